/*
 * Lets the user attach delivery details to an order, either as a courier shipment or as personal
 * delivery, and edit details already saved. A courier shipment takes a company and tracking
 * number, plus four characters in a separate field for shipper code "SF"; personal delivery takes
 * a deliverer name and a mobile number. The start overloads pass the order ID and, for editing,
 * the saved values as Intent extras. initViews reads them, and a non-null compayOrPerson selects
 * the fixed edit layout from setModify instead of the tab layout from setCompanyOrPerson. Confirm
 * sends the trimmed inputs to submitLogistics or submitModify, which validate them and call the
 * presenter. The presenter answers through the success callbacks, which post an EventBus event and
 * close the screen, or through getFail.
 */
package com.belviro.android.logistics.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.logistics.ExpressUtils;
import com.belviro.android.logistics.contract.SetLogisticsContract;
import com.belviro.android.logistics.event.LogisticsEvent;
import com.belviro.android.logistics.event.LogisticsOrderEvent;
import com.belviro.android.logistics.presenter.SetLogisticsPresenter;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *  @description 物流设置
 */
public class SetLogisticsActivity extends BaseActivity<SetLogisticsContract.Presenter>
        implements SetLogisticsContract.View{
    /**
     * 快递公司
     */
    @BindView(R.id.tv_person_company)
    TextView tvPersonCompany;
    @BindView(R.id.et_person_company)
    EditText etPersonCompany;
    /**
     * 快递单号
     */
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.et_order_phone)
    EditText etOrderPhone;
    @BindView(R.id.iv_scann)
    ImageView ivScann;
    @BindView(R.id.tv_compay)
    TextView tvCompay;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.cl_last_four)
    ConstraintLayout clLastFour;
    @BindView(R.id.et_phone_last_four)
    EditText etPhoneLastFour;


    /**
     * Order being set or edited; 0 when the activity is started without an orderId extra.
     */
    private int orderid;
    /**
     * Non-null only in edit mode; it decides both the initial layout and which submit path confirm
     * takes.
     */
    private String compayOrPerson;
    private String orderOrPhone;
    /**
     * Comes from the intent or from the result with request code 111; the value "SF" turns on the
     * last-four field and its check.
     */
    private String shipperCode;
    private String customerName;
    /**
     * Selects the form type for a new entry; only the two tab clicks change it, and edit mode
     * decides by shipperCode instead.
     */
    private boolean isCompany = true; //默认物流公司
    /**
     * End drawable shown on the company field while tapping that field opens the shipper search.
     */
    private Drawable compayDrawable;
    /**
     * Request code for the scanner screen; onActivityResult matches on it to read the scanned
     * text.
     */
    public static final int LOGISTICS = 666;

    /**
     * Starts a new entry: without the other extras compayOrPerson stays null, so the tab layout is
     * shown.
     */
    public static void start(Activity activity, int orderId){
        Intent intent = new Intent(activity,SetLogisticsActivity.class);
        intent.putExtra("orderId",orderId);
        activity.startActivity(intent);
    }

    /**
     * Starts edit mode. A null shipperCode means personal delivery, where compayOrPerson is the
     * deliverer and orderOrPhone the phone number; for "SF", customerName fills the last-four
     * field.
     */
    public static void start(Activity activity, int orderId, String shipperCode, String compayOrPerson, String orderOrPhone, String customerName) {
        Intent intent = new Intent(activity,SetLogisticsActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("shipperCode",shipperCode);
        intent.putExtra("compayOrPerson",compayOrPerson);
        intent.putExtra("orderOrPhone",orderOrPhone);
        intent.putExtra("customerName",customerName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_logistics;
    }

    /**
     *
     * @description 初始化view
     *
     */
    @Override
    protected void initViews() {
        // Bounds come from the minimum size because setCompoundDrawables draws with the drawable's
        // own bounds; without them the drawable would have zero size.
        compayDrawable = getResources().getDrawable(R.mipmap.icon_area_more);
        compayDrawable.setBounds(0, 0, compayDrawable.getMinimumWidth(), compayDrawable.getMinimumHeight());
        Intent intent = getIntent();
        orderid = intent.getIntExtra("orderId",0);
        shipperCode = intent.getStringExtra("shipperCode");
        compayOrPerson = intent.getStringExtra("compayOrPerson");
        orderOrPhone = intent.getStringExtra("orderOrPhone");
        customerName = intent.getStringExtra("customerName");

        // The presenter is not stored here; mPresenter is assigned only in setPresenter, and the
        // submit methods call it.
        new SetLogisticsPresenter(this);
        // Fake bold is applied to the paint of both input fields, so their text renders bold.
        TextPaint paint = etPersonCompany.getPaint();
        paint.setFakeBoldText(true);
        paint = etOrderPhone.getPaint();
        paint.setFakeBoldText(true);

        // The extras must be read before this check, since compayOrPerson picks between the edit
        // and new-entry layouts.
        if(compayOrPerson!=null){
            setModify();
        }else {
            setCompanyOrPerson();
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void setPresenter(SetLogisticsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @OnClick({R.id.iv_scann, R.id.set_logistics_back,R.id.tv_compay, R.id.tv_person, R.id.tv_confirm})
    public void onViewClicked(View view) {
    // Drops the click when RxViewUtils.isFastDoubleClick(500L) is true, on top of the debouncing
    // listener the binding installs.
    if(RxViewUtils.isFastDoubleClick(500L)){return;}
        switch (view.getId()) {
            case R.id.iv_scann:
                Intent intent1 = new Intent(SetLogisticsActivity.this, MipcaActivityCapture.class);
                intent1.putExtra("logistics", "logistics");
                // The scanner is started for a result; onActivityResult reads its "result" extra
                // under request code LOGISTICS.
                startActivityForResult(intent1, LOGISTICS);
                break;
            case R.id.set_logistics_back:
                finish();
                break;
            case R.id.tv_compay:
                // Switching type rebuilds the form and clears both inputs, so typed text is lost.
                isCompany = true;
                setCompanyOrPerson();
                break;
            case R.id.tv_person:
                isCompany = false;
                setCompanyOrPerson();
                break;
            case R.id.tv_confirm:
                String companyOrPersonInput = etPersonCompany.getText().toString().trim();
                String orderOrPhoneInput = etOrderPhone.getText().toString().trim();
                String last4Num = etPhoneLastFour.getText().toString().trim();
                // Edit mode is chosen by compayOrPerson, not isCompany, and setModify disables or
                // hides the tabs there.
                if(compayOrPerson!=null){
                    submitModify(companyOrPersonInput,orderOrPhoneInput,last4Num);
                }else {
                    submitLogistics(companyOrPersonInput, orderOrPhoneInput,last4Num);
                }
                break;
        }
    }

    /***
     *
     * @description 快递的样式切换
     *
     */

    public void setCompanyOrPerson() {
        // In company mode the name field cannot be typed into and is filled only by tapping it,
        // which opens SearchLogisticsActivity; the scan button is shown for the tracking number.
        if (isCompany) {
            tvCompay.setBackgroundResource(R.mipmap.logistics_select);
            tvCompay.setTextColor(getResources().getColor(R.color.fff23030));
            tvPerson.setBackgroundResource(R.mipmap.logistics_unselect);
            tvPerson.setTextColor(getResources().getColor(R.color.c222222));
            tvPersonCompany.setText(getResources().getString(R.string.logistics_company));
            etPersonCompany.setHint(getResources().getString(R.string.logistics_compay_hint));
            etPersonCompany.setFocusable(false);
            etPersonCompany.setFocusableInTouchMode(false);
            etPersonCompany.setText("");
            etPersonCompany.setCompoundDrawables(null,null,compayDrawable,null);
            //快递单号
            tvOrderPhone.setText(getResources().getString(R.string.logistics_order));
            etOrderPhone.setHint(getResources().getString(R.string.logistics_order_hint));
            etOrderPhone.setText("");
            etPersonCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   SearchLogisticsActivity.start(SetLogisticsActivity.this);
                }
            });
            ivScann.setVisibility(View.VISIBLE);
        } else {
            // In personal mode the last-four group is cleared and hidden, and the name field
            // becomes typeable. Its search listener is replaced with a no-op, so a tap only
            // focuses the field.
            tvPerson.setBackgroundResource(R.mipmap.logistics_select);
            tvPerson.setTextColor(getResources().getColor(R.color.fff23030));
            tvCompay.setBackgroundResource(R.mipmap.logistics_unselect);
            tvCompay.setTextColor(getResources().getColor(R.color.c222222));

            etPhoneLastFour.setText("");
            clLastFour.setVisibility(View.GONE);
            tvPersonCompany.setText(getResources().getString(R.string.logistics_person));
            etPersonCompany.setHint(getResources().getString(R.string.logistics_person_hint));
            etPersonCompany.setFocusable(true);
            etPersonCompany.setFocusableInTouchMode(true);
            etPersonCompany.setText("");
            etPersonCompany.setCompoundDrawables(null,null,null,null);
            tvOrderPhone.setText(getResources().getString(R.string.logistics_phone));
            etOrderPhone.setHint(getResources().getString(R.string.logistics_phone_hint));
            etOrderPhone.setText("");
            etPersonCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ivScann.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the edit layout: tvCompay is disabled and tvPerson hidden, so the delivery type
     * cannot change. A null shipperCode gives the personal-delivery form under a relabelled
     * tvCompay; otherwise the courier form is shown. Both prefill the saved values.
     */
    private void setModify() {
        tvCompay.setEnabled(false);
        if(shipperCode==null){
            tvCompay.setText("自主配送");
            tvCompay.setBackgroundResource(R.mipmap.logistics_unselect);
            tvCompay.setTextColor(getResources().getColor(R.color.c222222));
            tvPerson.setVisibility(View.GONE);
            tvPersonCompany.setText(getResources().getString(R.string.logistics_person));
            etPersonCompany.setHint(getResources().getString(R.string.logistics_person_hint));
            etPersonCompany.setFocusable(true);
            etPersonCompany.setFocusableInTouchMode(true);
            etPersonCompany.setCompoundDrawables(null,null,null,null);
            etPersonCompany.setText(compayOrPerson);
            // The cursor goes to the end of the prefilled text, which reads the length, so
            // compayOrPerson and orderOrPhone must be non-null here.
            etPersonCompany.setSelection(compayOrPerson.length());
            tvOrderPhone.setText(getResources().getString(R.string.logistics_phone));
            etOrderPhone.setHint(getResources().getString(R.string.logistics_phone_hint));
            etOrderPhone.setText(orderOrPhone);
            etOrderPhone.setSelection(orderOrPhone.length());
            etPersonCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ivScann.setVisibility(View.GONE);
        }else {
            tvCompay.setBackgroundResource(R.mipmap.logistics_unselect);
            tvCompay.setTextColor(getResources().getColor(R.color.c222222));
            tvPerson.setVisibility(View.GONE);
            tvPersonCompany.setText(getResources().getString(R.string.logistics_company));
            etPersonCompany.setHint(getResources().getString(R.string.logistics_compay_hint));
            // For "SF" the saved customerName is shown in the last-four field, which submitModify
            // then requires to be four characters long.
            if("SF".equals(shipperCode)){
                etPhoneLastFour.setText(customerName);
                clLastFour.setVisibility(View.VISIBLE);
            }else {
                clLastFour.setVisibility(View.GONE);
            }
            etPersonCompany.setFocusable(false);
            etPersonCompany.setFocusableInTouchMode(false);
            etPersonCompany.setText(compayOrPerson);
            etPersonCompany.setCompoundDrawables(null,null,compayDrawable,null);
            //快递单号
            tvOrderPhone.setText(getResources().getString(R.string.logistics_order));
            etOrderPhone.setHint(getResources().getString(R.string.logistics_order_hint));
            etOrderPhone.setText(orderOrPhone);
            etOrderPhone.setSelection(orderOrPhone.length());
            etPersonCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchLogisticsActivity.start(SetLogisticsActivity.this);
                }
            });
            ivScann.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled screen, returns before data is read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 111 carries the chosen shipper: its name fills the company field, and its
        // code replaces shipperCode and decides whether the last-four group shows.
        if (requestCode == 111){
            shipperCode = data.getStringExtra("shipperCode");
            String shipperName = data.getStringExtra("shipperName");
            etPersonCompany.setText(shipperName);
            if("SF".equals(shipperCode)){
                clLastFour.setVisibility(View.VISIBLE);
            }else {
                clLastFour.setVisibility(View.GONE);
            }
        }
        if (requestCode == LOGISTICS) {
            String result = data.getStringExtra("result");
            // A scanned URL, or text that ExpressUtils.whetherExpressNumber rejects, leaves the
            // tracking field unchanged and shows the same format-error toast.
            if (!UrlTools.isNetUrl(result)) {
                if (ExpressUtils.whetherExpressNumber(this, result)) {
                    etOrderPhone.setText(result);
                } else {
                    ToastTools.show(this, "快递单号格式不正确");
                }
            } else {
                ToastTools.show(this, "快递单号格式不正确");
            }
        }
    }

    /**
     * Validates in order and stops at the first failure with a toast. A courier needs a company
     * name, then a tracking number, then the last four for "SF". Personal delivery needs a name,
     * then a number accepted by RegexValidateUtil.checkMobileNumber.
     */
    public void submitLogistics(String companyOrPersonInput, String orderOrPhoneInput,String last4Num) {
        if (isCompany) {
            if (TextUtils.isEmpty(companyOrPersonInput)) {
                ToastTools.show("请输入物流公司");
                return;
            }
            if (TextUtils.isEmpty(orderOrPhoneInput)) {
                ToastTools.show("请输入快递单号");
                return;
            }
            // The loading popup appears before the "SF" checks, so each of their failure branches
            // must hide it again before returning.
            showLoadingPop("");
            if("SF".equals(shipperCode)){
                if (TextUtils.isEmpty(last4Num)){
                    ToastTools.show("请输入手机后四位");
                    hindLoadingPop();
                    return;
                }
                // Only the length is checked: "1234" passes, "123" is rejected.
                if (last4Num.length()!=4){
                    ToastTools.show("必须是四位数");
                    hindLoadingPop();
                    return;
                }
                mPresenter.companyLogistics(orderid, shipperCode,companyOrPersonInput,orderOrPhoneInput,last4Num);
            }else {
                // Shippers other than "SF" send null for the last four, even if the hidden field
                // still holds text.
                mPresenter.companyLogistics(orderid, shipperCode,companyOrPersonInput,orderOrPhoneInput,null);
            }
        } else {
            if (TextUtils.isEmpty(companyOrPersonInput)) {
                ToastTools.show("请输入配送人");
                return;
            }
            if (!RegexValidateUtil.checkMobileNumber(orderOrPhoneInput)) {
                ToastTools.show("请输入有效联系方式");
                return;
            }
            showLoadingPop("");
            // Phone (orderOrPhoneInput) goes before name (companyOrPersonInput), the reverse of the form order.
            mPresenter.personLogistics(orderid, orderOrPhoneInput, companyOrPersonInput);
        }
    }

    /**
     * Runs the same checks as submitLogistics, but the branch follows shipperCode rather than
     * isCompany, and the presenter's modify calls are used.
     */
    private void submitModify(String companyOrPersonInput, String orderOrPhoneInput,String last4Num) {
        if(shipperCode!=null){
            if (TextUtils.isEmpty(companyOrPersonInput)) {
                ToastTools.show("请输入物流公司");
                return;
            }
            if (TextUtils.isEmpty(orderOrPhoneInput)) {
                ToastTools.show("请输入快递单号");
                return;
            }
            showLoadingPop("");
            if("SF".equals(shipperCode)){
                if (TextUtils.isEmpty(last4Num)){
                    ToastTools.show("请输入手机后四位");
                    hindLoadingPop();
                    return;
                }
                if (last4Num.length()!=4){
                    ToastTools.show("必须是四位数");
                    hindLoadingPop();
                    return;
                }
                mPresenter.modifyCompany(orderid, shipperCode,companyOrPersonInput,orderOrPhoneInput,last4Num);
            }else {
                mPresenter.modifyCompany(orderid, shipperCode,companyOrPersonInput,orderOrPhoneInput,null);
            }
        }else {
            if (TextUtils.isEmpty(companyOrPersonInput)) {
                ToastTools.show("请输入配送人");
                return;
            }
            if (!RegexValidateUtil.checkMobileNumber(orderOrPhoneInput)) {
                ToastTools.show("请输入有效联系方式");
                return;
            }
            showLoadingPop("");
            // Same phone-before-name argument order as the personLogistics call.
            mPresenter.modifyPerson(orderid, orderOrPhoneInput, companyOrPersonInput);
        }
    }

    /**
     * Reports the view as usable until the activity starts finishing, so responses that arrive
     * later can be recognised.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * New entries post LogisticsOrderEvent with the order ID, while edits post a plain
     * LogisticsEvent; each then closes the screen.
     */
    @Override
    public void compaySuccess() {
        EventBus.getDefault().post(new LogisticsOrderEvent(orderid));
        finish();
    }

    @Override
    public void personSuccess() {
        hindLoadingPop();
        EventBus.getDefault().post(new LogisticsOrderEvent(orderid));
        finish();
    }

    @Override
    public void modifyCompaySuccess() {
        hindLoadingPop();
        EventBus.getDefault().post(new LogisticsEvent());
        finish();
    }

    @Override
    public void modifyPersonSuccess() {
        hindLoadingPop();
        EventBus.getDefault().post(new LogisticsEvent());
        finish();
    }

    /**
     * Hides the loading popup and shows the message; the screen stays open so the user can correct
     * the input and confirm again.
     */
    @Override
    public void getFail(String errorMsg) {
        hindLoadingPop();
        ToastTools.show(errorMsg);
    }
}
