/*
 * A full-screen after-sale dialog with three rows: dial a phone number, contact online service, or
 * cancel. newInstance stores the phone and userName in the fragment arguments and shows the dialog
 * at once, and onCreate reads those values back. onCreateView inflates the layout and wires the
 * clicks through RxViewUtils.aviodDoubleClick. onActivityCreated stretches the window to fill the
 * screen. Every click handler dismisses the dialog after its action.
 */
package com.belviro.android.mall.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.com.belviro.R;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

/**
 * 售后弹窗
 */
public class AfterSaleDialogFragment extends DialogFragment {

    private TextView mPhone;
    private TextView mOnLine;
    private TextView mCancle;
    private View mRootView;
    private String phone;
    private String userName;

    /**
     * The fragment returned is already shown, so callers should not call show again. The values
     * travel through the arguments Bundle rather than constructor fields, so they survive when the
     * platform recreates the fragment.
     */
    public static AfterSaleDialogFragment newInstance(Activity activity, String phone, String userName) {
        AfterSaleDialogFragment fragment = new AfterSaleDialogFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("userName",userName);
        fragment.setArguments(args);
        fragment.show(activity.getFragmentManager(), "AfterSaleDialogFragment");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //得到bundle数据
        if(getArguments() != null){
            phone = getArguments().getString("phone");
            userName = getArguments().getString("userName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉dialog的标题
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The inflated root is cached, so a later onCreateView on the same instance reuses it. The
        // row lookups and click wiring are still repeated each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_after_sale_layout, container, false);
        }
        mPhone = mRootView.findViewById(R.id.tv_phone);
        mOnLine = mRootView.findViewById(R.id.tv_onLine);
        mCancle = mRootView.findViewById(R.id.tv_cnacle);

        initClick();
        return mRootView;
    }

    private void initClick() {
        // A click on the root, which fills the screen, dismisses the dialog. Taps on the rows are
        // handled by their own listeners instead.
        RxViewUtils.aviodDoubleClick(mRootView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                AfterSaleDialogFragment.this.dismiss();
            }
        });

        RxViewUtils.aviodDoubleClick(mCancle, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                AfterSaleDialogFragment.this.dismiss();
            }
        });

        RxViewUtils.aviodDoubleClick(mOnLine, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The online row hands the stored userName to ContactSellerUtils before closing.
                ContactSellerUtils.contactServer(AfterSaleDialogFragment.this.getActivity(),userName);
                AfterSaleDialogFragment.this.dismiss();
            }
        });

        RxViewUtils.aviodDoubleClick(mPhone, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The phone row opens the dialer with the phone value.
                AfterSaleDialogFragment.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                AfterSaleDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog window exists by this point in the lifecycle. MATCH_PARENT in both directions
        // makes the transparent root cover the whole screen, so a tap outside the rows reaches the
        // root's dismiss handler.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
