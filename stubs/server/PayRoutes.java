// Stand-in server for local runs and tests (stubs/server): routes of part "devices", package
// com.belviro.paylibrary — the payment service on finance.pay-service.example / sso.pay-service.example
// (pay info, terminal phone check, pay orders, bank cards, company cards, real-name check, cash-out
// pages) and the cash-out list on finance.example. Payment answers unpaid: a pay order only becomes
// paid through a test's own POST /__test/setPaid table=payOrders id=<orderNo>; withdrawals are
// recorded and never paid out. Signatures (RSA SHA1 over the sorted query, key pair made for the
// stand-in: public half in stubs/server/pay-public-key.pem) are checked only to log the result;
// every request is accepted whatever its signature.
//
// Tables: payAccounts (one per user: payPassword, verified terminals, real name; the balance the pay screen and the
// cash-out answer is the wallet's, HmtMediaRoutes.balance),
// payMessages (SMS checks by messageId), bankCards (every card a user has bound, protocolId = id: the pay
// cards, the wallet's card list of WorkRoutes, and the cash-out cards, which also have a type, 0 company
// card, 1 the legal person's own card), payOrders, withdrawals.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves the app's payment, real-name and cash-out calls from JsonObject rows in the shared Store,
 * resolving the caller's pay account through account(r), which inserts a bare row on first use;
 * most handlers answer state 1 when no user is signed in. SMS-checked steps take two calls: one
 * sends a code through CoreRoutes.sendSms (cardPreAdd, ownCardPreAdd, checkMobile,
 * preValidateCard), the next spends it with CoreRoutes.useSmsCode before changing a row, such as a
 * card's state 2 or bindId. The pay password is set only by gatewayPassword, and a withdrawal
 * begins as a "started" row in gatewayPage and turns "pending" once gatewayWithdraw matches that
 * password.
 */
final class PayRoutes implements Server.Routes {

    private static final String FINANCE = "finance.pay-service.example";
    private static final String SSO = "sso.pay-service.example";
    private static final String TITLE_PLAIN = "text/html;charset=UTF-8";

    private Store store;
    private PublicKey publicKey;

    @Override
    public void register(Http http, Chat chat, Store s) {
        store = s;
        publicKey = loadPublicKey();

        // ---------- pay screen (HmPaymentChoiceActivity) ----------
        http.add(SSO + "/pay/getPayInfo.do", this::payInfo);
        http.add(FINANCE + "/pay/trans/checkMobile", this::checkMobile);
        http.add(FINANCE + "/pay/trans/mobileRevalidation", this::mobileRevalidation);
        http.add(FINANCE + "/pay/trans/confirmMobile", this::confirmMobile);
        http.add(FINANCE + "/pay/protocol/cardList", this::cardList);
        http.add(FINANCE + "/pay/trans/order", this::createOrder);
        http.add(FINANCE + "/pay/trans/payRevalidation", this::payRevalidation);
        http.add(FINANCE + "/pay/trans/confirmPayment", this::confirmPayment);

        // ---------- pay cards (HmAddBankCardActivity, HmInputSMSActivity) ----------
        http.add(FINANCE + "/pay/protocol/card", this::cardInfo);
        http.add(FINANCE + "/pay/protocol/cardPreAdd", this::cardPreAdd);
        http.add(FINANCE + "/pay/protocol/cardAdd", this::cardAdd);

        // ---------- real name (HmCertificationActivity) ----------
        http.add(FINANCE + "/pay/app/person/isAuthenticated", this::isAuthenticated);
        http.add(FINANCE + "/pay/app/person/sendPhoneVCode", this::sendPhoneVCode);
        http.add(FINANCE + "/pay/app/person/authenticate", this::authenticate);
        // the account's real-name check (CertificationUtils: Settings 实名认证, personal centre 提现, sign-in task)
        http.add("sso.farmportal.example/certification/person", this::personCertification);

        // ---------- cash-out cards (HmPutForwardActivity and the add-card screens) ----------
        http.add("pay-service.example/pay/app/settle/withdrawAuth", this::withdrawAuth);
        http.add(FINANCE + "/pay/enterprise/isEnterpriseAuth", this::isEnterpriseAuth);
        http.add(FINANCE + "/pay/protocol/ownCardPreAdd", this::ownCardPreAdd);
        http.add(FINANCE + "/pay/protocol/ownCardAdd", this::ownCardAdd);
        http.add(FINANCE + "/pay/app/corporateCard/bind", this::corporateBind);
        http.add(FINANCE + "/pay/app/corporateCard/unBind", this::corporateUnbind);
        http.add(FINANCE + "/pay/app/corporateCard/getAllCards", this::allCashCards);
        http.add(FINANCE + "/pay/app/settle/preValidateCard", this::preValidateCard);
        http.add(FINANCE + "/pay/app/settle/validateCard", this::validateCard);

        // ---------- web pages (HmCashWebActivity, HmWebViewCommActivity) ----------
        http.add(FINANCE + "/gateway/pay", this::gatewayPage);
        http.add(FINANCE + "/gateway/pay/password", this::gatewayPassword);
        http.add(FINANCE + "/gateway/pay/withdraw", this::gatewayWithdraw);
        http.add(FINANCE + "/html/pay_agreement.html", r -> page("快捷支付服务协议",
                "<p>本页由模拟服务提供：快捷支付服务协议正文。</p>"));
        http.add(FINANCE + "/html/authenticate_agreement.html", r -> page("实名认证服务协议",
                "<p>本页由模拟服务提供：实名认证服务协议正文。</p>"));
        http.add("finance.example/return/inProgressWithdrawals", this::inProgressWithdrawals);
    }

    // ======================================================================================
    // accounts, users, signatures
    // ======================================================================================

    /** The pay account of the request's user (made on first use: no pay password). */
    private JsonObject account(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return null;
        String name = Store.str(u, "name");
        JsonObject a = store.find("payAccounts", "user", name);
        if (a == null) {
            a = store.insert("payAccounts", Http.obj("user", name, "terminals", new JsonArray(),
                    "authenticated", false));
        }
        return a;
    }

    private static JsonObject notLoggedIn() {
        return Http.state(1, "登录已失效，请重新登录", null);
    }

    private static String mobileOf(JsonObject account) {
        JsonObject u = CoreRoutes.user(Store.str(account, "user"));
        String m = Store.str(u, "mobilephone");
        return m == null || m.isEmpty() ? null : m;
    }

    /** Logs whether the sign parameter verifies; the answer does not depend on it. */
    private void logSign(Http.Req r) {
        String sign = r.p("sign");
        if (sign == null) return;
        boolean ok = verify(r.params, null, sign)
                || verify(r.params, new String[]{"SSOID", "partner", "signType", "datetime"}, sign);
        Server.log("  pay sign " + (ok ? "verifies" : "does not verify") + " (accepted either way)");
    }

    private boolean verify(Map<String, String> params, String[] only, String sign) {
        if (publicKey == null) return false;
        try {
            TreeMap<String, String> sorted = new TreeMap<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equals("sign")) continue;
                if (only != null && !List.of(only).contains(e.getKey())) continue;
                sorted.put(e.getKey(), e.getValue());
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                if (e.getValue() == null || e.getValue().isEmpty()) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(sb.toString().getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.getMimeDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    private static PublicKey loadPublicKey() {
        Path p = Paths.get("stubs/server/pay-public-key.pem");
        try {
            if (!Files.exists(p)) {
                p = Paths.get(PayRoutes.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                        .resolve("../../stubs/server/pay-public-key.pem").normalize();
            }
            String pem = Files.readString(p).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
        } catch (Exception e) {
            Server.log("PayRoutes: no pay public key (" + e + "), signatures are not checked");
            return null;
        }
    }

    /** Sends a code to the number and keeps a messageId for it. */
    private String sendCode(JsonObject account, String mobile, String purpose) {
        CoreRoutes.sendSms(mobile);
        String messageId = "M" + store.nextId();
        store.insert("payMessages", Http.obj("messageId", messageId, "user", Store.str(account, "user"),
                "mobile", mobile, "purpose", purpose, "created", Server.dateTime(new Date())));
        return messageId;
    }

    // ======================================================================================
    // pay screen
    // ======================================================================================

    private Object payInfo(Http.Req r) {
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonObject info = Http.obj("isBandPhone", mobileOf(a) != null,
                "balance", HmtMediaRoutes.balance(store, Store.str(a, "user")),
                "isHavePayPassword", Store.str(a, "payPassword") != null);
        return Http.state(0, "", info);
    }

    /** State 0: this terminal was verified before. State 2: code "002" a code went to the bound number, "001" bind one. */
    private Object checkMobile(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        String terminal = r.p("terminalInfo") == null ? "" : r.p("terminalInfo");
        for (var t : a.getAsJsonArray("terminals")) {
            if (terminal.equals(t.getAsString())) return Http.state(0, "终端已验证", null);
        }
        String mobile = mobileOf(a);
        if (mobile == null) return Http.state(2, "请先绑定手机号", Http.obj("code", "001"));
        String messageId = sendCode(a, mobile, "terminal");
        return Http.state(2, "新设备需短信验证", Http.obj("code", "002", "mobile", mobile, "messageId", messageId));
    }

    /** type 1: a code to a new number to bind; type 0: a code again to the bound number. */
    private Object mobileRevalidation(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        String mobile = r.p("mobile");
        if (!CoreRoutes.isPhone(mobile)) return Http.state(1, "手机号码格式不正确", null);
        String messageId = sendCode(a, mobile, "1".equals(r.p("type")) ? "bind" : "terminal");
        return Http.state(0, "验证码已发送", Http.obj("code", "002", "messageId", messageId));
    }

    /** Checks the code of messageId; the terminal counts as verified and a new number is bound. */
    private Object confirmMobile(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonObject m = store.find("payMessages", "messageId", r.p("messageId"));
        if (m == null || !Store.str(a, "user").equals(Store.str(m, "user"))) return Http.state(1, "请先获取验证码", null);
        String mobile = Store.str(m, "mobile");
        if (r.p("mobile") != null && !r.p("mobile").trim().isEmpty() && !mobile.equals(r.p("mobile").trim())) {
            return Http.state(1, "手机号与验证码不符", null);
        }
        if (!CoreRoutes.useSmsCode(mobile, r.p("checkCode"))) return Http.state(1, "验证码错误或已失效", null);
        if ("bind".equals(Store.str(m, "purpose"))) {
            JsonObject u = CoreRoutes.user(Store.str(a, "user"));
            if (u != null) u.addProperty("mobilephone", mobile);
        }
        if (r.p("terminalInfo") != null) a.getAsJsonArray("terminals").add(r.p("terminalInfo"));
        return Http.state(0, "验证成功", null);
    }

    private Object cardList(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonArray list = new JsonArray();
        // a company card (cash-out type 0) is no pay card
        for (JsonObject c : store.where("bankCards", o -> Store.str(a, "user").equals(Store.str(o, "user")) && Store.num(o, "type", -1) != 0)) {
            list.add(Http.obj("protocolId", Store.num(c, "id", 0), "bankName", Store.str(c, "bankName"),
                    "bankCode", Store.str(c, "bankCode"), "cardNo", last4(Store.str(c, "cardNo")),
                    "cardType", String.valueOf(Store.num(c, "cardType", 0)), "phone", Store.str(c, "phone"),
                    "state", Store.num(c, "state", 1)));
        }
        return Http.state(0, "", list);
    }

    /**
     * payType 1 balance (needs a bound phone, -3 otherwise), 2 card (the card must be verified;
     * -4 when its phone is not the registered one; a code goes to the card's phone).
     */
    private Object createOrder(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        String mobile = mobileOf(a);
        if (mobile == null) return Http.state(-3, "请先绑定手机号", null);
        int payType = parseInt(r.p("payType"), 1);
        JsonObject order = Http.obj("user", Store.str(a, "user"), "orderCodes", r.p("orderCodes"),
                "itemUnique", parseInt(r.p("itemUnique"), 0), "payType", payType,
                "terminalType", r.p("terminalType"), "paid", false, "created", Server.dateTime(new Date()));
        if (payType == 2) {
            JsonObject card = store.find("bankCards", "id", r.p("protocolId"));
            if (card == null || !Store.str(a, "user").equals(Store.str(card, "user"))) return Http.state(1, "银行卡不存在", null);
            if (Store.num(card, "state", 1) != 2) return Http.state(1, "该卡需验证后使用", null);
            if (!mobile.equals(Store.str(card, "phone"))) return Http.state(-4, "该银行卡预留手机号与注册手机号不一致", null);
            order.addProperty("protocolId", Store.num(card, "id", 0));
            CoreRoutes.sendSms(Store.str(card, "phone"));
        }
        store.insert("payOrders", order);
        return Http.state(0, "", Http.obj("code", 0, "orderNo", Store.num(order, "id", 0)));
    }

    /** Sends the card payment code of the order again. */
    private Object payRevalidation(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonObject order = ownOrder(a, r.p("orderNo"));
        if (order == null) return Http.state(1, "订单不存在", null);
        JsonObject card = store.find("bankCards", "id", Store.str(order, "protocolId"));
        CoreRoutes.sendSms(card != null ? Store.str(card, "phone") : mobileOf(a));
        return Http.state(0, "验证码已发送", Http.obj("code", 0, "orderNo", Store.num(order, "id", 0)));
    }

    /**
     * Checks the pay password (balance) or the SMS code (card), then answers from the order row:
     * state 0 only when a test has set it paid; otherwise the payment is not taken (state 1).
     */
    private Object confirmPayment(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonObject order = ownOrder(a, r.p("orderNo"));
        if (order == null) return Http.state(1, "订单不存在", null);
        int payType = parseInt(r.p("payType"), (int) Store.num(order, "payType", 1));
        String code = r.p("checkCode");
        if (payType == 1) {
            String pwd = Store.str(a, "payPassword");
            if (pwd == null || !pwd.equals(code)) return Http.state(10, "支付密码错误", null);
        } else {
            JsonObject card = store.find("bankCards", "id", Store.str(order, "protocolId"));
            if (card == null || !CoreRoutes.useSmsCode(Store.str(card, "phone"), code)) {
                return Http.state(1, "验证码错误或已失效", null);
            }
        }
        if (!Store.bool(order, "paid", false)) {
            return Http.state(1, "支付未完成：模拟服务不收款，订单 " + Store.num(order, "id", 0) + " 仍为未支付", null);
        }
        // signInfo: the paid order as the query the result screen hands on as is (OA: OpenResultModle's /pay/backJson.do?signInfo)
        return Http.state(0, "支付成功", Http.obj("payWay", payType == 1 ? "余额支付" : "银行卡支付",
                "orderNo", Store.num(order, "id", 0), "orderCodes", Store.str(order, "orderCodes"),
                "signInfo", "orderNo=" + Store.num(order, "id", 0) + "&orderCodes=" + java.net.URLEncoder.encode(
                        String.valueOf(Store.str(order, "orderCodes")), java.nio.charset.StandardCharsets.UTF_8) + "&payType=" + payType));
    }

    private JsonObject ownOrder(JsonObject a, String orderNo) {
        JsonObject o = store.find("payOrders", "id", orderNo);
        return o != null && Store.str(a, "user").equals(Store.str(o, "user")) ? o : null;
    }

    // ======================================================================================
    // pay cards
    // ======================================================================================

    private Object cardInfo(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonObject c = store.find("bankCards", "id", r.p("protocolId"));
        if (c == null || !Store.str(a, "user").equals(Store.str(c, "user"))) return Http.state(1, "银行卡不存在", null);
        return Http.state(0, "", Http.obj("protocolId", Store.str(c, "id"), "cardNo", Store.str(c, "cardNo"),
                "cardType", Store.num(c, "cardType", 0), "owner", Store.str(c, "owner"), "certNo", Store.str(c, "certNo"),
                "phone", Store.str(c, "phone"), "validthru", Store.str(c, "validthru"), "cvv2", Store.str(c, "cvv2"),
                "personName", Store.str(c, "owner"), "bankName", Store.str(c, "bankName")));
    }

    /** Records the card as unverified (state 1) and sends a code to its reserved phone. */
    private Object cardPreAdd(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        String cardNo = digits(r.p("cardNo"));
        String phone = r.p("phone");
        if (cardNo.length() < 12 || cardNo.length() > 19) return Http.state(1, "银行卡号不正确", null);
        if (!CoreRoutes.isPhone(phone)) return Http.state(1, "预留手机号不正确", null);
        String user = Store.str(a, "user");
        List<JsonObject> same = store.where("bankCards", o -> user.equals(Store.str(o, "user")) && cardNo.equals(Store.str(o, "cardNo")));
        JsonObject card = same.isEmpty() ? store.insert("bankCards", Http.obj("user", user, "cardNo", cardNo)) : same.get(0);
        String[] bank = bankOf(cardNo);
        card.addProperty("bankName", bank[0]);
        card.addProperty("bankCode", bank[1]);
        card.addProperty("cardType", parseInt(r.p("cardType"), 0));
        card.addProperty("owner", r.p("owner"));
        card.addProperty("certNo", r.p("certNo"));
        card.addProperty("phone", phone);
        card.addProperty("validthru", r.p("validthru"));
        card.addProperty("cvv2", r.p("cvv2"));
        if (Store.num(card, "state", 0) != 2) card.addProperty("state", 1);
        CoreRoutes.sendSms(phone);
        return Http.state(0, "验证码已发送", Http.obj("protocolId", Store.str(card, "id")));
    }

    /** Checks the code sent to the card's phone; the card becomes usable (state 2); auth 1 also certifies the real name. */
    private Object cardAdd(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonObject c = store.find("bankCards", "id", r.p("protocolId"));
        if (c == null || !Store.str(a, "user").equals(Store.str(c, "user"))) return Http.state(1, "银行卡不存在", null);
        if (!CoreRoutes.useSmsCode(Store.str(c, "phone"), r.p("checkCode"))) return Http.state(1, "验证码错误或已失效", null);
        c.addProperty("state", 2);
        if ("1".equals(r.p("auth"))) { // addRealNameBankCard: the card's owner and ID number certify the account
            a.addProperty("authenticated", true);
            a.addProperty("personName", Store.str(c, "owner"));
            a.addProperty("certNo", Store.str(c, "certNo"));
        }
        return Http.state(0, "绑卡成功", null);
    }

    // ======================================================================================
    // real name
    // ======================================================================================

    private Object isAuthenticated(Http.Req r) {
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        return Http.state(0, "", certificate(a));
    }

    private static JsonObject certificate(JsonObject a) {
        return Http.obj("isAuthenticated", Store.bool(a, "authenticated", false),
                "personName", Store.str(a, "personName"), "certNo", Store.str(a, "certNo"));
    }

    /** The user's real name as the pay account certified it; no resInfo while not certified. */
    private Object personCertification(Http.Req r) {
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        if (!Store.bool(a, "authenticated", false)) return Http.state(0, "未实名认证", null);
        return Http.state(0, "", Http.obj("certNo", mask(Store.str(a, "certNo"), 4, 4), "name", Store.str(a, "personName")));
    }

    private Object sendPhoneVCode(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        String mobile = r.p("mobile");
        if (!CoreRoutes.isPhone(mobile)) return Http.state(1, "手机号码格式不正确", null);
        CoreRoutes.sendSms(mobile);
        return Http.state(0, "验证码已发送", null);
    }

    private Object authenticate(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        String name = r.p("personName");
        String certNo = r.p("certNo");
        if (name == null || name.trim().isEmpty()) return Http.state(1, "请填写姓名", null);
        if (certNo == null || !certNo.trim().matches("\\d{17}[0-9Xx]")) return Http.state(1, "身份证号码不正确", null);
        if (!CoreRoutes.useSmsCode(r.p("mobile"), r.p("phoneVcode"))) return Http.state(1, "验证码错误或已失效", null);
        a.addProperty("authenticated", true);
        a.addProperty("personName", name.trim());
        a.addProperty("certNo", certNo.trim().toUpperCase());
        a.addProperty("certMobile", r.p("mobile"));
        return Http.state(0, "认证成功", certificate(a));
    }

    // ======================================================================================
    // cash-out cards
    // ======================================================================================

    /**
     * Whether the user may cash out (CashPresenters): a user without real name is refused (state 1),
     * resInfo.state -1 = set the cash (pay) password first, 4 = a withdrawal started on the gateway page and not yet
     * confirmed with the password (orderNo, fee, bankName), 0 = may withdraw up to blance.
     */
    private Object withdrawAuth(Http.Req r) {
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        if (!Store.bool(a, "authenticated", false)) return Http.state(1, "请先完成实名认证", null);
        if (Store.str(a, "payPassword") == null) return Http.state(0, "", Http.obj("state", -1));
        JsonObject w = started(a);
        if (w != null) return Http.state(0, "", Http.obj("state", 4, "orderNo", Store.str(w, "id"),
                "fee", w.get("fee").getAsDouble(), "bankName", Store.str(w, "bankName")));
        return Http.state(0, "", Http.obj("state", 0, "blance", HmtMediaRoutes.balance(store, Store.str(a, "user"))));
    }

    /** The legal person is the user's real-name identity; auth false until certified. */
    private Object isEnterpriseAuth(Http.Req r) {
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        if (!Store.bool(a, "authenticated", false)) return Http.state(1, "请先完成实名认证", null);
        return Http.state(0, "", Http.obj("legalPersonName", Store.str(a, "personName"),
                "legalCertNo", mask(Store.str(a, "certNo"), 4, 4), "auth", true));
    }

    private Object ownCardPreAdd(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        if (!Store.bool(a, "authenticated", false)) return Http.state(1, "请先完成实名认证", null);
        String cardNo = digits(r.p("cardNo"));
        String phone = r.p("phone");
        if (cardNo.length() < 12 || cardNo.length() > 19) return Http.state(1, "银行卡号不正确", null);
        if (!CoreRoutes.isPhone(phone)) return Http.state(1, "预留手机号不正确", null);
        String user = Store.str(a, "user");
        List<JsonObject> same = store.where("bankCards", o -> user.equals(Store.str(o, "user")) && cardNo.equals(Store.str(o, "cardNo")));
        JsonObject card = same.isEmpty() ? store.insert("bankCards", Http.obj("user", user, "cardNo", cardNo, "bindId", "no")) : same.get(0);
        String[] bank = bankOf(cardNo);
        card.addProperty("type", 1);
        card.addProperty("bankName", bank[0]);
        card.addProperty("bankCode", bank[1]);
        card.addProperty("phone", phone);
        card.addProperty("enterpriseName", Store.str(a, "personName"));
        card.addProperty("pending", true);
        CoreRoutes.sendSms(phone);
        return Http.state(0, "验证码已发送", Http.obj("protocolId", Store.str(card, "id"), "cardNo", cardNo,
                "phone", phone, "legalPersonName", Store.str(a, "personName"), "legalCertNo", mask(Store.str(a, "certNo"), 4, 4),
                "formattedCardNumber", cardNo.replaceAll("(\\d{4})(?=\\d)", "$1 ")));
    }

    /** Answer is flat: {state, stateInfo, protocolId}. */
    private Object ownCardAdd(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonObject c = store.find("bankCards", "id", r.p("protocolId"));
        if (c == null || !Store.str(a, "user").equals(Store.str(c, "user"))) return Http.state(1, "银行卡不存在", null);
        if (!CoreRoutes.useSmsCode(Store.str(c, "phone"), r.p("checkCode"))) return Http.state(1, "验证码错误或已失效", null);
        c.remove("pending");
        c.addProperty("bindId", "B" + Store.str(c, "id"));
        // the legal person's own card is a verified card of his, listed in the wallet too
        if (!c.has("cardType")) c.addProperty("cardType", 0);
        if (!c.has("owner")) c.addProperty("owner", Store.str(a, "personName"));
        c.addProperty("state", 2);
        JsonObject o = Http.state(0, "绑卡成功", null);
        o.addProperty("protocolId", Store.str(c, "id"));
        return o;
    }

    /** Adds or (same card number) edits a company card; it is checked by SMS to the user's phone before use. */
    private Object corporateBind(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        String cardNo = digits(r.p("cardNo"));
        if (cardNo.length() < 8 || cardNo.length() > 30) return Http.state(1, "银行账号不正确", null);
        if (r.p("enterpriseName") == null || r.p("enterpriseName").trim().isEmpty()) return Http.state(1, "请填写企业名称", null);
        String user = Store.str(a, "user");
        List<JsonObject> same = store.where("bankCards", o -> user.equals(Store.str(o, "user")) && cardNo.equals(Store.str(o, "cardNo")));
        JsonObject card = same.isEmpty() ? store.insert("bankCards", Http.obj("user", user, "cardNo", cardNo, "bindId", "no")) : same.get(0);
        card.addProperty("type", 0);
        card.addProperty("enterpriseName", r.p("enterpriseName").trim());
        card.addProperty("bankName", r.p("bankName") != null && !r.p("bankName").isEmpty() ? r.p("bankName") : bankOf(cardNo)[0]);
        card.addProperty("bankCode", bankOf(cardNo)[1]);
        card.addProperty("subBranchBank", r.p("subBranchBank"));
        card.addProperty("phone", mobileOf(a));
        return Http.state(0, same.isEmpty() ? "绑定成功" : "修改成功", null);
    }

    private Object corporateUnbind(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        String id = r.p("id");
        boolean removed = store.remove("bankCards", o -> Store.str(a, "user").equals(Store.str(o, "user"))
                && String.valueOf(Store.num(o, "id", -1)).equals(id) && Store.num(o, "type", 0) == 0);
        return removed ? Http.state(0, "解绑成功", null) : Http.state(1, "银行卡不存在", null);
    }

    private Object allCashCards(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonArray list = new JsonArray();
        for (JsonObject c : store.where("bankCards", o -> Store.str(a, "user").equals(Store.str(o, "user")) && o.has("type") && !o.has("pending"))) {
            list.add(Http.obj("id", Store.num(c, "id", 0), "bindId", Store.str(c, "bindId"),
                    "bankName", Store.str(c, "bankName"), "bankCode", Store.str(c, "bankCode"),
                    "dstCardNo", last4(Store.str(c, "cardNo")), "cardNo", Store.str(c, "cardNo"),
                    "phone", Store.str(c, "phone"), "enterpriseName", Store.str(c, "enterpriseName"),
                    "subBranchBank", Store.str(c, "subBranchBank"), "type", Store.num(c, "type", 0)));
        }
        return Http.state(0, "", list);
    }

    private Object preValidateCard(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonObject c = ownCashCard(a, r.p("protocolId"));
        if (c == null) return Http.state(1, "银行卡不存在", null);
        String phone = Store.str(c, "phone") != null ? Store.str(c, "phone") : mobileOf(a);
        if (phone == null) return Http.state(1, "请先绑定手机号", null);
        CoreRoutes.sendSms(phone);
        return Http.state(0, "验证码已发送", null);
    }

    private Object validateCard(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return notLoggedIn();
        JsonObject c = ownCashCard(a, r.p("protocolId"));
        if (c == null) return Http.state(1, "银行卡不存在", null);
        String phone = Store.str(c, "phone") != null ? Store.str(c, "phone") : mobileOf(a);
        if (!CoreRoutes.useSmsCode(phone, r.p("checkCode"))) return Http.state(1, "验证码错误或已失效", null);
        c.addProperty("bindId", "B" + Store.str(c, "id"));
        return Http.state(0, "验证成功", null);
    }

    private JsonObject ownCashCard(JsonObject a, String id) {
        JsonObject c = store.find("bankCards", "id", id);
        return c != null && Store.str(a, "user").equals(Store.str(c, "user")) ? c : null;
    }

    // ======================================================================================
    // web pages
    // ======================================================================================

    /**
     * The cash gateway page for realUri: /quickpay/password/{setting,reset,modify} shows a
     * pay-password form; /settle/withdraw (fee, protocolId) and /settle/putpwd/... a withdrawal
     * form. Nothing here moves money.
     */
    private Object gatewayPage(Http.Req r) {
        logSign(r);
        JsonObject a = account(r);
        if (a == null) return page("登录已失效", "<p>登录已失效，请重新登录。</p>");
        String realUri = r.p("realUri") == null ? "" : r.p("realUri");
        String ssoid = esc(r.ticket());
        if (realUri.startsWith("/quickpay/password/")) {
            String title = realUri.endsWith("/setting") ? "设置支付密码" : realUri.endsWith("/reset") ? "重置支付密码" : "修改支付密码";
            return page(title, "<form method='post' action='/gateway/pay/password'>"
                    + "<input type='hidden' name='SSOID' value='" + ssoid + "'>"
                    + "<p>新支付密码（6位数字）：<input type='password' name='password' maxlength='6'></p>"
                    + "<p>再次输入：<input type='password' name='password2' maxlength='6'></p>"
                    + "<p><button type='submit'>确定</button></p></form>");
        }
        if (realUri.startsWith("/settle/")) {
            String fee = r.p("fee");
            String cardId = r.p("protocolId");
            String[] parts = realUri.split("/");
            String orderNo = null;
            if (realUri.startsWith("/settle/putpwd/")) {
                // /settle/putpwd/<splitId>/<cardId> or /settle/putpwd/<orderNo>
                if (parts.length > 4) cardId = parts[4];
                JsonObject w = store.find("withdrawals", "id", parts.length > 3 ? parts[3] : null);
                if (w != null && fee == null) fee = Store.str(w, "fee");
                if (w != null && cardId == null) cardId = Store.str(w, "cardId");
                if (w != null) orderNo = Store.str(w, "id");
            }
            JsonObject card = ownCashCard(a, cardId);
            if (realUri.startsWith("/settle/withdraw") && card != null && fee != null && fee.matches("\\d+(\\.\\d+)?")) {
                // the page starts the withdrawal; it waits (status "started") until the password confirms it
                JsonObject w = started(a);
                if (w == null) w = store.insert("withdrawals", Http.obj("user", Store.str(a, "user"), "status", "started"));
                w.addProperty("fee", Double.parseDouble(fee));
                w.addProperty("cardId", Store.num(card, "id", 0));
                w.addProperty("bankName", Store.str(card, "bankName"));
                orderNo = Store.str(w, "id");
            }
            return page("提现", "<p>提现金额：" + esc(fee) + " 元</p><p>到账银行卡："
                    + (card == null ? "未选择" : esc(Store.str(card, "bankName")) + "(" + esc(last4(Store.str(card, "cardNo"))) + ")") + "</p>"
                    + "<form method='post' action='/gateway/pay/withdraw'>"
                    + "<input type='hidden' name='SSOID' value='" + ssoid + "'>"
                    + "<input type='hidden' name='fee' value='" + esc(fee) + "'>"
                    + "<input type='hidden' name='cardId' value='" + esc(cardId) + "'>"
                    + "<input type='hidden' name='orderNo' value='" + esc(orderNo) + "'>"
                    + "<p>支付密码：<input type='password' name='password' maxlength='6'></p>"
                    + "<p><button type='submit'>确认提现</button></p></form>");
        }
        return page("支付网关", "<p>模拟服务不认识此页面：" + esc(realUri) + "</p>");
    }

    private Object gatewayPassword(Http.Req r) {
        JsonObject a = account(r);
        if (a == null) return page("登录已失效", "<p>登录已失效，请重新登录。</p>");
        String p = r.p("password");
        if (p == null || !p.matches("\\d{6}")) return page("设置失败", "<p>支付密码须为6位数字。</p>");
        if (!p.equals(r.p("password2"))) return page("设置失败", "<p>两次输入的密码不一致。</p>");
        a.addProperty("payPassword", p);
        return page("支付密码设置成功", "<p>支付密码已设置。</p>");
    }

    /** Records the withdrawal (the started one of orderNo, else a new one) as pending; the stand-in never pays it out. */
    private Object gatewayWithdraw(Http.Req r) {
        JsonObject a = account(r);
        if (a == null) return page("登录已失效", "<p>登录已失效，请重新登录。</p>");
        String pwd = Store.str(a, "payPassword");
        if (pwd == null) return page("提现失败", "<p>请先设置支付密码。</p>");
        if (!pwd.equals(r.p("password"))) return page("提现失败", "<p>支付密码错误。</p>");
        JsonObject card = ownCashCard(a, r.p("cardId"));
        if (card == null) return page("提现失败", "<p>请选择到账银行卡。</p>");
        double fee;
        try {
            fee = Double.parseDouble(r.p("fee"));
        } catch (RuntimeException e) {
            return page("提现失败", "<p>提现金额不正确。</p>");
        }
        JsonObject w = started(a);
        if (w == null || !Store.str(w, "id").equals(r.p("orderNo"))) w = store.insert("withdrawals", Http.obj("user", Store.str(a, "user")));
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : Http.obj("fee", fee, "cardId", Store.num(card, "id", 0),
                "bankName", Store.str(card, "bankName"), "status", "pending", "created", Server.dateTime(new Date())).entrySet()) {
            w.add(e.getKey(), e.getValue());
        }
        return page("提现处理中", "<p>提现申请 " + Store.num(w, "id", 0) + " 已记录，处理中（模拟服务不付款）。</p>");
    }

    /** The user's withdrawal started on the gateway page and not yet confirmed with the password, or null. */
    private JsonObject started(JsonObject a) {
        List<JsonObject> list = store.where("withdrawals", o -> Store.str(a, "user").equals(Store.str(o, "user")) && "started".equals(Store.str(o, "status")));
        return list.isEmpty() ? null : list.get(0);
    }

    private Object inProgressWithdrawals(Http.Req r) {
        JsonObject a = account(r);
        List<JsonObject> list = a == null ? List.of()
                : store.where("withdrawals", o -> Store.str(a, "user").equals(Store.str(o, "user")) && "pending".equals(Store.str(o, "status")));
        StringBuilder sb = new StringBuilder();
        if (list.isEmpty()) sb.append("<p>暂无处理中的提现</p>");
        for (JsonObject w : list) {
            sb.append("<p>").append(esc(Store.str(w, "created"))).append(" ").append(esc(Store.str(w, "bankName")))
                    .append(" ").append(esc(Store.str(w, "fee"))).append(" 元 处理中</p>");
        }
        return page("处理中的提现", sb.toString());
    }

    private static Http.Res page(String title, String body) {
        return Http.Res.text(200, TITLE_PLAIN, "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    // ======================================================================================
    // small helpers
    // ======================================================================================

    private static String[] bankOf(String cardNo) {
        String[][] bins = {{"622202", "中国工商银行", "ICBC"}, {"621226", "中国工商银行", "ICBC"}, {"622848", "中国农业银行", "ABC"},
                {"622845", "中国农业银行", "ABC"}, {"621700", "中国建设银行", "CCB"}, {"622700", "中国建设银行", "CCB"},
                {"621661", "中国银行", "BOC"}, {"456351", "中国银行", "BOC"}, {"622588", "招商银行", "CMB"},
                {"621483", "招商银行", "CMB"}, {"622262", "交通银行", "COMM"}, {"622260", "交通银行", "COMM"}};
        for (String[] b : bins) if (cardNo.startsWith(b[0])) return new String[]{b[1], b[2]};
        return new String[]{"银行卡", "OTHER"};
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String last4(String s) {
        return s == null ? null : s.length() <= 4 ? s : s.substring(s.length() - 4);
    }

    private static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) return s;
        return s.substring(0, head) + "*".repeat(s.length() - head - tail) + s.substring(s.length() - tail);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
