/*
 * Lets the user pick a friend group, or create a new one, and hands the chosen FriendGroup back to
 * the caller. onCreate reads the current group id from the intent and sends a server request for
 * the group list. getGroupFromServer then installs a list in selectGroupAdapter on the UI thread,
 * and the row whose id equals nowGroupId shows the check icon. Tapping a row, or a new group
 * passed to addGroupBackCall, puts the group under the extra "friendGroupEntity" and finishes. The
 * static mActivity weak reference exposes the live instance and is cleared in onDestroy and
 * onFinished.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.android.hmt.fragment.ContactPersonFragment;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.FriendGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SelectGroup extends BaseActivity {
    /**
     * Holds the rows shown by the list. getGroupFromServer replaces it, and the adapter is handed
     * this same list object, so appendData grows it too.
     */
    private List<FriendGroup> mSelectGroup;

    /**
     * Stays null until getGroupFromServer has run on the UI thread; addGroupBackCall skips all
     * screen updates while it is null.
     */
    private selectGroupAdapter groupAdapter;

    private String addName;
    private PopupWindow popupWindow;

    private FriendGroup friendGroupEntity = null;
    private Intent intent;
    /**
     * Id of the group whose row shows the check icon. It becomes -1 when the intent has extras but
     * no "groupId", and stays 0 when there are no extras.
     */
    private int nowGroupId = 0;
    private DbManager db;
    private LinearLayout mBack;
    private ListView selectGroupListView;
    private LinearLayout ll_group_add_new;

    /**
     * Public and static so other code can reach the running screen without keeping it alive; it is
     * set in onCreate and nulled in onDestroy and onFinished.
     */
    public static WeakReference<SelectGroup> mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        mActivity = new WeakReference<SelectGroup>(this);
        // The group request goes out before the views are looked up. The list is applied later
        // through runOnUiThread, which needs selectGroupListView to be assigned by then.
        getNowGroupId();
        getGroup();
        db = Dbutils.getInstance().getDM();
        mBack = findViewById(R.id.select_friend_group_back);
        selectGroupListView = findViewById(R.id.select_group);
        ll_group_add_new = findViewById(R.id.ll_group_add_new);

        mSelectGroup = new ArrayList<FriendGroup>();
        selectGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Remembers the check icon of the row tapped last, so only one row at a time has its
            // icon turned on by a tap.
            ImageView oldView;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //思想是点击事件获取到选中的View 设置为显示 而后点击取值设置隐藏 最后点击的设为显示
                if (oldView != null) {
                    oldView.setVisibility(View.GONE);
                }
                oldView = view.findViewById(R.id.selected_pic);
                oldView.setVisibility(View.VISIBLE);
                // The group is taken from the adapter by position, and its id becomes the new
                // selection that getView compares against.
                friendGroupEntity = (FriendGroup) parent.getAdapter().getItem(position);
                nowGroupId = friendGroupEntity.getId();
                // Invalidating redraws every row, so each row's icon follows the new nowGroupId
                // rather than a recycled view's old state.
                groupAdapter.notifyDataSetInvalidated();
                setResult(friendGroupEntity);
                finish();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is set only when a group was picked; otherwise the screen closes with
                // no result intent.
                if (friendGroupEntity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("friendGroupEntity", friendGroupEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        ll_group_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGroupPopupWindow();
            }
        });
    }

    public void getNowGroupId() {
        intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing "groupId" gives -1, so no row matches unless a group really has that
                // id.
                nowGroupId = bundle.getInt("groupId", -1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    //从服务器拿到分组信息
    public void getGroup() {
        // The server call has no arguments and carries the session ticket key from NewApplication.
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "friendGroupAction", "serverGet", new Class[]{}, new Object[]{}, NewApplication.instance.getTicketKey());
        CallUtils.sendClient(call, false);
    }

    public List<FriendGroup> getGroupFromServer(final List<FriendGroup> mGroup) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it swaps the adapter on the ListView; a new
                // adapter is built around the received list each time.
                mSelectGroup = mGroup;
                groupAdapter = new selectGroupAdapter(mSelectGroup, SelectGroup.this);
                selectGroupListView.setAdapter(groupAdapter);
            }
        });
        return mSelectGroup;
    }

    private void addGroupPopupWindow() {

        View view = LayoutInflater.from(this).inflate(R.layout.add_group_layout, null);
        final EditText mNewGroupName = (EditText) view.findViewById(R.id.add_name_group);
        // Passing true makes the popup focusable, so the EditText inside it can receive typed
        // input.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The activity window is dimmed to 60% alpha while the popup is open, and the dismiss
        // listener restores full alpha.
        params.alpha = 0.6f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every way the popup closes (submit, cancel, or outside touch), so the
                // window never stays dimmed.
                params.alpha = 1f;
                SelectGroup.this.getWindow().setAttributes(params);
            }
        });
        Button submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addName = mNewGroupName.getText().toString();
                // find() succeeds only when the whole name is made of Chinese characters, letters
                // or digits. An empty name does not match, so it gets the
                // "illegal characters" toast.
                Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                Matcher matcher = pattern.matcher(addName);
                if (matcher.find()) {
                    if (addName != null) {
                        // Sends the validated name to the server. The popup closes right away,
                        // without waiting for a reply.
                        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "FriendGroupAction", "serverAdd", new Class[]{String.class}, new Object[]{addName}, NewApplication.instance.getTicketKey());
                        CallUtils.sendClient(call, false);
                        popupWindow.dismiss();
                    } else {
                        Toast.makeText(SelectGroup.this, "添加分组失败，分组名不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SelectGroup.this, "请输入合法字符，组名只能由数字、汉字和字母组成", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button cancel = (Button) view.findViewById(R.id.cancel_add);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(selectGroupListView, Gravity.CENTER, 0, 0);
    }

    public void addGroupBackCall(final FriendGroup friendGroup) {
        // Copies the server's group into the local ContactPersonFriendGroup entity. The enum
        // status is stored by its name.
        ContactPersonFriendGroup myFriendGroup = new ContactPersonFriendGroup();
        myFriendGroup.setGroupId(friendGroup.getId());
        myFriendGroup.setUserName(friendGroup.getUsername());
        myFriendGroup.setSort(friendGroup.getSort());
        myFriendGroup.setGroupName(friendGroup.getName());
        myFriendGroup.setStatus(friendGroup.getStatus().name());
        // saveOrUpdate inserts or overwrites the local row; a database error is only printed, and
        // the screen update below still runs.
        try {
            db.saveOrUpdate(myFriendGroup);
        } catch (DbException e) {
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no list has been installed yet, the group is saved locally but the screen
                // stays open with no result set.
                if (groupAdapter != null) {
                    groupAdapter.appendData(friendGroup);
                    nowGroupId = friendGroup.getId();
                    groupAdapter.notifyDataSetChanged();
                    // The contact fragment is reached through its own static weak reference and
                    // updated only if it still exists.
                    if (ContactPersonFragment.mFragment != null) {
                        ContactPersonFragment contactPersonFragment = ContactPersonFragment.mFragment.get();
                        if (contactPersonFragment != null) {
                            contactPersonFragment.updateUI(friendGroup);
                        }
                    }
                    // Returns the new group as if the user had picked it, under the same extra key
                    // the row tap uses.
                    setResult(friendGroup);
                    finish();
                }
            }
        });

    }

    /**
     * Overload shared by the row tap and addGroupBackCall, so both return the group under
     * "friendGroupEntity".
     */
    private void setResult(FriendGroup friendGroup) {
        Intent intent = new Intent();
        intent.putExtra("friendGroupEntity", friendGroup);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Clears the static reference on the BaseActivity finish hook, in the same way as
        // onDestroy.
        mActivity = null;
    }

    /**
     * selectGroupAdapter是SelectGroup的适配器
     */
    class selectGroupAdapter extends BaseAdapter {
        /**
         * Not copied: it is the caller's list object, so changes made here are seen by
         * SelectGroup.mSelectGroup and the other way round.
         */
        List<FriendGroup> mAdapterGroup;
        Context mContext;

        public selectGroupAdapter(List<FriendGroup> mGroup, Context context) {
            mAdapterGroup = mGroup;
            mContext = context;

        }

        public void setList(List<FriendGroup> list) {
            if (mAdapterGroup != null) {
                // The old list is emptied in place before being replaced, which also empties any
                // other holder of that same object.
                mAdapterGroup.clear();
            }
            mAdapterGroup = list;
        }

        public void appendData(FriendGroup data) {
            // A null group is ignored, so rows never hold null.
            if (data == null) {
                return;
            }
            mAdapterGroup.add(data);
        }

        @Override
        public int getCount() {
            return mAdapterGroup.size();
        }

        @Override
        public Object getItem(int position) {
            return mAdapterGroup.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; item identity comes from getItem.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold = null;
            // Rows are inflated only when no recycled view is offered, and the ViewHold tag saves
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.get_group_item, null);
                hold = new ViewHold();
                hold.groupName = (TextView) convertView.findViewById(R.id.select_group_name);
                hold.Jurisdiction = (ImageView) convertView.findViewById(R.id.selected_pic);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            hold.groupName.setText(mAdapterGroup.get(position).getName());
            // The icon is set both ways because recycled rows keep their old visibility. For
            // example, with nowGroupId 7 and rows of ids 3 and 7, only the second row shows it.
            if (nowGroupId == mAdapterGroup.get(position).getId()) {
                hold.Jurisdiction.setVisibility(View.VISIBLE);
            } else {
                hold.Jurisdiction.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's name text and check icon.
     */
    class ViewHold {
        TextView groupName;
        ImageView Jurisdiction;
    }
}
