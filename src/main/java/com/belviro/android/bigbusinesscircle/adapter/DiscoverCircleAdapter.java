/*
 * Builds a two-type list for discovering circles: group title rows and circle rows. The
 * constructor maps each type constant to its layout, and convert switches on getItemType to fill
 * the row. Each item must be a BCNewCircleTitleVo when its type is TITLE and a BCNewCircle when it
 * is BUSINESS, because convert casts by type; an item of any other type is left unfilled.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircleTitleVo;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

public class DiscoverCircleAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem,BaseViewHolder> {

    /**
     * These values must match what the items return from getItemType, or their rows get no layout
     * mapping.
     */
    public static final int BUSINESS=1;//公众号类型的item
    public static final int TITLE=2;//相当于每个公众号分组的标题


    public DiscoverCircleAdapter(){
        // Passes null for the data; rows are supplied later through the base adapter.
        super(null);
        addItemType(BUSINESS,R.layout.item_discover_circle_layout);//公众号类型的item
        addItemType(TITLE,R.layout.operation_content_item_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItem item) {
        switch (item.getItemType()){
            case BUSINESS:
                setBusiness(helper,item);
                break;
            case TITLE:
                //设置公众号分组的title
                helper.setText(R.id.operation_group_name,((BCNewCircleTitleVo)item).getTitle())//分组的名称
                        .getView(R.id.v_line).setVisibility(View.GONE);//横切线
                break;
        }
    }

    private void setBusiness(BaseViewHolder helper, BaseMultiItem item) {
        // Cast is only valid because convert calls this for BUSINESS items.
        BCNewCircle circle=(BCNewCircle)item;

        ImageView mCircleCover=helper.getView(R.id.iv_circle_cover);//头像
        // Loads the circle's head picture with rounding 6 through the application context, so the
        // load is not tied to an activity.
        GlideImageUtils.loadRoundImage(NewApplication.instance,circle.getHeadpic(),6,mCircleCover);

        // Counts get text prefixes: a member count of 120 shows as 人气120.
        helper.setText(R.id.tv_circle_member_number,"人气"+circle.getMemberCount())//成员数量
                .setText(R.id.tv_circle_name,circle.getName())//公众号名称
                .setText(R.id.tv_circle_desc,circle.getIntroduce())//公众号简介
                .setText(R.id.tv_circle_posts_number,"帖子"+circle.getSubjectCountCompat());//公众号帖子


    }
}
