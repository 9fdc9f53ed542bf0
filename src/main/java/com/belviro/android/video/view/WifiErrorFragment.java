/*
 * Shows the error layout when the device network cannot be joined, binding its views in
 * onCreateView. Its button opens the system Wi-Fi settings screen so the user can choose a network
 * by hand.
 */
package com.belviro.android.video.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;

public class WifiErrorFragment extends Fragment {

    @BindView(R.id.indicator)
    ImageView indicator;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.to_setting)
    Button toSetting;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_error, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick(R.id.to_setting)
    public void onViewClicked() {
        // Started without asking for a result, so nothing in this fragment reacts when the user
        // comes back.
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiIntent);
    }
}
