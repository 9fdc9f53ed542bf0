// Stand-in server for local runs and tests (stubs/server): routes of part "devices" — the Ezviz open
// platform (open.ys7.com/api/lapp/...: device and detector lists, defence modes, rename, delete,
// snapshots, alarm sound and push, encryption, alarm list). Every call needs the SDK's accessToken
// (else code 10002, which makes the app log out of Ezviz). Devices with their detectors live in the
// store table "ezDevices" (two seeded on first start: a camera and an alarm gateway with two
// detectors), alarms in "ezAlarms". The payment service of this part is in PayRoutes.java.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


final class DevicesRoutes implements Server.Routes {


    private Store store;

    @Override
    public void register(Http http, Chat chat, Store s) {
        store = s;
        seed();
        String ez = "open.ys7.com/api/lapp/";
        http.add(ez + "device/list", this::deviceList);
        http.add(ez + "detector/list", r -> withDevice(r, d -> ok(d.getAsJsonArray("detectors"))));
        http.add(ez + "device/defence/set", r -> withDevice(r, d -> {
            d.addProperty("defence", Integer.parseInt(r.p("isDefence")));
            return ok(null);
        }));
        http.add(ez + "detector/cancelAlarm", r -> withDevice(r, d -> ok(null)));
        http.add(ez + "device/add", this::deviceAdd);
        http.add(ez + "device/name/update", r -> withDevice(r, d -> {
            d.addProperty("deviceName", r.p("deviceName"));
            return ok(null);
        }));
        http.add(ez + "detector/name/change", r -> withDetector(r, (d, det) -> {
            det.addProperty("location", r.p("newName"));
            return ok(null);
        }));
        http.add(ez + "device/delete", r -> withDevice(r, d -> {
            store.remove("ezDevices", o -> o == d);
            return ok(null);
        }));
        http.add(ez + "detector/delete", r -> withDetector(r, (d, det) -> {
            d.getAsJsonArray("detectors").remove(det);
            return ok(null);
        }));
        http.add(ez + "device/capture", r -> withDevice(r, d -> {
            if (Store.num(d, "status", 0) != 1) return ez("20007", "设备不在线");
            return ok(Http.obj("picUrl", r.origin() + "/ezviz/capture/" + Store.str(d, "deviceSerial") + ".png"));
        }));
        http.addPrefix("open.ys7.com/ezviz/capture/", r -> Http.Res.of(200, "image/png", Images.solid(r.path, 320)));
        http.add(ez + "device/info", r -> withDevice(r, d -> {
            JsonObject info = new JsonObject();
            for (String k : new String[]{"deviceSerial", "deviceName", "model", "status", "defence", "isEncrypt", "alarmSoundMode", "offlineNotify"}) {
                if (d.has(k)) info.add(k, d.get(k));
            }
            return ok(info);
        }));
        http.add(ez + "device/alarm/sound/set", r -> withDevice(r, d -> {
            d.addProperty("alarmSoundMode", Integer.parseInt(r.p("type")));
            return ok(null);
        }));
        http.add(ez + "device/message/subscribe", r -> withDevice(r, d -> {
            d.addProperty("subscribed", true);
            return ok(null);
        }));
        http.add(ez + "device/message/unsubscribe", r -> withDevice(r, d -> {
            d.addProperty("subscribed", false);
            return ok(null);
        }));
        http.add(ez + "detector/status/set", r -> withDetector(r, (d, det) -> {
            int mode = Integer.parseInt(r.p("safeMode"));
            String field = mode == 8 ? "atHomeEnable" : mode == 16 ? "outerEnable" : mode == 0 ? "sleepEnable" : null;
            if (field == null) return ez("10001", "参数错误");
            det.addProperty(field, Integer.parseInt(r.p("enable")));
            return ok(null);
        }));
        http.add(ez + "device/encrypt/on", r -> withDevice(r, d -> {
            d.addProperty("isEncrypt", 1);
            return ok(null);
        }));
        http.add(ez + "device/encrypt/off", r -> withDevice(r, d -> {
            if (!String.valueOf(r.p("validateCode")).equals(Store.str(d, "validateCode"))) return ez("20010", "设备验证码错误");
            d.addProperty("isEncrypt", 0);
            return ok(null);
        }));
        http.add(ez + "alarm/list", r -> {
            if (r.p("accessToken") == null) return ez("10002", "accessToken异常或过期");
            JsonArray out = new JsonArray();
            for (JsonObject a : store.table("ezAlarms")) out.add(a);
            return ok(out);
        });
    }

    // ------------------------------------------------------------------ Ezviz

    interface DeviceAction { Object run(JsonObject device) throws Exception; }

    interface DetectorAction { Object run(JsonObject device, JsonObject detector) throws Exception; }

    static JsonObject ok(JsonElement data) {
        JsonObject o = Http.obj("code", "200", "msg", "操作成功");
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ez(String code, String msg) {
        return Http.obj("code", code, "msg", msg);
    }

    private Object withDevice(Http.Req r, DeviceAction a) throws Exception {
        if (r.p("accessToken") == null) return ez("10002", "accessToken异常或过期");
        JsonObject d = store.find("ezDevices", "deviceSerial", r.p("deviceSerial"));
        if (d == null) return ez("20002", "设备不存在");
        return a.run(d);
    }

    private Object withDetector(Http.Req r, DetectorAction a) throws Exception {
        return withDevice(r, d -> {
            for (JsonElement e : d.getAsJsonArray("detectors")) {
                if (String.valueOf(r.p("detectorSerial")).equals(Store.str(e.getAsJsonObject(), "detectorSerial"))) {
                    return a.run(d, e.getAsJsonObject());
                }
            }
            return ez("20032", "探测器不存在");
        });
    }

    private Object deviceList(Http.Req r) {
        if (r.p("accessToken") == null) return ez("10002", "accessToken异常或过期");
        int start = r.p("pageStart") == null ? 0 : Integer.parseInt(r.p("pageStart"));
        int size = r.p("pageSize") == null ? 10 : Integer.parseInt(r.p("pageSize"));
        JsonArray page = new JsonArray();
        int i = 0;
        for (JsonObject d : store.table("ezDevices")) {
            if (i >= start * size && i < (start + 1) * size) {
                JsonObject item = d.deepCopy();
                item.remove("detectors");
                item.remove("validateCode");
                page.add(item);
            }
            i++;
        }
        JsonObject o = ok(page);
        o.add("page", Http.obj("total", i, "page", start, "size", size));
        return o;
    }

    private Object deviceAdd(Http.Req r) {
        if (r.p("accessToken") == null) return ez("10002", "accessToken异常或过期");
        String serial = r.p("deviceSerial");
        if (serial == null || serial.isEmpty()) return ez("10001", "参数错误");
        if (store.find("ezDevices", "deviceSerial", serial) != null) return ez("20017", "设备已被自己添加");
        JsonObject d = Http.obj("deviceSerial", serial, "deviceName", "C6H(" + serial + ")", "deviceType", "C6H", "model", "CS-C6H",
                "status", 1, "defence", 0, "isEncrypt", 0, "alarmSoundMode", 0, "deviceVersion", "V5.2.4 build 190225",
                "validateCode", r.p("validateCode"));
        d.add("detectors", new JsonArray());
        store.insert("ezDevices", d);
        return ok(null);
    }

    private void seed() {
        if (!store.table("ezDevices").isEmpty()) return;
        JsonObject cam = Http.obj("deviceSerial", "C78957921", "deviceName", "门店摄像头", "deviceType", "C6H", "model", "CS-C6H",
                "status", 1, "defence", 0, "isEncrypt", 0, "alarmSoundMode", 0, "deviceVersion", "V5.2.4 build 190225", "validateCode", "ABCDEF");
        cam.add("detectors", new JsonArray());
        store.insert("ezDevices", cam);
        JsonObject gw = Http.obj("deviceSerial", "A13928511", "deviceName", "报警网关", "deviceType", "A1C", "model", "CS-A1C",
                "status", 1, "defence", 8, "isEncrypt", 0, "alarmSoundMode", 1, "deviceVersion", "V1.3.0 build 190318", "validateCode", "QWERTY");
        JsonArray dets = new JsonArray();
        dets.add(detector("Q00000001", "MAGNETOMETER", "门磁", "大门"));
        dets.add(detector("Q00000002", "PIR", "红外", "仓库"));
        gw.add("detectors", dets);
        store.insert("ezDevices", gw);
        store.insert("ezAlarms", Http.obj("alarmId", "1", "alarmName", "门店摄像头", "alarmType", 10002,
                "alarmTime", System.currentTimeMillis() - 3600_000L, "deviceSerial", "C78957921", "isChecked", 0));
    }

    private static JsonObject detector(String serial, String type, String typeName, String location) {
        return Http.obj("detectorSerial", serial, "detectorType", type, "detectorTypeName", typeName, "location", location,
                "detectorState", 1, "olStatus", 0, "atHomeEnable", 0, "outerEnable", 1, "sleepEnable", 1);
    }
}
