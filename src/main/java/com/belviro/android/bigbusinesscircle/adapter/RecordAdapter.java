/*
 * Lists circles with a cover, a name and a count of unread updates. Tapping a row clears its
 * count, saves the change through BCNewCircleUtils, redraws the list and then opens the circle
 * home page. Because of that order, the count label is already gone when the user returns.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.utils.BCNewCircleUtils;
import com.belviro.android.bigbusinesscircle.view.BusinessCircleHomePageActivity;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

public class RecordAdapter extends BaseQuickAdapter<BCNewCircle,BaseViewHolder>{

    public RecordAdapter() {
        super(R.layout.item_merchant_head,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BCNewCircle item) {
        ImageView ivPic=helper.getView(R.id.item_head_pic);

        String headpic = item.getHeadpic();
        // Relative image paths get MyApplication.LOGIN_HOST prefixed, while full network URLs are
        // used unchanged.
        if (UrlTools.isNetUrl(headpic)) {
            GlideImageUtils.loadRoundImage(mContext, headpic, R.mipmap.circle_my_pic, 5, ivPic);
        } else {
            GlideImageUtils.loadRoundImage(mContext, MyApplication.LOGIN_HOST + headpic, R.mipmap.circle_my_pic, 5, ivPic);
        }
        helper.setText(R.id.item_head_name,item.getName());

        TextView tvNum=helper.getView(R.id.item_head_num);

        int  updateCount= item.getUpdateCount();

        // Counts above 99 are capped in the text. For example, 150 gives 99+条更新 and 7 gives 7条更新.
        if(updateCount > 99){

            tvNum.setText("99+条更新");
        }else{
            tvNum.setText(updateCount+"条更新");

        }

        // Only an exact zero hides the label. Any other value, including a negative one, is shown.
        if(updateCount == 0){
            tvNum.setVisibility(View.GONE);
        }else{
            tvNum.setVisibility(View.VISIBLE);
        }


        ConstraintLayout clParent=helper.getView(R.id.cl_parent);

        // Double taps are filtered out. The count is reset and saved before navigating, and
        // notifyDataSetChanged rebinds every row so this row's label disappears.
        RxViewUtils.aviodDoubleClick(clParent, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                //将更新数量置为0
                item.setUpdateCount(0);
                BCNewCircleUtils.getInstance().saveOrUpData(item);
                notifyDataSetChanged();

                BusinessCircleHomePageActivity.start(mContext,item.getId());
            }
        });

    }
}
