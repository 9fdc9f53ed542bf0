package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.AreaGroupMemberActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.RegionGroupDetailsActivity;
import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.belviro.android.hmt.adapter.RegionGroupHotAdapter;
import com.belviro.android.hmt.entity.AreaGroupActiveVo;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.host.AppDriver;
import com.belviro.host.DeviceLocation;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Job "area group chat" (shared/parts/hmt.md): on the home screen the user taps the area-group entry (HuDieFragment's
 * radar); the device reports a fix in 多福巷社区 (handed to the AMap listener the app registered, as the location
 * service would), the area server names the area (AREA_HOST/locationGroup.do) and 5 s later the area's group chat
 * opens; it switches the user's area group (areaCrowAction.serverExChangeAreaGroup) and, once the server answers
 * (AreaCrowProcessor.exchangeAreaGroupSuccess), shows the input bar. Its details (top right: areaCrowAction.groupDetail) show
 * the area's group with him in it; their 置顶 pins it (setTop.do keeps the mark on his areaCrowds row); their 成员 row lists its
 * members (agentAction.searchAgent), and a search for a name no member has says so. 消息免打扰 mutes the area's
 * chat (areaCrowAction.shieldAreaGroupMessageRemind, kept in his shieldList); 退出群 → 确定 takes him out of it
 * (areaCrowAction.serverExitAreaGroup → AreaCrowProcessor.exitAreaGroupSuccess) and closes the details.
 */
@RunWith(RobolectricTestRunner.class)
// one graphics mode for the class, so its tests share a sandbox and a test's launch closes the chat socket of the one before
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceLocation.class)
public class AreaGroupChatTest {

    /**
     * 集群's 区域群 page (RegionGroupFragment): its map page (HMT/active_map/index.html) and, once it has loaded, the area
     * data (HMT/area_group/index.do): the user's area 南池子社区 with its users online and in all; a step up its path
     * (东华门街道) lists the street's area groups, and one of them opens its chat, whose join question (取消 white with a blue
     * outline) switches him there; its details' 退出群 asks again (screenshots target/screens/area-*-question.png).
     */
    @Test
    public void areaViewOpensAnAreasChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS);
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.app.tap(home.findViewById(R.id.tab_internal));
        d.app.settle();
        WebView web = home.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(url, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("function districtLoadJson("));
        }
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);   // the page has loaded, as the WebView reports
        d.waitUntil(() -> "南池子社区".equals(((TextView) home.findViewById(R.id.tv_group_address_name)).getText().toString()), 10000);
        String users = ((TextView) home.findViewById(R.id.tv_group_address_num)).getText().toString();   // (online/all)
        assertTrue(users, users.matches("\\(\\d+/[1-9]\\d*\\)"));

        d.tapRow("东华门街道");
        RecyclerView hot = home.findViewById(R.id.recycler_view_list);
        d.waitUntil(() -> row(hot, "多福巷社区") >= 0, 10000);
        d.app.screenshot(new File("target/screens/area-view.png"));
        d.app.tapRow(hot, row(hot, "多福巷社区"));
        Activity chat = d.app.waitForNextScreen(10000);
        assertEquals("多福巷社区", chat.getIntent().getStringExtra("groupName"));
        d.runServices();
        d.app.tap(chat.findViewById(R.id.tv_join_group));
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("确定要切换到多福巷社区吗？", ((TextView) join.findViewById(R.id.dialog_tv_title)).getText().toString());
        AppDriver.draw(join.getWindow().getDecorView(), new File("target/screens/area-switch-question.png"));
        d.app.tap(join.findViewById(R.id.dialog_tv_right));
        d.waitUntil(() -> ServerState.rows("areaCrowds").contains("\"user\":\"testuser1\",\"arealayer\":\"bbbbbbbbbbbbbbbbbc\""), 10000);

        d.app.tap(chat.findViewById(R.id.top_iv_right));
        Activity details = d.app.waitForNextScreen(10000);
        assertEquals(RegionGroupDetailsActivity.class, details.getClass());
        d.waitUntil(() -> "退出群".contentEquals(((TextView) details.findViewById(R.id.region_tv_button)).getText()), 10000);
        d.app.tap(details.findViewById(R.id.region_tv_button));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出群吗？", ((TextView) exit.findViewById(R.id.dialog_tv_title)).getText().toString());
        AppDriver.draw(exit.getWindow().getDecorView(), new File("target/screens/area-exit-question.png"));
        d.app.tap(exit.findViewById(R.id.dialog_tv_left));   // 取消
        assertFalse(exit.isShowing());
    }

    /** A member found by the member search opens his page when tapped (the search list's first row, under its pull header). */
    @Test
    public void memberFoundBySearchOpensHisPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS);
        HmtDriver d = new HmtDriver();
        Activity main = d.login("testuser1");
        DeviceLocation.listeners.clear();
        d.app.tap(main.findViewById(R.id.area_group));
        d.waitUntil(() -> !DeviceLocation.listeners.isEmpty(), 10000);
        DeviceLocation.answer(39.9190, 116.4090);
        Activity chat = d.app.waitForNextScreen(20000);
        d.runServices();
        d.waitUntil(() -> ((ChatActivityNew) chat).ll_send.getVisibility() == View.VISIBLE, 15000);
        d.app.tap(chat.findViewById(R.id.top_iv_right));
        Activity details = d.app.waitForNextScreen(10000);
        d.waitUntil(() -> d.findText("1名成员") != null, 10000);
        d.app.tap(details.findViewById(R.id.region_tv_member));
        Activity members = d.app.waitForNextScreen(10000);
        d.waitUntil(() -> d.findText("测试一号") != null, 10000);

        d.app.tap(members.findViewById(R.id.ll_group_member_search));
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText field = search.getContentView().findViewById(R.id.et_pop_mem_search);
        field.setText("测试一号");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        android.widget.ListView found = search.getContentView().findViewById(R.id.lv_search);
        d.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount(), 10000);
        d.app.tapRow(found, found.getHeaderViewsCount());
        Activity page = d.app.waitForNextScreen(10000);
        assertEquals(ServiceProviderActivityNew.class, page.getClass());
        assertEquals("testuser1", page.getIntent().getStringExtra("user"));
    }

    private static int row(RecyclerView list, String area) {
        java.util.List<AreaGroupActiveVo> rows = ((RegionGroupHotAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) if (area.equals(rows.get(i).getKqName())) return i;
        return -1;
    }

    @Test
    public void radarOpensAreaGroupChat() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS);
        HmtDriver d = new HmtDriver();
        Activity main = d.login("testuser1");
        DeviceLocation.listeners.clear();
        d.app.tap(main.findViewById(R.id.area_group));
        d.waitUntil(() -> !DeviceLocation.listeners.isEmpty(), 10000);
        DeviceLocation.answer(39.9190, 116.4090);

        Activity chat = d.app.waitForNextScreen(20000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        assertEquals("MESSAGE_AREA_GROUP", chat.getIntent().getStringExtra("groupType"));
        assertEquals("多福巷社区", chat.getIntent().getStringExtra("groupName"));
        d.runServices();
        d.waitUntil(() -> ((ChatActivityNew) chat).ll_send.getVisibility() == View.VISIBLE, 15000);
        String crowds = ServerState.rows("areaCrowds");
        assertTrue(crowds, crowds.contains("\"user\":\"testuser1\",\"arealayer\":\"bbbbbbbbbbbbbbbbbc\""));

        d.app.tap(chat.findViewById(R.id.top_iv_right));   // the area group's details (areaCrowAction.groupDetail)
        Activity details = d.app.waitForNextScreen(10000);
        assertEquals(RegionGroupDetailsActivity.class, details.getClass());
        d.waitUntil(() -> d.findText("1名成员") != null, 10000);
        assertEquals("退出群", ((TextView) details.findViewById(R.id.region_tv_button)).getText().toString());   // he is in it
        ImageView pin = details.findViewById(R.id.region_iv_set_top);   // 置顶 (setTop.do, type GROUP, the area's layer)
        d.app.tap(pin);
        d.waitUntil(() -> shadowOf(pin.getDrawable()).getCreatedFromResId() == R.mipmap.img_switch_on, 10000);
        String pinned = ServerState.rows("areaCrowds");   // his one row, of that layer
        assertTrue(pinned, pinned.contains("\"user\":\"testuser1\",\"arealayer\":\"bbbbbbbbbbbbbbbbbc\"") && pinned.contains("\"top\":true"));
        d.app.tap(details.findViewById(R.id.region_tv_member));   // its members (agentAction.searchAgent)
        Activity members = d.app.waitForNextScreen(10000);
        assertEquals(AreaGroupMemberActivity.class, members.getClass());
        d.waitUntil(() -> d.findText("测试一号") != null, 10000);

        d.app.tap(members.findViewById(R.id.ll_group_member_search));   // their search: a name no member has
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText field = search.getContentView().findViewById(R.id.et_pop_mem_search);
        field.setText("无此成员");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View none = search.getContentView().findViewById(R.id.ll_none);
        d.waitUntil(none::isShown, 10000);
        assertEquals("没有找到相关成员", ((TextView) ((ViewGroup) none).getChildAt(0)).getText().toString());
        View cancel = search.getContentView().findViewById(R.id.bt_search_cancel);
        assertTrue(cancel.getParent() == field.getParent() && cancel.getLeft() >= field.getRight());   // 取消 beside the field
        d.app.tap(cancel);
        assertFalse(search.isShowing());
        d.app.back();
        d.app.tap(details.findViewById(R.id.region_iv_no_disturb));
        d.waitUntil(() -> String.valueOf(ServerState.user("testuser1").get("shieldList")).contains("bbbbbbbbbbbbbbbbbc"), 10000);
        d.app.tap(details.findViewById(R.id.region_tv_button));   // 退出群: the question, then its 确定
        d.app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right));
        d.waitUntil(details::isFinishing, 10000);
        assertFalse(ServerState.rows("areaCrowds"), ServerState.rows("areaCrowds").contains("\"user\":\"testuser1\""));
    }
}
