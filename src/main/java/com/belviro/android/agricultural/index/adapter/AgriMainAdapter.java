/*
 * Binds the agricultural home list, a six-span grid holding five kinds of rows: category, top
 * view, brand, help-poor and distance items. The constructor ties each item type to its layout and
 * sizes each row from its data item. convert casts the item to the class that matches its type and
 * fills the views. Two private lookups turn a category number or a header title resource into an
 * image. Taps on the header's more button and on the cart button are registered as child clicks
 * for the host to handle.
 */
package com.belviro.android.agricultural.index.adapter;

import android.widget.ImageView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.data.vo.AgriBaseVo;
import com.belviro.android.agricultural.common.data.vo.AgriCategoryVo;
import com.belviro.android.agricultural.common.data.vo.AgriTopViewVo;
import com.belviro.android.agricultural.common.data.vo.InformationsBean;
import com.belviro.android.agricultural.common.data.vo.ProductVoteDtosBean;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.util.ScreenUtils;

import java.util.List;

public class AgriMainAdapter extends BaseMultiItemQuickAdapter<AgriBaseVo,BaseViewHolder>{

    /**
     * 所有类别item总和
     */
    public static final int TOTAL_SPANSIZE = 6;

    /**
     * Item type values are shared with AgriItemDecoration, which picks spacing and pinning from
     * them. Each one is bound to a layout in the constructor.
     */
    public static final int ITEM_CATEGORY = 1;

    public static final int ITEM_TOP_VIEW = 2;

    /**
     * 品牌推荐
     */
    public static final int ITEM_BRAND = 3;

    public static final int ITEM_HELP_POOR = 4;

    public static final int ITEM_DISTANCE = 5;

    public AgriMainAdapter(List<AgriBaseVo> data) {
        super(data);
        addItemType(ITEM_CATEGORY, R.layout.item_category_layout);
        addItemType(ITEM_TOP_VIEW, R.layout.item_category_top_layout);
        addItemType(ITEM_BRAND, R.layout.item_category_brand_layout);
        addItemType(ITEM_HELP_POOR,R.layout.item_category_poor_layout);
        addItemType(ITEM_DISTANCE,R.layout.item_category_distance_layout);

        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                // Converts items per row into spans. An item reporting 2 takes 6 / 2 = 3 spans, so
                // two fit in a row; 3 gives 2 spans and three per row; 1 takes the whole row.
                // Because of integer division, 4 and 5 both give 1 span.
                return TOTAL_SPANSIZE / getData().get(position).getSpanSize();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, AgriBaseVo itemVo) {
        ScreenUtils.getScreenWidth(mContext);
        int itemType = itemVo.getItemType();
        switch (itemType) {
        case ITEM_CATEGORY:
            // Each cast assumes the item's class matches its reported type; a mismatch throws
            // ClassCastException.
            AgriCategoryVo categoryVo = (AgriCategoryVo) itemVo;
            helper.setText(R.id.tv_category_name, categoryVo.getCategoryName())
                    .setText(R.id.tv_category_desc, categoryVo.getCategoryDesc())
                    .setImageResource(R.id.iv_category_logo, setCategoryImage(categoryVo.getType()));
            break;
        case ITEM_TOP_VIEW:
            AgriTopViewVo topViewVo = (AgriTopViewVo) itemVo;
            // The header image is chosen from the title string resource the item carries. The more
            // button reports through the child click listener.
            helper.setBackgroundRes(R.id.iv_category_top, setTopViewRes(topViewVo.getTagResId()));
            helper.addOnClickListener(R.id.tv_more);
            break;
        case ITEM_BRAND:
            ProductVoteDtosBean brandRecommedVo = (ProductVoteDtosBean) itemVo;
            ImageView productImg = helper.getView(R.id.iv_product);
            ImageUtils.loadImg(mContext, productImg, brandRecommedVo.getProductPic(), R.drawable.img_agri_loading,
                    R.drawable.img_agri_loading);
            helper.setText(R.id.tv_product_name, brandRecommedVo.getProductName());
            helper.setText(R.id.tv_product_price, String.valueOf(brandRecommedVo.getProductPrice()));
            helper.setText(R.id.tv_product_unit,
                    String.format(mContext.getString(R.string.str_unit_single_price), brandRecommedVo.getUnit()));
            break;
        case ITEM_HELP_POOR:
            InformationsBean helpPoorVo = (InformationsBean) itemVo;
            helper.setText(R.id.tv_poor_title,helpPoorVo.getTitle());
            helper.setText(R.id.tv_poor_desc,helpPoorVo.getSummary());
            ImageView ivPoor = helper.getView(R.id.iv_poor);
            // Only the first picture in the list is shown. With no pictures, an empty path is
            // passed instead of indexing into the list.
            ImageUtils.loadImg(mContext, ivPoor, helpPoorVo.getListSrc().isEmpty() ?  "" :helpPoorVo.getListSrc().get(0),
                    R.drawable.img_agri_loading_round, R.drawable.img_agri_loading_round);
            break;
        case ITEM_DISTANCE:
            RowsBean distanceVo = (RowsBean) itemVo;
            ImageView productImage = helper.getView(R.id.iv_product_pic);
            ImageUtils.loadRoundImg(mContext,productImage,distanceVo.getImage(),
                    R.drawable.img_agri_loading_round,R.drawable.img_agri_loading_round);
            helper.setText(R.id.tv_product_name,distanceVo.getName());
            // Sales count and unit go into one formatted string; the price uses a separate
            // pattern.
            helper.setText(R.id.tv_product_sales_volume, String.format(mContext.getString(R.string.sales_volume),distanceVo.getSellCount(),distanceVo.getUnit()));
            helper.setText(R.id.tv_product_price,String.format(mContext.getString(R.string.sales_price),distanceVo.getSellPrice()));
            // The cart button reports through the child click listener, so taps on it are told
            // apart from taps on the row.
            helper.addOnClickListener(R.id.iv_add_shopping_cart);
            break;
        default:
            break;
        }
    }

    /**
     * Maps category numbers 0 to 5 to their icons. Any other number yields -1, which is passed
     * straight to setImageResource.
     */
    private int setCategoryImage(int type) {
        int imageRes = -1;
        switch (type) {
        case 0:
            imageRes = R.mipmap.agri_icon_brand;
            break;
        case 1:
            imageRes = R.mipmap.agri_icon_market;
            break;
        case 2:
            imageRes = R.mipmap.agri_icon_cloud;
            break;
        case 3:
            imageRes = R.mipmap.agri_icon_help_poor;
            break;
        case 4:
            imageRes = R.mipmap.agri_icon_big_data;
            break;
        case 5:
            imageRes = R.mipmap.agri_icon_wisdom;
            break;
        default:
            break;
        }
        return imageRes;
    }

    /**
     * Matches the header's title string resource against the three section titles to pick its
     * banner image; an unknown title yields -1.
     */
    private int setTopViewRes(@StringRes int textRes) {
        int iamgeRes = -1;
        switch (textRes) {
        case R.string.str_agri_brand_recommod:
            iamgeRes = R.mipmap.top_brand_recommed;
            break;
        case R.string.str_agri_help_poor:
            iamgeRes = R.mipmap.top_help_poor;
            break;
        case R.string.str_agri_to_distance:
            iamgeRes = R.mipmap.top_distance;
            break;
        default:
            break;
        }
        return iamgeRes;
    }
}
