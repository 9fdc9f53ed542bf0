/*
 * Shows the share-target choices as selectable text rows and counts how many are chosen. Each row
 * shows its choice text and selected state; only the row whose choice number is 2 can be disabled,
 * and only that row shows an info icon, while it is enabled. getChoicesNumber counts rows that are
 * both enabled and selected.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.vo.CreateCircleChoiceVo;

//朋友圈中选择分享区域
public class CreateCircleChoiceAdapter extends BaseQuickAdapter<CreateCircleChoiceVo,BaseViewHolder> {


  public CreateCircleChoiceAdapter(){
    // Starts with no data; rows come later through the base adapter's data methods.
    super(R.layout.item_create_circle_choice,null);
  }

  @Override
  protected void convert(BaseViewHolder helper, CreateCircleChoiceVo createCircleChoiceVo) {
    TextView mTv=helper.getView(R.id.tv_sendto_circle);
    mTv.setText(createCircleChoiceVo.getChoice());
    mTv.setSelected(createCircleChoiceVo.isIfSelected());

    if (createCircleChoiceVo.getChoiceNumber()==2){//第二个条目可能禁用掉
      // Only choice 2 has its enabled state set from the data; other rows never change it here.
      mTv.setEnabled(createCircleChoiceVo.isIfEnable());
    }

    // The info-icon click is registered on every row, but the icon is visible only on an enabled
    // choice 2.
    helper.setVisible(R.id.iv_circle_info,createCircleChoiceVo.getChoiceNumber()==2 && createCircleChoiceVo.isIfEnable())
            .addOnClickListener(R.id.iv_circle_info);
  }

  //获取选择的个数
  public int getChoicesNumber(){
    // A selected but disabled row is not counted: with three selected rows, one of them disabled,
    // the result is 2.
    int choiceNumber=0;
    for (int i = 0; i <getData().size(); i++) {
      CreateCircleChoiceVo choiceVo=getData().get(i);
      if (choiceVo.isIfEnable() && choiceVo.isIfSelected()){
        choiceNumber++;
      }
    }
    return choiceNumber;
  }
}
