package com.belviro.hmt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job "receive + notify" (shared/parts/hmt.md): while testuser1 is offline, testuser2's other phone sends him a
 * picture (HMT/sendPrivatePic.do); at his login the server delivers it (MessageProcessor.inMessage(SuperMessage), as
 * it sends media online). While the chat home is open, the server pushes a private message from testuser2
 * (MessageProcessor.inMessage, as HmtRoutes delivers it); it passes MessageNotifyManager into the newest list, and
 * the chats tab shows the conversation with its text. The conversation opened from there shows the picture.
 * While he is online there, testuser2's other phone (its own chat socket) forwards that picture to him
 * (forwardAction.privateForwardPrivate): it reaches him (MessageProcessor.inMessage(SuperMessage)) and shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageTest {

    @Test
    public void pushedMessageShowsInChatsTab() throws IOException {
        HmtDriver d = new HmtDriver();
        String ticket = ticket("testuser2");
        long picture = sendPicture(ticket, "sendPrivatePic.do", "friendname", "testuser1", "uuid", "uuid-offline-picture");
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.app.settle();

        String text = "明天见";
        String reply = ServerState.post("/__test/chat/push", "to", "testuser1", "className", "MessageProcessor",
                "methodName", "inMessage", "types", "com.belviro.hmt.domain.ChatMessage",
                "params", "[{\"type\":\"PRIVATE_CHAT\",\"id\":5001,\"uuid\":\"uuid-recv-5001\",\"username\":\"testuser2\","
                        + "\"friendname\":\"testuser1\",\"contend\":\"" + text + "\",\"time\":\"2026-12-16 08:30:00\","
                        + "\"headPic\":\"/head_pic/testuser2.png\",\"markName\":\"测试二号\"}]");
        assertTrue(reply, reply.contains("\"sent\":true"));

        d.waitUntil(() -> d.findText(text) != null, 15000);
        assertNotNull(d.app.visibleTexts().toString(), d.findText("测试二号"));

        d.tapRow("测试二号");
        Activity chat = d.app.waitForNextScreen(10000);
        BaseQuickAdapter<?, ?> bubbles = (BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatPic
                && Long.valueOf(picture).equals(((ChatEntity) e).getLocalNetMessageId() == null ? null : ((ChatEntity) e).getLocalNetMessageId().longValue())), 15000);

        long forwarded = otherPhone(ticket, "forwardAction", "privateForwardPrivate", "com.belviro.hmt.vo.ForwardVo",
                "{\"oldMessageId\":" + picture + ",\"newForwardToken\":\"testuser1\",\"newMessageType\":\"SEND_PIC\"}", "forwardSucess")
                .getAsJsonObject().get("id").getAsLong();
        d.waitUntil(() -> bubbles.getData().stream().anyMatch(e -> e instanceof PrivateChatPic
                && Long.valueOf(forwarded).equals(((ChatEntity) e).getLocalNetMessageId() == null ? null : ((ChatEntity) e).getLocalNetMessageId().longValue())), 15000);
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
