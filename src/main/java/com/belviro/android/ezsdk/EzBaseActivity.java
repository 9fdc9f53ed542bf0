package com.belviro.android.ezsdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the Ezviz screens: sets the layout from getLayoutId(), binds the ButterKnife views, then
 * runs initIntent(), initViews() and initData() in that order; registers on EventBus when
 * useEventBus() says so.
 */
public abstract class EzBaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public void initIntent() {
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initIntent();
        initViews();
        initData();
    }

    /**
     * Called by screens of one device after they finish, with that device's serial. Nothing is kept
     * per device here, so there is nothing to release.
     */
    public void finish(String deviceSerial) {
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
