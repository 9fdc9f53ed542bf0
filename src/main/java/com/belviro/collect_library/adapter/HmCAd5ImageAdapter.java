package com.belviro.collect_library.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belviro.collect_library.R;
import com.belviro.collect_library.comm.entity.HmCAdImageVo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload grid of up to maxItem photos / videos. Unless the record is only shown (operation
 * OPERATION_DETAIL), the last cell is the "add" placeholder while there is room for more.
 */
public class HmCAd5ImageAdapter extends BaseQuickAdapter<HmCAdImageVo, BaseViewHolder> {

    public static final int OPERATION_DETAIL = 3;

    private final int mOperation;
    private final int mMaxItem;
    private final HmCAdImageVo mAddImageVo = new HmCAdImageVo("", "", true);

    public HmCAd5ImageAdapter(int operation, int maxItem) {
        super(R.layout.hm_c_item_ad_image, new ArrayList<HmCAdImageVo>());
        mOperation = operation;
        mMaxItem = maxItem <= 0 ? 5 : maxItem;
    }

    public int getMaxItem() {
        return mMaxItem;
    }

    public HmCAdImageVo getAddImageVo() {
        return mAddImageVo;
    }

    /** True when the list is a single video (shown full width instead of in the grid). */
    public static boolean isVideo(List<HmCAdImageVo> list) {
        return list != null && list.size() == 1 && HmCAdImageVo.VIDEO.equals(list.get(0).getType());
    }

    /** Shows the list followed by the add cell when there is room and the record may be edited. */
    public void setNewDataWithAdd(List<HmCAdImageVo> list) {
        List<HmCAdImageVo> data = new ArrayList<>();
        if (list != null) {
            for (HmCAdImageVo vo : list) {
                if (!vo.isAddImage()) data.add(vo);
            }
        }
        if (mOperation != OPERATION_DETAIL && data.size() < mMaxItem) {
            data.add(mAddImageVo);
        }
        setNewData(data);
    }

    /**
     * remove true: drops the item (the add cell comes back if it was full); false: adds the item
     * in front of the add cell (the add cell goes when the grid is full).
     */
    public void setAddImageVo(boolean remove, HmCAdImageVo vo) {
        List<HmCAdImageVo> all = getAllImageVo();
        if (remove) {
            all.remove(vo);
        } else {
            all.add(vo);
        }
        setNewDataWithAdd(all);
    }

    /** Every photo / video, without the add cell. */
    public List<HmCAdImageVo> getAllImageVo() {
        List<HmCAdImageVo> all = new ArrayList<>();
        for (HmCAdImageVo vo : getData()) {
            if (!vo.isAddImage()) all.add(vo);
        }
        return all;
    }

    /** The photos / videos that have a file (uploaded or local). */
    public List<HmCAdImageVo> getValidImageVo() {
        List<HmCAdImageVo> valid = new ArrayList<>();
        for (HmCAdImageVo vo : getAllImageVo()) {
            if (!TextUtils.isEmpty(vo.getNetUrl()) || !TextUtils.isEmpty(vo.getLocalUrl())) valid.add(vo);
        }
        return valid;
    }

    @Override
    protected void convert(BaseViewHolder helper, HmCAdImageVo item) {
        ImageView iv = helper.getView(R.id.iv_image);
        if (item.isAddImage()) {
            iv.setImageResource(R.mipmap.hm_c_icon_add_image);
            helper.setVisible(R.id.iv_delete_image, false);
            return;
        }
        String url = !TextUtils.isEmpty(item.getLocalUrl()) ? item.getLocalUrl()
                : !TextUtils.isEmpty(item.getThumbnailUrl()) ? item.getThumbnailUrl() : item.getNetUrl();
        Glide.with(iv.getContext()).load(url).into(iv);
        helper.setVisible(R.id.iv_delete_image, mOperation != OPERATION_DETAIL)
                .addOnClickListener(R.id.iv_delete_image);
    }
}
