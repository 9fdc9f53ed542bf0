/*
 * Shows each selected area as a read-only row. An icon marks whether sub-areas are included, and
 * the area path appears in a text field that cannot take focus or show a cursor.
 */
package com.belviro.android.advertisement.ui.adapter;

import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;

import java.util.List;

public class EditProAreaAdater extends BaseQuickAdapter<PublishSelectedAreaVo, BaseViewHolder> {
    public EditProAreaAdater(List<PublishSelectedAreaVo> list) {
        super(R.layout.advertising_area_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishSelectedAreaVo item) {
        ImageView type = helper.getView(R.id.advert_area_type);
        // includeSub 0 selects the only-this-area icon; every other value selects the
        // contains-sub-areas icon.
        type.setImageResource(item.getIncludeSub() == 0? R.mipmap.icon_only_area_selected_big
                : R.mipmap.icon_contains_area_selected_big);
        EditText et = helper.getView(R.id.advert_area);
        et.setText(item.getAreaPath());
        // These three calls keep the EditText from being focused or edited, so it only displays
        // the path.
        et.setCursorVisible(false);
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
    }
}
