// Stand-in server for local runs and tests (stubs/server): routes of part "work" (packages
// com.belviro.android.{oa,chci,agricultural}) — OA on OA_HOST oa.farmportal.example: the team's
// clock rule and clocking in/out (with the phone binding the app asks for), the month's attendance,
// time lengths of leave/overtime, picture upload, leave / out / overtime / make-up-punch requests
// and their approval chain, the team structure, work logs with comments, tasks and their pictures, the
// company pages (profile, policies, welfare), opening OA (left unpaid:
// the pay balance never covers it); the wallet's bank cards on CASH finance.tradehub.example; the terminal map's
// and search's open terminals (m.farmportal.example/jsonListSpace.vhtm, m.admin.farmportal.example/phone/getCHCINumByKqLayer.vhtm);
// the terminal's admin pages 基本资料, 我的风格, 发布文章 (m.admin.example) and 我的名片 (m.farmportal.example/myCard.vhtm).
//
// OA users are the users whose seed row holds "oaUser" (as /oa_user/get.do in CoreRoutes hands it
// out: id, teamId, team, teamOrganizational). Tables: oaTeams, oaTeamRules, oaTeamOrgs (seed.json),
// oaDevices (bound phones), oaClocks, oaApplications, oaFiles, oaLogs, oaLogComments, oaAchievementsItems,
// oaLogScores, oaTasks, oaOpenings; bank cards share PayRoutes' bankCards table. Times of day ("09:00") are read in the server's time zone.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class WorkRoutes implements Server.Routes {

    static final String OA = "oa.farmportal.example";
    static final String CASH = "finance.tradehub.example";
    /** The OA host of the Retrofit calls (headName "OA", BfInterceptor): tasks. */
    static final String OA_TASKS = "oa.corp.example";
    /** The host of the tasks' pictures (HdApiConstants.OA_IMAGE), before the stored relative path. */
    static final String OA_IMAGE = "img08.corp.example";
    static final String[] DAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    private Store store;
    /** Uploaded picture bytes by file id. */
    private final Map<Long, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(Http http, Chat chat, Store s) {
        store = s;

        // ---------- clocking in and out (PunchCheckActivity, PunchActivity, DeskFragment, CalendarUtils) ----------
        http.add(OA + "/team_rule/get.do", this::teamRule);
        http.add(OA + "/clock_recorder/clock.do", this::clock);
        http.add(OA + "/clock_recorder/newBindMobileMac.do", this::bindPhone);
        http.add(OA + "/clock_recorder/get.do", this::monthRecords);

        // ---------- requests (LeaveActivity, BusinessAwayActivity, WorkOverTimeActivity, RemedyCardActivity) ----------
        http.add(OA + "/getTimeLength.do", this::timeLength);
        http.add(OA + "/overtime/calcTime.do", r -> {
            if (member(r) == null) return notMember();
            Long start = time(r.p("start")), end = time(r.p("end"));
            if (start == null || end == null || end <= start) return Http.state(1, "结束时间须晚于开始时间", null);
            return Http.state(0, "", Http.obj("timeLength", Math.round((end - start) / 36000.0) / 100.0));
        });
        http.add(OA + "/upload/imgUpload.do", this::upload);
        Http.Handler file = r -> {
            String rest = r.path.substring("/oa_file/".length());
            int slash = rest.indexOf('/');
            try {
                byte[] data = files.get(Long.parseLong(slash < 0 ? rest : rest.substring(0, slash)));
                if (data != null) return Http.Res.of(200, "image/jpeg", data);
            } catch (NumberFormatException ignore) {
            }
            return Http.Res.text(404, "text/plain", "not found");
        };
        http.addPrefix(OA + "/oa_file/", file);
        http.addPrefix(OA_IMAGE + "/oa_file/", file);
        http.addPrefix("np.farmportal.example/oa_file/", file);
        http.add(OA + "/saveLeave.do", r -> apply(r, 1));
        http.add(OA + "/saveOut.do", r -> apply(r, 2));
        http.add(OA + "/saveOvertime.do", r -> apply(r, 3));
        http.add(OA + "/saveFillClock.do", r -> apply(r, 4));

        // ---------- approvals (ExamineFragment, ExamineDetailActivity, PunchHistoryActivity) ----------
        http.add(OA + "/getMyApplicationList.do", r -> examineList(r, true));
        http.add(OA + "/getMyApprovalList.do", r -> examineList(r, false));
        http.add(OA + "/examine/getExamineInfo.do", r -> {
            JsonObject me = member(r);
            if (me == null) return notMember();
            JsonObject a = store.find("oaApplications", "id", r.p("applicationId", "applyId", "id"));
            if (a == null || !canSee(me, a)) return Http.state(1, "申请不存在", null);
            return Http.state(0, "", Http.obj("examineInfo", examineInfo(a)));
        });
        http.add(OA + "/examine/approve.do", this::approve);

        // ---------- team structure (CompanyStructFragmentNew) ----------
        http.add(OA + "/team_org/getByTeam.do", this::structure);

        // ---------- work logs (WriteDailyActivity, SentLogFragment, ReceivedLogFragment, DailyDetailActivity) ----------
        http.add(OA + "/recorder/addRecorder.do", this::addLog);
        http.add(OA + "/recorder/listRecorder.do", this::listLogs);
        http.add(OA + "/recorder/findRecorder.do", r -> findLog(r, r.p("id")));
        http.add(OA + "/recorder/findRecorderByCommentId.do", r -> {
            JsonObject c = store.find("oaLogComments", "id", r.p("id", "commentId"));
            return findLog(r, c == null ? null : Store.str(c, "workId"));
        });
        http.add(OA + "/recorder/getComment.do", this::comments);
        http.add(OA + "/recorder/sendComment.do", this::sendComment);
        http.add(OA + "/oaAchievementsScore/score.do", r -> score(r, true));
        http.add(OA + "/oaAchievementsScore/cancelScore.do", r -> score(r, false));

        // ---------- tasks (CreateTaskActivity, TaskUniqueFragment, TaskDetailsActivity) ----------
        http.add(OA_TASKS + "/oa/task/add.do", this::addTask);
        http.add(OA_TASKS + "/oa/task/list.do", this::listTasks);
        http.add(OA_TASKS + "/oa/task/detail.do", this::taskDetail);
        http.add(OA_TASKS + "/oa/image/upload.do", r -> {
            // a task's picture (TaskViewModel.upImage, one "file" part a request): in fileUrls its path on the
            // image host OA_IMAGE, which HdImageAdapter and TaskDetailsActivity put before it
            JsonObject m = member(r);
            if (m == null) return notMember();
            Http.Part f = r.files.get("file");
            if (f == null || f.data.length == 0) return Http.state(1, "请选择图片", null);
            JsonArray urls = new JsonArray();
            urls.add(keep(m, f, OA_IMAGE).substring(("http://" + OA_IMAGE + "/").length()));
            return Http.state(0, "上传成功", Http.obj("fileUrls", urls));
        });

        // ---------- company pages (CompanyInfoActivity's WebView, the ticket as SSOID) ----------
        http.add(OA + "/getProfile.do", r -> companyPage(r, 0));
        http.add(OA + "/getPolicies.do", r -> companyPage(r, 1));
        http.add(OA + "/getWelfare.do", r -> companyPage(r, 2));

        // ---------- opening OA (OpenOaActivity): never paid here ----------
        http.add(OA + "/oaOffice/phoneOpenOA.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            return Http.state(0, "", Http.obj("openOaMoney", openPrice(), "userFinance", balance(u)));
        });
        http.add(OA + "/oaOffice/getStoreBill.do", r -> {
            // the bill of opening OA that OpenOaActivity hands to HMPaySDK.pay; it stays unpaid here
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            if (u.has("oaUser")) return Http.state(1, "您已是OA用户", null);
            String team = r.p("teamName");
            if (team == null || team.trim().isEmpty()) return Http.state(1, "请输入团队名称", null);
            long id = store.nextId();
            String code = "OA" + id;
            // itemUnique: the kind of the bill, which the pay screen (HmPaymentChoiceActivity) reads as its order type (3009 opening OA)
            store.insert("oaOpenings", Http.obj("id", id, "user", Store.str(u, "name"), "teamName", team.trim(), "price", openPrice(),
                    "orderCode", code, "itemUnique", 3009, "source", r.p("source"), "paid", false, "time", System.currentTimeMillis()));
            return Http.state(0, "", Http.obj("orderCode", code, "itemUnique", 3009));
        });
        // OpenOaresultActivity after the OA bill is paid (the pay screen's code 6): GET with the pay result's signInfo as
        // its query, whose orderNo is the pay order (PayRoutes' payOrders, paid only by a test's /__test/setPaid) of an
        // OA bill; opened for a year from then
        http.add(OA + "/pay/backJson.do", r -> {
            JsonObject pay = store.find("payOrders", "id", r.p("orderNo"));
            JsonObject bill = pay == null ? null : store.find("oaOpenings", "orderCode", Store.str(pay, "orderCodes"));
            if (bill == null || !Store.bool(pay, "paid", false)) return Http.state(1, "订单未支付", null);
            Calendar until = Calendar.getInstance();
            until.add(Calendar.YEAR, 1);
            bill.addProperty("paid", true);
            return Http.state(0, "", Http.obj("payType", "OPEN", "money", Store.str(bill, "price"), "validateDateStr", day(until.getTimeInMillis())));
        });
        http.add(OA + "/oaOffice/openOaOffice.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            String team = r.p("teamName");
            if (team == null || team.trim().isEmpty()) return Http.state(1, "请输入团队名称", null);
            JsonObject acc = store.find("payAccounts", "user", Store.str(u, "name"));
            String pwd = Store.str(acc, "payPassword");
            if (pwd == null) return Http.state(1, "请先设置支付密码", null);
            if (!pwd.equals(r.p("payPassword"))) return Http.state(1, "支付密码错误", null);
            double price = openPrice(), bal = balance(u);
            store.insert("oaOpenings", Http.obj("user", Store.str(u, "name"), "teamName", team.trim(), "price", price,
                    "paid", false, "time", System.currentTimeMillis()));
            if (bal < price) return Http.state(1, "余额不足，开通失败", null);
            return Http.state(1, "支付未完成", null);
        });

        // ---------- bank cards (BankPresenter: BankCardListActivity, AddBankCardActivity, BankInfoActivity) ----------
        // The same finance service as the pay library's cards (MyApplication.CASH_TEST = Environment2's financeHost;
        // the list's add button goes through HMPaySDK.addBankCard and then reloads): one table, PayRoutes' bankCards,
        // whose cardType is the pay library's (0 deposit, 1 credit); BankPresenter's is the other way round.
        http.add(CASH + "/bankcard/checkType.do", r -> {
            String no = digits(r.p("cardNo"));
            String[] b = bank(no);
            return Http.obj("validated", validCard(no) && b != null, "cardType", b == null ? null : b[2], "bank", b == null ? null : b[1]);
        });
        http.add(CASH + "/bankcard/bankName.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            String no = digits(r.p("cardNumber"));
            String[] b = bank(no);
            if (!validCard(no) || b == null) return Http.state(1, "银行卡号格式错误", null);
            return Http.state(0, "", Http.obj("cardBankName", b[0], "cardType", "CC".equals(b[2]) ? 0 : 1, "bankType", b[1]));
        });
        http.add(CASH + "/bankcard/sendCode.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            String phone = digits(r.p("phoneNumber"));
            if (!phone.matches("1\\d{10}")) return Http.state(1, "手机号格式错误", null);
            CoreRoutes.sendSms(phone);
            return Http.state(0, "验证码已发送", null);
        });
        http.add(CASH + "/bankcard/bind.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            String no = digits(r.p("cardNumber"));
            String[] b = bank(no);
            if (!validCard(no) || b == null) return Http.state(1, "银行卡号格式错误", null);
            String holder = r.p("cardHolder");
            if (holder == null || holder.trim().isEmpty()) return Http.state(1, "请输入持卡人姓名", null);
            String phone = digits(r.p("phoneNumber"));
            if (!CoreRoutes.useSmsCode(phone, r.p("validateCode"))) return Http.state(1, "验证码错误或已失效", null);
            String name = Store.str(u, "name");
            if (!store.where("bankCards", c -> name.equals(Store.str(c, "user")) && no.equals(Store.str(c, "cardNo"))).isEmpty()) {
                return Http.state(1, "该银行卡已绑定", null);
            }
            store.insert("bankCards", Http.obj("user", name, "cardNo", no, "bankName", b[0], "bankCode", b[1],
                    "cardType", "CC".equals(b[2]) ? 1 : 0, "owner", holder.trim(), "phone", phone, "state", 2,
                    "time", System.currentTimeMillis()));
            return Http.state(0, "绑定成功", null);
        });
        http.add(CASH + "/bankcard/list.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            String name = Store.str(u, "name");
            JsonArray cards = new JsonArray();
            for (JsonObject c : store.where("bankCards", o -> name.equals(Store.str(o, "user")) && Store.num(o, "state", 0) == 2)) {
                String no = Store.str(c, "cardNo");
                cards.add(Http.obj("id", Store.num(c, "id", 0), "bankName", Store.str(c, "bankName"),
                        "bankCardNum", no.substring(no.length() - 4), "bankType", Store.str(c, "bankCode"),
                        "cardType", 1 - Store.num(c, "cardType", 0), "cardHolder", Store.str(c, "owner"),
                        "phone", Store.str(c, "phone"), "state", Store.num(c, "state", 2)));
            }
            return Http.state(0, "", Http.obj("bankCards", cards));
        });
        http.add(CASH + "/bankcard/unbind.do", r -> {
            // BankPresenter.unbindBankcard takes a bare "true" as success.
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return "false";
            String name = Store.str(u, "name"), id = r.p("id");
            return store.remove("bankCards", c -> name.equals(Store.str(c, "user")) && String.valueOf(id).equals(Store.str(c, "id")))
                    ? "true" : "false";
        });

        // ---------- article preview templates and reprints (ReviewActivity, TemplateListPop, ReprintExternalArticlesService;
        // seed.json _articleStyles, _reprintSources) ----------
        http.add("api.service.example/phone/listStyle.vhtm", r -> Http.state(0, "", rows(store.table("articleStyles"))));
        http.add("api.service.example/phone/selectStyle.vhtm", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            JsonObject n = store.find("news", "id", r.p("infoId"));
            if (n == null || !Store.str(u, "name").equals(Store.str(n, "userName"))) return Http.state(1, "资讯不存在", null);
            n.addProperty("styleNum", num(r.p("styleNum"), 0));
            n.addProperty("styleBackground", r.p("styleBackground"));
            return Http.state(0, "模板已更换", null);
        });
        http.addPrefix("api.service.example/style/", r -> Http.Res.of(200, "image/png", Images.solid(r.path, 160)));
        http.addPrefix("admin.msgcloud.example/html/img/", r -> Http.Res.of(200, "image/png", Images.solid(r.path, 320)));
        http.add("admin.msgcloud.example/html/parse.do", r -> {
            // the app URL-encodes the link once more before the form does
            String url = java.net.URLDecoder.decode(String.valueOf(r.p("url")), java.nio.charset.StandardCharsets.UTF_8).trim();
            JsonObject page = store.find("reprintSources", "url", url);
            return Http.state(page == null ? 1 : 0, page == null ? "暂不支持该链接" : "",
                    Http.obj("article", page == null ? null : Http.obj("title", Store.str(page, "title"),
                            "quickReleaseDtos", page.get("quickReleaseDtos"))));
        });

        // ---------- a new cloud site (NewChciMateActivity, ChciRepo; headName area → gw.corp.example, admin.chci →
        // m.admin.corp.example): the user's connected economic subject (DevicesRoutes' enterprises), its area path
        // (seed areas), and the site kept in chciSites ----------
        http.add("gw.corp.example/hmcsEnterprise/v2/enterprise/findByConnectUser", r -> {
            JsonObject e = store.find("enterprises", "connectUser", r.p("connectUser"));
            return Http.state(0, "", Http.obj("connected", e != null, "enterprise", e == null ? null
                    : Http.obj("id", Store.str(e, "id"), "name", Store.str(e, "name"), "areaLayer", Store.str(e, "areaLayer"))));
        });
        http.add("gw.corp.example/hmcscommonapp/kq/getKqByLayer", r -> {
            String layer = String.valueOf(r.p("kqLayer"));
            JsonObject area = store.find("areas", "layer", layer);
            if (area == null) return Http.state(1, "地区不存在", null);
            boolean last = store.where("areas", a -> Store.str(a, "layer").length() > layer.length()
                    && Store.str(a, "layer").startsWith(layer)).isEmpty();
            return Http.state(0, "", Http.obj("id", layer, "kqlayer", layer, "kqname", Store.str(area, "name"),
                    "areapath", CoreRoutes.levelPath(layer), "islast", last ? "YES" : "NO", "level", (layer.length() - 8) / 2,
                    "longitude", area.has("lng") ? area.get("lng").getAsDouble() : 0, "latitude", area.has("lat") ? area.get("lat").getAsDouble() : 0,
                    "domain", "", "areaLevel", (layer.length() - 8) / 2, "child", new JsonArray(), "editdate", ""));
        });
        http.add("m.admin.corp.example/app/v2/addChciInfo.vhtm", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            String site = r.p("siteName");
            if (site == null || site.trim().isEmpty()) return Http.state(1, "请填写网站名称", null);
            JsonObject e = store.find("enterprises", "id", r.p("gcloudEnterId"));
            if (e == null) return Http.state(1, "企业不存在", null);
            store.insert("chciSites", Http.obj("user", Store.str(u, "name"), "siteName", site.trim(), "enterpriseId", Store.str(e, "id"),
                    "areaLayer", r.p("arealayer"), "coordinate", r.p("coordinate"), "time", System.currentTimeMillis()));
            return Http.state(0, "提交成功", null);
        });

        // ---------- the map's area picker (SelectAddActivity) on AREA_HOST api.msgcloud.example: the seed area the
        // reverse-geocoded names lead to, each name found below the one before (a city's level may be skipped, as for
        // 北京市); the flat AreaEntity, its envelope's resInfo too. Its drill-down (/virtualHost/areaHost.do) is CoreRoutes'.
        // getCurrentArea.do: the same from the names alone (SelectLocationActivity when the terminal admin page perfects its position) ----------
        Http.Handler areaOfNames = r -> {
            JsonObject at = null;
            for (String name : new String[]{r.p("provice"), r.p("city"), r.p("county"), r.p("town")}) {
                if (name == null || name.isEmpty()) continue;
                String under = at == null ? "bbbbbbbb" : Store.str(at, "layer");
                JsonObject hit = null;
                for (JsonObject a : store.where("areas", o -> Store.str(o, "layer").startsWith(under) && Store.str(o, "layer").length() > under.length()
                        && name.equals(Store.str(o, "name")))) {
                    if (hit == null || Store.str(a, "layer").length() < Store.str(hit, "layer").length()) hit = a;
                }
                if (hit == null) break;
                at = hit;
            }
            if (at == null) return Http.state(1, "地区不存在", null);
            JsonObject out = CoreRoutes.areaEntity(at);
            out.addProperty("state", 0);
            out.addProperty("stateInfo", "");
            out.add("resInfo", CoreRoutes.areaEntity(at));
            return out;
        };
        http.add("api.msgcloud.example/getCurrentByPosition.do", areaOfNames);
        http.add("api.msgcloud.example/getCurrentArea.do", areaOfNames);

        // ---------- applying for a terminal (RequstResultActivity: TermialRequestPresenter.checkVersion; seed.json
        // _terminalApplications): chci 0 = not applied yet (a new form page), 1 = applied (chciStatus S pending,
        // W refused with the application in chciUserBean), 2 = opened ----------
        http.add("m.admin.farmportal.example/PhApply/checkVersion.vhtm", r -> {
            String user = r.p("userName");
            if (CoreRoutes.user(user) == null) return Http.state(1, "用户不存在", null);
            JsonObject a = store.find("terminalApplications", "userName", user);
            if (a == null) return Http.state(0, "", Http.obj("chci", 0, "pageUuid", java.util.UUID.randomUUID().toString()));
            String st = Store.str(a, "chciStatus");
            return Http.state(0, "", Http.obj("chci", "Y".equals(st) ? 2 : 1, "chciStatus", st, "pageUuid", Store.str(a, "pageUuid"),
                    "agentName", Store.str(a, "agentName"), "agentMobile", Store.str(a, "agentMobile"), "chciUserBean", a));
        });
        // QualityVerifyActivity: one ID/licence photo (imageName, imgFile, PageUuid) -> {uploadStatus, imgSrc}
        http.add("m.admin.farmportal.example/PhApply/imgUpload.vhtm", r -> {
            Http.Part f = r.files.get("imgFile");
            if (f == null || f.data.length == 0 || r.p("PageUuid") == null) return Http.state(1, "请选择图片", null);
            long id = store.nextId();
            files.put(id, f.data);
            String src = "http://m.admin.farmportal.example/PhApply/img/" + id + ".jpg";
            store.insert("terminalFiles", Http.obj("id", id, "pageUuid", r.p("PageUuid"), "imageName", r.p("imageName"),
                    "size", f.data.length, "imgSrc", src));
            return Http.state(0, "", Http.obj("uploadStatus", "success", "imgSrc", src));
        });
        // TerminalAccessActivity's submit: the form (TermRequestBean.toString fields); the four photos must be ones uploaded
        // for this pageUuid; paying with cloud coins answers unpaid; stored as a pending (S) application of the user
        http.add("m.admin.farmportal.example/PhApply/applyAction.vhtm", r -> {
            String user = r.p("userName"), uuid = r.p("pageUuid");
            if (CoreRoutes.user(user) == null) return Http.state(1, "用户不存在", null);
            for (String k : new String[]{"cardFrontImage", "cardBackImage", "cardSelfImage", "businessImage"}) {
                if (store.where("terminalFiles", o -> java.util.Objects.equals(Store.str(o, "imgSrc"), r.p(k)) && java.util.Objects.equals(Store.str(o, "pageUuid"), uuid)).isEmpty())
                    return Http.state(1, "请上传资质照片", null);
            }
            if ("1".equals(r.p("applyByGain"))) return Http.state(1, "云币不足", null);
            JsonObject a = store.find("terminalApplications", "userName", user);
            if (a == null) a = store.insert("terminalApplications", Http.obj("userName", user, "agentName", "东城区代理", "agentMobile", "13800000021"));
            for (String k : new String[]{"pageUuid", "siteName", "tradeName", "tradeLayer", "kqName", "kqLayer", "linkMan", "bzNote",
                    "openStatus", "version", "cardFrontImage", "cardBackImage", "cardSelfImage", "businessImage", "storeImage"}) {
                if (r.p(k) != null) a.addProperty(k, r.p(k));
            }
            a.addProperty("chciStatus", "S");
            a.remove("note");
            return Http.state(0, "提交成功", Http.obj("agentName", Store.str(a, "agentName"), "agentMobile", Store.str(a, "agentMobile")));
        });
        // 联系客服 of the application's result (RequstResultActivity) and the form's top right (TerminalAccessActivity):
        // the agent of the area (seed areaAgents) or of the nearest area above it, whom the app then chats with
        http.add("m.admin.farmportal.example/PhApply/getAreaAgent.vhtm", r -> {
            for (String l = String.valueOf(r.p("areaLayer")); l.length() >= 8; l = l.substring(0, l.length() - 2)) {
                JsonObject a = store.find("areaAgents", "layer", l);
                if (a != null) return Http.state(0, "", Http.obj("agent", Http.obj("username", Store.str(a, "username"))));
            }
            return Http.state(1, "该地区暂无代理", null);
        });

        // ---------- farm home and help the poor (AgriculturalMainActivity, HelpPoorFragment; seed.json _agri) ----------
        http.add(NewsRoutes.ADS + "/adRemote/display/daily", r -> Http.state(0, "",
                rows(store.where("agriBanners", b -> String.valueOf(r.p("positionId")).equals(Store.str(b, "positionId"))))));
        http.add("np.farmportal.example/app/front/index.do", r -> Http.state(0, "", Http.obj("indexDTO",
                Http.obj("informations", rows(store.table("agriInformations")), "productVoteDtos", rows(store.table("agriProductVotes"))))));
        // 智慧绿坝 (GreenbaseWebActivity): the green-base page of an area (areaLayer), its entries (greenbaseInfos of that area
        // and below, of the category sonClassifyCode when given) and 发布, which hands the categories (greenbaseClassifies) and
        // the one shown to the app (webJs.addInfo)
        http.add("portal.example/ga/index.do", r -> {
            String layer = r.p("areaLayer") == null ? "" : r.p("areaLayer"), code = r.p("sonClassifyCode");
            JsonObject area = store.find("areas", "layer", layer);
            JsonArray classes = rows(store.table("greenbaseClassifies"));
            String shown = code != null ? code : classes.size() == 0 ? "" : Store.str(classes.get(0).getAsJsonObject(), "code");
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'><title>智慧绿坝</title></head><body><h3>智慧绿坝</h3><p>")
                    .append(CoreRoutes.esc(area == null ? "" : Store.str(area, "name"))).append("</p><ul>");
            for (JsonObject i : store.where("greenbaseInfos", i -> String.valueOf(Store.str(i, "areaLayer")).startsWith(layer)
                    && (code == null || code.equals(Store.str(i, "classifyCode"))))) {
                sb.append("<li>").append(CoreRoutes.esc(Store.str(i, "title"))).append("</li>");
            }
            return Http.Res.text(200, "text/html;charset=UTF-8", sb.append("</ul><button onclick=\"webJs.addInfo(JSON.stringify(classes),shown)\">发布</button>")
                    .append("<script>var classes=").append(classes).append(";var shown=").append(new com.google.gson.JsonPrimitive(shown))
                    .append(";</script></body></html>").toString());
        });
        // GreenbaseReleaseActivity: an entry of the green-base page (areaLayer, title, summary, content, classifyCode)
        http.add("np.farmportal.example/app/backstage/information/add.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            for (String k : new String[]{"areaLayer", "title", "summary", "content", "classifyCode"}) {
                if (r.p(k) == null || r.p(k).trim().isEmpty()) return Http.state(1, "以上内容都不能为空", null);
            }
            store.insert("greenbaseInfos", Http.obj("id", store.nextId(), "user", Store.str(u, "name"), "areaLayer", r.p("areaLayer"),
                    "title", r.p("title"), "summary", r.p("summary"), "content", r.p("content"), "classifyCode", r.p("classifyCode"),
                    "time", System.currentTimeMillis()));
            return Http.state(0, "发布成功", null);
        });
        // the rich editor's files of a green-base entry (RichEditActivity2 for GreenbaseReleaseActivity, InfoAndProjectRelease):
        // ReleaseUploadEntity, each file part in listRes with its address (fileType 1 video, 2 voice, 3 picture; fileResult
        // "0" not logged in, "1" no file)
        http.add("np.farmportal.example/app/upload/fileUpload.do", r -> {
            boolean in = CoreRoutes.userOf(r) != null;
            JsonArray res = new JsonArray();
            if (!in || r.files.isEmpty()) res.add(Http.obj("fileResult", in ? "1" : "0"));
            else for (Http.Part f : r.files.values()) {
                long id = store.nextId();
                files.put(id, f.data);
                res.add(Http.obj("fileResult", "http://np.farmportal.example/oa_file/" + id + "/" + f.fileName,
                        "fileType", "fileVideo".equals(f.name) ? 1 : "fileVoice".equals(f.name) ? 2 : 3));
            }
            return Http.obj("localUrl", r.p("localUrl"), "listRes", res);
        });
        // the farm home's tile 农业大数据 (AgricultureWebActivity's own page, AGRICULTURAL_WEB + the area's domain +
        // "_np_list.vhtm"): the area's farm goods on sale (seed agriProducts, agriBrands) with price and sales
        http.addPrefix("sn.farmportal.example/np/", r -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("/np/(\\w+)_np_list\\.vhtm").matcher(r.path);
            JsonObject a = m.matches() ? CoreRoutes.areaOfDomain(m.group(1)) : null;
            if (a == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body><p>地区不存在</p></body></html>");
            String title = Store.str(a, "name") + "农业大数据";
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'><title>").append(CoreRoutes.esc(title))
                    .append("</title></head><body><h3>").append(CoreRoutes.esc(title)).append("</h3><table><tr><th>农品</th><th>价格</th><th>已售</th></tr>");
            List<JsonObject> goods = new ArrayList<>(store.table("agriProducts"));
            goods.addAll(store.table("agriBrands"));
            for (JsonObject g : goods) {
                sb.append("<tr><td>").append(CoreRoutes.esc(Store.str(g, "name"))).append("</td><td>").append(Store.str(g, "sellPrice"))
                        .append(" 元</td><td>").append(Store.num(g, "sellCount", 0)).append("</td></tr>");
            }
            return Http.Res.text(200, "text/html;charset=UTF-8", sb.append("</table></body></html>").toString());
        });
        http.add(MallRoutes.MALL + "/v3/product/remoteFarmingProducts", r -> farmPage(r, "remote"));
        http.add(MallRoutes.MALL + "/v3/product/farmingProducts", r -> farmPage(r, "poor"));
        // EzDevicesFragment without an Ezviz login: the smart devices on sale for its tab (type 1 cameras, 2 gateways)
        http.add(MallRoutes.MALL + "/v3/product/getFacilityByType", r -> farmPage(r, "facility" + r.p("type")));
        // OpenChciActivity: the cloud terminal's yearly fee, and an order to open ("0") or renew ("1") it for 1-3 years (cloudOrders, left unpaid)
        http.add("m.admin.farmportal.example/app/annualFee.vhtm", r -> CoreRoutes.userOf(r) == null ? Http.state(1, "请先登录", null)
                : Http.state(0, "", Http.obj("annualFee", 960)));
        http.add("m.admin.farmportal.example/app/placeCloudOrder.vhtm", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            long year = num(r.p("year"), 0);
            if (!("0".equals(r.p("orderType")) || "1".equals(r.p("orderType"))) || year < 1 || year > 3) return Http.state(1, "参数错误", null);
            String orderId = "CO" + store.nextId();
            store.insert("cloudOrders", Http.obj("orderId", orderId, "user", Store.str(u, "name"), "orderType", r.p("orderType"),
                    "year", year, "money", 960 * year, "paid", false));
            return Http.state(0, "", Http.obj("orderId", orderId));
        });
        // OpenOaresultActivity after a paid cloud order (the pay screen's code 7 open, 8 renew): its pay order orderNo
        // (PayRoutes' payOrders, paid only by a test's /__test/setPaid); the terminal is then open for the order's years
        http.add("m.admin.farmportal.example/app/payBack.vhtm", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            JsonObject o = store.find("cloudOrders", "orderId", r.p("orderId"));
            JsonObject pay = store.find("payOrders", "id", r.p("orderNo"));
            if (o == null || !Store.str(u, "name").equals(Store.str(o, "user")) || pay == null
                    || !Store.str(o, "orderId").equals(Store.str(pay, "orderCodes")) || !Store.bool(pay, "paid", false)) {
                return Http.state(1, "订单未支付", null);
            }
            Calendar until = Calendar.getInstance();
            until.add(Calendar.YEAR, (int) Store.num(o, "year", 1));
            o.addProperty("paid", true);
            u.addProperty("chciStatus", "1");
            return Http.state(0, "", Http.obj("validPeriod", day(until.getTimeInMillis())));
        });
        // BrandActivity: the brand goods of the layer (seed agriBrands) with their votes and endorsements (agriVotes, agriLikes)
        http.add(MallRoutes.MALL + "/v3/productVote/brandRankingList", r -> {
            String me = Store.str(CoreRoutes.userOf(r), "name");
            List<JsonObject> all = store.table("agriBrands");
            int size = Math.max(1, (int) num(r.p("pageSize"), 15)), from = ((int) num(r.p("pageNo"), 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (JsonObject b : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                JsonObject o = b.deepCopy();
                int id = (int) Store.num(b, "id", 0);
                List<JsonObject> votes = store.where("agriVotes", v -> Store.num(v, "productId", 0) == id);
                List<JsonObject> likes = store.where("agriLikes", v -> Store.num(v, "productId", 0) == id);
                JsonArray heads = new JsonArray();
                for (JsonObject l : likes) heads.add(Store.str(l, "headPic"));
                o.addProperty("areaLayer", r.p("areaLayer"));
                o.addProperty("voteCount", votes.size());
                o.addProperty("voteState", votes.stream().anyMatch(v -> String.valueOf(me).equals(Store.str(v, "user"))) ? 1 : 0);
                o.addProperty("likeState", likes.stream().anyMatch(v -> String.valueOf(me).equals(Store.str(v, "user"))) ? 1 : 0);
                o.add("likeHeadPic", heads);
                page.add(o);
            }
            Calendar next = Calendar.getInstance();
            next.add(Calendar.DAY_OF_MONTH, 1);
            next.set(Calendar.HOUR_OF_DAY, 0);
            next.set(Calendar.MINUTE, 0);
            next.set(Calendar.SECOND, 0);
            return Http.state(0, "", Http.obj("diffSecond", (next.getTimeInMillis() - System.currentTimeMillis()) / 1000, "data", page));
        });
        http.add(MallRoutes.MALL + "/v3/productVote/vote", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            long id = (long) num(r.p("productId"), 0);
            if (store.find("agriBrands", "id", id) == null) return Http.state(1, "商品不存在", null);
            if (!store.where("agriVotes", v -> Store.num(v, "productId", 0) == id && Store.str(u, "name").equals(Store.str(v, "user"))).isEmpty()) {
                return Http.state(1, "您已投过票", null);
            }
            store.insert("agriVotes", Http.obj("id", store.nextId(), "user", Store.str(u, "name"), "productId", id, "areaLayer", r.p("areaLayer")));
            return Http.state(0, "投票成功", null);
        });
        // BrandActivity 我要代言: the caller endorses a brand good once (agriLikes); answers the endorsers' head pictures
        http.add(MallRoutes.MALL + "/v3/productVote/like", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            long id = (long) num(r.p("productId"), 0);
            if (store.find("agriBrands", "id", id) == null) return Http.state(1, "商品不存在", null);
            if (!store.where("agriLikes", v -> Store.num(v, "productId", 0) == id && Store.str(u, "name").equals(Store.str(v, "user"))).isEmpty()) {
                return Http.state(1, "您已代言过", null);
            }
            store.insert("agriLikes", Http.obj("id", store.nextId(), "user", Store.str(u, "name"), "productId", id,
                    "headPic", "http://sso.hubmedia.example" + Store.str(u, "headpic")));
            JsonArray heads = new JsonArray();
            for (JsonObject l : store.where("agriLikes", v -> Store.num(v, "productId", 0) == id)) heads.add(Store.str(l, "headPic"));
            return Http.state(0, "代言成功", heads);
        });
        // the cart badge of the farm screens (ShopCartUtils.getGoodsCounts): the number of goods in the caller's cart
        http.add(MallRoutes.MALL + "/buyCart/goodsCount", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            long n = 0;
            for (JsonObject c : store.where("mallCart", o -> Store.str(u, "name").equals(Store.str(o, "user")))) n += Store.num(c, "amount", 0);
            return Http.state(0, "", n);
        });
        // ---------- the terminal map and its search (MapChciActivity, NewSearchChciActivity, ChciFragment): the open
        // terminals are the cloud sites (seed cloudSites) whose owner's chciStatus is "1"; a terminal's layer is its owner ----------
        http.add("m.farmportal.example/jsonListSpace.vhtm", this::terminalList);
        http.add("m.admin.farmportal.example/phone/getCHCINumByKqLayer.vhtm", r -> Http.state(0, "", terminalMarkers(r.p("kqLayer"))));
        // the terminal's admin pages that 更多's 基本资料, 我的风格 and 发布文章 open through the sign-on jump (ChciStatusPresenter
        // .getChciWeb, terminal open) and the terminal map menu's 我的名片 (ChciSearchActivity), each of the ticket's user
        http.add("m.admin.example/basisInfo/listBasisInfo.vhtm", r -> terminalPage(r, 0));
        http.add("m.admin.example/style/listMineStyle.vhtm", r -> terminalPage(r, 1));
        http.add("m.admin.example/content/addWenZhang.vhtm", r -> terminalPage(r, 2));
        http.add("m.farmportal.example/myCard.vhtm", r -> terminalPage(r, 3));
        // the cloud portal (ChciWebActivity, 云终端) at admin.cloudhub.example/: the ticket's user and his site, and the entries
        // that its WebViewClient opens as screens (the terminal map, opening a terminal, applying to be an agent)
        http.add("admin.cloudhub.example/", r -> {
            JsonObject u = CoreRoutes.userOf(r), site = u == null ? null : store.find("cloudSites", "userName", Store.str(u, "name"));
            String who = u == null ? "未登录" : Store.str(u, "nickname") + (site == null ? "：尚未开通云终端" : "：" + Store.str(site, "siteName"));
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>云终端</title></head><body><h3>云终端</h3><p>"
                    + CoreRoutes.esc(who) + "</p><ul><li><a href='http://admin.cloudhub.example/indexMap'>终端地图</a></li>"
                    + "<li><a href='http://admin.cloudhub.example/apply/apply.do'>开通终端</a></li>"
                    + "<li><a href='http://agents.cloudhub.example/agent/applyAgent.do'>申请代理</a></li></ul></body></html>");
        });
        // 申请代理 (the portal's link, opened in FullWebviewActivity): the ticket's user's form; its submission keeps the application
        // (agentApplications) and lands on agents.portal.example/agent/applyCommited (where FullWebviewActivity's back closes), which shows it
        http.add("agents.cloudhub.example/agent/applyAgent.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            String body = u == null ? "<p>请先登录</p>" : "<form method='post'><input type='hidden' name='SSOID' value='" + CoreRoutes.esc(r.ticket())
                    + "'/><p>姓名 <input name='realName'/></p><p>手机号 <input name='mobile'/></p><p>代理区域 <input name='area'/></p><button type='submit'>提交申请</button></form>";
            if (u != null && "POST".equals(r.method)) {
                if (r.p("realName") == null || r.p("realName").isEmpty() || r.p("mobile") == null || r.p("mobile").isEmpty()) {
                    body = "<p>请填写姓名和手机号</p>" + body;
                } else {
                    JsonObject a = store.insert("agentApplications", Http.obj("id", store.nextId(), "userName", Store.str(u, "name"),
                            "realName", r.p("realName"), "mobile", r.p("mobile"), "area", r.p("area"), "time", Server.dateTime(new Date())));
                    String to = "http://agents.portal.example/agent/applyCommited?id=" + Store.str(a, "id") + "&amp;SSOID=" + CoreRoutes.esc(r.ticket());
                    body = "<meta http-equiv='refresh' content='0;url=" + to + "'><a href='" + to + "'>继续</a>";
                }
            }
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>申请代理</title></head><body><h3>申请代理</h3>" + body + "</body></html>");
        });
        http.add("agents.portal.example/agent/applyCommited", r -> {
            JsonObject a = store.find("agentApplications", "id", r.p("id"));
            return Http.Res.text(a == null ? 404 : 200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>申请代理</title></head><body>"
                    + (a == null ? "<p>申请不存在</p>" : "<h3>申请已提交</h3><p>" + CoreRoutes.esc(Store.str(a, "realName")) + " " + CoreRoutes.esc(Store.str(a, "mobile"))
                    + " " + CoreRoutes.esc(Store.str(a, "area")) + "</p><button onclick='webJs.agentApplyClose()'>返回</button>") + "</body></html>");
        });
        // the farm goods are mall goods too (cart: MallRoutes /productSpec/spec, /buyCart/inCart): start-up rows of mallProducts
        List<JsonObject> farmGoods = new ArrayList<>(store.table("agriProducts"));
        farmGoods.addAll(store.table("agriBrands"));
        for (JsonObject p : farmGoods) {
            if (store.find("mallProducts", "id", Store.str(p, "id")) != null) continue;
            JsonObject m = p.deepCopy();
            m.remove("kind");
            m.remove("hasVote");
            JsonArray specs = new JsonArray();
            specs.add(Http.obj("sku", "", "stock", Store.num(p, "stock", 0)));
            m.add("specs", specs);
            store.insert("mallProducts", m);
        }
        // the page of a green-base entry (AgricultureWebActivity, from the 推荐 tab's infoUrl and the green-base page's links): id
        http.add("np.farmportal.example/app/front/info_detail_view.do", r -> {
            JsonObject o = store.find("greenbaseInfos", "id", r.p("id"));
            if (o == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body><p>资讯不存在</p></body></html>");
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>"
                    + CoreRoutes.esc(Store.str(o, "title")) + "</title></head><body><h3>" + CoreRoutes.esc(Store.str(o, "title"))
                    + "</h3><p>" + CoreRoutes.esc(CoreRoutes.areaName(Store.str(o, "areaLayer"))) + " · " + CoreRoutes.esc(Store.str(o, "user"))
                    + "</p><p>" + CoreRoutes.esc(Store.str(o, "summary")) + "</p><div>" + Store.str(o, "content") + "</div></body></html>");
        });
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** The open terminals (cloud sites whose owner's chciStatus is "1") in the area layer (prefix), owners' rows paired. */
    private List<JsonObject[]> terminals(String layer) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject site : store.table("cloudSites")) {
            JsonObject u = CoreRoutes.user(Store.str(site, "userName"));
            String at = Store.str(u, "kqlayer");
            if ("1".equals(Store.str(u, "chciStatus")) && at != null && at.startsWith(layer == null ? "" : layer)) out.add(new JsonObject[]{site, u});
        }
        return out;
    }

    /**
     * jsonListSpace.vhtm kqLayer, spaceName (part of the site name), pageNo, pageSize: {resultSet: {total, listSpace: [ChciEntity]}};
     * attented = the caller follows the site (HmtRoutes' attentions), openedShop = the owner has a mall shop.
     */
    private Object terminalList(Http.Req r) {
        JsonObject me = CoreRoutes.userOf(r);
        String word = r.p("spaceName");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject[] t : terminals(r.p("kqLayer"))) {
            JsonObject site = t[0], u = t[1];
            String owner = Store.str(u, "name");
            if (word != null && !word.isEmpty() && !String.valueOf(Store.str(site, "siteName")).contains(word)) continue;
            JsonObject area = CoreRoutes.area(Store.str(u, "kqlayer"));
            JsonObject shop = store.find("mallStores", "userName", owner);
            List<JsonObject> infos = store.where("cloudSiteInfos", o -> owner.equals(Store.str(o, "userName")));
            boolean followed = me != null && !store.where("attentions", o -> Store.str(me, "name").equals(Store.str(o, "user"))
                    && owner.equals(Store.str(o, "atdUserName"))).isEmpty();
            String pic = String.valueOf(Store.str(u, "headpic")).replaceFirst("^/", "");
            all.add(Http.obj("userId", Store.num(u, "id", 0), "layer", owner, "siteName", Store.str(site, "siteName"),
                    "telephone", Store.str(site, "telephone"), "linkman", Store.str(site, "linkMan"), "email", Store.str(site, "email"),
                    "address", Store.str(site, "address"), "logoUrl", pic, "logoUrlCut", pic, "imageUrlCut", pic,
                    "lastInfoTitle", infos.isEmpty() ? "" : Store.str(infos.get(infos.size() - 1), "title"),
                    "attented", followed ? 1 : 0, "openedShop", shop == null ? 0 : 1, "shopId", shop == null ? 0 : Store.num(shop, "id", 0),
                    "latitude", Store.str(area, "lat"), "longitude", Store.str(area, "lng")));
        }
        int size = (int) num(r.p("pageSize"), 15), from = ((int) num(r.p("pageNo"), 1) - 1) * size;
        return Http.obj("resultSet", Http.obj("total", all.size(),
                "listSpace", rows(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())))));
    }

    /**
     * getCHCINumByKqLayer.vhtm kqLayer: above a city (8 or 10 letters) the child areas with their terminal counts
     * [{kqName, kqLayer, chciNum}]; from a city down each terminal [{kqName (its area), kqLayer, layer (owner),
     * coordinate "lng,lat" (its area's), imageUrlCut (full URL), chciNum 1}].
     */
    private JsonArray terminalMarkers(String layer) {
        JsonArray out = new JsonArray();
        if (layer == null) return out;
        if (layer.length() <= 10) {
            for (JsonObject c : CoreRoutes.children(layer)) {
                out.add(Http.obj("kqName", Store.str(c, "name"), "kqLayer", Store.str(c, "layer"),
                        "chciNum", terminals(Store.str(c, "layer")).size()));
            }
            return out;
        }
        for (JsonObject[] t : terminals(layer)) {
            String at = Store.str(t[1], "kqlayer");
            JsonObject area = CoreRoutes.area(at);
            out.add(Http.obj("kqName", Store.str(area, "name"), "kqLayer", at, "layer", Store.str(t[1], "name"), "chciNum", 1,
                    "coordinate", area == null ? null : Store.str(area, "lng") + "," + Store.str(area, "lat"),
                    "imageUrlCut", "http://img03.farmportal.example" + Store.str(t[1], "headpic"), "areaPath", CoreRoutes.areaPath(at)));
        }
        return out;
    }

    /** One page (pageNo from 1, pageSize) of the farm goods of this kind. */
    private Object farmPage(Http.Req r, String kind) {
        List<JsonObject> all = store.where("agriProducts", p -> kind.equals(Store.str(p, "kind")));
        int size = (int) num(r.p("pageSize"), 10), from = ((int) num(r.p("pageNo"), 1) - 1) * size;
        return Http.state(0, "", rows(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    // ======================================================================================
    // OA users, teams, rules
    // ======================================================================================

    /** The oaUser object of the request's user, or null when the user is not in an OA team. */
    private static JsonObject member(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        return u == null || !u.has("oaUser") ? null : u.getAsJsonObject("oaUser");
    }

    private static JsonObject notMember() {
        return Http.state(1, "您还不是OA用户", null);
    }

    private static int oaId(JsonObject m) {
        return (int) Store.num(m, "id", 0);
    }

    /** The user row whose oaUser has this OA id. */
    private JsonObject userOfOaId(long id) {
        for (JsonObject u : store.where("users", o -> o.has("oaUser"))) {
            if (Store.num(u.getAsJsonObject("oaUser"), "id", -1) == id) return u;
        }
        return null;
    }

    private List<JsonObject> teamMembers(long teamId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.where("users", o -> o.has("oaUser"))) {
            if (Store.num(u.getAsJsonObject("oaUser"), "teamId", -1) == teamId) out.add(u);
        }
        return out;
    }

    private JsonObject rule(JsonObject m) {
        String team = Store.str(m, "teamId");
        for (JsonObject rr : store.where("oaTeamRules", o -> String.valueOf(team).equals(Store.str(o, "teamId")))) return rr;
        return null;
    }

    private static boolean workDay(JsonObject rule, long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        String days = Store.str(rule, "workDay");
        return days != null && days.contains(DAYS[c.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    /** ms of "HH:mm" on the day of dayMs. */
    private static long at(long dayMs, String hm) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayMs);
        String[] p = (hm == null ? "00:00" : hm).trim().split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, p.length > 1 ? Integer.parseInt(p[1]) : 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private boolean inRange(JsonObject rule, String lat, String lng) {
        try {
            double d = MallRoutes.distance(Double.parseDouble(lat), Double.parseDouble(lng),
                    Double.parseDouble(Store.str(rule, "clockLatitude")), Double.parseDouble(Store.str(rule, "clockLongitude")));
            return d <= Store.num(rule, "clockRange", 500);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private List<JsonObject> clocksOn(int oaId, String day) {
        List<JsonObject> l = store.where("oaClocks", o -> Store.num(o, "oaId", -1) == oaId && day.equals(Store.str(o, "day")));
        l.sort(Comparator.comparingLong(o -> Store.num(o, "clockTime", 0)));
        return l;
    }

    private boolean overtimeOn(int oaId, long dayMs) {
        long from = at(dayMs, "00:00"), to = from + 24 * 3600 * 1000L;
        return !store.where("oaApplications", a -> Store.num(a, "oaId", -1) == oaId && Store.num(a, "type", 0) == 3
                && Store.num(a, "result", -1) == 1 && Store.num(a, "start", 0) < to && Store.num(a, "end", 0) > from).isEmpty();
    }

    // ======================================================================================
    // clocking
    // ======================================================================================

    /**
     * The rule and today's state: status 1 no clock-in yet, 2 clocked in, 3 clocked out, 0 a day off
     * without clocks; ifInRange from the sent position and the rule's clockRange (metres).
     */
    private Object teamRule(Http.Req r) {
        JsonObject m = member(r);
        if (m == null) return notMember();
        JsonObject rule = rule(m);
        if (rule == null) return Http.state(1, "团队未设置考勤规则", null);
        long now = System.currentTimeMillis();
        boolean work = workDay(rule, now);
        List<JsonObject> today = clocksOn(oaId(m), day(now));
        boolean in = false, out = false;
        for (JsonObject c : today) {
            if ("in".equals(Store.str(c, "kind"))) in = true;
            else out = true;
        }
        int status = out ? 3 : in ? 2 : work ? 1 : 0;
        JsonObject tr = Http.obj("id", Store.num(rule, "id", 0), "clockStartTime", Store.str(rule, "clockStartTime"),
                "clockEndTime", Store.str(rule, "clockEndTime"), "clockLatitude", Double.parseDouble(Store.str(rule, "clockLatitude")),
                "clockLongitude", Double.parseDouble(Store.str(rule, "clockLongitude")), "clockLocation", Store.str(rule, "clockLocation"),
                "clockRange", Store.num(rule, "clockRange", 500), "workDay", Store.str(rule, "workDay"));
        return Http.state(0, "", Http.obj("teamRule", tr, "nowDate", now, "status", status,
                "ifInRange", inRange(rule, r.p("clockLatitude"), r.p("clockLongitude")), "workDay", work,
                "haveOverTime", overtimeOn(oaId(m), now)));
    }

    /**
     * One clock: the first of the day clocks in (clockType 1 late / 3 on time), later ones clock out
     * (2 early / 3 on time); status 1 in, 2 out, 0 outside the rule's range. State 8 when the user has
     * bound no phone, 9 when moblieMac is another phone than the bound one.
     */
    private Object clock(Http.Req r) {
        JsonObject m = member(r);
        if (m == null) return notMember();
        JsonObject rule = rule(m);
        if (rule == null) return Http.state(1, "团队未设置考勤规则", null);
        int id = oaId(m);
        String mac = r.p("moblieMac");
        JsonObject bound = store.find("oaDevices", "oaId", id);
        if (bound == null) return Http.state(8, "未关联手机，请先关联本机", null);
        if (mac == null || !mac.equals(Store.str(bound, "mac"))) return Http.state(9, "您已关联其他手机，请使用关联的手机打卡", null);
        long now = System.currentTimeMillis();
        String today = day(now);
        boolean clockedIn = clocksOn(id, today).stream().anyMatch(c -> "in".equals(Store.str(c, "kind")));
        boolean ok = inRange(rule, r.p("clockLatitude"), r.p("clockLongitude"));
        String kind = clockedIn ? "out" : "in";
        int clockType;
        if ("in".equals(kind)) clockType = now > at(now, Store.str(rule, "clockStartTime")) + 59999 ? 1 : 3;
        else clockType = now < at(now, Store.str(rule, "clockEndTime")) ? 2 : 3;
        if (!workDay(rule, now)) clockType = 3;
        int status = !ok ? 0 : "in".equals(kind) ? 1 : 2;
        JsonObject c = store.insert("oaClocks", Http.obj("oaId", id, "day", today, "clockTime", now, "kind", kind,
                "clockType", clockType, "status", status, "inRange", ok, "clockLocation", r.p("clockLocation"),
                "clockLatitude", r.p("clockLatitude"), "clockLongitude", r.p("clockLongitude"), "mac", mac));
        return Http.state(0, "打卡成功", Http.obj("clockRecorder", Http.obj("id", Store.num(c, "id", 0), "clockTime", now,
                "clockType", clockType, "status", status, "clockLocation", r.p("clockLocation"))));
    }

    private Object bindPhone(Http.Req r) {
        JsonObject m = member(r);
        if (m == null) return notMember();
        String mac = r.p("moblieMac");
        if (mac == null || mac.isEmpty()) return Http.state(1, "无法识别本机", null);
        int id = oaId(m);
        JsonObject mine = store.find("oaDevices", "oaId", id);
        if (mine != null) {
            return mac.equals(Store.str(mine, "mac")) ? Http.state(0, "已关联本机", null) : Http.state(1, "您已关联其他手机", null);
        }
        if (store.find("oaDevices", "mac", mac) != null) return Http.state(1, "本机已被其他账号关联", null);
        store.insert("oaDevices", Http.obj("oaId", id, "mac", mac, "brand", r.p("moblieBand"), "model", r.p("moblieModel"),
                "time", System.currentTimeMillis()));
        return Http.state(0, "关联成功", null);
    }

    /** Each day of year-month with clocks or approved requests: first/last clock, late and early seconds, make-up punches. */
    private Object monthRecords(Http.Req r) {
        JsonObject m = member(r);
        if (m == null) return notMember();
        JsonObject rule = rule(m);
        int year = (int) num(r.p("year"), 0), month = (int) num(r.p("month"), 0);
        if (rule == null || year == 0 || month < 1 || month > 12) return Http.state(1, "参数错误", null);
        int id = oaId(m);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        for (int d = 1; d <= days; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            long dayMs = c.getTimeInMillis();
            if (dayMs > now) break;
            String dayStr = day(dayMs);
            List<JsonObject> clocks = clocksOn(id, dayStr);
            long from = dayMs, to = dayMs + 24 * 3600 * 1000L;
            List<JsonObject> apps = store.where("oaApplications", a -> Store.num(a, "oaId", -1) == id && Store.num(a, "result", -1) == 1
                    && Store.num(a, "start", 0) < to && Store.num(a, "end", 0) >= from);
            if (clocks.isEmpty() && apps.isEmpty()) continue;
            JsonObject rec = new JsonObject();
            rec.addProperty("yearMonthDay", dayStr);
            JsonObject first = null, last = null;
            JsonArray outs = new JsonArray();
            for (JsonObject k : clocks) {
                if ("in".equals(Store.str(k, "kind")) && first == null) first = k;
                if ("out".equals(Store.str(k, "kind"))) last = k;
                if (!Store.bool(k, "inRange", true)) outs.add(Http.obj("clockTime", Store.num(k, "clockTime", 0), "clockLocation", Store.str(k, "clockLocation")));
            }
            long late = first == null ? 0 : Math.max(0, (Store.num(first, "clockTime", 0) - at(dayMs, Store.str(rule, "clockStartTime"))) / 1000 - 59);
            long early = last == null ? 0 : Math.max(0, (at(dayMs, Store.str(rule, "clockEndTime")) - Store.num(last, "clockTime", 0)) / 1000);
            boolean work = workDay(rule, dayMs);
            if (!work) late = early = 0;
            rec.addProperty("firstClockTime", first == null ? null : Server.dateTime(new Date(Store.num(first, "clockTime", 0))));
            rec.addProperty("lastClockTime", last == null ? null : Server.dateTime(new Date(Store.num(last, "clockTime", 0))));
            JsonArray overs = new JsonArray(), appVos = new JsonArray();
            String inFill = null, outFill = null;
            for (JsonObject a : apps) {
                int type = (int) Store.num(a, "type", 0);
                if (type == 4) {
                    String t = Server.dateTime(new Date(Store.num(a, "start", 0)));
                    if ("1".equals(Store.str(a, "fillClockType"))) inFill = t;
                    else outFill = t;
                    continue;
                }
                if (type == 3) overs.add(Http.obj("overTimeId", Store.num(a, "id", 0), "overTimeClockTimetips",
                        "加班" + hm(Store.num(a, "start", 0)) + "-" + hm(Store.num(a, "end", 0))));
                appVos.add(Http.obj("applicationId", Store.num(a, "id", 0), "applicationType", type,
                        "startTime", Store.num(a, "start", 0), "endTime", Store.num(a, "end", 0)));
            }
            rec.addProperty("inFillClockTime", inFill);
            rec.addProperty("outFillClockTime", outFill);
            rec.addProperty("lateMissSeconds", inFill != null ? 0 : late);
            rec.addProperty("leaveEarlyMissSeconds", outFill != null ? 0 : early);
            boolean unusual = work && appVos.size() == 0 && ((first == null && inFill == null) || (last == null && outFill == null && !dayStr.equals(day(now)))
                    || (late > 0 && inFill == null) || (early > 0 && outFill == null));
            rec.addProperty("ifUnusual", unusual);
            rec.add("outRecorders", outs);
            rec.add("overTimeResultVos", overs);
            rec.add("applicationResultVos", appVos);
            out.add(rec);
        }
        return Http.state(0, "", Http.obj("listRecorder", out));
    }

    private static String hm(long ms) {
        return new SimpleDateFormat("HH:mm").format(new Date(ms));
    }

    // ======================================================================================
    // requests and approvals
    // ======================================================================================

    /** Working hours between startTime and endTime on the rule's work days ({timeLength, workHour}); -2 without a rule. */
    private Object timeLength(Http.Req r) {
        JsonObject m = member(r);
        if (m == null) return notMember();
        JsonObject rule = rule(m);
        if (rule == null) return Http.state(-2, "团队未设置考勤规则", null);
        Long start = time(r.p("startTime", "start")), end = time(r.p("endTime", "end"));
        if (start == null || end == null || end <= start) return Http.state(1, "结束时间须晚于开始时间", null);
        double workHour = (at(0, Store.str(rule, "clockEndTime")) - at(0, Store.str(rule, "clockStartTime"))) / 3600000.0;
        long ms = 0;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at(start, "00:00"));
        while (c.getTimeInMillis() < end) {
            long d = c.getTimeInMillis();
            if (workDay(rule, d)) {
                long a = Math.max(start, at(d, Store.str(rule, "clockStartTime")));
                long b = Math.min(end, at(d, Store.str(rule, "clockEndTime")));
                if (b > a) ms += b - a;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return Http.state(0, "", Http.obj("timeLength", Math.round(ms / 36000.0) / 100.0, "workHour", workHour));
    }

    private Object upload(Http.Req r) {
        JsonObject m = member(r);
        if (m == null) return notMember();
        Http.Part f = r.files.get(r.p("inputId") != null ? r.p("inputId") : "imgFile");
        if (f == null && !r.files.isEmpty()) f = r.files.values().iterator().next();
        if (f == null || f.data.length == 0) return Http.state(1, "请选择图片", null);
        return Http.state(0, "上传成功", Http.obj("imgUrl", keep(m, f, OA), "type", 0));
    }

    /** Keeps an uploaded picture of this member (oaFiles) and gives the address the host serves it at. */
    private String keep(JsonObject m, Http.Part f, String host) {
        long id = store.nextId();
        files.put(id, f.data);
        String url = "http://" + host + "/oa_file/" + id + "/" + f.fileName;
        store.insert("oaFiles", Http.obj("id", id, "oaId", oaId(m), "name", f.fileName, "size", f.data.length, "url", url));
        return url;
    }

    /**
     * Stores a request (type 1 leave, 2 out, 3 overtime, 4 make-up punch) with its approvers
     * ({"1": oaId, ...}, in order); the first approver's step is pending (1), the others wait (0).
     */
    private Object apply(Http.Req r, int type) {
        JsonObject m = member(r);
        if (m == null) return notMember();
        String cause = r.p("cause");
        if (cause == null || cause.trim().isEmpty()) return Http.state(1, "请填写事由", null);
        JsonArray approvers = new JsonArray();
        try {
            JsonObject map = JsonParser.parseString(r.p("approvers")).getAsJsonObject();
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(map.entrySet());
            entries.sort(Comparator.comparingInt(e -> Integer.parseInt(e.getKey())));
            for (Map.Entry<String, JsonElement> e : entries) {
                long aid = e.getValue().getAsLong();
                if (aid == oaId(m)) return Http.state(1, "审批人不能是自己", null);
                JsonObject au = userOfOaId(aid);
                if (au == null || Store.num(au.getAsJsonObject("oaUser"), "teamId", -1) != Store.num(m, "teamId", -2)) {
                    return Http.state(1, "审批人不在本团队", null);
                }
                approvers.add(Http.obj("oaId", aid, "approvalState", approvers.size() == 0 ? 1 : 0, "approvalResult", -1));
            }
        } catch (RuntimeException e) {
            return Http.state(1, "请选择审批人", null);
        }
        if (approvers.size() == 0) return Http.state(1, "请选择审批人", null);
        Long start, end;
        if (type == 4) {
            start = time(r.p("fillClockDate"));
            if (start == null) return Http.state(1, "请选择补卡时间", null);
            JsonObject rule = rule(m);
            if (rule != null && r.p("fillClockDate").trim().length() <= 10) {
                start = at(start, Store.str(rule, "1".equals(r.p("fillClockType")) ? "clockStartTime" : "clockEndTime"));
            }
            end = start;
            if (!"1".equals(r.p("fillClockType")) && !"2".equals(r.p("fillClockType"))) return Http.state(1, "请选择补卡班次", null);
        } else {
            start = time(r.p("start"));
            end = time(r.p("end"));
            if (start == null || end == null || end <= start) return Http.state(1, "结束时间须晚于开始时间", null);
        }
        if (type == 1 && r.p("leaveType") == null) return Http.state(1, "请选择请假类型", null);
        JsonArray imgs = new JsonArray();
        try {
            if (r.p("imgs") != null) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.p("imgs")).getAsJsonObject().entrySet()) imgs.add(e.getValue());
            }
        } catch (RuntimeException ignore) {
        }
        JsonObject a = Http.obj("type", type, "oaId", oaId(m), "teamId", Store.num(m, "teamId", 0), "start", start, "end", end,
                "timeLength", dnum(r.p("timeLength")), "timeLengthString", r.p("timeLengthString"), "reason", cause.trim(),
                "imgs", imgs, "outArea", r.p("outArea"), "fillClockType", r.p("fillClockType"), "fillClockDate", r.p("fillClockDate"),
                "applyTime", System.currentTimeMillis(), "approvers", approvers, "approvalState", 1, "result", -1);
        if (type == 1) a.addProperty("leaveType", (int) num(r.p("leaveType"), 0));
        if (type == 3 && a.get("timeLength").getAsDouble() <= 0) a.addProperty("timeLength", Math.round((end - start) / 36000.0) / 100.0);
        store.insert("oaApplications", a);
        return Http.state(0, "提交成功", null);
    }

    private JsonObject examineInfo(JsonObject a) {
        JsonObject applicant = userOfOaId(Store.num(a, "oaId", 0));
        JsonObject au = applicant == null ? null : applicant.getAsJsonObject("oaUser");
        JsonArray vos = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("approvers")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject u = userOfOaId(Store.num(v, "oaId", 0));
            JsonObject ou = u == null ? null : u.getAsJsonObject("oaUser");
            vos.add(Http.obj("oaId", Store.num(v, "oaId", 0), "realName", Store.str(ou, "realname"), "headPic", Store.str(ou, "headPic"),
                    "approvalState", Store.num(v, "approvalState", 0), "approvalResult", Store.num(v, "approvalResult", -1),
                    "resultCause", Store.str(v, "resultCause"), "approvalTime", Store.num(v, "approvalTime", 0)));
        }
        return Http.obj("id", Store.num(a, "id", 0), "type", Store.num(a, "type", 0), "leaveType", Store.num(a, "leaveType", 0),
                "userRealname", Store.str(au, "realname"), "userHeadPic", Store.str(au, "headPic"), "applyTime", Store.num(a, "applyTime", 0),
                "startTime", Store.num(a, "start", 0), "endTime", Store.num(a, "end", 0), "timeLength", a.get("timeLength"),
                "reason", Store.str(a, "reason"), "approvalState", Store.num(a, "approvalState", 1), "approverVos", vos);
    }

    private static boolean canSee(JsonObject me, JsonObject a) {
        if (Store.num(a, "oaId", -1) == oaId(me)) return true;
        for (JsonElement e : a.getAsJsonArray("approvers")) if (Store.num(e.getAsJsonObject(), "oaId", -1) == oaId(me)) return true;
        return false;
    }

    /** mine: the caller's requests (status 1 pending, 2 finished, else all); else requests he approves (1 his turn, 2 done by him). */
    private Object examineList(Http.Req r, boolean mine) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        int status = (int) num(r.p("status"), -1);
        int id = oaId(me);
        List<JsonObject> rows = store.where("oaApplications", a -> {
            if (mine) {
                if (Store.num(a, "oaId", -1) != id) return false;
                long st = Store.num(a, "approvalState", 1);
                return status == 1 ? st == 1 : status != 2 || st == 2;
            }
            for (JsonElement e : a.getAsJsonArray("approvers")) {
                JsonObject v = e.getAsJsonObject();
                if (Store.num(v, "oaId", -1) != id) continue;
                long st = Store.num(v, "approvalState", 0);
                return status == 1 ? st == 1 : status == 2 ? st == 2 : st > 0;
            }
            return false;
        });
        rows.sort(Comparator.comparingLong((JsonObject a) -> Store.num(a, "id", 0)).reversed());
        int page = (int) Math.max(1, num(r.p("currentPage"), 1)), size = (int) Math.max(1, num(r.p("pageSize"), 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(examineInfo(rows.get(i)));
        return Http.state(0, "", Http.obj("applicationList", out));
    }

    /** The caller's pending step: result 1 passes it to the next approver (or approves the request), 0 refuses the request. */
    private Object approve(Http.Req r) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        JsonObject a = store.find("oaApplications", "id", r.p("applyId"));
        if (a == null) return Http.state(1, "申请不存在", null);
        JsonArray vs = a.getAsJsonArray("approvers");
        int mine = -1;
        for (int i = 0; i < vs.size(); i++) {
            JsonObject v = vs.get(i).getAsJsonObject();
            if (Store.num(v, "oaId", -1) == oaId(me) && Store.num(v, "approvalState", 0) == 1) mine = i;
        }
        if (mine < 0) return Http.state(1, "当前不是您的审批环节", null);
        boolean agree = "1".equals(r.p("result"));
        JsonObject v = vs.get(mine).getAsJsonObject();
        v.addProperty("approvalState", 2);
        v.addProperty("approvalResult", agree ? 1 : 0);
        v.addProperty("resultCause", r.p("resultCause"));
        v.addProperty("approvalTime", System.currentTimeMillis());
        if (!agree) {
            a.addProperty("approvalState", 2);
            a.addProperty("result", 0);
        } else if (mine + 1 < vs.size()) {
            vs.get(mine + 1).getAsJsonObject().addProperty("approvalState", 1);
        } else {
            a.addProperty("approvalState", 2);
            a.addProperty("result", 1);
        }
        return Http.state(0, agree ? "已同意" : "已拒绝", null);
    }

    // ======================================================================================
    // team structure
    // ======================================================================================

    private Object structure(Http.Req r) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        long teamId = Store.num(me, "teamId", 0);
        JsonObject team = store.find("oaTeams", "id", teamId);
        if (team == null) return Http.state(1, "团队不存在", null);
        List<JsonObject> members = teamMembers(teamId);
        JsonObject originator = CoreRoutes.user(Store.str(team, "originator"));
        return Http.state(0, "", Http.obj("name", Store.str(team, "name"),
                "originatorName", originator == null ? null : Store.str(originator, "nickname"),
                "originatorUser", originator == null || !originator.has("oaUser") ? null : oaUserEntity(originator),
                "teamOrganizationals", orgs(teamId, 0, members)));
    }

    private JsonArray orgs(long teamId, long father, List<JsonObject> members) {
        JsonArray out = new JsonArray();
        for (JsonObject o : store.where("oaTeamOrgs", x -> Store.num(x, "teamId", -1) == teamId && Store.num(x, "fatherId", 0) == father)) {
            long id = Store.num(o, "id", 0);
            JsonArray users = new JsonArray();
            for (JsonObject u : members) {
                JsonObject ou = u.getAsJsonObject("oaUser");
                JsonObject org = ou.has("teamOrganizational") && ou.get("teamOrganizational").isJsonObject() ? ou.getAsJsonObject("teamOrganizational") : null;
                if (org != null && Store.num(org, "id", -1) == id) users.add(oaUserEntity(u));
            }
            out.add(Http.obj("id", id, "name", Store.str(o, "name"), "fatherId", father, "teamId", teamId, "leader", Store.str(o, "leader"),
                    "sonTeamOrganizationals", orgs(teamId, id, members), "oaUsers", users));
        }
        return out;
    }

    private static JsonObject oaUserEntity(JsonObject u) {
        JsonObject ou = u.getAsJsonObject("oaUser");
        JsonObject org = ou.has("teamOrganizational") && ou.get("teamOrganizational").isJsonObject() ? ou.getAsJsonObject("teamOrganizational") : null;
        return Http.obj("id", Store.num(ou, "id", 0), "username", Store.str(u, "name"), "realname", Store.str(ou, "realname"),
                "nickName", Store.str(u, "nickname"), "headPic", Store.str(ou, "headPic"), "mobilephone", Store.str(u, "mobilephone"),
                "joinday", Store.str(ou, "joinday"), "teamId", Store.num(ou, "teamId", 0), "teamOrgId", Store.num(org, "id", 0),
                "isLeader", org != null && Store.str(u, "name").equals(Store.str(org, "leader")), "picType", 0);
    }

    // ======================================================================================
    // work logs
    // ======================================================================================

    private JsonObject crtUser(long oaId) {
        JsonObject u = userOfOaId(oaId);
        JsonObject ou = u == null ? null : u.getAsJsonObject("oaUser");
        return Http.obj("username", Store.str(u, "name"), "realname", Store.str(ou, "realname"), "nickName", Store.str(u, "nickname"),
                "headPic", Store.str(ou, "headPic"));
    }

    /** workType 0 daily, 1 weekly; teamWork "id;id;" (linked logs), receivers ":oaId:oaId:". */
    private Object addLog(Http.Req r) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        String finished = r.p("workFinished");
        if (finished == null || finished.trim().isEmpty()) return Http.state(1, "请填写已完成工作", null);
        JsonArray receivers = new JsonArray();
        for (String x : String.valueOf(r.p("receivers")).split(":")) {
            if (x.trim().isEmpty() || "null".equals(x)) continue;
            JsonObject u = userOfOaId(num(x, -1));
            if (u == null) return Http.state(1, "接收人不存在", null);
            receivers.add(num(x, -1));
        }
        if (receivers.size() == 0) return Http.state(1, "请选择接收人", null);
        JsonArray team = new JsonArray();
        for (String x : String.valueOf(r.p("teamWork")).split(";")) {
            if (!x.trim().isEmpty() && store.find("oaLogs", "id", x.trim()) != null) team.add(num(x.trim(), 0));
        }
        store.insert("oaLogs", Http.obj("oaId", oaId(me), "workType", (int) num(r.p("workType"), 0), "pubDate", System.currentTimeMillis(),
                "workFinished", finished, "workUnfinishSummery", r.p("workUnfinishSummery"), "workGoal", r.p("workGoal"),
                "workCoordinate", r.p("workCoordinate"), "workAttached", r.p("workAttached"), "teamWork", team, "receivers", receivers));
        return Http.state(0, "提交成功", null);
    }

    private static boolean received(JsonObject log, long oaId) {
        for (JsonElement e : log.getAsJsonArray("receivers")) if (e.getAsLong() == oaId) return true;
        return false;
    }

    /** userType 0: the caller's own logs, 1: logs sent to him; optional workType; 10 a page. */
    private Object listLogs(Http.Req r) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        long id = oaId(me);
        boolean sent = "0".equals(r.p("userType"));
        String wt = r.p("workType");
        List<JsonObject> rows = store.where("oaLogs", l -> (sent ? Store.num(l, "oaId", -1) == id : received(l, id))
                && (wt == null || wt.isEmpty() || wt.equals(Store.str(l, "workType"))));
        rows.sort(Comparator.comparingLong((JsonObject l) -> Store.num(l, "pubDate", 0)).reversed());
        int page = (int) Math.max(1, num(r.p("currentPage"), 1)), size = (int) Math.max(1, num(r.p("pageSize"), 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject l = rows.get(i);
            out.add(Http.obj("id", Store.num(l, "id", 0), "workType", Store.num(l, "workType", 0), "pubDate", Store.num(l, "pubDate", 0),
                    "crtUser", crtUser(Store.num(l, "oaId", 0))));
        }
        return Http.state(0, "", Http.obj("listRecorder", out));
    }

    private Object findLog(Http.Req r, String logId) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        JsonObject l = logId == null ? null : store.find("oaLogs", "id", logId);
        if (l == null || (Store.num(l, "oaId", -1) != oaId(me) && !received(l, oaId(me)))) return Http.state(1, "日志不存在", null);
        JsonArray team = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("teamWork")) {
            JsonObject t = store.find("oaLogs", "id", e.getAsString());
            if (t != null) team.add(Http.obj("id", Store.num(t, "id", 0), "workType", Store.num(t, "workType", 0), "crtUser", crtUser(Store.num(t, "oaId", 0))));
        }
        JsonArray recv = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("receivers")) {
            JsonObject c = crtUser(e.getAsLong());
            recv.add(Http.obj("username", Store.str(c, "username"), "realname", Store.str(c, "realname"), "headPic", Store.str(c, "headPic")));
        }
        JsonObject rec = Http.obj("id", Store.num(l, "id", 0), "workType", Store.num(l, "workType", 0), "pubDate", Store.num(l, "pubDate", 0),
                "workFinished", Store.str(l, "workFinished"), "workUnfinishSummery", Store.str(l, "workUnfinishSummery"),
                "workGoal", Store.str(l, "workGoal"), "workCoordinate", Store.str(l, "workCoordinate"),
                "workAttached", Store.str(l, "workAttached"), "crtUser", crtUser(Store.num(l, "oaId", 0)),
                "listTeamWorkBean", team, "listReceiverUsers", recv);
        return Http.state(0, "", Http.obj("recorder", rec, "items", scoreItems(l, oaId(me))));
    }

    /** The score items of the log writer's team (oaAchievementsItems), nowScore = the score this viewer gave the log. */
    private JsonArray scoreItems(JsonObject log, long viewer) {
        JsonObject writer = userOfOaId(Store.num(log, "oaId", 0));
        long team = writer == null ? -1 : Store.num(writer.getAsJsonObject("oaUser"), "teamId", -1);
        JsonArray items = new JsonArray();
        for (JsonObject it : store.where("oaAchievementsItems", o -> Store.num(o, "teamId", -2) == team)) {
            JsonObject given = givenScore(Store.str(log, "id"), Store.str(it, "id"), viewer);
            items.add(Http.obj("id", Store.num(it, "id", 0), "itemName", Store.str(it, "itemName"), "itemExplain", Store.str(it, "itemExplain"),
                    "itemScore", Store.num(it, "itemScore", 0), "nowScore", given == null ? 0 : Store.num(given, "score", 0), "status", 0));
        }
        return items;
    }

    private JsonObject givenScore(String logId, String itemId, long scorer) {
        for (JsonObject g : store.where("oaLogScores", o -> logId.equals(Store.str(o, "workId")) && itemId.equals(Store.str(o, "itemId"))
                && Store.num(o, "oaId", -1) == scorer)) return g;
        return null;
    }

    /** A receiver of the log gives (1..itemScore) or takes back his score of one item. */
    private Object score(Http.Req r, boolean give) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        JsonObject l = store.find("oaLogs", "id", r.p("workRecorderId"));
        if (l == null || !received(l, oaId(me))) return Http.state(1, "只能给收到的日志打分", null);
        JsonObject it = store.find("oaAchievementsItems", "id", r.p("achievementsItemId"));
        if (it == null) return Http.state(1, "打分项不存在", null);
        String logId = Store.str(l, "id"), itemId = Store.str(it, "id");
        long mine = oaId(me);
        store.remove("oaLogScores", o -> logId.equals(Store.str(o, "workId")) && itemId.equals(Store.str(o, "itemId")) && Store.num(o, "oaId", -1) == mine);
        if (!give) return Http.state(0, "已取消", null);
        long score = num(r.p("score"), 0);
        if (score < 1 || score > Store.num(it, "itemScore", 0)) return Http.state(1, "分数超出范围", null);
        store.insert("oaLogScores", Http.obj("workId", logId, "itemId", itemId, "oaId", mine, "score", score, "time", System.currentTimeMillis()));
        return Http.state(0, "打分成功", null);
    }

    private Object comments(Http.Req r) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        String work = r.p("workId");
        JsonObject l = store.find("oaLogs", "id", work);
        if (l == null || (Store.num(l, "oaId", -1) != oaId(me) && !received(l, oaId(me)))) return Http.state(1, "日志不存在", null);
        List<JsonObject> rows = store.where("oaLogComments", c -> work.equals(Store.str(c, "workId")));
        int page = (int) Math.max(1, num(r.p("currentPage"), 1)), size = (int) Math.max(1, num(r.p("pageSize"), 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject c = rows.get(i);
            JsonObject u = crtUser(Store.num(c, "oaId", 0));
            out.add(Http.obj("id", Store.num(c, "id", 0), "workComment", Store.str(c, "workComment"),
                    "workCommentDate", Store.num(c, "workCommentDate", 0), "userRealname", Store.str(u, "realname"),
                    "userHeadPic", Store.str(u, "headPic"), "username", Store.str(u, "username")));
        }
        return Http.state(0, "", Http.obj("comments", out));
    }

    private Object sendComment(Http.Req r) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        String work = r.p("workId"), text = r.p("workComment");
        JsonObject l = store.find("oaLogs", "id", work);
        if (l == null || (Store.num(l, "oaId", -1) != oaId(me) && !received(l, oaId(me)))) return Http.state(1, "日志不存在", null);
        if (text == null || text.trim().isEmpty()) return Http.state(1, "请输入评论内容", null);
        store.insert("oaLogComments", Http.obj("workId", work, "oaId", oaId(me), "workComment", text.trim(),
                "workCommentDate", System.currentTimeMillis()));
        return Http.state(0, "评论成功", null);
    }

    // ======================================================================================
    // tasks: status 0 to be accepted, 1 in progress, 2 paused, 3 completed
    // ======================================================================================

    private JsonObject taskLog(JsonObject who, String text) {
        return Http.obj("operateUser", Store.str(who, "realname"), "content", text, "createTime", System.currentTimeMillis(),
                "operateUserHeadImgUrl", Store.str(who, "headPic"));
    }

    /** A task from the caller to one executor of his team; answers resInfo "true" as CreateTaskActivity waits for. */
    private Object addTask(Http.Req r) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        String content = r.p("content");
        if (content == null || content.trim().isEmpty()) return Http.state(1, "请写下您的任务内容", null);
        JsonObject ex = userOfOaId(num(r.p("executorId"), -1));
        if (ex == null || Store.num(ex.getAsJsonObject("oaUser"), "teamId", -1) != Store.num(me, "teamId", -2)) {
            return Http.state(1, "执行人不在本团队", null);
        }
        double len = dnum(r.p("timeLength"));
        if (len <= 0) return Http.state(1, "请选择任务时间", null);
        JsonArray logs = new JsonArray();
        logs.add(taskLog(me, "创建了任务"));
        store.insert("oaTasks", Http.obj("publisherId", oaId(me), "executorId", Store.num(ex.getAsJsonObject("oaUser"), "id", 0),
                "content", content.trim(), "timeLength", len, "attachments", r.p("attachments"), "status", 0, "isRead", 0,
                "createTime", System.currentTimeMillis(), "logs", logs));
        return Http.state(0, "", "true");
    }

    private JsonObject taskVo(JsonObject t) {
        JsonObject pub = userOfOaId(Store.num(t, "publisherId", 0)), ex = userOfOaId(Store.num(t, "executorId", 0));
        long created = Store.num(t, "createTime", 0);
        double len = t.get("timeLength").getAsDouble();
        return Http.obj("taskId", Store.num(t, "id", 0), "content", Store.str(t, "content"),
                "publisher", Store.str(pub == null ? null : pub.getAsJsonObject("oaUser"), "realname"),
                "executor", Store.str(ex == null ? null : ex.getAsJsonObject("oaUser"), "realname"),
                "isRead", Store.num(t, "isRead", 0), "status", Store.num(t, "status", 0), "timeLength", len,
                "planEndTime", created + Math.round(len * 24 * 3600 * 1000), "begunTimeLength", 0, "timeoutLength", 0);
    }

    /** role 1: tasks the caller published (to executorAccount only, when given); role 2: tasks given to him. */
    private Object listTasks(Http.Req r) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        long id = oaId(me);
        boolean sent = !"2".equals(r.p("role"));
        String account = r.p("executorAccount");
        List<JsonObject> rows = store.where("oaTasks", t -> {
            if (Store.num(t, sent ? "publisherId" : "executorId", -1) != id) return false;
            if (!sent || account == null || account.isEmpty()) return true;
            JsonObject ex = userOfOaId(Store.num(t, "executorId", 0));
            return ex != null && account.equals(Store.str(ex, "name"));
        });
        rows.sort(Comparator.comparingLong((JsonObject t) -> Store.num(t, "id", 0)).reversed());
        int page = (int) Math.max(1, num(r.p("currentPage"), 1)), size = (int) Math.max(1, num(r.p("pageSize"), 10));
        JsonArray out = new JsonArray();
        int unread = 0;
        for (JsonObject t : rows) if (!sent && Store.num(t, "isRead", 1) == 0) unread++;
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(taskVo(rows.get(i)));
        return Http.state(0, "", Http.obj("total", rows.size(), "unreadTotal", unread, "tasks", out));
    }

    /** role in the answer: 1 the caller published it, 2 he executes it. */
    private Object taskDetail(Http.Req r) {
        JsonObject me = member(r);
        if (me == null) return notMember();
        JsonObject t = store.find("oaTasks", "id", r.p("taskId"));
        long id = oaId(me);
        if (t == null || (Store.num(t, "publisherId", -1) != id && Store.num(t, "executorId", -1) != id)) return Http.state(1, "任务不存在", null);
        if (Store.num(t, "executorId", -1) == id) t.addProperty("isRead", 1);
        JsonObject vo = taskVo(t);
        JsonObject d = Http.obj("taskId", Store.num(t, "id", 0), "content", Store.str(t, "content"), "executor", Store.str(vo, "executor"),
                "timeLength", String.valueOf(t.get("timeLength").getAsDouble()), "attachments", Store.str(t, "attachments") == null ? "" : Store.str(t, "attachments"),
                "status", Store.num(t, "status", 0), "role", Store.num(t, "publisherId", -1) == id ? 1 : 2, "logs", t.get("logs"));
        return Http.state(0, "", d);
    }

    /**
     * A terminal admin page of the ticket's user: 0 基本资料 (his cloud site, seed cloudSites, and its area), 1 我的风格 (the
     * site's templates, articleStyles; the site's styleNum in use), 2 发布文章 (a form; its POST title/content keeps the
     * article among the site's published ones, cloudSiteInfos, which the page lists), 3 我的名片 (his card, NewsRoutes' selfCards).
     */
    private Object terminalPage(Http.Req r, int kind) {
        String[] titles = {"基本资料", "我的风格", "发布文章", "我的名片"};
        JsonObject u = CoreRoutes.userOf(r);
        String name = Store.str(u, "name");
        JsonObject site = u == null ? null : store.find("cloudSites", "userName", name);
        List<String> lines = new ArrayList<>();
        String form = "";
        if (u == null) {
            lines.add("请先登录");
        } else if (kind == 3) {
            JsonObject card = store.find("selfCards", "userName", name);
            if (card == null) lines.add(Store.str(u, "nickname") + "，尚未创建名片");
            else for (String[] f : new String[][]{{"realName", "姓名"}, {"company", "公司"}, {"companyPosition", "职位"},
                    {"mobilePhone", "手机"}, {"email", "邮箱"}, {"address", "地址"}}) {
                if (Store.str(card, f[0]) != null) lines.add(f[1] + "：" + Store.str(card, f[0]));
            }
        } else if (site == null) {
            lines.add("尚未创建网站");
        } else if (kind == 0) {
            lines.add("网站名称：" + Store.str(site, "siteName"));
            lines.add("经营内容：" + Store.str(site, "siteContend"));
            lines.add("联系人：" + Store.str(site, "linkMan") + "，电话：" + Store.str(site, "telephone"));
            lines.add("地址：" + Store.str(site, "address"));
            lines.add("所属地区：" + CoreRoutes.areaPath(String.valueOf(Store.str(u, "kqlayer"))));
        } else if (kind == 1) {
            for (JsonObject st : store.table("articleStyles")) {
                lines.add(Store.str(st, "styleName") + (Store.num(st, "styleNum", 0) == Store.num(site, "styleNum", -1) ? "（使用中）" : ""));
            }
        } else {
            String title = r.p("title");
            if ("POST".equals(r.method) && title != null && !title.trim().isEmpty()) {
                store.insert("cloudSiteInfos", Http.obj("id", store.nextId(), "userName", name, "infoTable", "info_new_news",
                        "title", title.trim(), "content", r.p("content"), "time", Server.dateTime(new Date())));
            }
            form = "<form method='post'><input type='hidden' name='SSOID' value='" + CoreRoutes.esc(r.ticket()) + "'/>"
                    + "<input name='title' placeholder='标题'/><textarea name='content' placeholder='正文'></textarea><button type='submit'>发布</button></form>";
            for (JsonObject i : store.where("cloudSiteInfos", o -> name.equals(Store.str(o, "userName")))) {
                lines.add(Store.str(i, "title") + "（" + Store.str(i, "time") + "）");
            }
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'><title>").append(titles[kind])
                .append("</title></head><body><h3>").append(titles[kind]).append(site == null || kind == 3 ? "" : " · " + CoreRoutes.esc(Store.str(site, "siteName")))
                .append("</h3>").append(form).append("<ul>");
        for (String line : lines) sb.append("<li>").append(CoreRoutes.esc(line)).append("</li>");
        return Http.Res.text(200, "text/html;charset=UTF-8", sb.append("</ul></body></html>").toString());
    }

    // ======================================================================================
    // company pages
    // ======================================================================================

    /**
     * The caller's team as a page: 0 公司简介 (founding, place, founder, members, departments), 1 公司制度 (the
     * clock rule), 2 公司福利 (the team row's welfare).
     */
    private Object companyPage(Http.Req r, int kind) {
        JsonObject m = member(r);
        if (m == null) return Http.Res.text(403, "text/html;charset=UTF-8", "<html><body><p>您还不是OA用户</p></body></html>");
        long teamId = Store.num(m, "teamId", -1);
        JsonObject team = store.find("oaTeams", "id", teamId);
        List<String> lines = new ArrayList<>();
        if (kind == 0) {
            JsonObject founder = store.find("users", "name", Store.str(team, "originator"));
            lines.add("成立于 " + day(Store.num(team, "createTime", 0)) + "，地址：" + Store.str(team, "location"));
            lines.add("创始人：" + (founder == null || !founder.has("oaUser") ? "" : Store.str(founder.getAsJsonObject("oaUser"), "realname")));
            lines.add("成员：" + teamMembers(teamId).size() + " 人");
            List<JsonObject> orgs = store.where("oaTeamOrgs", o -> Store.num(o, "teamId", -1) == teamId);
            orgs.sort(Comparator.comparingLong(o -> Store.num(o, "sort", 0)));
            for (JsonObject o : orgs) lines.add("部门：" + Store.str(o, "name"));
        } else if (kind == 1) {
            JsonObject rule = rule(m);
            if (rule != null) {
                String workDay = String.valueOf(Store.str(rule, "workDay"));
                StringBuilder days = new StringBuilder();
                for (int i = 1; i <= 7; i++) if (workDay.contains(DAYS[i % 7])) days.append(" 周").append("日一二三四五六".charAt(i % 7));
                lines.add("上班 " + Store.str(rule, "clockStartTime") + "，下班 " + Store.str(rule, "clockEndTime"));
                lines.add("工作日：" + (days.length() == 0 ? "未设" : days.toString().trim()));
                lines.add("打卡地点：" + Store.str(rule, "clockLocation") + "（" + Store.num(rule, "clockRange", 500) + " 米内）");
            }
        } else if (team != null && team.has("welfare")) {
            for (JsonElement e : team.getAsJsonArray("welfare")) lines.add(e.getAsString());
        }
        String[] titles = {"公司简介", "公司制度", "公司福利"};
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'><title>").append(titles[kind])
                .append("</title></head><body><h3>").append(CoreRoutes.esc(Store.str(team, "name"))).append("</h3><ul>");
        for (String line : lines) sb.append("<li>").append(CoreRoutes.esc(line)).append("</li>");
        if (lines.isEmpty()) sb.append("<li>暂无内容</li>");
        return Http.Res.text(200, "text/html;charset=UTF-8", sb.append("</ul></body></html>").toString());
    }

    // ======================================================================================
    // opening OA, bank cards
    // ======================================================================================

    private double openPrice() {
        JsonElement e = store.setting("oaOpenPrice");
        return e == null ? 0 : e.getAsDouble();
    }

    /** The user's one balance (HmtMediaRoutes.balance, as his wallet shows it). */
    private double balance(JsonObject u) {
        return HmtMediaRoutes.balance(store, Store.str(u, "name"));
    }

    /** {bank name, bank code, DC/CC} by card prefix. */
    private static String[] bank(String cardNo) {
        String[][] bins = {{"622202", "中国工商银行", "ICBC", "DC"}, {"621226", "中国工商银行", "ICBC", "DC"}, {"625330", "中国工商银行", "ICBC", "CC"},
                {"622848", "中国农业银行", "ABC", "DC"}, {"622836", "中国农业银行", "ABC", "CC"}, {"621700", "中国建设银行", "CCB", "DC"},
                {"436742", "中国建设银行", "CCB", "CC"}, {"621661", "中国银行", "BOC", "DC"}, {"625907", "中国银行", "BOC", "CC"},
                {"622588", "招商银行", "CMB", "DC"}, {"439188", "招商银行", "CMB", "CC"}, {"622262", "交通银行", "BOCM", "DC"}};
        for (String[] b : bins) if (cardNo.startsWith(b[0])) return new String[]{b[1], b[2], b[3]};
        return null;
    }

    /** 16 to 19 digits passing the Luhn check. */
    private static boolean validCard(String no) {
        if (!no.matches("\\d{16,19}")) return false;
        int sum = 0;
        boolean dbl = false;
        for (int i = no.length() - 1; i >= 0; i--) {
            int d = no.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    // ======================================================================================
    // small helpers
    // ======================================================================================

    /** "yyyy-MM-dd HH:mm[:ss]", "yyyy-MM-dd" or ms as ms. */
    private static Long time(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f);
                p.setLenient(false);
                Date d = p.parse(s);
                if (p.format(d).length() == s.length()) return d.getTime();
            } catch (ParseException ignore) {
            }
        }
        return null;
    }

    private static long num(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dnum(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }
}
