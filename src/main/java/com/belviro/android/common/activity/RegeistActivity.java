/*
 * Collects registration data, validates it locally and posts it to the registration endpoint. All
 * clicks go through one onClick: the picture and area buttons start other activities for a result,
 * and onActivityResult stores the returned head-picture path and area values that the submit
 * branch later sends. The submit request goes through HttpUtils with a PostEntity tagged
 * REGEIST_ACCOUNT. DealData then turns the reply into navigation to the success screen or an error
 * toast.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.RegeistResultEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.activity.ChangeHeadPic;
import com.belviro.android.hmt.util.ImageUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.utils.RegexValidateUtil;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RegeistActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, CompoundButton.OnCheckedChangeListener{

    private RelativeLayout back_malls;
    private TextView adress_name;
    private TextView adress_finish;
    private ImageView head_pic;
    private Button change_pic;
    private EditText userName;
    private EditText passWord;
    private TextView select_area;
    private EditText nickName;
    private TextView agreeMents;
    private CheckBox accept_check;
    private Button regeist;
    /**
     * Area value returned by the address picker and sent as the kqlayer parameter; it stays null
     * until an area is picked.
     */
    private String currentUrl;
    private String addressName;
    /**
     * Head picture path relative to LOGIN_HOST, which is prefixed whenever the image is loaded.
     */
    private String headPicUrl;
    private TextView address_text;
    private ImageView see_password;
    /**
     * Tracks whether the password is currently shown in plain text; the see_password click toggles
     * it.
     */
    private boolean isSee;
    private String regeistUrl = MyApplication.LOGIN_HOST + "/mobileRegsiterAction.do";

    /**
     * REGEIST_ADDRESS and SELECT_HEAD_PIC identify activity results, while REGEIST_ACCOUNT tags
     * the registration post.
     */
    private final static int REGEIST_ADDRESS = 0;
    private final static int REGEIST_ACCOUNT = 1;
    private final static int SELECT_HEAD_PIC = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regeist);
        initViews();
        initListners();
    }



    private void initViews() {
        back_malls = (RelativeLayout) findViewById(R.id.back_malls);
        address_text = (TextView) findViewById(R.id.address_text);
        adress_finish = (TextView) findViewById(R.id.adress_finish);
        adress_finish.setVisibility(View.GONE);
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("注册帐号");
        head_pic = (ImageView) findViewById(R.id.head_pic);
        change_pic = (Button) findViewById(R.id.change_pic);
        userName = (EditText) findViewById(R.id.userName);
        nickName = (EditText) findViewById(R.id.nickName);
        passWord = (EditText) findViewById(R.id.passWord);
        select_area = (TextView) findViewById(R.id.select_area);
        agreeMents = (TextView) findViewById(R.id.agreeMents);
        accept_check = (CheckBox) findViewById(R.id.accept_check);
        regeist = (Button) findViewById(R.id.regeist);
        see_password = (ImageView) findViewById(R.id.see_password);

        headPicUrl = "/head_pic/default_head_pic2.gif";
        // Loads the default picture from the host at startup, so the form starts with a head
        // image.
        ImageUtils.imgStataSet(head_pic, MyApplication.LOGIN_HOST + headPicUrl, true);

    }

    private void initListners() {
        back_malls.setOnClickListener(this);
        change_pic.setOnClickListener(this);
        select_area.setOnClickListener(this);
        regeist.setOnClickListener(this);
        accept_check.setOnCheckedChangeListener(this);
        see_password.setOnClickListener(this);
        agreeMents.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // One handler serves every registered click; each case matches a view id set up in
        // initListners.
        switch (v.getId()){
            case R.id.see_password:
                //可以查看和不可以查看
                if (!isSee) {
                    see_password.setBackgroundResource(R.mipmap.regeist_see_password);
                    passWord.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = passWord.getText();
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    Selection.setSelection(etable, etable.length());
                    isSee = true;
                } else {
                    see_password.setBackgroundResource(R.mipmap.regeist_no_see_password);
                    passWord.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = passWord.getText();
                    Selection.setSelection(etable, etable.length());
                    isSee = false;
                }
                break;
            case R.id.agreeMents:
                // Opens the service agreement screen without expecting a result; acceptance is
                // still given through the checkbox.
                Intent agreeIntent = new Intent(this, RegeistAgreeMentsActivity.class);
                startActivity(agreeIntent);
                break;
            case R.id.select_area:
                //启动选择省市县区
                MallChangeAddressActivity.startForResult(this, REGEIST_ADDRESS, false);
                break;
            case R.id.back_malls:
                finish();
                break;
            case R.id.change_pic:
                //使用ChangeHeadPic更改头像，from区别edittext修改昵称
                Intent headPic= new Intent(this, ChangeHeadPic.class);
                headPic.putExtra("from", "regeistAccount");
                headPic.putExtra("headPicUrl", headPicUrl);
                // The chosen path comes back in onActivityResult under SELECT_HEAD_PIC.
                startActivityForResult(headPic,SELECT_HEAD_PIC);
                break;
            case R.id.regeist:
                //先判断用户名，用户名正则表达判断
                String mUserName = userName.getText().toString();
                // Checks run in order and stop at the first failure with its own toast, so the
                // request is sent only when every field passes.
                if (!RegexValidateUtil.isUserNameLegal(mUserName)) {
                    Toast.makeText(this, "用户名格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断昵称
                String mNickName = nickName.getText().toString();
                if (TextUtils.isEmpty(mNickName)) {
                    Toast.makeText(this, "昵称格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断密码
                String mPassWord = passWord.getText().toString();
                // Passwords shorter than six characters are rejected: five characters fail, six
                // pass.
                if (TextUtils.isEmpty(mPassWord) || mPassWord.length() < 6) {
                    Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断地区
                String mArea = select_area.getText().toString();

                if (TextUtils.isEmpty(mArea)) {
                    Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断是否同意
                if (!accept_check.isChecked()) {
                    Toast.makeText(this, "请同意服务条款", Toast.LENGTH_SHORT).show();
                    return;
                }

                RequestParams params = new RequestParams(regeistUrl);
                params.addBodyParameter("name", mUserName);
                params.addBodyParameter("nickname",mNickName);
                params.addBodyParameter("password", mPassWord);
                params.addBodyParameter("kqlayer", currentUrl);
                params.addBodyParameter("headpic", headPicUrl);
                //设置超时时间
                params.setConnectTimeout(8000);
                //设置最大重连接次数
                params.setMaxRetryCount(5);
                // RegeistResultEntity.class tells the request which type to parse the reply into;
                // DealData later casts its argument to that type.
                PostEntity postEntity = new PostEntity(this, REGEIST_ACCOUNT, RegeistResultEntity.class, params);
                HttpUtils.getInstance().postEntity(postEntity);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent, as when a screen finishes without setting one, is ignored
        // for both request codes.
        if(data == null ){
            return;
        }
        switch (requestCode) {
            case REGEIST_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    // Both values come from the same result: the name labels the area field, and
                    // the other value is kept for the submit request.
                    addressName = data.getStringExtra("addressName");
                    currentUrl = data.getStringExtra("addressUrl");

                    // A null name leaves the previous label in place, although currentUrl is still
                    // overwritten.
                    if (addressName != null) {
                        select_area.setText(addressName);
                    }
                }
                break;
            case SELECT_HEAD_PIC:
                // The new path is taken whenever data is present, then shown as a circular image
                // with loading and failure placeholders.
                headPicUrl = data.getStringExtra("headPic");
                //设置新头像
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setConfig(null)
                        .setLoadingDrawableId(R.mipmap.head_loading)
                        .setFailureDrawableId(R.mipmap.head_default)
                        .setCircular(true)
                        .build();
                x.image().bind(head_pic, MyApplication.LOGIN_HOST + headPicUrl, imageOptions);
                break;
        }
    }

    @Override
    protected void DealData(Object t, int status) {
        super.DealData(t, status);
        // A null reply shows nothing and leaves the form as it is.
        if(t == null){
            return;
        }
        RegeistResultEntity regeistResultEntity = (RegeistResultEntity) t;
        boolean isSuccess = regeistResultEntity.isSuccess();
        if(isSuccess){
            //注册成功了，跳转到注册成功界面
            Intent intent = new Intent(this, RegeistSuccessActivity.class);
            // The success screen receives the name and password read from the form fields at this
            // moment.
            intent.putExtra("userName", userName.getText().toString());
            intent.putExtra("passWord", passWord.getText().toString());
            startActivity(intent);
            finish();
        }else{
            String errorInfo = regeistResultEntity.getErrorInfo();
            // Only a non-empty error string produces a toast: USER_EXSITS maps to the name-taken
            // message, and any other code maps to a generic one.
            if(errorInfo != null && !TextUtils.isEmpty(errorInfo)){
                if("USER_EXSITS".equals(errorInfo)){
                    Toast.makeText(this, "该用户名已存在", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, "信息填写有误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
