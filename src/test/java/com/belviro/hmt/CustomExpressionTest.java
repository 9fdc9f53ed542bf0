package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belviro.android.hmt.activity.CustomExpressionCollcctActivity;
import com.belviro.android.hmt.adapter.CustomExpressAdapter;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.example.com.belviro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Job "emoji sets" (shared/parts/hmt.md): in the chat with testuser2 the user opens the emoji panel,
 * its favourites (second tab) and their add entry: CustomExpressionCollcctActivity (我的表情). Its add
 * tile → 从手机相册选择 → the picker answers with a GIF, which is uploaded to HMT/addCustomExpression.do;
 * the server keeps it and the grid shows it next to the add tile. Back in the chat, the new favourite tapped goes to
 * testuser2 as a picture (sendPrivateCustomExpression.do) and shows as his bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExpressionTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the screenshot of the grid and its 删除
    public void pickedGifBecomesACustomExpression() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HmtDriver d = new HmtDriver();
        ChatActivityNew chat = HmtChat.openChatWithFriend(d);
        d.app.settle();
        d.app.tap(chat.findViewById(R.id.image_face));   // the emoji button
        androidx.recyclerview.widget.RecyclerView tabs = chat.findViewById(R.id.rv_emotion);
        d.waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 1, 10000);
        d.app.tapRow(tabs, 1);   // the panel's second tab: his favourites
        androidx.viewpager.widget.ViewPager pages = chat.findViewById(R.id.face_viewpager);
        GridView[] favourites = {null};
        d.waitUntil(() -> (favourites[0] = favourites(pages)) != null, 10000);
        d.app.tapRow(favourites[0], 0);   // its first tile: add
        Activity mine = d.app.settle();
        assertEquals(CustomExpressionCollcctActivity.class, mine.getClass());

        GridView grid = mine.findViewById(R.id.id_cate_total);
        d.app.tapRow(grid, 0);   // the add tile
        d.app.settle();
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.choose_fromcellphone));
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smile.gif");
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
        ShadowActivity.IntentForResult picker = shadowOf(mine).peekNextStartedActivityForResult();   // the album picker
        if (picker == null) throw new AssertionError("no picker was opened");
        shadowOf(mine).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(gif.getPath()))));

        d.waitUntil(() -> grid.getAdapter().getCount() == 2, 15000);
        d.app.screenshot(new File("target/screens/custom_expression.png"));
        JsonArray rows = JsonParser.parseString(ServerState.rows("customExpressions")).getAsJsonArray();
        JsonObject row = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("testuser1", row.get("user").getAsString());
        assertEquals(gif.length(), row.get("size").getAsLong());

        // back in the chat, the new favourite sent to testuser2 (sendPrivateCustomExpression.do): a picture message
        assertEquals(chat, d.app.back());
        d.waitUntil(() -> (favourites[0] = favourites(pages)) != null && favourites[0].getAdapter().getCount() == 2, 10000);
        d.app.tapRow(favourites[0], 1);
        d.waitUntil(() -> ServerState.rows("messages").contains("sendPrivateCustomExpression.do"), 15000);
        JsonArray sent = JsonParser.parseString(ServerState.rows("messages")).getAsJsonArray();
        JsonObject message = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("testuser2", message.get("to").getAsString());
        assertEquals(row.get("url"), message.getAsJsonObject("message").get("url"));
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatPic
                && Integer.valueOf(message.get("id").getAsInt()).equals(((ChatEntity) e).getLocalNetMessageId())), 15000);
    }

    /** The page of favourites on screen (a grid of CustomExpressAdapter) in the emoji pager. */
    static GridView favourites(View v) {
        if (v instanceof GridView && ((GridView) v).getAdapter() instanceof CustomExpressAdapter
                && v.getGlobalVisibleRect(new android.graphics.Rect())) return (GridView) v;   // the page on screen
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView found = favourites(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
