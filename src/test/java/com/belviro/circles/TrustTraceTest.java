package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.tradecircle.activity.AgriculturalTraceActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "trust trace" (shared/parts/circles.md): oaopener (seeded with an open cloud terminal, so
 * /phone/checkCHCIStatus.vhtm answers 0) opens the farm mall, picks 溯源 in its menu, fills the
 * application form and submits it (/backstage/trustTrace/add.do); the server keeps it and the
 * screen turns to the under-review notice (/backstage/trustTrace/get.do), without the form's fields.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrustTraceTest {

    @Test
    public void applyForTrustTrace() throws Exception {
        AppDriver driver = new AppDriver();
        Activity mall = CircleNav.openFarmMall(driver, "oaopener");

        driver.tap(mall.findViewById(R.id.img_more));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_trance));
        Activity trace = driver.waitForNextScreen(15000);
        assertEquals(AgriculturalTraceActivity.class, trace.getClass());
        driver.waitUntil(() -> CircleNav.texts(trace).contains("提交审核"), 15000);
        assertTrue(CircleNav.texts(trace).contains("信任溯源"));   // the bar's title, beside the form's mark

        ((EditText) trace.findViewById(R.id.et_companyName)).setText("绿源农业合作社");
        ((EditText) trace.findViewById(R.id.et_companyAddress)).setText("山东寿光");
        ((EditText) trace.findViewById(R.id.et_companyBrand)).setText("绿源");
        driver.tap(trace.findViewById(R.id.tv_auditOrBack));
        driver.waitUntil(() -> CircleNav.texts(trace).contains("返回首页"), 15000);
        assertTrue(CircleNav.texts(trace).containsAll(java.util.Arrays.asList("信任溯源", "信息正在审核中,请耐心等待")));
        assertFalse(CircleNav.texts(trace).contains("绿源农业合作社"));
        driver.screenshot(new File("target/screens/circles-trace-review.png"));
        assertTrue(CircleNav.serverState("trustTraces").contains("\"enterpriseName\":\"绿源农业合作社\""));
    }
}
