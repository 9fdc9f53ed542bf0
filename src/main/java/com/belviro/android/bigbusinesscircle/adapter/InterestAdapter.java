/*
 * Renders circles the user may join, each with a cover, a name and a join button whose label and
 * background follow getIfJoin. Tapping the button on a circle not yet joined calls the presenter.
 * On a true result the item is marked joined, saved through BCNewCircleUtils, and the whole list
 * is redrawn, which switches the button to its joined look. Tapping the cover or the name opens
 * the circle home page for the item's id.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.utils.BCNewCircleUtils;
import com.belviro.android.bigbusinesscircle.view.BusinessCircleHomePageActivity;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;

/**
 * 兴趣适配器
 */
public class InterestAdapter extends BaseQuickAdapter<BCNewCircle, BaseViewHolder> {

    public InterestAdapter() {
        super(R.layout.item_interest, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BCNewCircle item) {
        ImageView ivPic = helper.getView(R.id.item_interest_pic);
        String headpic = item.getHeadpic();
        // Relative image paths become full URLs by prefixing MyApplication.LOGIN_HOST, while
        // network URLs are used as they are. Either way circle_my_pic is the placeholder and 5 is
        // the corner radius.
        if (UrlTools.isNetUrl(headpic)) {
            GlideImageUtils.loadRoundImage(mContext, headpic, R.mipmap.circle_my_pic, 5, ivPic);
        } else {
            GlideImageUtils.loadRoundImage(mContext, MyApplication.LOGIN_HOST + headpic, R.mipmap.circle_my_pic, 5, ivPic);
        }
        TextView name = helper.getView(R.id.item_interest_name);
        name.setText(item.getName());
        TextView whetherAdd = helper.getView(R.id.item_interest_add);
        if (item.getIfJoin()) {
            whetherAdd.setText("已加入");
            whetherAdd.setBackground(mContext.getResources().getDrawable(R.drawable.shape_oval_d6d6d6));
        } else {
            whetherAdd.setText("+加入");
            whetherAdd.setBackground(mContext.getResources().getDrawable(R.drawable.shape_oavl_d2b2aa));
        }

        // Listeners are set again on every bind, replacing the previous item's, so a recycled row
        // never acts on a stale item. The joined state is read at tap time, so tapping a row that
        // is already joined does nothing.
        whetherAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!item.getIfJoin()) {
                    joinCircle(item);
                }
            }
        });

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusinessCircleHomePageActivity.start(mContext,item.getId());
            }
        });

        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusinessCircleHomePageActivity.start(mContext,item.getId());
            }
        });



    }

   //加入商圈
    private void joinCircle(BCNewCircle item) {
        // A false success result leaves the item and the list untouched and shows no toast.
        MerChantPresenter.joinBusinessCircle(item.getId(), new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                if (object) {
                    item.setIfJoin(true);
                    BCNewCircleUtils.getInstance().saveOrUpData(item);
                    notifyDataSetChanged();
                    ToastTools.show(mContext, "加入商圈成功");
                }
            }

            @Override
            public void onFail(Object object) {
                // The failure payload is cast to String for the toast, so it must be a message
                // string.
                ToastTools.show(mContext, (String) object);
            }
        });
    }

    private void exitCirclre(BCNewCircle item) {
        MerChantPresenter.exitBusinessCircle(item.getId(), new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                if (object) {
                    item.setIfJoin(false);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(mContext, (String) object);
            }
        });
    }
}
