/*
 * Lists WishDetailEntity wishes with a title, content, publish date, an expiry marker and a
 * checkbox for batch deletion. A row's check state comes from isAllSelect combined with the
 * toggled set of exceptions. Check changes and delete taps go to the DeleteWishList callback as
 * code 0 for checked, 1 for unchecked and 2 for delete. setOnclicked must be called before any
 * checkbox or delete area is tapped. isSelectShow is only stored and returned here.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.activity.WishDetailActivity;
import com.belviro.android.mall.entity.WishDetailEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WishBuyAdapter extends BaseAdapter {
    private Context context;
    private List<WishDetailEntity> list;
    private DeleteWishList deleteWishList;
    private boolean isSelectShow;
    private boolean isAllSelect;
    /**
     * Holds the entities whose check state differs from isAllSelect, matched through their equals
     * and hashCode. For example, with all-select on and row B unchecked, the set is {B}: B shows
     * unchecked and every other row checked.
     */
    private Set<WishDetailEntity> toggled = new HashSet<WishDetailEntity>();


    public WishBuyAdapter(Context context, List<WishDetailEntity> list) {
        this.list = list;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wishlist, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.wish_title);
            viewHolder.look_detail = (Button) convertView.findViewById(R.id.look_detail);
            viewHolder.wish_remark = (TextView) convertView.findViewById(R.id.wish_remark);
            viewHolder.wish_publish_time = (TextView) convertView.findViewById(R.id.wish_publish_time);
            viewHolder.ll_delete = (LinearLayout)convertView.findViewById( R.id.ll_delete);
            viewHolder.delete_wish = (CheckBox)convertView.findViewById(R.id.delete_wish);
            viewHolder.ifInvalid = (ImageView)convertView.findViewById(R.id.ifInvalid);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each bind sets the checkbox from the all-select flag, inverted for rows the user has
        // toggled away from it, so a row's own check state is kept when the row is rebound.
        if(isAllSelect() != toggled.contains(list.get(position))){
            viewHolder.delete_wish.setChecked(true);
        }else {
            viewHolder.delete_wish.setChecked(false);
        }

        final WishDetailEntity wishDetailEntity = list.get(position);
        viewHolder.title.setText(wishDetailEntity.getTitle());
        viewHolder.wish_remark.setText(wishDetailEntity.getContent());
        viewHolder.wish_publish_time.setText(wishDetailEntity.getDate());
        // Mark the wish as expired once its validity in days has passed
        long days = getDays(wishDetailEntity.getDate());
       // Validity must be a decimal integer string. With validity "7", a wish dated 8 days ago
       // gives 8 > 7 and shows the marker, while one dated exactly 7 days ago does not.
       if (days > Integer.valueOf(wishDetailEntity.getValidity())) {
           viewHolder.ifInvalid.setVisibility(View.VISIBLE);
       } else {
           viewHolder.ifInvalid.setVisibility(View.GONE);
       }

        viewHolder.look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WishDetailActivity.class);
                // The entity is passed under the key "wishDetailEntity".
                intent.putExtra("wishDetailEntity", wishDetailEntity);
                context.startActivity(intent);
            }
        });

        viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Code 2 asks the callback to delete this single wish.
                deleteWishList.deleteWishList(wishDetailEntity, 2);
            }
        });


        viewHolder.delete_wish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new check state that differs from the all-select flag makes the row an
                // exception; a state that matches removes it from the set. With all-select off,
                // checking C adds C, and unchecking it removes C again.
                if (viewHolder.delete_wish.isChecked() != isAllSelect()) toggled.add(wishDetailEntity);
                else toggled.remove(wishDetailEntity);
                // Code 0 is reported after checking and 1 after unchecking.
                if (viewHolder.delete_wish.isChecked()) {
                    deleteWishList.deleteWishList(wishDetailEntity,0);
                }else {
                    deleteWishList.deleteWishList(wishDetailEntity,1);
                }

            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView title;
        Button look_detail;
        TextView wish_remark;
        TextView wish_publish_time;
        LinearLayout ll_delete;
        CheckBox delete_wish;
        ImageView ifInvalid;
    }


    /**
     * Parses the date as "yyyy-MM-dd HH:mm:ss" and counts whole days by integer division, so 47
     * hours gives 1. If parsing fails, pastTime stays 0 and the count runs from the epoch, which
     * exceeds any ordinary validity.
     */
    private long getDays(String date) {
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long pastTime = 0;
        try {
            pastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long days = (nowTime - pastTime) / (1000 * 60 * 60 * 24);
        return days;
    }

    /**
     * Holds a single callback; setting a new one replaces the old one.
     */
    public void setOnclicked(DeleteWishList deleteWishList) {
        this.deleteWishList =  deleteWishList;

    }

    public boolean isSelectShow() {
        return isSelectShow;
    }

    public void setIsSelectShow(boolean isSelectShow) {
        this.isSelectShow = isSelectShow;
    }

    public boolean isAllSelect() {
        return isAllSelect;
    }

    /**
     * Clearing the exceptions makes every row follow the new flag; the caller still has to refresh
     * the list.
     */
    public void setIsAllSelect(boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
        toggled.clear();
    }

    /**
     * resouse is 0 when a row is checked, 1 when it is unchecked and 2 when delete is tapped.
     */
    public interface DeleteWishList {
        void deleteWishList(WishDetailEntity wishDetailEntity, int resouse);
    }
}
