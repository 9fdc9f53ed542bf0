/*
 * Confirmation dialog that shows a CheckVo's name, nickname and phone number, each behind a grey
 * label. The CheckVo arrives as a Serializable argument set by newInstance and is read in
 * onCreate, which runs before onCreateView uses it. Cancel only dismisses the dialog. Submit first
 * calls the optional CheckDialogLisner and then dismisses.
 */
package com.belviro.android.news.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.news.entity.CheckVo;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

/**
 * 审核Dialog
 */
public class CheckDialogFragment extends DialogFragment {
    /**
     * Kept across onCreateView calls, so the layout is inflated only once and later calls rebind
     * the same views.
     */
    private View mRootView;
    /**
     * Null if the fragment was created without the "checkVo" argument; in that case onCreateView
     * throws when it reads the name.
     */
    private CheckVo checkVo;
    private TextView tvName, tvNickName, tvPhone, tvCancel ,tvSubmit;
    private CheckDialogLisner checkDialogLisner;

    public static CheckDialogFragment newInstance(CheckVo checkVo) {
        CheckDialogFragment checkDialogFragment = new CheckDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkVo", checkVo);
        checkDialogFragment.setArguments(bundle);
        return checkDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is made transparent and the title feature removed, so only the
        // inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_check_name, container, false);
        }
        tvName = mRootView.findViewById(R.id.tvName);
        tvNickName = mRootView.findViewById(R.id.tvNickName);
        tvPhone = mRootView.findViewById(R.id.tvPhone);
        tvCancel = mRootView.findViewById(R.id.tvCancel);
        tvSubmit = mRootView.findViewById(R.id.tvSubmit);
        SpannableString spannableName = new SpannableString("云号 " + checkVo.getName());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9EA5B0"));
        // The span covers indices 0 to 2, which is exactly the two-character label. The space and
        // the value after it keep the default text color.
        spannableName.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvName.setText(spannableName);

        SpannableString spannableNickName = new SpannableString("昵称 " + checkVo.getNickname());
        ForegroundColorSpan foregroundColorSpanNick = new ForegroundColorSpan(Color.parseColor("#9EA5B0"));
        spannableNickName.setSpan(foregroundColorSpanNick, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNickName.setText(spannableNickName);

        String mobilephone = checkVo.getMobilephone();
        // A missing phone number is shown as "--", so the label is never followed by the text
        // "null".
        if (mobilephone == null) {
            mobilephone = "--";
        }
        SpannableString spannablePhone = new SpannableString("手机号 " + mobilephone);
        ForegroundColorSpan foregroundColorSpanPhone = new ForegroundColorSpan(Color.parseColor("#9EA5B0"));
        // This label is three characters long, so the span ends at 3 instead of 2.
        spannablePhone.setSpan(foregroundColorSpanPhone, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPhone.setText(spannablePhone);

        RxViewUtils.aviodDoubleClick(tvCancel, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });

        RxViewUtils.aviodDoubleClick(tvSubmit, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The listener is optional. Dismissal happens whether or not one is set, and
                // always after submitCheck returns.
                if (checkDialogLisner != null) {
                    checkDialogLisner.submitCheck();
                }
                dismiss();
            }
        });

        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            checkVo = (CheckVo) bundle.getSerializable("checkVo");
        }
    }

    public interface CheckDialogLisner{
        public void submitCheck();
    }

    /**
     * Must be called before the user taps submit. The listener is a plain field and is not kept in
     * the arguments, so a fragment recreated by the framework starts without one.
     */
    public void setCheckDialogLisner (CheckDialogLisner checkDialogLisner) {
        this.checkDialogLisner = checkDialogLisner;
    }
}
