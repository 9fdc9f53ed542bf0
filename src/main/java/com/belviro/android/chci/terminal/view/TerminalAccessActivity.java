/*
 * Runs the application form for terminal access: it gathers the site name, industry, area,
 * contact, remark and option flags, checks them, optionally confirms a pay password, and submits
 * through TermialRequestPresenter.applyAction. The results come back as EventBus events and drive
 * the next screen. Photo and verification state is shared with QualityVerifyActivity through the
 * TermRequestBeanDao singleton. The chosen area is persisted in preferences under title_key, and
 * the industry and area layer codes are kept in the hints of their EditTexts. A submit tap must
 * pass verify, then cloundPay, then an optional password check, then nextAction, which either
 * submits or sends the user to phone binding first.
 */
package com.belviro.android.chci.terminal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.chci.terminal.CreateDialogHelper;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.chci.terminal.ScrollEditText;
import com.belviro.android.chci.terminal.TermRequestBeanDao;
import com.belviro.android.chci.terminal.presenter.TermialRequestPresenter;
import com.belviro.android.chci.terminal.utils.EditTextUtils;
import com.belviro.android.chci.terminal.utils.IndustryPop;
import com.belviro.android.chci.terminal.utils.SpanUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PointInfoEntity;
import com.belviro.android.common.entity.PointStatusEntity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelecectAddressPop;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.bean.chci.IndustryInterface;
import com.belviro.android.data.bean.chci.TagBean;
import com.belviro.android.data.bean.chci.check.RefuseCheckBean;
import com.belviro.android.data.database.chci.TermRequestBean;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.BindingActivity;
import com.belviro.android.hmt.activity.PayPassWordSetActivity;
import com.belviro.android.hmt.activity.WalletActivity;
import com.belviro.android.hmt.entity.PayPwdRecieveEntity;
import com.belviro.android.hmt.view.ConfigToShowPop;
import com.belviro.android.hmt.view.PayPasswordPopLayout;
import com.belviro.android.hmt.view.PayPwdEditText;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.NewRechargeActivity;
import com.belviro.android.news.entity.AreaEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * Overrides BaseActivity hooks (layout id, view and data init, network replies in onReceiveMsg,
 * EventBus opt-in). Photo state is cleared from the DAO both on destroy and after a rejected or
 * failed submission.
 */
public class TerminalAccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Request code attached to the points query, so that responseRequestPointerUI can pick that
     * reply out of everything delivered to onReceiveMsg.
     */
    private final int REQUEST_POINT = 100 ;
    @BindView(R.id.tv_industry)
    EditText tvIndustry;
    @BindView(R.id.tv_area)
    EditText tvArea;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.tv_quality_to_verify)
    EditText tvQualityToVerify;
    @BindView(R.id.tv_store_regist)
    TextView tvStoreRegist;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_must_konw)
    TextView tvMustKonw;


    /**
     * Id of the collection session. It comes from the start extra, or from the rejected bean when
     * resubmitting. It is passed to QualityVerifyActivity and written into every TermRequestBean
     * that getValues builds.
     */
    private String pageUuid = null;
    @BindView(R.id.tv_open_store)
    ToggleButton tvOpenStore;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.tv_balancen)
    TextView tvBalancen;

    /**
     * Area last chosen or restored. It is seeded from the user profile, replaced by the rejected
     * bean's area, and passed to the address pop as its starting point.
     */
    private AreaEntity currentAreaEntity;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_industry)
    LinearLayout llIndustry;
    @BindView(R.id.tv_default_url)
    TextView tvDefaultUrl;


    /**
     * The next four constants are preference keys. title_key names the group that saveAreaEntity
     * writes the layer, text and father layer into, and getAreaAgent reads the layer back from it.
     */
    public static final String key_layer = "areaLayer";
    public static final String key_text = "areaText";
    public static final String key_father_layer = "areafatherlayer";
    public static final String title_key = "currentRequestAreaLayer";
    @BindView(R.id.tv_clound_name)
    TextView tvCloundName;
    @BindView(R.id.tv_clound_url_name)
    EditText tvCloundUrlName;
    @BindView(R.id.tv_contact_person)
    EditText tvContactPerson;
    @BindView(R.id.ll_open_store)
    LinearLayout llOpenStore;
    @BindView(R.id.tv_remark)
    ScrollEditText tvRemark;
    @BindView(R.id.tv_clound_pay)
    ImageView tvCloundPay;
    private Dialog payErrorDialog;
    private Dialog pswDialog = null;
    /**
     * Gate checked by verify. checkIsAreaLast sets it asynchronously from the server, and
     * confirming an area in the address pop sets it to true directly.
     */
    private boolean isAreaLast = false;
    /**
     * Stored only after the server has confirmed the password. getValues sends it only while cloud
     * pay is selected.
     */
    private String payPassword = null;
    /**
     * The one validation dialog that verify reuses. The default listener from createDailog
     * dismisses exactly this field.
     */
    private CustomAlertDialog baseDialog;


    private Dialog mustKonwDialog;

    private IndustryInterface currentIndustry;

    /**
     * Built together with configToShowPop in initAndShowPop. The password callbacks use both, so
     * neither can be used before that call.
     */
    private PayPasswordPopLayout passwordPopLayout;

    private ConfigToShowPop configToShowPop;
    private RefuseCheckBean.ChciUserBean reCommitBean;
    private Dialog bindingType;
    /**
     * Tag selection handed back by IndustryPop and passed to it again on the next showPop, so the
     * earlier picks are restored.
     */
    List<TagBean> oldTagBeans = null;
    /**
     * Loading dialog opened before applyAction and getAreaAgent. The result and error event
     * handlers close it.
     */
    private Dialog loadingDilog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_terminal_access;
    }

    /**
     * activity 带参数启动方法 1
     *
     * @param context
     * @param pageUuid    数据采集过程中的ID
     * @param chciVersion
     */
    public static void start(Context context, String pageUuid, int chciVersion) {
        // Fresh form. Only the session id is passed, so initViews takes the pageUuid branch.
        Intent starter = new Intent(context, TerminalAccessActivity.class);
        // The literal key "PageUuid" must match the one read in initViews.
        starter.putExtra("PageUuid", pageUuid);
        starter.putExtra(ChciVersion, chciVersion);
        context.startActivity(starter);

    }

    /**
     * activity 带参数启动方法 2
     *
     * @param context
     * @param request     被驳回的数据用于重新提交
     * @param chciVersion
     */
    public static void start(Context context, RefuseCheckBean.ChciUserBean request, int chciVersion) {
        Intent starter = new Intent(context, TerminalAccessActivity.class);
        // The bean goes in as a Serializable extra because initViews reads it back with
        // getSerializableExtra. That makes initViews take the resubmission branch.
        starter.putExtra(reCommit, request);
        starter.putExtra(ChciVersion, chciVersion);
        context.startActivity(starter);

    }

    /**
     * Stays -1 when the starter did not supply the extra. It is copied into each TermRequestBean.
     */
    private int chciVersion;
    public static final String reCommit = "recommit_bean";
    public static final String ChciVersion = "chciVersion";

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.termial_title);

        // The same input filters are applied to all three free-text fields: site name, contact
        // person and remark.
        EditTextUtils.setEditTextFilters(this, tvCloundUrlName);

        EditTextUtils.setEditTextFilters(this, tvContactPerson);

        EditTextUtils.setEditTextFilters(this, tvRemark);
        // 默认地址
        if (NewApplication.instance.getHmtUser() != null) {
            // The cloud name and default address are built from the user id, and only when a user
            // is present.
            tvCloundName.setText(NewApplication.instance.getHmtUser().getUserid());
            tvDefaultUrl.setText("http://" + NewApplication.instance.getHmtUser().getUserid() + ".cloud-site.example");
        }

        try {
            // Highlights the must_konw2 text inside the terms line as a span. LinkMovementMethod
            // lets clickable spans get taps, and selecting the view pre-accepts the terms. If this
            // throws, the line is left as plain text.
            SpannableString keyWordSpan = SpanUtils.getKeyWordSpan(getResources().getColor(R.color.black), false, 0, tvMustKonw.getText().toString().trim(), getString(R.string.must_konw2));

            tvMustKonw.setText(keyWordSpan);
            tvMustKonw.setMovementMethod(LinkMovementMethod.getInstance());
            tvMustKonw.setSelected(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Seeds the area from the profile and persists it. A resubmission overwrites this just
        // below.
        getSavedAreaEntity();

        // The button says "next" instead of "submit" when the phone is not bound, because
        // nextAction then opens BindingActivity instead of submitting.
        submit.setText(IsPhoneBindViewed()?R.string.submit:R.string.next);

        reCommitBean = (RefuseCheckBean.ChciUserBean) getIntent().getSerializableExtra(reCommit);

        // Either the rejected bean or the extra supplies pageUuid, never both.
        if (reCommitBean != null) {
            initOldDatas(reCommitBean);
        } else {
            pageUuid = getIntent().getStringExtra("PageUuid");
        }

        // -1 is the default when the extra is absent.
        chciVersion = getIntent().getIntExtra(ChciVersion,-1);

    }

    private void checkIsAreaLast() {

        // Sends the layer currently stored in the area hint. A network error counts as not last,
        // so verify blocks with a toast until an area is picked in the pop.
        TermialRequestPresenter.checkAreaIsLast(tvArea.getHint().toString().trim(), new TermialRequestPresenter.OnCheckAreaIsLastLisenter() {
            @Override
            public void onCheckAreaIsLast(boolean b) {
                if (b) {
                    isAreaLast = true;
                } else {
                    isAreaLast = false;
                }
            }

            @Override
            public void onNetError() {
                Toast.makeText(TerminalAccessActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                isAreaLast = false;
            }
        });
    }

    /**
     * Refills the form from a rejected application. Names go into the texts and layer codes into
     * the hints, the same way the pops do it. Quality is shown as verified, the store section
     * follows the stored open status, and a converted bean is saved into TermRequestBeanDao so
     * that getValues reuses the earlier image references.
     */
    private void initOldDatas(RefuseCheckBean.ChciUserBean bean) {
        // 过去选择的数据直接回显
        tvCloundName.setText(bean.getUserName());
        tvCloundUrlName.setText(bean.getSiteName());
        tvIndustry.setText(bean.getTradeName());
        tvIndustry.setHint(bean.getTradeLayer());
        tvArea.setText(bean.getKqName());
        tvArea.setHint(bean.getKqLayer());

        // Assigns and persists in one step, replacing the profile area saved by
        // getSavedAreaEntity.
        saveAreaEntity(currentAreaEntity=new AreaEntity(bean.getKqLayer(),bean.getKqName(),true));


        tvContactPerson.setText(bean.getLinkMan());
        // Hides the to-verify prompt, so getValues reports isQualityVerify as true.
        showToVerify(true);
        // An open status of 1 both checks the toggle and shows the store section as registered.
        // Any other value leaves both off.
        tvOpenStore.setChecked(bean.getOpenStatus() == 1);
        showToOpenStore(bean.getOpenStatus() == 1);

        // Cloud pay is preselected only when the stored flag is 1.
        tvCloundPay.setSelected(bean.getAppyByGain() == 1);
        tvRemark.setText(bean.getBzNote()!=null?bean.getBzNote():"");
        pageUuid = bean.getPageUuid();
        // getValues later reads the card, business and store image fields from this bean through
        // getBean.
        TermRequestBean termRequestBean = TermRequestBean.covert(bean);
        Log.e("test","old:"+termRequestBean.toString());
        TermRequestBeanDao.getInstance().saveOrUpdate(termRequestBean);
    }

    @Override
    protected void initDatas() {
        // Runs the area check once at start. Picking from the pop afterwards sets isAreaLast
        // without asking the server.
        checkIsAreaLast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the points every time the screen comes back, including the return from
        // NewRechargeActivity opened by ll_recharge.
        getPointFromService();
    }

    @Override
    public void onReceiveMsg(Object o, int msg) {
        // All network replies from HttpUtils posts land here and are routed by their request code.
        responseRequestPointerUI(o,msg);
    }

    //************************************************ACTIVITY DATAS************************************//

    double totalMoney;

    /**
     * get the point from service
     */
    private void getPointFromService(){
        // Multipart POST to the points endpoint. The connect timeout of 10*60*1000 ms is 600000
        // ms, which is ten minutes.
        RequestParams mRequestParams = new RequestParams(MyApplication.LOGIN_HOST +"/integral/get.do");
        mRequestParams.setConnectTimeout(10*60*1000);
        mRequestParams.setMultipart(true);
        PostEntity<PointStatusEntity> mTPostEntity = new PostEntity<PointStatusEntity>(this,REQUEST_POINT,PointStatusEntity.class,mRequestParams);
        HttpUtils.getInstance().newPostEntity(mTPostEntity);
    }
   /**
     * @Explain 同意处理后台返回数据
     */
    private void responseRequestPointerUI(Object o,int msg){
        // Only replies tagged REQUEST_POINT are handled. Only state 0 updates totalMoney; any
        // other state keeps the earlier value.
        if (msg==REQUEST_POINT){
            PointStatusEntity mPointStatusEntity = (PointStatusEntity) o;
            if(mPointStatusEntity.getState()==0){
                final PointInfoEntity infoEntity = mPointStatusEntity.getResInfo().getIntegral();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        totalMoney = infoEntity.getTotalMoney();
                    }
                });
            }
        }
    }
    //************************************************OVER :ACTIVITY DATAS************************************//

    /***
     *  手机号不为空且手机已验证
     * @return
     */

    private boolean IsPhoneBindViewed() {
        // True only when the profile telephone is non-empty and the validation status equals one
        // of the two literal statuses. For example, a telephone with a null status gives false.
        boolean flag = false;

        String telephone = NewApplication.instance.getHmtUser().getTelephone();

        String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
        if ((telephone != null && !telephone.isEmpty()) && (validatestatus != null) && (("ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus))
                || ("ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)))) {
            flag = true;
        }

        return flag;
    }

    @OnClick({R.id.iv_back, R.id.tv_must_know_key, R.id.tv_must_konw, R.id.iv_right, R.id.ll_recharge, R.id.tv_open_store, R.id.tv_area, R.id.tv_industry, R.id.tv_complete_store_regist, R.id.tv_store_regist, R.id.submit, R.id.tv_quality_complete_verify, R.id.tv_quality_to_verify, R.id.tv_clound_pay})
    public void onViewClicked(View view) {
        // Each bound view id maps to one action. The paired ids for the quality and store prompts
        // share a case, so the "complete" and "to do" views behave the same.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // 获取区域代理
                getAreaAgent();
                break;
            case R.id.tv_must_know_key:
                // 阅读服务条款
                mustKonwDialog = CreateDialogHelper.createDailog(this, 0,
                        R.string.must_konw_title, R.string.must_konw_content, false, true, true, R.string.agree, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvMustKonw.setSelected(true);
                                if (mustKonwDialog != null && mustKonwDialog.isShowing()) {
                                    mustKonwDialog.dismiss();
                                }

                            }
                        });

                if (mustKonwDialog != null && !mustKonwDialog.isShowing()) {
                    mustKonwDialog.show();
                }
                break;
            case R.id.tv_must_konw:
                // 阅读服务条款
                tvMustKonw.setSelected(!tvMustKonw.isSelected());
                break;
            case R.id.tv_open_store:

                // The new checked state is taken from the section's visibility, which keeps the
                // toggle and the section in step.
                if (llOpenStore.getVisibility() == View.VISIBLE) {
                    llOpenStore.setVisibility(View.GONE);
                    tvOpenStore.setChecked(false);

                } else {
                    llOpenStore.setVisibility(View.VISIBLE);
                    tvOpenStore.setChecked(true);
                }

                break;
            case R.id.tv_complete_store_regist:
            case R.id.tv_store_regist:
                // The type "store" is echoed back in ImgUpDoneEvent and selects the store branch
                // in imgUpDoneEvent.
                QualityVerifyActivity.start(this, "store", pageUuid);
                break;
            case R.id.tv_industry:
                showIndustryPop();
                break;
            case R.id.tv_area:
                showAddressPop();
                break;
            case R.id.submit:
                // Taps within 500 ms of the last one are ignored, so a double tap cannot start two
                // submissions.
                if (!NoDoubleClickUtils.isDoubleClick(500)) {
                    verify();
                }
                break;
            case R.id.tv_quality_to_verify:
            case R.id.tv_quality_complete_verify:
                // Any event type other than "store" is handled as the quality branch in
                // imgUpDoneEvent.
                QualityVerifyActivity.start(this, "quality", pageUuid);
                break;
            case R.id.tv_clound_pay:
                // Cloud pay is a selected-state flag. cloundPay and getValues read it.
                tvCloundPay.setSelected(!tvCloundPay.isSelected());

                break;
            case R.id.ll_recharge:
                // Opens top-up. onResume reloads the points when the user comes back.
                Intent intent2Recharge = new Intent(this, NewRechargeActivity.class);
                startActivity(intent2Recharge);
        }

    }

    /**
     * Sends 1 when the phone is already bound and 0 otherwise. nextAction calls this only when it
     * is not bound.
     */
    private void startBindViewPhone() {

        Intent intent = new Intent(this, BindingActivity.class);
        if (IsPhoneBindViewed()) {
            intent.putExtra("bindingType", 1);
        } else {
            intent.putExtra("bindingType", 0);
        }
        // Whatever result code comes back, onActivityResult only refreshes the button label.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the binding state after returning from BindingActivity, so a newly bound phone
        // turns "next" into "submit".
        submit.setText(IsPhoneBindViewed()?R.string.submit:R.string.next);
    }

    /**
     * Opens the industry picker. On confirm it keeps the picked entity and tags, shows the name as
     * text, and stores the layer in the hint, which getValues sends as industryCode.
     */
    private void showIndustryPop() {
        IndustryPop popWindow = new IndustryPop(this, llIndustry, false);
        popWindow.setConFirmAddressInterface(new IndustryPop.ConFirmInterface() {
            @Override
            public void confirm(IndustryInterface result, List<TagBean> oldTagBeans) {
                String name = result.getText();
                String layer = result.getLayer();

                currentIndustry = result;
                TerminalAccessActivity.this.oldTagBeans = oldTagBeans;
                tvIndustry.setText(name);
                tvIndustry.setHint(layer);
            }
        });

        // Before the first pick, the pop starts from a default "all industries" entity with a null
        // layer, marked first and not last.
        if (currentIndustry == null) {
            currentIndustry = new IndustryInterface();
            currentIndustry.setText("全部行业");
            currentIndustry.setLayer(null);
            currentIndustry.setLast(false);
            currentIndustry.setFrist(true);
        }
        // The soft keyboard is closed first so the pop is not covered.
        hideSoftMethod();
        popWindow.showPop(currentIndustry,oldTagBeans);
    }

    private void hideSoftMethod(){
        // Hides the keyboard using the decor view's window token. Nothing happens if the service
        // is unavailable.
        InputMethodManager im = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
        if (im!=null){
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Builds the area from the profile's layer and name, persists it, and shows the name as text
     * with the layer as hint.
     */
    private void getSavedAreaEntity() {
        saveAreaEntity(currentAreaEntity= new AreaEntity(NewApplication.instance.getHmtUser().getAreaLayer(),NewApplication.instance.getHmtUser().getAreaName(),true));

        if (currentAreaEntity != null) {
            tvArea.setText(currentAreaEntity.getName());
            tvArea.setHint(currentAreaEntity.getLayer());
        }

    }

    /**
     * Writes the layer, name and father layer under title_key. A null entity clears the whole
     * group instead.
     */
    private void saveAreaEntity(AreaEntity entity) {
        if (entity != null) {
            ShareprefrenceUtils.save(this, title_key, key_layer, entity.getLayer());
            ShareprefrenceUtils.save(this, title_key, key_text, entity.getName());
            ShareprefrenceUtils.save(this, title_key, key_father_layer, entity.getFatherLayer());
        } else {
            ShareprefrenceUtils.clear(this, title_key);
        }


    }

    private void showAddressPop() {
        // The area picker is opened with the "needLast" option. Its confirmation is treated as a
        // final area.
        SelecectAddressPop popWindow = new SelecectAddressPop(this, llArea, "needLast", false, true);
        popWindow.setConFirmAddressInterface(new SelecectAddressPop.ConFirmAddressInterface() {
            @Override
            public void confirmAddress(AreaEntity areaEntity) {

                // The layer goes into the hint, where getValues and checkAreaIsLast read it. The
                // entity is also persisted, so getAreaAgent uses the new area.
                String name = areaEntity.getName();
                String layer = areaEntity.getLayer();
                Log.e("test","change_layer:"+layer);

                tvArea.setText(name);
                tvArea.setHint(layer);

                currentAreaEntity = areaEntity;
                saveAreaEntity(areaEntity);
                isAreaLast = true;


            }
        });
        // With no area yet, the pop starts from a fixed default entity. getAreaAgent falls back to
        // the same layer string.
        if (currentAreaEntity == null) {
            currentAreaEntity = new AreaEntity("bbbbbbbb", "中国", false);
            currentAreaEntity.setFatherLayer(null);
        }
        hideSoftMethod();

        popWindow.show(currentAreaEntity);

    }

    ///////////////////////////////////////////////////////////////////////////
    // 表单提交过程
    ///////////////////////////////////////////////////////////////////////////

    private CustomAlertDialog createDailog(int title, int content, boolean bold, boolean autoDismiss, boolean oneOpt, int optStr, View.OnClickListener listener) {
        // A title of -1 means no title. A null listener is replaced by one that dismisses
        // baseDialog, so that default suits only dialogs stored in baseDialog.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this)
                .setTitle(autoDismiss, title == -1 ? null : getString(title), false, false)
                .setContent(getString(content), 17, bold, Gravity.CENTER)
                .setOneOption(oneOpt)
                .setOptListener(getString(optStr), listener == null ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseDialog != null && baseDialog.isShowing()) {
                            baseDialog.dismiss();
                        }
                    }
                } : listener).build();

        return customAlertDialog;
    }

    /**
     * Runs the checks in a fixed order on a snapshot from getValues. The first failure shows a
     * dialog or toast and returns, and only a form that passes every check reaches cloundPay.
     */
    private void verify() {

        TermRequestBean termRequestBean = getValues();

        if (StringUtils.isEmpty(termRequestBean.getSiteName())) {
            baseDialog = createDailog(-1, R.string.not_null1, true, false, true, R.string.confrim, null);
            showDialog();
            return;
        }
        // Site name length must be 2 to 60 inclusive. For example, a one-character name is
        // rejected.
        if (verifyLengthIllegal(termRequestBean.getSiteName(), 2, 60)) {

            baseDialog = createDailog(-1, R.string.constraint1, true, false, true, R.string.confrim, null);
            showDialog();
            return;
        }
        if (StringUtils.isEmpty(termRequestBean.getTradeName())) {

            baseDialog = createDailog(-1, R.string.not_null2, true, false, true, R.string.confrim, null);
            showDialog();
            return;
        }
        // Uses the flag set by checkIsAreaLast or by the area pop. A network error during the
        // check leaves it false.
        if (!isAreaLast) {
            Toast.makeText(this, R.string.area_not_last, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(termRequestBean.getLinkMan())) {
            baseDialog = createDailog(-1, R.string.not_null3, true, false, true, R.string.confrim, null);
            showDialog();
            return;
        }
        // Contact length must be 0 to 10 inclusive. For example, 11 characters are rejected.
        if (verifyLengthIllegal(termRequestBean.getLinkMan(), 0, 10)) {

            baseDialog = createDailog(-1, R.string.constraint2, true, false, true, R.string.confrim, null);
            showDialog();
            return;
        }

        // Quality counts as verified only while the to-verify prompt is hidden.
        if (!termRequestBean.isQualityVerify()) {
            baseDialog = createDailog(-1, R.string.not_null6, true, false, true, R.string.confrim, null);
            showDialog();
            return;
        }

        // A store record is required only when the open-store toggle is on. getValues reports
        // isStoreRegist as false otherwise.
        if (tvOpenStore.isChecked() && !termRequestBean.isStoreRegist()) {
            baseDialog = createDailog(-1, R.string.not_null7, true, false, true, R.string.confrim, null);
            showDialog();
            return;
        }


        // getValues turns an empty remark into null, which skips this check. A remark of 101
        // characters fails it.
        if (termRequestBean.getBzNote() != null && verifyLengthIllegal(termRequestBean.getBzNote(), 0, 100)) {
            baseDialog = createDailog(-1, R.string.constraint5, true, false, true, R.string.confrim, null);

            showDialog();
            return;
        }

        // The terms must be accepted, either through the dialog's agree button or by tapping the
        // text.
        if (!tvMustKonw.isSelected()) {

            Toast.makeText(this, "请阅读并同意《开通须知》", Toast.LENGTH_SHORT).show();
            return;
        }

        // Every check has passed at this point. Payment handling decides whether to submit now.
        cloundPay();


    }


    /**
     * Shows the last dialog built into baseDialog, unless it is already showing.
     */
    private void showDialog() {
        if (baseDialog != null && !baseDialog.isShowing()) {
            baseDialog.show();
        }
    }

    /**
     * When cloud pay is selected, a pay password must exist and be confirmed before nextAction.
     * When it is not selected, the form goes straight to nextAction.
     */
    private void cloundPay() {
        // 付费云帮（开启了才进行密码验证）
        if (tvCloundPay.isSelected()) {
            // 未设置支付密码
            if (!GloableVarShareprefrence.getPaypassword()) {
                // No pay password is set locally. Cancel only dismisses; the second button opens
                // PayPassWordSetActivity. Either way the submission stops here, and the user has
                // to tap submit again.
                pswDialog = CreateDialogHelper.createDailog(this, R.string.pay_warm_hint_title, R.string.pay_warm_hint_content, true, true, Gravity.CENTER, Gravity.CENTER, true, R.string.cancel, R.string.to_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pswDialog != null && pswDialog.isShowing()) {
                            pswDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TerminalAccessActivity.this, PayPassWordSetActivity.class);
                        startActivity(intent);
                        if (pswDialog != null && pswDialog.isShowing()) {
                            pswDialog.dismiss();
                        }
                    }
                });
                if (pswDialog != null && !pswDialog.isShowing()) {
                    pswDialog.show();
                }
            }
            // 设置了支付密码，弹出密码输入框验证
            else {

                // A password is set, so the entry pop opens. Its completion callback drives the
                // rest of the flow.
                initAndShowPop();
            }
        } else {
            // 未开启就直接进行下一步
            nextAction();
        }


    }

    /**
     * Submits only when the phone is bound. Otherwise it goes to BindingActivity, and after that
     * the user submits again.
     */
    private void nextAction() {
        // 已绑定手机则提交，否则先去绑定

        if (IsPhoneBindViewed()) {
            // Stays open until applyResultEvent or onNetErrorEvent closes it.
            loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");

            // Takes a new snapshot, which includes a payPassword stored just before by
            // toValideOldPayPwd.
            TermialRequestPresenter.applyAction(Constants.termial_applyAction, getValues());
        } else {
            startBindViewPhone();
        }
    }


    /**
     * Builds the password pop with fixed label and amount strings, anchored centered on the submit
     * button. Entering a full password starts server validation, closing it hides the pop, and the
     * resource link opens WalletActivity with needNet set.
     */
    public void initAndShowPop() {
        passwordPopLayout = new PayPasswordPopLayout(this)
                .setContent("首云闪付")
                .setMoney("960元/年")
                .setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String psd) {
                        toValideOldPayPwd(psd);
                    }
                }).setOnViewClick(new PayPasswordPopLayout.OnViewClickListener() {
                    @Override
                    public void onFinishIvClick() {
                        configToShowPop.hindPopView();
                    }

                    @Override
                    public void onResourceClick() {
                        Intent intent = new Intent(TerminalAccessActivity.this, WalletActivity.class);
                        intent.putExtra("needNet", true);
                        startActivity(intent);
                    }
                });

        configToShowPop = new ConfigToShowPop.Builder(this)
                .setPopView(passwordPopLayout)
                .setBaseOnView(submit)
                .setGravity(Gravity.CENTER)
                .build();

    }

    private void toValideOldPayPwd(String oldPwd) {
        // The entered password is posted under oldPayPassword to the validation endpoint. Only a
        // correct answer continues to nextAction.
        Map<String, String> params = new HashMap<>();
        params.put("oldPayPassword", oldPwd);

        HttpManager.getInstance().post(MyApplication.LOGIN_HOST + "/paypassword/validate.do", params, new BaseCallBack<PayPwdRecieveEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                // Only failure code -1 clears the input and shows a network toast. Other codes
                // leave the pop as it is.
                if (code == -1) {

                    passwordPopLayout.clearPassword();
                    Toast.makeText(TerminalAccessActivity.this, "网络连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(PayPwdRecieveEntity payPwdRecieveEntity) {
                // Correct: the pop is hidden, cloud pay stays selected, the password is stored,
                // and the form is submitted. Wrong: the pop is hidden and the error shown.
                boolean correct = payPwdRecieveEntity.getResInfo().isCorrect();
                if (correct) {
                    configToShowPop.hindPopView();
                    tvCloundPay.setSelected(true);
                    payPassword = oldPwd;
                    nextAction();

                } else {

                    configToShowPop.hindPopView();
                    showPswError();
                }
            }
        });
    }


    /**
     * Shows the wrong-password toast and clears the pop's input. applyResultEvent also calls it
     * when the server rejects the password at submission, and it relies on passwordPopLayout
     * already being built.
     */
    private void showPswError() {
        ToastTools.show(this, "支付密码错误");
        passwordPopLayout.clearPassword();
    }


    /***
     * @param string
     * @param start
     * @param end
     * @return  true : 不合法 ,  false : 合法
     */
    private boolean verifyLengthIllegal(String string, int start, int end) {
        // Both bounds are inclusive. The string must not be null, which is why the remark check
        // tests for null first.
        return !(string.length() >= start && string.length() <= end);
    }


    /**
     * Snapshots the form into a new TermRequestBean. Empty fields become null and the others are
     * trimmed. Names come from texts, layer codes from hints, and the verified flags from the
     * visibility of the to-do prompts.
     */
    private TermRequestBean getValues() {


        String cloundName = !StringUtils.isEmpty(tvCloundName.getText().toString()) ? tvCloundName.getText().toString().trim() : null;
        String cloundUrl = !StringUtils.isEmpty(tvCloundUrlName.getText().toString()) ? tvCloundUrlName.getText().toString().trim() : null;

        String industry = !StringUtils.isEmpty(tvIndustry.getText().toString()) ? tvIndustry.getText().toString().trim() : null;
        // The hint holds the industry layer written by showIndustryPop or initOldDatas, not
        // display text.
        String industryCode = !StringUtils.isEmpty(tvIndustry.getHint().toString()) ? tvIndustry.getHint().toString().trim() : null;

        String area = !StringUtils.isEmpty(tvArea.getText().toString()) ? tvArea.getText().toString().trim() : null;
        String areaCode = !StringUtils.isEmpty(tvArea.getHint().toString()) ? tvArea.getHint().toString().trim() : null;

        String contactPerson = !StringUtils.isEmpty(tvContactPerson.getText().toString()) ? tvContactPerson.getText().toString().trim() : null;

        // The to-verify prompt is visible until showToVerify(true) hides it, so its visibility
        // serves as the verification flag.
        boolean isQualityVerify = tvQualityToVerify.getVisibility() != View.VISIBLE;

        int isOpenStore = tvOpenStore.isChecked() ? 1 : 0;
        // Counts only when opening a store. With the toggle off it is always false.
        boolean isStoreRegist=false;
        if (tvOpenStore.isChecked()){
            isStoreRegist = tvStoreRegist.getVisibility() != View.VISIBLE  ;
        }
        // Also decides whether payPassword goes into the bean.
        int isCloundPay = (tvCloundPay.isSelected() ? 1 : 0);


        String remark = !StringUtils.isEmpty(tvRemark.getText().toString()) ? tvRemark.getText().toString().trim() : null;

        // Image references come from the DAO's current bean. initOldDatas fills that bean when
        // resubmitting.
        TermRequestBean dataBean = TermRequestBeanDao.getInstance().getBean();

        // The password is included only when cloud pay is 1, otherwise null.
        TermRequestBean termRequestBean = new TermRequestBean(pageUuid, cloundName, cloundUrl, industry, industryCode,
                area, areaCode, contactPerson, remark,  isCloundPay, isOpenStore,chciVersion,isCloundPay == 1 ? payPassword : null,
                dataBean.getCardFrontImage(),
                dataBean.getCardBackImage(),
                dataBean.getCardSelfImage(),
                dataBean.getBusinessImage(),
                dataBean.getStoreImage(), isQualityVerify,isStoreRegist);
        return termRequestBean;
    }


    ///////////////////////////////////////////////////////////////////////////
    // EVENTBUS
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean useEventBus() {
        // Registers this screen for the @Subscribe handlers below.
        return true;
    }


    /**
     * After QualityVerifyActivity uploads, the status is read from the DAO and the matching
     * prompts are swapped. The type "store" updates the store section; anything else updates the
     * quality prompts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imgUpDoneEvent(EBMsgEvent.ImgUpDoneEvent event) {
        if ("store".equals(event.type)) {
            boolean storeStatus = TermRequestBeanDao.getInstance().getStoreStatus();
            showToOpenStore(storeStatus);

        } else {
            // 质量检测
            boolean qualityVerify = TermRequestBeanDao.getInstance().getQualityVerify();
            showToVerify(qualityVerify);
        }
    }

    /**
     * State 0 opens the success page and closes this screen. State 1 is a rejection, handled here.
     * Any other state clears the DAO's photo state and opens the failure page, leaving this screen
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applyResultEvent(EBMsgEvent.ApplyResultEvent event) {
        LoadingDialogUtils.closeDialog(loadingDilog);
        //刷新UI数据
        int state = event.applyBean.getState();
        switch (state) {
            case 0:

                RequstResultActivity.start(this, "commit_success", event.applyBean);
                finish();

                break;
            case 1:


                // Clears the cached photo state after a rejected submission, so those uploads have
                // to be redone. The form returns to the unverified state; the open-store section
                // stays as its toggle says.
                TermRequestBeanDao.getInstance().delete();
                showToVerify(false);
                showToOpenStore(false);
                llOpenStore.setVisibility(tvOpenStore.isChecked() ? View.VISIBLE : View.GONE);
                // Empty state info gives a generic toast. Otherwise it is matched against two
                // fixed substrings: the first opens a dialog whose second button contacts the area
                // agent, the second reuses showPswError. Any other text is toasted as it is.
                if (StringUtils.isEmpty(event.applyBean.getStateInfo())) {
                    ToastTools.show(this, "未知错误,提交失败");

                } else {
                    if (event.applyBean.getStateInfo().contains("云币不足")) {
                        payErrorDialog = CreateDialogHelper.createDailog(TerminalAccessActivity.this, R.string.pay_warm_hint_title, R.string.pay_warm_hint_content2, true, true, Gravity.CENTER, Gravity.CENTER, true, R.string.cancel, R.string.contact_server, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (payErrorDialog != null) {
                                    payErrorDialog.dismiss();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAreaAgent();
                                if (payErrorDialog != null) {
                                    payErrorDialog.dismiss();
                                }
                            }
                        });


                        if (payErrorDialog != null) {
                            payErrorDialog.show();
                        }
                    } else if (event.applyBean.getStateInfo().contains("支付密码不正确")) {
                        showPswError();

                    } else {

                        ToastTools.show(this, event.applyBean.getStateInfo());
                    }
                }

                break;
            default:

                // Photo state is dropped before leaving, so a retry starts without the earlier
                // uploads.
                TermRequestBeanDao.getInstance().delete();

                RequstResultActivity.start(this, "commit_failed", event.applyBean);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetErrorEvent(EBMsgEvent.RequestErrorEvent event) {
        // Network failures from the presenter close the loading dialog and show the message
        // carried by the event.
        LoadingDialogUtils.closeDialog(loadingDilog);
        Toast.makeText(this, event.errorMsg, Toast.LENGTH_SHORT).show();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 联系区域运营
    ///////////////////////////////////////////////////////////////////////////


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAreaAgentEvent(EBMsgEvent.GetAreaAgentBeanEvent event) {
        // Skipped while finishing. The loading dialog is closed before the page filter, so replies
        // for other pages close it too.
        if (isFinishing()) return;
        LoadingDialogUtils.closeDialog(loadingDilog);
        // Only replies tagged "Request", the tag sent by getAreaAgent, are acted on.
        if (!"Request".equals(event.page)) {
            return;
        }
        // The contact opens only when an agent with a username came back. Otherwise nothing
        // further happens.
        if (event.areaAgent != null && event.areaAgent.getUsername() != null) {
            ContactSellerUtils.contactServer(this, event.areaAgent.getUsername());
        }
    }


    private void getAreaAgent() {

        // Reads the layer persisted by saveAreaEntity. An empty value falls back to the same fixed
        // layer used by the address pop's default.
        String layer = ShareprefrenceUtils.get(this, title_key, key_layer);
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
        TermialRequestPresenter.getAreaAgent(Constants.termial_getAreaAgent, StringUtils.isEmpty(layer)?"bbbbbbbb":layer, "Request");
    }


    /**
     * Swaps the completed and to-do quality prompts. getValues reads the to-do prompt's
     * visibility, so this is what sets isQualityVerify.
     */
    private void showToVerify(boolean isQualityVerify) {
        tvQualityCompleteVerify.setVisibility(isQualityVerify ? View.VISIBLE : View.GONE);
        tvQualityToVerify.setVisibility(isQualityVerify ? View.GONE : View.VISIBLE);

    }

    /**
     * Shows the store section and the completed prompt when registered, and the to-do prompt
     * otherwise. Passing false also hides the whole section, so applyResultEvent resets it from
     * the toggle afterwards.
     */
    private void showToOpenStore(boolean isStoreRegist) {
        llOpenStore.setVisibility(isStoreRegist ? View.VISIBLE : View.GONE);
        tvCompleteRegist.setVisibility(isStoreRegist ? View.VISIBLE : View.GONE);
        tvStoreRegist.setVisibility(isStoreRegist ? View.GONE : View.VISIBLE);

    }

    /**
     * Bound like the fields above, but placed down here. showToVerify and showToOpenStore use
     * them.
     */
    @BindView(R.id.tv_complete_store_regist)
    EditText tvCompleteRegist;
    @BindView(R.id.tv_quality_complete_verify)
    EditText tvQualityCompleteVerify;


    /**
     * Because the DAO is a singleton, clearing it here means a new instance starts with no photo
     * state until initOldDatas or a new upload fills it.
     */
    @Override
    protected void onDestroy() {
        // 清空临时存储的拍照状态

        TermRequestBeanDao.getInstance().delete();
        super.onDestroy();
    }
}
