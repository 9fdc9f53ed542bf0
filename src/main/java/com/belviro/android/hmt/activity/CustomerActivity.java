/*
 * Shows the list of online customer-service accounts and opens a chat with the one tapped.
 * onCreate binds the views and sets up the list layout. Every onResume refetches the list from the
 * server and installs a fresh adapter whose item clicks come back to onitemClick. A click first
 * requires a login and a network and refuses a chat with oneself. It then looks up the local
 * friend table through isFriend to choose the name passed to the chat screen.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.adapter.CustomerAdapter;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.CustomerEntity;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.mall.utils.ToastTools;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 在线客服
 */
public class CustomerActivity extends BaseActivity implements CustomerAdapter.onItemClick {
    /**
     * Local database handle from Dbutils, set in onCreate and used by isFriend to query the friend
     * table.
     */
    private DbManager dm;
    private CustomerAdapter adapter;

    @BindView(R.id.tv_title_cloud)
    TextView tvTitleCloud;
    @BindView(R.id.rv_customer)
    RecyclerView rvCustomer;
    @BindView(R.id.iv_back_cloud)
    ImageView ivBackCloud;
    /**
     * Row last found by isFriend. onitemClick reads its mark name right after isFriend returns
     * true, so that call must come first.
     */
    private ContactPersonFriend contactPersonFriend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);
        tvTitleCloud.setText("在线客服");
        dm = Dbutils.getInstance().getDM();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched here rather than in onCreate, so the list reloads each time the screen comes
        // back to the front.
        initData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCustomer.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        HttpManager.getInstance().get(MyApplication.HMT_HOST + "/getOnlineService.do", new BaseCallBack<CustomerEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                ToastTools.show(CustomerActivity.this, "获取信息失败，请检查网络");
            }

            @Override
            public void onSuccess(CustomerEntity customerEntity) {
                // Only state 0 fills the list. Any other state leaves the current list as it is
                // and shows no message.
                if (customerEntity.getState() == 0) {
                    CustomerEntity.ResInfoBean resInfo = customerEntity.getResInfo();
                    List<CustomerEntity.ResInfoBean.OnlineServicesBean> onlineServices = resInfo.getOnlineServices();
                    // A new adapter replaces the old one on each load, and the listener is set on
                    // it so that taps reach onitemClick.
                    adapter = new CustomerAdapter(onlineServices, CustomerActivity.this);
                    rvCustomer.setAdapter(adapter);
                    adapter.setListener(CustomerActivity.this);
                }
            }
        });
    }

    // 是否是好友
    private boolean isFriend(String friendName) {
        try {
            // Matches both the friend name and the logged-in user's id, so the same friend saved
            // under another user doesn't count. A database error is treated as not a friend.
            contactPersonFriend =
                    dm.selector(ContactPersonFriend.class).where("friendName", "=", friendName).and("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        if (contactPersonFriend != null) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_back_cloud)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onitemClick(CustomerEntity.ResInfoBean.OnlineServicesBean onlineServicesBean, CustomerAdapter.ViewHodler viewHolder) {
        // When not logged in, this only opens the login screen; the chat is not opened afterwards.
        if (!NewApplication.instance.isLogin()) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
        } else {
            if (!isNetworkAvailable()) {
                ToastTools.show(this, "无法连接服务器，请检查网络");
                return;
            }
            // Compares the service account with the current user's id, because a chat with one's
            // own account can't be held.
            if (onlineServicesBean.getUserName().equals(NewApplication.instance.getHmtUser().getUserid())) {
                ToastTools.show(this, "自己跟自己无法聊天");
            } else {
                Intent intent = new Intent(this, ChatActivityNew.class);
                // A friend is shown with the mark name saved in the friend table, and anyone else
                // with the service's nickname. The head picture and user name always come from the
                // list item.
                if (isFriend(onlineServicesBean.getUserName())) {
                    ContactPersonFriend friend = new ContactPersonFriend(onlineServicesBean.getHeadPic(), contactPersonFriend.getMarkName(), onlineServicesBean.getUserName());
                    intent.putExtra("contactPerson", friend);
                } else {
                    ContactPersonFriend friend = new ContactPersonFriend(onlineServicesBean.getHeadPic(), onlineServicesBean.getNickName(), onlineServicesBean.getUserName());
                    intent.putExtra("contactPerson", friend);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * 检测网络是否可用
     */
    public boolean isNetworkAvailable() {
        // Returns false when there is no connectivity service, no active network, or the active
        // network reports itself unavailable.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {

            // 获取NetworkInfo对象
            NetworkInfo networkinfo = cm.getActiveNetworkInfo();

            if (networkinfo == null || !networkinfo.isAvailable()) {
                return false;
            } else {
                return true;
            }
        }

    }
}
