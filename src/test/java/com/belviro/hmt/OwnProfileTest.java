package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.ChooseSexActivity;
import com.belviro.android.hmt.activity.ModifyNameActivity;
import com.belviro.android.hmt.activity.NoteActivity;
import com.belviro.core.CoreFlow;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job "own profile" (shared/parts/hmt.md): from the personal page (尊者 tab) the user opens the
 * account screen, changes the nickname (ModifyNameActivity: userAction.update over the chat socket,
 * answered UserProcessor.updateSuccess) and the sex (ChooseSexActivity); the server keeps both and
 * the account screen shows them; so is the note (NoteActivity, 备注). The area (所属地区) is set once in the area pop-up (SelecectAddressPop):
 * the server keeps it and the row locks.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    @Test
    public void nicknameAndSexAreSavedAndShown() {
        HmtDriver d = new HmtDriver();
        Activity account = HmtChat.openAccount(d);

        rename(d, account, "新昵称一号");
        assertEquals("新昵称一号", ((TextView) account.findViewById(R.id.nick_edit)).getText().toString());
        assertEquals("新昵称一号", NewApplication.instance.getHmtUser().getNickname());
        chooseSex(d, account, R.id.rl_women);
        assertEquals("女", ((TextView) account.findViewById(R.id.sex_edit)).getText().toString());

        // the server keeps both on the user (sex 1 = 女)
        d.waitUntil(() -> user("testuser1").get("sex").getAsInt() == 1, 10000);
        assertEquals("新昵称一号", user("testuser1").get("nickname").getAsString());

        // 备注 (NoteActivity): a title, 完成 on the right of its bar; the server keeps the note as the user's signature
        d.app.tap(account.findViewById(R.id.id_Remark));
        Activity note = d.app.settle();
        assertEquals(NoteActivity.class, note.getClass());
        assertEquals("备注", ((TextView) note.findViewById(R.id.top_tv)).getText().toString());
        ((EditText) note.findViewById(R.id.edittext)).setText("天天向上");
        d.app.tap(note.findViewById(R.id.tv_complete));
        d.waitUntil(note::isFinishing, 10000);
        d.app.back();
        assertEquals("天天向上", ((TextView) account.findViewById(R.id.tv_note)).getText().toString());
        d.waitUntil(() -> user("testuser1").has("signature") && "天天向上".equals(user("testuser1").get("signature").getAsString()), 10000);

        // back as seeded, for the tests that follow on the same server
        rename(d, account, "测试一号");
        chooseSex(d, account, R.id.rl_man);
        d.waitUntil(() -> user("testuser1").get("sex").getAsInt() == 0, 10000);
    }

    @Test
    public void areaIsSetOnceSavedAndShown() {
        HmtDriver d = new HmtDriver();
        Activity account = HmtChat.openAccount(d);
        d.app.tap(account.findViewById(R.id.id_department));
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("所属地区只能设置一次 不可更改", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());

        String[] path = {"上海市", "上海市", "黄浦区", "外滩街道"};
        for (int level = 0; level < path.length; level++) CoreFlow.pickArea(d.app, pop, path[level], 10 + 2 * level);
        View confirm = pop.findViewById(R.id.confirm_address);
        d.waitUntil(confirm::isClickable, 20000);   // the street has no children: the last level
        d.app.tap(confirm);

        assertEquals("外滩街道", ((TextView) account.findViewById(R.id.text_department2)).getText().toString());
        assertFalse(account.findViewById(R.id.id_department).isClickable());
        d.waitUntil(() -> user("testuser1").get("layermodify").getAsInt() == 1, 10000);
        assertEquals("bbbbbbbbbfbbbbbb", user("testuser1").get("kqlayer").getAsString());
    }

    private static void rename(HmtDriver d, Activity account, String name) {
        d.app.tap(account.findViewById(R.id.id_nickname));
        Activity modify = d.app.settle();
        assertEquals(ModifyNameActivity.class, modify.getClass());
        ((EditText) modify.findViewById(R.id.edittext)).setText(name);
        d.app.tap(modify.findViewById(R.id.tv_complete));
        d.waitUntil(modify::isFinishing, 15000);   // the server's updateSuccess closes the screen
        d.app.back();
    }

    private static void chooseSex(HmtDriver d, Activity account, int choice) {
        d.app.tap(account.findViewById(R.id.id_sex));
        Activity sex = d.app.settle();
        assertEquals(ChooseSexActivity.class, sex.getClass());
        d.app.tap(sex.findViewById(choice));
        d.app.back();
    }

    private static JsonObject user(String name) {
        for (JsonElement e : JsonParser.parseString(ServerState.rows("users")).getAsJsonArray()) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no user " + name);
    }
}
