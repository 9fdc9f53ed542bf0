package com.belviro.circles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the circles tests: the way a user reaches the friends' circle, and its background services. */
final class CircleNav {

    private CircleNav() {
    }

    /** From the app's start: log in as testuser1, open 云说 (tab 1 of MainActivity), then its circle tab. */
    static Activity openCircleFeed(AppDriver driver) {
        return openCircleFeed(driver, "testuser1");
    }

    /** The same for another seeded user (password abc12345). */
    static Activity openCircleFeed(AppDriver driver, String user) {
        driver.launchPastGuide();
        driver.login(user, "abc12345");
        return openCircleFeedAfterLogin(driver);
    }

    /** From the hub: opens the user's own circle (我创建的) named name and picks item in its menu; returns the circle's home. */
    static Activity ownCircleMenu(AppDriver driver, Activity hub, String name, String item) {
        tapSlidingTab(driver, hub, R.id.tabLayout, 0);
        driver.waitUntil(() -> hub.findViewById(R.id.my_created_circle).isShown(), 15000);
        driver.tap(hub.findViewById(R.id.my_created_circle));
        Activity home = driver.settle();
        runCircleServices();
        driver.waitUntil(() -> name.equals(((TextView) home.findViewById(R.id.home_tv_name)).getText().toString()), 15000);
        driver.tap(rowWithText(moreMenu(driver, home).getContentView(), item));
        return home;
    }

    /**
     * On a circle's home: its 更多 menu. The header shows the circle at once, but 更多 answers only once the circle's page
     * (/bc/circle/index.do, with the user's join state) is in: tapped again until its menu shows.
     */
    static android.widget.PopupWindow moreMenu(AppDriver driver, Activity home) {
        View more = home.findViewById(R.id.home_iv_more);
        driver.waitUntil(() -> {
            driver.tap(more);
            android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != null && menu.isShowing();
        }, 15000);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** From the app's start: the user opens the home screen's module menu 农品 (farm home), then its 农品商城 tile. */
    static Activity openFarmMall(AppDriver driver, String user) {
        return openFarmTile(driver, user, 1);
    }

    /** The same, tapping the farm home's tile at this position (1 农品商城, 2 智慧绿坝). */
    static Activity openFarmTile(AppDriver driver, String user, int tile) {
        driver.launchPastGuide();
        Activity main = driver.login(user, "abc12345");
        driver.tap(((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tablayout)).getTabAt(0).getCustomView());
        com.belviro.android.common.fragment.HuDieFragment home = (com.belviro.android.common.fragment.HuDieFragment)
                ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        driver.tap(home.menuPop.getContentView().findViewById(R.id.rl_mall));
        Activity farm = driver.waitForNextScreen(20000);
        RecyclerView tiles = farm.findViewById(R.id.recycler_view);
        driver.tapRow(tiles, tile + ((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getHeaderLayoutCount());
        return driver.waitForNextScreen(20000);
    }

    /** From MainActivity (logged in): 云说 (tab 1), then its circle tab. */
    static Activity openCircleFeedAfterLogin(AppDriver driver) {
        MainActivity main = (MainActivity) driver.current();
        driver.tap(main.tablayout.getTabAt(1).view);
        Activity home = driver.settle();
        driver.tap(home.findViewById(R.id.tab_servic));
        driver.settle();
        runCircleServices();
        return driver.settle();
    }

    /** From the app's start: logs the user in and waits until the chat socket (PushService, started by the login) is online. */
    static void loginWithChat(AppDriver driver, String user) {
        driver.launchPastGuide();
        driver.login(user, "abc12345");
        driver.waitUntil(() -> {
            driver.runStartedServices();
            try (InputStream in = new URL(com.belviro.host.FreshServer.STAND_IN + "/__test/chat/online").openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"" + user + "\"");
            } catch (IOException e) {
                return false;
            }
        }, 20000);
    }

    /** On hmt's ShareToChooseActivity: 选择好友, open the friend's group once the friends arrived, tap the friend, confirm. */
    static void shareToFriend(AppDriver driver, Activity choose, String friendName) {
        driver.tap(choose.findViewById(R.id.share_choose_friend));
        Activity friends = driver.settle();
        org.junit.Assert.assertEquals(com.belviro.android.hmt.activity.ShareToFriendActivity.class, friends.getClass());
        android.widget.ExpandableListView list = friends.findViewById(R.id.expandableListView);
        driver.waitUntil(() -> {
            android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
            for (int g = 0; a != null && g < a.getGroupCount(); g++) {
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    if (friendName.equals(((com.belviro.android.hmt.entity.FriendVoSelect) a.getChild(g, c)).getFriendVo().getFriend().getMarkname())) {
                        list.expandGroup(g);
                        return true;
                    }
                }
            }
            return false;
        }, 15000);
        driver.tap(rowWithText(friends, friendName));
        driver.settle();
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_to_confirm));
    }

    /** From the app's start to the business hub (BigMallActivity, it opens on 商路) and its tab "我的商圈": the circle's business button. */
    static Activity openBusinessHub(AppDriver driver) {
        Activity feed = openCircleFeed(driver);
        driver.tap(feed.findViewById(R.id.circle_bc));
        Activity hub = driver.settle();
        tapSlidingTab(driver, hub, R.id.tabLayout, 0);
        return hub;
    }

    /** The user's hub (BigMallActivity) → 展会 tab → the server's exhibition 秋季农产品展销会 (ExhibationDetailActivity). */
    static Activity openExhibition(AppDriver driver, Activity hub) {
        return openExhibition(driver, hub, "秋季农产品展销会");
    }

    /** The same for the exhibition of that name. */
    static Activity openExhibition(AppDriver driver, Activity hub, String name) {
        tapTab(driver, hub, R.id.big_mall_tab_layout, 1);
        driver.waitUntil(() -> rowWithText(hub, name) != null, 15000);
        View row = rowWithText(hub, name);
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        driver.tapRow(list, list.getPositionForView(row));
        Activity detail = driver.settle();
        org.junit.Assert.assertEquals(com.belviro.android.tradecircle.activity.ExhibationDetailActivity.class, detail.getClass());
        return detail;
    }

    /** Taps the tab at this index of the screen's TabLayout (its pager follows) and lets the screen settle. */
    static void tapTab(AppDriver driver, Activity screen, int tabLayoutId, int index) {
        driver.tap(((com.google.android.material.tabs.TabLayout) screen.findViewById(tabLayoutId)).getTabAt(index).view);
        driver.settle();
    }

    /** Taps the title at this index of the screen's SlidingTabLayout (its pager follows) and lets the screen settle. */
    static void tapSlidingTab(AppDriver driver, Activity screen, int tabLayoutId, int index) {
        driver.tap(((com.flyco.tablayout.SlidingTabLayout) screen.findViewById(tabLayoutId)).getTitleView(index));
        driver.settle();
    }

    /** The CHCI user exhibitor: business hub → 展会 tab → write button → CreateExhibitionActivity. */
    static Activity openCreateExhibition(AppDriver driver) {
        driver.tap(openCircleFeed(driver, "exhibitor").findViewById(R.id.circle_bc));
        Activity hub = driver.settle();
        tapTab(driver, hub, R.id.big_mall_tab_layout, 1);
        driver.tap(hub.findViewById(R.id.exhibition_fab));
        Activity create = driver.settle();
        org.junit.Assert.assertEquals(com.belviro.android.tradecircle.activity.CreateExhibitionActivity.class, create.getClass());
        return create;
    }

    /**
     * Robolectric only records started services: this runs each started circle (or business circle, or exhibition video) IntentService's
     * onHandleIntent on the spot (services of other parts are dropped), until none is left.
     */
    static void runCircleServices() {
        for (int i = 0; i < 50; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent == null) return;
            String name = intent.getComponent().getClassName();
            if (!name.startsWith("com.belviro.android.circle.") && !name.startsWith("com.belviro.android.bigbusinesscircle.")
                    && !name.equals("com.belviro.android.common.service.UploadVideoOnlyService")) continue;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(name);
                IntentService service = Robolectric.buildService(type, intent).create().get();
                Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** On CircleReleaseActivity: taps the add-picture cell and answers the album picker (Matisse) with this file. */
    static void pickForRelease(AppDriver driver, Activity release, java.io.File file) {
        texts(release);
        driver.tapRow((RecyclerView) release.findViewById(R.id.rv_images), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(release).peekNextStartedActivityForResult();
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(file.getPath()))));
    }

    /** Runs the circle services over and over (uploads answer on other threads and start the next service) until the condition holds. */
    static void releaseUntil(AppDriver driver, java.util.function.BooleanSupplier done) {
        driver.waitUntil(() -> {
            runCircleServices();
            return done.getAsBoolean();
        }, 20000);
    }

    /** The feed row shown (laid out in the feed's RecyclerView) for the item the test picks, or null. */
    static View shownRow(Activity feed, java.util.function.Predicate<Object> item) {
        texts(feed);
        RecyclerView list = feed.findViewById(R.id.circle_recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i)) - adapter.getHeaderLayoutCount();
            if (position >= 0 && position < adapter.getData().size() && item.test(adapter.getData().get(position))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the post with this text, as the feed shows it. */
    static View postRow(Activity feed, String title) {
        return shownRow(feed, o -> o instanceof CircleEntity && title.equals(((CircleEntity) o).getCircleTitle()));
    }

    /** The list row (a RecyclerView or ListView child, laid out) of the screen that shows this text, or null. */
    static View rowWithText(Activity screen, String text) {
        return rowWithText(screen.getWindow().getDecorView(), text);
    }

    /** The same under any view (a popup's content), once the window has laid it out. */
    static View rowWithText(View root, String text) {
        layout(root);
        View shown = rowWithText0(root, text, true);
        return shown != null ? shown : rowWithText0(root, text, false);
    }

    /** The visible TextView under root that shows exactly this text, or null. */
    static TextView viewWithText(View root, String text) {
        layout(root);
        return viewWithText0(root, text);
    }

    private static TextView viewWithText0(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = viewWithText0(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of the first TextView holding the text; onScreen: only a row some part of which is in the window (not on a pager's other page). */
    private static View rowWithText0(View view, String text, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof RecyclerView || v.getParent() instanceof android.widget.AdapterView) {
                    return !onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()) ? v : null;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWithText0(((ViewGroup) view).getChildAt(i), text, onScreen);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** Posts a text to the friends' circle as that seeded user, straight to the stand-in server; the post's id. */
    static long postAs(String userName, String text) throws IOException {
        String saved = callAs(userName, "/fc/fcSubject/save.do", "fcSubjectText.title="
                + URLEncoder.encode(text, "UTF-8") + "&fcSubjectText.relationType=1");
        return JsonParser.parseString(saved).getAsJsonObject().getAsJsonObject("resInfo")
                .getAsJsonArray("fcSubjects").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /**
     * An exhibition of that seeded user, created straight on the stand-in server (/phone/exhibition/save.do: under review)
     * and approved as the platform's review would (/__test/circles/approveExhibition); its id.
     */
    static long approvedExhibition(String userName, String name) throws IOException {
        return approvedExhibition(userName, name, "publicityway=IMAGE");
    }

    static long approvedExhibition(String userName, String name, String publicity) throws IOException {
        String saved = callAs(userName, "/phone/exhibition/save.do", "name=" + URLEncoder.encode(name, "UTF-8")
                + "&summary=" + URLEncoder.encode("本地花卉苗木集中展示", "UTF-8") + "&headpic=/fc/file/expo.png"
                + "&start=2030-04-01&end=2030-04-10&boothnum=10&" + publicity);
        long id = JsonParser.parseString(saved).getAsJsonObject().getAsJsonObject("resInfo").get("exId").getAsLong();
        httpPost(com.belviro.host.FreshServer.STAND_IN + "/__test/circles/approveExhibition", "id=" + id);
        return id;
    }

    /** The platform closes the exhibition (its days over: /__test/circles/closeExhibition), so its organiser may delete it. */
    static void closeExhibition(long id) throws IOException {
        httpPost(com.belviro.host.FreshServer.STAND_IN + "/__test/circles/closeExhibition", "id=" + id);
    }

    /** Calls a path of the circle host (bc.farmportal.example) as that seeded user, straight to the stand-in server. */
    static String callAs(String userName, String path, String form) throws IOException {
        return callAs(userName, "bc.farmportal.example", path, form);
    }

    /** The same on another host of the app (im.msgcloud.example: cards, chat). */
    static String callAs(String userName, String host, String path, String form) throws IOException {
        String login = httpPost(com.belviro.host.FreshServer.STAND_IN + "/ssoJsonLogin.do", "username=" + userName + "&password=abc12345");
        String ticket = JsonParser.parseString(login).getAsJsonObject()
                .getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
        return httpPost("http://" + host + path, form + "&SSOID=" + ticket);
    }

    private static String httpPost(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the stand-in server keeps in one table (GET /__test/state). */
    static String serverState(String table) {
        try (InputStream in = new URL(com.belviro.host.FreshServer.STAND_IN + "/__test/state?table=" + table).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The texts the activity's visible TextViews show (once the window has laid them out). */
    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Lets the window lay the views out as the phone's frames do (pagers add pages on layout). */
    private static void layout(View root) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
