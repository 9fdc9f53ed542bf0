// Stand-in server for local runs and tests (stubs/server): routes of part "news" — the personal page
// (home grid settings, identity binding, terminal/example/service-provider states, the model-station page), the news portal
// (feeds, banners, local sites), article pages with comments and likes, news search and categories,
// writing an article (file/video upload, preview, reload), the user's own posts, ad clicks and
// reports, advert management, staff for info collection, business card, recharge order (left
// unpaid), the remittance record, the old editor's search/load/update of one's posts, publishing a
// previewed article, life services (area code + weather), the local store circle (encrypted list),
// a user's cloud site (findSpace, its page; from "cloudSites" of HmtRoutes; its owner's 恢复默认 and 删除 of an info), the help centre page and review/prize system notices (table "systemNotices"). Tables: "news" (a few articles are added at start when it is
// empty), "newsComments", "newsPraises", "newsFiles"/"newsVideos", "homeSettings", "agentBinds",
// "chciUsers", "modelStations", "serviceProviders", "localSites", "adClicks", "adReports",
// "adAccounts", "adverts", "staff", "selfCards", "orders", "remittances", "offlineStores" (the store circle's shops not on
// the platform, linked to a merchant by a market promoter), "marketPromoters".

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class NewsRoutes implements Server.Routes {

    static final String LOGIN = "sso.hubmedia.example";
    static final String INFO = "api.org.hubmedia.example";
    static final String DETAIL = "m.detail.hubmedia.example";
    static final String DETAIL_NEW = "www.hubmedia.example";
    static final String TOP = "so.hubmedia.example";
    static final String CHCI = "m.admin.farmportal.example";
    static final String SCAN = "api.agent.farmportal.example";
    static final String MALL_NEW = "api.shopmall.example";
    static final String ADS = "www.adnet.example";
    static final String HMT = "im.msgcloud.example";
    static final String IMG = "img06.farmportal.example";   // MyApplication.INFO_IMG

    static final String RELEASE = "api.news-release.example";
    static final String MEDIA = "api.media-host.example";
    static final String SEARCH = "so.hubmedia.example";

    private Store store;
    /** Uploaded file bytes by file id (the store keeps only their descriptions). */
    private final java.util.Map<Long, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void register(Http http, Chat chat, Store s) {
        store = s;
        seed();

        // ---------- personal page (MyCenterNewActivity, OperationActivity) ----------
        http.add(LOGIN + "/getHomeSetting.do", this::getHomeSetting);
        http.add(LOGIN + "/saveHomeSetting.do", this::saveHomeSetting);
        http.add(SCAN + "/agentOld/isBind", r -> {
            String user = userName(r);
            return Http.state(0, "", user != null && !store.where("agentBinds", o -> user.equals(Store.str(o, "userName"))).isEmpty());
        });
        http.add(CHCI + "/phone/checkCHCIStatus.vhtm", r -> {
            String user = userName(r);
            boolean open = user != null && store.find("chciUsers", "userName", user) != null;
            return open ? Http.state(0, "已开通", null) : Http.state(1, "未开通云终端", null);
        });
        http.add(CHCI + "/modelStation/modelState.vhtm", r -> {
            String user = userName(r);
            return Http.state(0, "", user != null && store.find("modelStations", "userName", user) != null ? 1 : 0);
        });
        // the model station page (ExampleWebActivity's WebView, with the login ticket): the user's station, or that he
        // runs none; its 上传 calls webJs.fileUpload(), and the app hands the uploaded picture's addresses to upImage.
        // Without one, 发起认证 calls webJs.toAttest() (the pay library's real-name card), after which the app opens
        // jumpNextHTML: the station's form (a certified user's), sent to addOrUpdateModel.vhtm, which keeps the station
        http.add(CHCI + "/modelStation/jumpIndexHTML.vhtm", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            JsonObject station = u == null ? null : store.find("modelStations", "userName", Store.str(u, "name"));
            String body;
            if (u == null) {
                body = "<p>请先登录</p>";
            } else if (station == null) {
                body = "<p>您还没有样板站</p>" + (certified(u) ? "<a href=\"/modelStation/jumpNextHTML.vhtm?SSOID=" + r.ticket()
                        + "\">开通样板站</a>" : "<p>实名认证后即可开通</p><button onclick=\"webJs.toAttest()\">发起认证</button>")
                        + "<button onclick=\"webJs.colsePage()\">返回</button>";
            } else {
                JsonObject area = store.find("areas", "layer", String.valueOf(Store.str(u, "kqlayer")));
                body = "<h3>" + esc(stationName(u, station)) + "</h3><p>" + esc(area == null ? "" : Store.str(area, "name"))
                        + "</p><div id=\"pics\"></div><button onclick=\"webJs.fileUpload()\">上传</button>"
                        + "<button onclick=\"webJs.colsePage()\">返回</button><script>function upImage(paths) {"
                        + " var img = document.createElement('img'); img.src = paths.split(',')[0]; img.width = 160;"
                        + " document.getElementById('pics').appendChild(img); }</script>";
            }
            return stationPage(body);
        });
        http.add(CHCI + "/modelStation/jumpNextHTML.vhtm", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return stationPage("<p>请先登录</p>");
            if (!certified(u)) return stationPage("<p>请先完成实名认证</p><button onclick=\"webJs.toAttest()\">发起认证</button>");
            return stationPage("<h3>开通样板站</h3><form action=\"/modelStation/addOrUpdateModel.vhtm\" method=\"get\">"
                    + "<input type=\"hidden\" name=\"SSOID\" value=\"" + esc(r.ticket()) + "\"><p>名称 <input name=\"stationName\" value=\""
                    + esc(stationName(u, store.find("modelStations", "userName", Store.str(u, "name")))) + "\"></p>"
                    + "<button type=\"submit\">提交</button></form><button onclick=\"webJs.releaseBack()\">返回</button>");
        });
        http.add(CHCI + "/modelStation/addOrUpdateModel.vhtm", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            String name = r.p("stationName");
            if (u == null) return stationPage("<p>请先登录</p>");
            if (!certified(u)) return stationPage("<p>请先完成实名认证</p>");
            if (name == null || name.trim().isEmpty()) return stationPage("<p>请填写样板站名称</p><button onclick=\"webJs.releaseBack()\">返回</button>");
            JsonObject station = store.find("modelStations", "userName", Store.str(u, "name"));
            if (station == null) station = store.insert("modelStations", Http.obj("userName", Store.str(u, "name")));
            station.addProperty("stationName", name.trim());
            return stationPage("<h3>样板站已开通</h3><p>" + esc(name.trim()) + "</p><button onclick=\"webJs.releaseBack()\">完成</button>");
        });
        // the model station page's picture (ExampleWebActivity after the crop): kept in newsFiles (kind "model");
        // answered as {realPath, filePath}, which the app hands to the page's upImage
        http.add(CHCI + "/modelStation/fileupload.vhtm", r -> {
            if (userName(r) == null) return Http.state(1, "请先登录", null);
            Http.Part f = r.files.get("file");
            if (f == null || f.data.length == 0) return Http.state(1, "没有文件", null);
            long id = keepFile(f, "model");
            return Http.state(0, "", Http.obj("realPath", "http://" + CHCI + "/news_file/" + id + "/" + f.fileName,
                    "filePath", "/news_file/" + id + "/" + f.fileName));
        });
        http.add(MALL_NEW + "/authority/serviceState", r -> {
            String user = r.p("userName");
            if (user == null) user = userName(r);
            return Http.state(0, "", user != null && store.find("serviceProviders", "userName", user) != null ? 1 : 0);
        });

        // life services (LifeServiceActivity): the area's code for the weather, then the weather of that code.
        // The stand-in uses the area layer itself as the code; "0" when the layer is unknown.
        http.add("api.msgcloud.example/getAdCodeByLayer.do", r -> {
            JsonObject area = store.find("areas", "layer", String.valueOf(r.p("kqLayer")));
            return Http.state(0, "", Http.obj("layer", r.p("kqLayer"), "name", area == null ? null : Store.str(area, "name"),
                    "adCode", area == null ? "0" : Store.str(area, "layer")));
        });
        http.add("restapi.amap.com/v3/weather/weatherInfo", r -> {
            JsonObject area = store.find("areas", "layer", String.valueOf(r.p("city")));
            JsonArray lives = new JsonArray();
            if (area != null) {
                lives.add(Http.obj("city", Store.str(area, "name"), "adcode", Store.str(area, "layer"), "weather", "晴",
                        "temperature", "20", "winddirection", "北", "windpower", "≤3", "humidity", "40",
                        "reporttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
            return Http.obj("status", "1", "count", String.valueOf(lives.size()), "info", "OK", "lives", lives);
        });

        // local store circle (HungYunCircleActivity): the shops of the area (and label), sent encrypted as the app opens them
        http.add(MALL_NEW + "/app/localLabelStoreList", r -> {
            String area = r.p("areaCode"), label = r.p("label"), key = r.p("searchKey");
            int page = Math.max(1, intParam(r, 1, "pageNum"));
            int size = Math.max(1, intParam(r, 10, "pageSize"));
            java.util.function.Predicate<JsonObject> shown = st -> {
                String layer = String.valueOf(Store.str(st, "areaLayer"));
                return (area == null || area.isEmpty() || layer.startsWith(area) || area.startsWith(layer))
                        && (label == null || label.isEmpty() || String.valueOf(Store.str(st, "tradeLayer")).startsWith(label))
                        && (key == null || key.isEmpty() || String.valueOf(Store.str(st, "storeName")).contains(key));
            };
            // the platform's shops first, then the offline ones (not on the platform: no shop page, row id "off-<id>")
            List<JsonObject> rows = new ArrayList<>(store.where("mallStores", shown));
            int online = rows.size();
            rows.addAll(store.where("offlineStores", shown));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                JsonObject st = rows.get(i);
                boolean on = i < online;
                out.add(Http.obj("id", (on ? "" : "off-") + Store.str(st, "id"), "i369StoreId", on ? Store.str(st, "id") : null,
                        "name", Store.str(st, "storeName"),
                        "address", Store.str(st, "address"), "storeImage", Store.str(st, "storeImage"), "userName", Store.str(st, "userName"),
                        "tradeLayer", Store.str(st, "tradeLayer"), "tradeName", Store.str(st, "tradeName"),
                        "views", Store.num(st, "views", 0), "onLine", on, "hasCollect", false));
            }
            try {
                JsonObject vo = encrypted(out.toString());
                String user = userName(r);
                vo.addProperty("marketPromoter", user != null && store.find("marketPromoters", "userName", user) != null);
                return Http.state(0, "", vo);
            } catch (Exception e) {
                return Http.state(1, "加密失败: " + e.getMessage(), null);
            }
        });

        // the store circle's row actions: a tap on a shop counts a view ({resInfo: views})
        http.add(MALL_NEW + "/app/addStoreViews", r -> {
            JsonObject st = circleStore(r.p("storeId"));
            if (st == null) return Http.state(1, "店铺不存在", null);
            st.addProperty("views", Store.num(st, "views", 0) + 1);
            return Http.state(0, "", Store.num(st, "views", 0));
        });

        // an offline shop's state (a tap on its row): operateOption 3 "being opened" once a promoter linked it to a
        // merchant, else 2 "not settled yet, invite the merchant"
        http.add(MALL_NEW + "/app/operateOfflineStore", r -> {
            JsonObject st = offlineStore(r.p("storeId"));
            if (st == null) return Http.state(1, "店铺不存在", null);
            boolean linked = Store.str(st, "userName") != null;
            return Http.state(0, "", Http.obj("operateOption", linked ? 3 : 2, "operateUrl", null));
        });
        // a market promoter links an offline shop to a merchant: userName is the merchant's cloud number (a user name)
        http.add(MALL_NEW + "/app/connectStore", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            if (store.find("marketPromoters", "userName", user) == null) return Http.state(1, "您不是市场推广员", null);
            JsonObject st = offlineStore(r.p("storeId"));
            if (st == null) return Http.state(1, "店铺不存在", null);
            if (Store.str(st, "userName") != null) return Http.state(1, "此店铺已被关联", null);
            if (r.p("userName") == null || CoreRoutes.user(r.p("userName")) == null) return Http.state(1, "云号不存在", null);
            st.addProperty("userName", r.p("userName"));
            st.addProperty("connectedBy", user);
            return Http.state(0, "关联成功", null);
        });

        // the gold-card page's share button (GoldCardWebActivity) and the personal page's invitation code: what to share
        // for a user (the userName sent, else the logged-in user): the platform's gold card ("SCAN") with that user's
        // invitation link
        http.add("api.tradehub.example/lottery/spread", r -> {
            String me = userName(r), who = r.p("userName") == null || r.p("userName").isEmpty() ? me : r.p("userName");
            if (me == null) return Http.state(1, "请先登录", null);
            if (CoreRoutes.user(who) == null) return Http.state(1, "用户不存在", null);
            return Http.state(0, "", Http.obj("type", "SCAN", "link", "http://sso.portal.example/commercial/invitTotalView.do?userName=" + who,
                    "msg", "邀请您加入金卡入云平台"));
        });

        // the gold-card pages (GoldCardWebActivity: a scanned personal code, unionQrcodeForward, or the gold-card code,
        // invitTotalView.do): the invitation of the code's user (userName) to the viewer (ticket) in the located area (areaLayer)
        for (String path : new String[]{"api.qrcode.example/qrCode/unionQrcodeForward", "sso.portal.example/commercial/invitTotalView.do"}) {
            http.add(path, r -> {
                JsonObject inviter = r.p("userName") == null ? null : CoreRoutes.user(r.p("userName"));
                JsonObject area = r.p("areaLayer") == null ? null : store.find("areas", "layer", r.p("areaLayer"));
                String me = userName(r);
                return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>金卡入云</title></head>"
                        + "<body><h3>金卡入云</h3>" + (inviter == null ? "" : "<p>" + esc(Store.str(inviter, "nickname")) + " 邀请您加入金卡入云平台</p>")
                        + (area == null ? "" : "<p>所在地区：" + esc(Store.str(area, "name")) + "</p>")
                        + (me == null ? "<p>请先登录</p>" : "<p>当前用户：" + esc(me) + "</p>") + "</body></html>");
            });
        }

        // a cloud site's frame (MyCloudActivity, home menu 切换数通): the user's site (cloudSites row) with its name and
        // tabs; "更多应用" there leads to the link menu (TotalCloudActivity). A user without a site has none: state 0 (the app
        // shows stateInfo and closes). The row's version (1 单位版, 2 创客版: only its owner may restore the default template)
        // and template, apply: "pc" (a PC template, framed under the app's own title bar) until restored, then "app" (the
        // default one, with its own title).
        http.add(CHCI + "/phone/findSpace.vhtm", r -> {
            String id = r.p("userid");
            JsonObject site = id == null ? null : store.find("cloudSites", "userName", id);
            JsonObject u = id == null ? null : CoreRoutes.user(id);
            if (site == null) return Http.obj("state", 0, "stateInfo", "该用户未开通云网站");
            return Http.obj("state", 1, "stateInfo", "", "resInfo", Http.obj("id", u == null ? 0 : Store.num(u, "id", 0),
                    "siteName", Store.str(site, "siteName"), "picture", "", "localUrl", "http://" + CHCI + "/phone/site/" + id,
                    "mobilePhone", Store.str(site, "telephone"), "storeId", "0", "status", "T", "apply", apply(site), "version", Store.num(site, "version", 1)));
        });
        // the site's page that frame shows: built from the cloudSites row in its template, with the site's published infos
        // (HmtRoutes' cloudSiteInfos, each a link to its page, which the app opens in ChciDetailActivity) and what the page
        // tells the app's share button (getPcDetailURL: htmlType 0, the site's home; isAttent whether the viewer follows it)
        http.addPrefix(CHCI + "/phone/site/", r -> {
            String owner = r.path.substring("/phone/site/".length()), me = userName(r);
            JsonObject site = store.find("cloudSites", "userName", owner);
            if (site == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body><p>站点不存在</p></body></html>");
            StringBuilder infos = new StringBuilder();
            for (JsonObject o : store.where("cloudSiteInfos", o -> owner.equals(Store.str(o, "userName")))) {
                infos.append("<li><a href=\"http://").append(owner).append(".cloudsite.example/detail/jumpC001DetailNew.vhtm?infoId=")
                        .append(Store.str(o, "id")).append("&amp;type=").append("info_new_product".equals(Store.str(o, "infoTable")) ? 2 : 1)
                        .append("\">").append(esc(Store.str(o, "title"))).append("</a></li>");
            }
            JsonObject pc = Http.obj("htmlType", "0", "userName", owner, "title", Store.str(site, "siteName"), "picture",
                    Store.str(site, "coverPicture") == null ? "" : Store.str(site, "coverPicture"), "shareUrl", "http://" + CHCI + "/phone/site/" + owner,
                    "shopType", store.find("mallStores", "userName", owner) == null ? "0" : "1", "isAttent", me != null && !store.where("attentions",
                            o -> me.equals(Store.str(o, "user")) && owner.equals(Store.str(o, "atdUserName"))).isEmpty() ? "1" : "0");
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + esc(Store.str(site, "siteName")) + "</title><script>function getPcDetailURL(){return " + pc + ";}</script></head>"
                    + "<body class=\"moban-" + ("app".equals(apply(site)) ? "default" : "pc") + "\"><h3>" + esc(Store.str(site, "siteName")) + "</h3><p>"
                    + esc(Store.str(site, "siteContend")) + "</p><p>联系人：" + esc(Store.str(site, "linkMan")) + " "
                    + esc(Store.str(site, "telephone")) + "</p><p>地址：" + esc(Store.str(site, "address")) + "</p><ul>" + infos + "</ul>"
                    + "<button onclick=\"webJs.openExpandContacts()\">拓人脉</button></body></html>");
        });
        // the owner's 删除 in an info page's menu (ChciDetailActivity, MyCloudActivity): infoId, type (1 news, 2 product) of
        // his own site's info, removed from its feed: state 0
        http.add(CHCI + "/phone/removeInfo.vhtm", r -> {
            String me = userName(r), table = "2".equals(r.p("type")) ? "info_new_product" : "1".equals(r.p("type")) ? "info_new_news" : null;
            if (me == null) return Http.state(1, "请先登录", null);
            return store.remove("cloudSiteInfos", o -> me.equals(Store.str(o, "userName")) && String.valueOf(r.p("infoId")).equals(Store.str(o, "id"))
                    && table != null && table.equals(Store.str(o, "infoTable"))) ? Http.state(0, "删除成功", null) : Http.state(1, "信息不存在", null);
        });
        // the owner's 恢复默认 (the share button's menu on his 创客版 site): username; the site takes the default template
        // again (apply "app"): state 1, else state 0 with the reason the app shows
        http.add(CHCI + "/phone/defaultMoban.vhtm", r -> {
            String me = userName(r);
            JsonObject site = me == null || !me.equals(r.p("username")) ? null : store.find("cloudSites", "userName", me);
            if (site == null) return Http.state(0, me == null ? "请先登录" : "只能恢复自己的站点", null);
            site.addProperty("apply", "app");
            return Http.state(1, "恢复成功", null);
        });
        // the people of an area (MoreExpandContactsActivity, from the site's 拓人脉): the cards of the users who live in
        // kqLayer, the caller's own left out, a page of pageSize from currentPage: {state, resInfo: {selfCards}}
        http.add(HMT + "/self_card/get_detail_connections.do", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            String layer = String.valueOf(r.p("kqLayer"));
            List<JsonObject> cards = store.where("selfCards", c -> {
                JsonObject owner = CoreRoutes.user(Store.str(c, "userName"));
                return !user.equals(Store.str(c, "userName")) && owner != null && String.valueOf(Store.str(owner, "kqlayer")).startsWith(layer);
            });
            int page = Math.max(1, intParam(r, 1, "currentPage")), size = Math.max(1, intParam(r, 15, "pageSize"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(cards.size(), page * size); i++) out.add(cards.get(i));
            return Http.state(0, "", Http.obj("selfCards", out));
        });

        // the help centre page (HelpCenterActivity, from the home's 更多 menu)
        http.add(LOGIN + "/helpCenter.html", r -> Http.Res.text(200, "text/html;charset=UTF-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>帮助中心</title></head><body><h3>帮助中心</h3>"
                        + "<p>常见问题请联系在线客服。</p><p><a href=\"/logOffViewOne.do\">注销账号</a></p></body></html>"));
        // its 注销账号 page (opened by the app with the user's ticket): the account it would close, or the way to log in first;
        // 返回 goes to /index.do, which closes the help screen
        http.add(LOGIN + "/logOffViewOne.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>注销账号</title>"
                    + "</head><body><h3>注销账号</h3>" + (u == null ? "<p><a href=\"/login.do\">请先登录</a></p>"
                    : "<p>当前账号：" + esc(Store.str(u, "nickname")) + "（" + esc(Store.str(u, "name")) + "）</p>"
                    + "<p>注销后，账号的资料、好友和聊天记录将被清除且无法找回；钱包中尚有余额时不能注销。</p>")
                    + "<p><a href=\"/index.do\">返回</a></p></body></html>");
        });

        // test path: POST /__test/news/systemNotice to, kind (examine|prize), title, contend, linkName, linkUrl, prizeId:
        // the operator's review or prize notice (SystemNoticeActivity's 审核 link / 领取 button), kept in systemNotices and
        // listed by HMT system_notice/list.do under "systemExamineNotice" / "systemPrizeNotice" (not pushed)
        http.add("/__test/news/systemNotice", r -> {
            if (r.p("to") == null || CoreRoutes.user(r.p("to")) == null) return Http.state(1, "no such user", null);
            boolean prize = "prize".equals(r.p("kind"));
            long id = store.nextId();
            JsonObject notice = Http.obj("type", prize ? "MESSAGE_SYSTEM_PRIZE_NOTICE" : "MESSAGE_SYSTEM_EXAMINE_NOTICE", "id", id,
                    "uuid", java.util.UUID.randomUUID().toString(), "username", "system", "time", Server.dateTime(new Date()),
                    "title", r.p("title"), "contend", r.p("contend"));
            if (prize) {
                notice.addProperty("prizeId", intParam(r, 0, "prizeId"));
            } else {
                notice.addProperty("linkName", r.p("linkName"));
                notice.addProperty("linkUrl", r.p("linkUrl"));
                notice.addProperty("hasRead", false);
            }
            JsonObject row = Http.obj("id", id, "to", r.p("to"), "kind", prize ? "systemPrizeNotice" : "systemExamineNotice");
            row.add("notice", notice);
            store.insert("systemNotices", row);
            return Http.obj("id", id);
        });
        // SystemNoticeAdapter.setRead: subId (the notice's id), messageType -> the user's notice is marked read
        http.add(HMT + "/system_notice/updateHasRead.do", r -> {
            String user = userName(r);
            List<JsonObject> rows = store.where("systemNotices", o -> user != null && user.equals(Store.str(o, "to"))
                    && String.valueOf(Store.num(o, "id", -1)).equals(r.p("subId")));
            if (user == null || rows.isEmpty()) return Http.state(1, "没有该通知", null);
            rows.get(0).getAsJsonObject("notice").addProperty("hasRead", true);
            return Http.state(0, "", null);
        });

        // ---------- portal lists (NewInfoPresenter) ----------
        http.add(TOP + "/search/major/push", r -> list(r, false));
        http.add(DETAIL + "/phone/phoneInfoAdList.vhtm", r -> list(r, true));
        http.add(INFO + "/phone/phoneInfoAdList.vhtm", r -> list(r, true));
        http.add(INFO + "/phone/topLineAdList.vhtm", r -> list(r, true));
        http.add(INFO + "/phone/topLineList.vhtm", r -> list(r, false));
        http.add(INFO + "/phone/phoneInfoList.vhtm", r -> list(r, true));
        http.add(INFO + "/phone/topLunboImg.vhtm", this::banner);
        http.add(CHCI + "/phone/localSite.vhtm", this::localSites);
        http.addPrefix("/news_img/", r -> CoreRoutes.png(Images.solid(r.path, 240)));

        // ---------- article pages (BigNewsDetailActivity, NewsDetailActivity, comment screens) ----------
        for (String host : new String[]{DETAIL, DETAIL_NEW, "api.news.example"}) {
            http.add(host + "/phone/loadInfo.vhtm", this::articlePage);
            http.add(host + "/phone/toMoreComment.vhtm", this::commentPage);
            http.add(host + "/phone/addComment.vhtm", this::addComment);
            http.add(host + "/phone/addPraise.vhtm", this::addPraise);
        }
        // what an article page shares (ChciStatusPresenter.getShareValueByInfoId, before the page loads)
        http.add("api.infoser.example/phone/getShareParam.vhtm", r -> {
            JsonObject n = article(r);
            if (n == null) return Http.state(1, "资讯不存在", null);
            long id = Store.num(n, "id", 0);
            String type = r.p("type") != null ? r.p("type") : String.valueOf(Store.num(n, "type", 1));
            String picture = picture(n);
            return Http.state(0, "", Http.obj("infoId", String.valueOf(id), "type", type, "title", Store.str(n, "title"),
                    "summary", Store.str(n, "summary"),
                    "imageUrl", picture != null ? picture : ""));
        });

        // ---------- adverts ----------
        http.add(ADS + "/adRemote/click", r -> {
            String id = r.p("id", "adId", "displayId");
            if (id == null) return Http.state(1, "缺少广告编号", null);
            store.insert("adClicks", Http.obj("adId", id, "userName", userName(r), "time", System.currentTimeMillis()));
            return Http.state(0, "", store.where("adClicks", o -> id.equals(Store.str(o, "adId"))).size());
        });
        http.add(ADS + "/adRemote/report", r -> {
            String ids = r.p("displayIds");
            String type = r.p("type");
            if (ids == null || ids.isEmpty() || type == null) return Http.state(1, "请选择举报原因", null);
            store.insert("adReports", Http.obj("displayIds", ids, "type", type, "advice", r.p("advice"),
                    "contact", r.p("contact"), "areaLayer", r.p("areaLayer"), "userName", userName(r),
                    "time", System.currentTimeMillis()));
            return Http.state(0, "举报成功", null);
        });

        // ---------- news search (SearchNewsActivity and its fragments) ----------
        http.add(SEARCH + "/newsSearch", this::search);
        http.add(INFO + "/phone/getInfoClass.vhtm", this::infoClasses);

        // ---------- writing an article (NewReleaseActivity, NewReleaseVideoService) ----------
        http.add(INFO + "/phone/isBelviroUser.vhtm", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            return Http.state(0, "", Http.obj("belviroUser", CoreRoutes.user(user) != null ? 1 : 0));
        });
        http.add(RELEASE + "/phone/uploadFileBatch.vhtm", this::uploadFiles);
        http.add(RELEASE + "/phone/preview.vhtm", this::preview);
        http.add(RELEASE + "/phone/get.vhtm", this::getPost);
        // the preview confirmed (chci ReviewActivity → ReviewPresenter.reviewComplete): the user's article goes public
        http.add("api.service.example/phone/save.vhtm", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            JsonObject n = article(r);
            if (n == null || !user.equals(Store.str(n, "userName"))) return Http.state(1, "资讯不存在", null);
            n.addProperty("status", "published");
            return Http.state(0, "发布成功", null);
        });
        http.add(MEDIA + "/phone/uploadVideo.vhtm", r -> {
            if (userName(r) == null) return Http.state(1, "请先登录", null);
            Http.Part f = r.files.get("file");
            String uuid = r.p("uuid");
            if (f == null || uuid == null) return Http.state(1, "缺少视频", null);
            long id = keepFile(f, "video");
            store.insert("newsVideos", Http.obj("uuid", uuid, "fileId", id, "userName", userName(r)));
            return Http.state(0, "上传成功", null);
        });
        http.addPrefix("/news_file/", r -> newsFile(r.path));

        // ---------- the user's own posts (news.activity.ReleaseListActivity) ----------
        http.add(INFO + "/phone/phoneInfoListIOS.vhtm", this::myPosts);
        http.add(INFO + "/phone/deleteIOS.vhtm", r -> {
            String user = userName(r);
            if (user == null) return Http.obj("result", 1, "message", "未登录");
            java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(String.valueOf(r.p("ids")).split(",")));
            boolean any = store.remove("news", n -> user.equals(Store.str(n, "userName")) && ids.contains(Store.str(n, "id")));
            return Http.obj("result", any ? 0 : 1, "message", any ? "删除成功" : "没有可删除的信息");
        });
        http.add(INFO + "/phone/delAllByUserIdIOS.vhtm", r -> {
            String user = userName(r);
            if (user == null) return Http.obj("result", 1, "message", "未登录");
            String type = r.p("type");
            store.remove("news", n -> user.equals(Store.str(n, "userName")) && (type == null || type.equals(Store.str(n, "type"))));
            return Http.obj("result", 0, "message", "删除成功");
        });

        // the old editor (ReleaseListSearchActivity → ReleaseActivity): find, load and update one's own post
        http.add("wap.hubmedia.example/backstage/adminNewsList.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : adminPosts(r)) {
                list.add(Http.obj("id", Store.num(n, "id", 0), "inforId", Store.num(n, "id", 0), "title", Store.str(n, "title"),
                        "summary", Store.str(n, "summary"), "type", Store.str(n, "type"),
                        "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Store.num(n, "pubDate", 0)))));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("isHaveNextPage", false);
            return o;
        });
        // its select mode's delete: the ticked rows (ids "4,7,") or, with 全选, every post the list's filter (type, title)
        // finds; the app reads a Boolean from the status (xUtils: below 300 is true), so nothing deleted answers 400
        http.add("wap.hubmedia.example/backstage/removeNews.do", r -> {
            String user = backstageUser(r);
            java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(String.valueOf(r.p("ids")).split(",")));
            boolean any = user != null && store.remove("news", n -> user.equals(Store.str(n, "userName")) && ids.contains(Store.str(n, "id")));
            return Http.Res.text(any ? 200 : 400, "application/json;charset=UTF-8", String.valueOf(any));
        });
        http.add("wap.hubmedia.example/backstage/removeAll.do", r -> {
            java.util.Set<JsonObject> posts = new java.util.HashSet<>(adminPosts(r));
            boolean any = !posts.isEmpty() && store.remove("news", posts::contains);
            return Http.Res.text(any ? 200 : 400, "application/json;charset=UTF-8", String.valueOf(any));
        });
        // a post's form (ModifyNews; a 本地生活 post, type 6, by loadBdshInfoIOS as ModifyNewsForLocalLife, with its
        // validity, contact and address); its picture (imageLink) relative to the image host, where the app looks for it
        http.add(INFO + "/phone/loadPhoneInfoIOS.vhtm", this::loadPost);
        http.add(INFO + "/phone/loadBdshInfoIOS.vhtm", this::loadPost);
        http.add(INFO + "/phone/updateInfoObjIOS.vhtm", this::updatePost);
        http.add(INFO + "/phone/updateBdshInfo.vhtm", this::updatePost);
        // the old editor's picture (ReleaseActivity after the crop, part imgFile): kept in newsFiles (kind "post");
        // answered as ImageEntity {result 0, url on the image host}
        http.add(INFO + "/phone/agFileUpload.vhtm", r -> {
            Http.Part f = r.files.get("imgFile");
            if (userName(r) == null) return Http.obj("result", 1, "message", "请先登录");
            if (f == null || f.data.length == 0) return Http.obj("result", 1, "message", "没有图片");
            return Http.obj("result", 0, "message", "", "url", "http://" + IMG + "/news_file/" + keepFile(f, "post") + "/" + f.fileName);
        });

        // the newest post of a user (ReleaseActivity after saving)
        http.add(INFO + "/phone/getInfoMaxUserName.vhtm", r -> {
            String user = r.p("userName");
            long max = 0;
            for (JsonObject n : store.where("news", n -> user != null && user.equals(Store.str(n, "userName")))) max = Math.max(max, Store.num(n, "id", 0));
            return Http.obj("result", 0, "infoId", max);
        });

        // ---------- identity binding (IdentityActivity, from the personal page) ----------
        http.add(SCAN + "/agentOld/upload", r -> {
            if (userName(r) == null) return Http.state(1, "请先登录", null);
            Http.Part f = r.files.get("file");
            if (f == null || f.data.length == 0) return Http.state(1, "请上传身份证照片", null);
            long id = keepFile(f, "identity");
            return Http.state(0, "", "http://" + SCAN + "/news_file/" + id + "/" + f.fileName);
        });
        http.add(SCAN + "/agentOld/bind", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            String name = r.p("name"), idNum = r.p("idNum"), img = r.p("imgUrl");
            if (name == null || name.trim().isEmpty()) return Http.state(1, "请输入姓名", null);
            if (idNum == null || !idNum.trim().matches("\\d{17}[\\dXx]")) return Http.state(1, "身份证号码格式不正确", null);
            if (img == null || img.isEmpty()) return Http.state(1, "请上传身份证照片", null);
            store.remove("agentBinds", o -> user.equals(Store.str(o, "userName")));
            store.insert("agentBinds", Http.obj("userName", user, "name", name.trim(), "idNum", idNum.trim(), "imgUrl", img));
            return Http.state(0, "绑定成功", null);
        });

        // ---------- staff for information collection (InformationAcquisitionActivity) ----------
        http.add(MALL_NEW + "/authority/listForPage", r -> {
            String owner = userName(r);
            if (owner == null) return Http.state(1, "请先登录", null);
            String type = r.p("personType");
            int size = Math.max(1, intParam(r, 10, "pageSize"));
            int start = (Math.max(1, intParam(r, 1, "start")) - 1) * size;   // "start" is the page number, from 1
            List<JsonObject> rows = store.where("staff", o -> owner.equals(Store.str(o, "owner"))
                    && (type == null || type.equals(Store.str(o, "personType"))));
            JsonArray out = new JsonArray();
            for (int i = start; i < Math.min(rows.size(), start + size); i++) {
                JsonObject o = rows.get(i);
                String staff = Store.str(o, "userName");
                out.add(Http.obj("id", Store.str(o, "id"), "userName", staff, "description", Store.str(o, "description"),
                        "personType", Store.num(o, "personType", 1),
                        "collectNum", String.valueOf(store.where("collectedStores", c -> staff.equals(Store.str(c, "userName"))).size())));
            }
            return Http.state(0, "", out);
        });
        http.add(MALL_NEW + "/authority/deleteInfo", r -> {
            String owner = userName(r);
            if (owner == null) return Http.state(1, "请先登录", null);
            String id = r.p("id");
            return store.remove("staff", o -> owner.equals(Store.str(o, "owner")) && String.valueOf(id).equals(Store.str(o, "id")))
                    ? Http.state(0, "删除成功", null) : Http.state(1, "人员不存在", null);
        });
        http.add(MALL_NEW + "/authority/addOrUpdate", r -> {
            String owner = userName(r);
            if (owner == null) return Http.state(1, "请先登录", null);
            String staff = r.p("userName");
            if (staff == null || CoreRoutes.user(staff) == null) return Http.state(1, "该用户不存在", null);
            String id = r.p("id");
            JsonObject row = id == null ? null : store.find("staff", "id", id);
            if (row != null && !owner.equals(Store.str(row, "owner"))) row = null;
            if (row == null) {
                if (!store.where("staff", o -> owner.equals(Store.str(o, "owner")) && staff.equals(Store.str(o, "userName"))).isEmpty()) {
                    return Http.state(1, "该人员已添加", null);
                }
                row = store.insert("staff", Http.obj("owner", owner));
            }
            row.addProperty("userName", staff);
            row.addProperty("personType", r.p("personType"));
            row.addProperty("description", r.p("description"));
            return Http.state(0, "保存成功", null);
        });
        http.add(LOGIN + "/validateUser.do", r -> {
            JsonObject u = CoreRoutes.user(r.p("loginName"));
            if (u == null) return Http.state(1, "该用户不存在", null);
            return Http.state(0, "", Http.obj("user", Http.obj("name", Store.str(u, "name"),
                    "nickname", Store.str(u, "nickname"), "mobilephone", Store.str(u, "mobilephone"))));
        });

        // ---------- advert management (AdvertisementActivity, PromotionCustomActivity, EditPromotionActivity) ----------
        http.add(ADS + "/adPublish/userStatus", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            if (store.find("adAccounts", "userName", user) != null) return Http.state(0, "", Http.obj("state", 2));
            return Http.state(0, "", Http.obj("state", 1, "url", "http://" + ADS + "/adPublish/open"));
        });
        // 广告代理 (AdvertisementActivity's top right, AdvertismentPresenter.advertisingAgency): an area's agent (areaAgents)
        // gets his agency page (state 1 and its url); anyone else is told to use the web site (state 2)
        http.add(ADS + "/adPublish/adCompany", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            JsonObject agent = store.find("areaAgents", "username", user);
            if (agent == null) return Http.state(0, "", Http.obj("state", 2));
            return Http.state(0, "", Http.obj("state", 1, "url", "http://" + ADS + "/adPublish/agency?layer=" + Store.str(agent, "layer")));
        });
        http.add(ADS + "/adPublish/agency", r -> {
            JsonObject agent = store.find("areaAgents", "layer", r.p("layer"));
            return Http.Res.text(agent == null ? 404 : 200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>广告代理</h3>"
                    + (agent == null ? "" : "<p>" + esc(Store.str(agent, "name")) + "</p>") + "</body></html>");
        });
        http.add(ADS + "/adPublish/open", r -> Http.Res.text(200, "text/html;charset=UTF-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>开通广告推广</h3>"
                        + "<form method=\"post\" action=\"/adPublish/openAccount\"><input type=\"hidden\" name=\"SSOID\" value=\""
                        + esc(r.ticket()) + "\"/><button type=\"submit\">开通</button></form></body></html>"));
        http.add(ADS + "/adPublish/openAccount", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            if (store.find("adAccounts", "userName", user) == null) {
                store.insert("adAccounts", Http.obj("userName", user, "finance", 0.0));
            }
            return Http.Res.text(200, "text/html;charset=UTF-8", "<html><body><p>已开通，请返回应用</p></body></html>");
        });
        http.add(ADS + "/adPublish/adHome", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            JsonObject acc = store.find("adAccounts", "userName", user);
            if (acc == null) return Http.state(1, "未开通广告推广", null);
            JsonArray list = new JsonArray();
            double today = 0;
            for (JsonObject a : store.where("adverts", o -> user.equals(Store.str(o, "userName")))) {
                String adId = Store.str(a, "id");
                int clicks = store.where("adClicks", c -> adId.equals(Store.str(c, "adId"))).size();
                double cost = clicks * cpcOf(a);
                today += cost;
                list.add(Http.obj("adId", Store.num(a, "id", 0), "type", Store.num(a, "type", 3), "status", Store.num(a, "status", 0),
                        "imageCount", String.valueOf(a.has("images") ? a.getAsJsonArray("images").size() : 0),
                        "yesterdayShow", "0", "yesterdayClick", String.valueOf(clicks), "yesterdayCost", String.format("%.2f", cost)));
            }
            return Http.state(0, "", Http.obj("userFinance", String.format("%.2f", Store.num(acc, "finance", 0) * 1.0),
                    "todayTotalCost", String.format("%.2f", today), "infoList", list));
        });
        http.add(ADS + "/adPublish/updateAdState", r -> {
            JsonObject a = myAdvert(r);
            if (a == null) return Http.state(1, "广告不存在", null);
            // the app sends the status the advert has now and flips its row itself: 0 (paused) ↔ 1 (running)
            a.addProperty("status", intParam(r, 0, "status") == 0 ? 1 : 0);
            return Http.state(0, "修改成功", null);
        });
        http.add(ADS + "/adPublish/customList", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            int page = Math.max(1, intParam(r, 1, "pageNum"));
            int size = Math.max(1, intParam(r, 10, "pageSize"));
            List<JsonObject> rows = store.where("adverts", o -> user.equals(Store.str(o, "userName")) && Store.num(o, "type", 0) == 3);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                JsonObject a = rows.get(i);
                out.add(Http.obj("id", Store.num(a, "id", 0), "title", Store.str(a, "title"), "link", Store.str(a, "link"),
                        "status", Store.num(a, "status", 0)));
            }
            return Http.state(0, "", Http.obj("adVo", out));
        });
        http.add(ADS + "/adPublish/deleteCustomAd", r -> {
            JsonObject a = myAdvert(r);
            if (a == null) return Http.state(1, "广告不存在", null);
            store.remove("adverts", o -> o == a);
            return Http.state(0, "删除成功", null);
        });
        http.add(ADS + "/adPublish/getCustomAd", r -> {
            JsonObject a = myAdvert(r);
            return a == null ? Http.state(1, "广告不存在", null) : Http.state(0, "", Http.obj("adVo", advertVo(a)));
        });
        http.add(ADS + "/adPublish/getChciAndStoreAd", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            long type = intParam(r, 1, "type");
            List<JsonObject> rows = store.where("adverts", o -> user.equals(Store.str(o, "userName")) && Store.num(o, "type", 0) == type);
            if (rows.isEmpty()) return Http.state(1, "广告不存在", null);
            return Http.state(0, "", Http.obj("adVo", advertVo(rows.get(0))));
        });
        // an advert picture (EditPromotionActivity after the crop): kept in newsFiles (kind "advert"); answered as
        // EditImage {url (path), viewUrl (address)}
        http.add(ADS + "/adPublish/uploadImage", r -> {
            if (userName(r) == null) return Http.state(1, "请先登录", null);
            Http.Part f = r.files.get("file");
            if (f == null || f.data.length == 0) return Http.state(1, "没有文件", null);
            long id = keepFile(f, "advert");
            return Http.state(0, "", Http.obj("url", "/news_file/" + id + "/" + f.fileName,
                    "viewUrl", "http://" + ADS + "/news_file/" + id + "/" + f.fileName));
        });
        http.add(ADS + "/adPublish/saveCustomAd", r -> saveAdvert(r, true));
        http.add(ADS + "/adPublish/saveChciAndStoreAd", r -> saveAdvert(r, false));

        // ---------- business card (CardActivity, CardVideoSerVice, BusinessCardModle) ----------
        // Table "selfCards": one row per user, the fields of hmt.entity.SelfCard plus "userName".
        http.add(HMT + "/self_card/getMy.do", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            JsonObject card = store.find("selfCards", "userName", user);
            JsonObject u = CoreRoutes.user(user);
            JsonObject res = Http.obj("cloudLayer", Store.str(u, "kqlayer"),
                    "ifCHCIEffect", store.find("chciUsers", "userName", user) != null, "ifStoreEffect", false,
                    "productForYuns", new JsonArray(), "infoNewDtos", new JsonArray());
            if (card != null) res.add("selfCard", card);
            return Http.state(0, "", res);
        });
        // a card by its id (SelfCardDetailActivity), as getMy.do answers for the card's owner
        http.add(HMT + "/self_card/getOther.do", r -> {
            if (userName(r) == null) return Http.state(1, "请先登录", null);
            JsonObject card = store.find("selfCards", "id", r.p("id"));
            if (card == null) return Http.state(0, "", Http.obj("infoNewDtos", new JsonArray()));
            String owner = Store.str(card, "userName");
            JsonObject u = CoreRoutes.user(owner);
            return Http.state(0, "", Http.obj("selfCard", card, "cloudLayer", u == null ? null : Store.str(u, "kqlayer"),
                    "ifCHCIEffect", store.find("chciUsers", "userName", owner) != null, "ifStoreEffect", false,
                    "productForYuns", new JsonArray(), "infoNewDtos", new JsonArray()));
        });
        http.add(HMT + "/self_card/save.do", r -> saveCard(r, false));
        http.add(HMT + "/self_card/update.do", r -> saveCard(r, true));
        http.add(HMT + "/self_card/remove.do", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            String id = r.p("id");
            return store.remove("selfCards", o -> user.equals(Store.str(o, "userName")) && String.valueOf(id).equals(Store.str(o, "id")))
                    ? Http.state(0, "删除成功", null) : Http.state(1, "名片不存在", null);
        });
        http.add(HMT + "/upload/file.do", r -> {
            if (userName(r) == null) return Http.state(1, "请先登录", null);
            Http.Part f = r.files.get(r.p("inputId") != null ? r.p("inputId") : "file");
            if (f == null && !r.files.isEmpty()) f = r.files.values().iterator().next();
            if (f == null || f.data.length == 0) return Http.state(1, "没有文件", null);
            long id = keepFile(f, "card");
            return Http.state(0, "", Http.obj("fileSize", f.data.length, "originalname", f.fileName,
                    "fileUrl", "http://" + HMT + "/news_file/" + id + "/" + f.fileName));
        });
        http.add(HMT + "/upload/video.do", r -> {
            if (userName(r) == null) return Http.state(1, "请先登录", null);
            Http.Part video = r.files.get(r.p("videoId"));
            Http.Part pic = r.files.get(r.p("picId"));
            if (video == null || pic == null) return Http.state(1, "没有文件", null);
            long v = keepFile(video, "cardVideo");
            long p = keepFile(pic, "cardVideoFrame");
            return Http.state(0, "", Http.obj("videoURL", "http://" + HMT + "/news_file/" + v + "/" + video.fileName,
                    "picURL", "http://" + HMT + "/news_file/" + p + "/" + pic.fileName));
        });

        // ---------- recharge order (NewRechargeActivity; paid only through /__test/setPaid) ----------
        http.add("api.tradehub.example/orders/recharge", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            double fee;
            try {
                fee = Double.parseDouble(String.valueOf(r.p("totalFee")));
            } catch (NumberFormatException e) {
                return Http.state(1, "请输入充值金额", null);
            }
            if (fee <= 0) return Http.state(1, "请输入充值金额", null);
            long id = store.nextId();
            String code = "RC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
            store.insert("orders", Http.obj("id", id, "orderCode", code, "kind", "recharge", "userName", user,
                    "totalFee", fee, "source", r.p("source"), "rechargeType", r.p("rechargeType"), "paid", false));
            return Http.state(0, "", code);
        });

        // ---------- remittance record (RemittanceActivity) ----------
        http.add(SCAN + "/financeRemittance/save", r -> {
            String user = userName(r);
            if (user == null) return Http.state(1, "请先登录", null);
            Http.Part file = r.files.get("file");
            if (file == null || file.data.length == 0) return Http.state(1, "请上传汇款凭证", null);
            JsonObject row = store.insert("remittances", Http.obj("userName", user, "name", r.p("name"),
                    "type", r.p("type"), "money", r.p("money"), "phone", r.p("phone"), "remitTime", r.p("remitTime"),
                    "remark", r.p("remark"), "voucherBytes", file.data.length, "status", "待审核"));
            return Http.state(0, "提交成功", Store.num(row, "id", 0));
        });

        // ---------- a prize notice's 领取 (GoldCardWebActivity): winId (the notice's prizeId), ticket -> the user's win page
        http.add("www.mall.example/wap/lottery/lottertWinResult", r -> {
            String user = userName(r), win = r.p("winId");
            List<JsonObject> rows = store.where("systemNotices", o -> user != null && user.equals(Store.str(o, "to"))
                    && "systemPrizeNotice".equals(Store.str(o, "kind"))
                    && String.valueOf(Store.num(o.getAsJsonObject("notice"), "prizeId", -1)).equals(win));
            if (rows.isEmpty()) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body><p>没有该中奖记录</p></body></html>");
            JsonObject n = rows.get(0).getAsJsonObject("notice");
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>中奖结果</title>"
                    + "</head><body><h3>" + esc(Store.str(n, "title")) + "</h3><p>" + esc(Store.str(n, "contend")) + "</p><p>中奖编号 "
                    + esc(win) + "</p></body></html>");
        });
    }

    // ---------------------------------------------------------------- helpers

    /** {encryptkey, data} as com.i369.common.sign.Decipher opens it: JSON under a fresh AES key, the key under the app's RSA public key. */
    private static JsonObject encrypted(String json) throws Exception {
        java.nio.file.Path pem = java.nio.file.Paths.get("stubs/server/pay-public-key.pem");
        String b64 = java.nio.file.Files.readString(pem).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        java.security.PublicKey pub = java.security.KeyFactory.getInstance("RSA")
                .generatePublic(new java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(b64)));
        javax.crypto.KeyGenerator kg = javax.crypto.KeyGenerator.getInstance("AES");
        kg.init(128);
        javax.crypto.SecretKey key = kg.generateKey();
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
        byte[] data = aes.doFinal(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, pub);
        return Http.obj("encryptkey", java.util.Base64.getEncoder().encodeToString(rsa.doFinal(key.getEncoded())),
                "data", java.util.Base64.getEncoder().encodeToString(data));
    }

    /** A row of the store circle by the id the list gave it: a platform shop, or "off-<id>" for an offline shop. */
    private JsonObject circleStore(String id) {
        return id != null && id.startsWith("off-") ? offlineStore(id) : store.find("mallStores", "id", id);
    }

    private JsonObject offlineStore(String id) {
        return id == null || !id.startsWith("off-") ? null : store.find("offlineStores", "id", id.substring(4));
    }

    /** A cloud site's template: "pc" until its owner restores the default ("app"). */
    private static String apply(JsonObject site) {
        return Store.str(site, "apply") == null ? "pc" : Store.str(site, "apply");
    }

    private String userName(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        return u == null ? null : Store.str(u, "name");
    }

    private String backstageUser(Http.Req r) {
        String user = userName(r);
        if (user != null) r.session.put("backstageUser", user);
        return user != null ? user : r.session.get("backstageUser");
    }

    private static int intParam(Http.Req r, int def, String... names) {
        String v = r.p(names);
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Seeds a few articles when the table is empty: national ones and ones of the default area. */
    private void seed() {
        // storeowner (a cloud-terminal user) runs adverts: an account with a balance and one website advert
        if (store.find("adAccounts", "userName", "storeowner") == null) {
            store.insert("adAccounts", Http.obj("userName", "storeowner", "finance", 100.0));
            store.insert("adverts", Http.obj("userName", "storeowner", "type", 1, "status", 1, "title", "门店开业酬宾",
                    "link", "http://www.mall.example/", "dayLimit", "20", "cpc", "0.50"));
        }
        // testuser2 is a service provider whose personal grid holds 信息采集 (staff for information collection)
        if (store.find("serviceProviders", "userName", "testuser2") == null) {
            store.insert("serviceProviders", Http.obj("userName", "testuser2"));
        }
        if (store.find("homeSettings", "userName", "testuser2") == null) {
            JsonArray grid = new JsonArray();
            grid.add(Http.obj("name", "信息采集", "itemTypes", 24));
            store.insert("homeSettings", Http.obj("userName", "testuser2", "settings", grid));
        }
        // the platform's own site 云联数通 (the home menu's 切换数通 and ModleJump open the cloud site of "xzsqsq", no user)
        if (store.find("cloudSites", "userName", "xzsqsq") == null) {
            store.insert("cloudSites", Http.obj("userName", "xzsqsq", "siteName", "云联数通", "siteContend", "行业应用 一站直达",
                    "linkMan", "", "telephone", "", "address", "", "email", ""));
        }
        if (!store.table("news").isEmpty()) return;
        JsonElement def = store.setting("defaultArea");
        String local = def == null ? "bbbbbbbb" : def.getAsString();
        long now = System.currentTimeMillis();
        String[][] rows = {
                {"全国春耕生产有序推进", "各地抓住时节开展春耕备耕。", "1", "bbbbbbbb", "中国"},
                {"新一批惠农政策发布", "政策涵盖农资补贴与农业保险。", "1", "bbbbbbbb", "中国"},
                {"本地农产品展销会开幕", "展销会汇集本地特色农产品。", "2", local, "本地"},
                {"社区便民服务中心启用", "服务中心提供缴费、办证等服务。", "2", local, "本地"},
                {"电商助力特色产品出村", "线上销售带动农户增收。", "6", "bbbbbbbb", "中国"},
                {"乡村道路改造完工", "改造后道路通行更加便利。", "3", local, "本地"},
        };
        for (int i = 0; i < rows.length; i++) {
            String[] a = rows[i];
            JsonObject n = Http.obj("title", a[0], "summary", a[1], "content", "<p>" + a[1] + "</p><p>" + a[0] + "。</p>",
                    "type", Integer.parseInt(a[2]), "areaLayer", a[3], "areaName", a[4], "userName", "newsdesk",
                    "uname", "资讯编辑部", "pubDate", now - i * 3600_000L, "click", 10 * (rows.length - i),
                    "withImage", i % 2 == 0);
            store.insert("news", n);
        }
        // posts of testuser1 still under review (ReleaseListActivity lists them; the portal does not)
        String[] own = {"我家合作社招收社员", "二手拖拉机转让", "果园招收采摘工"};
        for (int i = 0; i < own.length; i++) {
            store.insert("news", Http.obj("title", own[i], "summary", own[i] + "，详情电话联系。", "content", "<p>" + own[i] + "</p>",
                    "type", 1, "areaLayer", local, "areaName", "本地", "userName", "testuser1", "uname", "测试一号",
                    "pubDate", now - (10 + i) * 3600_000L, "click", 0, "withImage", false, "status", "checking"));
        }
        // testuser1's post under another tab of 我的发布 (type 3), still under review
        store.insert("news", Http.obj("title", "村口便民药店开业", "summary", "药店开业，欢迎乡亲。", "content", "<p>药店开业，欢迎乡亲。</p>",
                "type", 3, "areaLayer", local, "areaName", "本地", "userName", "testuser1", "uname", "测试一号",
                "pubDate", now - 14 * 3600_000L, "click", 0, "withImage", false, "status", "checking"));
        // testuser1's 本地生活 post (type 6, the old editor's local-life form: picture, validity 长期有效, contact), under review
        store.insert("news", Http.obj("title", "小卖部代收快递", "summary", "代收快递，营业到晚九点。", "content", "<p>代收快递，营业到晚九点。</p>",
                "type", 6, "classId", "6", "areaLayer", local, "areaName", "本地", "userName", "testuser1", "uname", "测试一号",
                "pubDate", now - 15 * 3600_000L, "click", 0, "withImage", false, "status", "checking", "imageLink", "news_file/kuaidi.png",
                "effectMonth", 5, "connectUser", "王店主", "connectTel", "13800000011"));
        // an article of another area (上海市 黄浦区 外滩街道): the portal lists it once the user picks that area
        store.insert("news", Http.obj("title", "外滩观光步道重新开放", "summary", "步道修缮后恢复通行。", "content", "<p>步道修缮后恢复通行。</p>",
                "type", 3, "areaLayer", "bbbbbbbbbfbbbbbb", "areaName", "外滩街道", "userName", "newsdesk", "uname", "资讯编辑部",
                "pubDate", now - 7 * 3600_000L, "click", 5, "withImage", false));
    }

    /**
     * The caller's own posts that the old editor's search lists: of its type (none: all) whose title holds its title.
     * The list's call carries the ticket; the back office keeps its user in the session for the deletes, which carry none.
     */
    private List<JsonObject> adminPosts(Http.Req r) {
        String user = backstageUser(r), title = r.p("title"), type = r.p("type");
        if (user == null) return new ArrayList<>();
        return store.where("news", n -> user.equals(Store.str(n, "userName"))
                && (title == null || contains(n, "title", title)) && (type == null || type.isEmpty() || type.equals(Store.str(n, "type"))));
    }

    /** Articles of the area's lineage (the area itself, its parents and its children). */
    private List<JsonObject> articlesFor(String kqLayer, String type) {
        return store.where("news", n -> {
            if (!published(n)) return false;
            String layer = Store.str(n, "areaLayer");
            boolean area = kqLayer == null || kqLayer.isEmpty() || layer == null
                    || kqLayer.startsWith(layer) || layer.startsWith(kqLayer);
            boolean ofType = type == null || type.isEmpty() || "0".equals(type) || type.equals(Store.str(n, "type"));
            return area && ofType;
        });
    }

    /** One feed item in the shape of InfoItemObj1. */
    private JsonObject item(Http.Req r, JsonObject n, String tabType) {
        long id = Store.num(n, "id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("infoId", id);
        o.addProperty("title", Store.str(n, "title"));
        o.addProperty("summary", Store.str(n, "summary"));
        // the area's name from its layer (the 头条 tab, modelType 114, shows it as mediaSource)
        String area = CoreRoutes.areaName(Store.str(n, "areaLayer"));
        o.addProperty("areaName", area);
        o.addProperty("mediaSource", area);
        o.addProperty("areaLayer", Store.str(n, "areaLayer"));
        o.addProperty("pubDate", Store.num(n, "pubDate", 0));
        o.addProperty("fromToday", new SimpleDateFormat("MM-dd HH:mm").format(new Date(Store.num(n, "pubDate", 0))));
        o.addProperty("click", Store.num(n, "click", 0));
        o.addProperty("uname", Store.str(n, "uname"));
        o.addProperty("userName", Store.str(n, "userName"));
        o.addProperty("infoType", 1);
        o.addProperty("tabtype", tabType);
        o.addProperty("type", Store.num(n, "type", 1));
        o.addProperty("infoUrl", "http://" + DETAIL_NEW + "/phone/loadInfo.vhtm?infoId=" + id);
        o.addProperty("fromType", Store.num(n, "fromType", 0));   // 1: published from the phone, which may edit it
        JsonArray src = new JsonArray();
        String picture = picture(n);
        if (picture != null) {
            src.add(picture);
            o.addProperty("imageLink", picture);   // 美轮美奂 shows the cover from here
            o.addProperty("viewType", 3);
        } else {
            o.addProperty("viewType", 4);
        }
        o.add("listSrc", src);
        o.addProperty("commentCount", store.where("newsComments", c -> String.valueOf(id).equals(Store.str(c, "infoId"))).size());
        return o;
    }

    /** A post's picture: its own (imageLink, relative to the image host unless a full address), else a drawn square
     * for a post with pictures in its text, else none. */
    private static String picture(JsonObject n) {
        String own = Store.str(n, "imageLink");
        if (own != null && !own.isEmpty()) return own.startsWith("http") ? own : "http://" + IMG + "/" + own;
        return Store.bool(n, "withImage", false) ? "http://" + INFO + "/news_img/" + Store.num(n, "id", 0) + ".png" : null;
    }

    /** A page of the feed: {infoList, page}. orderType 2 orders by reads, otherwise newest first. */
    private Object list(Http.Req r, boolean typed) {
        String kqLayer = r.p("kqLayer", "areaLayer");
        // The big-news list sends its tab as newsType (type is then the module code 8).
        String type = typed ? r.p("newsType", "type") : null;
        int page = Math.max(1, intParam(r, 1, "currentPage", "pageNo", "cp"));
        int size = Math.max(1, intParam(r, 15, "pageSize", "size"));
        int order = intParam(r, 1, "orderType");
        List<JsonObject> all = new ArrayList<>(articlesFor(kqLayer, type));
        if (order == 2) all.sort(Comparator.comparingLong((JsonObject n) -> Store.num(n, "click", 0)).reversed());
        else all.sort(Comparator.comparingLong((JsonObject n) -> Store.num(n, "pubDate", 0)).reversed());
        String tab = r.p("newsType", "type");
        String tabType = tab == null || !tab.matches("\\d+") ? "1" : tab;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(item(r, all.get(i), tabType));
        boolean hasNext = page * size < all.size();
        JsonObject res = new JsonObject();
        res.add("infoList", items);
        res.add("page", Http.obj("currentPage", page, "nextPage", hasNext ? page + 1 : page, "hasNext", hasNext, "total", all.size()));
        return res;
    }

    /** Banner pictures: the area's articles that have a picture. */
    private Object banner(Http.Req r) {
        JsonArray imgs = new JsonArray();
        for (JsonObject n : articlesFor(r.p("kqLayer"), null)) {
            String picture = picture(n);
            if (picture == null) continue;
            long id = Store.num(n, "id", 0);
            imgs.add(Http.obj("image", picture,
                    "link", "http://" + DETAIL_NEW + "/phone/loadInfo.vhtm?infoId=" + id, "title", Store.str(n, "title")));
        }
        JsonObject o = Http.state(0, "", null);
        o.add("listPhoneLunboImg", imgs);
        return o;
    }

    /** Local websites of the area (table "localSites"), each with its newest articles. */
    private Object localSites(Http.Req r) {
        String kqLayer = r.p("kqLayer");
        int start = Math.max(0, intParam(r, 0, "start"));
        int size = Math.max(1, intParam(r, 10, "pageSize"));
        List<JsonObject> sites = store.where("localSites", o -> kqLayer == null || kqLayer.startsWith(String.valueOf(Store.str(o, "kqLayer"))));
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(sites.size(), start + size); i++) out.add(sites.get(i));
        return Http.state(0, "", out);
    }

    /** An uploaded file (/news_file/ID/name); a picture named, not uploaded (e.g. news_file/card.png): a placeholder. */
    private Http.Res newsFile(String path) {
        String rest = path.substring("/news_file/".length());
        int slash = rest.indexOf('/');
        try {
            byte[] data = files.get(Long.parseLong(slash < 0 ? rest : rest.substring(0, slash)));
            if (data != null) return Http.Res.of(200, "application/octet-stream", data);
        } catch (NumberFormatException named) {
            return Http.Res.of(200, "image/png", Images.solid(path, 50));
        }
        return Http.Res.text(404, "text/plain", "not found");
    }

    private Object loadPost(Http.Req r) {
        String user = userName(r);
        JsonObject n = article(r);
        if (user == null || n == null || !user.equals(Store.str(n, "userName"))) return Http.obj("result", "2", "msg", "资讯不存在");
        String classId = Store.str(n, "classId") != null ? Store.str(n, "classId") : "1";
        String className = "要闻";
        for (String[] c : CLASSES) if (c[0].equals(classId)) className = c[1];
        JsonArray classes = new JsonArray();
        classes.add(Http.obj("id", Integer.parseInt(classId), "name", className));
        String image = Store.str(n, "imageLink");
        JsonObject info = Http.obj("title", Store.str(n, "title"), "content", Store.str(n, "content"),
                "imageLink", image == null ? null : image.replaceFirst("^http://" + IMG + "/", ""));
        for (String k : LOCAL_LIFE) if (n.has(k)) info.add(k, n.get(k));
        return Http.obj("area", Http.obj("kqlayer", Store.str(n, "areaLayer"), "kqname", Store.str(n, "areaName")),
                "info", info, "listClass", classes);
    }

    private Object updatePost(Http.Req r) {
        String user = userName(r);
        JsonObject n = r.p("id") == null ? null : store.find("news", "id", r.p("id"));
        if (user == null || n == null || !user.equals(Store.str(n, "userName"))) return Http.obj("result", "2", "msg", "资讯不存在");
        String title = r.p("title");
        if (title == null || title.trim().isEmpty()) return Http.obj("result", "2", "msg", "标题不能为空");
        n.addProperty("title", title.trim());
        if (r.p("content") != null) n.addProperty("content", r.p("content"));
        if (r.p("kqLayer") != null) n.addProperty("areaLayer", r.p("kqLayer"));
        if (r.p("classId") != null) n.addProperty("classId", r.p("classId"));
        if (r.p("imageLink") != null) n.addProperty("imageLink", r.p("imageLink"));
        if (r.path.contains("Bdsh")) {
            for (String k : LOCAL_LIFE) if (r.p(k) != null) n.addProperty(k, r.p(k));
            n.addProperty("effectMonth", intParam(r, 0, "effectMonth"));
        }
        return Http.obj("result", "1", "msg", "修改成功");
    }

    /** A 本地生活 post's own fields (Info of ModifyNewsForLocalLife). */
    private static final String[] LOCAL_LIFE = {"effectMonth", "connectUser", "connectTel", "connectAddress", "coordinate"};

    private static Http.Res stationPage(String body) {
        return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>样板站</title></head><body>" + body + "</body></html>");
    }

    /** A station's name: as its owner named it, else after the owner. */
    private static String stationName(JsonObject owner, JsonObject station) {
        String name = station == null ? null : Store.str(station, "stationName");
        return name != null ? name : Store.str(owner, "nickname") + "的样板站";
    }

    /** Whether the user's pay account is certified by a real-name card (PayRoutes' payAccounts). */
    private boolean certified(JsonObject u) {
        JsonObject a = store.find("payAccounts", "user", Store.str(u, "name"));
        return a != null && Store.bool(a, "authenticated", false);
    }

    private JsonObject article(Http.Req r) {
        String id = r.p("infoId", "id");
        return id == null ? null : store.find("news", "id", id);
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private List<JsonObject> commentsOf(String infoId) {
        List<JsonObject> list = store.where("newsComments", c -> infoId.equals(Store.str(c, "infoId")));
        list.sort(Comparator.comparingLong((JsonObject c) -> Store.num(c, "time", 0)).reversed());
        return list;
    }

    private String commentsHtml(List<JsonObject> comments) {
        StringBuilder sb = new StringBuilder("<ul id=\"comments\">");
        for (JsonObject c : comments) {
            sb.append("<li><b>").append(esc(Store.str(c, "nickname"))).append("</b> ")
                    .append(esc(Store.str(c, "content"))).append("</li>");
        }
        return sb.append("</ul>").toString();
    }

    /** The article page the detail screens load: title, body, likes and comments, and the page
     * functions the app calls (addDetailComment, addPraise). Each load counts one read. */
    private Object articlePage(Http.Req r) {
        JsonObject n = article(r);
        if (n == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body><p>资讯不存在</p></body></html>");
        n.addProperty("click", Store.num(n, "click", 0) + 1);
        String id = Store.str(n, "id");
        List<JsonObject> comments = commentsOf(id);
        int praise = store.where("newsPraises", p -> id.equals(Store.str(p, "infoId"))).size();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(Store.str(n, "title")) + "</title></head><body>"
                + "<h2>" + esc(Store.str(n, "title")) + "</h2>"
                + "<p>" + esc(Store.str(n, "uname")) + " · " + esc(Store.str(n, "areaName")) + " · 阅读 " + Store.num(n, "click", 0) + "</p>"
                + "<div id=\"content\">" + Store.str(n, "content") + "</div>"
                + "<p>点赞 <span id=\"praise\">" + praise + "</span> · 评论 <span id=\"count\">" + comments.size() + "</span></p>"
                + commentsHtml(comments)
                + script(id, comments.size())
                + "</body></html>";
        return Http.Res.text(200, "text/html;charset=UTF-8", html);
    }

    /** The page functions the app calls: addDetailComment(content, ticket), answerComment(...) (a reply
     * is kept as a comment), morePhoneComment(), addPraise(). */
    private static String script(String id, int count) {
        String base = "/phone/";
        return "<script>var infoId='" + id + "';"
                + "function post(p,d,f){var x=new XMLHttpRequest();x.open('POST','" + base + "'+p);"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){f(JSON.parse(x.responseText));};x.send(d);}"
                + "function addDetailComment(c,t){post('addComment.vhtm','infoId='+infoId+'&content='+encodeURIComponent(c)+'&SSOID='+t,"
                + "function(o){if(o.state==0){location.reload();}});}"
                + "function answerComment(tb,c,cid,iid,t){addDetailComment(c,t);}"
                + "function answerCommentHuifuTohuifu(tb,c,cid,iid,t){addDetailComment(c,t);}"
                + "function morePhoneComment(){}"
                + "function addPraise(){post('addPraise.vhtm','infoId='+infoId,function(o){if(o.state==0){"
                + "document.getElementById('praise').innerText=o.resInfo;"
                + "if(window.webJs&&webJs.addPraiseState){webJs.addPraiseState(o.resInfo);}}});}"
                + "if(window.webJs&&webJs.getCommentCount){webJs.getCommentCount(" + count + ");}"
                + "</script>";
    }

    private Object commentPage(Http.Req r) {
        JsonObject n = article(r);
        if (n == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body><p>资讯不存在</p></body></html>");
        List<JsonObject> comments = commentsOf(Store.str(n, "id"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>"
                + esc(Store.str(n, "title")) + " 的评论 (" + comments.size() + ")</h3>" + commentsHtml(comments)
                + script(Store.str(n, "id"), comments.size()) + "</body></html>";
        return Http.Res.text(200, "text/html;charset=UTF-8", html);
    }

    private Object addComment(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        JsonObject n = article(r);
        String content = r.p("content");
        if (n == null) return Http.state(1, "资讯不存在", null);
        if (content == null || content.trim().isEmpty()) return Http.state(1, "评论内容不能为空", null);
        store.insert("newsComments", Http.obj("infoId", Store.str(n, "id"), "userName", Store.str(u, "name"),
                "nickname", Store.str(u, "nickname"), "content", content.trim(), "time", System.currentTimeMillis()));
        return Http.state(0, "评论成功", commentsOf(Store.str(n, "id")).size());
    }

    /** One like per user (or per caller address when logged out); answers the like count. */
    private Object addPraise(Http.Req r) {
        JsonObject n = article(r);
        if (n == null) return Http.state(1, "资讯不存在", null);
        String id = Store.str(n, "id");
        String who = userName(r) != null ? userName(r) : r.remote;
        if (store.where("newsPraises", p -> id.equals(Store.str(p, "infoId")) && who.equals(Store.str(p, "who"))).isEmpty()) {
            store.insert("newsPraises", Http.obj("infoId", id, "who", who));
        }
        return Http.state(0, "", store.where("newsPraises", p -> id.equals(Store.str(p, "infoId"))).size());
    }

    // ---------------------------------------------------------------- search and categories

    /**
     * Articles whose title, summary or body contain the keyword; without a keyword (a category's list, whose wd=xUtils
     * is no keyword) those of the category cateId (the article's type; 8 头条: every type) and, when sent, the channel
     * chanelId (its classId, 1 unless set): {page, total, listResult}.
     */
    private Object search(Http.Req r) {
        String kw = r.p("keyWord", "keyword"), cate = r.p("cateId"), chanel = r.p("chanelId");
        int page = Math.max(1, intParam(r, 1, "pageNo", "currentPage"));
        int size = Math.max(1, intParam(r, 10, "PageSize", "pageSize"));
        List<JsonObject> hits = kw == null || kw.trim().isEmpty()
                ? cate == null || cate.isEmpty() ? new ArrayList<>() : store.where("news", n -> published(n)
                        && ("8".equals(cate) || cate.equals(Store.str(n, "type")))
                        && (chanel == null || chanel.equals(Store.str(n, "classId") == null ? "1" : Store.str(n, "classId"))))
                : store.where("news", n -> published(n)
                && (contains(n, "title", kw) || contains(n, "summary", kw) || contains(n, "content", kw)));
        hits.sort(Comparator.comparingLong((JsonObject n) -> Store.num(n, "pubDate", 0)).reversed());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject n = hits.get(i);
            long id = Store.num(n, "id", 0);
            JsonArray pics = new JsonArray();
            String picture = picture(n);
            if (picture != null) pics.add(picture);
            out.add(Http.obj("infoId", String.valueOf(id), "infoTitle", Store.str(n, "title"),
                    "infoContent", Store.str(n, "summary"), "viewType", pics.size() > 0 ? 3 : 4, "infoPic", pics,
                    "mediaSource", Store.str(n, "areaName"),
                    "pubDate", new SimpleDateFormat("MM-dd HH:mm").format(new Date(Store.num(n, "pubDate", 0))),
                    "cateId", Store.str(n, "type"), "cateName", className(Store.str(n, "type"))));
        }
        boolean hasNext = page * size < hits.size();
        JsonObject o = new JsonObject();
        o.add("page", Http.obj("currentPage", page, "nextPage", hasNext ? page + 1 : page, "hasNext", hasNext));
        o.addProperty("total", hits.size());
        o.add("listResult", out);
        return o;
    }

    private static boolean contains(JsonObject n, String field, String kw) {
        String v = Store.str(n, field);
        return v != null && v.contains(kw.trim());
    }

    private static boolean published(JsonObject n) {
        String status = Store.str(n, "status");
        return status == null || "published".equals(status);
    }

    private static final String[][] CLASSES = {{"1", "要闻"}, {"2", "本地"}, {"3", "生活"}, {"6", "本地生活"}};

    private static String className(String id) {
        for (String[] c : CLASSES) if (c[0].equals(id)) return c[1];
        return "资讯";
    }

    /** The article categories: {listCla: [{id, name, pId, secondId, secondMenuList}]}. */
    private Object infoClasses(Http.Req r) {
        JsonArray list = new JsonArray();
        for (String[] c : CLASSES) {
            JsonObject o = Http.obj("id", Integer.parseInt(c[0]), "name", c[1], "pId", 0, "secondId", Integer.parseInt(c[0]));
            o.add("secondMenuList", new JsonArray());
            list.add(o);
        }
        JsonObject o = Http.state(0, "", null);
        o.add("listCla", list);
        return o;
    }

    /** The caller's own articles of a type, newest first (orderType 1: oldest first): {page, infoList}. */
    private Object myPosts(Http.Req r) {
        String user = userName(r);
        int page = Math.max(1, intParam(r, 1, "currentPage"));
        int size = Math.max(1, intParam(r, 9, "pageSize"));
        String type = r.p("type");
        List<JsonObject> mine = user == null ? new ArrayList<>() : store.where("news", n -> user.equals(Store.str(n, "userName"))
                && (type == null || type.equals(Store.str(n, "type"))));
        mine.sort(Comparator.comparingLong((JsonObject n) -> Store.num(n, "pubDate", 0)).reversed());
        if ("1".equals(r.p("orderType"))) java.util.Collections.reverse(mine);   // ReleaseListActivity ASC = 1: oldest first
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) items.add(item(r, mine.get(i), type == null ? "1" : type));
        boolean hasNext = page * size < mine.size();
        JsonObject o = new JsonObject();
        o.add("page", Http.obj("currentPage", page, "nextPage", hasNext ? page + 1 : page, "hasNext", hasNext));
        o.add("infoList", items);
        return o;
    }

    // ---------------------------------------------------------------- business card

    private Object saveCard(Http.Req r, boolean update) {
        String user = userName(r);
        if (user == null) return Http.state(1, "请先登录", null);
        String name = r.p("realName"), phone = r.p("mobilePhone");
        if (name == null || name.trim().isEmpty() || phone == null || phone.trim().isEmpty()) return Http.state(1, "请填写姓名和手机号", null);
        JsonObject card = store.find("selfCards", "userName", user);
        if (update && (card == null || !String.valueOf(r.p("id")).equals(Store.str(card, "id")))) return Http.state(1, "名片不存在", null);
        if (!update && card != null) return Http.state(1, "您已创建过名片", null);
        if (card == null) card = store.insert("selfCards", Http.obj("userName", user));
        for (String f : new String[]{"cardPicUrl", "realName", "company", "companyPosition", "mobilePhone", "industryName",
                "industryLayer", "email", "website", "address", "videoUrl", "videoFrameUrl"}) {
            if (r.p(f) != null) card.addProperty(f, r.p(f));
        }
        return Http.state(0, "保存成功", null);
    }

    // ---------------------------------------------------------------- adverts

    private static double cpcOf(JsonObject a) {
        try {
            return Double.parseDouble(String.valueOf(Store.str(a, "cpc")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject myAdvert(Http.Req r) {
        String user = userName(r);
        String id = r.p("adId", "id");
        JsonObject a = id == null ? null : store.find("adverts", "id", id);
        return a != null && user != null && user.equals(Store.str(a, "userName")) ? a : null;
    }

    private static JsonObject advertVo(JsonObject a) {
        JsonObject vo = Http.obj("adId", Store.num(a, "id", 0), "type", Store.num(a, "type", 3), "title", Store.str(a, "title"),
                "link", Store.str(a, "link"), "dayLimit", Store.str(a, "dayLimit"), "cpc", Store.str(a, "cpc"),
                "status", Store.num(a, "status", 0));
        vo.add("targetAreas", a.has("targetAreas") ? a.get("targetAreas") : new JsonArray());
        vo.add("images", a.has("images") ? a.get("images") : new JsonArray());
        return vo;
    }

    private static JsonArray jsonArray(String s) {
        try {
            return s == null ? new JsonArray() : JsonParser.parseString(s).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private Object saveAdvert(Http.Req r, boolean custom) {
        String user = userName(r);
        if (user == null) return Http.state(1, "请先登录", null);
        if (store.find("adAccounts", "userName", user) == null) return Http.state(1, "未开通广告推广", null);
        String dayLimit = r.p("dayLimit"), cpc = r.p("cpc");
        try {
            if (Double.parseDouble(dayLimit) <= 0 || Double.parseDouble(cpc) <= 0) return Http.state(1, "请输入限额和出价", null);
        } catch (RuntimeException e) {
            return Http.state(1, "请输入限额和出价", null);
        }
        if (custom && (r.p("title") == null || r.p("link") == null)) return Http.state(1, "请输入标题和链接", null);
        JsonObject a = myAdvert(r);
        if (a == null) a = store.insert("adverts", Http.obj("userName", user, "status", 0));
        a.addProperty("type", custom ? 3 : intParam(r, 1, "type"));
        if (custom) {
            a.addProperty("title", r.p("title"));
            a.addProperty("link", r.p("link"));
        }
        a.addProperty("dayLimit", dayLimit);
        a.addProperty("cpc", cpc);
        a.add("targetAreas", jsonArray(r.p("targetAreas")));
        a.add("images", jsonArray(r.p("images")));
        return Http.state(0, "保存成功", Store.num(a, "id", 0));
    }

    // ---------------------------------------------------------------- article writing

    private long keepFile(Http.Part f, String kind) {
        long id = store.nextId();
        files.put(id, f.data);
        store.insert("newsFiles", Http.obj("id", id, "kind", kind, "name", f.fileName, "size", f.data.length));
        return id;
    }

    /** Each part is a picture named "image" + its local path; the answer gives that path back as
     * fileName beside the picture's address. */
    private Object uploadFiles(Http.Req r) {
        if (userName(r) == null) return Http.state(1, "请先登录", null);
        if (r.files.isEmpty()) return Http.state(1, "没有文件", null);
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, Http.Part> e : r.files.entrySet()) {
            long id = keepFile(e.getValue(), "image");
            String name = e.getKey().startsWith("image") ? e.getKey().substring(5) : e.getKey();
            out.add(Http.obj("fileName", name, "fileUrl", "http://" + RELEASE + "/news_file/" + id + "/" + e.getValue().fileName));
        }
        return Http.state(0, "", out);
    }

    /** The words of an HTML piece: tags dropped, the common entities read. */
    private static String plainText(String html) {
        return html.replaceAll("<br\\s*/?>", " ").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    /** Keeps the article (a ReleaseInfoVo as JSON) unpublished and answers its preview page. */
    private Object preview(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        JsonObject vo;
        try {
            vo = r.json != null ? r.json.getAsJsonObject() : JsonParser.parseString(new String(r.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return Http.state(1, "内容格式错误", null);
        }
        String title = Store.str(vo, "title");
        if (title == null || title.trim().isEmpty()) return Http.state(1, "请输入标题", null);
        long month = Store.num(vo, "effectMonth", 0);   // 供求信息's 有效期: a label's index + 1, 1 to 5
        if (Store.num(vo, "type", 1) == 6 && (month < 1 || month > 5)) return Http.state(1, "请选择有效期", null);
        StringBuilder html = new StringBuilder();
        StringBuilder summary = new StringBuilder();
        boolean image = Store.str(vo, "imageLink") != null;
        if (vo.has("content") && vo.get("content").isJsonArray()) {
            for (JsonElement e : vo.getAsJsonArray("content")) {
                JsonObject c = e.getAsJsonObject();
                long type = Store.num(c, "fileType", 0);
                if (type == 0) {
                    // a text piece is the rich editor's HTML: kept as markup, its plain text in the summary
                    String text = Store.str(c, "text") == null ? "" : Store.str(c, "text");
                    html.append("<div>").append(text).append("</div>");
                    if (summary.length() < 60) summary.append(plainText(text));
                } else if (type == 1) {
                    html.append("<p><img src='").append(esc(Store.str(c, "fileName"))).append("' style='max-width:100%'/></p>");
                    image = true;
                } else {
                    JsonObject v = store.find("newsVideos", "uuid", Store.str(c, "fileName"));
                    String src = v == null ? Store.str(c, "fileName") : "http://" + RELEASE + "/news_file/" + Store.num(v, "fileId", 0);
                    html.append("<p><video controls src='").append(esc(src)).append("'></video></p>");
                }
            }
        }
        String existing = Store.str(vo, "infoId");
        JsonObject n = existing == null ? null : store.find("news", "id", existing);
        if (n != null && !Store.str(u, "name").equals(Store.str(n, "userName"))) n = null;
        if (n == null) n = store.insert("news", new JsonObject());
        n.addProperty("title", title.trim());
        n.addProperty("summary", summary.length() > 60 ? summary.substring(0, 60) : summary.toString());
        n.addProperty("content", html.toString());
        n.addProperty("type", Store.num(vo, "type", 1));
        String layer = Store.str(vo, "kqLayer") != null ? Store.str(vo, "kqLayer") : Store.str(u, "kqlayer");
        JsonObject area = layer == null ? null : store.find("areas", "layer", layer);
        n.addProperty("areaLayer", layer);
        n.addProperty("areaName", area == null ? null : Store.str(area, "name"));
        n.addProperty("userName", Store.str(u, "name"));
        n.addProperty("uname", Store.str(u, "nickname"));
        n.addProperty("pubDate", System.currentTimeMillis());
        n.addProperty("withImage", image);
        n.addProperty("status", "preview");
        n.addProperty("fromType", 1);   // written on the phone: editable from 我的发布
        String cover = Store.str(vo, "imageLink");
        if (cover != null && !cover.isEmpty()) n.addProperty("imageLink", cover);
        else n.remove("imageLink");
        for (String k : LOCAL_LIFE) if (vo.has(k)) n.add(k, vo.get(k));   // a 供求信息 article's contact and place
        n.add("release", vo);
        long id = Store.num(n, "id", 0);
        return Http.state(0, "", Http.obj("infoId", id, "styleNum", Store.num(vo, "styleNum", 0),
                "previewUrl", "http://" + DETAIL_NEW + "/phone/loadInfo.vhtm?infoId=" + id));
    }

    /** The user's own article as it was written (ReleaseInfoVo), to edit it again. */
    private Object getPost(Http.Req r) {
        String user = userName(r);
        if (user == null) return Http.state(1, "请先登录", null);
        JsonObject n = article(r);
        if (n == null || !user.equals(Store.str(n, "userName")) || !n.has("release")) return Http.state(1, "资讯不存在", null);
        JsonObject vo = n.getAsJsonObject("release").deepCopy();
        vo.addProperty("infoId", Store.str(n, "id"));
        vo.addProperty("kqName", Store.str(n, "areaName"));
        return Http.state(0, "", vo);
    }

    // ---------------------------------------------------------------- home grid settings

    private Object getHomeSetting(Http.Req r) {
        String user = userName(r);
        if (user == null) return Http.state(1, "请先登录", null);
        JsonObject row = store.find("homeSettings", "userName", user);
        JsonObject res = new JsonObject();
        res.addProperty("ifInit", row != null);
        // each entry carries the user's name: the app keeps the rows in its database and selects them by it
        JsonArray settings = new JsonArray();
        for (JsonElement e : row == null ? new JsonArray() : row.getAsJsonArray("settings")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("userName", user);
            settings.add(s);
        }
        res.add("userHomeSettings", settings);
        return Http.state(0, "", res);
    }

    /** Keeps the user's grid: the name and feature code of each entry, in order. */
    private Object saveHomeSetting(Http.Req r) {
        String user = userName(r);
        if (user == null) return Http.state(1, "请先登录", null);
        String json = r.p("settingJson");
        if (json == null) return Http.state(1, "缺少设置", null);
        JsonArray in;
        try {
            in = JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            return Http.state(1, "设置格式错误", null);
        }
        JsonArray settings = new JsonArray();
        for (JsonElement e : in) {
            JsonObject s = e.getAsJsonObject();
            settings.add(Http.obj("name", Store.str(s, "name"), "itemTypes", Store.num(s, "itemTypes", 0)));
        }
        store.remove("homeSettings", o -> user.equals(Store.str(o, "userName")));
        store.insert("homeSettings", Http.obj("userName", user, "settings", settings));
        return Http.state(0, "保存成功", settings.size());
    }
}
