package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.hmt.activity.AccountManagement;
import com.belviro.android.hmt.activity.BindThirdActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Steps the chat tests share: open the 1:1 chat with testuser2 from the contacts tab, tap an entry of the + panel;
 * open a group's chat and details from 我的群, and a group application from 群通知; the account screen; the invite
 * link's share chooser; 设置 → 账号绑定; a user's other phone (its ticket, a chat call, a picture sent).
 */
final class HmtChat {
    private HmtChat() {
    }

    /** Logs testuser1 in, opens the contacts tab and the chat with 测试二号. */
    static ChatActivityNew openChatWithFriend(HmtDriver d) {
        d.login("testuser1");
        return openChat(d);
    }

    /** From the logged-in home screen: the contacts tab and the chat with 测试二号. */
    static ChatActivityNew openChat(HmtDriver d) {
        HomeActivity home = d.openChatHome();
        d.openContacts(home, "测试二号");
        d.tapRow("测试二号");
        Activity chat = d.app.waitForNextScreen(10000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        d.runServices();
        return (ChatActivityNew) chat;
    }

    /** Logs testuser2 in, opens the chat with 测试一号 and from it the friend's details, once the profile has arrived. */
    static Activity openFriendDetails(HmtDriver d) {
        d.login("testuser2");
        HomeActivity home = d.openChatHome();
        d.openContacts(home, "测试一号");
        d.tapRow("测试一号");
        Activity chat = d.app.waitForNextScreen(10000);
        d.runServices();
        d.app.tap(chat.findViewById(R.id.top_iv_right));
        Activity detail = d.app.waitForNextScreen(10000);
        assertEquals(com.belviro.android.hmt.activity.FriendDetailActivityNew.class, detail.getClass());
        d.waitUntil(() -> d.findText("testuser1") != null, 10000);   // the profile arrived
        return detail;
    }

    /** Logs the user in and opens the group's chat (ChatActivityNew) from the 集群 tab's 我的群. */
    static Activity openGroupChat(HmtDriver d, String user, String groupName) {
        d.login(user);
        HomeActivity home = d.openChatHome();
        d.openMyGroups(home, groupName);
        d.tapRow(groupName);
        Activity chat = d.app.waitForNextScreen(10000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        d.runServices();
        return chat;
    }

    /** From the group's chat: its details (GroupDetailActivity), once they show the group's id. */
    static Activity openGroupDetails(HmtDriver d, Activity groupChat, String groupId) {
        d.app.tap(groupChat.findViewById(R.id.top_iv_right));
        Activity detail = d.app.waitForNextScreen(10000);
        assertEquals(com.belviro.android.hmt.activity.GroupDetailActivity.class, detail.getClass());
        d.waitUntil(() -> d.findText(groupId) != null, 10000);   // the details arrived
        return detail;
    }

    /** Logs the user in, opens the group's chat from 我的群 and from it the group's details, once they have arrived. */
    static Activity openGroupDetails(HmtDriver d, String user, String groupName, String groupId) {
        return openGroupDetails(d, openGroupChat(d, user, groupName), groupId);
    }

    /**
     * Logs storeowner in, opens 我的群 → 群通知 (GroupNoticeActivity) and there testuser2's application to join
     * 门店交流群; returns the applicant's screen (ServiceProviderActivityNew) once the profile has arrived.
     */
    static Activity openGroupApplication(HmtDriver d) {
        d.login("storeowner");
        HomeActivity home = d.openChatHome();
        d.openMyGroups(home, "我创建的群(1)");
        d.app.tap(home.findViewById(R.id.ly_group_notify));
        Activity notices = d.app.waitForNextScreen(10000);
        assertEquals(com.belviro.android.hmt.activity.GroupNoticeActivity.class, notices.getClass());
        d.waitUntil(() -> d.findText("testuser2") != null, 10000);
        d.tapRow("testuser2");
        Activity applicant = d.app.waitForNextScreen(10000);
        assertEquals(com.belviro.android.hmt.activity.ServiceProviderActivityNew.class, applicant.getClass());
        d.waitUntil(() -> d.findText("测试二号") != null, 10000);   // the applicant's profile arrived
        return applicant;
    }

    /**
     * Logs testuser1 in with 5 points earned today (treasure item), opens the chat with 测试二号 and taps the
     * + panel entry of this type, setting a pay password (135790) first if the app asks; the entry's screen is then on top.
     */
    static ChatActivityNew openPaidEntry(HmtDriver d, String treasureItem, EnumLocalMessageType type) throws java.io.IOException {
        d.login("testuser1");
        postAsUser("/treasure/explore.do", "itemUnique", treasureItem);
        ChatActivityNew chat = openChat(d);
        tapPanelEntry(d, chat, type);
        d.app.settle();
        setPayPasswordIfAsked(d, "135790");
        if (d.app.current() == chat) {
            tapPanelEntry(d, chat, type);
        }
        d.app.settle();
        return chat;
    }

    /** The same by touch for a caller that holds no driver (GroupPictureTest): a tap needs only the view's window. */
    static void tapPanelEntry(Activity chat, EnumLocalMessageType type) {
        tapPanelEntry(new HmtDriver(), chat, type);
    }

    /** Opens the + panel (unless it is open) and taps its entry of this type (the screen it starts is not followed yet). */
    static void tapPanelEntry(HmtDriver d, Activity chat, EnumLocalMessageType type) {
        if (chat.findViewById(R.id.layout_chat_bottom_include).getHeight() == 0) d.app.tap(chat.findViewById(R.id.iv_send_add));
        RecyclerView types = chat.findViewById(R.id.rv_chat_types);
        int at = ((BaseQuickAdapter<?, ?>) types.getAdapter()).getData().indexOf(type);
        if (at < 0) throw new AssertionError("no " + type + " in the chat panel: " + ((BaseQuickAdapter<?, ?>) types.getAdapter()).getData());
        d.app.tapRow(types, at);
    }

    /** Posts a form to the app's HMT host (or to a full URL; the stand-in server, through the hosts file) as the logged-in user. */
    static String postAsUser(String path, String... form) throws java.io.IOException {
        return post(com.belviro.android.common.activity.NewApplication.instance.getTicketKey(), path, form);
    }

    /** The same as another seeded user, logged in on another device (LOGIN_HOST/ssoJsonLogin.do). */
    static String postAs(String user, String path, String... form) throws java.io.IOException {
        return post(ticket(user), path, form);
    }

    private static String post(String ticket, String path, String... form) throws java.io.IOException {
        StringBuilder body = new StringBuilder("SSOID=" + ticket);
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.append('&').append(java.net.URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(path.startsWith("http") ? path : "http://im.msgcloud.example" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Types digits into the pay-password box (PayPwdEditText: six boxes over one hidden EditText) under the view. */
    static void typePayPassword(android.view.View root, String digits) {
        com.belviro.android.hmt.view.PayPwdEditText box = find(root, com.belviro.android.hmt.view.PayPwdEditText.class);
        if (box == null) throw new AssertionError("no pay password box");
        find(box, android.widget.EditText.class).setText(digits);
    }

    /**
     * When the app asks for a pay password first (PayPassWordSetActivity, as for a user who has none),
     * sets this one (typed twice, 完成), waits for the server's answer and goes back.
     */
    static void setPayPasswordIfAsked(HmtDriver d, String digits) {
        Activity screen = d.app.current();
        if (!(screen instanceof com.belviro.android.hmt.activity.PayPassWordSetActivity)) return;
        typePayPassword(screen.getWindow().getDecorView(), digits);
        d.app.settle();
        typePayPassword(screen.getWindow().getDecorView(), digits);
        d.app.settle();
        d.app.tap(screen.findViewById(R.id.btn_set_pass));
        d.waitUntil(screen::isFinishing, 15000);
        d.app.back();
    }

    static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the home screen (its 尊者 tab) or the personal page: the grid item of this kind (MycenterSetImageUtils). */
    static Activity openCentreItem(HmtDriver d, int itemType) {
        Activity centre = d.app.current();
        if (centre instanceof com.belviro.android.news.activity.MainActivity) centre = myCentre(d);
        d.app.tapHomeItem(centre.findViewById(R.id.recyclerView_mycenter), itemType);
        return d.app.settle();
    }

    /**
     * Logs testuser1 in and shares the invite link (side menu → 添加蕉蕉 → share → 云助手): the share chooser
     * (ShareToChooseActivity).
     */
    static Activity shareInviteLink(HmtDriver d) {
        Activity main = d.login("testuser1");
        d.app.tap(main.findViewById(R.id.rl_more));
        d.app.settle();
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_hudie));
        Activity invite = d.app.settle();
        d.app.tap(invite.findViewById(R.id.down_code_share_bt));
        d.app.settle();
        DialogFragment sheet = (DialogFragment) invite.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG);
        RecyclerView parties = sheet.getView().findViewById(R.id.share_rv_three_party);
        d.app.tapRow(parties, 0);   // 云助手
        Activity choose = d.app.settle();
        assertEquals(ShareToChooseActivity.class, choose.getClass());
        return choose;
    }

    /** From the home screen: its 尊者 tab, past the first visit's guide picture (a tap hides it). */
    static Activity myCentre(HmtDriver d) {
        d.app.tap(((MainActivity) d.app.current()).tablayout.getTabAt(2).view);
        Activity centre = d.app.settle();
        if (centre.findViewById(R.id.iv_guide).isShown()) d.app.tap(centre.findViewById(R.id.iv_guide));
        return centre;
    }

    /** Logs testuser1 in and opens his account screen (my-centre tab → the head picture). */
    static Activity openAccount(HmtDriver d) {
        d.login("testuser1");
        d.app.tap(myCentre(d).findViewById(R.id.iv_person_pic));
        Activity account = d.app.settle();
        assertEquals(AccountManagement.class, account.getClass());
        return account;
    }

    /** Logs the user in and opens 设置 → 账号绑定 (BindThirdActivity), once its rows work (getUserThirdParty.do answered). */
    static Activity openAccountBinding(HmtDriver d, String user) {
        d.login(user);
        Activity settings = openCentreItem(d, MycenterSetImageUtils.SETTIN);
        d.app.tap(settings.findViewById(R.id.item_binding));
        Activity accounts = d.app.waitForNextScreen(10000);
        assertEquals(BindThirdActivity.class, accounts.getClass());
        d.waitUntil(() -> accounts.findViewById(R.id.tv_bind_phone).hasOnClickListeners(), 10000);
        return accounts;
    }

    /** The user's ticket, as his other phone logs in (HTTP ssoJsonLogin.do). */
    static String ticket(String user) {
        String login = ServerState.post("/ssoJsonLogin.do", "username", user, "password", "abc12345");
        return JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("ticketVo").get("ticketEncryptKey").getAsString();
    }

    /**
     * The other phone's chat socket (one JSON call a line) logs in with the ticket and calls ACTION.METHOD(param of the type),
     * e.g. forwards a message (forwardAction.privateForwardPrivate(ForwardVo)); the first parameter of the server's ANSWER.
     */
    static com.google.gson.JsonElement otherPhone(String ticket, String action, String method, String type, String param,
                                                  String answer) throws IOException {
        try (java.net.Socket s = new java.net.Socket("server.msgcloud.example", 5570)) {
            s.setSoTimeout(15000);
            OutputStream out = s.getOutputStream();
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String call = "{\"className\":\"%s\",\"methodName\":\"%s\",\"paramTypeStrs\":[%s],\"paramsJsonArray\":[%s],"
                    + "\"enumClient\":\"ANDRIOD\",\"enumApp\":\"HDYAPP\",\"ticketKey\":\"" + ticket + "\"}\n";
            out.write(String.format(call, "loginAction", "loginByTickKey", "", "").getBytes(StandardCharsets.UTF_8));
            out.write(String.format(call, action, method, "\"" + type + "\"", param).getBytes(StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                com.google.gson.JsonObject reply = JsonParser.parseString(line).getAsJsonObject();
                if (answer.equals(reply.get("methodName").getAsString())) return reply.getAsJsonArray("paramsJsonArray").get(0);
            }
            throw new AssertionError("no " + answer);
        }
    }

    /**
     * The user's other phone, logged in on the chat socket with his ticket: each call the server sends it, as
     * "Processor.method [params]", in the order they came.
     */
    static java.util.concurrent.BlockingQueue<String> otherPhoneListening(String user) throws IOException {
        java.net.Socket s = new java.net.Socket("server.msgcloud.example", 5570);
        s.getOutputStream().write(("{\"className\":\"loginAction\",\"methodName\":\"loginByTickKey\",\"paramTypeStrs\":[],\"paramsJsonArray\":[],"
                + "\"enumClient\":\"ANDRIOD\",\"enumApp\":\"HDYAPP\",\"ticketKey\":\"" + ticket(user) + "\"}\n").getBytes(StandardCharsets.UTF_8));
        java.util.concurrent.BlockingQueue<String> calls = new java.util.concurrent.LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    com.google.gson.JsonObject call = JsonParser.parseString(line).getAsJsonObject();
                    calls.add(call.get("className").getAsString() + "." + call.get("methodName").getAsString() + " " + call.get("paramsJsonArray"));
                }
            } catch (IOException ignore) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        return calls;
    }

    /**
     * The sender's other phone (its ticket) sends a picture as the chat's 图片 does (multipart picId and the fields, name then
     * value: friendname, uuid to HMT/sendPrivatePic.do; groupid, uuid, type to sendGroupPic.do); its server id.
     */
    static long sendPicture(String ticket, String path, String... fields) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        String boundary = "picture-boundary";
        HttpURLConnection c = (HttpURLConnection) new URL("http://im.msgcloud.example/" + path + "?SSOID=" + ticket).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            for (int i = 0; i < fields.length; i += 2) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"picId\"; filename=\"photo.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("resInfo").get("id").getAsLong();
        }
    }
}
