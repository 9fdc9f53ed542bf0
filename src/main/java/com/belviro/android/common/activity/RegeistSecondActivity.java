/*
 * Second registration step: it collects an account name, password and area, checks them locally,
 * then posts them with the phone number from the previous step to the registration endpoint. The
 * area starts as a default root entry. A one-shot location lookup or the address popup, through
 * confirmAddress, can replace it, and its isLast flag decides whether the form may be submitted. A
 * successful result opens RegeistSuccessActivity with the entered credentials and closes this
 * screen. A failed result turns its error code into a toast. DealData repeats the same result
 * handling for results delivered through the BaseActivity hook.
 */
package com.belviro.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.entity.RegeistResultEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.util.SelecectAddressPop;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegeistSecondActivity extends BaseActivity implements View.OnClickListener,SelecectAddressPop.ConFirmAddressInterface{


    /**
     * Built from MyApplication.LOGIN_HOST when the instance is created; the submit branch of
     * onClick posts here.
     */
    private String regeistUrl = MyApplication.LOGIN_HOST + "/phoneRegsiterAction.do";

    private ImageView back;

    private EditText name;

    private EditText password;

    private RelativeLayout change_area;

    private TextView area_name;

    private TextView adress_name;

    private Button regeist;

    private TextView agreeMents;



    /**
     * Area used for registration: its layer is sent as kqlayer and its isLast flag gates
     * submission. Location success and popup confirmation each replace the whole object.
     */
    private AreaEntity currentAreaEntity;

    private SelecectAddressPop selecectAddressPop;

    /**
     * Taken from the "phone" extra; it is null when the launching intent lacks that extra and goes
     * into the request unchanged.
     */
    private String phoneNumber;


    private static final int REGEIST_ACCOUNT = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regeist_activity);
        initView();
        initListners();

        // Read after the views are set up; it is only used later, when the form is submitted.
        phoneNumber = getIntent().getStringExtra("phone");


        // Default root area with isLast false, so submitting before a final-level area is chosen
        // fails checkAddressRules.
        if(currentAreaEntity == null) {
            currentAreaEntity = new AreaEntity();
            currentAreaEntity.setName("中国");
            currentAreaEntity.setLayer("bbbbbbbb");
            currentAreaEntity.setFatherLayer(null);
            currentAreaEntity.setIsLast(false);
        }
        // One-shot location lookup; on success the area and its label are replaced inside
        // RxTaskUtils.sendMain.
        MapUtils.getInstance().onCurrentLocationOnce(this, new MapLocationInterface() {
            @Override
            public void onLocationSuccess(final AreaEntity areaEntity) {

                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        currentAreaEntity = areaEntity;
                        area_name.setText(areaEntity.getName());
                    }
                });

            }

            @Override
            public void onLocationError(String errorInfo) {
                // Keeps the current area but marks it not final, so the user has to pick an area
                // through the popup before submitting.
                currentAreaEntity.setIsLast(false);
                ToastTools.loginToast(RegeistSecondActivity.this, errorInfo, 2);
            }
        });

    }

    private void initView(){
        back = (ImageView)findViewById(R.id.back_malls);
        adress_name = (TextView)findViewById(R.id.adress_name);
        adress_name.setText("完善资料");
        name = (EditText)findViewById(R.id.name);
        password = (EditText)findViewById(R.id.password);
        area_name = (TextView)findViewById(R.id.area_name);
        change_area = (RelativeLayout)findViewById(R.id.change_area);
        regeist = (Button)findViewById(R.id.regeist);
        agreeMents = (TextView)findViewById(R.id.agreeMents);
        // The popup is anchored to the register button and reports its choice back through
        // confirmAddress, because this activity registers itself as the listener on the next line.
        selecectAddressPop = new SelecectAddressPop(this, regeist, "needLast");
        selecectAddressPop.setConFirmAddressInterface(this);

    }

    private void initListners(){
        back.setOnClickListener(this);
        change_area.setOnClickListener(this);
        regeist.setOnClickListener(this);
        agreeMents.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_malls:
                finish();
                break;
            case R.id.change_area:

                // Hides the keyboard first so it does not cover the popup.
                hideSoftInputView();
                // Rebuilds the same default root area as onCreate if none is set, so show always
                // gets a non-null entity.
                if(currentAreaEntity == null) {
                    currentAreaEntity = new AreaEntity();
                    currentAreaEntity.setName("中国");
                    currentAreaEntity.setLayer("bbbbbbbb");
                    currentAreaEntity.setFatherLayer(null);
                    currentAreaEntity.setIsLast(false);
                }
                selecectAddressPop.show(currentAreaEntity);
                break;
            case R.id.regeist:

                // Ignores rapid repeated taps so that only one registration request is sent.
                if(NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                String memberName = name.getText().toString();
                String pwd = password.getText().toString();
                String areaName = area_name.getText().toString();

                // Empty checks run in order and stop at the first empty field, showing only that
                // field's toast.
                if(checkEmpty(memberName,"云号不能为空...")) return;
                if(checkEmpty(pwd,"密码不能为空...")) return;
                if(checkEmpty(areaName,"地区不能为空...")) return;
                // && short-circuits, so the rules run in the order name, area, password, and only
                // the first failing rule shows its toast.
                if (checkNameRules(memberName) && checkAddressRules() && checkPwdRules(pwd)) {


                    HashMap<String, String> params = new HashMap<>();
                    params.put("name",memberName);
                    params.put("nickname",memberName);
                    params.put("password",pwd);
                    // Reaching this line means checkAddressRules passed, so the layer sent belongs
                    // to a final-level area.
                    params.put("kqlayer",currentAreaEntity.getLayer());
                    params.put("headpic","/head_pic/default_head_pic2.gif");
                    //注册过程中手机号一起注册
                    params.put("mobilephone",phoneNumber);

                    HttpManager.getInstance().post(regeistUrl, params, new BaseCallBack<RegeistResultEntity>() {
                        @Override
                        public void onFailure(int code, Exception e) {
                            ToastTools.show(RegeistSecondActivity.this);

                        }

                        @Override
                        public void onSuccess(RegeistResultEntity regeistResultEntity) {

                            // A null result is dropped without any message.
                            if(regeistResultEntity == null){return;}

                            boolean isSuccess = regeistResultEntity.isSuccess();
                            if(isSuccess) {
                                Intent intent = new Intent(RegeistSecondActivity.this, RegeistSuccessActivity.class);
                                // The fields are read again when the response arrives, so any
                                // edits made during the request are what get passed on.
                                intent.putExtra("userName", name.getText().toString());
                                intent.putExtra("passWord", password.getText().toString());
                                startActivity(intent);
                                finish();
                            } else {
                                String errorInfo = regeistResultEntity.getErrorInfo();
                                // An empty error string shows nothing, "USER_EXSITS" shows the
                                // name-taken toast, and any other code shows the generic toast.
                                if(errorInfo == null || TextUtils.isEmpty(errorInfo)) {

                                } else if("USER_EXSITS".equals(errorInfo)) {
                                    ToastTools.loginToast(RegeistSecondActivity.this,"该用户名已存在",2);
                                } else {
                                    ToastTools.loginToast(RegeistSecondActivity.this,"信息填写有误",2);
                                }

                            }
                        }
                    });
                }
                break;
            case R.id.agreeMents:
                // Opens the agreement page on top of this screen; this activity stays in the back
                // stack.
                Intent agreeIntent = new Intent(RegeistSecondActivity.this, RegeistAgreeMentsActivity.class);
                startActivity(agreeIntent);
                break;
        }
    }


    /**
     * Returns true when the content is empty, the opposite sense of the rule checks below, which
     * return true when the value is valid.
     */
    private boolean checkEmpty(String content,String toast) {
        if(TextUtils.isEmpty(content)) {
            ToastTools.loginToast(RegeistSecondActivity.this,toast,2);
            return true;
        }

        return false;
    }


    private boolean checkAddressRules() {
        if (!currentAreaEntity.isLast()) {
            ToastTools.loginToast(RegeistSecondActivity.this,"地区必须选择到最后一级",2);
            return false;
        }
        return true;
    }

    /**
     * Length 6 to 30 inclusive is checked before the regex utility. For example, a 5-character
     * name gets the length toast, while a 6-character name goes on to RegexValidateUtil.
     */
    private boolean checkNameRules(String name) {
        if (name.length() >= 6 && name.length() <= 30){
            if(!RegexValidateUtil.isUserNameLegal(name)) {
                ToastTools.loginToast(RegeistSecondActivity.this,"云号要以字母开头，不能以下划线开头或结尾,不能包含空格及特殊字符",2);
                return false;
            }
            return true;
        }else {
            ToastTools.loginToast(RegeistSecondActivity.this,"云号要求6-30位",2);
            return false;
        }
    }

    private boolean checkPwdRules(String pwd) {
        // Length is checked on its own first so that a length problem gets its own message before
        // the pattern runs.
        if (pwd.length() >= 6 && pwd.length() <= 20) {
            // The three negative lookaheads reject passwords made only of digits, only letters or
            // only the listed symbols. The character class then allows only digits, letters and
            // !#@$%^&_*. for 6 to 20 characters. For example, "abc123" passes, "abcdef" fails and
            // "abc 123" fails because of the space.
            String stringMatch = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![!#@$%^&_*.]+$)[\\da-zA-Z!#@$%^&_*.]{6,20}$";
            Pattern pattern = Pattern.compile(stringMatch);
            Matcher matcher = pattern.matcher(pwd);
            // With ^ and $ in the pattern, find behaves as a whole-string match here.
            boolean find = matcher.find();
            if(!find)
            {
                ToastTools.loginToast(RegeistSecondActivity.this,"密码要求6-20位字母、数字和符号组合",2);

                return false;
            }
            return true;
        }else {
            ToastTools.loginToast(RegeistSecondActivity.this,"密码要求6-20位",2);
            return false;
        }
    }

    @Override
    public void confirmAddress(AreaEntity areaEntity) {
        currentAreaEntity = areaEntity;
        area_name.setText(areaEntity.getName());
    }

    @Override
    protected void DealData(Object t, int status) {
        // Casts t to RegeistResultEntity, so a non-null result of another type would throw
        // ClassCastException.
        super.DealData(t, status);

        if(t == null){return;}


            RegeistResultEntity regeistResultEntity = (RegeistResultEntity)t;
            boolean isSuccess = regeistResultEntity.isSuccess();
            if(isSuccess) {
                Intent intent = new Intent(RegeistSecondActivity.this,RegeistSuccessActivity.class);
                intent.putExtra("userName",name.getText().toString());
                intent.putExtra("passWord",password.getText().toString());
                startActivity(intent);
                finish();
            } else {
                String errorInfo = regeistResultEntity.getErrorInfo();
                if(errorInfo == null || TextUtils.isEmpty(errorInfo)) {

                } else if("USER_EXSITS".equals(errorInfo)) {
                    ToastTools.loginToast(RegeistSecondActivity.this,"该用户名已存在",2);
                } else {
                    ToastTools.loginToast(RegeistSecondActivity.this,"信息填写有误",2);
                }

            }


    }

    @Override
    protected void connectFailed() {
        super.connectFailed();
        ToastTools.show(this);
    }
}
