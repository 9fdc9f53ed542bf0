/*
 * Backs a grid of app shortcuts. Each cell shows an entity's image resource and title. A
 * not-installed marker appears when the entity names a package other than "self" that YuJiTools
 * reports as not installed. getView reuses recycled cells through a ViewHolder kept in the view
 * tag and rebinds all three views on every call.
 */
package com.belviro.android.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.entity.YunJiEntity;
import com.belviro.android.common.util.YuJiTools;

import java.util.List;

public class YujiAdapter extends BaseAdapter {
   /**
    * Held by reference with no setter, so the shown items change only if the caller changes this
    * list in place.
    */
   private List<YunJiEntity> list;
   private Context mContext;
   public DeleteAccountInterface deleteAccountInterface;


    public YujiAdapter(Context context, List<YunJiEntity> list) {
        super();
        this.mContext = context;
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
        // New cells are inflated and their views looked up once. Recycled cells already carry the
        // holder in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.gridviewitem, null);
            viewHolder.itemImage = (ImageView) convertView
                    .findViewById(R.id.itemImage);

            viewHolder.itemName = (TextView) convertView
                    .findViewById(R.id.itemName);
            viewHolder.iv_invalidate_tips = (TextView) convertView.findViewById(R.id.iv_invalidate_tips);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final YunJiEntity yunJiEntity = list.get(position);
        // getImgFlag must be a drawable resource id, because it goes to setImageResource.
        viewHolder.itemImage.setImageResource(yunJiEntity.getImgFlag());
         viewHolder.itemName.setText(yunJiEntity.getTitle());
         // "self" is checked first, so YuJiTools is never queried for it. Installation is checked
         // on every bind, so the marker follows the current install state whenever the grid
         // redraws.
         if(!"self".equals(yunJiEntity.getPackageName()) && !YuJiTools.isAppInstalled(mContext,yunJiEntity.getPackageName())){
             viewHolder.iv_invalidate_tips.setVisibility(View.VISIBLE);
         } else {
             // Visibility is set in both branches because cells are recycled.
             viewHolder.iv_invalidate_tips.setVisibility(View.GONE);
         }
        return convertView;
    }
    public void setOnClicked(DeleteAccountInterface deleteAccountInterface){
        this.deleteAccountInterface = deleteAccountInterface;
    }



    /**
     * Holds a cell's views so lookups happen once per inflated cell.
     */
    class ViewHolder {

        ImageView itemImage;

        TextView itemName;
        TextView iv_invalidate_tips;  //未安装标识


    }
    /**
     * Callback type stored by setOnClicked. Its method takes a CurrentUserInfo.
     */
    public interface  DeleteAccountInterface{
        void deleAccount(CurrentUserInfo currentUserInfo);

    }
}
