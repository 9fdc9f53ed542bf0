/*
 * Form for an offline transfer. TypeDialog sets the transfer type, a DatePickerDialog sets the
 * date, and a picked image is copied into the cache as the receipt. submit checks that every
 * required field is filled, then uploads the fields and the receipt file in one request. The
 * receipt file and remitType are the state shared between the click handlers, the pick result and
 * submit. Only after the server answers with state 0 does the confirmation dialog appear; closing
 * it finishes the screen.
 */
package com.belviro.android.news.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.ScrollEditText;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.view.RteDialog;
import com.belviro.android.news.view.TypeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Registers an offline remittance (bank or Alipay transfer to the account shown on RechargeActivity):
 * payer name, transfer type, amount, phone, date, receipt picture and a remark, sent to
 * MY_SCAN/financeRemittance/save. On success a dialog confirms and the screen closes.
 */
public class RemittanceActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the receipt pick.
     */
    private static final int PICK_TICKERTAPE = 31;

    @BindView(R.id.iv_back_cloud)
    ImageView ivBackCloud;
    @BindView(R.id.tv_title_cloud)
    TextView tvTitleCloud;
    @BindView(R.id.tv_name_rte)
    TextView tvNameRte;
    @BindView(R.id.ev_name_rte)
    EditText evNameRte;
    @BindView(R.id.tv_type_rte)
    TextView tvTypeRte;
    @BindView(R.id.ll_type_rte)
    LinearLayout llTypeRte;
    @BindView(R.id.ev_money_rte)
    EditText evMoneyRte;
    @BindView(R.id.ev_phone_rte)
    EditText evPhoneRte;
    @BindView(R.id.tv_time_rte)
    TextView tvTimeRte;
    @BindView(R.id.ll_time_rte)
    LinearLayout llTimeRte;
    @BindView(R.id.iv_tickertape_rte)
    ImageView ivTickertapeRte;
    @BindView(R.id.iv_delete_rte)
    ImageView ivDeleteRte;
    @BindView(R.id.tv_remark)
    ScrollEditText tvRemark;
    @BindView(R.id.btn_submit_rte)
    Button btnSubmitRte;

    /** "1" Alipay, "2" bank; empty until chosen. */
    private String remitType = "";
    /**
     * Cache copy of the chosen receipt. It is null until a pick succeeds and again after a delete,
     * and submit refuses to send while it is null.
     */
    private File tickertape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance);
        ButterKnife.bind(this);
        tvTitleCloud.setText("汇款登记");
        // The delete icon shows only while a receipt is chosen; onActivityResult and the delete
        // branch switch it.
        ivDeleteRte.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back_cloud, R.id.ll_type_rte, R.id.ll_time_rte, R.id.iv_tickertape_rte, R.id.iv_delete_rte, R.id.btn_submit_rte})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_cloud:
                finish();
                break;
            case R.id.ll_type_rte:
                // Each choice stores the code that is sent as type, shows its label and closes the
                // dialog.
                final TypeDialog typeDialog = new TypeDialog(this);
                typeDialog.setTypeLisner(new TypeDialog.TypeLisner() {
                    @Override
                    public void Alpay() {
                        remitType = "1";
                        tvTypeRte.setText("支付宝");
                        typeDialog.dismiss();
                    }

                    @Override
                    public void Bank() {
                        remitType = "2";
                        tvTypeRte.setText("银行转账");
                        typeDialog.dismiss();
                    }
                });
                typeDialog.show();
                break;
            case R.id.ll_time_rte:
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence month + 1, so January (0) is
                        // written as 01. The zero-padded text is what submit sends as remitTime.
                        tvTimeRte.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.iv_tickertape_rte:
                // Any app that offers images can answer. The chosen Uri arrives in
                // onActivityResult.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_TICKERTAPE);
                break;
            case R.id.iv_delete_rte:
                // Puts the add placeholder back. The copied file itself is left in the cache.
                tickertape = null;
                ivTickertapeRte.setImageResource(R.mipmap.card_add_big);
                ivDeleteRte.setVisibility(View.GONE);
                break;
            case R.id.btn_submit_rte:
                submit();
                break;
        }
    }

    private void submit() {
        String name = evNameRte.getText().toString().trim();
        String money = evMoneyRte.getText().toString().trim();
        String phone = evPhoneRte.getText().toString().trim();
        String time = tvTimeRte.getText().toString().trim();
        // Every field except the remark is required. An empty remitType means no type was picked.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(remitType) || TextUtils.isEmpty(money)
                || TextUtils.isEmpty(phone) || TextUtils.isEmpty(time)) {
            ToastTools.show(this, "请填写完整的汇款信息");
            return;
        }
        if (tickertape == null) {
            ToastTools.show(this, "请上传汇款凭证");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("type", remitType);
        params.put("money", money);
        params.put("phone", phone);
        params.put("remitTime", time);
        // The remark is optional and is sent untrimmed.
        params.put("remark", tvRemark.getText().toString());
        // Disabled so that a second tap cannot send the form twice. Both callbacks enable the
        // button again.
        btnSubmitRte.setEnabled(false);
        HttpManager.getInstance().uploadImage(MyApplication.MY_SCAN + "/financeRemittance/save", params, tickertape,
                new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        btnSubmitRte.setEnabled(true);
                        ToastTools.show(RemittanceActivity.this, "提交失败，请检查网络");
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        btnSubmitRte.setEnabled(true);
                        // Only state 0 counts as success. Any other state shows the server's
                        // stateInfo text and keeps the form as it is.
                        if (result.getState() == 0) {
                            final RteDialog dialog = new RteDialog(RemittanceActivity.this);
                            // Closing the dialog also finishes the screen, so the form cannot be
                            // sent again.
                            dialog.setRetLisner(new RteDialog.RetLisner() {
                                @Override
                                public void retDismis() {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            ToastTools.show(RemittanceActivity.this, result.getStateInfo());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a Uri are all ignored.
        if (requestCode != PICK_TICKERTAPE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The content Uri is copied into a real file, because uploadImage takes a File.
        File file = copyToCache(data.getData());
        if (file == null) {
            ToastTools.show(this, "图片读取失败");
            return;
        }
        tickertape = file;
        // The preview is decoded from the copy, not from the original Uri.
        ivTickertapeRte.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        ivDeleteRte.setVisibility(View.VISIBLE);
    }

    /**
     * Streams the Uri's content into a timestamped file in the external cache, or the internal
     * cache when that is unavailable. It returns null when the stream cannot be opened or any read
     * or write fails.
     */
    private File copyToCache(Uri uri) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File out = new File(dir, "remittance_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            // openInputStream may return null for a provider. That counts as a failed copy.
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
