// Stand-in server for local runs and tests (stubs/server): paths only tests call, under /__test/.
// They read what the stand-in stored or sent (SMS codes, captcha answers, tables, online users),
// mark an order paid (the only way anything becomes paid), push a call to a connected client, and
// put the store back to its seeded state (before each test class).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.List;

final class TestRoutes implements Server.Routes {

    @Override
    public void register(Http http, Chat chat, Store store) {
        // GET /__test/sms?phone=138...  -> the newest SMS code sent to that number
        http.add("/__test/sms", r -> {
            String phone = r.p("phone", "phoneNumber");
            List<JsonObject> codes = store.where("smsCodes", o -> phone == null || phone.equals(Store.str(o, "phone")));
            if (codes.isEmpty()) return Http.Res.text(404, "application/json;charset=UTF-8", "{\"error\":\"no code sent\"}");
            return codes.get(codes.size() - 1);
        });
        // GET /__test/captcha?kind=spin|text  -> the newest captcha and its answer
        http.add("/__test/captcha", r -> {
            String kind = r.p("kind");
            List<JsonObject> c = store.where("captchas", o -> kind == null || kind.equals(Store.str(o, "kind")));
            if (c.isEmpty()) return Http.Res.text(404, "application/json;charset=UTF-8", "{\"error\":\"no captcha\"}");
            return c.get(c.size() - 1);
        });
        // POST /__test/reset  -> the store goes back to its state at start (seed.json and the routes' start-up rows)
        http.add("/__test/reset", r -> {
            store.reset();
            return Http.state(0, "", null);
        });
        // GET /__test/state[?table=users]  -> the store's tables
        http.add("/__test/state", r -> {
            JsonObject all = null;
            for (int tries = 0; all == null; tries++) {
                try {
                    all = store.dump();
                } catch (java.util.ConcurrentModificationException e) {   // a handler changed a row while it was copied
                    if (tries == 9) throw e;
                }
            }
            String t = r.p("table");
            return t == null ? all : (all.has(t) ? all.get(t) : new JsonArray());
        });
        // POST /__test/setPaid  id=<order id> [table=orders] [field=id]  -> marks that order paid
        http.add("/__test/setPaid", r -> {
            String table = r.p("table") != null ? r.p("table") : "orders";
            String field = r.p("field") != null ? r.p("field") : "id";
            String id = r.p("id", "orderId", "orderNo");
            JsonObject row = store.find(table, field, id);
            if (row == null) return Http.Res.text(404, "application/json;charset=UTF-8", "{\"error\":\"no such order\"}");
            row.addProperty("paid", true);
            row.addProperty("payTime", Server.dateTime(new Date()));
            return row;
        });
        // GET /__test/chat/online  -> users logged in on the socket
        http.add("/__test/chat/online", r -> {
            JsonArray a = new JsonArray();
            chat.online.keySet().forEach(a::add);
            return a;
        });
        // POST /__test/chat/push  to=<user> className=.. methodName=.. types=a,b params=<JSON array>
        http.add("/__test/chat/push", r -> {
            Chat.Conn c = chat.connOf(r.p("to"));
            if (c == null) return Http.Res.text(404, "application/json;charset=UTF-8", "{\"error\":\"not online\"}");
            String types = r.p("types");
            JsonArray params = r.p("params") == null ? new JsonArray() : JsonParser.parseString(r.p("params")).getAsJsonArray();
            JsonElement[] ps = new JsonElement[params.size()];
            for (int i = 0; i < ps.length; i++) ps[i] = params.get(i);
            c.send(r.p("className"), r.p("methodName"), types == null || types.isEmpty() ? new String[0] : types.split(","), ps);
            return Http.obj("sent", true);
        });
    }
}
