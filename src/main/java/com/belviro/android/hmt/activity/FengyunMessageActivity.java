/*
 * Shows a pull-to-refresh list holding the latest message from each followed account, and lets the
 * user open an account's messages or delete its entry. onResume and a pull-down both call
 * getData(START), which sends the activity and the START status into HttpUtils through a
 * GetEntity. onReceiveMsg handles responses tagged START: it keeps only entries that have a title,
 * sorts them newest first and builds a new MessageAdapter over that list. The list object is
 * shared by reference with the adapter, so a successful delete removes the entry from that list
 * and only needs notifyDataSetChanged. refreshState blocks overlapping pull refreshes until
 * onFinished resets it.
 */
package com.belviro.android.hmt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.GetEntity;
import com.belviro.android.common.util.DateUtils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.hmt.entity.FengyunListEntity;
import com.belviro.android.hmt.entity.FengyunUserEntity;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.FengyunImageurl;
import com.belviro.android.hmt.util.MessageUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.enums.EnumMessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FengyunMessageActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView listView;
    /**
     * START is both the idle value of refreshState and the status tag for list requests; LOADING
     * marks a pull refresh that has not finished yet.
     */
    private static final int START = 0;
    private static final int LOADING = 1;
    private int refreshState = START;
    /**
     * Null until the first START response arrives; afterwards it is the same object the adapter
     * reads, so changes here show up once the adapter is notified.
     */
    private List<FengyunUserEntity> list;
    private LinearLayout lyBack;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengyun_message);
        listView = (XListView) findViewById(R.id.lv_fengyun_message);

        lyBack = findViewById(R.id.ly_back);

        // Only pull-down is enabled because one request returns the whole list; onLoadMore is
        // therefore left empty.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FengyunUserEntity entity = (FengyunUserEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    FengyunPushActivity.start(FengyunMessageActivity.this, entity);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FengyunUserEntity entity = (FengyunUserEntity) parent.getAdapter().getItem(position);
                // Returning true consumes the long press, so no item click follows it.
                showDelete(entity);
                return true;
            }
        });
    }

    /**
     * Builds a confirm dialog; only the positive button reaches deleteMessage, and both buttons
     * dismiss it.
     */
    private void showDelete(final FengyunUserEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除该消息吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMessage(entity);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void deleteMessage(final FengyunUserEntity entity) {
        // The delete request names the current user and the followed account's atdUserName.
        RequestParams requestParams = new RequestParams(MyApplication.N_HOST + "/attention/deleteLastInfo.vhtm");
        requestParams.addBodyParameter("userName",
                NewApplication.instance.getHmtUser().getUserid());
        requestParams.addBodyParameter("atdUserName", entity.getAtdUserName() + "");
        // loadingDilog is closed in onFinished, which runs after success and after error alike.
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MallBaseData baseData = gson.fromJson(result, MallBaseData.class);
                // A state of 0 counts as success; any other state shows stateInfo as a toast and
                // leaves the list unchanged.
                if (baseData.getState() == 0) {
                    // remove(Object) matches by equals on the list that the adapter holds, so the
                    // row disappears after notifyDataSetChanged.
                    list.remove(entity);
                    // Removing the last remaining entry also calls
                    // MessageUtils.deleteOfficeAccountEntity.
                    if (list.size() == 0) {
                        MessageUtils.deleteOfficeAccountEntity();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastTools.show(FengyunMessageActivity.this, baseData.getStateInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error is only logged; the entry stays in the list.
                Log.i("", "");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.closeDialog(loadingDilog);
            }
        });
    }

    /**
     * The status is carried in the GetEntity, and onReceiveMsg compares against it to decide
     * whether to handle the response.
     */
    private void getData(int status) {
        String url = MyApplication.N_HOST + "/attention/myAtdLastList.vhtm?userName=" +
                NewApplication.instance.getHmtUser().getUserid() + "&userId="
                + NewApplication.instance.getCurrentUser().getId();
        GetEntity getEntity = new GetEntity(this, status, FengyunListEntity.class, url);
        HttpUtils.getInstance().getEntity(getEntity);
    }

    /**
     * Drops entries whose newTitle is null and sorts the rest with dataCompator; for example,
     * update dates 5, 9, 7 become 9, 7, 5.
     */
    private List filterList(List<FengyunUserEntity> oriList) {
        List<FengyunUserEntity> newList = new ArrayList<>();
        for (FengyunUserEntity entity : oriList) {
            if (null != entity.getNewTitle()) {
                newList.add(entity);
            }
        }
        Collections.sort(newList, new dataCompator());
        return newList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched every time the screen returns to the foreground, so counts change
        // after the user comes back from an account's message screen.
        getData(START);

        // Clears the pending notification identified by 3 together with the OFFICIAL_ACCOUNTS type
        // name.
        MessageNotifyManager.INSTANCE.removeNotify(3, EnumMessageType.OFFICIAL_ACCOUNTS.name());

    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        // Both onResume and onRefresh request with START, so each list response passes this check.
        if (status == START) {
            FengyunListEntity listEntity = (FengyunListEntity) t;
            List<FengyunUserEntity> orilist = listEntity.getResInfo().getMyAtdLastList();
            list = filterList(orilist);
            // Entries without a spaceName get the atdUserName plus a fixed suffix, so no row shows
            // an empty name.
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i).getSpaceName())) {
                    list.get(i).setSpaceName(list.get(i).getAtdUserName() + "的云网站");
                }
            }
            // A fresh adapter replaces the old one on each response, which also resets the list
            // view's scroll state.
            adapter = new MessageAdapter(this, list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onFinished() {
        // Stops both indicators and returns refreshState to START, so the next pull-down can send
        // a request again.
        listView.stopRefresh();
        listView.stopLoadMore();
        refreshState = START;
    }

    @Override
    public void onRefresh() {
        // A pull-down that arrives while a request is still outstanding is ignored.
        if (refreshState != LOADING) {
            refreshState = LOADING;
            getData(START);
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Orders entries by updatedate in descending order using explicit comparisons rather than
     * subtracting the longs, which would overflow when cast to int; for example, 100 against 200
     * returns 1, so 200 sorts first.
     */
    public class dataCompator implements Comparator<FengyunUserEntity> {

        public int compare(FengyunUserEntity o1, FengyunUserEntity o2) {
            long date1 = o1.getUpdatedate();
            long date2 = o2.getUpdatedate();
            int c;
            if (date1 > date2) {
                c = -1;
            } else if (date1 < date2) {
                c = 1;
            } else {
                c = 0;
            }// 降序
            return c;
        }

    }

    /**
     * Renders one row per FengyunUserEntity from the list passed in, reading it by reference;
     * getItemId returns 0 for every row.
     */
    public static class MessageAdapter extends BaseAdapter {
        private Context context;
        private List<FengyunUserEntity> list;

        public MessageAdapter(Context context, List list) {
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are looked up once when a row is inflated and then cached in the row's tag, so
            // reused rows skip findViewById.
            ViewHolder holder = null;
            final FengyunUserEntity userEntity = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fengyun_message_item, parent, false);
                holder.ivHead = convertView.findViewById(R.id.iv_head);
                holder.tvFengyunName = convertView.findViewById(R.id.tv_fengyun_name);
                holder.tvMessage = convertView.findViewById(R.id.tv_message);
                holder.tvTime = convertView.findViewById(R.id.tv_time);
                holder.ivDot = convertView.findViewById(R.id.msg_dot);
                holder.line = convertView.findViewById(R.id.view_line);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            holder.tvFengyunName.setText(userEntity.getSpaceName());
            String newTitle = "";
            // A null title is shown as an empty string.
            if (userEntity.getNewTitle() != null) {
                newTitle = userEntity.getNewTitle();
            }
            holder.tvMessage.setText(newTitle);
            // The dot appears only when newNum is greater than 0.
            if (userEntity.getNewNum() > 0) {
                holder.ivDot.setVisibility(View.VISIBLE);
            } else {
                holder.ivDot.setVisibility(View.GONE);
            }
            // The time label uses updateTime, while sorting uses updatedate.
            holder.tvTime.setText(DateUtils.getDateFormDate(userEntity.getUpdateTime()));

            String newImg = FengyunImageurl.format(userEntity.getHeadPic());
            ImageOptions options = new ImageOptions.Builder().setCircular(true).build();
            // The head picture URL goes through FengyunImageurl.format and is loaded as a circular
            // image.
            x.image().bind(holder.ivHead, newImg, options);

            // The divider of the last row spans the full width; every other row's divider is
            // indented 74 dp from the left.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
            if (position == list.size() - 1) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(DiPUtils.dip2px(context, 74), 0, 0, 0);
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView ivHead;
            public TextView tvFengyunName;
            public TextView tvMessage;
            public TextView tvTime;
            public ImageView ivDot;
            public View line;
        }
    }
}
