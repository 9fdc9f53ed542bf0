/*
 * Fills a grid of personal-centre entries, where each cell shows the entry's name and an icon
 * chosen by its numeric type. setImag maps types 0 to 10 to fixed drawables; any other type leaves
 * the icon view unchanged.
 */
package com.belviro.android.news.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.news.entity.CentralLayoutEntity;

import java.util.List;

public class CentralAdapter extends BaseQuickAdapter<CentralLayoutEntity, BaseViewHolder> {


    public CentralAdapter(List<CentralLayoutEntity> data) {
        // Every cell inflates the same grid item layout; the list is passed straight to the base
        // adapter.
        super(R.layout.mycenter_gv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CentralLayoutEntity item) {
        helper.setText(R.id.gv_tv_mycenter, item.getName());

        //设置图标
        ImageView  imageView = helper.getView(R.id.gv_iv_mycenter);
        setImag(imageView, item);
    }
    /**
     * Types are matched exactly, one drawable per number, and the name text is set separately in
     * convert, so the label and icon come from different fields of the entity.
     */
    private void setImag(ImageView  imageView,CentralLayoutEntity item){
        switch (item.getType()){
            case 0: //我的终端
                imageView.setImageResource(R.mipmap.mycenter_terminal);
                break;
            case 1://邀请
                imageView.setImageResource(R.mipmap.mycenter_lnvitation);
                break;
            case 2: //广告
                imageView.setImageResource(R.mipmap.mycenter_advertisement);
                break;
            case 3: //日常考勤
                imageView.setImageResource(R.mipmap.mycenter_attendance);
                break;
            case 4: //审批
                imageView.setImageResource(R.mipmap.mycenter_approval);
                break;
            case 5: //数据上报
                imageView.setImageResource(R.mipmap.mycenter_log);
                break;
            case 6: //通讯录
                imageView.setImageResource(R.mipmap.mycenter_mail_list);
                break;
            case 7: //员工福利
                imageView.setImageResource(R.mipmap.mycenter_welfare);
                break;
            case 8: //新农人简报
                imageView.setImageResource(R.mipmap.mycenter_brief);
                break;
            case 9: //系统消息
                imageView.setImageResource(R.mipmap.mycenter_system);
                break;
            case 10: //设置
                imageView.setImageResource(R.mipmap.mycenter_set);
                break;
        }
    }
}
