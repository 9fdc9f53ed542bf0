/*
 * A fragment that only inflates fragment_exhibition2 and has no view setup or data loading of its
 * own.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;

import com.example.com.belviro.R;
import com.belviro.android.sensor.view.BaseFragment;

public class ExhibitionFragment extends BaseFragment {

    /**
     * Creates the fragment with an empty arguments bundle, so nothing is passed in through its
     * arguments.
     */
    public static ExhibitionFragment newInstance(){
        Bundle args=new Bundle();
        ExhibitionFragment fragment=new ExhibitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_exhibition2;
    }

    @Override
    public void initview() {

    }

    @Override
    public void initData() {

    }
}
