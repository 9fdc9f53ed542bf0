/*
 * Shows selected users as avatar tiles, followed by a trailing "add people" tile. allList holds
 * the displayed rows: the users plus a placeholder whose username is "#add", which addFlag appends
 * in each constructor and after each setData. Tapping the placeholder opens CompanyStructActivity
 * with the current selections, type 2 and request code 1, launched from the host that matches the
 * context. Deleting a tile removes it from the display list and from the caller's selectList.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.oa.activity.CompanyStructActivity;
import com.belviro.android.oa.activity.SelectLogActivity;
import com.belviro.android.oa.activity.WriteDailyActivity;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.TeamOrganizationalNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddPersonAdapter extends RecyclerView.Adapter {

    private Context context;
    private Fragment fragment;
    /**
     * setData replaces this with the caller's list itself, so deletions reach the caller.
     */
    private List<OaUserEntity> selectList = new ArrayList<>();
    private List<TeamOrganizationalNew> selectLayerUsers = new ArrayList<>();
    private List<OaUserEntity> allList = new ArrayList<>();


    /**
     * Starts with only the placeholder, so an adapter without data still shows the add tile.
     */
    public AddPersonAdapter(Context context) {
        addFlag();
        this.context = context;
    }
    /**
     * The fragment is used only when the context is neither WriteDailyActivity nor
     * SelectLogActivity, and the result then goes to that fragment.
     */
    public AddPersonAdapter(Context context,Fragment fragment) {
        addFlag();
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Example: 2 users give allList [u1,u2,#add] and a count of 3. Clearing first keeps a single
     * placeholder.
     */
    public void setData(List<OaUserEntity> data) {
        selectList = data;
        allList.clear();
        allList.addAll(data);
        addFlag();
        notifyDataSetChanged();
    }

    /**
     * Only passed on to CompanyStructActivity under "selectLayerUsers"; these entries are never
     * shown as tiles.
     */
    public void setSelectLayerData(List<TeamOrganizationalNew> list){
        this.selectLayerUsers = list;
    }


    private void addFlag(){
        OaUserEntity entity=new OaUserEntity();
        entity.setUsername("#add");
        allList.add(entity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addperson, parent, false);
        AddPersonHolder holder = new AddPersonHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final AddPersonHolder holder= (AddPersonHolder) holder1;
        final OaUserEntity entity = allList.get(position);
        // The username "#add" marks the placeholder, so a real user with that username would be
        // shown as the add tile.
        if ("#add".equals(entity.getUsername())) {
            holder.ivHeadpic.setImageResource(R.mipmap.addperson);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvName.setText("添加人员");
            holder.ivHeadpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转联系人列表
                    Intent intent = new Intent(context, CompanyStructActivity.class);
                    // Both lists are cast to Serializable for the extras, so they must be
                    // serializable list types such as ArrayList.
                    intent.putExtra("selectedUserList", (Serializable) selectList);
                    intent.putExtra("selectLayerUsers", (Serializable) selectLayerUsers);
                    intent.putExtra("type", 2);
                    // The host is chosen so that onActivityResult reaches the screen that shows
                    // this adapter; every branch uses request code 1.
                    if (context instanceof WriteDailyActivity) {
                        ((WriteDailyActivity) context).startActivityForResult(intent, 1);
                    } else if (context instanceof SelectLogActivity) {
                        ((SelectLogActivity) context).startActivityForResult(intent, 1);
                    } else {
                        // Reached for any other context, so the two-argument constructor must have
                        // been used, or fragment is null here.
                        fragment.startActivityForResult(intent, 1);
                    }
                }
            });
        } else {
            // The stored head picture path is appended to LOGIN_HOST to form the image address,
            // and it is drawn as a circle.
            GlideImageUtils.loadCircleImage(context, MyApplication.LOGIN_HOST + entity.getHeadPic(), holder.ivHeadpic);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvName.setText(entity.getRealname());
            // An empty listener overwrites the add listener that a recycled placeholder holder may
            // carry.
            holder.ivHeadpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it reflects earlier deletions; NO_POSITION
                // means the row is not attached to the data.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The same index fits both lists because selectList and allList share order up to
                // the placeholder, which is last and has no visible delete icon.
                selectList.remove(pos);
                allList.remove(pos);
                notifyItemRemoved(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allList.size();
    }

    public class AddPersonHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_headpic)
        ImageView ivHeadpic;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_name)
        TextView tvName;

        public AddPersonHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
