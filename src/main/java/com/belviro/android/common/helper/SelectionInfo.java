/*
 * Plain holder for a selection's start, end and text; it has no logic.
 */
package com.belviro.android.common.helper;

/**
 * 文本选择结果类
 *
 * @Title SelectionInfo
 */

public class SelectionInfo{
  public int mStart;
  public int mEnd;
  public String mSelectionContent;

}
