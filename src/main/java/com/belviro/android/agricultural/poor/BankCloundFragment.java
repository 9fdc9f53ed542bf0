package com.belviro.android.agricultural.poor;

import android.os.Bundle;

import com.example.com.belviro.R;
import com.belviro.android.sensor.view.BaseFragment;

/**
 * The poverty-alleviation bank tab of HelpPoorMainActivity. It has no list of its own yet and
 * shows the empty hint of its layout.
 */
public class BankCloundFragment extends BaseFragment {

    private static final String KEY_TYPE = "type";

    private int type;

    public static BankCloundFragment newInstance(int type) {
        BankCloundFragment fragment = new BankCloundFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_bank_clound;
    }

    @Override
    public void initview() {
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE);
        }
    }

    @Override
    public void initData() {
    }
}
