/*
 * Lists circle members with a head image, name and role badge, in one of three modes chosen by
 * setItemType. In DELETEMANAGER mode, tapping a row's delete icon stores that member's username in
 * checkManager and re-renders, so only that row shows the confirm label. Tapping the label hands
 * the username to SettingManagerActivity.cancelManager, and deleteManager later drops that member
 * from the list. In CHECKMEMBERS mode, checkboxes appear on the members the viewer's role may
 * select, and their state is kept on each CircleMemberVo. The setters only change fields, so the
 * list must be refreshed afterwards.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.SettingManagerActivity;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.CircleMemberVo;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CircleMemAdapter extends BaseAdapter {
    private Context context;
    private List<CircleMemberVo> list;
    /**
     * Modes for setItemType: NORMAL hides the delete and check controls, DELETEMANAGER shows
     * delete icons, and CHECKMEMBERS shows checkboxes depending on role.
     */
    public static final int NORMAL = 0; //普通类型
    public static final int DELETEMANAGER = 1; //删除管理员
    public static final int CHECKMEMBERS = 2; //多选成员
    private int itemType = NORMAL;
    private ImageOptions imageOptions;
    /**
     * Username of the member whose delete icon was tapped last; null until the first tap, and only
     * one member at a time.
     */
    private String checkManager;
    /**
     * Role of the viewing user; the default of master lets any non-master member be checked in
     * CHECKMEMBERS mode.
     */
    private String myRole = CircleMemRole.MASTER;
    /**
     * A value of 1 hides every role badge; any other value shows the master and administrator
     * badges.
     */
    private int pageType = 0;

    public void setMyRole(String myRole) {
        this.myRole = myRole;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The raw-typed list is stored as given, so it must hold CircleMemberVo objects; deleteManager
     * removes entries from this same list.
     */
    public CircleMemAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        imageOptions = new ImageOptions.Builder().setCircular(true)
                .build();
    }
    public int getItemType() {
        return itemType;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CircleMemberVo memberVo = list.get(position);
        MemberHolder memHolder;
        if (convertView == null) {
            memHolder = new MemberHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_circle_mem_item, parent, false);
            memHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_mem_head);
            memHolder.ivDeleteMan = (ImageView) convertView.findViewById(R.id.iv_delete_manager);
            memHolder.tvDeleteMan = (TextView) convertView.findViewById(R.id.tv_delete_manager);
            memHolder.tvMemName = (TextView) convertView.findViewById(R.id.tv_mem_name);
            memHolder.tvPermission = (TextView) convertView.findViewById(R.id.tv_permission);
            memHolder.cbCheckMem = (CheckBox) convertView.findViewById(R.id.cb_check_mem);
            memHolder.tvIsme = (TextView) convertView.findViewById(R.id.tv_isme);
            memHolder.ivCantCheck = (ImageView) convertView.findViewById(R.id.iv_cant_checked);
            convertView.setTag(memHolder);
        } else {
            memHolder = (MemberHolder) convertView.getTag();
        }
        if (itemType == DELETEMANAGER) { //删除管理
            memHolder.ivDeleteMan.setVisibility(View.VISIBLE);
            // Only the row whose username equals checkManager shows the red confirm label; the
            // cast requires the label's background to be a GradientDrawable.
            if (checkManager != null && checkManager.equals(memberVo.getUsername())) {
                memHolder.tvDeleteMan.setVisibility(View.VISIBLE);
                GradientDrawable ga = (GradientDrawable) memHolder.tvDeleteMan.getBackground();
                ga.setColor(Color.parseColor("#c80202"));
                // The confirm tap calls cancelManager on the hosting activity, so in this mode the
                // adapter's context must be a SettingManagerActivity or the cast throws
                // ClassCastException.
                memHolder.tvDeleteMan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastTools.show(context,"解除管理员"+memberVo.getUsername());
                        ((SettingManagerActivity)context).cancelManager(memberVo.getUsername());
                    }
                });
            } else {
                memHolder.tvDeleteMan.setVisibility(View.GONE);
            }
            memHolder.ivDeleteMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking another member moves the confirm label: the stored name changes, and
                    // the refresh hides the label on the previous row.
                    checkManager = memberVo.getUsername();
                    notifyDataSetChanged();
                }
            });
        } else if (itemType == NORMAL) {
            memHolder.ivDeleteMan.setVisibility(View.GONE);
            memHolder.cbCheckMem.setVisibility(View.GONE);
        } else if (itemType == CHECKMEMBERS) { //多选成员
            // A master may check any member who is not a master; an administrator may check plain
            // members only.
            if (CircleMemRole.MASTER.equals(myRole)) { //我是圈主
                if (!CircleMemRole.MASTER.equals(memberVo.getRole())) {
                    memHolder.cbCheckMem.setVisibility(View.VISIBLE);
                    // The old listener is detached before setChecked because, on a recycled row,
                    // it still points at the previous member and would copy this member's state
                    // onto that one.
                    memHolder.cbCheckMem.setOnCheckedChangeListener(null);
                    memHolder.cbCheckMem.setChecked(memberVo.isChecked());
                    memHolder.cbCheckMem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            memberVo.setChecked(isChecked);
                        }
                    });
                } else {
                    memHolder.cbCheckMem.setVisibility(View.GONE);
                }
            } else if (CircleMemRole.ADMINISTRATOR.equals(myRole)) { //我是管理员
                if (CircleMemRole.MEMBER.equals(memberVo.getRole())) {
                    memHolder.cbCheckMem.setVisibility(View.VISIBLE);
                    memHolder.cbCheckMem.setOnCheckedChangeListener(null);
                    memHolder.cbCheckMem.setChecked(memberVo.isChecked());
                    memHolder.cbCheckMem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            memberVo.setChecked(isChecked);
                        }
                    });
                } else {
                    memHolder.cbCheckMem.setVisibility(View.GONE);
                }
            }
        }

        // The head path is appended to LOGIN_HOST, so getHeadPic supplies a path relative to that
        // host.
        x.image().bind(memHolder.ivHead, MyApplication.LOGIN_HOST + memberVo.getHeadPic(), imageOptions);
        memHolder.tvMemName.setText(memberVo.getUsername());
        if (pageType != 1) {
            // Badge text and colour are set on every bind, because the same label switches between
            // roles on recycled rows.
            if (CircleMemRole.MASTER.equals(memberVo.getRole())) {
                memHolder.tvPermission.setText("圈主");
                GradientDrawable ga = (GradientDrawable) memHolder.tvPermission.getBackground();
                ga.setColor(Color.parseColor("#facf59"));
                memHolder.tvPermission.setVisibility(View.VISIBLE);
            } else if (CircleMemRole.ADMINISTRATOR.equals(memberVo.getRole())) {
                memHolder.tvPermission.setText("管理员");
                GradientDrawable ga = (GradientDrawable) memHolder.tvPermission.getBackground();
                ga.setColor(Color.parseColor("#59cefa"));
                memHolder.tvPermission.setVisibility(View.VISIBLE);
            } else {
                memHolder.tvPermission.setVisibility(View.GONE);
            }
        } else {
            memHolder.tvPermission.setVisibility(View.GONE);
        }

        return convertView;
    }
    /**
     * Removes the first member whose username equals checkManager and stops at once. Breaking
     * right after remove keeps the for-each iterator from advancing over the changed list, which
     * would throw ConcurrentModificationException. With checkManager null nothing matches, and the
     * list is only refreshed.
     */
    public void deleteManager() {
        for (CircleMemberVo circleMemberVo: list) {
            if (circleMemberVo.getUsername().equals(checkManager)) {
                list.remove(circleMemberVo);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Username picked in DELETEMANAGER mode, or null if no delete icon has been tapped.
     */
    public String getCheckedManager() {
        return checkManager;
    }

    class MemberHolder {
        public ImageView ivHead;
        public ImageView ivDeleteMan;
        public TextView tvDeleteMan;
        public TextView tvMemName;
        public TextView tvPermission;
        public ImageView ivCantCheck;
        public TextView tvIsme;
        public CheckBox cbCheckMem;
    }

    class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }
}
