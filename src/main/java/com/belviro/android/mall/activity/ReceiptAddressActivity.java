/*
 * Lists the user's delivery addresses and lets them add, edit or delete one. When opened with an
 * "address" extra, it also lets them pick one to send back to the caller. onCreate reads the
 * extras, wires listeners and requests the list; network replies arrive in DealData keyed by
 * RECEIPT_ADDRESS or DELETE_ADDRESS, while adds and edits go through AddReceiptActivity and come
 * back in onActivityResult. receiptList is the shared model for the adapter, the empty-state
 * panel, deletion and selection. Title back, system back and picking an item each return RESULT_OK
 * with isDeleteCurrent, telling the caller whether the address it passed as addressId was deleted
 * here.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.adapter.ReceiptAddressAdapter;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.mall.entity.ReceiptAddressEvent;
import com.belviro.android.mall.entity.ReceiptEntity;
import com.belviro.android.mall.entity.ReceiptEntityResInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 我的地址
 */
public class ReceiptAddressActivity extends BaseActivity implements View.OnClickListener, ReceiptAddressAdapter.EditOrDeleteAddress, AdapterView.OnItemClickListener {

    private TextView adress_finish;
    private TextView adress_name;
    private RelativeLayout back_malls;
    private List<ReceiptEntityResInfo> receiptList;
    private ListView receiptAddressListview;
    private ReceiptAddressAdapter receiptAddressAdapter;
    private LinearLayout ll_no_receipt_address;
    private Button add_address_now;
    private ImageView adress;
    private ImageView top_iv_right;
    private View popupWindow_view;
    private Button cancle_delete;
    private Button confirm_delete;
    private PopupWindow deleteAddressPopupWindow;
    /**
     * Non-null when the caller passed the "address" extra; this turns on item selection and
     * changes what the title button sends to AddReceiptActivity.
     */
    private String fromArea;

    /**
     * Id of the address the caller is currently using; each deleted address is compared against
     * it.
     */
    private String addressId;
    private String receiptAddressUrl = MyApplication.MALL_HOST + "/address/addressShow";
    private String deleteAddressUrl = MyApplication.MALL_HOST + "/address/addressDel";
    /**
     * The first two values tag the network replies handled in DealData; the third is the request
     * code for AddReceiptActivity.
     */
    private static final int RECEIPT_ADDRESS = 1;
    private static final int DELETE_ADDRESS = 2;
    private static final int ADD_OR_EDIT_ADDRESS = 3;
    /**
     * Address awaiting deletion. deleteAddress sets it when the popup opens, the confirm button
     * sends it, and it is removed from the list when the delete reply arrives.
     */
    private ReceiptEntityResInfo receiptEntityResInfo;

    //是否删除了当前使用的地址
    private boolean deleteCurrentReAddress = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_address);
        // getDataFromIntent must run before initListners, which reads fromArea to decide whether
        // rows are selectable.
        initViews();
        getDataFromIntent();
        initListners();
        initData();
    }

    private void initViews() {
        //标题栏
        adress_finish = (TextView) findViewById(R.id.adress_finish);
        adress_finish.setText("添加");
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("我的地址");
        back_malls = (RelativeLayout) findViewById(R.id.back_malls);
        //内容
        receiptAddressListview = (ListView) findViewById(R.id.receiptaddress_listview);
        ll_no_receipt_address = (LinearLayout) findViewById(R.id.ll_no_receipt_address);
        add_address_now = (Button) findViewById(R.id.add_address_now);
        // The confirm popup's content is inflated once here and reused by every PopupWindow that
        // deleteAddress creates.
        popupWindow_view = getLayoutInflater().inflate(R.layout.pop_add_receipt_address, null, false);
        TextView delete_message = (TextView) popupWindow_view.findViewById(R.id.delete_message);
        delete_message.setText("是否删除该收货地址?");
        cancle_delete = (Button) popupWindow_view.findViewById(R.id.cancle_delete);
        confirm_delete = (Button) popupWindow_view.findViewById(R.id.confirm_delete);
        // Starts empty so that an added address can be inserted before the first reply arrives.
        receiptList = new ArrayList<>();
    }

    private void initListners() {
        adress_finish.setOnClickListener(this);
        cancle_delete.setOnClickListener(this);
        confirm_delete.setOnClickListener(this);
        back_malls.setOnClickListener(this);
        // Rows respond to taps only in pick mode.
        if (fromArea != null) {
            receiptAddressListview.setOnItemClickListener(this);
        }

        add_address_now.setOnClickListener(this);
    }

    private void initData() {
        getReceiptFromNet();
    }

    /**
     * 从网络获取收货地址
     */
    private void getReceiptFromNet() {

        RequestParams params = new RequestParams(receiptAddressUrl);
        params.addQueryStringParameter("wd", "xUtils");
        // Requests use a fixed token of "1", and the reply is parsed as ReceiptEntity.
        params.addBodyParameter("token", "1");
        //设置请求超时响应时间
        params.setConnectTimeout(8000);
        // Allows up to 5 retries on top of the 8000 ms connect timeout.
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this, RECEIPT_ADDRESS, ReceiptEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address_now:
                Intent addIntent = new Intent(this, AddReceiptActivity.class);
                addIntent.putExtra("type", "add_address");
                startActivityForResult(addIntent, ADD_OR_EDIT_ADDRESS);
                break;
            case R.id.adress_finish:
                Intent intent = new Intent(this, AddReceiptActivity.class);
                // Outside pick mode the title button adds an address; in pick mode it sends
                // no_change_address together with fromArea.
                if (fromArea == null) {
                    intent.putExtra("type", "add_address");
                } else {
                    intent.putExtra("type", "no_change_address");
                    intent.putExtra("fromArea", fromArea);
                }
                startActivityForResult(intent, ADD_OR_EDIT_ADDRESS);

                break;
            case R.id.back_malls:
                Intent commitIntent = new Intent(this, CommitOrderActivity.class);
                commitIntent.putExtra("isDeleteCurrent",deleteCurrentReAddress);
                // The caller always gets isDeleteCurrent, even when no address
                // was chosen.
                setResult(RESULT_OK, commitIntent);
                finish();

                break;
            case R.id.cancle_delete:
                if (deleteAddressPopupWindow != null && deleteAddressPopupWindow.isShowing()) {
                    deleteAddressPopupWindow.dismiss();
                }
                break;
            case R.id.confirm_delete:

                // Needs deleteAddress to have chosen an address first; the popup stays open until
                // the delete reply dismisses it.
                if (receiptList != null && receiptEntityResInfo != null) {
                    RequestParams params = new RequestParams(deleteAddressUrl);
                    params.addQueryStringParameter("wd", "xUtils");
                    params.addBodyParameter("addressId", receiptEntityResInfo.getId());
                    params.addBodyParameter("token", "1");
                    //设置请求超时响应时间
                    params.setConnectTimeout(8000);
                    params.setMaxRetryCount(5);
                    PostEntity postEntity = new PostEntity(this, DELETE_ADDRESS, AddressEntity.class, params);
                    HttpUtils.getInstance().postEntity(postEntity);
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        Intent commitIntent = new Intent(this, CommitOrderActivity.class);
        commitIntent.putExtra("isDeleteCurrent",deleteCurrentReAddress);
        setResult(RESULT_OK, commitIntent);
        finish();
    }

    /**
     * 改变背景为透明效果
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole window: 0.6 while the delete popup is open, and back to 1 when it is
        // dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Override
    public void editAddress(ReceiptEntityResInfo receiptEntityResInfo) {
        Intent intent = new Intent(this, AddReceiptActivity.class);
        // Sends the existing address as originaladdress; the edited result comes back in
        // onActivityResult under the same request code as adds.
        intent.putExtra("type", "edit_address");
        intent.putExtra("originaladdress", receiptEntityResInfo);
        startActivityForResult(intent, ADD_OR_EDIT_ADDRESS);
    }

    @Override
    public void deleteAddress(ReceiptEntityResInfo receiptEntityResInfo) {
        this.receiptEntityResInfo = receiptEntityResInfo;
        // A new popup, 260 dp wide, is built around the shared popup view for each delete request.
        deleteAddressPopupWindow = new PopupWindow(popupWindow_view, DiPUtils.dip2px(this, 260), WindowManager.LayoutParams.WRAP_CONTENT, true);
        // The background drawable plus outside-touchable let a tap outside close the popup, and
        // the dismiss listener then restores full brightness.
        deleteAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        deleteAddressPopupWindow.setFocusable(true);
        deleteAddressPopupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.6f);
        deleteAddressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变化
                backgroundAlpha(1f);
            }
        });
        deleteAddressPopupWindow.showAtLocation(receiptAddressListview, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean isAddressEnabled(ReceiptEntityResInfo receiptEntityResInfo) {
        // Every address is reported as enabled.
        return true;
    }

    @Override
    protected void DealData(Object t, int params) {
        switch (params) {
            case RECEIPT_ADDRESS:
                ReceiptEntity receiptEntity = (ReceiptEntity) t;
                // A null result is treated as an empty list, which shows the no-address panel and
                // stops here.
                receiptList = receiptEntity.getResInfo();
                if (receiptList == null) {
                    receiptList = new ArrayList<>();
                }
                if (receiptList == null || receiptList.isEmpty()) {
                    receiptAddressListview.setVisibility(View.GONE);
                    ll_no_receipt_address.setVisibility(View.VISIBLE);
                    return;
                }
                // The adapter is created only on the first non-empty reply and is registered for
                // the edit and delete callbacks.
                if (receiptAddressAdapter == null) {
                    receiptAddressAdapter = new ReceiptAddressAdapter(this, receiptList);
                    receiptAddressListview.setAdapter(receiptAddressAdapter);
                    receiptAddressAdapter.setOnclick(this);
                } else {
                    receiptAddressAdapter.notifyDataSetChanged();
                }
                break;
            case DELETE_ADDRESS:
                // Removal relies on ReceiptEntityResInfo.equals against the stored object; the
                // list or the empty panel is then shown depending on what remains.
                receiptList.remove(receiptEntityResInfo);
                receiptAddressAdapter.notifyDataSetChanged();
                if (deleteAddressPopupWindow != null && deleteAddressPopupWindow.isShowing()) {
                    deleteAddressPopupWindow.dismiss();
                }
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                if (receiptList == null || receiptList.isEmpty()) {
                    receiptAddressListview.setVisibility(View.GONE);
                    ll_no_receipt_address.setVisibility(View.VISIBLE);
                } else {
                    receiptAddressListview.setVisibility(View.VISIBLE);
                    ll_no_receipt_address.setVisibility(View.GONE);
                }

                //当删除当前使用的地址时缓存
                if (addressId != null && addressId.equals(receiptEntityResInfo.getId())) {
                    // Example: the screen was opened with addressId "12"; deleting the address
                    // whose id is "12" sets the flag, so the caller learns that its chosen address
                    // is gone.
                    deleteCurrentReAddress = true;
                }
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no data intent changes nothing; resultCode itself is never
        // checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case ADD_OR_EDIT_ADDRESS:
                ReceiptEntityResInfo receiptEntityResInfo = (ReceiptEntityResInfo) data.getSerializableExtra("receiptEntityResInfo");
                if (receiptEntityResInfo != null) {
                    // With no adapter yet, the new address becomes the first row and the adapter
                    // is created around the list.
                    if (receiptAddressAdapter == null) {
                        receiptList.add(0, receiptEntityResInfo);
                        receiptAddressAdapter = new ReceiptAddressAdapter(this, receiptList);
                        receiptAddressListview.setAdapter(receiptAddressAdapter);
                        receiptAddressAdapter.setOnclick(this);
                    } else {
                        // contains uses equals, but removal matches on getId, so every row with
                        // the returned id is dropped before the address goes to the top. Example:
                        // [A id 5, B id 7] plus an edited B with id 7 becomes [B, A].
                        if (!receiptList.isEmpty() && receiptList.contains(receiptEntityResInfo)) {
                            Iterator<ReceiptEntityResInfo> iterator = receiptList.iterator();
                            while (iterator.hasNext()) {
                                ReceiptEntityResInfo tempReceiptEntityResInfo = iterator.next();
                                if (tempReceiptEntityResInfo.getId().equals(receiptEntityResInfo.getId())) {
                                    iterator.remove();
                                }
                            }
                            receiptList.add(0, receiptEntityResInfo);
                        } else {
                            // If equals finds no match, the address is simply added at the top.
                            receiptList.add(0, receiptEntityResInfo);
                        }
                        receiptAddressAdapter.notifyDataSetChanged();
                    }
                }
                if (receiptList == null || receiptList.isEmpty()) {
                    receiptAddressListview.setVisibility(View.GONE);
                    ll_no_receipt_address.setVisibility(View.VISIBLE);
                } else {
                    receiptAddressListview.setVisibility(View.VISIBLE);
                    ll_no_receipt_address.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * 把当前选择的地址返回
         */
        ReceiptEntityResInfo receiptEntityResInfo = receiptList.get(position);
        // position indexes receiptList directly, so rows must map one to one onto the list; the
        // chosen address and the delete flag go back to the caller.
        Intent intent = new Intent(this, CommitOrderActivity.class);
        intent.putExtra("receiptEntityResInfo", receiptEntityResInfo);
        intent.putExtra("isDeleteCurrent",deleteCurrentReAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void getDataFromIntent() {
        Intent intent = getIntent();
        // "address" marks pick mode and addressId names the current address; the delete flag
        // starts false on each launch.
        fromArea = intent.getStringExtra("address");
        addressId = intent.getStringExtra("addressId");
        deleteCurrentReAddress = false;
    }

    @Override
    protected void connectFailed() {
        // On a failed request the placeholder appears only when nothing is loaded; a list already
        // shown is kept.
        if (receiptList == null || receiptList.isEmpty()) {
            receiptAddressListview.setVisibility(View.GONE);
            ll_no_receipt_address.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts ReceiptAddressEvent each time the screen stops with no addresses, including when
        // AddReceiptActivity is opened on top of an empty list.
        if (receiptList == null || receiptList.isEmpty()) {
            EventBus.getDefault().post(new ReceiptAddressEvent());
        }
    }
}
