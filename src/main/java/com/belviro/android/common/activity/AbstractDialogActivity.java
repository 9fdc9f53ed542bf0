/*
 * Base for dialog-style activities. start packs a DialogModel into Intent extras and launches the
 * model's activity class through RxTaskUtils.sendMain. onCreate reads those extras back, shows
 * either a single confirm button or a button row, wires all three buttons to onClick, and then
 * calls the subclass's initData. onClick dispatches to the abstract confirmClick, submitClick or
 * cancelClick, then finishes the activity unless the model turned that off. The back key does
 * nothing on these screens.
 */
package com.belviro.android.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.DialogModel;
import com.belviro.android.hmt.entity.RealNameParameter;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public abstract  class AbstractDialogActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These Intent extra keys are shared by start and onCreate, and a value survives the trip only
     * if both sides use the same constant.
     */
    public static String KEY_TYPE="dialogType";
    public static String KEY_TITLE="title";
    public static String KEY_CONTENT="content";
    public static String KEY_CONFIRM_TEXT="confirmText";
    public static String KEY_SUBMIT_TEXT="submitText";
    public static String KEY_CANCEL_TEXT="cancelText";
    public static String KEY_CONFIRM_FINISH_SELF="finish";
    public static String KEY_ENTITY="entity";
    /**
     * Read from KEY_CONFIRM_FINISH_SELF in onCreate, defaulting to true; when false, a button
     * click leaves the activity open.
     */
    private Boolean ifConfirmFinishSelf = true;
    private TextView tvTitle, tvContent, tvSubmit, tvConfirm, tvCancel;
    /**
     * 对话框类型，DialogModel.TYPE_OF_TIPS 为提示框（确定）
     */
    public Integer dialogType;
    private LinearLayout lyButton;
    private View line1, line3;
    /**
     * Entity passed through KEY_ENTITY, or null when the extra is missing or is not a
     * RealNameParameter.
     */
    public RealNameParameter mEntity;

    public AbstractDialogActivity() {

    }

    /**
     * The Intent is built inside the consumer, so the model's getters are read when the scheduled
     * task runs, not when start is called.
     */
    public static void start(final Context context, final DialogModel dialogModel){
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Intent intent = new Intent(context,dialogModel.getActivityClass());
                intent.putExtra(KEY_TYPE,dialogModel.getType());
                intent.putExtra(KEY_TITLE,dialogModel.getTitle());
                intent.putExtra(KEY_CONTENT,dialogModel.getContent());
                intent.putExtra(KEY_CONFIRM_TEXT,dialogModel.getConfirmText());
                intent.putExtra(KEY_SUBMIT_TEXT,dialogModel.getSubmitText());
                intent.putExtra(KEY_CANCEL_TEXT,dialogModel.getCancleText());
                intent.putExtra(KEY_CONFIRM_FINISH_SELF,dialogModel.getIfConfirmFinishSelf());
                // onCreate reads the entity back as RealNameParameter.
                intent.putExtra(KEY_ENTITY,dialogModel.getEntity());
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application
                // rather than an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Uses the application instance as the context, which relies on start setting
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(DialogModel dialogModel){
        start(NewApplication.instance,dialogModel);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_common);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvSubmit = findViewById(R.id.tv_submit);
        tvCancel = findViewById(R.id.tv_cancel);
        lyButton = findViewById(R.id.ly_button);
        // line1 and line3 are looked up by butterknife.R ids, and one of them is hidden below
        // depending on the dialog type.
        line1 = findViewById(butterknife.R.id.line1);
        line3 = findViewById(butterknife.R.id.line3);


        // A missing type falls back to TYPE_OF_TIPS, the single-button layout.
        dialogType = getIntent().getIntExtra(KEY_TYPE, DialogModel.TYPE_OF_TIPS);

        String tipsTitle = getIntent().getStringExtra(KEY_TITLE);
        String tipsContent = getIntent().getStringExtra(KEY_CONTENT);
        String confirmBtnText = getIntent().getStringExtra(KEY_CONFIRM_TEXT);
        String submitText = getIntent().getStringExtra(KEY_SUBMIT_TEXT);
        String cancelText = getIntent().getStringExtra(KEY_CANCEL_TEXT);
        Serializable entity = getIntent().getSerializableExtra(KEY_ENTITY);
        // instanceof is false for null, so a missing extra leaves mEntity null without a cast
        // error.
        mEntity = entity instanceof RealNameParameter ? (RealNameParameter) entity : null;
        ifConfirmFinishSelf=getIntent().getBooleanExtra(KEY_CONFIRM_FINISH_SELF,true);
        // The tips type shows only the confirm button and hides line3; any other type shows the
        // button row and hides line1. Views not changed here keep the visibility set in the
        // layout.
        if (DialogModel.TYPE_OF_TIPS == dialogType) {
            tvConfirm.setVisibility(View.VISIBLE);
            line3.setVisibility(View.GONE);
        } else {
            lyButton.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
        }
        // Each text is set only when its extra is present, so a null keeps the layout's default
        // text.
        if (null != tipsTitle) {
            tvTitle.setText(tipsTitle);
        }
        if (null != tipsContent) {
            tvContent.setText(tipsContent);
        }
        if (null != confirmBtnText) {
            tvConfirm.setText(confirmBtnText);
        }
        if (null != submitText) {
            tvSubmit.setText(submitText);
        }
        if (null != cancelText) {
            tvCancel.setText(cancelText);
        }
        tvConfirm.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Runs last so subclasses can rely on the views, dialogType and mEntity already being set.
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // 屏蔽点击回退键
    }

    //如果没有特殊要求可以调用默认的实现
    @Override
    public void onClick(View v) {
        // A click that isFastDoubleClick reports as a repeat for this view id, with 500 as its
        // window argument, is ignored before any handler or finish runs.
        if (RxViewUtils.isFastDoubleClick(v.getId(),500)){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_confirm:
                confirmClick();
                break;
            case R.id.tv_submit:
                submitClick();
                break;
            case R.id.tv_cancel:
                cancelClick();
                break;
        }
        // Finishing happens after the handler, so confirmClick and the others run before the
        // activity closes, and it applies to whichever button was clicked.
        if (ifConfirmFinishSelf) {
            finish();
        }
    }

    /**
     *
     * @param savedInstanceState 相当于{@link FragmentActivity#onCreate(Bundle savedInstanceState)}
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 相当于 {@link View.OnClickListener} 方法 总有些特殊操作
     */
    protected abstract void confirmClick();

    protected abstract void submitClick();

    protected abstract void cancelClick();

}
