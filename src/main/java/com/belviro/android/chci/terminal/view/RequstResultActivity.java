/*
 * Shows the outcome of a terminal access request and sends the user on to the next screen. Callers
 * launch it through start or startWithCmd with a status string, an optional ApplyBean and a
 * forward command. If an ApplyBean was passed, initDatas renders that status straight away. If
 * none was passed and a user is logged in, initDatas asks TermialRequestPresenter for the check
 * state, and the reply arrives on the main thread in onCheckVersionResultEvent, which chooses the
 * state to render or the next screen. A network error shows a retry overlay whose button reruns
 * initDatas, and agentName, agentMobile, errorDesc and refuseCheckBean must be set before init
 * reads them.
 */
package com.belviro.android.chci.terminal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.chci.terminal.presenter.TermialRequestPresenter;
import com.belviro.android.chci.terminal.utils.SpanUtils;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.bean.chci.ApplyBean;
import com.belviro.android.data.bean.chci.RequestCommitBean;
import com.belviro.android.data.bean.chci.check.CheckVersionBean;
import com.belviro.android.data.bean.chci.check.RefuseCheckBean;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.PushCloudDetailActivity;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.news.activity.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two panels share the screen: activityRequstResult holds the submitted, checking and
 * commit-failed states, and llCheckFailed holds a refusal. setUiVisible switches between them so
 * that only one is shown at a time.
 */
public class RequstResultActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.indicator_check_reulst)
    ImageView indicatorCheckReulst;
    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;
    @BindView(R.id.tv_result_desc)
    TextView tvResultDesc;
    @BindView(R.id.tv_check_failed_reason)
    TextView tvCheckFailedReason;
    @BindView(R.id.activity_requst_result)
    LinearLayout activityRequstResult;
    @BindView(R.id.ll_check_failed)
    LinearLayout llCheckFailed;
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * This is bound to rl_loaidng and serves as the retry overlay: a network error shows it, and
     * any check or agent reply hides it.
     */
    @BindView(R.id.rl_loaidng)
    RelativeLayout ivLoading;
    private RelativeLayout totalRequestResult;

    /**
     * These are the intent extra keys and the status values that init switches on.
     * status_check_sucess and status_check_null have no branch in init, so passing either one
     * leaves the layout exactly as inflated.
     */
    public static final String tag_request_result = "Request_commit";
    public static final String SUCESS_FORWORD_FRONT = "SUCESS_FORWORD_FRONT";
    public static final String SUCESS_FORWORD_BACK = "SUCESS_FORWORD_BACK";
    public static final String SUCESS_FORWORD_CMD = "SUCESS_FORWORD_CMD";
    public static final String STATUS_CHECK = "statuc_check";
    public static final String status_check_sucess = "success";
    public static final String status_check_ing = "checking";
    public static final String status_check_failed = "failed";
    public static final String status_check_null = "init_status";
    public static final String status_check_commit_failed = "commit_failed";
    public static final String status_check_commit_success = "commit_success";
    private String status = status_check_null;
    private String errorDesc;
    private String agentName;
    private String agentMobile;
    private RefuseCheckBean refuseCheckBean;
    private CheckVersionBean baseBean;
    private Dialog loadingDilog;
    /**
     * initDatas overwrites this default with the intent extra. startNewBrowserActivity opens the
     * web detail page only when the value equals SUCESS_FORWORD_BACK; any other value, including
     * null from an intent without the extra, opens MyCloudActivity.
     */
    private String cmd = SUCESS_FORWORD_BACK;

    /**
     * Always sends SUCESS_FORWORD_BACK as the command, and the attached ApplyBean lets initDatas
     * render without a network call.
     */
    public static void start(Context context, String status, ApplyBean resInfo) {
        Intent starter = new Intent(context, RequstResultActivity.class);
        starter.putExtra(STATUS_CHECK, status);
        starter.putExtra(SUCESS_FORWORD_CMD,SUCESS_FORWORD_BACK);
        starter.putExtra(tag_request_result, resInfo);
        context.startActivity(starter);
    }
    /**
     * Sends no ApplyBean, so initDatas queries the server for the current check state instead of
     * rendering directly.
     */
    public static void startWithCmd(Context context, String status,String cmd) {
        Intent starter = new Intent(context, RequstResultActivity.class);
        starter.putExtra(STATUS_CHECK, status);
        starter.putExtra(SUCESS_FORWORD_CMD,cmd);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_requst_result;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

        ApplyBean requestResult = (ApplyBean) getIntent().getSerializableExtra(tag_request_result);
        status = getIntent().getStringExtra(STATUS_CHECK);
        cmd = getIntent().getStringExtra(SUCESS_FORWORD_CMD);

        // With an ApplyBean, the agent details come from resInfo. A missing resInfo is treated as
        // a failed submission, and its state text fills the commit-failed description.
        if (requestResult != null){
            ApplyBean.ResInfoBean resInfo = requestResult.getResInfo();
            if (resInfo != null){
                agentName = resInfo.getAgentName();
                agentMobile = resInfo.getAgentMobile();
            }else{
                errorDesc = requestResult.getStateInfo();
            }
            init(status);

        }else{
            // Without an ApplyBean the state has to be fetched. The loading dialog created here is
            // closed by whichever event handler receives the reply.
            if (NewApplication.instance.isLogin()){
                loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
                TermialRequestPresenter.checkVersion(Constants.termial_checkVersion,NewApplication.instance.getHmtUser().getUserid());
            }else{
                // When no user is logged in, the login screen opens on top and this activity stays
                // open with nothing rendered.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Converts half-width characters to their full-width forms. A space becomes U+3000, and each
     * code point from 33 to 126 is shifted up by 65248 into the U+FF01 to U+FF5E block, so 'A'
     * (65) becomes 65313, which is U+FF21. Any other character is copied unchanged, and a null
     * input throws.
     */
    public static String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * Renders one of four statuses. Commit success and checking both use the agent description
     * built by setStyle, while commit failed passes its own formatted text to setUi.
     */
    private void init(String status) {
        switch (status) {
            case status_check_commit_success:
                setStyle();
                setUi(R.mipmap.iv_check_sucess_bg,R.mipmap.iv_check_sucess,R.string.check_sucess,null,R.drawable.dark_green_background,R.string.back_index);
                break;

            case status_check_ing:
                setStyle();
                setUi(R.mipmap.iv_check_ing_bg,R.mipmap.iv_check_ing,R.string.check_ing,null,R.drawable.dark_blue_background,R.string.back_index);
                break;
            case status_check_failed:
                setUiVisible(true);
                // Only onCheckVersionResultEvent sets refuseCheckBean, so on the ApplyBean path
                // the refusal panel is shown without a reason.
                if (refuseCheckBean != null){
                    String refuseReason = refuseCheckBean.getChciUserBean().getNote();
                        try {
                            // The label string is passed as both the text and the keyword, so the
                            // whole prefix is styled black, and the refusal note is then appended
                            // unstyled. If the span helper throws, the exception is printed and
                            // the reason stays unset.
                            SpannableString key = SpanUtils.getKeyWordSpan(getResources().getColor(R.color.black), false, 0f,getString(R.string.check_failed_desc_key), getString(R.string.check_failed_desc_key));
                            tvCheckFailedReason.setText(key);
                            tvCheckFailedReason.append(refuseReason);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }
                tvTitle.setText(R.string.termial_title);
                break;
            case status_check_commit_failed:
                 setUiVisible(false);
                 String format = String.format(getString(R.string.check_comit_failed_desc), errorDesc);
                 setUi(R.mipmap.iv_check_fail_bg,R.mipmap.iv_check_comit_failed,R.string.check_comit_failed,format,R.drawable.dark_red_background,R.string.comit_again);
                break;
        }
    }

    /**
     * Fills the description with the agent's name and mobile number, passing the mobile as the
     * keyword to highlight in the ff0101 color with a 1.2 factor. It must run before setUi,
     * because setUi then receives a null format and keeps this text.
     */
    private void setStyle() {
        setUiVisible(false);
        String format = String.format(getString(R.string.check_desc), agentName, agentMobile);
        try {
            SpannableString key = SpanUtils.getKeyWordSpan(getResources().getColor(R.color.ff0101), true,1.2f,format, agentMobile);
            tvResultDesc.setText(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches finish this activity, so Back does not return to the result screen. The zero
     * transition suppresses the animation only on the web page path.
     */
    private void startNewBrowserActivity() {
        if (SUCESS_FORWORD_BACK.equals(cmd)){
            String processUrl = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2,MyApplication.CHCI_MOBILE_ADMIN_HOST2);
            Intent intent = new Intent(this, PushCloudDetailActivity.class);
            intent.putExtra("url", processUrl);
            intent.putExtra("istoShow", false);
            intent.putExtra("title", "终端");
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }else{
            Intent  mct = new Intent(this, MyCloudActivity.class);
            mct.putExtra("uName", ""+NewApplication.instance.getHmtUser().getUserid());
            startActivity(mct);
            finish();
        }



    }

    /**
     * true shows the refusal panel and hides the result panel; false does the opposite.
     */
    private void setUiVisible(boolean status) {
        if (status) {
            activityRequstResult.setVisibility(View.GONE);
            llCheckFailed.setVisibility(View.VISIBLE);
        }else{
            activityRequstResult.setVisibility(View.VISIBLE);
            llCheckFailed.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        // Clearing the transition here removes the exit animation whenever the activity leaves the
        // foreground.
        overridePendingTransition(0,0);
        super.onPause();
    }

    /**
     * Applies the backgrounds, icon, title and button text for one state. The description is
     * replaced only when format is non-empty, which lets the text set earlier by setStyle stand.
     */
    private void setUi(int activityRequstResultLlBgId, int bgResult, int result, String format, int bgConfirm, int confirmText) {
        activityRequstResult.setBackgroundResource(activityRequstResultLlBgId);
        indicatorCheckReulst.setBackgroundResource(bgResult);
        tvCheckResult.setText(result);
        if (!StringUtils.isEmpty(format)) {
            tvResultDesc.setText(format);
        }
        confirm.setBackgroundResource(bgConfirm);
        confirm.setText(confirmText);
    }

    /**
     * Handles every clickable view wired by the binding class. iv_back, iv_back1 and
     * iv_loading_back fall through to the same finish branch.
     */
    @OnClick({R.id.iv_back,R.id.iv_back1, R.id.confirm, R.id.contact_client_service, R.id.confirm1, R.id.iv_loading,R.id.iv_loading_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                case R.id.iv_back1:
                case R.id.iv_loading_back:
                finish();
                break;
            case R.id.iv_loading:
                // The retry button on the error overlay reruns the whole load, which creates a
                // fresh loading dialog and sends a new presenter request.
                initDatas();
                break;
            case R.id.confirm:
                // Opens the main screen but leaves this activity running underneath.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("action", "main");
                startActivity(intent);
                break;
            case R.id.contact_client_service:
                getAreaAgent();
                break;
            case R.id.confirm1:
                // Only a refusal reply sets refuseCheckBean, so the reapply button does nothing
                // until such a reply has arrived.
                if (refuseCheckBean != null){
                    TerminalAccessActivity.start(this,refuseCheckBean.getChciUserBean(),refuseCheckBean.getChci());
                    finish();
                }
                break;
        }
    }

    /**
     * Reads the stored area layer key and falls back to a fixed literal when it is empty. The
     * request is tagged RequestResult so that onGetAreaAgentEvent can pick out its own reply.
     */
    private void getAreaAgent() {
        String uuid = ShareprefrenceUtils.get(this, "currentRequestAreaLayer", "areaLayer");
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
        TermialRequestPresenter.getAreaAgent(Constants.termial_getAreaAgent,StringUtils.isEmpty(uuid)?"bbbbbbbb":uuid,"RequestResult");
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckVersionResultEvent(EBMsgEvent.OnCheckVersionResultEvent event){
        ivLoading.setVisibility(View.GONE);
        LoadingDialogUtils.closeDialog(loadingDilog);
        int chci = 1;
        CheckVersionBean baseBean = event.baseBean;
        this.baseBean = baseBean;
        if (baseBean != null){
            chci = baseBean.getChci();
        }
        RefuseCheckBean refuseCheckBean = event.refuseCheckBean;
        // Kept in a field because the refusal branch of init and the confirm1 button both read it
        // later.
        this.refuseCheckBean = refuseCheckBean;
        if (refuseCheckBean != null){
            chci = refuseCheckBean.getChci();
        }
        RequestCommitBean checkBean = event.checkBean;
        if (checkBean != null){
            chci = checkBean.getChci();
        }
        switch (chci){
            case 0:
                TerminalAccessActivity.start(RequstResultActivity.this, baseBean.getPageUuid(), baseBean.getChci());
                finish();
                break;
            case 1:
                String code = null;
                if (refuseCheckBean != null){
                    code = refuseCheckBean.getChciStatus();
                }
                if (checkBean != null){
                    code = checkBean.getChciStatus();
                }
                if (!StringUtils.isEmpty(code)){
                    if ("S".equals(code)){
                        //转到状态展示页面
                        agentName = checkBean.getAgentName();
                        agentMobile = checkBean.getAgentMobile();
                        init(status_check_ing);
                    }else if ("W".equals(code)){
                        init(status_check_failed);
                    }else{
                        startNewBrowserActivity();
                    }

                }
                break;
            case 2:
                startNewBrowserActivity();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN
    )
    public void onNetErrorEvent(EBMsgEvent.RequestErrorEvent requestError){
        // An error leaves the screen as it was, shows the retry overlay and displays the server
        // message as a toast.
        LoadingDialogUtils.closeDialog(loadingDilog);
        ivLoading.setVisibility(View.VISIBLE);
        Toast.makeText(this,requestError.errorMsg,Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAreaAgentEvent(EBMsgEvent.GetAreaAgentBeanEvent event){
        // Skips all view work when the reply arrives after the activity has started finishing.
        if (isFinishing()){
            return;
        }
        LoadingDialogUtils.closeDialog(loadingDilog);
        ivLoading.setVisibility(View.GONE);
        String page = event.page;

        // Replies tagged for other pages are ignored. A reply without a username closes the dialog
        // but opens nothing.
        if ("RequestResult".equals(page)){
            if (event.areaAgent != null && event.areaAgent.getUsername() != null){
                ContactSellerUtils.contactServer(this,event.areaAgent.getUsername());
            }
        }
    }
}
