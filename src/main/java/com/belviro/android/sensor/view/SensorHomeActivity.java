/*
 * Hosts two EzDevicesFragment instances on one screen: the one built with 1 goes in the camera
 * container and the one built with 2 in the gateway container. The title bar's back arrow closes
 * the screen.
 */
package com.belviro.android.sensor.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belviro.android.agricultural.intelligent.EzDevicesFragment;
import com.example.com.belviro.R;

/**
 * The user's Ezviz devices after an Ezviz login: the camera list and the gateway list.
 */
public class SensorHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_home);
        ((TextView) findViewById(R.id.text_top_title)).setText(R.string.ez_my_devices);
        findViewById(R.id.lift_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores both fragments itself, so adding them again
        // would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ez_camera_container, EzDevicesFragment.newInstance(1))
                    .add(R.id.ez_gateway_container, EzDevicesFragment.newInstance(2))
                    .commit();
        }
    }
}
