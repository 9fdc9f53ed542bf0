package com.belviro.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.VertifyCodeActivity;
import com.belviro.android.hmt.activity.CertificationDialogActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Shared steps of the core tests: the SMS code screen (VertifyCodeActivity) and the stand-in's test paths. */
public final class CoreFlow {

    private CoreFlow() {
    }

    /**
     * From the start: nocertuser (no phone, not certified) logs in, confirms real-name checking
     * (CertificationDialogActivity), binds that phone by SMS code (VertifyCodeActivity "bind_phone") and follows to
     * the next screen, the real-name step RealName1Activity.
     */
    public static Activity bindPhoneForRealName(AppDriver driver, String phone) {
        Activity login = driver.launchPastGuide();
        ((EditText) login.findViewById(R.id.nameEt_news)).setText("nocertuser");
        ((EditText) login.findViewById(R.id.passwordEt_news)).setText("abc12345");
        driver.tap(login.findViewById(R.id.login_news));
        // the app opens home and asks for real-name checking; which of the two starts comes last (on top) depends
        // on the replies' timing
        driver.waitUntil(() -> driver.settle() instanceof MainActivity || driver.current() instanceof CertificationDialogActivity, 20000);
        Activity ask = driver.current() instanceof MainActivity ? driver.back() : driver.current();
        assertEquals(CertificationDialogActivity.class, ask.getClass());

        driver.tap(ask.findViewById(R.id.tv_submit));
        Activity code = driver.settle();
        assertEquals(VertifyCodeActivity.class, code.getClass());
        assertEquals("绑定手机号", ((TextView) code.findViewById(R.id.adress_name)).getText().toString());
        getSmsCode(driver, phone);
        driver.tap(code.findViewById(R.id.login));
        return driver.waitForNextScreen(20000);
    }

    /**
     * On VertifyCodeActivity: types the phone, presses "send", turns the arrow tiles of the picture
     * check upright as the stand-in drew them, sends, then types the SMS code the stand-in sent.
     */
    static void getSmsCode(AppDriver driver, String phone) {
        Activity screen = driver.current();
        ((EditText) screen.findViewById(R.id.phone_number)).setText(phone);
        driver.tap(screen.findViewById(R.id.send));
        driver.waitUntil(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.recyclerView__short_message) != null, 20000);

        View content = popup().getContentView();
        RecyclerView tiles = content.findViewById(R.id.recyclerView__short_message);
        driver.waitUntil(() -> tiles.getChildCount() == 4, 20000);
        String answer = json("/__test/captcha?kind=spin").getAsJsonObject().get("answer").getAsString();
        for (int i = 0; i < 4; i++) {
            for (int turns = answer.charAt(i) - '0'; turns > 0; turns--) driver.tapRow(tiles, i);
        }
        driver.tap(content.findViewById(R.id.tv_success_short_message));
        driver.waitUntil(() -> !popup().isShowing(), 20000);
        String code = json("/__test/sms?phone=" + phone).getAsJsonObject().get("code").getAsString();
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
    }

    /** From the home screen: the 我的 tab (MyCenterFragment); waits until its grid lists the 设置 item. */
    static Activity openMyCentre(AppDriver driver) {
        driver.tap(((MainActivity) driver.current()).tablayout.getTabAt(2).view);
        Activity centre = driver.settle();
        driver.waitUntil(() -> itemAt(centre, MycenterSetImageUtils.SETTIN) >= 0, 15000);
        View guide = centre.findViewById(R.id.iv_guide);   // a first visit's guide picture covers the page until tapped
        if (guide != null && guide.getVisibility() == View.VISIBLE) {
            driver.tap(guide);
            driver.waitUntil(() -> guide.getVisibility() != View.VISIBLE, 15000);
        }
        return centre;
    }

    /** On the 我的 tab: taps the grid item of that type (MycenterSetImageUtils) and follows to its screen. */
    static Activity tapCentreItem(AppDriver driver, int type) {
        driver.tapHomeItem(driver.current().findViewById(R.id.recyclerView_mycenter), type);
        return driver.settle();
    }

    private static int itemAt(Activity centre, int type) {
        RecyclerView grid = centre.findViewById(R.id.recyclerView_mycenter);
        BaseQuickAdapter<?, ?> items = grid == null ? null : (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; items != null && i < items.getData().size(); i++) {
            if (((UserHomeSetting) items.getData().get(i)).getItemTypes() == type) return i;
        }
        return -1;
    }

    /** The stored row of that user on the stand-in. */
    static JsonObject storedUser(String name) {
        return storedRow("users", "name", name);
    }

    /** The stored row of the stand-in's table whose key holds this value. */
    static JsonObject storedRow(String table, String key, String value) {
        for (JsonElement e : json("/__test/state?table=" + table).getAsJsonArray()) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no stored " + table + " row with " + key + " " + value);
    }

    /** Taps the entry of that name in the area picker pop's list once the list shows that level (layer length). */
    public static void pickArea(AppDriver driver, View pop, String name, int layerLength) {
        android.widget.ListView list = pop.findViewById(R.id.address_listview);
        int[] at = {-1};
        driver.waitUntil(() -> {
            at[0] = -1;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                com.belviro.android.mall.entity.AddressChildHost area = (com.belviro.android.mall.entity.AddressChildHost) list.getAdapter().getItem(i);
                if (name.equals(area.getText()) && area.getLayer().length() == layerLength) at[0] = i;
            }
            return at[0] >= 0;
        }, 20000);
        driver.tapRow(list, at[0]);
    }

    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A JSON answer of the stand-in server (its /__test paths). */
    static JsonElement json(String path) {
        try (InputStream in = new URL(com.belviro.host.FreshServer.STAND_IN + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError("stand-in " + path, e);
        }
    }
}
