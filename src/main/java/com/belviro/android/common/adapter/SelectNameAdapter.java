/*
 * Backs a ListView of saved accounts. Each row shows the account's circular avatar and name, and
 * tapping the row's delete area passes that account to a DeleteAccountInterface listener. getView
 * reuses recycled rows through a ViewHolder kept in the view tag, then rebinds data and the click
 * listener for the current position. setList swaps the list and setOnClicked sets the listener;
 * neither call redraws the rows by itself.
 */
package com.belviro.android.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class SelectNameAdapter extends BaseAdapter {
   private List<CurrentUserInfo> list;
   private Context mContext;
   /**
    * Must be set before a delete area is tapped, because onClick calls it without a null check.
    */
   public  DeleteAccountInterface deleteAccountInterface;


    public SelectNameAdapter(Context context, List<CurrentUserInfo> list) {
        super();
        this.mContext = context;
        this.list = list;
    }

    /**
     * 设置数据
     *
     * @param list
     */

    public void setList(List<CurrentUserInfo> list) {
        // Only replaces the reference. notifyDataSetChanged is needed for the rows to redraw.
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row. A recycled row already carries its
        // holder as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_account_login, null);
            viewHolder.account_icon = (ImageView) convertView
                    .findViewById(R.id.account_icon);

            viewHolder.account_name = (TextView) convertView
                    .findViewById(R.id.account_name);
            viewHolder.delete_account = (ImageView) convertView.findViewById(R.id.delete_account);
            viewHolder.rl_delete_account=(RelativeLayout) convertView.findViewById(R.id.rl_delete_account);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // Everything is rebound on each call, because a recycled row still shows the previous
        // account.
        final CurrentUserInfo currentUserInfo = list.get(position);
         // The avatar URL is LOGIN_HOST followed by the account's headpic path, with head_default
         // as the placeholder.
         ImageLoadUtil.INSTANCE.loadCircle(mContext, MyApplication.LOGIN_HOST + currentUserInfo.getHeadpic(), viewHolder.account_icon, R.mipmap.head_default);
         viewHolder.account_name.setText(currentUserInfo.getName());

         // The listener is replaced on every bind, so its closure always holds the account now
         // shown in this row.
         viewHolder.rl_delete_account.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 deleteAccountInterface.deleAccount(currentUserInfo);
             }
         });

        return convertView;
    }
    public void setOnClicked(DeleteAccountInterface deleteAccountInterface){
        this.deleteAccountInterface = deleteAccountInterface;
    }



    /**
     * Caches a row's views so findViewById runs once per inflated row.
     */
    class ViewHolder {

        ImageView account_icon;//头像

        TextView account_name;//名称
        ImageView delete_account;  //删除账号标识
        RelativeLayout rl_delete_account;  //删除账号布局



    }
    /**
     * Callback for a delete tap. It receives the account of the tapped row.
     */
    public interface  DeleteAccountInterface{
        void deleAccount(CurrentUserInfo currentUserInfo);

    }
}
