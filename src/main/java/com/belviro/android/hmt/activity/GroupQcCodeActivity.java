/*
 * Shows a QR code for the group whose id arrives in the launching intent, together with the group
 * name and head image, and can save that code as a JPEG. initView builds the bitmap once and keeps
 * it in a field, which toSaveCode later writes to external storage. After saving, a popup appears
 * under the title bar, and a delayed handler message closes it one second later.
 */
package com.belviro.android.hmt.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 群二维码界面
 */

public class GroupQcCodeActivity extends BaseActivity {

    private TextView top_tv;
    private LinearLayout lyBack;
    private TextView tvGroupName;
    private ImageView ivCode;
    private ImageView ivHead;
    private String groupHeadPath;
    /**
     * Defaults to 0 when the intent has no "groupId" extra.
     */
    private int groupId;
    private String groupName;
    /**
     * The link ends with "?", so initView only appends "groupId=<id>"; for id 42 the encoded text
     * ends "shoGroup.do?groupId=42".
     */
    private String codePath = MyApplication.HMT_HOST + "/app/shoGroup.do?";
    private Button btnSave;
    private RelativeLayout rl_code;
    private PopupWindow popupWindow;
    private RelativeLayout rlTitle;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qccode);
        initView();
    }

    private void initView() {
        top_tv = findViewById(R.id.top_tv);
        lyBack = findViewById(R.id.ly_back);
        ivCode = findViewById(R.id.iv_qc_code);
        ivHead = findViewById(R.id.iv_code_head);
        tvGroupName = findViewById(R.id.tv_group_code_gname);
        btnSave = findViewById(R.id.btn_save);
        rlTitle = findViewById(R.id.rl_group_title);
        rl_code = findViewById(R.id.rl_code);
        top_tv.setText("群二维码");
        lyBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        Intent intent = getIntent();
        groupHeadPath = intent.getStringExtra("groupHeadPath");
        groupId = intent.getIntExtra("groupId", 0);
        groupName = intent.getStringExtra("groupName");
        tvGroupName.setText(groupName);
        // The QR bitmap is square and 316 dp wide, so its pixel size follows the screen density.
        int px = DiPUtils.dip2px(this, 316);
        bitmap = QRCodeTools.createQRImage(codePath+"groupId=" + groupId, px, px);
        ivCode.setImageBitmap(bitmap);
        // The head URL is the host followed directly by the relative path from the intent.
        ImageLoadUtil.INSTANCE.loadCircle(this, MyApplication.HMT_HOST + groupHeadPath, ivHead, R.mipmap.head_group_default);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.btn_save:
                toSaveCode();
                break;
        }
    }

    /**
     * 生成本地图片
     */
    private void toSaveCode() {
        // If write permission is not already granted, nothing is saved and the user has to tap
        // save again.
        boolean writeHasPermission = RequestPermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
        if (!writeHasPermission) {
            return;
        }
        final String path = Environment.getExternalStorageDirectory() + "/hongmeng/";
        File dir = new File(path);
        // The result of mkdirs is not checked; if the folder is still missing, the
        // FileOutputStream constructor throws and the catch below shows the failure toast.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // A random UUID name means each save creates a new file and never replaces an earlier
            // one.
            String codeName = path + UUID.randomUUID() + ".jpg";
            fos = new FileOutputStream(codeName);
            // When bitmap is null nothing is written, but the empty file is still scanned and the
            // success popup still shows.
            if (null != bitmap) {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            }
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + codeName)));
            showSavePop();
        } catch (Exception e) {
            e.printStackTrace();
            ToastTools.show(this, "保存失败");
        }
    }

    private void showSavePop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_group_save_qccode, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = DiPUtils.dip2px(this, 44);
        boolean focusable = true;
        popupWindow = new PopupWindow(view, width, height, focusable);
        popupWindow.showAsDropDown(rlTitle);
        // The handler ignores the message code 1 and only uses the one-second delay to close the
        // popup.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message is only sent after popupWindow is assigned, so it is never null here;
            // isShowing skips dismiss if the popup is already closed.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };
}
