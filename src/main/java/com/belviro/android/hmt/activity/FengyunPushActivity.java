/*
 * Shows the pushed messages of one followed account in a bottom-anchored RecyclerView and loads
 * older pages when the user pulls up. It is opened through start() with a FengyunUserEntity extra;
 * initData reads that entity, wires the header buttons, requests the first page and registers a
 * receiver that closes the screen on a "cancel_concern" broadcast. Each response creates the
 * adapter once and after that prepends its page to fyList. When a page reports a total of 0
 * outside history mode, flag switches the screen into history mode and the same request is
 * repeated with hisPageNo. Tapping a message opens its detail page, and the bottom bar opens the
 * store page when the response names a store.
 */
package com.belviro.android.hmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.GetEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.adapter.FengyunPushAdapter;
import com.belviro.android.hmt.entity.FengyunPushEntity;
import com.belviro.android.hmt.entity.FengyunPushMsg;
import com.belviro.android.hmt.entity.FengyunUserEntity;
import com.belviro.android.hmt.view.UpLoadRecycleView;
import com.belviro.android.mall.activity.ShopFrontPageActivity;

import java.util.ArrayList;
import java.util.List;

public class FengyunPushActivity extends BaseActivity {
    /**
     * This extra key is shared by start, which writes the entity, and initData, which reads it.
     */
    public static final String AttentionEntity = "attentionEntity";
    /**
     * LOADING and REFRESH both equal 1, and START and GETDATE both equal 0, so requests sent with
     * START are the ones onReceiveMsg handles under GETDATE.
     */
    private final static int LOADING = 1;
    private final static int REFRESH = 1;
    private final static int START = 0;
    private final static int GETDATE = 0;
    private FengyunPushAdapter adapter;
    /**
     * Starts at 1 and goes up by one on each pull-up load.
     */
    private int pageNo = 1;
    private int refreshState = START;
    private UpLoadRecycleView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private List<FengyunPushMsg> fyList = new ArrayList<>();
    private PushMsgReceiver receiver;
    private LinearLayout lyBack;
    private TextView tvFyName;
    private String spaceName;
    private String attentUserName;
    private String attentUserId;
    private ImageView ivUser;
    private int pageSize = 10;
    /**
     * Advances only once flag is true, and is sent as hisPageNo only in that mode.
     */
    private int hisPage = 1;
    private RelativeLayout rlBottom;
    /**
     * History mode flag; it is set to true only in onReceiveMsg and is never reset here.
     */
    boolean flag = false;
    Integer total = -1;
    boolean isFirst = true;
    /**
     * Taken from the latest response; the bottom bar is shown only when this is non-null and
     * non-zero.
     */
    private Integer storId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengyun_push);

        lyBack = findViewById(R.id.ly_back);
        tvFyName = findViewById(R.id.tv_fy_name);
        rlBottom = findViewById(vn.soltarix.mediapicker.R.id.rl_bottom);
        ivUser = findViewById(R.id.fengyun_user);
        recyclerView = findViewById(R.id.rc_push);
        linearLayoutManager = new LinearLayoutManager(FengyunPushActivity.this, LinearLayoutManager.VERTICAL, false);
        // Content is anchored to the bottom, so pages inserted at position 0 appear above the
        // items already shown.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setUpLoadListener(new UpLoadRecycleView.OnUpLoadListener() {
            @Override
            public void onLoad() {
                // Every load advances pageNo, and in history mode it advances hisPage too; for
                // example, the first load after history mode starts requests currentPage=2 and
                // hisPageNo=2.
                pageNo++;
                if (flag) {
                    hisPage++;
                }
                getData(START);
            }
        });

        rlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopFrontPageActivity.start(FengyunPushActivity.this, String.valueOf(storId));
            }
        });
        initData();
    }

    /**
     * The entity is sent as a Serializable extra because initData reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, FengyunUserEntity entity) {
        Intent intent = new Intent(context, FengyunPushActivity.class);
        intent.putExtra(AttentionEntity, entity);
        context.startActivity(intent);
    }

    private void initData() {
        // The extra is read without a null check, so this activity expects to be opened through
        // start().
        FengyunUserEntity entity = (FengyunUserEntity) getIntent().getSerializableExtra(AttentionEntity);
        attentUserId = entity.getAtdUserId() + "";
        spaceName = entity.getSpaceName();
        attentUserName = entity.getAtdUserName();

        tvFyName.setText(spaceName);
        //返回
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //查看空间
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FengyunDetailActivity.start(FengyunPushActivity.this, attentUserId, attentUserName);
            }
        });
        getData(START);

        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action finishes this screen.
        intentFilter.addAction("cancel_concern");
        receiver = new PushMsgReceiver();
        registerReceiver(receiver, intentFilter);
    }

    private void getData(int status) {
        // The query carries the current user's name and id, the followed account's id and its
        // URI-encoded name, and the current page; hisPageNo is added only in history mode.
        String url = MyApplication.N_HOST + "/attention/myAtdLastInfoList.vhtm?";
        StringBuilder builder = new StringBuilder(url);
        builder.append("myUserName=" + NewApplication.instance.getHmtUser().getUserid());
        builder.append("&myUserId=" + NewApplication.instance.getCurrentUser().getId());
        builder.append("&userId=" + attentUserId);
        builder.append("&userName=" + Uri.encode(attentUserName));
        builder.append("&currentPage=" + pageNo);
        String hisPageStr = "&hisPageNo=" + hisPage;
        if (flag) {
            builder.append(hisPageStr);
        }
        GetEntity getEntity = new GetEntity(this, status, FengyunPushEntity.class, builder.toString());
        HttpUtils.getInstance().getEntity(getEntity);
    }

    /**
     * Returns a list of the given size filled with new, empty FengyunPushMsg objects.
     */
    public List<FengyunPushMsg> getAList(int size) {
        List<FengyunPushMsg> list = new ArrayList<>();
        int itemsize = size;
        for (int i = 0; i < itemsize; i++) {
            FengyunPushMsg msg = new FengyunPushMsg();
            list.add(msg);
        }
        return list;
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        if (GETDATE == status) {
            FengyunPushEntity entity = (FengyunPushEntity) t;
            List<FengyunPushMsg> list = entity.getResInfo().getMyAtdLast();
            Integer infoTotal = entity.getResInfo().getInfototal();
            storId = entity.getResInfo().getStoreId();
            // The bar is made visible here but never hidden again, so once a store has been shown
            // it stays visible.
            if (storId != null && storId != 0) {
                rlBottom.setVisibility(View.VISIBLE);
            }
            // A missing page is treated as empty, so the addAll and insert calls below still work.
            if (list == null) {
                list = new ArrayList<>();
            }

            // The first response builds the adapter over fyList; later responses insert at the
            // top, so with 10 items already shown, a new page of 10 takes positions 0 to 9 and the
            // old items move to 10 to 19.
            if (adapter == null) {
                fyList.addAll(list);
                adapter = new FengyunPushAdapter(this, fyList);
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(new FengyunPushAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(FengyunPushMsg msg) {
                        String url = getMsgDetailUrl(msg);
                        ChciDetailActivity.start(FengyunPushActivity.this, msg.getUserName(), url);
                    }
                });
            } else {
                fyList.addAll(0, list);
                adapter.notifyItemRangeInserted(0, list.size());
            }

            // Pulling up stays possible unless history mode has reported an infototal of 0; in
            // that case the header view is hidden and loading stops.
            if (flag && infoTotal != null && infoTotal == 0) {
                if (adapter != null) {
                    adapter.setHeadView(false);
                }
                recyclerView.canLoad(false);
            } else {
                if (adapter != null) {
                    adapter.setHeadView(true);
                }
                recyclerView.canLoad(true);
            }


            //本页数据为0，且不是历史信息  开启历史信息
            if (entity.getResInfo().getTotal() == 0 && !flag) {
                // Because flag becomes true before the request is repeated, this switch happens at
                // most once; the repeat uses the same currentPage plus hisPageNo=hisPage.
                flag = true;
                getData(START);
            }
        }
    }


    /**
     * Only info_new_news, which maps to type 1, and info_new_product, which maps to type 2,
     * produce a URL; any other table gives an empty string.
     */
    private String getMsgDetailUrl(FengyunPushMsg msg) {
        String url = "";
        if ("info_new_news".equals(msg.getInfoTable())) {
            url = buildDetailUrl(msg, 1);
        } else if ("info_new_product".equals(msg.getInfoTable())) {
            url = buildDetailUrl(msg, 2);
        }
        return url;
    }

    private String buildDetailUrl(FengyunPushMsg msg, int type) {
        // The host is built from the message's user name, and SSOID carries the application's
        // ticket key.
        String host = msg.getUserName() + ".cloudsite.example";
        String url = "https://" + host + "/detail/jumpC001DetailNew.vhtm?SSOID=" +
                NewApplication.instance.getTicketKey() + "&infoId=" + msg.getInfoId() + "&type=" + type;
        // If the user name changes how the URL parses, for example by containing '/', then
        // Uri.parse reports a different host and an empty string is returned instead.
        if (!host.equalsIgnoreCase(Uri.parse(url).getHost())) {
            return "";
        }
        return url;
    }

    /**
     * Left empty, because this screen has no refresh indicator or state to reset.
     */
    @Override
    public void onFinished() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is non-null only after initData has registered it, so the unregister happens
        // only in that case.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Finishes the activity on any intent it receives; the "cancel_concern" filter set in initData
     * limits which intents those are.
     */
    class PushMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            FengyunPushActivity.this.finish();
        }
    }

}
