/*
 * Fills one list row per exhibition booth from the list the caller passed in, showing the booth
 * picture and title plus the owner's round avatar and name. Taps on the row's delete icon go to a
 * callback that the caller registers with setDeleteBooth. Rows are recycled through a holder kept
 * in the view tag, so the same child views are rebound on every call. The adapter reads the
 * caller's list on each call and keeps no copy of its own.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.tradecircle.entity.ExhibitionBoothVo;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 *管理展位的适配器
 */
public class EditBoothVoAdapter extends BaseAdapter {

    private Context context;
    private List<ExhibitionBoothVo> list;

    public EditBoothVoAdapter(Context context, List<ExhibitionBoothVo> list) {
        this.context = context;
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
        // The row index doubles as the id, so ids shift when an item before that row is removed
        // from the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated and its children looked up once, and the holder is stored in the
        // tag; a recycled row skips the lookups and reuses that holder.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_manage_bnooth,null);
            viewHolder.delete = convertView.findViewById(R.id.delete);
            viewHolder.exhabation_pic = convertView.findViewById(R.id.exhabation_pic);
            viewHolder.exhabation_name = convertView.findViewById(R.id.exhabation_name);
            viewHolder.userPic = convertView.findViewById(R.id.userPic);
            viewHolder.userName = convertView.findViewById(R.id.userName);
            viewHolder.drage_img = convertView.findViewById(R.id.drage_img);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ExhibitionBoothVo exhibitionBoothVo = list.get(position);
        x.image().bind(viewHolder.exhabation_pic, exhibitionBoothVo.getHeadPic());
        viewHolder.exhabation_name.setText(exhibitionBoothVo.getTitle());

        ImageOptions options = new ImageOptions.Builder()
                .setCircular(true)
                .setFailureDrawableId(R.mipmap.pic_load_failue)
                .setConfig(Bitmap.Config.RGB_565)
                .build();
        // The avatar address is the LOGIN_HOST prefix joined with the user's headpic path, so
        // every booth bound here needs a non-null user.
        x.image().bind(viewHolder.userPic, MyApplication.LOGIN_HOST+exhibitionBoothVo.getUser().getHeadpic(), options);
        viewHolder.userName.setText(exhibitionBoothVo.getUserName());

        // A new listener is set on every bind, so a recycled delete icon reports the booth and
        // position of the row now shown, not the row it was first built for.
        viewHolder.delete.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                deleteBooth.delete(exhibitionBoothVo,position);
            }
        });
        return convertView;
    }

    class  ViewHolder{
        ImageView drage_img;
        ImageView delete;
        ImageView exhabation_pic;
        TextView exhabation_name;
        ImageView userPic;
        TextView userName;
    }


    /**
     * This receives delete taps and has to be set before any delete icon is tapped, because the
     * click handler calls it without checking.
     */
    private DeleteBooth deleteBooth;

    public void setDeleteBooth(DeleteBooth deleteBooth) {
        this.deleteBooth = deleteBooth;
    }

    public interface DeleteBooth{
        public void delete(ExhibitionBoothVo exhibitionBoothVo,int position);
    }
}
