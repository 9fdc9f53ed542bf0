package com.belviro.android.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.entity.ReturnRefundEvent;
import com.belviro.android.mall.persenter.ReturnRefundPersenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.ReasonPop;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * 拒绝退货
 */

public class RefuseReturnActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.decline_tv_reason_value)
    TextView declineTvReasonValue;
    @BindView(R.id.decline_et_explain)
    EditText declineEtExplain;

    /**
     * Intent extra key; start() writes it and initViews() reads it, so both must use this
     * constant.
     */
    public static final String ORERID="orderId";
    private int orderId;
    private String[]reasonArray;
    private ReasonPop reasonPop;
    private CustomDialog refuseDialog;

    public static void start(Context context,int orderId) {
        Intent intent = new Intent(context,RefuseReturnActivity.class);
        intent.putExtra(ORERID,orderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refuse_return;
    }

    @Override
    protected void initViews() {
        reasonArray=getResources().getStringArray(R.array.sell_reason);
        // With no extra the id is 0, and 0 is then sent unchanged in the refusal request.
        orderId = getIntent().getIntExtra(ORERID,0);
        tvTitle.setText("处理退款退货");
        topLine.setVisibility(View.GONE);
        initPop();
    }

    private void initPop() {
        reasonPop=new ReasonPop(this);
        // The chosen reason is kept only as the text of declineTvReasonValue; both the empty check
        // and the request read it back from there.
        reasonPop.setPopLisner(new ReasonPop.ReasonPopLisner() {
            @Override
            public void onContent(String content) {
                declineTvReasonValue.setText(content);
            }
        });


        // Built once and reused for every confirmation. The left button only dismisses; the right
        // one starts the request and dismisses at once, without waiting for the result.
        refuseDialog= new CustomDialog.Builder(this).setTitle("您确定要拒绝申请吗？")
                .setLeftColor(Color.parseColor("#F02D12"))
                .setLeftDrawable(getResources().getDrawable(R.drawable.shape_stroke_f02f12_solid_white_cornes_50))
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refuseDialog.dismiss();

                    }
                })
                .setRightDrawable(getResources().getDrawable(R.drawable.shape_gradient_f02d12_cornes_50))
                .setRight("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refuseReturnData();
                        refuseDialog.dismiss();
                    }
                }).creat();
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.close, R.id.decline_tv_decline, R.id.decline_tv_cancle, R.id.decline_tv_reason_value})
    public void onViewClicked(View view) {
        // 500 ms guard against repeated taps, on top of the debouncing listener the binding
        // installs.
        if (RxViewUtils.isFastDoubleClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.decline_tv_decline:
                String resaon = declineTvReasonValue.getText().toString();
                // Only the trimmed text is checked for emptiness; refuseReturnData() sends the
                // untrimmed text.
                String explain = declineEtExplain.getText().toString().trim();
                if (TextUtils.isEmpty(resaon)) {
                    ToastTools.show(this, "请填写拒绝原因");
                    return;
                }
                if (TextUtils.isEmpty(explain)) {
                    ToastTools.show(this, "请填写拒绝说明");
                    return;
                }
                // The request is sent only after the user confirms in the dialog.
                refuseDialog.show();
                break;
            case R.id.decline_tv_cancle:
                finish();
                break;
            case R.id.decline_tv_reason_value:
                // Hides the keyboard so the popup, anchored to the title, is not covered.
                hideSoftInputViewNew();
                reasonPop.showPop(tvTitle, Arrays.asList(reasonArray));
                break;
        }
    }

    private void refuseReturnData() {
        ReturnRefundPersenter.refuseRefundOrder(orderId, declineTvReasonValue.getText().toString(), declineEtExplain.getText().toString(), new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // On a false result the screen stays open and nothing is shown.
                if (result) {
                    // Notifies ReturnRefundEvent subscribers before the screen closes.
                    EventBus.getDefault().post(new ReturnRefundEvent());
                    finish();
                }
            }

            @Override
            public void onFail(Object object) {
                // The failure payload must be a String message; any other type fails this cast.
                ToastTools.show(RefuseReturnActivity.this, (String) object);

            }
        });
    }
}
