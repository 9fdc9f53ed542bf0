/*
 * Shows circle markers as round nodes labelled with a shortened name and a member count, coloured
 * by mark type. A full bind sets both the label and the colour. A partial refresh with a
 * CircleMarkerVo payload rewrites only the label and keeps the colour. getFirstEmptyMarker finds
 * the first marker whose isEmpty() is true.
 */
package com.belviro.android.bigbusinesscircle.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.vo.CircleMarkerVo;

import java.util.List;

/**
 * Describe:  商圈树适配器
 */
public class TreeProviderAdapter extends BaseQuickAdapter<CircleMarkerVo,BaseViewHolder> {


    public TreeProviderAdapter() {
        super(R.layout.item_circle_tree_apple_layout,null);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder,position,payloads);
        } else{
            CircleMarkerVo systemBgsDto= (CircleMarkerVo) payloads.get(0);
            notifyItem(holder, systemBgsDto);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleMarkerVo markerVo) {

        notifyItem(helper, markerVo);
        ImageView mMarker=helper.getView(R.id.iv_circle_bg);

        // MARK_TYPE_OF_UP selects one fill, and every other mark type gets the second.
        mMarker.setBackgroundResource(markerVo.getMarkType() == CircleMarkerVo.MARK_TYPE_OF_UP ? R.drawable.shape_solid_circle_0fbecc:R.drawable.shape_solid_circle_139eb2);


    }

    private void notifyItem(BaseViewHolder helper, CircleMarkerVo markerVo){

        StringBuilder markStr = new StringBuilder("");
        String markName =	markerVo.getMarkName();
        // A null or empty name leaves the label blank, with no member count either.
        if (!TextUtils.isEmpty(markName)) {
            // Names longer than four characters keep only their first two characters plus an
            // ellipsis. For example, ABCDE with 3 members becomes AB... above (3家). Names of up to
            // four characters show in full.
            if (markName.length() > 4) {
                markStr.append(markName.substring(0, 2) + "...");
            } else {
                markStr.append(markName);
            }
            markStr.append("\n("+markerVo.getMemberCount()+"家)");

        }

        helper.setText(R.id.tv_circle_name,markStr);
    }

    /**
     * 获取第一个为空的标签
     * @return 下标，没有时为 -1
     */
    public int getFirstEmptyMarker(){

        List<CircleMarkerVo> data = getData();
        // The scan starts at index 0, so the lowest matching position is returned.
        for (int i = 0;i < data.size();i++){
            CircleMarkerVo circleMarkerVo = data.get(i);
            if (circleMarkerVo.isEmpty()){
                return i;
            }
        }
        return -1;
    }

}
