/*
 * Lists stores in a grid mixed with section headers. Each entity's item type picks the header or
 * the store layout, and its span size decides how many grid columns it occupies. Header rows show
 * their header text. Store rows show a name and a rounded cover image loaded through
 * GlideImageUtils.
 */
package com.belviro.android.common.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.data.BaseMultiItemEntity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.entity.MallFastStoreHeader;
import com.belviro.android.mall.entity.MallFastStoresDto;

public class MallStoresTracksAdapter extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder> {

    public static final int HEADER = 0;
    public static final int CONTENT = 1;
    /**
     * The colors are read from the fasc_default_colors array resource once, at construction.
     */
    private final int[] mIntArray;

    public MallStoresTracksAdapter() {
        super(null);
        addItemType(HEADER, R.layout.item_hudie_store_track_layout_header);
        addItemType(CONTENT, R.layout.item_hudie_store_track_layout);
        mIntArray = NewApplication.instance.getResources().getIntArray(R.array.fasc_default_colors);
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Assumes a four-column grid. An entity with span size 1 fills 4 columns, 2 takes
                // 2 columns, and 4 takes 1 column. A span size of 0 throws ArithmeticException.
                return 4 / getData().get(position).getSpanSize();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItemEntity entity) {
        if (entity.getItemType() == HEADER) {
            helper.setText(R.id.tv_sort_header, ((MallFastStoreHeader) entity).getHeaderStr());
        } else if (CONTENT == entity.getItemType()) {
            MallFastStoresDto storesDto = (MallFastStoresDto) entity;
            helper.setText(R.id.tv_store_name, storesDto.getStoreName());
            ImageView mIvCover = helper.getView(R.id.iv_store_cover);
            // Cycles through the colors starting one past the row position. With 5 colors,
            // position 4 gives index 0.
            int color = mIntArray[(helper.getAdapterPosition() + 1) % mIntArray.length];
            GlideImageUtils.loadRoundImage(NewApplication.instance, storesDto.getStoreImg(), R.mipmap.pic_load_failue, 6, mIvCover);
        }
    }
}
