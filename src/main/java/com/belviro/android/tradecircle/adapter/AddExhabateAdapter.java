/*
 * Binds a list of ExhabateEntity items to rows of an AdapterView. Each row shows an image loaded
 * through xUtils, a name, a status icon and a description. The exStatus value fixed at
 * construction, together with each item's status, decides whether the cover label, the set-cover
 * button and the edit/delete controls appear. Clicks on edit, delete and set-cover are passed,
 * with the item and its position, to the EditExhabationInterface registered through
 * setExhabationInterface. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.tradecircle.entity.ExhabateEntity;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AddExhabateAdapter extends BaseAdapter {
    private Context context;
    private List<ExhabateEntity> list;
    /**
     * Mode value fixed for the adapter's life. When it is 1, cover and edit controls depend on
     * each item's status. Any other value always shows the cover state and hides set_cover.
     */
    private int exStatus;
    /**
     * Receives edit, delete and set-cover clicks. It stays null until setExhabationInterface is
     * called.
     */
    private EditExhabationInterface exhabationInterface;

    public AddExhabateAdapter(Context context, List<ExhabateEntity> list,int exStatus) {
        this.context = context;
        this.list = list;
        this.exStatus = exStatus;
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
        // The position doubles as the id, so ids belong to slots rather than items and shift if
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only newly inflated rows look up their children. Recycled rows reuse the holder from the
        // tag, so every visibility below is set on both branches; otherwise state from the
        // previous item would stay visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_add_exhabation, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.vitify_status = (ImageView) convertView.findViewById(R.id.vitify_status);
            viewHolder.goods_summery = (TextView) convertView.findViewById(R.id.goods_summery);
            viewHolder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            viewHolder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            viewHolder.cover = (TextView) convertView.findViewById(R.id.cover);
            viewHolder.set_cover = (TextView) convertView.findViewById(R.id.set_cover);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ExhabateEntity exhabateEntity = (ExhabateEntity) getItem(position);
        // With exStatus 1, only items whose status is 1 show a cover state, so a status 0 item
        // hides both cover and set_cover. With any other exStatus, showCover runs and then
        // set_cover is forced off, so only the cover label can appear.
        if (1 == exStatus) {
            if (1 == exhabateEntity.getStatus()){
                showCover(viewHolder,exhabateEntity);
            }else {
                viewHolder.cover.setVisibility(View.GONE);
                viewHolder.set_cover.setVisibility(View.GONE);
            }
        }else{
            showCover(viewHolder,exhabateEntity);
            viewHolder.set_cover.setVisibility(View.GONE);
        }

        // The options are rebuilt on every bind and handed to x.image().bind, which loads the
        // primary picture into the row's ImageView.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.pic_load_failue) // 加载失败的默认
                // 图片
                .setLoadingDrawableId(R.mipmap.pic_load_loading) // 加载中默认显示图片
                .setConfig(Bitmap.Config.RGB_565) // 加载图片的质量
                .setUseMemCache(true) // 启用内存缓存
                .build();
        x.image().bind(viewHolder.image,exhabateEntity.getPrimaryPic(),imageOptions);
        viewHolder.title.setText(exhabateEntity.getName());
        // Status values other than 0, 1 and -1 leave the icon untouched, so a recycled row keeps
        // the icon of the item it showed before.
        if (exhabateEntity.getStatus() == 0) {
            /**待认证*/
            viewHolder.vitify_status.setImageResource(R.mipmap.wait_vertify);
        } else if (1 == exhabateEntity.getStatus()) {
            /**已认证*/
            viewHolder.vitify_status.setImageResource(R.mipmap.has_vertify);
        } else if (-1 == exhabateEntity.getStatus()) {
            /**未通过*/
            viewHolder.vitify_status.setImageResource(R.mipmap.no_vertify);
        }
        viewHolder.goods_summery.setText(exhabateEntity.getDescription());
        //审核状态时不展示
        if (1 == exStatus && 1 != exhabateEntity.getStatus()) {
            viewHolder.ll_edit.setVisibility(View.VISIBLE);
            viewHolder.ll_delete.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_edit.setVisibility(View.GONE);
            viewHolder.ll_delete.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind so they capture this row's entity and position,
        // not those of an earlier item that used the recycled view.
        viewHolder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exhabationInterface field is read when the click happens, so a listener set
                // after binding still receives clicks from rows already shown.
                exhabationInterface.editExhabate(exhabateEntity,position);
            }
        });

        viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exhabationInterface.deleteExhabate(exhabateEntity,position);
            }
        });

        viewHolder.set_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exhabationInterface.setExhabateCover(exhabateEntity,position);
            }
        });
        return convertView;
    }

    /**
     * Shows exactly one of the cover label and the set-cover button, depending on isCover. Callers
     * may hide set_cover again afterwards.
     */
    private void showCover(ViewHolder viewHolder,ExhabateEntity exhabateEntity) {
        if (exhabateEntity.isCover()) {
            viewHolder.cover.setVisibility(View.VISIBLE);
            viewHolder.set_cover.setVisibility(View.GONE);
        } else {
            viewHolder.cover.setVisibility(View.GONE);
            viewHolder.set_cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated row.
     */
    class ViewHolder {
        ImageView image;
        TextView title;
        ImageView vitify_status;
        TextView goods_summery;
        LinearLayout ll_delete;
        LinearLayout ll_edit;
        TextView cover;
        TextView set_cover;
        TextView tv_edit;
        View line;
    }

    /**
     * Row action callbacks. Position is the adapter position captured when the row was bound.
     */
    public interface EditExhabationInterface {
        void editExhabate(ExhabateEntity exhabateEntity, int position);

        void deleteExhabate(ExhabateEntity exhabateEntity, int position);

        void setExhabateCover(ExhabateEntity exhabateEntity, int position);
    }

    /**
     * 编辑/删除
     */
    public void setExhabationInterface(EditExhabationInterface exhabationInterface) {
        this.exhabationInterface = exhabationInterface;
    }
}
