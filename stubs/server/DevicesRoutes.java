// Stand-in server for local runs and tests (stubs/server): routes of part "devices" — the Ezviz open
// platform (open.ys7.com/api/lapp/...: device and detector lists, defence modes, rename, delete,
// snapshots, camera channels, PTZ, alarm sound and push, encryption, firmware versions and upgrades, alarm list; a
// device online once Wi-Fi setup gave it a network: api/device/online). Every call needs the SDK's accessToken
// (else code 10002, which makes the app log out of Ezviz). Devices with their detectors live in the
// store table "ezDevices" (three seeded on first start: a camera, an alarm gateway with two
// detectors and an offline camera; a camera's PTZ move in "ptzDirection"), alarms in "ezAlarms".
// Also the store monitor (fooddrug/app_store, monitorcenter): a
// user's monitored store ("monitorStores", made by a store collect), its cameras and collectors
// ("monitorCameras"), device messages ("monitorMsgs") and devices for sale ("monitorGoods"); the
// economic subjects a collect binds to (hmcsEnterprise/v2/enterprise/*, table "enterprises"); a store's
// collect form (fooddrug/store/getStoreDetail), outdoor adverts collected (hmcsAd/v2/ad/saveUpdateAd,
// table "adRecords") and the other collect types' records (hmcsIimsAd/api/collect/v1/collect, table "collectRecords").
// Daily sign-in and tasks (/signTask/index, add, receive, setRemind) keep one "signStates" row a user.
// The payment service of this part is in PayRoutes.java.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;


/**
 * Registers Ezviz-style device routes and the store-monitor, collect and sign-in routes on one
 * Http, keeping the Store it is handed and seeding the Ezviz tables on the first start. Most Ezviz
 * handlers go through withDevice or withDetector, which check for an access token and look up the
 * device (and detector) before the action runs. Actions then change the found store rows in place,
 * and the Ezviz routes answer with ok or ez while the other routes answer through Http.state.
 * Sign-in state is created lazily per user by signState and rendered by signInVo.
 */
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
        http.add(ez + "detector/cancelAlarm", r -> withDevice(r, d -> {
            d.addProperty("alarmCancelled", true);
            return ok(null);
        }));
        http.add(ez + "device/add", this::deviceAdd);
        // a device that has joined a network reports itself online (the stand-in SDK's Wi-Fi setup plays the device)
        http.add("open.ys7.com/api/device/online", r -> {
            JsonObject d = store.find("ezDevices", "deviceSerial", r.p("deviceSerial"));
            if (d == null) return ez("20002", "设备不存在");
            d.addProperty("status", 1);
            d.addProperty("wifiSsid", r.p("ssid"));
            return ok(null);
        });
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
        // channelNo is never read and the picture URL comes back straight away, whereas the open
        // platform's capture request also names the channel to snapshot.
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
        http.add(ez + "device/version/info", r -> withDevice(r, d -> {
            String current = Store.str(d, "deviceVersion");
            String latest = LATEST_FIRMWARE.getOrDefault(Store.str(d, "model"), current);
            return ok(Http.obj("currentVersion", current, "latestVersion", latest,
                    "isNeedUpgrade", latest.equals(current) ? 0 : 1, "isUpgrading", 0));
        }));
        // an upgrade puts the newest firmware on the device at once: status 2 (done), progress 100
        http.add(ez + "device/upgrade", r -> withDevice(r, d -> {
            // On the open platform an upgrade runs on the device over time, and upgrade/status
            // goes through its stages with rising progress. Here that route shows only -1 and 0
            // before an upgrade, and 2 and 100 after it.
            String latest = LATEST_FIRMWARE.getOrDefault(Store.str(d, "model"), Store.str(d, "deviceVersion"));
            if (latest.equals(Store.str(d, "deviceVersion"))) return ez("60011", "已是最新版本");
            d.addProperty("deviceVersion", latest);
            d.addProperty("upgradeStatus", 2);
            d.addProperty("upgradeProgress", 100);
            return ok(null);
        }));
        http.add(ez + "device/upgrade/status", r -> withDevice(r, d -> ok(Http.obj("status", Store.num(d, "upgradeStatus", -1),
                "progress", Store.num(d, "upgradeProgress", 0)))));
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
            // a detector's modes: 0 at home, 1 out, 2 asleep (the gateway's own defence uses 8, 16, 0)
            String field = mode == 0 ? "atHomeEnable" : mode == 1 ? "outerEnable" : mode == 2 ? "sleepEnable" : null;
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
        // camera channels (one per camera; alarm gateways have none) and PTZ moves of a camera's channel
        http.add(ez + "camera/list", r -> {
            if (r.p("accessToken") == null) return ez("10002", "accessToken异常或过期");
            JsonArray out = new JsonArray();
            for (JsonObject d : store.where("ezDevices", o -> String.valueOf(Store.str(o, "model")).startsWith("CS-C"))) {
                out.add(Http.obj("deviceSerial", Store.str(d, "deviceSerial"), "channelNo", 1, "channelName", Store.str(d, "deviceName"),
                        "status", Store.num(d, "status", 0), "isEncrypt", Store.num(d, "isEncrypt", 0), "videoLevel", 2));
            }
            return ok(out);
        });
        // Only direction is read: the open platform's PTZ start also takes channelNo and speed,
        // and both are ignored here.
        http.add(ez + "device/ptz/start", r -> withDevice(r, d -> {
            if (!String.valueOf(Store.str(d, "model")).startsWith("CS-C")) return ez("60020", "不支持该命令");
            if (Store.num(d, "status", 0) != 1) return ez("20007", "设备不在线");
            d.addProperty("ptzDirection", Integer.parseInt(r.p("direction")));
            return ok(null);
        }));
        http.add(ez + "device/ptz/stop", r -> withDevice(r, d -> {
            d.remove("ptzDirection");
            return ok(null);
        }));
        // Paging, time-range and device filters are not read, so every stored alarm comes back
        // with no page block, unlike the open platform's alarm list, which pages and filters its
        // result.
        http.add(ez + "alarm/list", r -> {
            if (r.p("accessToken") == null) return ez("10002", "accessToken异常或过期");
            JsonArray out = new JsonArray();
            for (JsonObject a : store.table("ezAlarms")) out.add(a);
            return ok(out);
        });

        // ---------- collect library: the kinds of record a user may collect (CollectMainActivity's type pop) ----------
        http.add("/hmcsIimsAd/api/collect/v1/typeList", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            JsonArray types = new JsonArray();
            String[][] kinds = {{"foodDrug", "食品药品"}, {"ad", "户外广告"}, {"ts", "特种设备"}, {"kitchen", "明厨亮灶"}, {"other", "其他门店"}};
            for (String[] k : kinds) types.add(Http.obj("typeValue", k[0], "typeName", k[1]));
            return Http.state(0, "", types);
        });

        // ---------- industry tree of the collect library (HmCSelectIndustryActivity): children of a layer in table
        // "industries" (CoreRoutes' tree, 2 characters a level; "" = the first level) as [HmCIndustryChildBean] ----------
        http.add("/hmcsCommon/v2/category/listChildren", r -> {
            String parent = r.p("layer") == null ? "" : r.p("layer");
            JsonArray list = new JsonArray();
            for (JsonObject row : store.where("industries", o -> Store.str(o, "layer").length() == parent.length() + 2
                    && Store.str(o, "layer").startsWith(parent))) {
                list.add(Http.obj("layer", Store.str(row, "layer"), "text", Store.str(row, "text")));
            }
            return Http.state(0, "", list);
        });

        // ---------- economic subjects (SearchSubjectActivity, AddSubjectActivity): table "enterprises" ----------
        http.add("/hmcsEnterprise/v2/enterprise/list", r -> subjects(r, false));
        http.add("/hmcsEnterprise/v2/enterprise/listBySearch", r -> subjects(r, Boolean.parseBoolean(r.p("searchNotConnectUser"))));
        // the subject bound to a cloud account (CollectMainActivity, headName food): {isConnected, enterprise}
        http.add("gateway.example/hmcsEnterprise/v2/enterprise/findByConnectUser", r -> {
            JsonObject e = store.find("enterprises", "connectUser", r.p("connectUser"));
            return Http.state(0, "", Http.obj("isConnected", e != null, "enterprise", e == null ? null
                    : Http.obj("id", Store.str(e, "id"), "name", Store.str(e, "name"), "areaLayer", Store.str(e, "areaLayer"))));
        });
        http.add("/hmcsEnterprise/v2/enterprise/add", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            JsonObject vo = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().deepCopy() : new JsonObject();
            String name = Store.str(vo, "name");
            if (name == null || name.trim().isEmpty()) return Http.state(1, "请填写主体名称", null);
            if (Store.str(vo, "areaLayer") == null || Store.str(vo, "areaLayer").isEmpty()) return Http.state(1, "请选择地区", null);
            vo.remove("id");
            vo.addProperty("id", String.valueOf(store.nextId()));
            store.insert("enterprises", vo);
            return Http.state(0, "添加成功", Store.str(vo, "id"));
        });

        // ---------- an outdoor advert collected (CollectMainActivity, type ad): table "adRecords", the detail from
        // jsonString, the collector from the ticket ----------
        http.add("/hmcsAd/v2/ad/saveUpdateAd", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            JsonObject ad;
            try {
                ad = com.google.gson.JsonParser.parseString(String.valueOf(r.p("jsonString"))).getAsJsonObject();
            } catch (RuntimeException e) {
                return Http.state(1, "数据格式错误", null);
            }
            if (Store.str(ad, "adTitle") == null || Store.str(ad, "adTitle").isEmpty()) return Http.state(1, "请填写广告标题", null);
            String id = Store.str(ad, "id") == null || Store.str(ad, "id").isEmpty() ? String.valueOf(store.nextId()) : Store.str(ad, "id");
            store.remove("adRecords", o -> id.equals(Store.str(o, "id")));
            ad.addProperty("id", id);
            ad.addProperty("areaLayer", r.p("areaLayer"));
            ad.addProperty("collectUser", Store.str(u, "name"));
            ad.addProperty("normal", r.p("normal"));
            ad.addProperty("unNormalReason", r.p("unNormalReason"));
            store.insert("adRecords", ad);
            return Http.state(0, "采集成功", id);
        });

        // ---------- special equipment (SpecDeviceNewFragment, headName TS): the dictionaries of a parent type (1 =
        // equipment category, 2 = usage state) as [TsTypeVo]; a new record (SpecialTypeVo JSON) into "tsEquipments" ----------
        http.add("/special-equipment/v1/listDict", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            String[][] dicts = {{"电梯", "起重机械", "客运索道", "游乐设施", "场（厂）内机动车辆", "锅炉", "压力容器", "压力管道"},
                    {"首次启用", "停用后启用", "改造", "使用单位更名", "使用地址变更", "过户", "移装", "达到设计使用年限", "报停", "注销"}};
            int parent = r.p("parentType") == null ? 0 : Integer.parseInt(r.p("parentType"));
            JsonArray list = new JsonArray();
            for (int i = 0; parent >= 1 && parent <= 2 && i < dicts[parent - 1].length; i++) {
                list.add(Http.obj("typeValue", i + 1, "typeName", dicts[parent - 1][i], "parentType", parent));
            }
            return Http.state(0, "", list);
        });
        http.add("/special-equipment/v1/addEquipment", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            JsonObject vo = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().deepCopy() : new JsonObject();
            JsonObject use = vo.has("equipmentUse") && vo.get("equipmentUse").isJsonObject() ? vo.getAsJsonObject("equipmentUse") : new JsonObject();
            if (Store.str(vo, "name") == null || Store.str(vo, "name").isEmpty()) return Http.state(1, "请填写品种名称", null);
            if (Store.str(use, "useOrgId") == null || Store.str(use, "useOrgId").isEmpty()) return Http.state(1, "请选择使用单位", null);
            String id = String.valueOf(store.nextId());
            vo.addProperty("id", id);
            vo.addProperty("equipmentId", id);
            vo.addProperty("areaLayer", r.p("areaLayer"));
            vo.addProperty("collectUser", Store.str(u, "name"));
            store.insert("tsEquipments", vo);
            return Http.state(0, "采集成功", id);
        });

        // the form's record of an advert: a new one (no recordId) starts blank, else the collected row
        http.add("/hmcsIimsAd/api/collect/v1/detail", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            if (r.p("recordId") == null || r.p("recordId").isEmpty()) return Http.state(0, "", new JsonObject());
            JsonObject ad = store.find("adRecords", "id", r.p("recordId"));
            return ad == null ? Http.state(1, "记录不存在", null) : Http.state(0, "", ad);
        });

        // ---------- store monitor (fooddrug/app_store, monitorcenter) ----------
        http.add("/fooddrug/store/collect", this::storeCollect);
        http.add("/hmcsIimsAd/api/collect/v1/collect", this::collect);
        http.add("/fooddrug/store/getStoreDetail", this::storeDetail);
        http.add("/fooddrug/app_store/getEquipments", this::storeWithDevices);
        http.add("/fooddrug/app_store/getStoreById", r -> Http.state(0, "", cameras(r.p("id"))));
        http.add("/fooddrug/app_store/getGoodsPage", this::goodsPage);
        http.add("/monitorcenter/device/createLiveUrl", r -> Http.state(0, "", "rtmp://live.monitor.example/live/" + store.nextId()));
        http.add("/monitorcenter/device/addCamera", this::addCamera);
        http.add("/fooddrug/app_store/addCamera", this::addCamera);
        http.add("/monitorcenter/device/addCollector", this::addCamera);
        http.add("/monitorcenter/device/editCamera", r -> {
            JsonObject c = store.find("monitorCameras", "id", r.p("deviceId"));
            if (c == null) return Http.state(1, "设备不存在", null);
            c.addProperty("name", r.p("name"));
            return Http.state(0, "修改成功", "修改成功");
        });
        http.add("/monitorcenter/device/removeCameraById", r -> {
            boolean removed = store.remove("monitorCameras", o -> String.valueOf(r.p("devId")).equals(Store.str(o, "id")));
            return removed ? Http.state(0, "删除成功", "删除成功") : Http.state(1, "设备不存在", null);
        });
        http.add("/monitorcenter/device/getCamera", r -> {
            List<JsonObject> list = store.where("monitorCameras", o -> String.valueOf(r.p("relationId")).equals(Store.str(o, "relationId")));
            return list.isEmpty() ? Http.state(1, "暂无设备", null) : Http.state(0, "", list.get(0));
        });
        http.add("/monitorcenter/device/getCollector", r -> {
            List<JsonObject> list = store.where("monitorCameras", o -> String.valueOf(r.p("relationId")).equals(Store.str(o, "relationId"))
                    && Store.bool(o, "collector", false));
            return list.isEmpty() ? Http.state(1, "暂无设备", null) : Http.state(0, "", list.get(0));
        });
        http.add("/monitorcenter/device/getCameraById", r -> {
            JsonObject c = store.find("monitorCameras", "id", r.p("id"));
            return c == null ? Http.state(1, "设备不存在", null) : Http.state(0, "", c);
        });
        http.add("/monitorcenter/device/getDateRecorders", this::dateRecorders);
        http.add("/monitorcenter/device/capture", r -> {
            if (r.p("liveUrl") == null || r.p("liveUrl").isEmpty()) return Http.state(1, "视频地址为空", null);
            return Http.state(0, "", r.origin() + "/monitorcenter/capture/" + store.nextId() + ".png");
        });
        http.addPrefix("/monitorcenter/capture/", r -> Http.Res.of(200, "image/png", Images.solid(r.path, 320)));
        http.add("/monitorcenter/msg/noReadCount", r -> {
            long n = store.where("monitorMsgs", o -> String.valueOf(r.p("relationId")).equals(Store.str(o, "relationId"))
                    && !Store.bool(o, "read", false)).size();
            return Http.state(0, "", String.valueOf(n));
        });
        http.add("/monitorcenter/msg/getMy", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            JsonArray out = new JsonArray();
            for (JsonObject m : store.where("monitorMsgs", o -> Store.str(u, "name").equals(Store.str(o, "user")))) {
                m.addProperty("read", true);
                out.add(m);
            }
            return Http.state(0, "", out);
        });

        http.add("/monitorcenter/msg/get", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            JsonArray out = new JsonArray();
            for (JsonObject m : store.where("monitorMsgs", o -> String.valueOf(r.p("relationId")).equals(Store.str(o, "relationId")))) {
                m.addProperty("read", true);
                out.add(m);
            }
            return Http.state(0, "", out);
        });

        // ---------- daily sign-in and tasks (LOGIN_HOST /signTask/...) ----------
        http.add("/signTask/index", r -> {
            JsonObject st = signState(r);
            return st == null ? Http.state(1, "请先登录", null) : Http.state(0, "", signInVo(st));
        });
        http.add("/signTask/add", r -> {
            JsonObject st = signState(r);
            if (st == null) return Http.state(1, "请先登录", null);
            JsonObject tasks = st.getAsJsonObject("tasks");
            String id = r.p("itemUnique");
            if (id == null || !tasks.has(id)) return Http.state(1, "任务不存在", null);
            if (tasks.get(id).getAsInt() == 0) tasks.addProperty(id, 1);
            return Http.state(0, "", null);
        });
        http.add("/signTask/receive", r -> {
            JsonObject st = signState(r);
            if (st == null) return Http.state(1, "请先登录", null);
            String id = String.valueOf(r.p("itemUnique"));
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            if (id.startsWith("sign_")) {
                int day = Integer.parseInt(id.substring(5));
                if (today.equals(Store.str(st, "signedOn"))) return Http.state(1, "今天已签到", null);
                if (day != (int) Store.num(st, "lastDayIndex", 0) % 7 + 1) return Http.state(1, "请按顺序签到", null);
                st.addProperty("lastDayIndex", day);
                st.addProperty("signedOn", today);
                addFinance(st, 0.1 * day);
                return Http.state(0, "签到成功", null);
            }
            JsonObject tasks = st.getAsJsonObject("tasks");
            if (!tasks.has(id) || tasks.get(id).getAsInt() != 1) return Http.state(1, "任务未完成", null);
            tasks.addProperty(id, 2);
            addFinance(st, 0.5);
            return Http.state(0, "领取成功", null);
        });
        http.add("/signTask/setRemind", r -> {
            JsonObject st = signState(r);
            if (st == null) return Http.state(1, "请先登录", null);
            st.addProperty("remind", Boolean.parseBoolean(r.p("ifRemind")));
            return Http.state(0, "", null);
        });
    }

    // ------------------------------------------------------------------ Ezviz

    /** The newest firmware the open platform offers per model (a device on an older one may upgrade). */
    static final java.util.Map<String, String> LATEST_FIRMWARE = java.util.Map.of(
            "CS-C6H", "V5.2.4 build 190225", "CS-A1C", "V1.3.2 build 191010");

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
        // Only the presence of accessToken is checked, so any value passes, while the open
        // platform rejects an unknown or expired token with this same 10002.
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
        JsonObject offline = Http.obj("deviceSerial", "C78957933", "deviceName", "后门摄像头", "deviceType", "C6H", "model", "CS-C6H",
                "status", 0, "defence", 0, "isEncrypt", 0, "alarmSoundMode", 0, "deviceVersion", "V5.2.4 build 190225", "validateCode", "ZXCVBN");
        offline.add("detectors", new JsonArray());
        store.insert("ezDevices", offline);
        store.insert("ezAlarms", Http.obj("alarmId", "1", "alarmName", "门店摄像头", "alarmType", 10002,
                "alarmTime", System.currentTimeMillis() - 3600_000L, "deviceSerial", "C78957921", "isChecked", 0));
    }

    private static JsonObject detector(String serial, String type, String typeName, String location) {
        return Http.obj("detectorSerial", serial, "detectorType", type, "detectorTypeName", typeName, "location", location,
                "detectorState", 1, "olStatus", 0, "atHomeEnable", 0, "outerEnable", 1, "sleepEnable", 1);
    }

    // ------------------------------------------------------------------ economic subjects

    /** Subjects of the area (and its sub-areas) whose name holds searchStr, a page of pageSize; notConnected: only ones no cloud account took. */
    private Object subjects(Http.Req r, boolean notConnected) {
        if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
        String area = r.p("areaLayer") == null ? "" : r.p("areaLayer");
        String text = r.p("searchStr") == null ? "" : r.p("searchStr").trim();
        List<JsonObject> hits = store.where("enterprises", o -> String.valueOf(Store.str(o, "areaLayer")).startsWith(area)
                && String.valueOf(Store.str(o, "name")).contains(text) && !(notConnected && Store.str(o, "connectUser") != null));
        int page = r.p("pageNum") == null ? 1 : Integer.parseInt(r.p("pageNum"));
        int size = r.p("pageSize") == null ? 30 : Integer.parseInt(r.p("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) list.add(hits.get(i));
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Http.state(0, "", out);
    }

    // ------------------------------------------------------------------ store monitor

    private JsonArray cameras(String relationId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.where("monitorCameras", o -> String.valueOf(relationId).equals(Store.str(o, "relationId")))) {
            out.add(c);
        }
        return out;
    }

    /** A store collect: the store becomes the user's monitored store (body is the store record as JSON). */
    private Object storeCollect(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        JsonObject req = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        JsonObject body = new JsonObject();
        try {
            String b = Store.str(req, "body");
            if (b != null && !b.isEmpty()) body = com.google.gson.JsonParser.parseString(b).getAsJsonObject();
        } catch (RuntimeException e) {
            return Http.state(1, "数据格式错误", null);
        }
        JsonObject common = req.has("commonParam") && req.get("commonParam").isJsonObject() ? req.getAsJsonObject("commonParam") : new JsonObject();
        String name = Store.str(body, "name");
        if (name == null || name.isEmpty()) return Http.state(1, "请填写门店名称", null);
        String user = Store.str(u, "name");
        JsonObject st = store.find("monitorStores", "user", user);
        if (st == null) {
            st = Http.obj("storeId", String.valueOf(store.nextId()), "user", user);
            store.insert("monitorStores", st);
        }
        st.addProperty("storeName", name);
        st.addProperty("storeType", "other".equals(Store.str(req, "typeCode")) ? "1" : "0");   // StoreDetailActivity.getStoreType
        st.addProperty("collectType", "2");
        st.addProperty("kqLayer", r.p("areaLayer") != null ? r.p("areaLayer") : Store.str(common, "gcloudAreaLayer"));
        st.addProperty("collectUserName", Store.str(u, "name"));
        st.addProperty("address", Store.str(common, "address"));
        st.addProperty("enterpriseId", Store.str(common, "enterpriseId"));
        st.addProperty("longitude", dbl(common, "longitude"));
        st.addProperty("dimension", dbl(common, "dimension"));
        return Http.state(0, "采集成功", "采集成功");
    }

    /**
     * A record of the other collect types (明厨亮灶, typeCode kitchen) as CollectRequestParam: its own form (body, a JSON
     * string) with the place and subject (commonParam), kept in table "collectRecords"; the collector from the ticket.
     */
    private Object collect(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        JsonObject req = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        JsonObject rec;
        try {
            String b = Store.str(req, "body");
            rec = b == null || b.isEmpty() ? new JsonObject() : com.google.gson.JsonParser.parseString(b).getAsJsonObject();
        } catch (RuntimeException e) {
            return Http.state(1, "数据格式错误", null);
        }
        JsonObject common = req.has("commonParam") && req.get("commonParam").isJsonObject() ? req.getAsJsonObject("commonParam") : new JsonObject();
        if (Store.str(req, "typeCode") == null || Store.str(req, "typeCode").isEmpty()) return Http.state(1, "请选择采集类型", null);
        if (Store.str(rec, "name") == null || Store.str(rec, "name").isEmpty()) return Http.state(1, "请填写门店名称", null);
        rec.remove("id");
        rec.addProperty("typeCode", Store.str(req, "typeCode"));
        rec.add("commonParam", common);
        rec.addProperty("areaLayer", Store.str(common, "gcloudAreaLayer"));
        rec.addProperty("collectUser", Store.str(u, "name"));
        store.insert("collectRecords", rec);
        return Http.state(0, "采集成功", Store.str(rec, "id"));
    }

    private static double dbl(JsonObject o, String field) {
        try {
            return Store.str(o, field) == null ? 0 : Double.parseDouble(Store.str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's own store (recordId = storeId) as the collect form's record, with its economic subject. */
    private Object storeDetail(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        JsonObject st = store.find("monitorStores", "storeId", r.p("recordId"));
        if (st == null || !Store.str(u, "name").equals(Store.str(st, "user"))) return Http.state(1, "门店不存在", null);
        JsonObject ep = Store.str(st, "enterpriseId") == null ? null : store.find("enterprises", "id", Store.str(st, "enterpriseId"));
        return Http.state(0, "", Http.obj("id", Integer.parseInt(Store.str(st, "storeId")), "storeType", Store.num(st, "storeType", 0),
                "name", Store.str(st, "storeName"), "status", "1", "address", Store.str(st, "address"),
                "longitude", dbl(st, "longitude"), "dimension", dbl(st, "dimension"),
                "gcloudAreaLayer", Store.str(st, "kqLayer"), "collectUser", Store.str(st, "collectUserName"),
                "enterpriseId", ep == null ? "" : Store.str(ep, "id"), "enterpriseName", ep == null ? "" : Store.str(ep, "name")));
    }

    private Object storeWithDevices(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        JsonObject st = store.find("monitorStores", "user", Store.str(u, "name"));
        JsonObject out = new JsonObject();
        if (st != null) {
            JsonObject vo = st.deepCopy();
            vo.add("deviceCameraDtos", cameras(Store.str(st, "storeId")));
            out.add("storeVo", vo);
        }
        return Http.state(0, "", out);
    }

    private Object addCamera(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String liveUrl = r.p("liveUrl");
        if (liveUrl == null || liveUrl.isEmpty()) return Http.state(1, "请先生成设备地址", null);
        String id = String.valueOf(store.nextId());
        JsonObject cam = Http.obj("id", id, "name", r.p("name") != null ? r.p("name") : "采集器", "serialNo", r.p("serialNo"),
                "liveUrl", liveUrl, "kqLayer", r.p("kqLayer"), "relationId", r.p("relationId"), "collectType", r.p("collectType"),
                "status", 1, "collector", r.path.endsWith("addCollector"), "createTime", Server.dateTime(new java.util.Date()));
        store.insert("monitorCameras", cam);
        store.insert("monitorMsgs", Http.obj("id", String.valueOf(store.nextId()), "user", Store.str(u, "name"),
                "relationId", r.p("relationId"), "title", "设备已接入", "contend", Store.str(cam, "name"),
                "createTime", Store.str(cam, "createTime"), "ifException", false, "read", false));
        return Http.state(0, "添加成功", "添加成功");
    }

    /** The last two days of a camera, each with one recorded span, plus nothing for today (live). */
    private Object dateRecorders(Http.Req r) {
        JsonObject c = store.find("monitorCameras", "id", r.p("devId"));
        if (c == null) return Http.state(1, "设备不存在", null);
        JsonArray days = new JsonArray();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        for (int back = 2; back >= 1; back--) {
            String d = day.format(new java.util.Date(System.currentTimeMillis() - back * 86_400_000L));
            JsonArray spans = new JsonArray();
            spans.add(Http.obj("startDateStr", d + " 09:00:00", "endDateStr", d + " 10:00:00",
                    "historyUrl", r.origin() + "/monitorcenter/record/" + Store.str(c, "id") + "/" + d + ".mp4"));
            days.add(Http.obj("dayDate", d, "deviceRecorderList", spans));
        }
        return Http.state(0, "", days);
    }

    private Object goodsPage(Http.Req r) {
        if (store.table("monitorGoods").isEmpty()) {
            store.insert("monitorGoods", Http.obj("id", "1", "name", "高清摄像头", "title", "门店监控", "price", "199.00"));
            store.insert("monitorGoods", Http.obj("id", "2", "name", "视频采集器", "title", "户外广告屏", "price", "399.00"));
        }
        int page = r.p("pageNum") == null ? 1 : Integer.parseInt(r.p("pageNum"));
        int size = r.p("pageSize") == null ? 10 : Integer.parseInt(r.p("pageSize"));
        JsonArray out = new JsonArray();
        List<JsonObject> all = store.table("monitorGoods");
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return Http.state(0, "", out);
    }

    // ------------------------------------------------------------------ sign-in

    static final String[] NEWER = {"8201", "8202", "8203", "8204", "8205"};
    static final String[] DAILY = {"8301", "8302", "8303"};
    static final String[] GROW = {"8401", "8402", "8403"};

    private JsonObject signState(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return null;
        JsonObject st = store.find("signStates", "user", Store.str(u, "name"));
        if (st == null) {
            st = Http.obj("user", Store.str(u, "name"), "lastDayIndex", 0, "remind", false, "finance", "0.00");
            JsonObject tasks = new JsonObject();
            for (String[] group : new String[][]{NEWER, DAILY, GROW}) for (String t : group) tasks.addProperty(t, 0);
            st.add("tasks", tasks);
            store.insert("signStates", st);
        }
        return st;
    }

    private static void addFinance(JsonObject st, double money) {
        double f = Double.parseDouble(Store.str(st, "finance")) + money;
        st.addProperty("finance", String.format("%.2f", f));
    }

    private static JsonObject task(String id, int type, int status, String money, String dayIndex) {
        return Http.obj("behavior", id, "currentTimes", status == 0 ? 0 : 1, "dayIndex", dayIndex, "itemUnique", id,
                "maxRandomIntegral", 10, "maxRandomMoney", 1.0, "minRandomIntegral", 1, "minRandomMoney", 0.1, "minTimes", 1,
                "money", money, "needToDayClear", type == 2, "status", status, "type", type);
    }

    private JsonArray tasks(JsonObject st, String[] ids, int type) {
        JsonArray out = new JsonArray();
        for (String id : ids) out.add(task(id, type, st.getAsJsonObject("tasks").get(id).getAsInt(), "0.50", "0"));
        return out;
    }

    private JsonObject signInVo(JsonObject st) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        boolean signedToday = today.equals(Store.str(st, "signedOn"));
        int last = (int) Store.num(st, "lastDayIndex", 0);
        JsonArray week = new JsonArray();
        for (int d = 1; d <= 7; d++) {
            int status = d <= last ? 2 : 0; // SignInActivity signs the first day with status 0 (0 to go, 2 signed)
            week.add(task("sign_" + d, 0, status, String.format("%.2f", 0.1 * d), String.valueOf(d)));
        }
        JsonArray newer = tasks(st, NEWER, 1);
        boolean newerDone = true;
        for (JsonElement e : newer) if (e.getAsJsonObject().get("status").getAsInt() != 2) newerDone = false;
        JsonArray grow = tasks(st, GROW, 3);
        boolean growDone = true;
        for (JsonElement e : grow) if (e.getAsJsonObject().get("status").getAsInt() != 2) growDone = false;
        JsonObject newerVo = new JsonObject();
        newerVo.add("signTasks", newer);
        newerVo.addProperty("allFinish", newerDone);
        JsonObject growVo = new JsonObject();
        growVo.add("signTasks", grow);
        growVo.addProperty("allFinish", growDone);
        JsonObject vo = new JsonObject();
        vo.add("newerSignTaskVo", newerVo);
        vo.add("signTasks", week);
        vo.add("dayTasks", tasks(st, DAILY, 2));
        vo.addProperty("finance", Store.str(st, "finance"));
        vo.add("growUpSignTaskVo", growVo);
        vo.addProperty("isSignRemind", Store.bool(st, "remind", false));
        vo.addProperty("lastDayIndex", last);
        vo.addProperty("signTaskReceive", signedToday);
        return vo;
    }
}
