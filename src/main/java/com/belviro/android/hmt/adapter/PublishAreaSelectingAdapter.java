/*
 * Renders one row per candidate area while the user browses levels, with the area name and two
 * scope options, only-this-area and contains-all-sub-areas, whose selected states follow
 * includeSub. All three views are child click targets, so the host decides how a tap moves through
 * levels or changes the scope.
 */
package com.belviro.android.hmt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;

public class PublishAreaSelectingAdapter extends BaseQuickAdapter<PublishSelectedAreaVo, BaseViewHolder> {
    public PublishAreaSelectingAdapter() {
        super(R.layout.item_publish_selecting_area_layout, null);
    }
    @Override
    protected void convert(BaseViewHolder helper, PublishSelectedAreaVo publishSelectedAreaVo) {
        helper.setText(R.id.tv_selecting_area, publishSelectedAreaVo.getCurrentPath());
        TextView tvArea = helper.getView(R.id.tv_selecting_area);
        // The name is enabled for includeSub -1 or 0 and disabled for 1 or any other value.
        tvArea.setEnabled(publishSelectedAreaVo.getIncludeSub() == -1 || publishSelectedAreaVo.getIncludeSub() == 0);
        ImageView onlyThis = helper.getView(R.id.iv_only_this_area);
        // The two options are selected for includeSub 0 and 1 respectively, so at most one is
        // selected and -1 selects neither.
        onlyThis.setSelected(publishSelectedAreaVo.getIncludeSub() == 0);
        ImageView containsThis = helper.getView(R.id.iv_contains_this_all_area);
        containsThis.setSelected(publishSelectedAreaVo.getIncludeSub() == 1);
        // The only-this-area option is shown only for levels below 3.
        helper.setVisible(R.id.iv_only_this_area,publishSelectedAreaVo.getLevel()<3);
        helper.addOnClickListener(R.id.tv_selecting_area).addOnClickListener(R.id.iv_only_this_area).addOnClickListener(R.id.iv_contains_this_all_area);
    }
}
