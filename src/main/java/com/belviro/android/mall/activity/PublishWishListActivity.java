/*
 * Collects a wish (求购) post: title, content, contact name, mobile, address, area and validity in
 * days, and sends it to infoBuyAdd through HttpUtils. afterTextChanged keeps the publish button
 * disabled until all seven inputs are filled and checks that validity is 1 to 31. The area comes
 * from MallChangeAddressActivity: onActivityResult fills tv_area and stores currentUrl, which goes
 * out as areaLayer. DealData reads the server reply and, on success, returns the created wish to
 * the caller through setResult before finishing.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.PublishWishEntity;
import com.belviro.android.mall.entity.WishDetailEntity;
import com.belviro.android.mall.utils.NoDoubleClickUtils;

import org.xutils.http.RequestParams;

public class PublishWishListActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * PUBLISH_WISH tags the post reply; SELECT_ADDRESS is the request code for the address picker.
     */
    private static final int PUBLISH_WISH =1;
    private static final int SELECT_ADDRESS =2;
    private RelativeLayout back_malls;
    private Button publish_wish;
    private ImageView addressPic;
    private TextView address_text;
    private TextView adress_finish;
    private TextView adress_name;
    private EditText tv_title;
    private EditText tv_remark;
    private EditText tv_contact;
    private EditText tv_number;
    private EditText et_address;
    private TextView tv_area;
    private EditText tv_avilable_time;
    private String publishUrl = MyApplication.MALL_HOST + "/infoBuy/infoBuyAdd";
    private LinearLayout ll_changeaddress;
    private LinearLayout ll_select_address;
    /**
     * Both come from the address picker result; currentUrl is sent as areaLayer.
     */
    private String addressName;
    private String currentUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list_ddetail);
        initViews();
        initListners();
    }

    private void initViews() {
        View top = findViewById(R.id.top);
        // Recolors the shared top bar red with white text, and hides its finish text, for this
        // screen.
        top.setBackgroundColor(getResources().getColor(R.color.common_red));
        back_malls = (RelativeLayout) findViewById(R.id.back_malls);
        addressPic = (ImageView) findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text = (TextView) findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(R.color.white));
        adress_finish = (TextView) findViewById(R.id.adress_finish);
        adress_finish.setVisibility(View.GONE);
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("求购");
        adress_name.setTextColor(getResources().getColor(R.color.white));
        tv_title = (EditText) findViewById(R.id.tv_title);
        tv_remark = (EditText) findViewById(R.id.tv_remark);
        tv_contact = (EditText) findViewById(R.id.tv_contact);
        tv_number = (EditText) findViewById(R.id.tv_number);
        tv_area = (TextView) findViewById(R.id.tv_area);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_avilable_time = (EditText) findViewById(R.id.tv_avilable_time);
        publish_wish = (Button) findViewById(R.id.publish_wish);
        ll_changeaddress = (LinearLayout) findViewById(R.id.ll_changeaddress);
        ll_select_address = (LinearLayout) findViewById(R.id.ll_select_address);
    }

    private void initListners() {
        back_malls.setOnClickListener(this);
        publish_wish.setOnClickListener(this);
        // Must come after setOnClickListener, which makes a view clickable again; the button stays
        // off until afterTextChanged finds every field filled.
        publish_wish.setClickable(false);
        tv_title.addTextChangedListener(this);
        tv_remark.addTextChangedListener(this);
        tv_contact.addTextChangedListener(this);
        tv_number.addTextChangedListener(this);
        et_address.addTextChangedListener(this);
        tv_avilable_time.addTextChangedListener(this);
        tv_area.addTextChangedListener(this);
        ll_changeaddress.setOnClickListener(this);
        ll_select_address.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_malls:
                this.finish();
                break;
            case R.id.publish_wish:
                // Repeat taps that NoDoubleClickUtils treats as double clicks are dropped, so one
                // press posts once.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (NewApplication.instance.isLogin()) {
                    RequestParams params = new RequestParams(publishUrl);
                    params.addBodyParameter("title", tv_title.getText().toString());
                    params.addBodyParameter("content", tv_remark.getText().toString());
                    params.addBodyParameter("token", "1");
                    params.addBodyParameter("validity", tv_avilable_time.getText().toString());
                    params.addBodyParameter("mobile", tv_number.getText().toString());
                    params.addBodyParameter("address", et_address.getText().toString());
                    params.addBodyParameter("areaLayer", currentUrl);
                    params.addBodyParameter("areaName", tv_area.getText().toString());
                    params.addBodyParameter("userName", tv_contact.getText().toString());
                    // The request allows 8 seconds to connect and up to 5 retries.
                    params.setConnectTimeout(8 * 1000);
                    params.setMaxRetryCount(5);
                    PostEntity entity = new PostEntity(this, PUBLISH_WISH, PublishWishEntity.class, params);
                    HttpUtils.getInstance().postEntity(entity);
                } else {
                    // If the user is logged out, the login screen opens while this activity and
                    // its inputs remain in place.
                    Toast.makeText(this, "你已经掉线，请重新登录", Toast.LENGTH_SHORT).show();
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    startActivity(intentLogin);
                }
                break;
            case R.id.ll_select_address:
                // The picked area comes back through onActivityResult under SELECT_ADDRESS.
                MallChangeAddressActivity.startForResult(this, SELECT_ADDRESS, true);
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * tv_area is watched too, so filling the area re-checks the form.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Every input, including the area text filled by the picker, must be non-empty; otherwise
        // the button is disabled and dimmed to half alpha.
        if (tv_title.getText().toString().isEmpty()|| tv_remark.getText().toString().isEmpty()||
                tv_contact.getText().toString().isEmpty()||tv_number.getText().toString().isEmpty()||
                tv_area.getText().toString().isEmpty()||et_address.getText().toString().isEmpty()||
                tv_avilable_time.getText().toString().isEmpty()){
            publish_wish.setClickable(false);
            publish_wish.setAlpha(0.5F);
        }else{
            publish_wish.setClickable(true);
            publish_wish.setAlpha(1.0F);
        }

        // Validity must be a whole number from 1 to 31, and non-numeric text counts as 0; "45" is
        // cleared with a toast, while "7" stays. Clearing runs this method again with empty text,
        // which disables the button and skips the check.
        String time = tv_avilable_time.getText().toString();
        if (!TextUtils.isEmpty(time)) {
            int validTime;
            try {
                validTime = Integer.parseInt(time);
            } catch (NumberFormatException e) {
                validTime = 0;
            }
            if (validTime < 1 || validTime > 31) {
                Toast.makeText(this, "请输入1-31", Toast.LENGTH_SHORT).show();
                tv_avilable_time.setText("");
            }
        }
    }

    @Override
    protected void DealData(Object t, int type) {
        // The cast holds because this screen only posts PUBLISH_WISH requests with
        // PublishWishEntity as the reply class.
        PublishWishEntity entity = (PublishWishEntity) t;
        // On "success" the created wish goes back to the caller as the "wishDetailEntity" extra of
        // RESULT_OK; a stateInfo other than "success" or "failed" shows nothing.
        if ("success".equals(entity.getStateInfo())) {
            Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
            WishDetailEntity resInfo = entity.getResInfo();
            Intent intent = new Intent(this, MyWishListActivity.class);
            intent.putExtra("wishDetailEntity", resInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else if ("failed".equals(entity.getStateInfo())) {
            Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void connectFailed() {
        // A failed connection only shows a toast, and the form stays filled so the user can tap
        // publish again.
        Toast.makeText(this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as the picker closed without a choice, is ignored.
        if (data == null) return;
        if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK) {
            addressName = data.getStringExtra("addressName");
            currentUrl = data.getStringExtra("addressUrl");
            if (addressName != null) {
                // Parts joined by "-" are run together without a separator, so "A-B-C" shows as
                // "ABC"; a name without "-" is shown as it is.
                if (addressName.contains("-")) {
                    String[] name = addressName.split("[-]");
                    StringBuffer buffer = new StringBuffer();
                    for (int i=0;i <name.length;i++) {
                        buffer.append(name[i]);
                    }
                    tv_area.setText(buffer);
                }else{
                    tv_area.setText(addressName);
                }
            }

        }
    }
}
