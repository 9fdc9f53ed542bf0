/*
 * Small working replacement for Banner 1.4 (com.youth.banner, not served here): told which item (0-based, in
 * the list given to setImages) was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
