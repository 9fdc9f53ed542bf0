/*
 * Shows a transparent, title-less dialog listing the entries of the mipdialog string array for a
 * given result string. newInstance stores the string in the arguments, and onCreate reads it back.
 * Tapping entry i hands the string and i + 1 to QRCodeResultUtils.INSTNACE.handleDecode, then
 * dismisses the dialog. When the view is destroyed, an EBMsgEvent.RestCanare event is posted on
 * the default EventBus.
 */
package com.belviro.android.mall.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.QRCodeResultUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.adapter.MipcDialogAdapter;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * mipc dialog fragment
 */
public class MipcaDialogFragment extends DialogFragment {

    private RecyclerView mcRecyclerView;
    private  MipcDialogAdapter adapter;
    private View mRootView;
    private String resultString;

    public static MipcaDialogFragment newInstance(String resultString) {

        Bundle args = new Bundle();
        // Kept in the arguments bundle so onCreate can read it back; with no arguments,
        // resultString stays null.
        args.putString("resultString", resultString);

        MipcaDialogFragment fragment = new MipcaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置背景透明
        // Window feature requests must come before the dialog gets its content, so this runs at
        // the top of onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题

        // The root is inflated once and reused if the view is created again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_mipca_layout, container, false);
        }
        String[] stringArray = getResources().getStringArray(R.array.mipdialog);
        mcRecyclerView = mRootView.findViewById(R.id.mcRecyclerView);
        mcRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MipcDialogAdapter(Arrays.asList(stringArray));
        mcRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Positions are shifted by one, so the first entry sends 1 and the third sends 3.
            QRCodeResultUtils.INSTNACE.handleDecode(resultString, getActivity(), i+1);
            dismiss();
        });
        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) return;
        resultString = arguments.getString("resultString");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Posted every time the view is destroyed, including after dismiss().
        EventBus.getDefault().post(new EBMsgEvent.RestCanare());
    }
}
