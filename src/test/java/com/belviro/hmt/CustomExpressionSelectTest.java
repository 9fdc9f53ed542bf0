package com.belviro.hmt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.util.CustomNetDBUtils;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Job "emoji sets" (shared/parts/hmt.md), its 全选 and 删除 on 我的表情 (CustomExpressionCollcctActivity), in a class
 * of its own: its JVM logs in once, as a phone does (a second login in CustomExpressionTest's JVM would log out the
 * first test's still-connected chat client).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExpressionSelectTest {

    /** Two kept emoji: the user ticks the first, taps 全选, unticks the first and deletes: only the others go. */
    @Test
    public void untickedExpressionStaysAfterSelectAll() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        upload();   // two emoji kept from another device, synced by the chat home
        upload();
        ChatActivityNew chat = HmtChat.openChat(d);
        d.waitUntil(() -> CustomNetDBUtils.getCustomList().size() >= 2, 15000);
        d.app.tap(chat.findViewById(R.id.image_face));
        androidx.recyclerview.widget.RecyclerView tabs = chat.findViewById(R.id.rv_emotion);
        d.waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 1, 10000);
        d.app.tapRow(tabs, 1);
        androidx.viewpager.widget.ViewPager pages = chat.findViewById(R.id.face_viewpager);
        GridView[] favourites = {null};
        d.waitUntil(() -> (favourites[0] = CustomExpressionTest.favourites(pages)) != null, 10000);
        d.app.tapRow(favourites[0], 0);
        Activity mine = d.app.settle();
        GridView grid = mine.findViewById(R.id.id_cate_total);
        String first = ((LocalCustomExpressions) grid.getAdapter().getItem(1)).getNetId();

        d.app.tap(grid.getChildAt(1).findViewById(R.id.id_icon));   // ticks the first
        d.app.tap(mine.findViewById(R.id.bottom_delete_icon));       // 全选
        d.app.tap(grid.getChildAt(1).findViewById(R.id.id_icon));   // unticks the first
        d.app.tap(mine.findViewById(R.id.id_delete_button));
        d.waitUntil(() -> grid.getAdapter().getCount() == 2, 15000);
        JsonArray left = JsonParser.parseString(ServerState.rows("customExpressions")).getAsJsonArray();
        assertEquals(1, left.size());
        assertEquals(first, left.get(0).getAsJsonObject().get("id").getAsString());

        d.app.tap(mine.findViewById(R.id.bottom_delete_icon));       // 全选 again: the one left
        d.app.tap(mine.findViewById(R.id.id_delete_button));
        d.waitUntil(() -> "[]".equals(ServerState.rows("customExpressions")), 15000);
    }

    /** Adds a GIF emoji for the logged-in user as another device does (HMT/addCustomExpression.do). */
    static void upload() throws Exception {
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("SSOID", NewApplication.instance.getTicketKey())
                .addFormDataPart("cusIma", "smile.gif", RequestBody.create(MediaType.parse("image/gif"),
                        Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==")))
                .build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://im.msgcloud.example/addCustomExpression.do").post(form).build()).execute()) {
            assertEquals(200, r.code());
        }
    }
}
