/*
 * Callback for picking a template's PreviewVo or asking for a custom choice.
 */
package com.belviro.android.chci.release.text.callback;

import com.belviro.android.chci.release.vo.PreviewVo;

public interface OnTemplatePopClickLisenter {
    void onTemplateItemClick(PreviewVo previewVo);
    void onSelectCustomClick();
}
