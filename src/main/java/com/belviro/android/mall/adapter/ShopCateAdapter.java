/*
 * Renders ShopCateVo names as text rows and styles the row whose layout position equals
 * selectPostion with the selected colour and background. Every other row gets the unselected pair.
 * selectPostion starts at 0, so the first row looks selected until setSelectPostion is called.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.mall.entity.ShopCateVo;

import java.util.List;

public class ShopCateAdapter extends BaseQuickAdapter<ShopCateVo, BaseViewHolder> {


    private Drawable setlectDrawable;
    private Drawable unSelectDrawable;

    /**
     * Defaults to 0, the first row.
     */
    private int selectPostion;


    public ShopCateAdapter(List<ShopCateVo> data, Context context) {
        super(R.layout.item_whole_cate_layout, data);
        setlectDrawable = context.getResources().getDrawable(R.drawable.whole_cate_yes);
        unSelectDrawable = context.getResources().getDrawable(R.drawable.whole_cate_no);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCateVo item) {
        TextView tvCate = helper.getView(R.id.tv_cate);
        tvCate.setText(item.getName());

        // Both drawables are loaded once in the constructor; each row gets its own copy.
        if (selectPostion == helper.getLayoutPosition()) {
            tvCate.setTextColor(mContext.getResources().getColor(R.color.cF0250F));
            tvCate.setBackground(setlectDrawable.getConstantState().newDrawable());
        } else {
            tvCate.setTextColor(mContext.getResources().getColor(R.color.c2E2D2D));
            tvCate.setBackground(unSelectDrawable.getConstantState().newDrawable());
        }
    }

    /**
     * Only stores the index. Moving the selection from 2 to 5 needs both rows rebound, for example
     * by notifying the adapter.
     */
    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }
}
