/*
 * Looks up a scanned phone by the code passed in the launching Intent's "data" extra, shows its
 * details, and offers one context action such as sell, repair, exchange or login. onCreate only
 * starts the lookup. The layout is set later, in initMessage, and only after a successful reply,
 * so failures show a dialog over an empty window. The reply's state picks a row set (tag), and
 * addType picks the action button's text. onClick then treats that text as the screen's current
 * mode. Two static fields carry a started exchange over to the next ScanActivity instance, and
 * isfinish makes the one-button dialog close the screen when it is dismissed.
 */
package com.belviro.android.hmt.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.adapter.ScanListAdapter;
import com.belviro.android.hmt.view.ContainsEmojiEditText;
import com.belviro.android.mall.activity.QcDecodeFailActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.entity.MailEntity;
import com.belviro.android.oa.entity.ScanEntity;

import java.util.HashMap;
import java.util.Map;

public class ScanActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mButtonBack;
    private TextView mTvRight;
    private TextView mTvCopy;
    private RecyclerView mRecyclerViewContent;
    private TextView mUpDate;
    /**
     * Assigned in getInfo's success callback; initMessage and addType dereference it, so they may
     * only run after that assignment.
     */
    private ScanEntity entity; // 网络数据实体
    private Dialog myDialog;
    private View mEtLine;
    /**
     * Parallel to tvRight: index i of each array forms one row passed to ScanListAdapter, so both
     * must have the same length for a given tag.
     */
    private String[] tvLeft; // 内容左侧数据
    private String[] tvRight; // 内容右侧数据
    /**
     * Chooses the row set in initMessage: 0, 1, 2 and 3 give 4, 5, 7 and 8 rows.
     */
    private int tag = 0;

    private ContainsEmojiEditText mEtContent; // 故障说明
    private EditText mEtWaybillNumber; // 快递运单号
    private TextView tvScanTitle;  // 标题
    private RelativeLayout mRlEt;
    private RelativeLayout mRlAddress;
    /**
     * Either "0" or "1", set by the mail question dialog and sent as the "post" parameter; "1"
     * also makes a waybill number mandatory in upInfo.
     */
    private String isPost = "0"; // 是否需要快递
    private TextView mFinishDate; // 换货确认
    /**
     * Static, so it outlives the instance that sets it: tapping 换货 sets it and closes the screen,
     * and the next ScanActivity reads it in addType to offer 确认换货 for the new phone.
     */
    private static boolean isChange = false;
    /**
     * When true, confirming the one-button dialog also finishes the activity.
     */
    private boolean isfinish = false;
    /**
     * Static partner of isChange: the code of the phone being exchanged, taken from mTvRight and
     * sent as oldSnCode by confirePhone.
     */
    private static String old_emei="";

    private TextView mTvReturnee;
    private TextView mTvReturnp;
    private TextView mTvReturna;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No setContentView here; views exist only once the lookup succeeds and initMessage runs.
        getInfo(); // 获取手机信息
    }

    private void initMessage() {

        // Must come before initView, whose findViewById calls need this layout.
        setContentView(R.layout.acyivity_scan);
        // 初始化UI控件
        initView();
        // 初始化item数据
        switch (tag) {
            case 0:
                tvLeft = new String[]{"版　　本", "入库时间", "销售状态", "健康状态"};
                tvRight = new String[]{entity.getResInfo().getVersion(), entity.getResInfo().getStoreDate(),
                        saleStateT(entity.getResInfo().getSaleState()), faultStateT(entity.getResInfo().getFaultState())};
                break;
            case 1:
                tvLeft = new String[]{"版　　本", "入库时间", "销售状态", "健康状态", "出售时间"};
                tvRight = new String[]{entity.getResInfo().getVersion(), entity.getResInfo().getStoreDate(),
                        saleStateT(entity.getResInfo().getSaleState()), faultStateT(entity.getResInfo().getFaultState()), entity.getResInfo().getSellDate()};
                break;
            case 2:
                tvLeft = new String[]{"版　　本", "入库时间", "销售状态", "健康状态", "出售时间", "激活时间", "绑定云号"};
                tvRight = new String[]{entity.getResInfo().getVersion(), entity.getResInfo().getStoreDate(),
                        saleStateT(entity.getResInfo().getSaleState()), faultStateT(entity.getResInfo().getFaultState()), entity.getResInfo().getSellDate(),
                        entity.getResInfo().getActiveDate(), entity.getResInfo().getBindName()};
                break;
            case 3:
                tvLeft = new String[]{"版　　本", "入库时间", "销售状态", "健康状态", "出售时间", "激活时间", "绑定云号", "申请时间"};
                tvRight = new String[]{entity.getResInfo().getVersion(), entity.getResInfo().getStoreDate(),
                        saleStateT(entity.getResInfo().getSaleState()), faultStateT(entity.getResInfo().getFaultState()), entity.getResInfo().getSellDate(),
                        entity.getResInfo().getActiveDate(), entity.getResInfo().getBindName(), entity.getResInfo().getApplyDate()};
                break;
        }
        //初始化RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerViewContent.setLayoutManager(manager);
        ScanListAdapter adapter = new ScanListAdapter(tvLeft, tvRight);
        mRecyclerViewContent.setAdapter(adapter);
        // 添加右上角 功能选项
        addType();
    }

    /**
     * 解析销售状态
     */
    private String saleStateT(Integer saleState) {
        // Codes 0, 1, 3 and 4 map to labels; any other value reaches the final return null.
        switch (saleState) {
            case 0:
                return "未出库";

            case 1:
                return "待售";

            case 2:
                break;

            case 3:
                return "已售";

            case 4:
                return "返厂";

        }
        return null;
    }

    /**
     * 解析健康状态
     */
    private String faultStateT(Integer faultState) {
        // Only 0 counts as healthy; for example 0 gives 正常 and 5 gives 故障.
        return faultState == 0 ? "正常" : "故障";
    }

    /**
     * 添加右上角 功能选项
     */
    private void addType() {
        // Logged out: the button becomes a login entry. Logged in but not the phone's seller: the
        // button is hidden.
        if (NewApplication.instance.isLogin()) {
            if (!entity.getResInfo().isBelongSaler()) {
                mUpDate.setVisibility(View.GONE);
            } else {
                // An unsold, unshipped phone leaves the button as the layout defines it.
                if (entity.getResInfo().getState().equals("NO_OUTPUT")) {
                    // 未出库：不改变功能选项
                } else if (entity.getResInfo().getState().equals("SOLD")) {
                    mUpDate.setText("申请维修");
                    mUpDate.setVisibility(View.VISIBLE);
                } else if (entity.getResInfo().getState().equals("APPLYING")) {
                    mUpDate.setText("维修进度咨询");
                    mUpDate.setVisibility(View.VISIBLE);
                } else if (entity.getResInfo().getState().equals("ALLOW_EXCHANGE")) {
                    mUpDate.setText("换货");
                    mUpDate.setVisibility(View.VISIBLE);
                    // In the exchange state, the finishDate button is shown only while activeState
                    // is 0.
                    if (entity.getResInfo().getActiveState() == 0) {
                        mFinishDate.setVisibility(View.VISIBLE);
                    }else{
                        mFinishDate.setVisibility(View.GONE);
                    }
                } else if (isChange && entity.getResInfo().getState().equals("NO_SELL")) {
                    mUpDate.setText("确认换货");
                    mUpDate.setVisibility(View.VISIBLE);
                } else if(!isChange && entity.getResInfo().getState().equals("NO_SELL")){
                    mUpDate.setText("出售");
                    mUpDate.setVisibility(View.VISIBLE);
                }
                else {
                    mUpDate.setVisibility(View.GONE);
                }
            }
        } else {
            mUpDate.setText("登录");
            mUpDate.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        mButtonBack = (LinearLayout) findViewById(R.id.button_back);
        mButtonBack.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvCopy = (TextView) findViewById(R.id.tvCopy);
        mTvCopy.setOnClickListener(this);
        mUpDate = (TextView) findViewById(R.id.upDate);
        mUpDate.setOnClickListener(this);
        mRecyclerViewContent = (RecyclerView) findViewById(R.id.recyclerViewContent);
        mEtContent = (ContainsEmojiEditText) findViewById(R.id.etContent);
        mEtLine = findViewById(R.id.etLine);
        mEtWaybillNumber = (EditText) findViewById(R.id.etWaybillNumber);
        mRlEt = (RelativeLayout) findViewById(R.id.rl_et);
        tvScanTitle = (TextView) findViewById(R.id.tv_scan_title);
        mRlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        mFinishDate = (TextView)(findViewById(R.id.finishDate));
        mFinishDate.setOnClickListener(this);
        // The scanned code shown here is also the clipboard source and the value stored in
        // old_emei when an exchange starts.
        mTvRight.setText(getIntent().getStringExtra("data"));

        mTvReturnee = (TextView) findViewById(R.id.tv_returnee);
        mTvReturnp = (TextView) findViewById(R.id.tv_returnp);
        mTvReturna = (TextView) findViewById(R.id.tv_returna);

    }

    private void getInfo() {
        // Fetches the phone record by the scanned code. Any successful reply either opens the
        // detail view or redirects; failures show a closing dialog.
        String url = MyApplication.MY_SCAN + "/getBySnCode";
        Map<String, String> params = new HashMap<String, String>();
        params.put("snCode", getIntent().getStringExtra("data"));
        HttpManager.getInstance().post(url, params, new BaseCallBack<ScanEntity>() {

            @Override
            public void onFailure(int statusCode, Exception e) {
                // Set before the dialog so that dismissing it leaves the screen, which has no
                // layout yet.
                isfinish=true;
                showSingleDialog("暂无网络！");
            }

            @Override
            public void onSuccess(ScanEntity response) {
                entity = response;
                if (entity.getState() == 0) { // 0 成功

                    // Codes the store has no record of go to the decode-failure screen with an
                    // empty "data" extra, and this screen closes.
                    if (entity.getResInfo().getState().equals("NO_STORE")) {
                        Intent intent = new Intent(ScanActivity.this, QcDecodeFailActivity.class);
                        intent.putExtra("data", "");
                        startActivity(intent);
                        finish();
                    } else if (entity.getResInfo().getState().equals("NO_OUTPUT")) {
                        tag = 0;
                        initMessage();
                    } else if (entity.getResInfo().getState().equals("NO_SELL")) {
                        tag = 0;
                        initMessage();
                    } else if (entity.getResInfo().getState().equals("SOLD")) {
                        // A sold phone shows activation and binding rows (tag 2) only once
                        // activeState is nonzero.
                        if (entity.getResInfo().getActiveState() == 0) {
                            tag = 1;
                        } else {
                            tag = 2;
                        }
                        initMessage();
                    } else if (entity.getResInfo().getState().equals("ALLOW_EXCHANGE")) {
                        tag = 2;
                        initMessage();
                    } else if (entity.getResInfo().getState().equals("FAULT")) {
                        tag = 0;
                        initMessage();
                    } else if (entity.getResInfo().getState().equals("APPLYING")) {
                        tag = 3;
                        initMessage();
                    } else {
                        tag = 0;
                        initMessage();
                    }
                } else {
                    // Server-side refusal: shows its message and closes on dismiss.
                    isfinish = true;
                    showSingleDialog(entity.getStateInfo());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same logic as the button_back branch of onClick. Text 提交 means the repair form is open,
        // so back returns to the detail list and clears the form instead of leaving.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (mUpDate != null && mUpDate.getVisibility() == View.VISIBLE) {
                if (mUpDate.getText().toString().equals("提交")) {
                    mUpDate.setText("申请维修");
                    tvScanTitle.setText("扫一扫");
                    mRecyclerViewContent.setVisibility(View.VISIBLE);
                    mRlEt.setVisibility(View.GONE);
                    mRlAddress.setVisibility(View.GONE);
                    mEtContent.setText("");
                    mEtWaybillNumber.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The window token of the fault text field is used to close the keyboard
                        // that may still be showing for the form.
                        imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                    }

                } else {
                    // 重置换货信息
                    if(isChange){
                        isChange = false;
                        old_emei = "";
                    }
                    finish();
                }
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Mirrors onKeyDown's back handling so both exits behave the same.
            case R.id.button_back: // 关闭
                if (mUpDate.getVisibility() == View.VISIBLE) {
                    if (mUpDate.getText().toString().equals("提交")) {
                        mUpDate.setText("申请维修");
                        tvScanTitle.setText("扫一扫");
                        mRecyclerViewContent.setVisibility(View.VISIBLE);
                        mRlEt.setVisibility(View.GONE);
                        mRlAddress.setVisibility(View.GONE);
                        mEtContent.setText("");
                        mEtWaybillNumber.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                        }

                    } else {
                        // 重置换货信息
                        if(isChange){
                            isChange = false;
                            old_emei = "";
                        }
                        finish();
                    }
                } else {
                    finish();
                }
                break;

            // Sends an empty new code and the current code as the old one. isfinish is set first,
            // so the result dialog closes the screen whether or not the request succeeds.
            case R.id.finishDate: // 换货确认
                isfinish = true;
                confirePhone("",getIntent().getStringExtra("data"));
                break;
            case R.id.tvCopy: // 复制
                //获取剪贴板管理器：
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the scanned code shown in mTvRight, trimmed, to the clipboard.
                cmb.setText(mTvRight.getText().toString().trim());
                ToastTools.show(this,"复制成功");
                break;

            case R.id.upDate:
                if (NewApplication.instance.isLogin()) {
                    if (mUpDate.getVisibility() == View.VISIBLE) {

                        // The button text is the mode: each label set by addType, onKeyDown or
                        // showDialog selects one branch here.
                        switch (mUpDate.getText().toString()) {
                            case "换货":
                                // finish() does not stop this method, so the static flags below
                                // are still set; they are read by the next ScanActivity after the
                                // replacement phone is scanned.
                                finish();
                                // 换货
                                isChange = true;
                                old_emei = mTvRight.getText().toString();
                                break;
                            case "申请维修":

                                // The listeners in showDialog recognise this prompt by its exact
                                // text, so the two must match.
                                showDialog("是否需要邮寄？", "否", "是");

                                break;
                            case "维修进度咨询":
                                getMailInfo();
                                break;
                            case "提交":
                                // 提交维修申请
                                upInfo();
                                break;
                            case "出售":
                                // 出售
                                showDialog("确定出售该手机？", "取消", "确定");
                                break;
                            case "确认换货":

                                // 确认换货
                                confirePhone(getIntent().getStringExtra("data"),old_emei);
                                break;
                        }
                    }
                } else {
                    Intent user = new Intent(this, LoginActivity.class);
                    // Request code 100 is the one onActivityResult checks to reload after login.
                    startActivityForResult(user, 100);
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent is ignored even if it is RESULT_OK, so the screen is not
        // reloaded in that case.
        if (data == null) {
            return;
        } else {
            if (requestCode == 100 && resultCode == RESULT_OK) {
                // Reloads the record so addType redraws the button for the now logged-in user.
                getInfo();
            }
        }
    }

    private void getMailInfo() {
        // Posts with no parameters. The reply is used in two ways, chosen by the button text when
        // it arrives.
        String url = MyApplication.MY_SCAN + "/getContact";
        Map<String, String> params = new HashMap<String, String>();
        HttpManager.getInstance().post(url, params, new BaseCallBack<MailEntity>() {

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastTools.show("暂无网络！");
            }

            @Override
            public void onSuccess(MailEntity response) {
                if (response.getState() == 0) {
                    // 维修进度咨询
                    if (mUpDate.getText().toString().equals("维修进度咨询")) {
                        showDialog(response.getResInfo().getPhone(), "取消", "呼叫");
                    } else { // 显示邮寄地址
                        mTvReturnee.setText(response.getResInfo().getBackName());
                        mTvReturnp.setText(response.getResInfo().getBackPhone());
                        mTvReturna.setText(response.getResInfo().getBackAddress());
                    }

                }
            }
        });
    }

    /**
     * 换货确认
     */
    private void confirePhone(String l,String r) {
        // Moves the record from the old phone code to the new one. The server's stateInfo is shown
        // either way.
        String url = MyApplication.MY_SCAN + "/transferPhone";
        Map<String, String> params = new HashMap<String, String>();
        params.put("snCode", l);//新手机emei
        params.put("oldSnCode", r);//旧手机emei
        HttpManager.getInstance().post(url, params, new BaseCallBack<ScanEntity>() {

            @Override
            public void onFailure(int statusCode, Exception e) {
                showSingleDialog("暂无网络！");
            }

            @Override
            public void onSuccess(ScanEntity response) {
                if (response.getState() == 0) {
                    // Success clears the exchange state and arms isfinish; on failure the dialog
                    // leaves the screen open so the user can retry.
                    isChange = false;
                    old_emei="";
                    isfinish=true;

                }
                showSingleDialog(response.getStateInfo());

            }
        });
    }

    /**
     * 提交维修申请
     */
    private void upInfo() {
        // Validation happens before the request. Each early return leaves the form open with a
        // toast.
        String url = MyApplication.MY_SCAN + "/applyRepair";
        Map<String, String> params = new HashMap<String, String>();
        params.put("snCode", getIntent().getStringExtra("data"));
        params.put("post", isPost);// 是否需要邮寄  （1需要）
        // 没有故障说明
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            ToastTools.show("请填写故障说明");
            return;
        }
        params.put("note", mEtContent.getText().toString().trim()); // 故障说明
        // 需要邮寄必须有运单号
        if (isPost.equals("1")) {
            if (TextUtils.isEmpty(mEtWaybillNumber.getText().toString().trim())) {
                ToastTools.show("请填写运单号");
                return;
            }
            params.put("postCode", mEtWaybillNumber.getText().toString().trim()); // 运单号
        }
        HttpManager.getInstance().post(url, params, new BaseCallBack<ScanEntity>() {

            @Override
            public void onFailure(int statusCode, Exception e) {
                showSingleDialog("暂无网络！");
            }

            @Override
            public void onSuccess(ScanEntity response) {
                if (response.getState() == 0) {
                    isfinish = true;
                }
                // 显示申请处理结果
                showSingleDialog(response.getStateInfo());
            }
        });
    }

    /**
     * 出售手机
     */
    private void sellInfo() {
        String url = MyApplication.MY_SCAN + "/sell";
        Map<String, String> params = new HashMap<String, String>();
        params.put("snCode", getIntent().getStringExtra("data"));
        HttpManager.getInstance().post(url, params, new BaseCallBack<ScanEntity>() {

            @Override
            public void onFailure(int statusCode, Exception e) {
                showSingleDialog("暂无网络！");
            }

            @Override
            public void onSuccess(ScanEntity response) {
                if (response.getState() == 0) {
                    isfinish = true;
                }
                showSingleDialog(response.getStateInfo());
            }
        });
    }

    /**
     * @param sContent 提示消息
     * @param sLeft    左侧按钮文字
     * @param sRight   右侧按钮文字
     */
    private void showDialog(String sContent, String sLeft, String sRight) {
        // Kept in a field so the anonymous listeners below can dismiss it; each call replaces it
        // with a new dialog.
        myDialog = new Dialog(this, R.style.MyDialogStyle);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.r_dialogview);
        TextView dContent = (TextView) myDialog.findViewById(R.id.dialog_content);
        TextView dCancle = (TextView) myDialog.findViewById(R.id.dialog_cancle);
        TextView dConfirm = (TextView) myDialog.findViewById(R.id.dialog_confirm);
        View dLine = myDialog.findViewById(R.id.dialog_line);
        // 左侧按钮  点击事件
        dCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // The message text doubles as the dialog's kind: only the mail question reacts to
                // the left button. Here the left button means no mail, so the form opens without
                // waybill and address.
                if (sContent.equals("是否需要邮寄？")) {
                    isPost = "0";
                    mUpDate.setText("提交");
                    tvScanTitle.setText("维修申请");
                    mRecyclerViewContent.setVisibility(View.GONE);
                    mRlEt.setVisibility(View.VISIBLE);
                    mEtLine.setVisibility(View.GONE);
                    mEtWaybillNumber.setVisibility(View.GONE);
                    mRlAddress.setVisibility(View.GONE);
                }
            }
        });
        // 右侧按钮  点击事件
        dConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // 出售
                if (sContent.equals("确定出售该手机？")) {
                    sellInfo();
                }
                if (sContent.equals("是否需要邮寄？")) {
                    // Yes to mail: shows the waybill and address fields and loads the return
                    // contact. Because the button already reads 提交, getMailInfo fills those fields
                    // instead of opening a dialog.
                    isPost = "1";
                    mUpDate.setText("提交");
                    tvScanTitle.setText("维修申请");
                    mRecyclerViewContent.setVisibility(View.GONE);
                    mRlEt.setVisibility(View.VISIBLE);
                    mEtLine.setVisibility(View.VISIBLE);
                    mEtWaybillNumber.setVisibility(View.VISIBLE);
                    mRlAddress.setVisibility(View.VISIBLE);
                    getMailInfo();
                }
                // 拨号
                if (mUpDate.getText().toString().equals("维修进度咨询")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in,
                    // without placing the call.
                    Uri data = Uri.parse("tel:" + sContent);
                    intent.setData(data);
                    startActivity(intent);
                }

            }
        });
        dContent.setText(sContent);

        // An empty left label hides the left button and its divider, leaving a single button.
        if (TextUtils.isEmpty(sLeft)) {
            dCancle.setVisibility(View.GONE);
            dLine.setVisibility(View.GONE);
        } else {
            dCancle.setText(sLeft);
        }
        dConfirm.setText(sRight);
        myDialog.show();
    }

    /**
     * 单按钮 提示框
     *
     * @param sContent 提示消息
     */
    private void showSingleDialog(String sContent) {
        // A local final dialog rather than the field, so it does not replace myDialog and its own
        // listener can dismiss it.
        final Dialog myD = new Dialog(this, R.style.MyDialogStyle);
        myD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myD.setContentView(R.layout.r_dialogview);
        TextView dContent = (TextView) myD.findViewById(R.id.dialog_content);
        TextView dCancle = (TextView) myD.findViewById(R.id.dialog_cancle);
        TextView dConfirm = (TextView) myD.findViewById(R.id.dialog_confirm);
        View dLine = myD.findViewById(R.id.dialog_line);
        // 右侧按钮  点击事件
        dConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myD.dismiss();
                // Screens whose request ended the flow (finished exchange, repair filed, sale
                // made, failed lookup) close here; others stay open for another try.
                if (isfinish) {
                    finish();
                }
            }
        });

        dContent.setText(sContent);

        dCancle.setVisibility(View.GONE);
        dLine.setVisibility(View.GONE);
        dConfirm.setText("知道了");

        myD.show();
    }

}
