/*
 * Shows thumbnails of files to upload in a RecyclerView. An entry of type 1 is the add button;
 * every other entry is an image loaded by URL with a delete control. Taps on any thumbnail,
 * including the add button, go to the OnItemClickListener. Deletes are handled here by removing
 * the entry from the shared list. setShow decides whether the delete controls are hidden.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.oa.entity.FileEntity;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class UploadFileAdapter extends RecyclerView.Adapter<UploadFileAdapter.FilesViewHolder> {

    private Context context;
    /**
     * Built once, so every loaded image gets rounded corners of 5 dp converted to pixels for this
     * context.
     */
    ImageOptions imageOptions;
    /**
     * The constructor's raw List is stored as it is, so removals made by the delete button also
     * change the caller's list.
     */
    private List<FileEntity> list;

    private OnItemClickListener onItemClickListener;

    /**
     * When true, the delete controls on image rows are hidden. setShow does not refresh any rows,
     * so a change shows up only on the next bind.
     */
    private boolean isShow;


    public UploadFileAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        imageOptions = new ImageOptions.Builder().setRadius(DiPUtils.dip2px(context, 5)).setConfig(null).build();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShow(boolean show){
        isShow = show;
    }



    public interface OnItemClickListener {
        void onItemClick(FileEntity fileEntity, FilesViewHolder filesViewHolder);

    }


    public class FilesViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public ImageView ivDelete;

        public FilesViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override

    public FilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.upload_file_item, parent, false);
        FilesViewHolder filesViewHolder = new FilesViewHolder(inflate);
        // Views are looked up once here and kept in the holder, so binding needs no findViewById.
        filesViewHolder.ivPic = inflate.findViewById(R.id.iv_file);
        filesViewHolder.ivDelete = inflate.findViewById(R.id.iv_delete);
        return filesViewHolder;
    }

    @Override
    public void onBindViewHolder(FilesViewHolder holder, int position) {
        FileEntity fileEntity = list.get(position);
        //上传按钮
        if (fileEntity.getType() == 1) {
            holder.ivPic.setImageResource(R.mipmap.oa_add_file);
            holder.ivDelete.setVisibility(View.GONE);
        //展示图片
        } else {
            x.image().bind(holder.ivPic, fileEntity.getImgUrl(), imageOptions);
            //展示隐藏删除
            if (isShow) {
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
        }
        // fileEntity is the entry bound to this row at bind time, passed along with the holder.
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(fileEntity, holder);
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the live position rather than the bound one, so earlier removals do not
                // shift the target. NO_POSITION, for example while the row is being removed, makes
                // the tap do nothing.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                list.remove(pos);
                notifyItemRemoved(pos);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
