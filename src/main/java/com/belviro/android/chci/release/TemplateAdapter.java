/*
 * Feeds template rows to a list, each showing the template's name, its picture and a selected
 * mark. Selection is tracked by one list position, lastSelectedPos, where -1 means no list row is
 * chosen. In that case getSelectedTemplate returns the custom template built by updateCustomBg.
 * Uploading a custom background and choosing a row therefore replace each other as the current
 * choice.
 */
package com.belviro.android.chci.release;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.chci.release.vo.TemplateVo;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

public class TemplateAdapter extends BaseQuickAdapter<TemplateVo, BaseViewHolder> {

  private TemplateVo mCustomTempVo;
  private int lastSelectedPos = -1;

  public TemplateAdapter() {
    super(R.layout.pop_template_item, null);
  }

  @Override
  protected void convert(BaseViewHolder helper, TemplateVo item) {
    helper.setText(R.id.tv_name, item.getStyleName());
    ImageView ivCover = helper.getView(R.id.iv_cover);
    // Style number -1, the value updateCustomBg gives the custom template, shows a bundled
    // background instead of loading stylePic through Glide.
    if (item.getStyleNum() == -1) {
      ivCover.setBackgroundResource(R.mipmap.img_template_bg);
    } else {
      GlideImageUtils.loadImage(mContext, item.getStylePic(), ivCover);
    }
    helper.setVisible(R.id.iv_selected, item.ifSelected());
  }

  /**
   * The old row is cleared and the new row toggled on. Tapping the selected row again clears
   * it off and back on, so it stays selected.
   */
  public void setSelected(TemplateVo templatePopVo, int position) {
    if (lastSelectedPos != -1) {
      TemplateVo templateVo = getData().get(lastSelectedPos);
      templateVo.setIfSelected(false);
      notifyItemChanged(lastSelectedPos);
    }
    templatePopVo.setIfSelected(!templatePopVo.ifSelected());
    notifyItemChanged(position);
    lastSelectedPos = position;
  }

  public void firstSelect(TemplateVo templatePopVo, int position){
    // Marks the row without clearing any earlier one, so it fits an initial selection, when
    // nothing is marked yet.
    templatePopVo.setIfSelected(true);
    notifyItemChanged(position);
    lastSelectedPos = position;
  }

  public TemplateVo getSelectedTemplate() {
    // mCustomTempVo stays null until updateCustomBg has run.
    return lastSelectedPos != -1 ? getData().get(lastSelectedPos) : mCustomTempVo;
  }

  public void updateCustomBg(String customUrl) {
    mCustomTempVo = new TemplateVo();
    mCustomTempVo.setStyleNum(-1);
    mCustomTempVo.setStylePic(customUrl);
    // For example, with row 3 selected, an upload clears row 3's mark and resets the position to
    // -1, so the custom template becomes the selection.
    if (lastSelectedPos == -1) {
      return;
    }
    TemplateVo templateVo = getData().get(lastSelectedPos);
    templateVo.setIfSelected(false);
    notifyItemChanged(lastSelectedPos);
    lastSelectedPos = -1;
  }

  public int getLastSelectedPos() {
    return lastSelectedPos;
  }

  public void setLastSelectedPos(int lastSelectedPos) {
    // Changes only the position; no row's selected flag or display is updated.
    this.lastSelectedPos = lastSelectedPos;
  }
}
