/*
 * Binds each staff record to a list row showing the name, the description (empty text when null)
 * and an optional count block. The edit and delete buttons are registered as child clicks, so taps
 * go to the item-child click listener the host sets on the adapter.
 */
package com.belviro.android.news.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.news.entity.AddStaffVo;

import java.util.List;

public class AddStaffAdapter extends BaseQuickAdapter<AddStaffVo, BaseViewHolder> {


    public AddStaffAdapter(List<AddStaffVo> data) {
        super(R.layout.add_presonne_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddStaffVo item) {

        //名字、描述、统计
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_remarks, item.getDescription() != null ? item.getDescription() : "");
        // A null count hides the whole block with GONE, so it takes no space, while an empty
        // string still shows it.
        LinearLayout llNum = helper.getView(R.id.llNum);
        String collectNum = item.getCollectNum();
        if (collectNum != null) {
            helper.setText(R.id.tv_num, collectNum);
            llNum.setVisibility(View.VISIBLE);
        } else {
            llNum.setVisibility(View.GONE);
        }
        //按钮点击事件
        helper.addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_delete);
    }

}
