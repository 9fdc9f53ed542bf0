package com.belviro.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.belviro.android.common.activity.GuideActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "start" (shared/parts/core.md): a first launch from the launcher goes splash → guide; the
 * guide's skip ends it, stores the guide flag and opens the login screen (nobody logged in yet).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsGuideThenLogin() {
        AppDriver driver = new AppDriver();
        Activity guide = driver.launch();
        assertEquals(GuideActivity.class, guide.getClass());

        driver.tap(guide.findViewById(R.id.tiaoguo));   // the guide page's "skip"
        Activity next = driver.settle();

        assertEquals(LoginActivity.class, next.getClass());
        assertEquals("false", RuntimeEnvironment.getApplication()
                .getSharedPreferences("my_pref", Context.MODE_PRIVATE).getString("guide_activity", null));
    }
}
