/*
 * Shows and edits the administrators of one group, whose id comes from the launching intent.
 * Admins are loaded through GroupMemberIncrementUtils and copied by notifyDatas into one list
 * object that the inner adapter also reads. The edit label toggles lvItemClickState, which decides
 * whether each row shows a relieve button. Tapping that button stores the row index in pos and
 * shows a confirmation popup; confirming sends a deleteAdministrator call through CallUtils. The
 * public setView and deleteAdministratorDefeat methods can be reached through the static instance
 * field, and event bus member events reload the list or close the screen.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.entity.GroupMemberChild;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.GroupMemberIncrementUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GroupManagerActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout lyBack;
    private TextView tvEdit;
    private TextView tvTop;
    private ListView listView;
    /**
     * Values for lvItemClickState: in DONE rows hide their relieve button, in EDIT they show it.
     */
    private static final int DONE = 0;
    private static final int EDIT = 1;

    private ImageView imageView;
    /**
     * Read by getView for every row, so a change shows up only after the adapter is notified.
     */
    private int lvItemClickState;

    private LinearLayout lyAddGroupManager;
    /**
     * The same object is handed to the adapter, so it is always cleared and refilled in place,
     * never replaced.
     */
    private List<GroupMemberChild> list;
    private GroupManagerAdapter groupManagerAdapter;
    /**
     * Set to the current instance in onCreate and cleared in onDestroy. setView and deleteAdministratorDefeat post their
     * work to the UI thread, so they may be called from any thread.
     */
    public static GroupManagerActivity groupManagerActivity ;
    private DbManager dm;
    private int groupId;
    /**
     * Index into list of the row whose relieve button was tapped last; submit reads it.
     */
    private int pos;
    /**
     * Inflated once, so the listeners set in initData stay attached each time the popup is shown
     * again.
     */
    private View popupView;
    private TextView tvSubmit;
    private TextView tvCancle;
    private TextView tvTitle;
    private TextView tvContent;
    /**
     * Null until the first relieve tap; afterwards it holds the latest popup returned by
     * PopupWindowUtils.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
        // Published before the rest of setup so the public methods can be reached as soon as the
        // activity exists.
        groupManagerActivity=this;
        dm=Dbutils.getInstance().getDM();
        list = new ArrayList<>();
        // Paired with the unregister in onDestroy; while registered, onMegEvent receives member
        // events on the main thread.
        EventBusUtils.getInstance().register(this);

        lyBack=(LinearLayout) findViewById(R.id.ly_back);
        tvTop=(TextView) findViewById(R.id.top_tv);
        listView=(ListView) findViewById(R.id.lv_group_manager);
        tvEdit = (TextView) findViewById(R.id.top_tv_right);
        imageView=(ImageView) findViewById(R.id.top_iv_right);
        lyAddGroupManager=(LinearLayout) findViewById(R.id.add_group_manager);

        popupView = View.inflate(this, R.layout.hmt_custom_group_pup, null);
        tvSubmit = (TextView) popupView.findViewById(R.id.tv_submit);
        tvCancle = (TextView) popupView.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) popupView.findViewById(R.id.title_dialog);
        tvContent = (TextView) popupView.findViewById(R.id.tv_content);

        initData();
    }


    private void initData() {
        // Falls back to 0 when the extra is absent.
        groupId = getIntent().getIntExtra("groupId", 0);
        lvItemClickState= DONE;
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("编辑");
        tvTop.setText("设置管理员");
        lyBack.setOnClickListener(this);
        imageView.setVisibility(View.GONE);
        tvEdit.setOnClickListener(this);
        lyAddGroupManager.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        tvTitle.setText("解除管理员");
        tvContent.setText("解除管理员后，此用户成为群里的普通用户，确定解除此管理员吗");
        // If a member request is already running the list is not loaded here, so the loading popup
        // stays until a later getAdministratorList call reaches notifyDatas, for example from
        // onMegEvent.
        showLoadingPop("正在加载...");
        if (!GroupMemberIncrementUtils.isRequesting()) {
            getAdministratorList();
        }
    }

    private void getAdministratorList() {
        List<GroupMemberChild> groupAdministrator = GroupMemberIncrementUtils.getGroupAdministrator(groupId);
        notifyDatas(groupAdministrator);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMegEvent(EBChatMsgEvent.CustomGroupMemberEvent event) {
        // Only dissolution of this group closes the screen; any other event, including dissolution
        // of another group, reloads the admins.
        if (event.isDissolution && groupId == event.groupId) {
            finish();
        }else  {
            getAdministratorList();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.getInstance().unRegister(this);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Cleared only when it still points here, so a newer instance that has already replaced it
        // keeps its reference.
        if (groupManagerActivity == this) {
            groupManagerActivity = null;
        }
        super.onDestroy();
    }


    /**
     * Creates the adapter on the first call only; later calls reuse it and just notify it.
     */
    private void notifyDatas(List<GroupMemberChild> childs) {
        list.clear();
        list.addAll(childs);
        setListHeigh();
        if(groupManagerAdapter==null){
            groupManagerAdapter = new GroupManagerAdapter(list);
            listView.setAdapter(groupManagerAdapter);
        }
        groupManagerAdapter.notifyDataSetChanged();
        hindLoadingPop();
    }

    private void setListHeigh() {
        ViewGroup.LayoutParams layoutParams=listView.getLayoutParams();
        // Fixes the list height at 55 dp per row, for example 3 admins give 165 dp converted to
        // pixels, so every row fits without the list scrolling.
        layoutParams.height=DiPUtils.dip2px(this,list.size()*55);
        listView.requestLayout();
    }


    public void editAction() {
        if(lvItemClickState==DONE){
            // An empty list keeps the DONE state and only shows a toast, so edit mode is never
            // entered with no rows.
            if(list==null || list.size()<=0){
                Toast.makeText(this, "还没有管理员", Toast.LENGTH_SHORT).show();
                return ;
            }
            tvEdit.setText("完成");
            lvItemClickState=EDIT;
        }else if(lvItemClickState==EDIT){
            tvEdit.setText("编辑");
            lvItemClickState=DONE;
        }
        setListHeigh();
        groupManagerAdapter.notifyDataSetChanged();
    }


    //查找该用户在管理员列表中的位置，没有时返回-1
    private int getDelPostion(String username) {
        // The loop does not stop at a match, so the last matching index is returned.
        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUserInfo().getUserid().equals(username)) {
                pos = i;
            }
        }
        return pos;
    }

    public void setView(String userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An id not found in the list leaves it unchanged, but the height and adapter are
                // still refreshed.
                int pos = getDelPostion(userId);
                if (pos > -1) {
                    list.remove(pos);
                }
                setListHeigh();
                groupManagerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts the message as a short toast on the UI thread.
     */
    public void deleteAdministratorDefeat(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GroupManagerActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    class GroupManagerAdapter extends BaseAdapter {
        List<GroupMemberChild> list;

        public GroupManagerAdapter(List<GroupMemberChild> list) {
            super();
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
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not used, so each row's
            // click listener captures its own position.
            View view = View.inflate(GroupManagerActivity.this, R.layout.group_manager_item, null);
            Button btRelieve = (Button) view.findViewById(R.id.bt_relieve);
            final TextView tvManagerName = (TextView) view.findViewById(R.id.tv_manager_name);
            final TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_id);
            final ImageView imgHead = (ImageView) view.findViewById(R.id.img_manager_head);

            tvManagerName.setText(list.get(position).getUserName());
            // Shows the user id in parentheses, for example "(abc)".
            tvUserName.setText("(" + list.get(position).getUserInfo().getUserid() + ")");
            //给头像赋值
            ImageOptions imgOption = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setCircular(true)
                    .build();
            // The head picture URL is LOGIN_HOST with the entry's headpic path appended, drawn
            // circular and centre-cropped.
            x.image().bind(imgHead, MyApplication.LOGIN_HOST + list.get(position).getUserInfo().getHeadpic(), imgOption);

            if(lvItemClickState==DONE){
                btRelieve.setVisibility(View.GONE);
            }else if(lvItemClickState==EDIT){
                btRelieve.setVisibility(View.VISIBLE);
            }

            btRelieve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembered for submit, which runs later from the popup's confirm button.
                    pos = position;
                    popupWindow = PopupWindowUtils.popupWindow(listView, popupView, GroupManagerActivity.this);
                }
            });

            return view;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.add_group_manager:
                // Opens the member picker in setManager mode with request code 0, which
                // onActivityResult answers by reloading the admins.
                Intent intent=new Intent(this,GroupManagerMemActivity.class);
                intent.putExtra("pageType", "setManager");
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 0);
                break;

            case R.id.top_tv_right:
                editAction();
                break;
            case R.id.tv_cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;

            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    public void submit() {
        // Sends the group id and the user name of the entry at pos as it stands when confirm is
        // pressed; list itself is not changed here, setView removes entries.
        CallUtils.sendClient("CustomGroupAction", "deleteAdministrator", new Class[]{Integer.class,String.class},
                new Object[]{groupId,list.get(pos).getUserName()}, GroupManagerActivity.this);
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 0 reloads the list; other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //加人返回添加
                case 0:
                    getAdministratorList();

                    break;
                default:
                    break;
            }
        }
    }


}
