/*
 * Callback interface that receives selected text as a CharSequence.
 */
package com.belviro.android.common.helper;

public interface OnSelectListener {
  void onTextSelected(CharSequence content);
}
