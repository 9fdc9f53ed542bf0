/*
 * ListView adapter for red-packet records. Each row shows the friend's mark name, an avatar loaded
 * from LOGIN_HOST plus the stored relative path, the formatted time and the amount. Row views are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.util.ImageUtils;
import com.belviro.hmt.domain.RedPacketsRecorde;
import com.belviro.tools.TimeUtils;

import java.util.List;

public class SingleRedHisAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as given. getCount and getView need it to be non-null.
     */
    private List<RedPacketsRecorde> pouchList = null;

    public SingleRedHisAdapter(Context context, List<RedPacketsRecorde> pouchList) {
        this.context = context;
        this.pouchList = pouchList;
    }

    @Override
    public int getCount() {
        return pouchList.size();
    }

    @Override
    public Object getItem(int i) {
        return pouchList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.welfare_pouch_item, null);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.headPic = (ImageView) view.findViewById(R.id.head_pic);
            viewHolder.time = (TextView) view.findViewById(butterknife.R.id.time);
            viewHolder.type = (ImageView) view.findViewById(R.id.order);
            // The type icon is hidden once, at inflation. No bind step shows it again, so recycled
            // rows keep it hidden.
            viewHolder.type.setVisibility(View.GONE);
            viewHolder.money = (TextView) view.findViewById(R.id.money);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        RedPacketsRecorde pouch = pouchList.get(i);
        viewHolder.name.setText(pouch.getFriendmarkname());
        String pouchHeadPicUrl = MyApplication.LOGIN_HOST +  pouch.getFriendheadpic();
        ImageUtils.imgStataSet(viewHolder.headPic,pouchHeadPicUrl, true);
        pouch.getTime();
        viewHolder.time.setText(TimeUtils.getAllDateTime(pouch.getTime()));
        // Two decimals in the default locale plus a "元" suffix. For example, 5 becomes "5.00元",
        // and locales with a decimal comma print "5,00元".
        viewHolder.money.setText(String.format("%.2f", pouch.getMoney()) + "元");

        return view;
    }

    class ViewHolder {
        TextView name;
        ImageView headPic;
        TextView time;// 时间
        ImageView type;
        TextView money;
    }
}
