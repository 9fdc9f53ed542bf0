package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.hmt.card.ExpandContactsActivity;
import com.belviro.android.hmt.card.MoreExpandContactsActivity;
import com.belviro.android.hmt.card.SearchMoreExpandContactsActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * Job "read friends' feed", its menu's 拓人脉 data (shared/parts/circles.md): storeowner, testuser2 and five
 * more neighbours have business cards; testuser1 opens 拓人脉 from the circle's menu and the screen
 * (/self_card/get_index_connections.do) counts the users of his area and lists the cards of its people; its 更多
 * (get_detail_connections.do) lists the area's cards, and their search (self_card/search.do) finds 王店长 by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandContactsTest {

    @Test
    public void contactsScreenShowsTheAreasCards() throws Exception {
        CircleNav.callAs("storeowner", "im.msgcloud.example", "/self_card/save.do", "realName=" + URLEncoder.encode("王店长", "UTF-8")
                + "&mobilePhone=13800000005&company=" + URLEncoder.encode("南池子便民店", "UTF-8"));
        CircleNav.callAs("testuser2", "im.msgcloud.example", "/self_card/save.do", "realName=" + URLEncoder.encode("李果农", "UTF-8")
                + "&mobilePhone=13800000002");

        String[][] neighbours = {{"agentuser", "赵代理"}, {"oaopener", "钱经理"}, {"mateuser", "孙同事"}, {"exhibitor", "周展商"},
                {"siteopener", "吴站长"}};   // with 王店长, six cards of the area: 本地好友 shows 更多
        for (String[] n : neighbours) {
            CircleNav.callAs(n[0], "im.msgcloud.example", "/self_card/save.do", "realName=" + URLEncoder.encode(n[1], "UTF-8")
                    + "&mobilePhone=13800000009");
        }
        AppDriver driver = new AppDriver();
        Activity feed = CircleNav.openCircleFeed(driver);
        driver.tap(feed.findViewById(R.id.circle_fl_trading));
        driver.settle();
        driver.tap(CircleNav.rowWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拓人脉"));
        Activity contacts = driver.settle();
        assertEquals(ExpandContactsActivity.class, contacts.getClass());

        String layer = com.belviro.android.common.activity.NewApplication.instance.getAreaEntity().getLayer();
        long users = 0;
        for (JsonElement u : JsonParser.parseString(CircleNav.serverState("users")).getAsJsonArray()) {
            if (u.getAsJsonObject().get("kqlayer").getAsString().startsWith(layer)) users++;
        }
        String count = String.valueOf(users);
        driver.waitUntil(() -> count.equals(((TextView) contacts.findViewById(R.id.tv_business_area_peoples)).getText().toString()), 15000);
        driver.waitUntil(() -> CircleNav.rowWithText(contacts.findViewById(R.id.rv_local_friends), "王店长") != null
                && CircleNav.rowWithText(contacts.findViewById(R.id.rv_local_friends), "李果农") != null, 15000);

        // 更多 lists the area's people; its search (/self_card/search.do) finds a stored card by its name
        driver.scrollTo(contacts.findViewById(R.id.tv_local_friends_more));
        driver.tap(contacts.findViewById(R.id.tv_local_friends_more));
        Activity more = driver.settle();
        assertEquals(MoreExpandContactsActivity.class, more.getClass());
        driver.waitUntil(() -> CircleNav.rowWithText(more.findViewById(R.id.rv_local_friends), "王店长") != null, 15000);
        driver.tap(more.findViewById(R.id.fl_search));
        Activity search = driver.settle();
        assertEquals(SearchMoreExpandContactsActivity.class, search.getClass());
        EditText field = search.findViewById(R.id.et_search);
        field.setText("王店");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // the keyboard's search key
        driver.waitUntil(() -> CircleNav.rowWithText(search.findViewById(R.id.rv_local_friends), "王店长") != null, 15000);
    }
}
