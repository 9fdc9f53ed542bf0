// Stand-in server for local runs and tests (stubs/server): routes of part "core" — start, login
// (password, SMS, third party; binding a third-party account, QQ's graph.qq.com/oauth2.0/me), captchas and
// SMS codes, registration, password reset and change, real-name certification (ID-card pictures, the liveness
// service), areas and location, the San-nong menu's area pages, treasure points, version check and the package
// download, PC login by a scanned code, the exchange page, the sign-on jump (/jump.do) and the terminal's admin
// home (with its position, saveAddress.vhtm, and 完善资料's jumpPerfect.vhtm), pictures shared in from other apps, the share card's fixed picture, the chat route lookup, and the socket login.
// Helpers here (userOf, ticketUserVo, userInfo, areaEntity...) are meant for the other parts' routes.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class CoreRoutes implements Server.Routes {

    static final Random RANDOM = new SecureRandom();
    static final long SMS_VALID_MS = 10 * 60 * 1000L;
    static final long PC_CODE_VALID_MS = 5 * 60 * 1000L;
    /** Uploaded files (shared pictures), by the name they are served under. */
    static final java.util.Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    static Store store;

    @Override
    public void register(Http http, Chat chat, Store s) {
        store = s;

        // ---------- LOGIN_HOST (sso.hubmedia.example) ----------
        http.add("/ssoJsonLogin.do", this::passwordLogin);
        http.add("/thirdPartyUidLogin.do", this::thirdPartyLogin);
        http.add("/bindingThirdParty.do", this::bindThirdParty);
        http.add("/cancelThirdParty.do", this::cancelThirdParty);
        // QQ's ids of an access token (the app asks after the ShareSDK stand-in's QQ sign-in)
        http.add("graph.qq.com/oauth2.0/me", this::qqMe);
        http.add("/phoneNumLogin.do", this::smsLogin);
        http.add("/testUserInfo.do", this::checkPhone);
        http.add("/spinCodeSet.do", this::spinCodeSet);
        http.add("/spinCodeImage.do", this::spinCodeImage);
        http.add("/sendIdentifyCode.do", this::sendIdentifyCode);
        http.add("/valCode.do", this::valCode);
        http.add("/sendIdentifyCodeMs2019.do", this::sendIdentifyCodeWithTextCaptcha);
        http.add("/phoneRegister.do", this::phoneRegister);
        // the login screen's 《用户协议》 (RegeistAgreeMentsActivity) and 《隐私政策》 (PrivatePolicyMentsActivity)
        http.add("sso.app.example/mobile_agreements.html", r -> Http.Res.text(200, "text/html;charset=UTF-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><h3>用户协议</h3>"
                        + "<p>注册即表示您同意遵守本平台的服务规则，并对账号下的一切行为负责。</p></body></html>"));
        http.add("sso.portal.example/privatePolicy.html", r -> Http.Res.text(200, "text/html;charset=UTF-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body><h3>隐私政策</h3>"
                        + "<p>我们仅为提供服务收集必要的信息，未经您同意不会向第三方提供。</p></body></html>"));
        http.add("/phoneRegsiterAction.do", this::registerAction);
        http.add("/phoneRetrievePassword.do", this::retrievePassword);
        http.add("/savePasswordByPhoneNum.do", this::savePasswordByPhone);
        http.add("/certification/iPhoneRegister.do", this::certificationPhone);
        http.add("/certification/upload.do", this::certificationUpload);
        http.add("/certification/addActionAndLogin.do", this::certify);
        http.addPrefix("/certification/file/", this::certificationFile);
        // RN_HOST: the real-name liveness service
        http.add("/v1/fdrService/checkLiveness", this::checkLiveness);
        http.add("/changePasswordMoblieAction.do", this::changePassword);
        http.add("/treasure/explore.do", this::treasureExplore);
        http.add("/integral/get.do", this::integral);
        http.add("/getUserDividendFee.do", this::dividendTotal);
        http.add("/getUserDividends.do", this::dividends);
        http.addPrefix("/head_pic/", r -> png(Images.solid(r.path, 96)));
        // PC login by a scanned code (ScanCodeActivity; the code's URL: /mobile/scanQRCode.do?k=KEY, table pcLoginCodes)
        http.add("/mobile/scanQRCodeSuccess.do", r -> pcLoginStep(r, "new", "scanned"));
        http.add("/mobile/qrCodeAuthorize.do", r -> pcLoginStep(r, "scanned", "authorised"));
        http.add("/mobile/qrCodeloginFail.do", r -> pcLoginStep(r, "scanned", "refused"));
        // test path: POST /__test/core/pcLoginCode -> {k, url}: a code the PC's login page shows
        http.add("/__test/core/pcLoginCode", r -> {
            String k = UUID.randomUUID().toString().replace("-", "");
            store.insert("pcLoginCodes", Http.obj("k", k, "state", "new", "created", System.currentTimeMillis()));
            return Http.obj("k", k, "url", "http://sso.hubmedia.example/mobile/scanQRCode.do?k=" + k);
        });
        // the exchange page (ExchangeActivity's WebView): the user's points; its form applies (table exchangeApplications)
        http.add("/applyExchang.do", this::applyExchange);
        // the single sign-on jump (UrlTools.getTotalPathURL / getTotalAppPathURL, loaded by PushCloudDetailActivity and
        // ChciSearchActivity): ticketKey and the target url; a page that forwards to the target with the ticket as SSOID
        http.add("/jump.do", this::jump);
        // the terminal's mobile admin home (CHCI_MOBILE_ADMIN_HOST2 + /main/index.vhtm, reached through /jump.do)
        http.add("m.admin.farmportal.example/main/index.vhtm", this::terminalAdminHome);
        // the terminal's position picked from that page (PushCloudDetailActivity: type 2 marked, SelectLocationActivity:
        // type 1 perfected): kqLayer (an area) and coordinate "lng,lat", kept on the user's row (siteKqLayer, siteCoordinate)
        http.add("m.admin.farmportal.example/phone/saveAddress.vhtm", r -> {
            JsonObject u = userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            String[] c = String.valueOf(r.p("coordinate")).split(",");
            if (area(r.p("kqLayer")) == null || c.length != 2 || parseDouble(c[0]) == null || parseDouble(c[1]) == null) return Http.state(1, "位置有误", null);
            u.addProperty("siteKqLayer", r.p("kqLayer"));
            u.addProperty("siteCoordinate", r.p("coordinate"));
            return Http.state(0, "位置已保存", null);
        });
        // 完善资料's next page (PushCloudDetailActivity.upH5Message, after the picker kept the place): the site's values it
        // is handed and the place saveAddress kept; its user is the ticket's, else the one the admin home was opened for
        http.add("m.admin.farmportal.example/perfect/jumpPerfect.vhtm", this::jumpPerfect);

        // ---------- MALL_HOST: the industry tree (SelectIndustryActivity, SearchIndustryActivity) ----------
        http.add("/productCategory/listFirstCategory", r -> industryList(""));
        http.add("/productCategory/listCategory", r -> industryList(r.p("cateLayer") == null ? "" : r.p("cateLayer")));
        http.add("/v3/productCategory/search", this::industrySearch);

        // ---------- AREA_HOST (api.msgcloud.example) ----------
        http.add("/virtualHost/areaHost.do", this::areaHost);
        http.add("/locationGroup.do", this::locationGroup);
        // the area at a position as HmCAddressVo {kqBean: {kqlayer, kqname}, address} (SelectLocationActivity, the collect screens)
        http.add("/getCurrentOnlyByPosition.do", r -> {
            JsonObject found = (JsonObject) locationGroup(r);
            JsonObject a = found.getAsJsonObject("resInfo");
            if (a == null) return found;
            return Http.state(0, "", Http.obj("kqBean", Http.obj("kqlayer", Store.str(a, "layer"), "kqname", Store.str(a, "name")), "address", Store.str(a, "path")));
        });
        http.add("/searchArea.do", this::searchArea);
        // the San-nong menu's tiles (SanNongMainActivity1 -> SannongDetailActivity's WebView): plain pages of the area
        // whose domain the URL names, rural.portal.example/DOMAIN_TILE.vhtm and the area's own site DOMAIN.area.example/
        http.addPrefix("rural.portal.example/", this::sanNongPage);
        for (JsonObject a : store.where("areas", o -> o.has("domain"))) {
            http.addPrefix(Store.str(a, "domain") + ".area.example/", r -> areaSite(r.host.substring(0, r.host.indexOf('.'))));
        }

        // ---------- IM_ADMIN_HOST, OA_HOST, DOWN_HOST, chat route ----------
        http.add("/active/device.do", this::deviceActivation);
        http.add("/oa_user/get.do", this::oaUser);
        http.add("/app/hudieyun/android_version.xml", this::versionXml);
        // test path: POST /__test/core/appVersion version=<v> [description=..]  -> the newest version the XML above tells
        http.add("/__test/core/appVersion", r -> {
            JsonObject v = store.setting("appVersion").getAsJsonObject();
            if (r.p("version") != null) v.addProperty("version", r.p("version"));
            if (r.p("description") != null) v.addProperty("description", r.p("description"));
            return v;
        });
        http.add("/app/code_android.png", r -> png(Images.solid("app download", 240)));   // DownLoadCodeActivity's invite QR
        http.add("img.example/images/logo.gif", r -> png(Images.solid("logo", 96)));   // the share card's fixed picture (ShareModelUtils)
        // the package of the announced version (appVersion.url), resumable from a Range offset
        http.add("/apk/download.do", this::apkDownload);
        // a picture shared in from another app (LoadingActivity), kept and served at /share_pic/NAME (table sharePictures)
        http.add("im.msgcloud.example/share.do", this::sharePicture);
        http.addPrefix("im.msgcloud.example/share_pic/", r -> {
            byte[] data = files.get(r.path.substring(r.path.lastIndexOf('/') + 1));
            return data == null ? Http.Res.text(404, "text/plain", "no such file") : Http.Res.of(200, "image/jpeg", data);
        });
        http.add("/validateServer", r -> Http.obj("address", Server.chatHost, "port", Server.chatPort));
        // test path: POST /__test/core/areaNotice to, title, contend, linkUrl -> an area notice (SystemAreaNotice with a link,
        // opened by SystemNoticeActivity through SystemNoticeUrlTools); kept in systemNotices, listed by
        // HMT system_notice/list.do under "systemAreaNotice"
        http.add("/__test/core/areaNotice", r -> {
            if (r.p("to") == null || user(r.p("to")) == null) return Http.state(1, "no such user", null);
            long id = store.nextId();
            JsonObject notice = Http.obj("type", "MESSAGE_SYSTEM_AREA_NOTICE", "id", id, "uuid", UUID.randomUUID().toString(),
                    "username", "system", "time", Server.dateTime(new Date()), "title", r.p("title"), "contend", r.p("contend"),
                    "linkUrl", r.p("linkUrl"));
            JsonObject row = Http.obj("id", id, "to", r.p("to"), "kind", "systemAreaNotice");
            row.add("notice", notice);
            store.insert("systemNotices", row);
            return Http.obj("id", id);   // not pushed: the app's notifier shows only plain notices (MESSAGE_SYSTEM_NOTICE)
        });

        // ---------- chat socket: login ----------
        chat.on("loginAction.loginByTickKey", (c, call, p) -> socketTicketLogin(chat, c, Store.str(call, "ticketKey"), false));
        chat.on("loginAction.reconnect", (c, call, p) -> socketTicketLogin(chat, c, Store.str(call, "ticketKey"), true));
        chat.on("loginAction.login", (c, call, p) -> {
            JsonObject u = checkPassword(arg(p, 0), arg(p, 1));
            if (u == null || isLoggedOff(u)) {
                c.send("LoginProcessor", isLoggedOff(u) ? "loginUserLogOffError" : "loginUserOrPasswordError", new String[0]);
                return;
            }
            socketLoginDone(chat, c, u, newTicket(u, "socket"), false);
        });
        chat.on("loginAction.loginByThirdParty", (c, call, p) -> {
            JsonObject u = userByThirdParty(arg(p, 0), arg(p, 1));
            if (u == null) {
                c.send("LoginProcessor", "thirdPartyNoUserError", new String[0]);
                return;
            }
            socketLoginDone(chat, c, u, newTicket(u, "socket-third"), false);
        });
        Chat.Handler logout = (c, call, p) -> {
            String t = c.ticketKey != null ? c.ticketKey : Store.str(call, "ticketKey");
            if (t != null) store.remove("tickets", o -> t.equals(Store.str(o, "ticket")));
            if (c.user != null) chat.online.remove(c.user, c);
            Server.log("  logout " + c.user + " (ticket dropped)");
            c.user = null;
            c.ticketKey = null;
        };
        chat.on("loginAction.logout", logout);
        chat.on("userAction.logout", logout);
        chat.on("heartBeatAction.heartBeat", (c, call, p) -> { });
    }

    // ======================================================================================
    // users and tickets (shared helpers)
    // ======================================================================================

    /** The user the request's ticket (SSOID) belongs to, or null. */
    static JsonObject userOf(Http.Req r) {
        return userByTicket(r.ticket());
    }

    static JsonObject userByTicket(String ticket) {
        if (ticket == null) return null;
        JsonObject t = store.find("tickets", "ticket", ticket);
        return t == null ? null : store.find("users", "name", Store.str(t, "user"));
    }

    static JsonObject user(String name) {
        return store.find("users", "name", name);
    }

    static JsonObject userByPhone(String phone) {
        return store.find("users", "mobilephone", phone);
    }

    static String newTicket(JsonObject u, String via) {
        String ticket = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        store.insert("tickets", Http.obj("ticket", ticket, "user", Store.str(u, "name"), "via", via,
                "created", Server.dateTime(new Date())));
        return ticket;
    }

    static JsonObject checkPassword(String nameOrPhone, String password) {
        if (nameOrPhone == null || password == null) return null;
        JsonObject u = user(nameOrPhone);
        if (u == null) u = userByPhone(nameOrPhone);
        if (u == null || !password.equals(Store.str(u, "password"))) return null;
        return u;
    }

    static boolean isLoggedOff(JsonObject u) {
        return u != null && "logoff".equalsIgnoreCase(Store.str(u, "status"));
    }

    static JsonObject userByThirdParty(String uid, String thirdParty) {
        if (uid == null || thirdParty == null) return null;
        for (JsonObject u : store.where("users", x -> x.has("third"))) {
            JsonObject third = u.getAsJsonObject("third");
            for (String k : third.keySet()) {
                if (platformKey(k).equals(platformKey(thirdParty)) && uid.equals(Store.str(third, k))) return u;
            }
        }
        return null;
    }

    /** One key for a platform's two names: ShareSDK's (Wechat, SinaWeibo) at login, the app's (WeChat, Sina) at binding. */
    static String platformKey(String platform) {
        return platform.toLowerCase(java.util.Locale.ROOT).replace("weibo", "");
    }

    /** The SSO user (common.entity.User) of a stored user. */
    static JsonObject ssoUser(JsonObject u) {
        JsonObject o = new JsonObject();
        o.add("id", u.get("id"));
        o.addProperty("name", Store.str(u, "name"));
        o.addProperty("nickname", Store.str(u, "nickname"));
        o.addProperty("headpic", Store.str(u, "headpic"));
        o.addProperty("sex", (byte) Store.num(u, "sex", 1));
        o.addProperty("signature", Store.str(u, "signature"));
        o.addProperty("kqlayer", Store.str(u, "kqlayer"));
        o.addProperty("kqName", areaName(Store.str(u, "kqlayer")));
        o.addProperty("layermodify", Store.num(u, "layermodify", 0));
        if (Store.str(u, "paypassword") != null) o.addProperty("paypassword", Store.str(u, "paypassword"));
        if (u.has("age")) o.add("age", u.get("age"));
        o.addProperty("email", Store.str(u, "email"));
        o.addProperty("mobilephone", Store.str(u, "mobilephone"));
        o.addProperty("validatestatus", Store.str(u, "validatestatus"));
        JsonArray ids = new JsonArray();
        if (u.has("identifys")) for (JsonElement e : u.getAsJsonArray("identifys")) ids.add(Http.obj("identify", e.getAsString()));
        o.add("userIdentifys", ids);
        o.add("shieldList", shieldList(u));
        return o;
    }

    static JsonArray shieldList(JsonObject u) {
        return u.has("shieldList") ? u.getAsJsonArray("shieldList") : new JsonArray();
    }

    /** The IM user (hmt.domain.UserInfo) of a stored user. */
    static JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        String layer = Store.str(u, "kqlayer");
        o.add("id", u.get("id"));
        o.addProperty("userid", Store.str(u, "name"));
        o.addProperty("nickname", Store.str(u, "nickname"));
        o.addProperty("realname", Store.str(u, "name"));
        o.addProperty("headpic", Store.str(u, "headpic"));
        o.addProperty("sex", Store.num(u, "sex", 1) == 0 ? "男" : "女");
        o.addProperty("telephone", Store.str(u, "mobilephone"));
        o.addProperty("email", Store.str(u, "email"));
        o.addProperty("areaLayer", layer);
        o.addProperty("areaName", areaName(layer));
        o.addProperty("deptname", layer);
        o.addProperty("remark", Store.str(u, "signature") == null ? "" : Store.str(u, "signature"));
        if (Store.str(u, "paypassword") != null) o.addProperty("payPassword", Store.str(u, "paypassword"));
        if (u.has("age")) o.add("age", u.get("age"));
        o.addProperty("layermodify", Store.num(u, "layermodify", 0));
        o.addProperty("joinday", Store.str(u, "registerDate"));
        o.addProperty("validatestatus", Store.str(u, "validatestatus"));
        if (u.has("position")) o.add("position", u.get("position"));
        if (u.has("birthday")) o.add("birthday", u.get("birthday"));
        o.add("identifys", u.has("identifys") ? u.get("identifys") : new JsonArray());
        if (layer != null) o.add("areaCrowd", Http.obj("arealayer", layer, "aeraname", areaName(layer)));
        return o;
    }

    /** The TicketUserVo that ssoJsonLogin.do and the other HTTP logins answer. */
    static JsonObject ticketUserVo(JsonObject u, String ticket) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("msgCode", "SUCCESS");
        o.addProperty("userName", Store.str(u, "name"));
        o.addProperty("mobilePhone", Store.str(u, "mobilephone"));
        o.addProperty("kqName", areaName(Store.str(u, "kqlayer")));
        o.addProperty("registerDate", Store.str(u, "registerDate"));
        o.add("user", ssoUser(u));
        o.add("ticketVo", Http.obj("ticketEncryptKey", ticket, "userName", Store.str(u, "name"),
                "createTime", Server.dateTime(new Date())));
        return o;
    }

    static JsonObject loginError(String msgCode, JsonObject u, String triedName) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("msgCode", msgCode);
        String name = u != null ? Store.str(u, "name") : triedName;
        if (name != null) o.addProperty("userName", name);
        if (u != null && Store.str(u, "mobilephone") != null) o.addProperty("mobilePhone", Store.str(u, "mobilephone"));
        return o;
    }

    /** Checks a stored account before handing out a ticket: logged off, or not yet certified. */
    static JsonObject loginAnswer(JsonObject u, String via) {
        if (isLoggedOff(u)) return loginError("USERNAME_LOG_OFF", u, null);
        if (!Store.bool(u, "certified", true)) return loginError("USER_NO_CERTIFICATION", u, null);
        return ticketUserVo(u, newTicket(u, via));
    }

    // ======================================================================================
    // HTTP logins
    // ======================================================================================

    private Object passwordLogin(Http.Req r) {
        String name = r.p("username", "userName", "name");
        JsonObject u = checkPassword(name, r.p("password"));
        if (u == null) return loginError("USERNAME_OR_PASSWORD_WRONG", null, name);
        return loginAnswer(u, "password");
    }

    private Object thirdPartyLogin(Http.Req r) {
        JsonObject u = userByThirdParty(r.p("uid"), r.p("thirdParty"));
        if (u == null) return loginError("THIRD_PARTY_NO_USER", null, null);
        return loginAnswer(u, "third:" + r.p("thirdParty"));
    }

    /**
     * bindingThirdParty.do (uid, thirdParty, userId): binds the platform's account to the user (users.third:
     * platform -> uid), so thirdPartyUidLogin.do finds the user; refused when another user holds that account.
     */
    private Object bindThirdParty(Http.Req r) {
        String uid = r.p("uid"), platform = r.p("thirdParty");
        JsonObject u = user(r.p("userId"));
        if (u == null) return Http.state(1, "用户不存在", null);
        if (uid == null || uid.isEmpty() || platform == null) return Http.state(1, "缺少第三方帐号", null);
        synchronized (store) {
            JsonObject holder = userByThirdParty(uid, platform);
            if (holder != null && holder != u) return Http.state(1, "该帐号已绑定其他用户", null);
            if (!u.has("third")) u.add("third", new JsonObject());
            u.getAsJsonObject("third").addProperty(platform, uid);
        }
        return Http.state(0, "绑定成功", null);
    }

    /** cancelThirdParty.do (thirdParty, uid): removes that binding from the user holding it. */
    private Object cancelThirdParty(Http.Req r) {
        synchronized (store) {
            JsonObject u = userByThirdParty(r.p("uid"), r.p("thirdParty"));
            if (u == null) return Http.state(1, "该帐号未绑定", null);
            JsonObject third = u.getAsJsonObject("third");
            for (String k : third.keySet().toArray(new String[0])) {
                if (platformKey(k).equals(platformKey(r.p("thirdParty")))) third.remove(k);
            }
        }
        return Http.state(0, "解绑成功", null);
    }

    /**
     * graph.qq.com/oauth2.0/me (access_token, unionid=1): the openid (and unionid when asked) of the token, computed
     * from it, in QQ's JSONP text; an empty token gets QQ's error.
     */
    private Object qqMe(Http.Req r) {
        String token = r.p("access_token");
        String body = token == null || token.isEmpty()
                ? "{\"error\":100016,\"error_description\":\"access token check failed\"}"
                : "{\"client_id\":\"stand-in\",\"openid\":\"" + sha256("openid:" + token, 32).toUpperCase() + "\""
                        + ("1".equals(r.p("unionid")) ? ",\"unionid\":\"UID_" + sha256("unionid:" + token, 28).toUpperCase() + "\"" : "") + "}";
        return Http.Res.text(200, "text/plain;charset=UTF-8", "callback( " + body + " );\n");
    }

    /** Hex SHA-256 of the text, cut to that many digits. */
    static String sha256(String text, int digits) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, digits);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object smsLogin(Http.Req r) {
        String phone = r.p("phoneNumber", "mobilephone", "phone");
        JsonObject u = userByPhone(phone);
        if (u == null) return loginError("PHONE_NOT_REGISTERED", null, phone);
        if (!useSmsCode(phone, r.p("identifyCode", "code"))) return loginError("IDENTIFY_CODE_WRONG", u, null);
        return loginAnswer(u, "sms");
    }

    // ======================================================================================
    // phone check, captchas, SMS codes
    // ======================================================================================

    /** RegegistEntity: result true when the number is still free, with the message for either case. */
    private Object checkPhone(Http.Req r) {
        String phone = r.p("username", "phoneNumber");
        JsonObject u = phone == null ? null : userByPhone(phone);
        if (u == null && phone != null) u = user(phone);
        JsonObject o = new JsonObject();
        o.addProperty("result", u == null);
        o.addProperty("validResult", u == null ? "该手机号未注册" : "该手机号已注册");
        if (u != null) o.addProperty("userName", Store.str(u, "name"));
        return o;
    }

    /** Four arrow tiles, each turned by a random number of quarter turns; the code is the taps that set each upright. */
    private Object spinCodeSet(Http.Req r) {
        int[] quarters = new int[4];
        boolean allUp = true;
        while (allUp) {
            for (int i = 0; i < 4; i++) {
                quarters[i] = RANDOM.nextInt(4);
                if (quarters[i] != 0) allUp = false;
            }
        }
        StringBuilder answer = new StringBuilder();
        JsonArray images = new JsonArray();
        String id = UUID.randomUUID().toString().replace("-", "");
        for (int i = 0; i < 4; i++) {
            answer.append((4 - quarters[i]) % 4);
            images.add("/spinCodeImage.do?id=" + id + "&i=" + i);
        }
        JsonArray q = new JsonArray();
        for (int x : quarters) q.add(x);
        store.insert("captchas", Http.obj("kind", "spin", "captchaId", id, "quarters", q, "answer", answer.toString(),
                "session", r.session.id, "created", System.currentTimeMillis()));
        r.session.put("spin", id);
        return Http.state(0, "", Http.obj("imageCodes", images));
    }

    private Object spinCodeImage(Http.Req r) {
        JsonObject c = store.find("captchas", "captchaId", r.p("id"));
        int i = (int) Math.max(0, Math.min(3, parseLong(r.p("i"), 0)));
        if (c == null) return Http.Res.text(404, "text/plain;charset=UTF-8", "no such captcha");
        return png(Images.arrow(c.getAsJsonArray("quarters").get(i).getAsInt(), 120));
    }

    /** Checks the arrow code of this session, then sends an SMS code to the number. */
    private Object sendIdentifyCode(Http.Req r) {
        String phone = r.p("phoneNumber");
        String id = r.session.get("spin");
        JsonObject c = id == null ? null : store.find("captchas", "captchaId", id);
        if (c == null) return Http.obj("result", 0, "resultInfo", "请先获取图片验证码");
        r.session.put("spin", null);
        store.remove("captchas", o -> id.equals(Store.str(o, "captchaId")));
        if (!Store.str(c, "answer").equals(r.p("code"))) return Http.obj("result", 0, "resultInfo", "图片验证码错误，请重新验证");
        if (!isPhone(phone)) return Http.obj("result", 0, "resultInfo", "手机号码格式不正确");
        sendSms(phone);
        return Http.obj("result", 1, "resultInfo", "验证码已发送");
    }

    /** A four-character picture code kept in the session. */
    private Object valCode(Http.Req r) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        r.session.put("valCode", sb.toString());
        store.insert("captchas", Http.obj("kind", "text", "answer", sb.toString(), "session", r.session.id,
                "created", System.currentTimeMillis()));
        return png(Images.text(sb.toString(), 120, 48));
    }

    private Object sendIdentifyCodeWithTextCaptcha(Http.Req r) {
        String expected = r.session.get("valCode");
        String code = r.p("code");
        r.session.put("valCode", null);
        if (expected == null || code == null || !expected.equalsIgnoreCase(code.trim())) {
            return Http.obj("result", 0, "resultInfo", "图形验证码错误");
        }
        String phone = r.p("phoneNumber");
        if (!isPhone(phone)) return Http.obj("result", 0, "resultInfo", "手机号码格式不正确");
        sendSms(phone);
        return Http.obj("result", 1, "resultInfo", "验证码已发送");
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** "Sends" a six-digit code: stored for the number and printed; tests read it at /__test/sms. */
    static String sendSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.insert("smsCodes", Http.obj("phone", phone, "code", code, "created", System.currentTimeMillis(), "used", false));
        Server.log("  SMS to " + phone + ": code " + code);
        return code;
    }

    /** True when code is the newest unused code sent to phone within ten minutes; it is then used up. */
    static boolean useSmsCode(String phone, String code) {
        if (phone == null || code == null) return false;
        List<JsonObject> codes = store.where("smsCodes", o -> phone.equals(Store.str(o, "phone")));
        if (codes.isEmpty()) return false;
        JsonObject last = codes.get(codes.size() - 1);
        boolean ok = !Store.bool(last, "used", false) && code.trim().equals(Store.str(last, "code"))
                && System.currentTimeMillis() - Store.num(last, "created", 0) < SMS_VALID_MS;
        if (ok) last.addProperty("used", true);
        return ok;
    }

    // ======================================================================================
    // registration, password reset, password change, certification
    // ======================================================================================

    private Object phoneRegister(Http.Req r) {
        String phone = r.p("phoneNumber");
        if (userByPhone(phone) != null) return regResult(false, "该手机号已注册", null);
        if (!useSmsCode(phone, r.p("identifyCode"))) return regResult(false, "验证码错误或已失效", null);
        r.session.put("registerPhone", phone);
        store.insert("verifiedPhones", Http.obj("phone", phone, "purpose", "register", "created", System.currentTimeMillis()));
        return regResult(true, "验证成功", null);
    }

    /** RegeistResultEntity: success, or errorInfo USER_EXSITS / PHONE_NOT_VERIFIED / PHONE_EXSITS / AREA_INVALID / INFO_INVALID. */
    private Object registerAction(Http.Req r) {
        String name = r.p("name"), pwd = r.p("password"), layer = r.p("kqlayer"), phone = r.p("mobilephone");
        if (name == null || pwd == null || layer == null) return Http.obj("success", false, "errorInfo", "INFO_INVALID");
        if (user(name) != null) return Http.obj("success", false, "errorInfo", "USER_EXSITS");
        if (phone != null && !phone.isEmpty()) {
            if (userByPhone(phone) != null) return Http.obj("success", false, "errorInfo", "PHONE_EXSITS");
            boolean verified = phone.equals(r.session.get("registerPhone"))
                    || !store.where("verifiedPhones", o -> phone.equals(Store.str(o, "phone"))
                    && System.currentTimeMillis() - Store.num(o, "created", 0) < 30 * 60 * 1000L).isEmpty();
            if (!verified) return Http.obj("success", false, "errorInfo", "PHONE_NOT_VERIFIED");
        }
        if (area(layer) == null) return Http.obj("success", false, "errorInfo", "AREA_INVALID");
        JsonObject u = new JsonObject();
        u.addProperty("id", store.nextId());
        u.addProperty("name", name);
        u.addProperty("password", pwd);
        u.addProperty("nickname", r.p("nickname") != null ? r.p("nickname") : name);
        u.addProperty("headpic", r.p("headpic") != null ? r.p("headpic") : "/head_pic/default_head_pic2.gif");
        u.addProperty("sex", 1);
        u.addProperty("kqlayer", layer);
        if (phone != null && !phone.isEmpty()) u.addProperty("mobilephone", phone);
        u.addProperty("registerDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        u.addProperty("validatestatus", phone != null && !phone.isEmpty() ? "ONLY_VALIDATE_MOBLIEPHONE" : null);
        u.addProperty("status", "normal");
        store.insert("users", u);
        r.session.put("registerPhone", null);
        store.remove("verifiedPhones", o -> phone != null && phone.equals(Store.str(o, "phone")));
        return Http.obj("success", true, "userName", name);
    }

    private Object retrievePassword(Http.Req r) {
        String phone = r.p("phoneNumber");
        JsonObject u = userByPhone(phone);
        if (u == null) return regResult(false, "该手机号未注册", null);
        if (!useSmsCode(phone, r.p("identifyCode"))) return regResult(false, "验证码错误或已失效", null);
        r.session.put("resetUser", Store.str(u, "name"));
        return regResult(true, "验证成功", Store.str(u, "name"));
    }

    /** SeekPasswordEntity: sets the password of the user this session verified through phoneRetrievePassword.do. */
    private Object savePasswordByPhone(Http.Req r) {
        String name = r.session.get("resetUser");
        JsonObject u = name == null ? null : user(name);
        if (u == null) return Http.obj("success", false, "errorInfo", "请先验证手机号");
        String pwd = r.p("newPassword");
        if (pwd == null || pwd.isEmpty()) return Http.obj("success", false, "errorInfo", "密码不能为空");
        u.addProperty("password", pwd);
        r.session.put("resetUser", null);
        return Http.obj("success", true);
    }

    private Object certificationPhone(Http.Req r) {
        String phone = r.p("phoneNumber");
        JsonObject u = user(r.p("userName"));
        if (u == null) return regResult(false, "用户不存在", null);
        JsonObject other = userByPhone(phone);
        if (other != null && other != u) return regResult(false, "该手机号已绑定其他帐号", null);
        if (!useSmsCode(phone, r.p("identifyCode"))) return regResult(false, "验证码错误或已失效", null);
        u.addProperty("mobilephone", phone);
        u.addProperty("validatestatus", "ONLY_VALIDATE_MOBLIEPHONE");
        return regResult(true, "验证成功", Store.str(u, "name"));
    }

    /** Uploaded ID-card pictures by id (row in certificationFiles). */
    private final java.util.Map<Long, byte[]> certificationFiles = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * certification/upload.do (multipart fileId): an ID-card picture of the real-name form. Keeps the file, served at
     * /certification/file/ID; answers UpFileVo {fileUrl}. The uploader may not be certified yet, so no ticket is needed.
     * The stand-in reads the card as a reader of ID cards would, from a grid it can read in place of printed text (see idCard):
     * the row keeps the card's name and number where the picture carries them.
     */
    private Object certificationUpload(Http.Req r) {
        Http.Part part = r.files.get("fileId");
        if (part == null || part.data.length == 0) return Http.state(1, "没有文件", null);
        long id = store.nextId();
        certificationFiles.put(id, part.data);
        String url = r.origin() + "/certification/file/" + id;
        JsonObject u = userOf(r);
        String[] card = idCard(part.data);
        store.insert("certificationFiles", Http.obj("id", id, "user", u == null ? null : Store.str(u, "name"),
                "fileName", part.fileName, "size", part.data.length, "url", url,
                "cardName", card == null ? null : card[0], "cardIdNum", card == null ? null : card[1]));
        return Http.state(0, "上传成功", Http.obj("fileUrl", url));
    }

    private Object certificationFile(Http.Req r) {
        String id = r.path.substring("/certification/file/".length());
        byte[] data = id.matches("\\d+") ? certificationFiles.get(Long.parseLong(id)) : null;
        return data == null ? Http.Res.text(404, "text/plain", "no such file") : Http.Res.of(200, "application/octet-stream", data);
    }

    /**
     * The name and ID number on an ID-card picture, or null: the picture is read as a 16 x 16 grid of cells over its whole
     * area, row by row, a dark cell a 1 bit; the bytes are a length, then that many bytes of UTF-8 "name\nnumber".
     */
    static String[] idCard(byte[] picture) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
            if (img == null) return null;
            byte[] bytes = new byte[32];
            for (int cell = 0; cell < 256; cell++) {
                int rgb = img.getRGB((2 * (cell % 16) + 1) * img.getWidth() / 32, (2 * (cell / 16) + 1) * img.getHeight() / 32);
                int light = ((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff);
                if (light < 384) bytes[cell / 8] |= (byte) (0x80 >> (cell % 8));
            }
            int n = bytes[0] & 0xff;
            if (n == 0 || n > 31) return null;
            String[] text = new String(bytes, 1, n, java.nio.charset.StandardCharsets.UTF_8).split("\n");
            return text.length == 2 ? text : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * RN_HOST /v1/fdrService/checkLiveness (video_uri, uuid = the user's name, name, phone, id_card): the face-verification
     * service. No stand-in receives RTMP pushes (the app's streaming view pushes nothing); the stand-in answers liveness
     * "yes" when the name and number are those of an ID card uploaded through /certification/upload.do (by this user,
     * where the upload named one), else "no". Kept in livenessChecks.
     */
    private Object checkLiveness(Http.Req r) {
        long start = System.currentTimeMillis();
        if (r.p("video_uri") == null || r.p("name") == null || r.p("id_card") == null) return Http.state(1, "参数错误", null);
        String liveness = store.where("certificationFiles", o -> r.p("name").equals(Store.str(o, "cardName"))
                && r.p("id_card").equals(Store.str(o, "cardIdNum"))
                && (Store.str(o, "user") == null || Store.str(o, "user").equals(r.p("uuid")))).isEmpty() ? "no" : "yes";
        store.insert("livenessChecks", Http.obj("video_uri", r.p("video_uri"), "uuid", r.p("uuid"), "name", r.p("name"),
                "phone", r.p("phone"), "id_card", r.p("id_card"), "liveness", liveness));
        return Http.state(0, "", Http.obj("liveness", liveness, "speed_time", String.valueOf(System.currentTimeMillis() - start)));
    }

    /**
     * certification/addActionAndLogin.do (userName, password | uid, thirdParty, name, identityCard, frontIdCardUrl,
     * backIdCardUrl, ...): after a passed liveness check of that user with that name and number, the user is certified
     * (certified, realName, idNum) and gets a ticket: ApiResponse {resInfo: TicketUserVo}.
     */
    private Object certify(Http.Req r) {
        JsonObject u = r.p("uid") != null && !r.p("uid").isEmpty() ? userByThirdParty(r.p("uid"), r.p("thirdParty"))
                : checkPassword(r.p("userName"), r.p("password"));
        if (u == null) return Http.state(1, "用户名或密码错误", null);
        String name = r.p("name"), idNum = r.p("identityCard");
        boolean passed = !store.where("livenessChecks", o -> Store.str(u, "name").equals(Store.str(o, "uuid"))
                && "yes".equals(Store.str(o, "liveness")) && String.valueOf(name).equals(Store.str(o, "name"))
                && String.valueOf(idNum).equals(Store.str(o, "id_card"))).isEmpty();
        if (!passed) return Http.state(1, "活体认证未通过", null);
        synchronized (store) {
            u.addProperty("certified", true);
            u.addProperty("realName", name);
            u.addProperty("idNum", idNum);
        }
        return Http.state(0, "认证成功", ticketUserVo(u, newTicket(u, "certification")));
    }

    private static JsonObject regResult(boolean result, String validResult, String userName) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("validResult", validResult);
        if (userName != null) o.addProperty("userName", userName);
        return o;
    }

    private Object changePassword(Http.Req r) {
        JsonObject u = userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String old = r.p("oldPassword");
        if (old != null && !old.equals(Store.str(u, "password"))) return Http.state(1, "原密码错误", null);
        String pwd = r.p("newPassword");
        if (pwd == null || pwd.isEmpty()) return Http.state(1, "新密码不能为空", null);
        u.addProperty("password", pwd);
        return Http.state(0, "修改成功", null);
    }

    // ======================================================================================
    // treasure points
    // ======================================================================================

    /** Each item gives its points once a day per user; the points go to the user's integral records. */
    private Object treasureExplore(Http.Req r) {
        JsonObject u = userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String item = r.p("itemUnique");
        String user = Store.str(u, "name");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String source = "explore:" + item;
        if (!store.where("integralRecords", o -> user.equals(Store.str(o, "user")) && source.equals(Store.str(o, "source"))
                && today.equals(Store.str(o, "date"))).isEmpty()) {
            return Http.state(1, "今天已经探索过了", null);
        }
        JsonElement setting = store.setting("treasurePoints");
        int points = setting == null ? 5 : setting.getAsInt();
        store.insert("integralRecords", Http.obj("user", user, "points", points, "source", source, "date", today,
                "time", Server.dateTime(new Date())));
        return Http.state(0, "探索成功", Http.obj("integral", points, "itemUnique", item));
    }

    /** Today's income in points (what came in today) and all-time points of the user, and their value in yuan (setting integralYuanPerPoint). */
    private Object integral(Http.Req r) {
        JsonObject u = userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String user = Store.str(u, "name");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long total = 0, todayPts = 0;
        for (JsonObject o : store.where("integralRecords", o -> user.equals(Store.str(o, "user")))) {
            long p = Store.num(o, "points", 0);
            total += p;
            if (p > 0 && today.equals(Store.str(o, "date"))) todayPts += p;
        }
        JsonElement rateSetting = store.setting("integralYuanPerPoint");
        double rate = rateSetting == null ? 0.01 : rateSetting.getAsDouble();
        JsonObject info = new JsonObject();
        info.addProperty("totalIntegral", total);
        info.addProperty("todayIntegral", todayPts);
        info.addProperty("totalMoney", String.format("%.2f", total * rate));
        info.addProperty("todayMoney", String.format("%.2f", todayPts * rate));
        return Http.state(0, "", Http.obj("integral", info));
    }

    // ======================================================================================
    // industries (table industries: layer, text; 2 characters a level)
    // ======================================================================================

    /** IndustryChildBean: layer, text, and path = the names of its ancestors ("餐饮-中餐"). */
    private static JsonObject industryBean(JsonObject row) {
        String layer = Store.str(row, "layer");
        StringBuilder path = new StringBuilder();
        for (int len = 2; len < layer.length(); len += 2) {
            JsonObject up = store.find("industries", "layer", layer.substring(0, len));
            path.append(path.length() == 0 ? "" : "-").append(up == null ? "" : Store.str(up, "text"));
        }
        return Http.obj("layer", layer, "text", Store.str(row, "text"), "path", path.toString(), "selected", false);
    }

    /** BaseResultList of the children of a layer ("" = the first level); empty below the last level. */
    private Object industryList(String parent) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.where("industries", o -> {
            String l = Store.str(o, "layer");
            return l.length() == parent.length() + 2 && l.startsWith(parent);
        })) {
            list.add(industryBean(row));
        }
        return Http.state(0, "", list);
    }

    /** BaseResultList of the last-level industries whose name or ancestors' names contain the key (path: ancestors and the hit, "餐饮-中餐-粤菜"). */
    private Object industrySearch(Http.Req r) {
        String key = r.p("key") == null ? "" : r.p("key").trim();
        JsonArray list = new JsonArray();
        if (!key.isEmpty()) {
            for (JsonObject row : store.where("industries", o -> true)) {
                JsonObject bean = industryBean(row);
                String layer = Store.str(row, "layer");
                boolean last = store.where("industries", o -> Store.str(o, "layer").length() == layer.length() + 2
                        && Store.str(o, "layer").startsWith(layer)).isEmpty();
                if (last && (Store.str(bean, "text").contains(key) || Store.str(bean, "path").contains(key))) {
                    // a hit's row shows its path only (SearchIndustryAdapter): the path ends with the hit's own name
                    String path = Store.str(bean, "path");
                    bean.addProperty("path", (path.isEmpty() ? "" : path + "-") + Store.str(bean, "text"));
                    list.add(bean);
                }
            }
        }
        return Http.state(0, "", list);
    }

    // ======================================================================================
    // dividends (ProfitActivity)
    // ======================================================================================

    /** TotalDividentEntity: the sum of the user's dividends (table userDividends). */
    private Object dividendTotal(Http.Req r) {
        JsonObject u = userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        double total = 0;
        for (JsonObject o : store.where("userDividends", o -> Store.str(u, "name").equals(Store.str(o, "user")))) {
            total += o.get("shareMoney").getAsDouble();
        }
        return Http.state(0, "", Http.obj("userFee", total));
    }

    /** UserDividendEntity: the user's dividends, newest first, a page of them (currentPage, pageSize), of one month if year and month are given. */
    private Object dividends(Http.Req r) {
        JsonObject u = userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String year = r.p("year"), month = r.p("month");
        List<JsonObject> rows = store.where("userDividends", o -> {
            if (!Store.str(u, "name").equals(Store.str(o, "user"))) return false;
            if (year == null || month == null) return true;
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(Store.num(o, "shareDate", 0));
            return String.valueOf(c.get(java.util.Calendar.YEAR)).equals(year)
                    && String.valueOf(c.get(java.util.Calendar.MONTH) + 1).equals(month);
        });
        rows.sort((a, b) -> Long.compare(Store.num(b, "shareDate", 0), Store.num(a, "shareDate", 0)));
        int size = (int) Math.max(1, parseLong(r.p("pageSize"), 15));
        int from = (int) Math.max(0, (parseLong(r.p("currentPage"), 1) - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            JsonObject o = rows.get(i);
            page.add(Http.obj("shareMoney", o.get("shareMoney"), "note", Store.str(o, "note"), "shareDate", o.get("shareDate")));
        }
        return Http.state(0, "", Http.obj("fsShareDetailDtos", page));
    }

    // ======================================================================================
    // areas and location
    // ======================================================================================

    static JsonObject area(String layer) {
        return layer == null ? null : store.find("areas", "layer", layer);
    }

    static String areaName(String layer) {
        JsonObject a = area(layer);
        return a == null ? null : Store.str(a, "name");
    }

    static List<JsonObject> children(String layer) {
        return store.where("areas", o -> {
            String l = Store.str(o, "layer");
            return l != null && l.length() == layer.length() + 2 && l.startsWith(layer);
        });
    }

    /** Names of the area and its ancestors, from the country down ("中国 北京市 ..."). */
    static String areaPath(String layer) {
        StringBuilder sb = new StringBuilder();
        for (int len = 8; len <= layer.length(); len += 2) {
            String n = areaName(layer.substring(0, len));
            if (n != null) sb.append(sb.length() == 0 ? "" : " ").append(n);
        }
        return sb.toString();
    }

    /** The names of the area's levels from the province down, "-" between ("北京市-北京市-东城区"), as the pickers split them. */
    static String levelPath(String layer) {
        StringBuilder path = new StringBuilder();
        for (int len = 10; layer != null && len <= layer.length(); len += 2) {
            String n = areaName(layer.substring(0, len));
            if (n != null) path.append(path.length() == 0 ? "" : "-").append(n);
        }
        return path.toString();
    }

    /**
     * AddressChildHost: layer, text, level, isLast, includeSub (-1: not picked), path (the names from the province down
     * to the area, "-" between: the area pickers split it into one label a level, the country shown apart), domain.
     */
    static JsonObject addressHost(JsonObject a) {
        String layer = Store.str(a, "layer");
        JsonObject o = new JsonObject();
        o.addProperty("layer", layer);
        o.addProperty("text", Store.str(a, "name"));
        o.addProperty("level", (layer.length() - 8) / 2);
        o.addProperty("isLast", children(layer).isEmpty());
        o.addProperty("path", levelPath(layer));
        o.addProperty("domain", layer);
        o.addProperty("includeSub", -1);
        return o;
    }

    /** news.entity.AreaEntity: layer, name, fatherLayer, isLast, lat, long, path. */
    static JsonObject areaEntity(JsonObject a) {
        String layer = Store.str(a, "layer");
        JsonObject o = new JsonObject();
        o.addProperty("layer", layer);
        o.addProperty("name", Store.str(a, "name"));
        o.addProperty("fatherLayer", layer.length() > 8 ? layer.substring(0, layer.length() - 2) : null);
        o.addProperty("level", (layer.length() - 8) / 2);
        o.addProperty("isLast", children(layer).isEmpty());
        if (a.has("lat")) o.add("lat", a.get("lat"));
        if (a.has("lng")) o.add("long", a.get("lng"));
        o.addProperty("path", areaPath(layer));
        return o;
    }

    /**
     * AddressEntity: the queried area (currentHost), its children (childHots), its ancestors by level (navMap; the
     * 16-character level is "town" and the 18-character one "street", as the pickers and AddReceiptActivity read them).
     */
    private Object areaHost(Http.Req r) {
        String layer = r.p("areaLayer", "layer");
        if (layer == null || layer.isEmpty()) layer = "bbbbbbbb";
        JsonObject a = area(layer);
        if (a == null) return Http.state(1, "地区不存在: " + layer, null);
        JsonArray kids = new JsonArray();
        for (JsonObject c : children(layer)) kids.add(addressHost(c));
        JsonObject nav = new JsonObject();
        String[] levels = {"nation", "province", "city", "country", "town", "street"};
        for (int len = 8, i = 0; len <= layer.length() && i < levels.length; len += 2, i++) {
            JsonObject anc = area(layer.substring(0, len));
            if (anc != null) nav.add(levels[i], addressHost(anc));
        }
        return Http.state(0, "", Http.obj("currentHost", addressHost(a), "childHots", kids, "navMap", nav));
    }

    /**
     * The area nearest to lat/lng (params lat|latitude, lng|lon|longitude) among the areas with
     * coordinates, deepest first; without coordinates the caller's own area, else setting defaultArea.
     */
    private Object locationGroup(Http.Req r) {
        Double lat = parseDouble(r.p("lat", "latitude"));
        Double lng = parseDouble(r.p("lng", "lon", "longitude", "long"));
        JsonObject best = null;
        if (lat != null && lng != null) {
            double bestD = Double.MAX_VALUE;
            for (JsonObject a : store.where("areas", o -> o.has("lat") && o.has("lng"))) {
                double d = Math.pow(a.get("lat").getAsDouble() - lat, 2) + Math.pow(a.get("lng").getAsDouble() - lng, 2);
                // prefer the deeper area when two are equally near
                if (d < bestD - 1e-12 || (Math.abs(d - bestD) < 1e-12 && Store.str(a, "layer").length() > Store.str(best, "layer").length())) {
                    bestD = d;
                    best = a;
                }
            }
        }
        if (best == null) {
            JsonObject u = userOf(r);
            best = u == null ? null : area(Store.str(u, "kqlayer"));
        }
        if (best == null && store.setting("defaultArea") != null) best = area(store.setting("defaultArea").getAsString());
        if (best == null) return Http.state(1, "定位失败", null);
        return Http.state(0, "", areaEntity(best));
    }

    /** The area whose domain (seed field "domain", else its layer) is the given one, or null. */
    static JsonObject areaOfDomain(String domain) {
        JsonObject a = store.find("areas", "domain", domain);
        return a != null ? a : area(domain);
    }

    static final java.util.Map<String, String> SAN_NONG_TILES = java.util.Map.of("news", "资讯", "cp", "农产品",
            "sc", "市场", "jr", "金融", "qy", "企业", "kj", "科技", "gy", "关于我们");

    /** rural.portal.example/DOMAIN_TILE.vhtm: the tile's page of the area, with the areas below it. */
    private Object sanNongPage(Http.Req r) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/(\\w+)_(\\w+)\\.vhtm").matcher(r.path);
        JsonObject a = m.matches() ? areaOfDomain(m.group(1)) : null;
        String tile = m.matches() ? SAN_NONG_TILES.get(m.group(2)) : null;
        if (a == null || tile == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body><p>页面不存在</p></body></html>");
        return areaPage(a, Store.str(a, "name") + "三农云平台 · " + tile);
    }

    /** DOMAIN.area.example/: the area's own site. */
    private Object areaSite(String domain) {
        JsonObject a = areaOfDomain(domain);
        if (a == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body><p>地区不存在</p></body></html>");
        return areaPage(a, Store.str(a, "name") + "三农云平台");
    }

    private static Http.Res areaPage(JsonObject a, String title) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head><body><h3>").append(esc(title)).append("</h3><p>").append(esc(areaPath(Store.str(a, "layer"))))
                .append("</p><ul>");
        for (JsonObject c : children(Store.str(a, "layer"))) sb.append("<li>").append(esc(Store.str(c, "name"))).append("</li>");
        return Http.Res.text(200, "text/html;charset=UTF-8", sb.append("</ul></body></html>").toString());
    }

    /** SearchAddressEntity: areas whose name or path contains "vague", at most pageSize of them, deepest first. */
    private Object searchArea(Http.Req r) {
        String text = r.p("vague", "keyword", "name");
        int size = (int) parseLong(r.p("pageSize"), 20);
        JsonArray beans = new JsonArray();
        if (text != null && !text.trim().isEmpty()) {
            String t = text.trim();
            List<JsonObject> hits = store.where("areas", o -> Store.str(o, "name") != null
                    && (Store.str(o, "name").contains(t) || areaPath(Store.str(o, "layer")).contains(t)));
            hits.sort((a, b) -> Store.str(b, "layer").length() - Store.str(a, "layer").length());
            for (JsonObject a : hits) {
                if (beans.size() >= size) break;
                String layer = Store.str(a, "layer");
                boolean last = children(layer).isEmpty();
                beans.add(Http.obj("kqlayer", layer, "kqname", Store.str(a, "name"), "areaPath", levelPath(layer),
                        "domain", layer, "isLast", last, "last", last));
            }
        }
        JsonObject o = Http.state(0, "", null);
        o.add("kqbeans", beans);
        return o;
    }

    // ======================================================================================
    // device activation, OA user, version
    // ======================================================================================

    private Object deviceActivation(Http.Req r) {
        JsonObject row = new JsonObject();
        r.params.forEach(row::addProperty);
        JsonObject u = userOf(r);
        if (u != null) row.addProperty("user", Store.str(u, "name"));
        row.addProperty("time", Server.dateTime(new Date()));
        store.insert("deviceActivations", row);
        return Http.state(0, "ok", null);
    }

    private Object oaUser(Http.Req r) {
        JsonObject u = userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        if (!u.has("oaUser")) return Http.state(1, "不是OA用户", null);
        return Http.state(0, "", Http.obj("oaUser", u.get("oaUser")));
    }

    /** The newest version (setting appVersion) as the XML UpdataInfoParser reads. */
    private Object versionXml(Http.Req r) {
        JsonElement s = store.setting("appVersion");
        JsonObject v = s == null ? new JsonObject() : s.getAsJsonObject();
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info>\n"
                + "  <version>" + esc(Store.str(v, "version")) + "</version>\n"
                + "  <minVersion>" + esc(Store.str(v, "minVersion")) + "</minVersion>\n"
                + "  <url>" + esc(Store.str(v, "url")) + "</url>\n"
                + "  <description>" + esc(Store.str(v, "description")) + "</description>\n"
                + "</info>\n";
        return Http.Res.text(200, "text/xml;charset=UTF-8", xml);
    }

    /**
     * One step of a PC login code: the code (k) must be in state {@code from} (and, after the scan, scanned by
     * the same user), the user logged in and the code younger than PC_CODE_VALID_MS; it then moves to {@code to}.
     * Authorised, it holds a ticket of that user for the PC. Answers {result}.
     */
    private Object pcLoginStep(Http.Req r, String from, String to) {
        JsonObject u = userOf(r);
        JsonObject code = r.p("k") == null ? null : store.find("pcLoginCodes", "k", r.p("k"));
        synchronized (store) {
            boolean ok = u != null && code != null && from.equals(Store.str(code, "state"))
                    && System.currentTimeMillis() - Store.num(code, "created", 0) < PC_CODE_VALID_MS
                    && ("new".equals(from) || Store.str(u, "name").equals(Store.str(code, "user")));
            if (ok) {
                code.addProperty("state", to);
                code.addProperty("user", Store.str(u, "name"));
                code.addProperty(to, Server.dateTime(new Date()));
                if ("authorised".equals(to)) code.addProperty("ticket", newTicket(u, "pc-qrcode"));
            }
            return Http.obj("result", ok);
        }
    }

    /** GET: the user's points and a form to apply; POST points=N: an application for N of the points not yet applied for. */
    private Object applyExchange(Http.Req r) {
        JsonObject u = userOf(r);
        if (u == null) return Http.Res.text(200, "text/html;charset=UTF-8", "<html><body><p>请先登录</p></body></html>");
        String user = Store.str(u, "name");
        long free = 0;
        for (JsonObject o : store.where("integralRecords", o -> user.equals(Store.str(o, "user")))) free += Store.num(o, "points", 0);
        for (JsonObject o : store.where("exchangeApplications", o -> user.equals(Store.str(o, "user")))) free -= Store.num(o, "points", 0);
        String body;
        if ("POST".equals(r.method) && r.p("points") != null) {
            long points = parseLong(r.p("points"), 0);
            if (points <= 0 || points > free) {
                body = "<p>积分不足，可兑换 " + free + " 积分</p>";
            } else {
                store.insert("exchangeApplications", Http.obj("id", store.nextId(), "user", user, "points", points,
                        "state", "applied", "time", Server.dateTime(new Date())));
                body = "<p>已提交兑换申请：" + points + " 积分</p>";
            }
        } else {
            body = "<p>" + esc(Store.str(u, "nickname")) + "，可兑换积分：" + free + "</p>"
                    + "<form method=\"post\" action=\"/applyExchang.do\"><input type=\"hidden\" name=\"SSOID\" value=\""
                    + esc(r.ticket()) + "\"/><input type=\"number\" name=\"points\"/><button type=\"submit\">申请兑换</button></form>";
        }
        return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>申请兑换</title></head><body>"
                + "<h3>申请兑换</h3>" + body + "<button onclick=\"webJs.back()\">返回</button></body></html>");
    }

    private Object jump(Http.Req r) {
        String ticket = r.p("ticketKey") != null ? r.p("ticketKey") : r.ticket(), url = r.p("url");
        if (url == null || url.isEmpty()) return Http.Res.text(400, "text/html;charset=UTF-8", "<html><body><p>缺少跳转地址</p></body></html>");
        if (userByTicket(ticket) == null) return Http.Res.text(200, "text/html;charset=UTF-8", "<html><body><p>请先登录</p></body></html>");
        String to = esc(url.contains("SSOID=") ? url : url + (url.contains("?") ? "&" : "?") + "SSOID=" + ticket);
        return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head><body><a href=\"" + to + "\">继续</a></body></html>");
    }

    /**
     * The terminal admin home: the user and his cloud site (cloudSites), or that none is made yet; the terminal's position
     * (kept by saveAddress.vhtm, else his own area's) with 标注位置 and 完善资料, which call PushCloudDetailActivity's
     * webJs.markPosition(areaPath "A-B-C", coordinate "lng,lat", kqLayer) and webJs.perfectPosition(areaPath, coordinate,
     * siteName, tradelayer, tradename, linkman, kqLayer) with it and his application's data (terminalApplications).
     */
    private Object terminalAdminHome(Http.Req r) {
        JsonObject u = userOf(r);
        String body;
        if (u == null) {
            body = "<p>请先登录</p>";
        } else {
            JsonObject site = store.find("cloudSites", "userName", Store.str(u, "name"));
            JsonObject apply = store.find("terminalApplications", "userName", Store.str(u, "name"));
            String layer = u.has("siteKqLayer") ? Store.str(u, "siteKqLayer") : Store.str(u, "kqlayer");
            JsonObject at = area(layer);
            String coordinate = u.has("siteCoordinate") ? Store.str(u, "siteCoordinate")
                    : at != null && at.has("lng") ? Store.str(at, "lng") + "," + Store.str(at, "lat") : "";
            String path = levelPath(layer);
            String siteName = site != null ? Store.str(site, "siteName") : Store.str(apply, "siteName");
            r.session.put("adminUser", Store.str(u, "name"));
            body = "<p>" + esc(Store.str(u, "nickname")) + "（" + esc(Store.str(u, "name")) + "）</p>"
                    + (site == null ? "<p>尚未创建网站</p>" : "<p>网站：" + esc(Store.str(site, "siteName")) + "</p>")
                    + "<p>位置：" + esc(path) + "（" + esc(coordinate) + "）</p>"
                    + "<button onclick=\"" + esc("webJs.markPosition(" + js(path, coordinate, layer) + ")") + "\">标注位置</button>"
                    + "<button onclick=\"" + esc("webJs.perfectPosition(" + js(path, coordinate, siteName, Store.str(apply, "tradeLayer"),
                    Store.str(apply, "tradeName"), Store.str(site != null ? site : apply, "linkMan"), layer) + ")") + "\">完善资料</button>";
        }
        return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>终端管理</title></head><body>"
                + "<h3>终端管理</h3>" + body + "</body></html>");
    }

    /** 完善资料: the values handed (siteName, tradelayer, tradename, linkman) and the place kept on the user's row. */
    private Object jumpPerfect(Http.Req r) {
        JsonObject u = userOf(r);
        if (u == null) u = user(r.session.get("adminUser"));
        String place = u == null ? "请先登录" : !u.has("siteKqLayer") ? "尚未标注"
                : levelPath(Store.str(u, "siteKqLayer")) + "（" + Store.str(u, "siteCoordinate") + "）";
        return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>完善资料</title></head><body>"
                + "<h3>完善资料</h3><p>网站名称：" + esc(r.p("siteName")) + "</p><p>行业：" + esc(r.p("tradename")) + "（" + esc(r.p("tradelayer"))
                + "）</p><p>联系人：" + esc(r.p("linkman")) + "</p><p>位置：" + esc(place) + "</p></body></html>");
    }

    /**
     * The package file of the version android_version.xml announces: a zip naming that version (entry "version"), from
     * the offset of the request's Range (bytes=N-) on: 206 for the rest, 416 past its end.
     */
    private Object apkDownload(Http.Req r) throws java.io.IOException {
        JsonElement s = store.setting("appVersion");
        String version = s == null ? "" : Store.str(s.getAsJsonObject(), "version");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version"));
            zip.write(String.valueOf(version).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        byte[] apk = bytes.toByteArray();
        String range = r.header("Range");
        long from = range != null && range.startsWith("bytes=") ? parseLong(range.substring(6, range.indexOf('-') < 0 ? range.length() : range.indexOf('-')), 0) : 0;
        if (from >= apk.length) return Http.Res.text(416, "text/plain", "range not satisfiable");
        return Http.Res.of(from > 0 ? 206 : 200, "application/vnd.android.package-archive",
                java.util.Arrays.copyOfRange(apk, (int) from, apk.length));
    }

    /** share.do (multipart fileId): keeps the picture of the logged-in user; {result: success, resultInfo: its path}. */
    private Object sharePicture(Http.Req r) {
        JsonObject u = userOf(r);
        Http.Part part = r.files.get(r.p("inputId") != null ? r.p("inputId") : "fileId");
        if (u == null) return Http.obj("result", "fail", "resultInfo", "请先登录");
        if (part == null) return Http.obj("result", "fail", "resultInfo", "没有图片");
        long id = store.nextId();
        String name = id + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, part.data);
        store.insert("sharePictures", Http.obj("id", id, "user", Store.str(u, "name"), "path", "/share_pic/" + name,
                "fileName", part.fileName, "size", part.data.length, "time", Server.dateTime(new Date())));
        return Http.obj("result", "success", "resultInfo", "/share_pic/" + name);
    }

    // ======================================================================================
    // chat socket login
    // ======================================================================================

    private void socketTicketLogin(Chat chat, Chat.Conn c, String ticket, boolean reconnect) {
        JsonObject u = userByTicket(ticket);
        if (u == null) {
            c.send("LoginProcessor", "loginInvalid", new String[0]);
            return;
        }
        socketLoginDone(chat, c, u, ticket, reconnect);
    }

    /** Binds the socket to the user, answers LoginProcessor.loginSuccess (or reconnectSuccess), then runs the parts' login hooks. */
    static void socketLoginDone(Chat chat, Chat.Conn c, JsonObject u, String ticket, boolean reconnect) {
        chat.bind(c, Store.str(u, "name"), ticket);
        c.send("LoginProcessor", reconnect ? "reconnectSuccess" : "loginSuccess",
                new String[]{"com.belviro.hmt.domain.UserInfo", "java.lang.String", "java.util.List"},
                userInfo(u), new JsonPrimitive(ticket), shieldList(u));
        chat.loggedIn(c);
    }

    // ======================================================================================

    static String arg(JsonArray p, int i) {
        if (p == null || p.size() <= i || p.get(i).isJsonNull()) return null;
        JsonElement e = p.get(i);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Http.Res png(byte[] data) {
        return Http.Res.of(200, "image/png", data);
    }

    static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    static Double parseDouble(String s) {
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Text for HTML or XML, in content or a quoted attribute; null as "". */
    /** The values as a script's arguments (JSON strings, null as ""). */
    private static String js(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) sb.append(sb.length() == 0 ? "" : ",").append(new JsonPrimitive(v == null ? "" : v.toString()));
        return sb.toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
