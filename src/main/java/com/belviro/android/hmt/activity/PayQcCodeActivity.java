/*
 * Shows a QR code built from the logged-in user's id, optionally with an amount, and lets the user
 * set or clear that amount and save a labelled copy as an image. updateQcCode is the one place
 * that turns the id and amount into a bitmap; the initial image, the amount returned by
 * SetPayQcMoneyActivity, the clear action and the save path all go through it. isHasMoney and the
 * text of tvQcMoney together hold the current amount, which getSaveImg reads back. Saving needs
 * write permission to external storage, requested through EasyPermissions, whose grant callback
 * retries the save.
 */
package com.belviro.android.hmt.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.entity.CodeEntity;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.ScreenManager;
import com.belviro.android.hmt.view.ConfigToShowPop;
import com.belviro.android.mall.utils.ToastTools;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PayQcCodeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * True while an amount is applied; it decides whether the set-money button asks for an amount
     * or clears it, and whether the saved image shows one.
     */
    private boolean isHasMoney = false;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_qc_money)
    TextView tvQcMoney;
    @BindView(R.id.ll_qc_money)
    LinearLayout llQcMoney;
    @BindView(R.id.iv_pay_code)
    ImageView ivPayCode;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save_img)
    TextView tvSaveImg;
    @BindView(R.id.tv_set_money)
    TextView tvSetMoney;
    private Context mContext;

    /**
     * Prefix of the text encoded in the QR code; updateQcCode appends its Base64 payload directly
     * to it.
     */
    String codePath = MyApplication.HMT_HOST +"/hmQRCodePay/";
    /**
     * Side of the square QR bitmap in dp, converted to pixels for both width and height.
     */
    int imgWidth = 180;
    /**
     * Created lazily on the first long press and reused afterwards.
     */
    private ConfigToShowPop configToShowPop = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qc_code);
        ButterKnife.bind(this);
        mContext = this;

        init();
    }

    private void init() {
        // The first code carries no amount, since 0 falls through to the id-only payload.
        ivPayCode.setImageBitmap(updateQcCode(0));
        ivPayCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first press builds the popup around the bottom view; later presses reuse the
                // stored instance through show().
                if (configToShowPop == null) {
                    configToShowPop = new ConfigToShowPop.Builder(PayQcCodeActivity.this)
                            .setBaseOnView(ivPayCode)
                            .setGravity(Gravity.BOTTOM)
                            .setPopView(getBottomView())
                            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setHeight(DiPUtils.dip2px(mContext, 160))
                            .build();
                } else {
                    configToShowPop.show();
                }

                return true;

            }
        });
    }

    @Override
    protected void onResume() {
        ScreenManager.setActivityBrightness(1, this);
        super.onResume();
    }

    /**
     * Builds the QR bitmap for an amount. For money > 0 the JSON holds the user id, the amount and
     * the current time in milliseconds, so two calls with the same amount still yield different
     * codes; for 0 or less only the user id is serialized. The JSON bytes (platform default
     * charset) are Base64-encoded, appended to codePath and rendered at imgWidth dp square.
     */
    private Bitmap updateQcCode(double money) {
        String qrData;
        Gson gson = new Gson();
        if (money > 0) {
            qrData = gson.toJson(new CodeEntity(NewApplication.instance.getHmtUser().getUserid(), money, System.currentTimeMillis()));
        } else {
            qrData = gson.toJson(new CodeEntity.CodeNameEntity(NewApplication.instance.getHmtUser().getUserid()));
        }

        qrData = Base64.encodeToString(qrData.getBytes(), Base64.DEFAULT);
        return QRCodeTools.createQRImage(codePath + qrData, DiPUtils.dip2px(mContext, imgWidth), DiPUtils.dip2px(mContext, imgWidth));
    }

    @Override
    @OnClick({R.id.tv_save_img, R.id.tv_set_money, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_set_money:
                // The button toggles: with no amount it asks for one under request code 0, which
                // onActivityResult matches; with one it resets the label, hides the amount row and
                // regenerates the id-only code.
                if (!isHasMoney) {
                    Intent intent = new Intent(mContext, SetPayQcMoneyActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    tvSetMoney.setText("设置金额");
                    isHasMoney = false;
                    llQcMoney.setVisibility(View.GONE);
                    tvQcMoney.setText("0");

                    ivPayCode.setImageBitmap(updateQcCode(0));
                }
                break;
            case R.id.tv_save_img:
                ToastTools.show(mContext, "正在保存...");
                saveBitmap();
                break;
        }
    }


    /**
     * Renders the image that gets saved: a separate layout is inflated off screen, filled with the
     * nickname and a freshly generated code, then drawn to a bitmap. The amount comes from
     * tvQcMoney's text, so it must parse as a double whenever isHasMoney is set; with no amount
     * the code is built for 0 and the amount row is hidden.
     */
    private Bitmap getSaveImg() {
        String setMoney = tvQcMoney.getText().toString();
        double money = 0;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_img_qc_save, null);
        LinearLayout ll_qc_money = (LinearLayout) view.findViewById(R.id.ll_qc_money);
        TextView tv_qc_money = (TextView) view.findViewById(R.id.tv_qc_money);
        TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        ImageView iv_pay_code = (ImageView) view.findViewById(R.id.iv_pay_code);


        if (isHasMoney) {
            ll_qc_money.setVisibility(View.VISIBLE);
            tv_qc_money.setText(setMoney);
            money = Double.parseDouble(setMoney);
        } else {
            ll_qc_money.setVisibility(View.GONE);
        }

        iv_pay_code.setImageBitmap(updateQcCode(money));
        tv_user_name.setText(NewApplication.instance.getHmtUser().getNickname());

        return BitmapUtils.loadBitmapFromView(view, PayQcCodeActivity.this);
    }

    /**
     * 保存为本地图片
     */
    private void saveBitmap() {
        // Without the permission the save stops here; onPermissionsGranted calls this method again
        // after the user grants it, and the check then passes.
        boolean permissions = EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!permissions) {
            EasyPermissions.requestPermissions(PayQcCodeActivity.this, "保存图片需要开启权限", 0,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }

        // The rendered bitmap goes to a fixed folder under the external storage root.
        BitmapUtils.saveBitmapNoCompress(getSaveImg(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongmeng", mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        saveBitmap();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastTools.show(mContext, "不开启权限将无法保存图片！");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 for request 0 is accepted, not RESULT_OK; the returned money string
        // must parse as a double or Double.parseDouble throws.
        if (requestCode == 0 && resultCode == 1) {
            if (data != null) {
                String money = data.getStringExtra("money");
                isHasMoney = true;
                llQcMoney.setVisibility(View.VISIBLE);
                tvQcMoney.setText(money);
                ivPayCode.setImageBitmap(updateQcCode(Double.parseDouble(money)));
                tvSetMoney.setText("清除金额");
            }
        }
    }


    /**
     * ---------------弹窗-----------
     */
    private View getBottomView() {
        // Inflated while configToShowPop is still null; the click listeners read that field only
        // when clicked, after the builder has assigned it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_pay_code_sace, null);

        TextView tvSave = (TextView) view.findViewById(R.id.tv_pop_save);
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);

        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configToShowPop.hindPopView();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the popup first, then saves; the save may stop at the permission request
                // and resume from onPermissionsGranted.
                configToShowPop.hindPopView();
                saveBitmap();
            }
        });

        return view;
    }

}
