/*
 * Backs a ListView of group-member search results, each row showing a nickname, the user ID in
 * parentheses and an avatar with online state. getView reuses row views through a holder kept in
 * the view tag. As each row is drawn, it records the member's user ID against its position in
 * userNamePostionMap, where other code can look it up. Drawing a row also flags the current user's
 * own entry as a friend in the shared list.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.hmt.vo.UserIsFriend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.x;

public class AreaGroupSearchAdapter extends BaseAdapter {
    private List<UserIsFriend> list;
    private Context mContext;

    /**
     * Holds only rows that have been drawn; user IDs must be non-null because ConcurrentHashMap
     * rejects null keys, and a later draw overwrites an older position.
     */
    public Map<String, Integer> userNamePostionMap = new ConcurrentHashMap<String, Integer>();

    public AreaGroupSearchAdapter(Context applicationContext, List<UserIsFriend> groupMems) {
        this.list = groupMems;
        this.mContext = applicationContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so item IDs cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        userNamePostionMap.put(list.get(position).getUserId(),position);
        Holder holder = null;
        // A row view is inflated only when no recycled view is offered; otherwise the holder saved
        // in its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.adapter_area_group_search, null);
            holder = new Holder();
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvSummary = (TextView) convertView.findViewById(R.id.tv_summary);
            holder.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The add icon is hidden on every bind, recycled rows included.
        holder.imgAdd.setVisibility(View.GONE);
        /**
         * 好友名称
         */
        String text = list.get(position).getNickName();
        holder.tvName.setText(text);

        String summary = list.get(position).getUserId();
        // Full-width parentheses wrap the ID, e.g. 1001 shows as （1001）.
        holder.tvSummary.setText("（"+summary+"）");

        // Picture paths are relative and get LOGIN_HOST in front.
        String url = MyApplication.instance.LOGIN_HOST + list.get(position).getPicUrl();
        /**
         * 设置头像
         */
        MyImageUtils.bind(mContext, holder.imgHead, url, list.get(position).getIsOnline());
        /**
         * 如果当前用户是自己的话就直接设置成成功
         */
        if (NewApplication.instance.getHmtUser().getUserid().equals(list.get(position).getUserId())) {
            // Sets the list entry itself, so code that reads isFriend sees true for the current
            // user once that row has been drawn.
            list.get(position).setIsFriend(true);
        }
        return convertView;
    }
}
