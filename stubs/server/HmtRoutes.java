// Stand-in server for local runs and tests (stubs/server): chat routes of part "hmt". Private
// messages sent over the socket (messageAction.inMessage and the card/share/video variants) are
// stored with a server id and time, acknowledged to the sender (Processor.sendReceiptMessage) and
// delivered to the receiver (Processor.inMessage) now if online, else at the receiver's next login;
// the receiver's feedBackRecevierMessage marks them delivered. Also: the friend sync after the
// socket login (friendAction.getFriendsFromServerWithOnLine, tables friends / friendGroups) and the
// user's chat groups (HMT_HOST/getGroup.do, table customGroups). Part hmt adds its other actions here.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Date;

final class HmtRoutes implements Server.Routes {

    /** Upward action -> client processor and the message class its inMessage takes. */
    static final String[][] PRIVATE_MESSAGES = {
            {"messageAction", "MessageProcessor", "com.belviro.hmt.domain.ChatMessage"},
            {"cardPrivateMessageAction", "CardPrivateMessageProcessor", "com.belviro.hmt.domain.CardPrivateMessage"},
            {"sharePrivateMessageAction", "SharePrivateMessageProcessor", "com.belviro.hmt.domain.SharePrivateMessage"},
            {"videoChatPrivateMessageAction", "VideoChatPrivateMessageProcessor", "com.belviro.hmt.domain.VideoChatPrivateMessage"},
    };

    private Store store;
    private Chat chat;

    @Override
    public void register(Http http, Chat chat, Store store) {
        this.store = store;
        this.chat = chat;
        for (String[] m : PRIVATE_MESSAGES) {
            String action = m[0], processor = m[1], messageClass = m[2];
            chat.on(action + ".inMessage", (c, call, p) -> inPrivateMessages(c, action, processor, messageClass, p));
            chat.on(action + ".feedBackRecevierMessage", (c, call, p) -> feedBack(c, p));
        }
        chat.onLogin(this::deliverPending);
        chat.on("friendAction.getFriendsFromServerWithOnLine", this::friendsWithOnLine);
        http.add("im.msgcloud.example/getGroup.do", this::groups);
    }

    /** getGroup.do: the groups the ticket's user belongs to, as {state, resInfo: {listGroupVo: [IncrementUpdateGroup]}}. */
    private Object groups(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String name = Store.str(u, "name");
        JsonArray list = new JsonArray();
        for (JsonObject g : store.where("customGroups", o -> o.has("members") && o.getAsJsonObject("members").has(name))) {
            JsonObject vo = Http.obj("id", g.get("id"), "name", Store.str(g, "name"), "brief", Store.str(g, "brief"),
                    "grouptype", Store.str(g, "grouptype"), "grouphead", Store.str(g, "grouphead"),
                    "memberType", g.getAsJsonObject("members").get(name).getAsString(),
                    "memberCount", String.valueOf(g.getAsJsonObject("members").size()));
            list.add(Http.obj("incrementUpdate", tips(name, g, 6), "customGroupVo", vo));
        }
        return Http.state(0, "", Http.obj("listGroupVo", list));
    }

    /**
     * getFriendsFromServerWithOnLine(Long friendVersion, Long groupVersion): the user's friends and
     * friend groups changed since those versions (as inserts), and which friends are online, to
     * FriendProcessor.putNewFriends(List&lt;IncrementUpdateFriendVo&gt;, List&lt;IncrementUpdateFriendGroupVo&gt;, List&lt;String&gt;).
     */
    private void friendsWithOnLine(Chat.Conn c, JsonObject call, JsonArray p) {
        long friendVer = CoreRoutes.parseLong(CoreRoutes.arg(p, 0), 0);
        long groupVer = CoreRoutes.parseLong(CoreRoutes.arg(p, 1), 0);
        JsonArray friends = new JsonArray();
        JsonArray online = new JsonArray();
        for (JsonObject f : store.where("friends", o -> c.user.equals(Store.str(o, "username")))) {
            String name = Store.str(f, "friendname");
            JsonObject u = CoreRoutes.user(name);
            boolean on = chat.connOf(name) != null;
            if (on) online.add(name);
            if (Store.num(f, "version", 1) <= friendVer) continue;
            JsonObject friend = Http.obj("id", f.get("id"), "username", c.user, "friendname", name,
                    "groupid", f.get("groupid"), "markname", Store.str(f, "markname"));
            JsonObject vo = Http.obj("friend", friend,
                    "friendInfo", Http.obj("online", on, "userInfo", u == null ? new JsonObject() : CoreRoutes.userInfo(u)));
            friends.add(Http.obj("incrementUpdate", tips(c.user, f, 0), "friendVo", vo));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject g : store.where("friendGroups", o -> c.user.equals(Store.str(o, "username"))
                && Store.num(o, "version", 1) > groupVer)) {
            JsonObject group = Http.obj("id", g.get("id"), "username", c.user, "sort", g.get("sort"),
                    "name", Store.str(g, "name"), "status", Store.str(g, "status"));
            groups.add(Http.obj("incrementUpdate", tips(c.user, g, 1), "friendGroup", group));
        }
        c.send("FriendProcessor", "putNewFriends", new String[]{"java.util.List", "java.util.List", "java.util.List"},
                friends, groups, online);
    }

    /** The IncrementUpdateTips of a row: an insert (status 0) of type 0 (friend) or 1 (friend group). */
    private static JsonObject tips(String user, JsonObject row, int type) {
        return Http.obj("userName", user, "relationId", row.get("id"), "type", type, "status", 0,
                "version", Store.num(row, "version", 1));
    }

    private void inPrivateMessages(Chat.Conn c, String action, String processor, String messageClass, JsonArray p) {
        if (p.size() == 0) return;
        JsonElement first = p.get(0);
        boolean batch = first.isJsonArray();
        JsonArray messages = batch ? first.getAsJsonArray() : new JsonArray();
        if (!batch) messages.add(first);
        String time = Server.dateTime(new Date());
        JsonArray uuids = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement e : messages) {
            if (!e.isJsonObject()) continue;
            JsonObject m = e.getAsJsonObject().deepCopy();
            long id = store.nextId();
            m.addProperty("id", id);
            m.addProperty("time", time);
            if (!m.has("username") || m.get("username").isJsonNull()) m.addProperty("username", c.user);
            String to = Store.str(m, "friendname");
            JsonObject row = Http.obj("id", id, "action", action, "processor", processor, "messageClass", messageClass,
                    "uuid", Store.str(m, "uuid"), "from", c.user, "to", to, "time", time,
                    "sent", false, "delivered", false);
            row.add("message", m);
            store.insert("messages", row);
            uuids.add(Store.str(m, "uuid"));
            ids.add(id);
            if (!batch) {
                c.send(processor, "sendReceiptMessage", new String[]{"java.lang.String", "java.lang.String", "java.lang.Integer"},
                        new JsonPrimitive(Store.str(m, "uuid")), new JsonPrimitive(time), new JsonPrimitive(id));
            }
            deliver(row);
        }
        if (batch) {
            c.send(processor, "sendReceiptMessage", new String[]{"java.util.List", "java.lang.String", "java.util.List"},
                    uuids, new JsonPrimitive(time), ids);
        }
    }

    /** Sends a stored message to its receiver if online, as the receiver sees it (sender's head picture and name). */
    private void deliver(JsonObject row) {
        Chat.Conn target = chat.connOf(Store.str(row, "to"));
        if (target == null) return;
        JsonObject m = row.getAsJsonObject("message").deepCopy();
        JsonObject sender = CoreRoutes.user(Store.str(row, "from"));
        if (sender != null) {
            m.addProperty("headPic", Store.str(sender, "headpic"));
            m.addProperty("markName", Store.str(sender, "nickname"));
        }
        target.send(Store.str(row, "processor"), "inMessage", new String[]{Store.str(row, "messageClass")}, m);
        row.addProperty("sent", true);
    }

    private void deliverPending(Chat.Conn c) {
        for (JsonObject row : store.where("messages", o -> c.user != null && c.user.equals(Store.str(o, "to"))
                && !Store.bool(o, "sent", false))) {
            deliver(row);
        }
    }

    /** feedBackRecevierMessage(String uuid, Boolean read): the receiver got the message. */
    private void feedBack(Chat.Conn c, JsonArray p) {
        String uuid = CoreRoutes.arg(p, 0);
        for (JsonObject row : store.where("messages", o -> uuid != null && uuid.equals(Store.str(o, "uuid"))
                && c.user != null && c.user.equals(Store.str(o, "to")))) {
            row.addProperty("delivered", true);
            row.addProperty("read", Boolean.parseBoolean(CoreRoutes.arg(p, 1)));
        }
    }
}
