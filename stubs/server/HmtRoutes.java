// Stand-in server for local runs and tests (stubs/server): chat routes of part "hmt". Private
// messages sent over the socket (messageAction.inMessage and the card/share/video variants) are
// stored with a server id and time, acknowledged to the sender (Processor.sendReceiptMessage) and
// delivered to the receiver (Processor.inMessage) now if online, else at the receiver's next login;
// the receiver's feedBackRecevierMessage marks them delivered. Part hmt adds its other actions here.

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
