/*
 * Screen for adding a staff entry, opened with a personType, or for editing one, opened with an
 * AddStaffVo that locks the name field. The check button validates the name and asks the presenter
 * to check it. On success a CheckDialogFragment is shown with this activity as its listener, and
 * its submitCheck callback fills the AddStaffVo and asks the presenter to add or update it. A
 * successful save posts UpDateAddStaff on EventBus and closes the screen. Any failure hides the
 * loading popup and shows the error as a toast.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AddStaffVo;
import com.belviro.android.news.entity.CheckVos;
import com.belviro.android.news.entity.UpDateAddStaff;
import com.belviro.android.news.fragment.CheckDialogFragment;
import com.belviro.android.news.presenter.AddingStaffContract;
import com.belviro.android.news.presenter.AddingStaffPresenter;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加或编辑人员
 */
public class AddingStaffActivity extends BaseActivity<AddingStaffContract.Presenter> implements AddingStaffContract.View, CheckDialogFragment.CheckDialogLisner {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.topLine)
    View topLine;

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ivNameDelete)
    ImageView ivNameDelete;

    @BindView(R.id.etMark)
    EditText etMark;
    @BindView(R.id.tvCheck)
    TextView tvCheck;

    /**
     * Comes from the intent, or 0 if absent, and is replaced by the edited entry's type in edit
     * mode; UpDateAddStaff carries this value after a save.
     */
    private int personType;
    /**
     * Null in add mode until submitCheck creates it; in edit mode the object from the intent is
     * updated in place and sent back to the presenter.
     */
    private AddStaffVo addStaffVo;

    public static void start(Context context, AddStaffVo addStaffVo) {
        Intent intent = new Intent(context, AddingStaffActivity.class);
        intent.putExtra("addStaffVo", addStaffVo);
        context.startActivity(intent);
    }

    public static void start(Context context, int personType) {
        Intent intent = new Intent(context, AddingStaffActivity.class);
        intent.putExtra("personType", personType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adding_staff;
    }

    @Override
    protected void initViews() {
        ivBack.setImageResource(R.mipmap.back_red_black);
        tvTitle.setText("添加人员");
        topLine.setVisibility(View.GONE);

        personType = getIntent().getIntExtra("personType", 0);
        addStaffVo = (AddStaffVo) getIntent().getSerializableExtra("addStaffVo");

        // The name is capped at 30 characters and the remark at 50, and both also pass through the
        // filter from EmojiFilters.getFilters.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), EmojiFilters.getFilters(this)});
        etMark.setFilters(new InputFilter[]{EmojiFilters.getFilters(this), new InputFilter.LengthFilter(50)});
        // The presenter is not kept here; mPresenter is assigned only in setPresenter, so the
        // later checkNmae and addOrUpdate calls depend on that callback having run.
        new AddingStaffPresenter(this);

        if (addStaffVo != null) {
            tvTitle.setText("编辑人员");
            etName.setText(addStaffVo.getUserName());
            // The name is read-only when editing. This setText runs before the TextWatcher below
            // is added, so the delete icon hidden on the next line stays hidden.
            etName.setEnabled(false);
            ivNameDelete.setVisibility(View.GONE);
            etMark.setText(addStaffVo.getDescription());
            personType = addStaffVo.getPersonType();
        }

        RxViewUtils.aviodDoubleClick(ivBack, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        RxViewUtils.aviodDoubleClick(ivNameDelete, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                etName.setText("");
            }
        });
        RxViewUtils.aviodDoubleClick(tvCheck, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The trimmed text of the name field; blank or whitespace-only input stops here
                // with a toast, and no request is sent.
                String mobile = etName.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastTools.show(AddingStaffActivity.this, "云号不能为空");
                    return;
                }
                showLoadingPop("");
                mPresenter.checkNmae(mobile);
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the trimmed name is non-empty, so a name made
                // only of spaces keeps it hidden.
                String mobile = editable.toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ivNameDelete.setVisibility(View.GONE);
                } else {
                    ivNameDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
    }


    @Override
    public void setPresenter(AddingStaffContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }


    @Override
    public void addOrUpdateSuccess() {
        hindLoadingPop();
        // Subscribers receive the person type in effect for this screen, which in edit mode is the
        // edited entry's own type.
        EventBus.getDefault().post(new UpDateAddStaff(personType));
        finish();
    }

    @Override
    public void addOrUpdateFail(String errorMsg) {
        hindLoadingPop();
        ToastTools.show(this, errorMsg);
    }

    @Override
    public void checkNmaeSuccess(CheckVos checkVos) {
        hindLoadingPop();
        // Only the user part of the check result reaches the dialog; registering this activity as
        // its listener lets the dialog call submitCheck.
        CheckDialogFragment checkDialogFragment = CheckDialogFragment.newInstance(checkVos.getUser());
        checkDialogFragment.setCheckDialogLisner(this);
        checkDialogFragment.show(getFragmentManager(), "checkDialog");
    }

    @Override
    public void checkNmaeFail(String errorMsg) {
        hindLoadingPop();
        ToastTools.show(this, errorMsg);
    }

    @Override
    public void submitCheck() {
        // A new AddStaffVo takes the intent's personType, while an edited one keeps the type it
        // already had.
        if (addStaffVo == null) {
            addStaffVo = new AddStaffVo();
            addStaffVo.setPersonType(personType);
        }
        // The name is trimmed, but the remark is sent exactly as typed, surrounding spaces
        // included.
        addStaffVo.setUserName(etName.getText().toString().trim());
        addStaffVo.setDescription(etMark.getText().toString());
        showLoadingPop("");
        mPresenter.addOrUpdate(addStaffVo);
    }
}
