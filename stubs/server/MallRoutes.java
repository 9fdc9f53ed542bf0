// Stand-in server for local runs and tests (stubs/server): routes of part "mall" (packages
// com.belviro.android.{mall,mallnew,seller,logistics}) on MALL_HOST api.tradehub.example and
// MALL_NEW_HOST api.shopmall.example: the area's goods, categories and shops, search, goods detail,
// specs and reviews, favourites, the cart, confirming and submitting orders (left unpaid), the order
// list, detail, cancel and receipt, offline-pay notes, receiving addresses, shop pages, and the
// encrypted shop searches of MallNewPresenter (reply {encryptkey, data}: an AES key encrypted with
// RSA under stubs/server/pay-public-key.pem, the public half of the app's hm_private_key, and the
// JSON encrypted with AES/ECB/PKCS5Padding, both Base64, as com.i369.common.sign.Decipher opens it).
//
// Tables: mallStores, mallCategories, mallProducts (seed.json), mallBrands, mallCart, mallOrders, mallAddresses,
// mallProductCollects, mallStoreCollects, mallComments, mallCoupons, mallUserCoupons, mallPayNotes, mallWishes, mallMemCards, mallPayCodes,
// mallStoreCateRelts (a shop category's product categories, of the tree /productCategory/listFirstCategory lists).
// An order is paid only through POST /__test/setPaid table=mallOrders id=<order id>; its state then
// reads WAITCONFIRM (waiting for shipment) instead of NOPAY; a cash-on-delivery order (payableWay 2) is stored
// WAITCONFIRM at once. Dates are ISO-8601 strings.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class MallRoutes implements Server.Routes {

    static final String MALL = "api.tradehub.example";
    static final String MALL_NEW = "api.shopmall.example";
    /** Order states as OrderFragment names them. */
    static final String NOPAY = "NOPAY", WAITCONFIRM = "WAITCONFIRM", DELIVERED = "DELIVERED",
            RECEIVED = "RECEIVED", COMMENT = "COMMENT", CANCEL = "CANCEL";

    private Store store;
    private Chat chat;
    private PublicKey appKey;
    /** Uploaded picture bytes by file id (the store keeps their descriptions). */
    private final Map<Long, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void register(Http http, Chat chat, Store s) {
        store = s;
        this.chat = chat;
        appKey = loadKey();

        // ---------- browse (HomeFragment, MarketFragment, ShopFragment, RemoteProActivity) ----------
        http.add(MALL + "/businessAdv/carousel", this::carousel);
        for (String p : new String[]{"/product/productList", "/product/areaProductList"}) http.add(MALL + p, this::productList);
        http.add(MALL + "/product/remoteProducts", this::remoteProducts);
        for (String p : new String[]{"/product/cateProductList20", "/product/areaCateProductList"}) http.add(MALL + p, this::cateProducts);
        for (String p : new String[]{"/productCategory/listCates", "/productCategory/areaListCates"}) {
            http.add(MALL + p, r -> Http.state(0, "", categories(null)));
        }
        for (String p : new String[]{"/productCategory/rootCates", "/productCategory/areaRootCates"}) {
            http.add(MALL + p, r -> Http.state(0, "", categories(blank(r.p("cateLayer")) ? null : r.p("cateLayer"))));
        }
        for (String p : new String[]{"/storeAptitude/nearStore", "/storeAptitude/areaNearStore"}) {
            http.add(MALL + p, r -> {
                JsonArray out = new JsonArray();
                for (JsonObject st : storesIn(r.p("areaLayer"))) out.add(storeEntity(st));
                return Http.state(0, "", out);
            });
        }
        for (String p : new String[]{"/storeAptitude/storeList", "/storeAptitude/areaStoreList"}) {
            http.add(MALL + p, r -> storePage(r, storesIn(r.p("areaLayer"))));
        }

        // ---------- search (SearchActivity) ----------
        for (String p : new String[]{"/product/searchProduct", "/product/areaSearchProduct"}) http.add(MALL + p, this::searchProducts);
        for (String p : new String[]{"/storeAptitude/storeSearch", "/storeAptitude/areaStoreSearch"}) {
            http.add(MALL + p, r -> {
                String key = r.p("storeName", "productName");
                List<JsonObject> rows = storesIn(r.p("areaLayer"));
                rows.removeIf(st -> key != null && !String.valueOf(Store.str(st, "storeName")).contains(key));
                return storePage(r, rows);
            });
        }

        // ---------- goods detail (GoodsDetailActivity, GoodsFragment, spec pop-ups) ----------
        http.add(MALL + "/product/detail20", this::detail);
        http.add(MALL + "/productSpec/spec", this::spec);
        for (String p : new String[]{"/product/guessLike", "/product/areaGuessLike"}) http.add(MALL + p, this::guessLike);
        http.add(MALL + "/comment/productComments", this::productComments);
        http.add("/product/content", r -> {
            JsonObject p = product(r.p("productId", "pid", "id"));
            if (p == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body>商品不存在</body></html>");
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset='utf-8'></head><body><h3>"
                    + esc(Store.str(p, "name")) + "</h3><p>" + esc(Store.str(p, "productParams")) + "</p><img src='"
                    + esc(Store.str(p, "image")) + "'/></body></html>");
        });
        http.addPrefix(MALL + "/mall_img/", r -> CoreRoutes.png(Images.solid(r.path, 240)));

        // ---------- favourites (MyFavoriteActivity) ----------
        http.add(MALL + "/trunkProCollect/collect20", this::collectProduct);
        http.add(MALL + "/trunkProCollect/collect", this::collectProduct);
        http.add(MALL + "/product/deleteCollectedProduct", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            Set<String> ids = ids(r.p("ids", "productId"));
            store.remove("mallProductCollects", o -> user.equals(Store.str(o, "user")) && ids.contains(Store.str(o, "productId")));
            return Http.state(0, "success", null);   // the favourites screen and the goods lists check stateInfo "success"
        });
        http.add(MALL + "/product/showCollectedProduct", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("mallProductCollects", o -> user.equals(Store.str(o, "user")))) {
                JsonObject p = product(Store.str(c, "productId"));
                if (p != null) out.add(productInfo(p, user));
            }
            return Http.state(0, "", out);
        });
        http.add(MALL + "/storeAptitude/collect", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String id = r.p("storeId");
            if (store(id) == null) return Http.state(1, "店铺不存在", null);
            if (storeCollected(user, id)) {
                store.remove("mallStoreCollects", o -> user.equals(Store.str(o, "user")) && id.equals(Store.str(o, "storeId")));
                return Http.state(0, "取消收藏成功", null);
            }
            store.insert("mallStoreCollects", Http.obj("user", user, "storeId", id, "time", System.currentTimeMillis()));
            return Http.state(0, "收藏成功", null);
        });
        http.add(MALL + "/storeAptitude/isStoreCollect", r -> {
            String user = user(r);
            return Http.state(0, "", user != null && storeCollected(user, r.p("storeId")) ? 1 : 0);
        });
        http.add(MALL + "/storeAptitude/showCollectedStore", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("mallStoreCollects", o -> user.equals(Store.str(o, "user")))) {
                JsonObject st = store(Store.str(c, "storeId"));
                if (st == null) continue;
                out.add(Http.obj("id", Store.num(st, "id", 0), "select", false, "credibilityRate", credibility(st),
                        "storeImage", Store.str(st, "storeImage"), "storeName", Store.str(st, "storeName"),
                        "startDate", Store.str(st, "startDate"), "endDate", Store.str(st, "endDate"), "address", Store.str(st, "address")));
            }
            return Http.state(0, "", out);
        });
        http.add(MALL + "/storeAptitude/deleteCollectedStore", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            Set<String> ids = ids(r.p("storeIds", "storeId"));
            store.remove("mallStoreCollects", o -> user.equals(Store.str(o, "user")) && ids.contains(Store.str(o, "storeId")));
            return Http.state(0, "success", null);   // FavoriteShopFragment checks stateInfo "success"
        });

        // ---------- cart (spec pop-ups, ShopCarFragment, ShopsCarAdapter) ----------
        http.add(MALL + "/buyCart/inCart", this::inCart);
        http.add(MALL + "/buyCart/showCart21", this::showCart);
        http.add(MALL + "/buyCart/changeGoodsAmount", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject c = cartRow(user, r.p("buyCartId"));
            if (c == null) return Http.state(1, "购物车中没有该商品", null);
            int amount = (int) num(r.p("amount"), 0);
            if (amount < 1) return Http.state(1, "数量至少为1", null);
            JsonObject p = product(Store.str(c, "productId"));
            if (p == null || amount > stock(p, Store.str(c, "sku"))) return Http.state(1, "库存不足", null);
            c.addProperty("amount", amount);
            return Http.state(0, "修改成功", null);
        });
        http.add(MALL + "/buyCart/seltCart", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            boolean on = !"false".equalsIgnoreCase(r.p("enabled")) && !"0".equals(r.p("enabled"));
            int n = 0;
            for (String id : ids(r.p("cartIds", "buyCartId"))) {
                JsonObject c = cartRow(user, id);
                if (c != null) {
                    c.addProperty("selected", on);
                    n++;
                }
            }
            return n == 0 ? Http.state(1, "购物车中没有该商品", null) : Http.state(0, "", null);
        });
        http.add(MALL + "/buyCart/deleteCarts", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            Set<String> ids = ids(r.p("ids", "buyCartIds", "cartIds", "buyCartId"));
            boolean any = store.remove("mallCart", o -> user.equals(Store.str(o, "user")) && ids.contains(Store.str(o, "id")));
            return any ? Http.state(0, "删除成功", null) : Http.state(1, "购物车中没有该商品", null);
        });
        http.add(MALL + "/buyCart/clearLose", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String area = r.p("areaLayer");
            store.remove("mallCart", o -> user.equals(Store.str(o, "user")) && !delivers(store(Store.str(o, "storeId")), area));
            return Http.state(0, "已清除失效商品", null);
        });

        // ---------- confirm and submit orders (CommitOrderActivity) ----------
        http.add(MALL + "/orders/confirmOrders20", this::confirmCart);
        http.add(MALL + "/orders/confirmOrders", this::confirmCart);
        http.add(MALL + "/orders/confirmOneOrder20", this::confirmOne);
        http.add(MALL + "/orders/appSubmitOrder", r -> submitCart(r, false));
        http.add(MALL + "/orders/submitOrderAgain", r -> submitCart(r, true));
        http.add(MALL + "/orders/appFastSubmitOrder", r -> submitOne(r, false));
        http.add(MALL + "/orders/submitOneOrder20", r -> submitOne(r, true));
        http.add(MALL + "/orders/pay", r -> {
            // Paying with the mall balance: the stand-in never takes money, the orders stay unpaid.
            if (user(r) == null) return notLoggedIn();
            return Http.state(1, "余额不足，支付未完成", null);
        });

        // ---------- my orders (OrderListActivity, OrderFragment, OrderDetailActivity, OrderPayActivity) ----------
        http.add(MALL + "/orders/orderShow", this::orderShow);
        http.add(MALL + "/orders/orderDetail", this::orderDetail);
        http.add(MALL + "/orders/saleOrderInfo", this::orderDetail);
        http.add(MALL + "/orders/orderCancel", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject o = ownOrder(user, r.p("orderId"));
            if (o == null) return Http.state(1, "订单不存在", null);
            if (!NOPAY.equals(orderState(o))) return Http.state(1, "该订单不能取消", null);
            o.addProperty("state", CANCEL);
            o.addProperty("cancelReason", r.p("reason"));
            restock(o);
            o.addProperty("cancelDate", System.currentTimeMillis());
            return Http.state(0, "订单已取消", null);
        });
        http.add(MALL + "/orders/goodsReceived", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject o = ownOrder(user, r.p("orderId"));
            if (o == null) return Http.state(1, "订单不存在", null);
            String st = orderState(o);
            if (!DELIVERED.equals(st) && !"GOODSARRIVE".equals(st)) return Http.state(1, "订单未发货，不能确认收货", null);
            o.addProperty("state", RECEIVED);
            return Http.state(0, "已确认收货", null);
        });
        http.add(MALL + "/orders/reasonShow", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : store.table("mallCancelReasons")) out.add(Http.obj("id", Store.num(x, "id", 0), "reason", Store.str(x, "reason")));
            return Http.state(0, "", out);
        });
        http.add(MALL + "/orders/orderCount", this::orderCount);
        http.add(MALL + "/orders/getOrdersCount", this::orderCount);
        http.add(MALL + "/orders/orderInfo", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject o = ownOrder(user, r.p("orderId"));
            if (o == null) return Http.state(1, "订单不存在", null);
            JsonObject st = store(Store.str(o, "storeId"));
            return Http.state(0, "", Http.obj("storeName", Store.str(st, "storeName"), "code", Store.str(o, "code"),
                    "expiredDate", iso(Store.num(o, "createDate", 0) + 24 * 3600 * 1000L), "payableWay", Store.str(o, "payableWay"),
                    "payableFee", money(Store.num(o, "totalCents", 0)), "payImage", Store.str(st, "payImage"),
                    "storeUserId", Store.str(st, "userId"), "storeMobile", Store.str(st, "mobile")));
        });
        http.add(MALL + "/orders/payFinish", r -> {
            // Offline payment: the buyer's note (payer account, time, slip) is kept for the shop to check;
            // the order itself stays unpaid.
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject o = ownOrder(user, r.p("orderId"));
            if (o == null) return Http.state(1, "订单不存在", null);
            if (!NOPAY.equals(orderState(o))) return Http.state(1, "该订单不是待付款状态", null);
            Http.Part f = r.files.get("file");
            store.insert("mallPayNotes", Http.obj("orderId", Store.num(o, "id", 0), "user", user, "account", r.p("account"),
                    "date", r.p("date"), "infoUrl", r.p("infoUrl"), "file", f == null ? null : f.fileName, "time", System.currentTimeMillis()));
            return Http.state(0, "已提交付款信息，等待商家确认", null);
        });
        http.add(MALL + "/orders/getPayPrice", r -> {
            // Paying again from the order list or detail: orderIds "11,12," of the user's unpaid orders → the sum
            // to pay and the user's one balance (HmtMediaRoutes.balance, as his wallet shows it); nothing is paid here.
            String user = user(r);
            if (user == null) return notLoggedIn();
            long total = 0;
            int n = 0;
            for (String id : (blank(r.p("orderIds")) ? "" : r.p("orderIds")).split(",")) {
                if (blank(id.trim())) continue;
                JsonObject o = ownOrder(user, id.trim());
                if (o == null || !NOPAY.equals(orderState(o))) return Http.state(1, "订单不是待付款状态", null);
                total += Store.num(o, "totalCents", 0);
                n++;
            }
            if (n == 0) return Http.state(1, "请选择订单", null);
            return Http.state(0, "", Http.obj("price", total / 100.0, "balance", HmtMediaRoutes.balance(store, user)));
        });

        // ---------- addresses (ReceiptAddressActivity, AddReceiptActivity, ShopPersenter) ----------
        http.add(MALL + "/address/addressShow", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonArray out = new JsonArray();
            for (JsonObject a : store.where("mallAddresses", o -> user.equals(Store.str(o, "user")))) out.add(address(a));
            return Http.state(0, "", out);
        });
        http.add(MALL + "/address/addressAdd", this::addressAdd);
        http.add(MALL + "/address/addressSave", this::addressAdd);
        http.add(MALL + "/address/addressDel", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String id = r.p("addressId");
            boolean any = store.remove("mallAddresses", o -> user.equals(Store.str(o, "user")) && String.valueOf(id).equals(Store.str(o, "id")));
            return any ? Http.state(0, "删除成功", null) : Http.state(1, "地址不存在", null);
        });
        http.add(MALL + "/v3/address/defaultAddress", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            List<JsonObject> list = store.where("mallAddresses", o -> user.equals(Store.str(o, "user")));
            if (list.isEmpty()) return Http.state(1, "暂无收货地址", null);
            JsonObject a = list.get(0);
            return Http.state(0, "", Http.obj("id", Store.num(a, "id", 0), "areaLayer", Store.str(a, "areaLayer"),
                    "address", Store.str(a, "address"), "detailedAddress", Store.str(a, "detailedAddress"),
                    "recipient", Store.str(a, "recipient"), "mobile", Store.str(a, "mobile")));
        });

        // ---------- shop pages (StoreDetailsActivity, ShopFrontPageActivity, ShopPersenter) ----------
        http.add(MALL + "/storeAptitude/storeDetail", r -> {
            JsonObject st = store(r.p("storeId"));
            if (st == null) return Http.state(1, "店铺不存在", null);
            JsonObject c = firstCoupon(Store.str(st, "id"));
            return Http.state(0, "", Http.obj("storeName", Store.str(st, "storeName"), "storeImage", Store.str(st, "storeImage"),
                    "label", Store.str(st, "label"), "notices", Store.str(st, "notices"), "startDate", Store.str(st, "startDate"),
                    "endDate", Store.str(st, "endDate"), "qrcodeImage", "http://" + MALL + "/mall_img/qr-" + Store.str(st, "id") + ".png",
                    "mobile", Store.str(st, "mobile"), "credibilityRate", credibility(st), "address", Store.str(st, "address"),
                    "userId", Store.num(st, "userId", 0),
                    "coupon", c == null ? null : Http.obj("useCondition", money(cents(c, "useCondition")), "usePrice", money(cents(c, "usePrice")))));
        });
        http.add(MALL + "/product/storeProductList", r -> {
            String storeId = r.p("storeId");
            List<JsonObject> rows = store.where("mallProducts", p -> String.valueOf(storeId).equals(Store.str(p, "storeId")) && onSale(p));
            String cate = r.p("categoryLayer");
            if (!blank(cate)) rows.removeIf(p -> !String.valueOf(Store.str(p, "categoryLayer")).startsWith(cate));
            sortByType(rows, r.p("type"));
            return morePage(r, rows, user(r));
        });
        http.add(MALL + "/v3/storeAptitude/storeDetail", r -> {
            JsonObject st = store(r.p("storeId"));
            if (st == null) return Http.state(1, "店铺不存在", null);
            String user = user(r);
            return Http.state(0, "", Http.obj("open", Store.bool(st, "open", true), "storeId", Store.str(st, "id"),
                    "background", Store.str(st, "background"), "storeImage", Store.str(st, "storeImage"),
                    "storeName", Store.str(st, "storeName"), "mobile", Store.str(st, "mobile"),
                    "startDate", Store.str(st, "startDate"), "endDate", Store.str(st, "endDate"),
                    "collect", user != null && storeCollected(user, Store.str(st, "id")), "tradeName", Store.str(st, "tradeName"),
                    "latitude", dbl(st, "latitude"),
                    "longitude", dbl(st, "longitude"), "userName", Store.str(st, "userName"), "address", Store.str(st, "address"),
                    "shareUrl", "http://" + MALL + "/storeAptitude/share/" + Store.str(st, "id"), "storeUserId", Store.str(st, "userId"),
                    "notices", Store.str(st, "notices"), "credibilityRate", credibility(st), "openDate", Store.str(st, "openDate"),
                    "qualificationsUrl", "http://" + MALL + "/storeAptitude/qualifications/" + Store.str(st, "id")));
        });
        http.add(MALL + "/v3/storeCategory/storeCates", r -> {
            String storeId = r.p("storeId");
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("mallStoreCates", o -> String.valueOf(storeId).equals(Store.str(o, "storeId")))) {
                out.add(Http.obj("name", Store.str(c, "name"), "id", Store.num(c, "id", 0), "storeId", Store.str(c, "storeId")));
            }
            return Http.state(0, "", out);
        });
        chat.on("friendAction.jumpToFriend", this::jumpToFriend);
        http.add(MALL + "/appProductForStore/getProByCateId", r -> storeGoods(r, "cate"));
        http.add(MALL + "/appProductForStore/getProByCol", r -> storeGoods(r, "col"));
        http.add(MALL + "/v3/businessCoupon/storeCoupons", r -> {
            String storeId = r.p("storeId");
            String user = user(r);
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("mallCoupons", o -> String.valueOf(storeId).equals(Store.str(o, "storeId")))) {
                boolean held = user != null && !store.where("mallUserCoupons", o -> user.equals(Store.str(o, "user")) && Store.str(c, "id").equals(Store.str(o, "couponId"))).isEmpty();
                out.add(Http.obj("userId", held ? user : "0", "id", Store.num(c, "id", 0),
                        "useCondition", money(cents(c, "useCondition")), "usePrice", money(cents(c, "usePrice"))));
            }
            return Http.state(0, "", out);
        });
        http.add(MALL + "/v3/businessCoupon/collarCoupon", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject c = store.find("mallCoupons", "id", r.p("couponId"));
            if (c == null) return Http.state(1, "优惠券不存在", null);
            String cid = Store.str(c, "id");
            if (!store.where("mallUserCoupons", o -> user.equals(Store.str(o, "user")) && cid.equals(Store.str(o, "couponId"))).isEmpty()) {
                return Http.state(1, "您已领取过该优惠券", null);
            }
            store.insert("mallUserCoupons", Http.obj("user", user, "couponId", cid, "used", false, "time", System.currentTimeMillis()));
            return Http.state(0, "领取成功", null);
        });
        http.add(MALL + "/v3/storeAptitude/collectStore", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String id = r.p("storeId");
            if (store(id) == null) return Http.state(1, "店铺不存在", null);
            boolean add = "1".equals(r.p("operateType"));
            boolean has = storeCollected(user, id);
            if (add && has) return Http.state(3, "已收藏", null);
            if (add) store.insert("mallStoreCollects", Http.obj("user", user, "storeId", id, "time", System.currentTimeMillis()));
            else store.remove("mallStoreCollects", o -> user.equals(Store.str(o, "user")) && id.equals(Store.str(o, "storeId")));
            return Http.state(0, add ? "收藏成功" : "已取消收藏", add || has);
        });
        http.add(MALL + "/v3/storeAptitude/checkStore", r -> {
            String name = r.p("userName");
            JsonObject st = store(ownShopId(name != null ? name : user(r)));
            if (st == null) return Http.state(1, "您还没有店铺", null);
            return Http.state(0, "", Http.obj("storeId", Store.num(st, "id", 0), "storeName", Store.str(st, "storeName"),
                    "storeImage", Store.str(st, "storeImage")));
        });

        // ---------- reviews (JudgeDetailActivity, GoodsJudgeActivity) ----------
        http.add(MALL + "/comment/commentDetail", this::commentDetail);
        http.add(MALL + "/comment/evaluateProduct", this::evaluateProduct);
        http.add(MALL + "/comment/productComment", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String item = r.p("orderItemId");
            List<JsonObject> c = store.where("mallComments", o -> user.equals(Store.str(o, "user")) && String.valueOf(item).equals(Store.str(o, "orderItemId")));
            if (c.isEmpty()) return Http.state(1, "尚未评价", null);
            return Http.state(0, "", Http.obj("score", Store.str(c.get(0), "score"), "content", Store.str(c.get(0), "content")));
        });
        http.add(MALL + "/comment/evaluateOrder", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject o = ownOrder(user, r.p("orderId"));
            if (o == null) return Http.state(1, "订单不存在", null);
            if (!RECEIVED.equals(orderState(o))) return Http.state(1, "该订单不能评价", null);
            if (o.has("rating")) return Http.state(1, "已评价过该订单", null);
            for (String k : new String[]{"realRate", "serverRate", "deliverRate"}) {
                long v = num(r.p(k), 0);
                if (v < 1 || v > 5) return Http.state(1, "请为店铺打分", null);
            }
            o.add("rating", Http.obj("realRate", r.p("realRate"), "serverRate", r.p("serverRate"), "deliverRate", r.p("deliverRate")));
            finishIfReviewed(o);
            return Http.state(0, "评价成功", null);
        });

        // ---------- coupons (MyCouponActivity, SelectCouponActivity, cart) ----------
        http.add(MALL + "/businessCoupon/myCoupons", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonArray out = new JsonArray();
            for (JsonObject uc : store.where("mallUserCoupons", o -> user.equals(Store.str(o, "user")))) {
                JsonObject c = store.find("mallCoupons", "id", Store.str(uc, "couponId"));
                if (c == null) continue;
                JsonObject v = coupon(c, store(Store.str(c, "storeId")), Store.bool(uc, "used", false));
                v.addProperty("userId", userId(user));
                v.addProperty("state", Store.bool(uc, "used", false) ? 1 : 0);
                out.add(v);
            }
            return Http.state(0, "", out);
        });
        http.add(MALL + "/businessCoupon/buycartCouponList", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String storeId = r.p("storeId");   // isUsed: the user holds the coupon (the cart's pop shows 已领取)
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("mallCoupons", o -> String.valueOf(storeId).equals(Store.str(o, "storeId")))) {
                String cid = Store.str(c, "id");
                List<JsonObject> mine = store.where("mallUserCoupons", o -> user.equals(Store.str(o, "user")) && cid.equals(Store.str(o, "couponId")));
                out.add(Http.obj("usePrice", money(cents(c, "usePrice")), "useCondition", money(cents(c, "useCondition")),
                        "startDate", Store.str(c, "startDate"), "endDate", Store.str(c, "endDate"),
                        "isUsed", !mine.isEmpty(), "state", mine.isEmpty() ? 0 : 1, "id", Store.num(c, "id", 0)));
            }
            return Http.state(0, "", out);
        });

        // ---------- return and refund (ReturnRefundPersenter) ----------
        http.add(MALL + "/v3/orders/checkWhetherAllowAfterSale", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject o = ownOrder(user, r.p("orderId"));
            if (o == null) return Http.state(1, "订单不存在", null);
            String why = afterSaleBlock(o);
            return why == null ? Http.state(0, "", null) : Http.state(1, why, null);
        });
        http.add(MALL + "/v3/ordersAfterSale/apply", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject o = ownOrder(user, r.p("orderId"));
            if (o == null) return Http.state(1, "订单不存在", null);
            // 修改申请 sends the same apply for the order: a waiting request takes the new reason and description
            JsonObject sale = afterSale(o);
            boolean waiting = sale != null && Store.num(sale, "state", 0) == 0;
            String why = afterSaleBlock(o);
            if (why != null && !waiting) return Http.state(1, why, null);
            if (blank(r.p("reason"))) return Http.state(1, "请选择退款原因", null);
            if (waiting) {
                sale.addProperty("reason", r.p("reason"));
                sale.addProperty("description", r.p("description"));
                return Http.state(0, "申请已修改，等待商家处理", null);
            }
            o.add("afterSale", Http.obj("state", 0, "reason", r.p("reason"), "description", r.p("description"),
                    "applyDate", Server.dateTime(new Date()), "refundPrice", money(Store.num(o, "totalCents", 0))));
            return Http.state(0, "申请已提交，等待商家处理", null);
        });
        http.add(MALL + "/v3/ordersAfterSale/backout", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject o = ownOrder(user, r.p("orderId"));
            if (o == null || afterSale(o) == null) return Http.state(1, "没有可撤销的申请", null);
            if (Store.num(afterSale(o), "state", 0) != 0) return Http.state(1, "商家已处理，不能撤销", null);
            afterSale(o).addProperty("state", 3);
            afterSale(o).addProperty("checkDate", Server.dateTime(new Date()));
            return Http.state(0, "已撤销申请", null);
        });
        http.add(MALL + "/v3/ordersAfterSale/findByOrderId", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject o = store.find("mallOrders", "id", r.p("orderId"));
            if (o == null || !(user.equals(Store.str(o, "user")) || ownsStore(user, Store.str(o, "storeId")))) return Http.state(1, "订单不存在", null);
            JsonObject a = afterSale(o);
            if (a == null) return Http.state(1, "该订单没有售后申请", null);
            JsonArray items = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                items.add(Http.obj("productPrice", it.get("productPrice"), "snapshotImg", Store.str(it, "snapshotImg"),
                        "productParams", Store.str(it, "productParams"), "productName", Store.str(it, "productName"),
                        "productId", Store.num(it, "productId", 0), "amount", Store.num(it, "amount", 0)));
            }
            return Http.state(0, "", Http.obj("state", Store.num(a, "state", 0), "reason", Store.str(a, "reason"),
                    "description", Store.str(a, "description"), "checkDate", Store.str(a, "checkDate"),
                    "refundPrice", Store.str(a, "refundPrice"), "refuseReason", Store.str(a, "refuseReason"),
                    "refuseDescription", Store.str(a, "refuseDescription"), "ordersItems", items));
        });
        http.add(MALL + "/v3/ordersAfterSale/agreedRefund", r -> sellerAfterSale(r, true));
        http.add(MALL + "/v3/ordersAfterSale/refuseRefund", r -> sellerAfterSale(r, false));
        http.add(MALL + "/v3/ordersAfterSale/getCustomerServiceList", r -> {
            JsonArray phones = new JsonArray();
            for (JsonObject st : store.table("mallStores")) if (Store.str(st, "mobile") != null) phones.add(Store.str(st, "storeName") + " " + Store.str(st, "mobile"));
            return Http.state(0, "", Http.obj("services", phones));
        });

        // ---------- shipping and parcels (SetLogisticsActivity, SearchLogisticsActivity, CheckLogisticsActivity) ----------
        http.add(MALL + "/v3/logistic/getCommonShippers", r -> {
            String user = user(r);
            JsonArray hot = new JsonArray(), most = new JsonArray();
            for (JsonObject sh : store.table("mallShippers")) hot.add(Http.obj("shipperCode", Store.str(sh, "shipperCode"), "shipperName", Store.str(sh, "shipperName")));
            Map<String, Integer> used = new LinkedHashMap<>();
            for (JsonObject o : store.where("mallOrders", x -> user != null && ownsStore(user, Store.str(x, "storeId")) && x.has("deliverInfo"))) {
                String code = Store.str(o.getAsJsonObject("deliverInfo"), "shipperCode");
                if (code != null) used.merge(code, 1, Integer::sum);
            }
            used.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                JsonObject sh = store.find("mallShippers", "shipperCode", e.getKey());
                most.add(Http.obj("shipperCode", e.getKey(), "shipperName", sh == null ? e.getKey() : Store.str(sh, "shipperName")));
            });
            return Http.state(0, "", Http.obj("hot", hot, "useMost", most));
        });
        http.add(MALL + "/v3/logistic/searchShippers", r -> {
            String key = r.p("key");
            JsonArray out = new JsonArray();
            for (JsonObject sh : store.table("mallShippers")) {
                if (blank(key) || String.valueOf(Store.str(sh, "shipperName")).contains(key) || String.valueOf(Store.str(sh, "shipperCode")).contains(key.toUpperCase())) {
                    out.add(Http.obj("shipperName", Store.str(sh, "shipperName"), "shipperCode", Store.str(sh, "shipperCode")));
                }
            }
            return Http.state(0, "", out);
        });
        http.add(MALL + "/v3/orders/logisticSendGoods", r -> ship(r, true, false));
        http.add(MALL + "/v3/orders/ownSendGoods", r -> ship(r, false, false));
        http.add(MALL + "/v3/ordersDeliver/modifyLogisticDeliver", r -> ship(r, true, true));
        http.add(MALL + "/v3/ordersDeliver/modifyOwnDeliver", r -> ship(r, false, true));
        http.add(MALL + "/v3/orders/getLogisticInfo", this::logisticInfo);

        // ---------- seller goods (ManageStockActivity, ManageStockFragment): goods state 1 on sale (default), 0 presale, 2 off shelf, 3 deleted ----------
        http.add(MALL + "/product/statsProCount", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            int[] n = new int[4];
            for (JsonObject p : ownGoods(user)) n[(int) Store.num(p, "state", 1)]++;
            return Http.state(0, "", Http.obj("total", String.valueOf(n[0] + n[1] + n[2]), "p0", String.valueOf(n[0]),
                    "p1", String.valueOf(n[1]), "p2", String.valueOf(n[2])));
        });
        http.add(MALL + "/storeCategory/cateList", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonArray out = new JsonArray();
            String shop = ownShopId(user);
            for (JsonObject c : store.where("mallStoreCates", o -> shop != null && shop.equals(Store.str(o, "storeId")))) {
                out.add(Http.obj("id", Store.num(c, "id", 0), "name", Store.str(c, "name"), "relations", new JsonArray()));
            }
            return Http.state(0, "", out);
        });
        http.add(MALL + "/product/getCateProList", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            long state = num(r.p("state"), 1);
            String cate = r.p("cateId");
            List<JsonObject> rows = ownGoods(user);
            rows.removeIf(p -> Store.num(p, "state", 1) != state || !(blank(cate) || "0".equals(cate) || cate.equals(Store.str(p, "storeCateId"))));
            int[] page = page(r, 10);
            JsonArray out = new JsonArray();
            for (JsonObject p : slice(rows, page)) out.add(stockRow(p));
            return Http.state(0, "", Http.obj("isLastPage", lastPage(rows, page) ? -1 : 0, "pageNo", page[0], "list", out));
        });
        http.add(MALL + "/product/changeProductState", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            long to = num(r.p("toState"), -1);
            if (to < 0 || to > 3) return Http.state(1, "状态不正确", null);
            Set<String> ids = ids(r.p("ids"));
            int n = 0;
            for (JsonObject p : ownGoods(user)) {
                if (ids.contains(Store.str(p, "id"))) {
                    p.addProperty("state", to);
                    n++;
                }
            }
            return n == 0 ? Http.state(1, "没有可修改的商品", null) : Http.state(0, "修改成功", null);
        });

        // ---------- releasing goods (ReleaseProductActivity): a code for the new goods, its pictures, then the goods ----------
        http.add(MALL + "/product/uniqueCode", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            return Http.state(0, "success", "69" + (System.currentTimeMillis() % 100000000000L) + store.nextId() % 10);
        });
        http.add(MALL + "/fileUpload/proUpload", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            Http.Part f = r.files.get("file");
            if (f == null || f.data.length == 0) return Http.state(1, "请选择图片", null);
            long id = store.nextId();
            files.put(id, f.data);
            store.insert("mallFiles", Http.obj("id", id, "user", user, "kind", r.p("radomCode"), "code", r.p("code"), "name", f.fileName, "size", f.data.length));
            return Http.state(0, "上传成功", "http://" + MALL + "/mall_file/" + id + "/" + f.fileName);
        });
        http.add(MALL + "/product/productPublish", r -> {
            // The goods come as one JSON body (ReleaseProEntity); they join the seller's shop in the given state.
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject in = null;
            try {
                JsonElement e = r.json != null ? r.json : JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) in = e.getAsJsonObject();
            } catch (RuntimeException ignore) {
            }
            if (in == null) for (String v : r.params.values()) if (v != null && v.trim().startsWith("{")) in = JsonParser.parseString(v).getAsJsonObject();
            if (in == null || blank(Store.str(in, "title"))) return Http.state(1, "请填写商品标题", null);
            String shop = ownShopId(user);
            if (shop == null) return Http.state(1, "您还没有开通店铺", null);
            String code = Store.str(in, "code");
            List<JsonObject> pics = store.where("mallFiles", o -> code != null && code.equals(Store.str(o, "code")));
            JsonObject p = store.insert("mallProducts", Http.obj("storeId", shop, "name", Store.str(in, "title"),
                    "image", pics.isEmpty() ? null : "http://" + MALL + "/mall_file/" + Store.str(pics.get(0), "id") + "/" + Store.str(pics.get(0), "name"),
                    "sellPrice", in.get("price"), "marketPrice", in.get("price"), "unit", Store.str(in, "unit"), "categoryLayer", Store.str(in, "cateLayer"),
                    "storeCateId", Store.str(in, "storeCateId"), "code", code, "type", 0, "col", 0, "sold", 0, "state", Store.num(in, "state", 1),
                    "content", Store.str(in, "content"), "remote", Store.num(in, "remote", 0), "specs", new JsonArray()));
            if (Store.num(in, "modelPriceWay", 0) != 1) p.getAsJsonArray("specs").add(Http.obj("sku", "", "stock", Store.num(in, "stockCount", 0)));
            else {
                // 规格定价: one spec per colour × size (or per value of a lone group), its sku the values as the seed's (白色-M);
                // modePrice and modeStock name them by the boxes' skus (price-c01-s01), in the same order
                Map<String, String> values = new LinkedHashMap<>();
                for (String g : new String[]{"modeAttr1", "modeAttr2"})
                    for (JsonElement e : in.getAsJsonArray(g)) values.put(Store.str(e.getAsJsonObject(), "sku"), Store.str(e.getAsJsonObject(), "value"));
                JsonArray prices = in.getAsJsonArray("modePrice"), stocks = in.getAsJsonArray("modeStock");
                for (int i = 0; i < prices.size(); i++) {
                    String[] tag = Store.str(prices.get(i).getAsJsonObject(), "sku").split("-");
                    double price = Double.parseDouble(Store.str(prices.get(i).getAsJsonObject(), "value"));
                    p.getAsJsonArray("specs").add(Http.obj("sku", values.get(tag[1]) + (tag.length > 2 ? "-" + values.get(tag[2]) : ""),
                            "price", price, "stock", Store.num(stocks.get(i).getAsJsonObject(), "value", 0)));
                    if (i == 0 || price < p.get("sellPrice").getAsDouble()) for (String k : new String[]{"sellPrice", "marketPrice"}) p.addProperty(k, price);
                }
                p.addProperty("type", 1);
                // a lone second group's values lead the skus, as a lone first group's do: its name heads them
                p.addProperty("modeName1", Store.str(in.getAsJsonObject(in.getAsJsonArray("modeAttr1").size() > 0 ? "modeName1" : "modeName2"), "value"));
                p.addProperty("modeName2", Store.str(in.getAsJsonObject("modeName2"), "value"));
            }
            return Http.state(0, "发布成功", Store.str(p, "id"));
        });

        // ---------- more goods, a shop's licence page, a wish's replies, brands (table mallBrands),
        // quick stock edit, the seller's stock search, a cart coupon taken ----------
        for (String p : new String[]{"/product/moreProductList", "/product/areaMoreProductList"}) http.add(MALL + p, r -> {
            List<JsonObject> rows = productsIn(r.p("areaLayer"));
            sortByType(rows, r.p("type"));
            return morePage(r, rows, user(r));
        });
        http.addPrefix(MALL + "/storeAptitude/qualifications/", r -> {
            JsonObject st = store(r.path.substring("/storeAptitude/qualifications/".length()));
            if (st == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body>店铺不存在</body></html>");
            String img = Store.str(st, "businessImage");
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>营业执照</title></head><body><h3>"
                    + esc(Store.str(st, "storeName")) + " 营业执照</h3><p>经营类别：" + esc(Store.str(st, "tradeName")) + "</p><p>地址："
                    + esc(Store.str(st, "address")) + "</p><p>开业日期：" + esc(Store.str(st, "openDate")) + "</p>"
                    + (img == null ? "<p>未上传营业执照</p>" : "<img src='" + esc(img) + "'/>") + "</body></html>");
        });
        http.add(MALL + "/infoBuy/infoBuyDetail", r -> {
            // the sellers' replies to a wish, oldest first, each under its seller's shop name
            if (user(r) == null) return notLoggedIn();
            JsonObject w = store.find("mallWishes", "id", r.p("infoBuyId"));
            if (w == null) return Http.state(1, "failed", null);
            List<JsonObject> rows = new ArrayList<>();
            if (w.has("replies")) for (JsonElement e : w.getAsJsonArray("replies")) rows.add(e.getAsJsonObject());
            int[] page = page(r, 15);
            JsonArray out = new JsonArray();
            for (JsonObject x : slice(rows, page)) {
                out.add(Http.obj("storeName", Store.str(store(ownShopId(Store.str(x, "seller"))), "storeName"),
                        "content", Store.str(x, "content"), "createDate", Store.str(x, "date")));
            }
            return Http.state(0, "success", Http.obj("list", out, "currentPageNo", page[0], "pageFlag", lastPage(rows, page) ? -1 : 1));
        });
        http.add(MALL + "/fileUpload/proBrandUpload", r -> {
            // a brand's logo, tied to the brand by the uuid of /product/uniqueCode
            String user = user(r);
            if (user == null) return notLoggedIn();
            String path = blank(r.p("uuid")) ? null : saveFile(r.files.get("file"), user, "brand", r.p("uuid"));
            if (path == null) return Http.state(1, "请选择图片", null);
            return Http.state(0, "success", "http://" + MALL + path);
        });
        http.add(MALL + "/productBrand/getPageBrands", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String shop = ownShopId(user);
            JsonArray out = new JsonArray();
            for (JsonObject b : store.where("mallBrands", o -> shop != null && shop.equals(Store.str(o, "storeId")))) out.add(brand(b));
            return Http.state(0, "success", Http.obj("list", out));
        });
        http.add(MALL + "/productBrand/getBrand", r -> {
            JsonObject b = ownBrand(r);
            return b == null ? Http.state(1, "品牌不存在", null) : Http.state(0, "success", brand(b));
        });
        for (String p : new String[]{"/productBrand/addBrand", "/productBrand/changeBrand"}) http.add(MALL + p, r -> {
            // type 1 the shop's own brand (one a shop), 2 a brand it sells as agent; a name of up to 20 characters
            String user = user(r);
            if (user == null) return notLoggedIn();
            String shop = ownShopId(user);
            if (shop == null) return Http.state(1, "您还没有开通店铺", null);
            boolean add = r.path.endsWith("addBrand");
            JsonObject old = add ? null : ownBrand(r);
            if (!add && old == null) return Http.state(1, "品牌不存在", null);
            String name = r.p("brandName"), type = r.p("type");
            if (blank(name) || name.trim().length() > 20 || !("1".equals(type) || "2".equals(type))) return Http.state(1, "品牌名称跟类型不能为空", null);
            if ("1".equals(type) && !store.where("mallBrands", o -> shop.equals(Store.str(o, "storeId")) && Store.num(o, "type", 0) == 1 && o != old).isEmpty()) {
                return Http.state(1, "一个店铺只能有一个自有品牌", null);
            }
            JsonObject b = add ? store.insert("mallBrands", Http.obj("storeId", shop, "uuid", blank(r.p("uuid")) ? String.valueOf(store.nextId()) : r.p("uuid"))) : old;
            b.addProperty("brandName", name.trim());
            b.addProperty("type", Long.parseLong(type));
            return Http.state(0, "success", brand(b));
        });
        http.add(MALL + "/productBrand/delBrands", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String shop = ownShopId(user);
            Set<String> ids = ids(r.p("brandIds"));
            return store.remove("mallBrands", o -> shop != null && shop.equals(Store.str(o, "storeId")) && ids.contains(Store.str(o, "id")))
                    ? Http.state(0, "success", null) : Http.state(1, "品牌不存在", null);
        });
        http.add(MALL + "/product/getProduct", r -> {
            JsonObject p = ownProduct(r);
            if (p == null) return Http.state(1, "商品不存在", null);
            return Http.state(0, "", Http.obj("uuid", Store.str(p, "code"), "name", Store.str(p, "name"), "totalCount", totalStock(p),
                    "image", Store.str(p, "image"), "sellPrice", price(p), "marketPrice", cents(p, "marketPrice") / 100.0));
        });
        http.add(MALL + "/product/stockDetails", r -> {
            // the colour and size specs of the caller's goods, each sku's price (marketPrice) and stock
            JsonObject p = ownProduct(r);
            if (p == null) return Http.state(1, "商品不存在", null);
            JsonObject info = specInfo(p);
            for (JsonElement e : info.getAsJsonArray("values")) e.getAsJsonObject().add("marketPrice", e.getAsJsonObject().remove("price"));
            return Http.state(0, "", info);
        });
        http.add(MALL + "/product/saveDetailChanges", r -> {
            // productSpecDto {productId, ssoId, values [{sku, marketPrice, stock}]}: each sku's price and stock
            JsonObject in;
            try {
                in = JsonParser.parseString(String.valueOf(r.p("productSpecDto"))).getAsJsonObject();
            } catch (RuntimeException e) {
                return Http.state(1, "规格信息不正确", null);
            }
            String user = user(r);
            JsonObject p = product(Store.str(in, "productId"));
            if (user == null || p == null || !ownsStore(user, Store.str(p, "storeId"))) return Http.state(1, "商品不存在", null);
            for (JsonElement e : in.getAsJsonArray("values")) {
                JsonObject v = e.getAsJsonObject(), spec = findSpec(p, Store.str(v, "sku"));
                if (spec == null || dblParam(Store.str(v, "marketPrice")) <= 0 || num(Store.str(v, "stock"), -1) < 0) return Http.state(1, "规格信息不正确", null);
            }
            for (JsonElement e : in.getAsJsonArray("values")) {
                JsonObject v = e.getAsJsonObject(), spec = findSpec(p, Store.str(v, "sku"));
                spec.addProperty("price", dblParam(Store.str(v, "marketPrice")));
                spec.addProperty("stock", num(Store.str(v, "stock"), 0));
            }
            return Http.state(0, "", null);
        });
        http.add(MALL + "/product/saveProChanges", r -> {
            // the shown price is the market price: an undiscounted goods' sell price follows it, a discounted one stays below it;
            // the stock of goods without specs
            JsonObject p = ownProduct(r);
            if (p == null) return Http.state(1, "商品不存在", null);
            double price = dblParam(r.p("price"));
            long stock = num(r.p("stock"), -1);
            if (blank(r.p("productName")) || price <= 0 || stock < 0) return Http.state(1, "商品信息不正确", null);
            long sell = cents(p, "sellPrice");
            p.addProperty("name", r.p("productName"));
            if (sell >= cents(p, "marketPrice") || sell > Math.round(price * 100)) p.addProperty("sellPrice", price);
            p.addProperty("marketPrice", price);
            if (goodsType(p) != 1) findSpec(p, defaultSku(p)).addProperty("stock", stock);
            return Http.state(0, "", Http.obj("marketPrice", price, "sellPrice", price(p)));
        });
        http.add(MALL + "/fileUpload/changeProImg", r -> {
            JsonObject p = ownProduct(r);
            Http.Part f = r.files.get("file");
            if (p == null) return Http.state(1, "商品不存在", null);
            if (f == null || f.data.length == 0) return Http.state(1, "请选择图片", null);
            long id = store.nextId();
            files.put(id, f.data);
            p.addProperty("image", "http://" + MALL + "/mall_file/" + id + "/" + f.fileName);
            return Http.state(0, "", Store.str(p, "image"));
        });
        http.add(MALL + "/product/searchProducts", r -> {
            // the caller's goods (not deleted) whose name holds keyWord; isLastPage -1 on the last page
            String user = user(r);
            if (user == null) return notLoggedIn();
            String key = r.p("keyWord");
            List<JsonObject> rows = ownGoods(user);
            rows.removeIf(p -> blank(key) || !String.valueOf(Store.str(p, "name")).contains(key.trim()));
            int[] page = page(r, 15);
            JsonArray out = new JsonArray();
            for (JsonObject p : slice(rows, page)) out.add(stockRow(p));
            return Http.state(0, "", Http.obj("isLastPage", lastPage(rows, page) ? -1 : 0, "pageNo", page[0], "list", out));
        });
        http.add(MALL + "/businessCoupon/coupon", r -> {
            // a shop's coupon taken from the cart: stateInfo "0" when all are handed out, "1" when the user holds it
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject c = store.find("mallCoupons", "id", r.p("couponId"));
            if (c == null || Store.num(c, "status", 1) == 0) return Http.state(1, "优惠券不存在", null);
            String cid = Store.str(c, "id");
            if (!store.where("mallUserCoupons", o -> user.equals(Store.str(o, "user")) && cid.equals(Store.str(o, "couponId"))).isEmpty()) {
                return Http.state(1, "1", null);
            }
            if (store.where("mallUserCoupons", o -> cid.equals(Store.str(o, "couponId"))).size() >= Store.num(c, "amount", 100)) return Http.state(1, "0", null);
            store.insert("mallUserCoupons", Http.obj("user", user, "couponId", cid, "used", false, "time", System.currentTimeMillis()));
            return Http.state(0, "领取成功", null);
        });

        // ---------- seller orders (SellerOrderFragment, SearchOrderActivity, SellerOrderDetailActivity) ----------
        http.add(MALL + "/orders/getOrdersListByState", this::sellerOrders);
        http.add(MALL + "/orders/changeOrderState", this::changeOrderState);
        http.add(MALL + "/orders/statsOrderCount", r -> {
            // SellerOrderActivity's counts of the caller's shop orders: unpaid, and deals (paid, not refused or
            // cancelled) placed today, this month and in all.
            String user = user(r);
            if (user == null) return notLoggedIn();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            String today = day.format(new Date());
            int unpaid = 0, inDay = 0, inMonth = 0, all = 0;
            for (JsonObject o : store.where("mallOrders", o -> ownsStore(user, Store.str(o, "storeId")))) {
                String st = orderState(o), made = day.format(new Date(Store.num(o, "createDate", 0)));
                if (NOPAY.equals(st)) unpaid++;
                if (!statusMatches(st, 2) && !statusMatches(st, 3) && !statusMatches(st, 4)) continue;
                all++;
                if (made.startsWith(today.substring(0, 8))) inMonth++;
                if (made.equals(today)) inDay++;
            }
            return Http.state(0, "", Http.obj("newOrder", String.valueOf(unpaid), "dayOrder", String.valueOf(inDay),
                    "monthOrder", String.valueOf(inMonth), "totalOrder", String.valueOf(all)));
        });
        http.add(MALL + "/orders/searchOrders", r -> {
            // The shop's orders whose code holds the typed text; isLastPage -1 on the last page.
            String user = user(r);
            if (user == null) return notLoggedIn();
            String code = r.p("code") == null ? "" : r.p("code").trim();
            List<JsonObject> rows = store.where("mallOrders", o -> ownsStore(user, Store.str(o, "storeId"))
                    && !code.isEmpty() && String.valueOf(Store.str(o, "code")).contains(code));
            rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
            int[] page = page(r, 12);
            JsonArray out = new JsonArray();
            for (JsonObject o : slice(rows, page)) out.add(sellerOrderRow(o));
            return Http.state(0, "", Http.obj("isLastPage", lastPage(rows, page) ? -1 : 0, "pageNo", page[0], "list", out));
        });
        http.add(MALL + "/orders/orderDetailBack", this::sellerOrderDetail);
        http.add(MALL + "/orderRelaseReason/showReasonModel", r -> {
            // The reasons a shop may give for releasing (rejecting) an order; no screen calls rejectOrder() yet.
            if (user(r) == null) return notLoggedIn();
            JsonArray out = new JsonArray();
            for (JsonObject x : store.table("mallCancelReasons")) out.add(Http.obj("id", Store.num(x, "id", 0), "reason", Store.str(x, "reason")));
            return Http.state(0, "", out);
        });

        // ---------- scan and pay a shop (ScanPayActivity): an unpaid order the pay SDK takes over ----------
        http.add(MALL + "/v3/orders/placeScanPayOrder", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String payee = r.p("payeeName");
            String shop = ownShopId(payee);
            if (shop == null) return Http.state(1, "收款店铺不存在", null);
            long fee;
            try {
                fee = Math.round(Double.parseDouble(r.p("fee")));   // ScanPayActivity sends fen (hundredths)
            } catch (RuntimeException e) {
                return Http.state(1, "请输入正确的金额", null);
            }
            if (fee <= 0) return Http.state(1, "请输入正确的金额", null);
            long now = System.currentTimeMillis();
            JsonObject o = store.insert("mallOrders", Http.obj("user", user, "storeId", shop, "kind", "scanPay",
                    "code", now / 1000 * 1000 + store.nextId() % 1000, "items", new JsonArray(), "goodsCents", fee, "deliverCents", 0,
                    "couponCents", 0, "totalCents", fee, "payableWay", "1", "source", r.p("source"), "state", NOPAY, "paid", false, "createDate", now));
            return Http.state(0, "", Store.str(o, "code"));
        });

        // ---------- opening a shop (SellerInfoUtils, UpLoadApplyImgActivity, ApplyShopActivity) ----------
        http.add(MALL + "/storeAptitude/switchCharacter02", r -> {
            // state 0 the caller has an open shop (resInfo its id), 1 "c" an application in review, 2 no shop yet.
            String user = user(r);
            if (user == null) return notLoggedIn();
            String shop = ownShopId(user);
            if (shop != null) return Http.state(0, "", shop);
            JsonObject app = store.find("mallShopApplications", "user", user);
            if (app != null && "review".equals(Store.str(app, "status"))) return Http.state(1, "店铺正在审核中", "c");
            return Http.state(2, "您还没有开通店铺", null);
        });
        http.add(MALL + "/storeAptitude/toAptitudePage", r -> {
            // The caller's application so far (state 0: none sent yet), version 2 = personal shop.
            // the terminal map's 申请开通店铺 (MyMapAdapter/ChciAdapter.toAptitudePage) sends no ticket: a caller the
            // server can't tell has no application yet (the upload and the submit carry the ticket)
            String user = user(r);
            JsonObject app = user == null ? null : store.find("mallShopApplications", "user", user);
            JsonObject apt = app == null ? new JsonObject() : app.getAsJsonObject("storeAptitude");
            return Http.state(app == null ? 0 : 1, "", Http.obj("version", 2, "storeAptitude", apt));
        });
        http.add(MALL + "/fileUpload/storeImageUpload", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            Http.Part f = r.files.get("file");
            if (f == null || f.data.length == 0) return Http.state(1, "请选择图片", null);
            long id = store.nextId();
            files.put(id, f.data);
            String path = "/mall_file/" + id + "/" + f.fileName;
            store.insert("mallFiles", Http.obj("id", id, "user", user, "kind", r.p("randomCode"), "name", f.fileName, "size", f.data.length));
            return Http.state(0, "上传成功", Http.obj("imagePath", path, "imageUrl", "http://" + MALL + path));
        });
        http.addPrefix(MALL + "/mall_file/", r -> {
            String rest = r.path.substring("/mall_file/".length());
            int slash = rest.indexOf('/');
            try {
                byte[] data = files.get(Long.parseLong(slash < 0 ? rest : rest.substring(0, slash)));
                if (data != null) return Http.Res.of(200, "image/jpeg", data);
            } catch (NumberFormatException ignore) {
            }
            return Http.Res.text(404, "text/plain", "not found");
        });
        http.add(MALL + "/storeAptitude/aptitudeSubmit", r -> {
            // The application waits in review; nothing here opens the shop.
            String user = user(r);
            if (user == null) return notLoggedIn();
            if (ownShopId(user) != null) return Http.state(1, "您已开通店铺", null);
            // a personal shop (toAptitudePage's version 2) sends no business licence
            for (String k : new String[]{"storeName", "connected", "mobile", "areaLayer", "address", "storeImage",
                    "cardFrontImage", "cardBackImage", "cardSelfImage"}) {
                if (blank(r.p(k))) return Http.state(1, "请填写完整的开店资料（" + k + "）", null);
            }
            JsonObject apt = new JsonObject();
            for (String k : new String[]{"storeImage", "businessImage", "cardFrontImage", "cardBackImage", "cardSelfImage", "storeName",
                    "connected", "email", "tel", "tradeName", "tradeLayer", "areaName", "areaLayer", "address", "mobile"}) {
                apt.addProperty(k, r.p(k));
            }
            store.remove("mallShopApplications", o -> user.equals(Store.str(o, "user")));
            store.insert("mallShopApplications", Http.obj("user", user, "status", "review", "storeAptitude", apt, "time", System.currentTimeMillis()));
            return Http.state(0, "提交成功，请等待审核", null);
        });

        // ---------- brand shops, villages, shop data collection (MallMainActivity, BrandStoresActivity, VillageListActivity, InfoCollectActivity) ----------
        http.add(MALL + "/recommendStore/getRecommendStore", r -> {
            double lng = dnum(r.p("longitude")), lat = dnum(r.p("dimensionality", "dimension"));
            List<JsonObject> rows = storesIn(r.p("areaLayer"));
            rows.removeIf(st -> !Store.bool(st, "recommend", true));
            rows.sort(Comparator.comparingDouble(st -> distance(lat, lng, dbl(st, "latitude"), dbl(st, "longitude"))));
            int[] page = page(r, 10);
            JsonArray out = new JsonArray();
            for (JsonObject st : slice(rows, page)) {
                out.add(Http.obj("storeName", Store.str(st, "storeName"), "storeImage", Store.str(st, "storeImage"), "address", Store.str(st, "address"),
                        "distance", Math.round(distance(lat, lng, dbl(st, "latitude"), dbl(st, "longitude")) / 1000), "storeId", Store.str(st, "id"),
                        "dimension", Store.str(st, "latitude"), "longitude", Store.str(st, "longitude")));
            }
            return Http.state(0, "", out);
        });
        http.add(MALL_NEW + "/authority/villageList", r -> {
            String area = r.p("areaLayer");
            List<JsonObject> rows = store.where("mallVillages", v -> blank(area) || String.valueOf(Store.str(v, "areaLayer")).startsWith(area)
                    || area.startsWith(String.valueOf(Store.str(v, "areaLayer"))));
            int[] page = page(r, 10);
            JsonArray out = new JsonArray();
            for (JsonObject v : slice(rows, page)) {
                out.add(Http.obj("imageSrc", Store.str(v, "imageSrc"), "spaceName", Store.str(v, "spaceName"), "spaceUrl", Store.str(v, "spaceUrl"),
                        "areaPath", areaPath(Store.str(v, "areaLayer")), "belviroUrl", Store.str(v, "belviroUrl")));
            }
            return Http.state(0, "", out);
        });
        http.add(MALL_NEW + "/authority/collectState", r -> {
            // "1" when the caller may collect shop data: a service provider or staff named by one.
            String user = user(r);
            if (user == null) return notLoggedIn();
            boolean may = store.find("serviceProviders", "userName", user) != null || store.find("staff", "userName", user) != null;
            return Http.state(0, "", may ? "1" : "0");
        });
        http.add(MALL_NEW + "/app/fileupload", r -> {
            Http.Part f = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (f == null || f.data.length == 0) return Http.state(1, "请选择图片", null);
            long id = store.nextId();
            files.put(id, f.data);
            return Http.state(0, "上传成功", Http.obj("realPath", "http://" + MALL + "/mall_file/" + id + "/" + f.fileName));
        });
        http.add(MALL_NEW + "/app/addOrUpdate", r -> {
            String user = r.p("loginUserName");
            if (user == null) user = user(r);
            if (user == null) return notLoggedIn();
            if (blank(r.p("name"))) return Http.state(1, "请填写店铺名称", null);
            if (blank(r.p("longitude")) || blank(r.p("dimension"))) return Http.state(1, "请定位店铺位置", null);
            String id = r.p("id");
            JsonObject row = blank(id) ? null : store.find("collectedStores", "id", id);
            if (row == null) row = store.insert("collectedStores", Http.obj("userName", user, "time", System.currentTimeMillis()));
            for (String k : new String[]{"name", "longitude", "dimension", "storeImage", "tradeLayer", "tradeName", "address", "i369StoreId"}) {
                if (r.p(k) != null) row.addProperty(k, r.p(k));
            }
            if (r.p("userName") != null) row.addProperty("storeUserName", r.p("userName"));
            return Http.state(0, "保存成功", null);
        });
        http.add(MALL_NEW + "/app/collectList", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            List<JsonObject> rows = store.where("collectedStores", o -> user.equals(Store.str(o, "userName")));
            rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
            int[] page = page(r, 10);
            JsonArray out = new JsonArray();
            for (JsonObject o : slice(rows, page)) out.add(Http.obj("address", Store.str(o, "address"), "name", Store.str(o, "name"), "storeImage", Store.str(o, "storeImage")));
            return Http.state(0, "", out);
        });
        http.add(MALL_NEW + "/app/localLabelList", r -> {
            // The trades of the shops within 5 km, most shops first.
            double lng = dnum(r.p("longitude")), lat = dnum(r.p("dimension"));
            Map<String, Integer> n = new LinkedHashMap<>();
            for (JsonObject st : store.table("mallStores")) {
                if (Store.str(st, "tradeName") != null && distance(lat, lng, dbl(st, "latitude"), dbl(st, "longitude")) <= 5000) n.merge(Store.str(st, "tradeName"), 1, Integer::sum);
            }
            JsonArray out = new JsonArray();
            n.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> out.add(e.getKey()));
            return Http.state(0, "", out);
        });
        http.add(MALL_NEW + "/app/addLabelAccessRecord", r -> {
            if (blank(r.p("label"))) return Http.state(1, "缺少标签", null);
            store.insert("mallLabelVisits", Http.obj("phoneIdentity", r.p("phoneIdentity"), "user", user(r), "label", r.p("label"),
                    "longitude", dnum(r.p("longitude")), "dimension", dnum(r.p("dimension")), "time", System.currentTimeMillis()));
            return Http.state(0, "", null);
        });
        http.add(MALL_NEW + "/app/latelyLabelAccessRecord", r -> {
            // The newest visited labels near the position (flag 1 = within 5 km).
            double lng = dnum(r.p("longitude")), lat = dnum(r.p("dimension"));
            List<JsonObject> rows = store.where("mallLabelVisits", o -> true);
            rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "time", 0)).reversed());
            JsonArray out = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonObject o : rows) {
                if (out.size() >= 10 || !seen.add(Store.str(o, "label"))) continue;
                boolean near = distance(lat, lng, dbl(o, "dimension"), dbl(o, "longitude")) <= 5000;
                out.add(Http.obj("flag", near ? 1 : 0, "label", Store.str(o, "label"), "longitude", dbl(o, "longitude"), "dimension", dbl(o, "dimension")));
            }
            return Http.state(0, "", out);
        });

        // ---------- MALL_URL/wap: the web mall (MallActivity WebView) ----------
        http.add("mall.shopmall.example/wap", r -> {
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'><title>商城</title></head><body><h3>")
                    .append(esc(CoreRoutes.areaName(r.p("areaLayer")))).append(" 商城</h3><ul>");
            for (JsonObject p : productsIn(r.p("areaLayer"))) {
                sb.append("<li>").append(esc(Store.str(p, "name"))).append(" ￥").append(money(cents(p, "sellPrice"))).append(" — ")
                        .append(esc(Store.str(store(Store.str(p, "storeId")), "storeName"))).append("</li>");
            }
            return Http.Res.text(200, "text/html;charset=UTF-8", sb.append("</ul></body></html>").toString());
        });

        // ---------- the seller's activity settings page (SellerActivitySettingsActivity WebView, ?ticket=) ----------
        http.add("s.shop.example/wap/lotteryActivity/setting", r -> {
            String user = user(r), shop = ownShopId(user);
            String body = user == null ? "请先登录" : shop == null ? "您还没有店铺" : esc(Store.str(store(shop), "storeName")) + " 的抽奖活动：暂无";
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>活动设置</title></head><body><h3>活动设置</h3><p>"
                    + body + "</p><button onclick='webJs.returnBack()'>返回</button></body></html>");
        });

        // ---------- MALL_NEW_HOST: encrypted shop searches (MallNewPresenter) ----------
        http.add(MALL_NEW + "/app/areaStoreSearchListNew", this::areaStoreSearch);
        http.add(MALL_NEW + "/app/localStoreSearchList", this::localStoreSearch);

        // ---------- the mall's phone check (PhoneProving: wishes, cart, "mine", opening a shop) ----------
        // send: a code to a number no other user holds (resInfo the code's id, -1 when bound to another);
        // sendValidateCode (a shop's contact number): the code alone. Codes are CoreRoutes' (read at /__test/sms).
        http.add(MALL + "/smsSend/send", r -> phoneCode(r, true));
        http.add(MALL + "/smsSend/sendValidateCode", r -> phoneCode(r, false));
        http.add(MALL + "/smsSend/check", r -> {
            // resInfo 1 right (a user without a checked phone gets this one, as the app marks him), 2 wrong, 3 expired
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return notLoggedIn();
            String phone = r.p("mobile"), code = r.p("srand");
            List<JsonObject> sent = store.where("smsCodes", o -> phone != null && phone.equals(Store.str(o, "phone")));
            JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            if (!CoreRoutes.useSmsCode(phone, code)) {
                boolean late = last != null && String.valueOf(code).trim().equals(Store.str(last, "code"))
                        && System.currentTimeMillis() - Store.num(last, "created", 0) >= CoreRoutes.SMS_VALID_MS;
                return Http.state(0, "", late ? 3 : 2);
            }
            String st = Store.str(u, "validatestatus");
            if (!"ONLY_VALIDATE_MOBLIEPHONE".equals(st) && !"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(st) && CoreRoutes.userByPhone(phone) == null) {
                synchronized (store) {
                    u.addProperty("mobilephone", phone);
                    u.addProperty("validatestatus", "ONLY_VALIDATE_EMAIL".equals(st) ? "ONLY_VALIDATE_EMAIL_MOBLIEPHONE" : "ONLY_VALIDATE_MOBLIEPHONE");
                }
            }
            return Http.state(0, "", 1);
        });
        // ---------- shop picture and skin, editor pictures, remote categories, the shop's categories, enterprise page ----------
        http.add(MALL + "/fileUpload/aptitudeImageUpload", r -> {
            // ShopInfoActivity's new shop picture (randomCode storeImage) becomes the caller's shop picture
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject st = store(ownShopId(user));
            if (st == null) return Http.state(1, "您还没有店铺", null);
            String path = saveFile(r.files.get("file"), user, r.p("randomCode"), r.p("code"));
            if (path == null) return Http.state(1, "请选择图片", null);
            if ("storeImage".equals(r.p("randomCode"))) st.addProperty("storeImage", "http://" + MALL + path);
            return Http.state(0, "success", Http.obj("imagePath", path, "imageUrl", "http://" + MALL + path));
        });
        http.add(MALL + "/fileUpload/editorImageUpload20", r -> {
            // a picture of the rich editor (RichEditActivity, type mall): its address goes into the text
            String user = user(r);
            if (user == null) return notLoggedIn();
            String path = saveFile(r.files.get("imgFile"), user, r.p("randomCode"), r.p("code"));
            if (path == null) return Http.state(1, "请选择图片", null);
            return Http.state(0, "上传成功", Http.obj("imgUrl", "http://" + MALL + path, "localUrl", r.p("localUrl")));
        });
        http.add(MALL + "/v3/storeAptitude/uploadStoreSkin", r -> {
            // ShopFrontPageActivity's 换肤: the picture becomes the background of the caller's shop
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject st = store(ownShopId(user));
            if (st == null) return Http.state(1, "您还没有店铺", null);
            String path = saveFile(r.files.get("file"), user, r.p("randomCode"), r.p("code"));
            if (path == null) return Http.state(1, "请选择图片", null);
            st.addProperty("background", "http://" + MALL + path);
            return Http.state(0, "success", "http://" + MALL + path);
        });
        http.add(MALL + "/productCategory/areaRemoteCates", r -> {
            // RemoteProActivity's tabs: the root categories of the remote goods (remoteProducts), each with its sub-categories holding some
            List<JsonObject> goods = remoteGoods(r.p("areaLayer"), null);
            JsonArray out = new JsonArray();
            for (JsonElement root : categories(null)) {
                String layer = Store.str(root.getAsJsonObject(), "layer");
                if (goods.stream().noneMatch(p -> String.valueOf(Store.str(p, "categoryLayer")).startsWith(layer))) continue;
                JsonArray children = new JsonArray();
                for (JsonElement c : categories(layer)) {
                    String cl = Store.str(c.getAsJsonObject(), "layer");
                    if (goods.stream().anyMatch(p -> String.valueOf(Store.str(p, "categoryLayer")).startsWith(cl))) children.add(c);
                }
                root.getAsJsonObject().add("childCates", children);
                out.add(root);
            }
            return Http.state(0, "", out);
        });
        // the shop's own categories (SetUpSortsActivity): mallStoreCates, each linked to mall categories (mallStoreCateRelts)
        http.add(MALL + "/storeCategory/getStoreCategoryList", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String shop = ownShopId(user);
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("mallStoreCates", o -> shop != null && shop.equals(Store.str(o, "storeId")))) out.add(storeCate(c));
            return Http.state(0, "", out);
        });
        http.add(MALL + "/storeCategory/addStoreCategory", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String shop = ownShopId(user);
            if (shop == null) return Http.state(1, "您还没有店铺", null);
            if (blank(r.p("catename"))) return Http.state(1, "新分类名字不能为空", null);
            return Http.state(0, "success", storeCate(store.insert("mallStoreCates", Http.obj("storeId", shop, "name", r.p("catename").trim()))));
        });
        http.add(MALL + "/storeCategory/editStoreCate", r -> {
            JsonObject c = ownStoreCate(r);
            if (c == null || blank(r.p("catename"))) return Http.state(1, "分类不存在", null);
            c.addProperty("name", r.p("catename").trim());
            return Http.state(0, "success", null);
        });
        http.add(MALL + "/storeCategory/delStoreCate", r -> {
            JsonObject c = ownStoreCate(r);
            if (c == null) return Http.state(1, "分类不存在", null);
            store.remove("mallStoreCates", o -> o == c);
            return Http.state(0, "success", null);
        });
        http.add(MALL + "/storeCategoryRelation/addStoreCategoryRelt", r -> {
            JsonObject c = ownStoreCate(r);
            JsonObject cate = store.find("industries", "layer", r.p("categoryLayer"));   // the tree the picker lists (listFirstCategory)
            if (c == null || cate == null) return Http.state(1, "分类不存在", null);
            JsonObject rel = store.insert("mallStoreCateRelts", Http.obj("storeCateId", Store.str(c, "id"), "categoryLayer", Store.str(cate, "layer")));
            return Http.state(0, "success", Http.obj("id", Store.str(rel, "id"), "categoryLayer", Store.str(cate, "layer"), "categoryName", Store.str(cate, "text")));
        });
        http.add(MALL + "/storeCategoryRelation/delStoreCategoryRelt", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject rel = store.find("mallStoreCateRelts", "id", r.p("storeCateReltId"));
            JsonObject c = rel == null ? null : store.find("mallStoreCates", "id", Store.str(rel, "storeCateId"));
            if (c == null || !ownsStore(user, Store.str(c, "storeId"))) return Http.state(1, "分类不存在", null);
            store.remove("mallStoreCateRelts", o -> o == rel);
            return Http.state(0, "success", null);
        });
        http.add("admin.mallhost.example/enterpriseAptitude/add.do", r -> {
            // the enterprise qualification page (EnterpriseAptitudeWebActivity) for the caller (SSOID): his account and his shop's state
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.Res.text(200, "text/html;charset=UTF-8", "<html><head><meta charset='utf-8'><title>企业资质</title></head><body><p>请先登录</p></body></html>");
            String name = Store.str(u, "name");
            JsonObject app = store.find("mallShopApplications", "user", name);
            String state = ownShopId(name) != null ? "您的店铺已开通" : app != null ? "您的开店申请正在审核中" : "您还没有开通店铺，请提交企业资质";
            return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>企业资质</title></head><body>"
                    + "<h3>企业资质认证</h3><p>账号：" + esc(name) + "</p><p>手机：" + esc(Store.str(u, "mobilephone")) + "</p><p>" + state + "</p>"
                    + "<button onclick='webJs.goBackFromAptitude()'>返回</button></body></html>");
        });

        sellerMarketing(http);
        wishes(http);
        sellerWishes(http);
        // after a paid purchase (PurchaseSuccessActivity): pageNo, pageSize -> goods on sale, best sellers first
        http.add(MALL + "/product/guessListBuyBack", r -> {
            List<JsonObject> rows = store.where("mallProducts", p -> onSale(p));
            rows.sort(Comparator.comparingLong((JsonObject p) -> Store.num(p, "sold", 0)).reversed());
            String user = user(r);
            JsonArray out = new JsonArray();
            for (JsonObject p : slice(rows, page(r, 15))) out.add(productInfo(p, user));
            return Http.state(0, "", out);
        });
        // StoreTracksUtils after a paid purchase: orderCodes "C1,C2" of the user's orders -> their shops (ShopInfos), once each
        http.add("api.tradehub.example/v3/storeAptitude/getByOrderCodes", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            List<String> codes = java.util.Arrays.asList(String.valueOf(r.p("orderCodes")).split(","));
            java.util.Set<String> seen = new java.util.HashSet<>();
            JsonArray out = new JsonArray();
            for (JsonObject o : store.where("mallOrders", o -> user.equals(Store.str(o, "user")) && codes.contains(Store.str(o, "code")))) {
                JsonObject st = store(Store.str(o, "storeId"));
                if (st == null || !seen.add(Store.str(st, "id"))) continue;
                out.add(Http.obj("id", Store.str(st, "id"), "storeName", Store.str(st, "storeName"), "storeImage", Store.str(st, "storeImage"),
                        "mobile", Store.str(st, "mobile"), "address", Store.str(st, "address")));
            }
            return Http.state(0, "", out);
        });
    }

    /** A mall SMS code to r's "mobile"; when bound, refused (-1) if another user holds the number. */
    private Object phoneCode(Http.Req r, boolean bound) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return notLoggedIn();
        String phone = r.p("mobile");
        if (!CoreRoutes.isPhone(phone)) return Http.state(1, "手机号码格式不正确", null);
        JsonObject holder = CoreRoutes.userByPhone(phone);
        if (bound && holder != null && holder != u) return Http.state(0, "该号码已被绑定", -1);
        CoreRoutes.sendSms(phone);
        List<JsonObject> sent = store.where("smsCodes", o -> phone.equals(Store.str(o, "phone")));
        return Http.state(0, "验证码已发送", Store.num(sent.get(sent.size() - 1), "id", 0));
    }

    /**
     * The buyer's wishes (MyWishListActivity, PublishWishListActivity; table mallWishes): what they want to buy,
     * valid for 1-31 days. Replies carry stateInfo "success" / "failed" as the screens read it.
     */
    private void wishes(Http http) {
        http.add(MALL + "/infoBuy/infoBuy", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            List<JsonObject> rows = store.where("mallWishes", o -> user.equals(Store.str(o, "user")));
            rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
            int[] page = page(r, 10);
            JsonArray out = new JsonArray();
            for (JsonObject w : slice(rows, page)) out.add(wish(w));
            return Http.state(0, "success", Http.obj("list", out, "currentPageNo", page[0], "pageFlag", lastPage(rows, page) ? -1 : 1));
        });
        http.add(MALL + "/infoBuy/infoBuyAdd", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            long days = num(r.p("validity"), 0);
            for (String k : new String[]{"title", "content", "mobile", "address", "areaLayer", "userName"}) {
                if (blank(r.p(k))) return Http.state(1, "failed", null);
            }
            if (days < 1 || days > 31) return Http.state(1, "failed", null);
            JsonObject w = store.insert("mallWishes", Http.obj("user", user, "title", r.p("title"), "content", r.p("content"),
                    "validity", String.valueOf(days), "mobile", r.p("mobile"), "address", r.p("address"), "areaLayer", r.p("areaLayer"),
                    "areaName", r.p("areaName"), "userName", r.p("userName"), "date", Server.dateTime(new Date())));
            return Http.state(0, "success", wish(w));
        });
        http.add(MALL + "/infoBuy/infoBuyDel", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            Set<String> ids = ids(r.p("infoBuyId"));
            return store.remove("mallWishes", o -> user.equals(Store.str(o, "user")) && ids.contains(Store.str(o, "id")))
                    ? Http.state(0, "success", null) : Http.state(1, "failed", null);
        });
    }

    /**
     * The seller's side of wishes (SellerWishFragment): state 1 the open wishes of other users in the area of the
     * seller's shop, 2 those the seller answered, 3 those the seller follows. statues 2 answered, 3 followed, else 1.
     */
    private void sellerWishes(Http http) {
        http.add(MALL + "/infoBuy/seachInfoBuy", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject own = store(ownShopId(user));
            if (own == null) return Http.state(1, "您还没有店铺", null);
            long state = num(r.p("state"), 1);
            List<JsonObject> rows = store.where("mallWishes", w -> !user.equals(Store.str(w, "user")) && inArea(own, Store.str(w, "areaLayer"))
                    && (state != 2 || wishReply(w, user) != null) && (state != 3 || followers(w).contains(user)));
            rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
            int[] page = page(r, 10);
            JsonArray out = new JsonArray();
            for (JsonObject w : slice(rows, page)) {
                JsonObject v = wish(w);
                JsonObject reply = wishReply(w, user);
                v.addProperty("id", Store.num(w, "id", 0));
                v.addProperty("statues", reply != null ? 2 : followers(w).contains(user) ? 3 : 1);
                v.addProperty("infoSalesContent", reply == null ? null : Store.str(reply, "content"));
                long age = 0;
                try {
                    age = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(w, "date")).getTime()) / 86400000L;
                } catch (Exception e) {
                    // an unreadable date counts as today's
                }
                v.addProperty("validityLong", num(Store.str(w, "validity"), 0) - age);
                out.add(v);
            }
            return Http.state(0, "success", Http.obj("isLastPage", lastPage(rows, page) ? -1 : 0, "pageNo", page[0], "list", out));
        });
        http.add(MALL + "/infoBuy/payAttention", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject w = store.find("mallWishes", "id", r.p("buyId"));
            if (w == null || user.equals(Store.str(w, "user"))) return Http.state(1, "求购信息不存在", null);
            if (!followers(w).contains(user)) updateWish(w, c -> {
                if (!c.has("followers")) c.add("followers", new JsonArray());
                c.getAsJsonArray("followers").add(user);
            });
            return Http.state(0, "success", Store.num(w, "id", 0));
        });
        http.add(MALL + "/infoBuy/sendOutInforBuy", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject w = store.find("mallWishes", "id", r.p("buyId"));
            if (w == null || user.equals(Store.str(w, "user"))) return Http.state(1, "求购信息不存在", null);
            if (blank(r.p("content"))) return Http.state(1, "留言不能为空", null);
            if (wishReply(w, user) != null) return Http.state(1, "已回复过该求购信息", null);
            updateWish(w, c -> {
                if (!c.has("replies")) c.add("replies", new JsonArray());
                c.getAsJsonArray("replies").add(Http.obj("seller", user, "content", r.p("content"), "date", Server.dateTime(new Date())));
            });
            return Http.state(0, "success", Store.num(w, "id", 0));
        });
    }

    /** Changes a wish on a copy that then takes its place, so a reader of the table never sees it half-written. */
    private void updateWish(JsonObject w, java.util.function.Consumer<JsonObject> change) {
        JsonObject copy = w.deepCopy();
        change.accept(copy);
        synchronized (store) {
            List<JsonObject> rows = store.table("mallWishes");
            rows.set(rows.indexOf(w), copy);
        }
    }

    private static JsonObject wishReply(JsonObject w, String seller) {
        if (!w.has("replies")) return null;
        for (JsonElement e : w.getAsJsonArray("replies")) if (seller.equals(Store.str(e.getAsJsonObject(), "seller"))) return e.getAsJsonObject();
        return null;
    }

    private static Set<String> followers(JsonObject w) {
        Set<String> out = new HashSet<>();
        if (w.has("followers")) for (JsonElement e : w.getAsJsonArray("followers")) out.add(e.getAsString());
        return out;
    }

    private static JsonObject wish(JsonObject w) {
        JsonObject v = Http.obj("id", Store.str(w, "id"));
        for (String k : new String[]{"title", "content", "date", "validity", "userName", "mobile", "areaName", "address"}) v.addProperty(k, Store.str(w, k));
        return v;
    }

    // ======================================================================================
    // seller: reviews of the own goods (JudgeActivity, SellerJudegeDetailActivity, JudgeFragment),
    // coupons (SellerCouponActivity, UsingFragment, OverdueFragment), recommending and promoting
    // goods (RecommendPromotionActivity, RecProAdapter). Replies the screens accept carry stateInfo "success".
    // ======================================================================================

    private void sellerMarketing(Http http) {
        http.add(MALL + "/commentStatistics/getCommentSummary", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            int[] n = scoreBins(ownComments(user, null));
            int total = n[0] + n[1] + n[2];
            return Http.state(0, "success", Http.obj("totalCount", String.valueOf(total), "goodCount", String.valueOf(n[0]),
                    "mediumCount", String.valueOf(n[1]), "poorCount", String.valueOf(n[2]), "goodRate", total == 0 ? 1.0 : (double) n[0] / total));
        });
        http.add(MALL + "/comment/getCommentStoreList", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            List<JsonObject> rows = ownGoods(user);
            rows.removeIf(p -> ownComments(user, Store.str(p, "id")).isEmpty());
            int[] page = page(r, 15);
            JsonArray out = new JsonArray();
            for (JsonObject p : slice(rows, page)) out.add(Http.obj("product", reviewedGoods(user, p)));
            return Http.state(0, "success", Http.obj("isLastPage", lastPage(rows, page) ? -1 : 0, "pageNo", page[0], "list", out));
        });
        http.add(MALL + "/product/getCommentDto", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject p = product(r.p("productId"));
            if (p == null || !ownsStore(user, Store.str(p, "storeId"))) return Http.state(1, "商品不存在", null);
            int[] n = scoreBins(ownComments(user, Store.str(p, "id")));
            double total = Math.max(1, n[0] + n[1] + n[2]);
            return Http.state(0, "success", Http.obj("product", reviewedGoods(user, p), "commentStatistics", Http.obj(
                    "goodRate", n[0] / total, "mediumRate", n[1] / total, "poorRate", n[2] / total,
                    "goodCount", n[0], "mediumCount", n[1], "poorCount", n[2])));
        });
        http.add(MALL + "/comment/getCommentList", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            long bin = num(r.p("listState"), 1);   // 1 all, 2 good (4-5), 4 medium (3), 3 poor (1-2)
            List<JsonObject> rows = ownComments(user, r.p("productId"));
            rows.removeIf(c -> bin != 1 && bin != new long[]{2, 4, 3}[scoreBin(c)]);
            int[] page = page(r, 15);
            JsonArray out = new JsonArray();
            for (JsonObject c : slice(rows, page)) {
                JsonObject u = CoreRoutes.user(Store.str(c, "user"));
                out.add(Http.obj("sourcesName", "鸿蒙商城", "orderItem", Store.str(c, "orderItemId"), "comment", Http.obj(
                        "username", u == null ? Store.str(c, "user") : Store.str(u, "nickname"), "buyDate", Store.str(c, "date"),
                        "commentDate", Store.str(c, "date"), "score", Store.num(c, "score", 5), "content", Store.str(c, "content"),
                        "productSpec", Store.str(c, "productSpec"))));
            }
            return Http.state(0, "success", Http.obj("isLastPage", lastPage(rows, page) ? -1 : 0, "pageNo", page[0], "list", out));
        });

        // coupons of the caller's shop: status 1 handed out, 0 stopped; state 1 lists the running ones, 2 the expired
        http.add(MALL + "/businessCoupon/storeCouponList", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            boolean expired = "2".equals(r.p("state"));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("mallCoupons", o -> ownsStore(user, Store.str(o, "storeId")))) {
                if (expired != (String.valueOf(Store.str(c, "endDate")).compareTo(today) < 0)) continue;
                String id = Store.str(c, "id");
                long amount = Store.num(c, "amount", 100);
                long taken = store.where("mallUserCoupons", o -> id.equals(Store.str(o, "couponId"))).size();
                out.add(Http.obj("id", Store.num(c, "id", 0), "topic", c.has("name") ? Store.str(c, "name") : "店铺优惠券",
                        "count", String.valueOf(amount), "effectUseCount", String.valueOf(taken),
                        "usePrice", Store.str(c, "usePrice"), "useCondition", Store.str(c, "useCondition"),
                        "startDate", Store.str(c, "startDate"), "endDate", Store.str(c, "endDate"),
                        "state", taken >= amount ? 2 : Store.num(c, "status", 1)));
            }
            return Http.state(0, "success", Http.obj("list", out));
        });
        http.add(MALL + "/businessCoupon/couponAdd", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            String shop = ownShopId(user);
            if (shop == null) return Http.state(1, "您还没有店铺", null);
            double price = dblParam(r.p("price")), condition = dblParam(r.p("useCondition"));
            long amount = num(r.p("amount"), 0);
            if (blank(r.p("couponName")) || price <= 0 || condition <= price || amount <= 0 || blank(r.p("startDate"))
                    || blank(r.p("endDate")) || r.p("endDate").compareTo(r.p("startDate")) < 0) {
                return Http.state(1, "优惠券信息不正确", null);
            }
            store.insert("mallCoupons", Http.obj("storeId", shop, "name", r.p("couponName"), "usePrice", price,
                    "useCondition", condition, "amount", amount, "startDate", r.p("startDate"), "endDate", r.p("endDate"), "status", 1));
            return Http.state(0, "success", null);
        });
        http.add(MALL + "/businessCoupon/couponStatusModify", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject c = store.find("mallCoupons", "id", r.p("couponId"));
            if (c == null || !ownsStore(user, Store.str(c, "storeId"))) return Http.state(1, "优惠券不存在", null);
            c.addProperty("status", "1".equals(r.p("status")) ? 1 : 0);
            return Http.state(0, "success", null);
        });

        // recommending (col 2) and promoting goods: listState 1 the goods on sale, 2 the recommended, 3 the promoted
        http.add(MALL + "/businessRecommend/promotionInfo", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            long listState = num(r.p("listState"), 1);
            List<JsonObject> rows = ownGoods(user);
            rows.removeIf(p -> Store.num(p, "state", 1) != 1 || (listState == 2 && Store.num(p, "col", 0) != 2)
                    || (listState == 3 && !p.has("promotion")));
            int[] page = page(r, 40);
            JsonArray out = new JsonArray();
            for (JsonObject p : slice(rows, page)) {
                JsonObject v = Http.obj("productId", Store.num(p, "id", 0), "code", Store.str(p, "code"), "image", Store.str(p, "image"),
                        "name", Store.str(p, "name"), "marketPrice", p.get("marketPrice"), "sellPrice", money(cents(p, "sellPrice")),
                        "col", Store.num(p, "col", 0), "promotionState", 0, "promotionId", 0);
                JsonObject pr = p.has("promotion") ? p.getAsJsonObject("promotion") : null;
                if (pr != null) {
                    boolean off = Store.num(pr, "way", 1) == 1;
                    double val = dbl(pr, "promotionVal");
                    long promoted = off ? cents(p, "sellPrice") - Math.round(val * 100) : Math.round(cents(p, "sellPrice") * val / 100);
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    v.addProperty("sellPrice", money(Math.max(0, promoted)));
                    v.addProperty("promotionId", Store.num(pr, "id", 0));
                    v.addProperty("promotionState", 1);
                    v.addProperty("promotState", today.compareTo(Store.str(pr, "startDate")) < 0 ? "未开始" : "促销中");
                    v.addProperty("state", Store.num(pr, "way", 1));
                    v.addProperty("discount", off ? Store.str(pr, "promotionVal") : String.valueOf(val / 10));
                    v.addProperty("restrictions", Store.num(pr, "restrictions", 0));
                    v.addProperty("startDate", Store.str(pr, "startDate"));
                    v.addProperty("endDate", Store.str(pr, "endDate"));
                }
                out.add(v);
            }
            return Http.state(0, "success", Http.obj("list", out));
        });
        http.add(MALL + "/businessRecommend/recommendModify", r -> {
            JsonObject p = ownProduct(r);
            if (p == null) return Http.state(1, "商品不存在", null);
            p.addProperty("col", "1".equals(r.p("col")) ? 2 : 0);
            return Http.state(0, "success", null);
        });
        // the shop's own record (ShopInfoActivity): read, and name / contact person / addresses changed
        http.add(MALL + "/storeAptitude/getStoreInfo", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject st = store(ownShopId(user));
            if (st == null) return Http.state(1, "您还没有店铺", null);
            JsonObject v = Http.obj("id", Store.str(st, "id"), "longitude", dbl(st, "longitude"), "latitude", dbl(st, "latitude"),
                    "detailAddress", st.has("detailAddress") ? Store.str(st, "detailAddress") : Store.str(st, "address"), "uuid", Store.str(st, "id"));
            for (String k : new String[]{"storeName", "storeImage", "mobile", "address", "countyKqLayer", "layerAddress", "connected", "email",
                    "businessImage", "cardSelfImage", "cardFrontImage", "cardBackImage"}) v.addProperty(k, Store.str(st, k));
            return Http.state(0, "success", v);
        });
        http.add(MALL + "/storeAptitude/changeStoreInfo", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            JsonObject st = store(ownShopId(user));
            if (st == null) return Http.state(1, "您还没有店铺", null);
            if (blank(r.p("storeName")) || blank(r.p("connected"))) return Http.state(1, "店铺名称和联系人不能为空", null);
            if (r.p("storeName").length() > 30) return Http.state(1, "店铺名称过长", null);
            for (String k : new String[]{"storeName", "connected", "detailAddress"}) if (r.p(k) != null) st.addProperty(k, r.p(k));
            if (!blank(r.p("mapAddress"))) st.addProperty("layerAddress", r.p("mapAddress"));
            double lng = dblParam(r.p("longitude")), lat = dblParam(r.p("latitude"));
            if (lng != 0 || lat != 0) {
                st.addProperty("longitude", lng);
                st.addProperty("latitude", lat);
            }
            return Http.state(0, "success", null);
        });
        http.add(MALL + "/businessPromotion/promSave", r -> promotion(r, false));
        http.add(MALL + "/businessPromotion/promUpdate", r -> promotion(r, true));
        http.add(MALL + "/businessPromotion/promStatusEnd", r -> {
            JsonObject p = ownProduct(r);
            if (p == null || !p.has("promotion")) return Http.state(1, "该商品没有促销", null);
            p.remove("promotion");
            return Http.state(0, "success", null);
        });

        // the members won by the caller's shop (CloudListActivity): totals, and the members who bound a bank card, newest first
        http.add(MALL + "/storeMemCard/totalRelation", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            List<JsonObject> rows = store.where("mallMemCards", o -> ownsStore(user, Store.str(o, "storeId")));
            long cards = rows.stream().filter(o -> !blank(Store.str(o, "bankCardNum"))).count();
            return Http.state(0, "success", Http.obj("memCount", String.valueOf(rows.size()), "cardCount", String.valueOf(cards)));
        });
        http.add(MALL + "/storeMemCard/pageList", r -> {
            String user = user(r);
            if (user == null) return notLoggedIn();
            List<JsonObject> rows = store.where("mallMemCards", o -> ownsStore(user, Store.str(o, "storeId")) && !blank(Store.str(o, "bankCardNum")));
            rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, "relationDate"))).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject m : slice(rows, page(r, 15))) {
                out.add(Http.obj("userName", Store.str(m, "userName"), "relationDate", Store.str(m, "relationDate"), "bankName", Store.str(m, "bankName"),
                        "bankType", Store.str(m, "bankType"), "cardType", Store.num(m, "cardType", 1), "bankCardNum", Store.str(m, "bankCardNum")));
            }
            return Http.state(0, "success", out);
        });

        // the shop's pay codes (SellerCodeActivity): type ALIPAY or WXPAY, one picture each; replies {ALIPAY, WXPAY} (URLs or null)
        http.add(MALL + "/v3/storePayImg/getStorePayImg", r -> {
            String user = user(r), shop = ownShopId(user);
            if (user == null) return notLoggedIn();
            return Http.state(0, "success", shop == null ? new JsonObject() : payCodes(shop));   // no shop: no codes
        });
        http.add(MALL + "/v3/storePayImg/upload", r -> {
            String user = user(r), shop = ownShopId(user);
            if (shop == null) return Http.state(1, "您还没有店铺", null);
            String type = r.p("type");
            if (!"ALIPAY".equals(type) && !"WXPAY".equals(type)) return Http.state(1, "收款码类型不正确", null);
            Http.Part f = r.files.get("file");
            if (f == null || f.data.length == 0) return Http.state(1, "请选择图片", null);
            long id = store.nextId();
            files.put(id, f.data);
            store.insert("mallFiles", Http.obj("id", id, "user", user, "kind", "payCode", "name", f.fileName, "size", f.data.length));
            store.remove("mallPayCodes", o -> shop.equals(Store.str(o, "storeId")) && type.equals(Store.str(o, "type")));
            store.insert("mallPayCodes", Http.obj("storeId", shop, "type", type, "url", "http://" + MALL + "/mall_file/" + id + "/" + f.fileName));
            return Http.state(0, "success", payCodes(shop));
        });
        http.add(MALL + "/v3/storePayImg/del", r -> {
            String shop = ownShopId(user(r));
            if (shop == null) return Http.state(1, "您还没有店铺", null);
            String type = r.p("type");
            boolean gone = store.remove("mallPayCodes", o -> shop.equals(Store.str(o, "storeId")) && type != null && type.equals(Store.str(o, "type")));
            return !gone ? Http.state(1, "收款码不存在", null) : Http.state(0, "success", null);
        });
    }

    /** The id of the shop the user owns, or null (also when not logged in). */
    private String ownShopId(String user) {
        List<JsonObject> own = user == null ? List.of() : store.where("mallStores", o -> user.equals(Store.str(o, "userName")));
        return own.isEmpty() ? null : Store.str(own.get(0), "id");
    }

    private JsonObject payCodes(String shop) {
        JsonObject out = new JsonObject();
        for (JsonObject c : store.where("mallPayCodes", o -> shop.equals(Store.str(o, "storeId")))) out.addProperty(Store.str(c, "type"), Store.str(c, "url"));
        return out;
    }

    /** A promotion of one own goods: way 1 yuan off (promotionVal), way 2 a discount (promotionVal = tenths x 10, 85 for 8.5). */
    private Object promotion(Http.Req r, boolean update) {
        JsonObject p = ownProduct(r);
        if (p == null) return Http.state(1, "商品不存在", null);
        if (update != p.has("promotion")) return Http.state(1, update ? "该商品没有促销" : "该商品已在促销", null);
        long way = num(r.p("way"), 0), limit = num(r.p("restrictions"), 0);
        double val = dblParam(r.p("promotionVal"));
        if ((way != 1 && way != 2) || limit < 1 || val <= 0 || (way == 1 && val * 100 >= cents(p, "sellPrice")) || (way == 2 && val >= 100)
                || blank(r.p("startDate")) || blank(r.p("endDate")) || r.p("endDate").compareTo(r.p("startDate")) < 0) {
            return Http.state(1, "促销信息不正确", null);
        }
        p.add("promotion", Http.obj("id", store.nextId(), "way", way, "promotionVal", r.p("promotionVal"), "restrictions", limit,
                "startDate", r.p("startDate"), "endDate", r.p("endDate")));
        return Http.state(0, "success", null);
    }

    /** The caller's goods named by productId, or null. */
    /** A row of the seller's stock lists (ManageStockFragment, SearchStockActivity). */
    private static JsonObject stockRow(JsonObject p) {
        return Http.obj("id", Store.num(p, "id", 0), "type", String.valueOf(goodsType(p)), "remote", Store.num(p, "remote", 0),
                "image", Store.str(p, "image"), "name", Store.str(p, "name"), "totalCount", totalStock(p), "unit", Store.str(p, "unit"),
                "sellCount", String.valueOf(Store.num(p, "sold", 0)), "sellPrice", p.get("sellPrice"), "col", Store.num(p, "col", 0),
                "marketPrice", p.get("marketPrice"));
    }

    /** A brand of the caller's shop by brandId. */
    private JsonObject ownBrand(Http.Req r) {
        String user = user(r);
        JsonObject b = store.find("mallBrands", "id", r.p("brandId"));
        return user == null || b == null || !ownsStore(user, Store.str(b, "storeId")) ? null : b;
    }

    /** A brand as the brand screens read it; its logo the newest picture uploaded under its uuid. */
    private JsonObject brand(JsonObject b) {
        String uuid = Store.str(b, "uuid");
        List<JsonObject> logos = store.where("mallFiles", o -> "brand".equals(Store.str(o, "kind")) && uuid.equals(Store.str(o, "code")));
        JsonObject logo = logos.isEmpty() ? null : logos.get(logos.size() - 1);
        return Http.obj("id", Store.num(b, "id", 0), "brandName", Store.str(b, "brandName"), "type", Store.num(b, "type", 2), "uuid", uuid,
                "brandLogo", logo == null ? null : "http://" + MALL + "/mall_file/" + Store.str(logo, "id") + "/" + Store.str(logo, "name"));
    }

    private JsonObject ownProduct(Http.Req r) {
        String user = user(r);
        JsonObject p = product(r.p("productId"));
        return user == null || p == null || !ownsStore(user, Store.str(p, "storeId")) ? null : p;
    }

    /** Reviews of the caller's goods (of one goods when productId is given), newest first. */
    private List<JsonObject> ownComments(String user, String productId) {
        List<JsonObject> rows = store.where("mallComments", c -> {
            JsonObject p = product(Store.str(c, "productId"));
            return p != null && ownsStore(user, Store.str(p, "storeId")) && (productId == null || productId.equals(Store.str(c, "productId")));
        });
        rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
        return rows;
    }

    /** 0 good (4-5 stars), 1 medium (3), 2 poor (1-2). */
    private static int scoreBin(JsonObject c) {
        long s = Store.num(c, "score", 5);
        return s >= 4 ? 0 : s == 3 ? 1 : 2;
    }

    private static int[] scoreBins(List<JsonObject> comments) {
        int[] n = new int[3];
        for (JsonObject c : comments) n[scoreBin(c)]++;
        return n;
    }

    private JsonObject reviewedGoods(String user, JsonObject p) {
        int[] n = scoreBins(ownComments(user, Store.str(p, "id")));
        int total = n[0] + n[1] + n[2];
        return Http.obj("id", Store.num(p, "id", 0), "image", Store.str(p, "image"), "name", Store.str(p, "name"),
                "goodRate", total == 0 ? 1.0 : (double) n[0] / total, "commentCount", String.valueOf(total));
    }

    private static double dblParam(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ======================================================================================
    // browse
    // ======================================================================================

    private Object carousel(Http.Req r) {
        // The area's discounted goods, newest first, as banner pictures.
        List<JsonObject> rows = productsIn(r.p("areaLayer"));
        rows.sort(Comparator.comparingLong((JsonObject p) -> Store.num(p, "id", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject p : rows) {
            if (out.size() >= 5) break;
            out.add(Http.obj("image", Store.str(p, "image"), "productId", Store.num(p, "id", 0), "storeId", Store.num(p, "storeId", 0),
                    "specSku", defaultSku(p)));
        }
        return Http.state(0, "", out);
    }

    /** type 0 newest goods, 1 discounted goods (sell price under market price), 2 best sellers. */
    private Object productList(Http.Req r) {
        List<JsonObject> rows = productsIn(r.p("areaLayer"));
        sortByType(rows, r.p("type"));
        String user = user(r);
        JsonArray out = new JsonArray();
        for (JsonObject p : rows.subList(0, Math.min(10, rows.size()))) out.add(productInfo(p, user));
        return Http.state(0, "", out);
    }

    /** Goods of shops outside the area that deliver everywhere ("remote": true). */
    private Object remoteProducts(Http.Req r) {
        return morePage(r, remoteGoods(r.p("areaLayer"), r.p("cateLayer")), user(r));
    }

    private List<JsonObject> remoteGoods(String area, String cate) {
        return store.where("mallProducts", p -> onSale(p) && Store.bool(store(Store.str(p, "storeId")), "remote", false)
                && !inArea(store(Store.str(p, "storeId")), area) && (blank(cate) || String.valueOf(Store.str(p, "categoryLayer")).startsWith(cate)));
    }

    private Object cateProducts(Http.Req r) {
        String cate = r.p("cateLayer");
        List<JsonObject> rows = productsIn(r.p("areaLayer"));
        if (!blank(cate)) rows.removeIf(p -> !String.valueOf(Store.str(p, "categoryLayer")).startsWith(cate));
        String col = r.p("col");
        if (!blank(col)) rows.removeIf(p -> !col.equals(Store.str(p, "col")));
        sortByType(rows, r.p("type"));
        String user = user(r);
        int[] page = page(r, 20);
        JsonArray out = new JsonArray();
        for (JsonObject p : slice(rows, page)) {
            out.add(Http.obj("productId", Store.num(p, "id", 0), "isCollect", productCollected(user, Store.str(p, "id")) ? 1 : 0,
                    "image", Store.str(p, "image"), "name", Store.str(p, "name"), "col", Store.num(p, "col", 0), "state", 0,
                    "discount", discount(p), "sellPrice", price(p), "type", goodsType(p), "code", Store.str(p, "code"),
                    "totalCount", Store.num(p, "sold", 0), "storeId", Store.num(p, "storeId", 0), "categoryLayer", Store.str(p, "categoryLayer")));
        }
        return Http.state(0, "", Http.obj("list", out, "pageFlag", lastPage(rows, page) ? -1 : 1, "currentPageNo", page[0]));
    }

    /** Categories under parent (roots when null): layers are 2 characters a level. */
    private JsonArray categories(String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.table("mallCategories")) {
            String layer = Store.str(c, "layer");
            if (layer == null) continue;
            boolean child = parent == null ? layer.length() == 2 : layer.length() == parent.length() + 2 && layer.startsWith(parent);
            if (child) out.add(Http.obj("layer", layer, "text", Store.str(c, "text"), "image", Store.str(c, "image")));
        }
        return out;
    }

    private Object storePage(Http.Req r, List<JsonObject> rows) {
        int[] page = page(r, 10);
        JsonArray out = new JsonArray();
        for (JsonObject st : slice(rows, page)) out.add(storeEntity(st));
        return Http.state(0, "", Http.obj("pageFlag", lastPage(rows, page) ? -1 : 1, "currentPageNo", page[0], "list", out));
    }

    private Object searchProducts(Http.Req r) {
        String key = r.p("productName");
        String storeName = r.p("storeName");
        List<JsonObject> rows = productsIn(r.p("areaLayer"));
        rows.removeIf(p -> (!blank(key) && !String.valueOf(Store.str(p, "name")).contains(key))
                || (!blank(storeName) && !String.valueOf(Store.str(store(Store.str(p, "storeId")), "storeName")).contains(storeName)));
        int[] page = page(r, 10);
        String user = user(r);
        JsonArray out = new JsonArray();
        for (JsonObject p : slice(rows, page)) out.add(productInfo(p, user));
        return Http.state(0, rows.isEmpty() ? "没有找到相关商品" : "", Http.obj("list", out,
                "pageFlag", lastPage(rows, page) ? -1 : 1, "currentPageNo", page[0]));
    }

    // ======================================================================================
    // goods detail
    // ======================================================================================

    private Object detail(Http.Req r) {
        JsonObject p = product(r.p("pid", "productId", "id"));
        if (p == null) return Http.state(1, "商品不存在或已下架", null);
        String user = user(r);
        JsonObject st = store(Store.str(p, "storeId"));
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.str(p, "id"));
        d.addProperty("name", Store.str(p, "name"));
        d.addProperty("image", Store.str(p, "image"));
        JsonArray images = new JsonArray();
        images.add(Store.str(p, "image"));
        if (p.has("images")) for (JsonElement e : p.getAsJsonArray("images")) images.add(e);
        d.add("images", images);
        d.addProperty("sellPrice", money(cents(p, "sellPrice")));
        d.addProperty("marketPrice", money(cents(p, "marketPrice")));
        d.addProperty("col", Store.num(p, "col", 0));
        if (p.has("promotionEnd")) d.addProperty("promotionEndDate", iso(Store.num(p, "promotionEnd", 0)));
        d.addProperty("supportCoinPay", Store.bool(p, "supportCoinPay", false));
        d.addProperty("storeId", Store.str(p, "storeId"));
        d.addProperty("categoryLayer", Store.str(p, "categoryLayer"));
        d.addProperty("currentAmount", totalStock(p));
        d.addProperty("unit", Store.str(p, "unit"));
        d.addProperty("productParams", Store.str(p, "productParams"));
        d.addProperty("isCollect", productCollected(user, Store.str(p, "id")) ? "1" : "0");
        // "1" = the goods has colours or sizes to pick (GoodsFragment sends the picked sku only then)
        JsonObject picks = specInfo(p);
        d.addProperty("productType", picks.getAsJsonArray("colorNames").size() + picks.getAsJsonArray("sizeNames").size() > 0 ? "1" : "0");
        d.addProperty("type", goodsType(p));
        d.addProperty("storeName", Store.str(st, "storeName"));
        d.addProperty("storeImage", Store.str(st, "storeImage"));
        d.addProperty("userId", Store.str(st, "userId"));
        d.addProperty("totalCount", String.valueOf(Store.num(p, "sold", 0)));
        d.addProperty("code", Store.str(p, "code"));
        JsonObject spec = specInfo(p);
        for (String k : new String[]{"color", "size", "specSku", "colorNames", "sizeNames", "values"}) d.add(k, spec.get(k));
        JsonArray deliver = new JsonArray();
        deliver.add(Http.obj("type", "1", "price", money(cents(st, "deliverFee")), "quota", money(cents(st, "freeAbove")),
                "areaName", CoreRoutes.areaName(Store.str(st, "areaLayer")), "areaLayer", Store.str(st, "areaLayer")));
        int inCart = 0;
        if (user != null) for (JsonObject c : store.where("mallCart", o -> user.equals(Store.str(o, "user")))) inCart += (int) Store.num(c, "amount", 0);
        return Http.state(0, "", Http.obj("deliverInfo", deliver, "proDetail", d, "currentDate", iso(System.currentTimeMillis()), "goodsCount", inCart));
    }

    private Object spec(Http.Req r) {
        JsonObject p = product(r.p("productId", "pid"));
        if (p == null) return Http.state(1, "商品不存在或已下架", null);
        return Http.state(0, "", specInfo(p));
    }

    /**
     * The spec of a product: "specs" of the seed row is a list of {sku: "red-XL", price, stock}; the
     * colour and size lists are the distinct halves of the skus, headed by the names the seller gave the groups
     * (modeName1, modeName2) or, for the seed's goods, 颜色 and 尺码. Without specs one sku "" holds the stock.
     */
    private JsonObject specInfo(JsonObject p) {
        JsonArray values = new JsonArray();
        Map<String, Boolean> colors = new LinkedHashMap<>(), sizes = new LinkedHashMap<>();
        for (JsonObject v : specs(p)) {
            String sku = Store.str(v, "sku");
            values.add(Http.obj("sku", sku, "stock", String.valueOf(Store.num(v, "stock", 0)),
                    "price", money(v.has("price") ? cents(v, "price") : cents(p, "sellPrice"))));
            if (sku == null || sku.isEmpty()) continue;
            String[] parts = sku.split("-", 2);
            colors.put(parts[0], true);
            if (parts.length > 1) sizes.put(parts[1], true);
        }
        JsonArray colorNames = new JsonArray(), sizeNames = new JsonArray();
        for (String c : colors.keySet()) colorNames.add(Http.obj("sku", c, "value", c));
        for (String s : sizes.keySet()) sizeNames.add(Http.obj("sku", s, "value", s));
        String name1 = Store.str(p, "modeName1"), name2 = Store.str(p, "modeName2");
        return Http.obj("color", colors.isEmpty() ? null : blank(name1) ? "颜色" : name1, "size", sizes.isEmpty() ? null : blank(name2) ? "尺码" : name2,
                "colorNames", colorNames, "sizeNames", sizeNames, "values", values, "specSku", defaultSku(p),
                "type", goodsType(p), "stock", String.valueOf(totalStock(p)), "code", Store.str(p, "code"));
    }

    /**
     * A shop's online service or a private chat: jumpToFriend(Integer userId [, String goodsLink]) or (String userName)
     * answers FriendProcessor.jumpToFriend with that user as a FriendVo (friend row only when the caller has them as a
     * friend), the goods link handed back as it came.
     */
    private void jumpToFriend(Chat.Conn c, JsonObject call, JsonArray p) {
        String who = CoreRoutes.arg(p, 0);
        boolean byId = p.size() > 0 && p.get(0).isJsonPrimitive() && p.get(0).getAsJsonPrimitive().isNumber();
        JsonObject u = byId ? store.find("users", "id", who) : CoreRoutes.user(who);
        if (u == null) {
            Server.log("  (jumpToFriend: no user " + who + ")");
            return;
        }
        String name = Store.str(u, "name");
        JsonObject f = null;
        for (JsonObject o : store.where("friends", o -> c.user.equals(Store.str(o, "username")) && name.equals(Store.str(o, "friendname")))) f = o;
        JsonObject friend = f == null ? null : Http.obj("id", f.get("id"), "username", c.user, "friendname", name,
                "groupid", f.get("groupid"), "markname", Store.str(f, "markname"));
        JsonObject vo = Http.obj("friend", friend, "friendInfo", Http.obj("online", chat.connOf(name) != null, "userInfo", CoreRoutes.userInfo(u)));
        if (p.size() > 1) {
            c.send("FriendProcessor", "jumpToFriend", new String[]{"com.belviro.hmt.vo.FriendVo", "java.lang.String"}, vo, p.get(1));
        } else {
            c.send("FriendProcessor", "jumpToFriend", new String[]{"com.belviro.hmt.vo.FriendVo"}, vo);
        }
    }

    /** "You may like": goods of the area's shops and of shops delivering everywhere, in the goods' root category, best sellers first. */
    private Object guessLike(Http.Req r) {
        String cate = r.p("cateLayer"), area = r.p("areaLayer");
        String root = blank(cate) ? "" : cate.substring(0, Math.min(2, cate.length()));
        List<JsonObject> rows = store.where("mallProducts", p -> onSale(p) && String.valueOf(Store.str(p, "categoryLayer")).startsWith(root)
                && (inArea(store(Store.str(p, "storeId")), area) || Store.bool(store(Store.str(p, "storeId")), "remote", false)));
        rows.sort(Comparator.comparingLong((JsonObject p) -> Store.num(p, "sold", 0)).reversed());
        String user = user(r);
        JsonArray out = new JsonArray();
        for (JsonObject p : rows.subList(0, Math.min(6, rows.size()))) out.add(productInfo(p, user));
        return Http.state(0, "", out);
    }

    private Object productComments(Http.Req r) {
        String pid = r.p("productId");
        List<JsonObject> rows = store.where("mallComments", o -> String.valueOf(pid).equals(Store.str(o, "productId")));
        rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
        int good = 0;
        for (JsonObject c : rows) if (Store.num(c, "score", 5) >= 4) good++;
        int[] page = page(r, 10);
        JsonArray out = new JsonArray();
        for (JsonObject c : slice(rows, page)) {
            JsonObject u = CoreRoutes.user(Store.str(c, "user"));
            out.add(Http.obj("username", u == null ? Store.str(c, "user") : Store.str(u, "nickname"), "commentDate", Store.str(c, "date"),
                    "score", Store.num(c, "score", 5), "content", Store.str(c, "content"), "productSpec", Store.str(c, "productSpec")));
        }
        return Http.state(0, "", Http.obj("currentPageNo", page[0], "pageFlag", lastPage(rows, page) ? -1 : 1, "list", out,
                "commentCount", String.valueOf(rows.size()), "goodRate", rows.isEmpty() ? 1.0 : (double) good / rows.size()));
    }

    private Object collectProduct(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        String id = r.p("productId");
        if (product(id) == null) return Http.state(1, "商品不存在", null);
        if (productCollected(user, id)) return Http.state(1, "已收藏该商品", null);
        store.insert("mallProductCollects", Http.obj("user", user, "productId", id, "time", System.currentTimeMillis()));
        return Http.state(0, "收藏成功", null);
    }

    // ======================================================================================
    // cart
    // ======================================================================================

    /** Adds amount of one sku; the same sku already in the cart grows. The answer's message is what GoodsFragment checks. */
    private Object inCart(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject p = product(r.p("productId"));
        if (p == null || !onSale(p)) return Http.state(1, "商品不存在或已下架", Http.obj("message", "商品已下架"));
        // the pop-ups send the colour as sku and the size as sku1
        String sku = !blank(r.p("sku")) && !blank(r.p("sku1")) ? r.p("sku") + "-" + r.p("sku1") : r.p("sku", "sku1");
        if (sku == null) sku = defaultSku(p);
        if (findSpec(p, sku) == null) return Http.state(1, "请选择规格", Http.obj("message", "请选择规格"));
        int amount = (int) Math.max(1, num(r.p("amount"), 1));
        final String s = sku;
        List<JsonObject> same = store.where("mallCart", o -> user.equals(Store.str(o, "user"))
                && Store.str(p, "id").equals(Store.str(o, "productId")) && s.equals(Store.str(o, "sku")));
        int already = same.isEmpty() ? 0 : (int) Store.num(same.get(0), "amount", 0);
        if (already + amount > stock(p, sku)) return Http.state(0, "", Http.obj("message", "库存不足"));
        if (same.isEmpty()) {
            store.insert("mallCart", Http.obj("user", user, "productId", Store.str(p, "id"), "storeId", Store.str(p, "storeId"),
                    "sku", sku, "amount", amount, "selected", true, "original", r.p("original"), "time", System.currentTimeMillis()));
        } else {
            same.get(0).addProperty("amount", already + amount);
        }
        return Http.state(0, "success", Http.obj("message", "成功添加"));
    }

    /** The cart by shop: "view" the shops that deliver to areaLayer, "none" the others. */
    private Object showCart(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        String area = r.p("areaLayer");
        Map<String, List<JsonObject>> byStore = new LinkedHashMap<>();
        for (JsonObject c : store.where("mallCart", o -> user.equals(Store.str(o, "user")))) {
            byStore.computeIfAbsent(Store.str(c, "storeId"), k -> new ArrayList<>()).add(c);
        }
        JsonArray view = new JsonArray(), none = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byStore.entrySet()) {
            JsonObject st = store(e.getKey());
            JsonArray carts = new JsonArray();
            boolean allSelected = true;
            for (JsonObject c : e.getValue()) {
                JsonObject p = product(Store.str(c, "productId"));
                if (p == null) continue;
                JsonObject v = findSpec(p, Store.str(c, "sku"));
                boolean sel = Store.bool(c, "selected", true);
                allSelected &= sel;
                carts.add(Http.obj("id", Store.num(c, "id", 0), "productId", Store.num(p, "id", 0), "productName", Store.str(p, "name"),
                        "productParams", Store.str(c, "sku"), "image", Store.str(p, "image"),
                        "sellPrice", money(v != null && v.has("price") ? cents(v, "price") : cents(p, "sellPrice")),
                        "marketPrice", money(cents(p, "marketPrice")), "col", Store.num(p, "col", 0), "amount", Store.num(c, "amount", 1),
                        "totalCount", stock(p, Store.str(c, "sku")), "unit", Store.str(p, "unit"),
                        "type", onSale(p) ? goodsType(p) : -1, "mobile", Store.str(st, "mobile"),
                        "storeUserId", Store.str(st, "userId"), "isSelected", sel));
            }
            JsonArray coupons = new JsonArray();
            for (JsonObject cp : store.where("mallCoupons", o -> e.getKey().equals(Store.str(o, "storeId")))) {
                coupons.add(Http.obj("useCondition", money(cents(cp, "useCondition")), "usePrice", money(cents(cp, "usePrice"))));
            }
            JsonObject row = Http.obj("storeId", Store.num(st, "id", 0), "storeName", Store.str(st, "storeName"),
                    "mobile", Store.str(st, "mobile"), "storeUserId", Store.str(st, "userId"), "isSelected", allSelected,
                    "couponList", coupons, "buyCarts", carts);
            (delivers(st, area) ? view : none).add(row);
        }
        return Http.state(0, "", Http.obj("view", view, "none", none));
    }

    // ======================================================================================
    // orders
    // ======================================================================================

    /** One order line ready to be confirmed or stored. */
    private static final class Line {
        JsonObject product, cart;
        String sku;
        int amount;
        long unitCents;
    }

    private Line line(JsonObject p, String sku, int amount, JsonObject cart) {
        Line l = new Line();
        l.product = p;
        l.cart = cart;
        l.sku = sku == null ? "" : sku;
        l.amount = amount;
        JsonObject v = findSpec(p, l.sku);
        l.unitCents = v != null && v.has("price") ? cents(v, "price") : cents(p, "sellPrice");
        return l;
    }

    private Object confirmCart(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        Set<String> ids = ids(r.p("buyCartIds", "ids"));
        List<Line> lines = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = cartRow(user, id);
            JsonObject p = c == null ? null : product(Store.str(c, "productId"));
            if (p != null) lines.add(line(p, Store.str(c, "sku"), (int) Store.num(c, "amount", 1), c));
        }
        if (lines.isEmpty()) return Http.state(1, "请选择要结算的商品", null);
        return confirmAnswer(user, lines, r.p("areaLayer"));
    }

    private Object confirmOne(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject p = product(r.p("productId"));
        if (p == null || !onSale(p)) return Http.state(1, "商品不存在或已下架", null);
        String sku = blank(r.p("sku")) ? defaultSku(p) : r.p("sku");
        int amount = (int) Math.max(1, num(r.p("amount"), 1));
        if (amount > stock(p, sku)) return Http.state(1, "库存不足", null);
        return confirmAnswer(user, List.of(line(p, sku, amount, null)), r.p("areaLayer"));
    }

    /** Groups the lines by shop: goods priced, shipping per shop (free above freeAbove), lines the area cannot get apart. */
    private JsonObject confirmAnswer(String user, List<Line> lines, String area) {
        Map<String, List<Line>> byStore = new LinkedHashMap<>();
        JsonArray noDeliver = new JsonArray();
        for (Line l : lines) {
            JsonObject st = store(Store.str(l.product, "storeId"));
            if (area != null && !delivers(st, area)) noDeliver.add(cartGoods(l));
            else byStore.computeIfAbsent(Store.str(l.product, "storeId"), k -> new ArrayList<>()).add(l);
        }
        long total = 0, deliver = 0;
        JsonArray stores = new JsonArray();
        for (Map.Entry<String, List<Line>> e : byStore.entrySet()) {
            JsonObject st = store(e.getKey());
            long goods = 0;
            JsonArray carts = new JsonArray();
            for (Line l : e.getValue()) {
                goods += l.unitCents * l.amount;
                carts.add(cartGoods(l));
            }
            long fee = shipping(st, goods);
            total += goods;
            deliver += fee;
            JsonArray ways = new JsonArray();
            ways.add(Http.obj("type", 1));
            if (Store.bool(st, "cod", false)) ways.add(Http.obj("type", 2));
            JsonArray coupons = new JsonArray();
            for (JsonObject uc : store.where("mallUserCoupons", o -> user.equals(Store.str(o, "user")) && !Store.bool(o, "used", false))) {
                JsonObject c = store.find("mallCoupons", "id", Store.str(uc, "couponId"));
                if (c == null || !e.getKey().equals(Store.str(c, "storeId")) || goods < cents(c, "useCondition")) continue;
                coupons.add(coupon(c, st, false));
            }
            stores.add(Http.obj("storeId", Store.num(st, "id", 0), "storeName", Store.str(st, "storeName"),
                    "deliverFee", money(fee), "buyCarts", carts, "payManages", ways, "couponList", coupons));
        }
        int notCod = 0;
        for (JsonElement e : stores) {
            if (!Store.bool(store(Store.str(e.getAsJsonObject(), "storeId")), "cod", false)) notCod++;
        }
        return Http.state(0, "", Http.obj("shouldPrice", (total + deliver) / 100.0, "totalPrice", total / 100.0,
                "deliverPrice", money(deliver), "hasNotCodNum", notCod, "storeBuyCartDtos", stores, "noDeliver", noDeliver));
    }

    private JsonObject cartGoods(Line l) {
        return Http.obj("id", l.cart == null ? null : Store.num(l.cart, "id", 0), "proId", Store.num(l.product, "id", 0), "sku", l.sku,
                "amount", l.amount, "storeId", Store.num(l.product, "storeId", 0), "productName", Store.str(l.product, "name"),
                "productParams", l.sku, "sellPrice", money(l.unitCents));
    }

    /** subOrderDto {orderInfos [{storeId, buycartIds, notice, payableWay, deliverFee, couponId}], addressId, source, payWay}: one order a shop. */
    private Object submitCart(Http.Req r, boolean payPage) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject dto = dto(r);
        if (dto == null) return Http.state(1, "订单数据错误", null);
        JsonObject addr = ownAddress(user, Store.str(dto, "addressId"));
        if (addr == null) return Http.state(1, "请选择收货地址", null);
        JsonArray infos = dto.has("orderInfos") && dto.get("orderInfos").isJsonArray() ? dto.getAsJsonArray("orderInfos") : new JsonArray();
        List<List<Line>> groups = new ArrayList<>();
        List<JsonObject> groupInfo = new ArrayList<>();
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            List<Line> lines = new ArrayList<>();
            if (info.has("buycartIds") && info.get("buycartIds").isJsonArray()) {
                for (JsonElement id : info.getAsJsonArray("buycartIds")) {
                    JsonObject c = cartRow(user, id.getAsString());
                    JsonObject p = c == null ? null : product(Store.str(c, "productId"));
                    if (p == null) continue;
                    Line l = line(p, Store.str(c, "sku"), (int) Store.num(c, "amount", 1), c);
                    if (l.amount > stock(p, l.sku)) return Http.state(1, Store.str(p, "name") + " 库存不足", null);
                    lines.add(l);
                }
            }
            if (!lines.isEmpty()) {
                groups.add(lines);
                groupInfo.add(info);
            }
        }
        if (groups.isEmpty()) return Http.state(1, "购物车中没有可提交的商品", null);
        List<JsonObject> orders = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            JsonObject info = groupInfo.get(i);
            orders.add(newOrder(user, groups.get(i), addr, Store.str(info, "notice"), Store.str(info, "payableWay"),
                    Store.str(info, "couponId"), Store.str(dto, "source")));
            for (Line l : groups.get(i)) {
                String cid = Store.str(l.cart, "id");
                store.remove("mallCart", o -> cid.equals(Store.str(o, "id")));
            }
        }
        return payPage ? payEntity(orders) : submitted(orders);
    }

    /** subOrderDto {productId, sku, amount, storeId, addressId, couponId, notices, payableWay (ONLINE or COD, stored 1 or 2), original}: one order. */
    private Object submitOne(Http.Req r, boolean payPage) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject dto = dto(r);
        if (dto == null) return Http.state(1, "订单数据错误", null);
        JsonObject addr = ownAddress(user, Store.str(dto, "addressId"));
        if (addr == null) return Http.state(1, "请选择收货地址", null);
        JsonObject p = product(Store.str(dto, "productId"));
        if (p == null || !onSale(p)) return Http.state(1, "商品不存在或已下架", null);
        String sku = blank(Store.str(dto, "sku")) ? defaultSku(p) : Store.str(dto, "sku");
        int amount = (int) Math.max(1, Store.num(dto, "amount", 1));
        if (amount > stock(p, sku)) return Http.state(1, "库存不足", null);
        JsonObject o = newOrder(user, List.of(line(p, sku, amount, null)), addr, Store.str(dto, "notices"),
                "COD".equals(Store.str(dto, "payableWay")) ? "2" : "1", Store.str(dto, "couponId"), Store.str(dto, "source"));
        return payPage ? payEntity(List.of(o)) : submitted(List.of(o));
    }

    private JsonObject dto(Http.Req r) {
        try {
            JsonElement e = JsonParser.parseString(r.p("subOrderDto"));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** Stores an unpaid order, takes the goods out of stock and marks a used coupon. */
    private JsonObject newOrder(String user, List<Line> lines, JsonObject addr, String notice, String payableWay, String couponId, String source) {
        JsonObject st = store(Store.str(lines.get(0).product, "storeId"));
        long goods = 0;
        JsonArray items = new JsonArray();
        for (Line l : lines) {
            goods += l.unitCents * l.amount;
            items.add(Http.obj("id", store.nextId(), "productId", Store.num(l.product, "id", 0), "amount", l.amount, "productName", Store.str(l.product, "name"),
                    "productParams", l.sku, "snapshotImg", Store.str(l.product, "image"), "productPrice", l.unitCents / 100.0));
            JsonObject v = findSpec(l.product, l.sku);
            if (v != null) v.addProperty("stock", Math.max(0, Store.num(v, "stock", 0) - l.amount));
            l.product.addProperty("sold", Store.num(l.product, "sold", 0) + l.amount);
        }
        long fee = shipping(st, goods);
        long off = 0;
        JsonObject usedCoupon = null;
        if (!blank(couponId) && !"null".equals(couponId)) {
            for (JsonObject uc : store.where("mallUserCoupons", o -> user.equals(Store.str(o, "user")) && couponId.equals(Store.str(o, "couponId"))
                    && !Store.bool(o, "used", false))) {
                JsonObject c = store.find("mallCoupons", "id", couponId);
                if (c != null && Store.str(st, "id").equals(Store.str(c, "storeId")) && goods >= cents(c, "useCondition")) {
                    off = cents(c, "usePrice");
                    uc.addProperty("used", true);
                    usedCoupon = c;
                }
                break;
            }
        }
        long now = System.currentTimeMillis();
        JsonObject o = Http.obj("user", user, "storeId", Store.str(st, "id"), "code", now / 1000 * 1000 + store.nextId() % 1000,
                "items", items, "goodsCents", goods, "deliverCents", fee, "couponCents", off, "totalCents", Math.max(0, goods + fee - off),
                "notices", notice, "payableWay", blank(payableWay) ? "1" : payableWay, "source", source, "state", "2".equals(payableWay) ? WAITCONFIRM : NOPAY, "paid", false,
                "createDate", now, "addressId", Store.str(addr, "id"), "recipient", Store.str(addr, "recipient"),
                "mobile", Store.str(addr, "mobile"), "address", (Store.str(addr, "address") == null ? "" : Store.str(addr, "address"))
                        + (Store.str(addr, "detailedAddress") == null ? "" : Store.str(addr, "detailedAddress")));
        if (usedCoupon != null) o.addProperty("couponId", Store.str(usedCoupon, "id"));
        return store.insert("mallOrders", o);
    }

    /** Puts a cancelled order's goods back in stock and gives its coupon back. */
    private void restock(JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = product(Store.str(it, "productId"));
            JsonObject v = p == null ? null : findSpec(p, Store.str(it, "productParams"));
            if (v == null) continue;
            v.addProperty("stock", Store.num(v, "stock", 0) + Store.num(it, "amount", 0));
            p.addProperty("sold", Math.max(0, Store.num(p, "sold", 0) - Store.num(it, "amount", 0)));
        }
        String cid = Store.str(o, "couponId");
        String user = Store.str(o, "user");
        if (cid != null) {
            for (JsonObject uc : store.where("mallUserCoupons", x -> user.equals(Store.str(x, "user")) && cid.equals(Store.str(x, "couponId")))) {
                uc.addProperty("used", false);
            }
        }
    }

    /** {orderIds, price, the buyer's balance} of the orders to pay online (not 货到付款, payableWay 2) that CommitOrderActivity hands to the pay SDK; nothing is paid here. */
    private JsonObject submitted(List<JsonObject> orders) {
        StringBuilder ids = new StringBuilder();
        long total = 0;
        for (JsonObject o : orders) {
            if ("2".equals(Store.str(o, "payableWay"))) continue;
            if (ids.length() > 0) ids.append(',');
            ids.append(Store.num(o, "id", 0));
            total += Store.num(o, "totalCents", 0);
        }
        return Http.state(0, "订单已提交", Http.obj("orderIds", ids.toString(), "price", total / 100.0,
                "balance", HmtMediaRoutes.balance(store, Store.str(orders.get(0), "user"))));
    }

    private JsonObject payEntity(List<JsonObject> orders) {
        JsonArray info = new JsonArray();
        for (JsonObject o : orders) info.add(Http.obj("order", showsItem(o), "storeName", Store.str(store(Store.str(o, "storeId")), "storeName")));
        return Http.state(0, "订单已提交", Http.obj("orderInfo", info));
    }

    /** The state an order shows: stored state, but NOPAY becomes WAITCONFIRM once a test set it paid. */
    private static String orderState(JsonObject o) {
        String st = Store.str(o, "state");
        if (NOPAY.equals(st) && Store.bool(o, "paid", false)) {
            o.addProperty("state", WAITCONFIRM);
            return WAITCONFIRM;
        }
        return st;
    }

    private JsonObject showsItem(JsonObject o) {
        JsonObject st = store(Store.str(o, "storeId"));
        return Http.obj("id", Store.num(o, "id", 0), "code", Store.num(o, "code", 0), "notices", Store.str(o, "notices"),
                "totalPrice", Store.num(o, "totalCents", 0) / 100.0, "createDate", iso(Store.num(o, "createDate", 0)),
                "payableWay", Store.str(o, "payableWay"), "deliverFee", money(Store.num(o, "deliverCents", 0)),
                "payableFee", money(Store.num(o, "totalCents", 0)), "storeId", Store.num(o, "storeId", 0),
                "storeName", Store.str(st, "storeName"), "orderState", orderState(o), "check", false, "afterSaleState", afterSaleState(o),
                "storeUserId", Store.str(st, "userId"), "storeMobile", Store.str(st, "mobile"), "items", o.get("items"),
                "payableDate", Store.bool(o, "paid", false) ? isoOf(Store.str(o, "payTime")) : null, "userId", userId(Store.str(o, "user")));
    }

    /** status: 0 all, 1 to pay, 2 to ship, 3 to receive, 4 done, 5 cancelled (OrderListActivity tabs). */
    private Object orderShow(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        int status = (int) num(r.p("status"), 0);
        List<JsonObject> rows = store.where("mallOrders", o -> user.equals(Store.str(o, "user")) && statusMatches(orderState(o), status));
        rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
        int[] page = page(r, 10);
        JsonArray out = new JsonArray();
        for (JsonObject o : slice(rows, page)) out.add(showsItem(o));
        return Http.state(0, "", Http.obj("pageFlag", lastPage(rows, page) ? -1 : 1, "currentPageNo", page[0], "list", out));
    }

    private static boolean statusMatches(String state, int status) {
        switch (status) {
            case 1: return NOPAY.equals(state);
            case 2: return WAITCONFIRM.equals(state);
            case 3: return DELIVERED.equals(state) || "GOODSARRIVE".equals(state);
            case 4: return RECEIVED.equals(state) || COMMENT.equals(state);
            case 5: return CANCEL.equals(state) || "REJECTORDER".equals(state) || "REJECTGOODS".equals(state);
            default: return true;
        }
    }

    private Object orderDetail(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject o = ownOrder(user, r.p("orderId"));
        if (o == null) return Http.state(1, "订单不存在", null);
        JsonObject st = store(Store.str(o, "storeId"));
        JsonObject c = Store.str(o, "couponId") == null ? null : store.find("mallCoupons", "id", Store.str(o, "couponId"));
        return Http.state(0, "", Http.obj("orders", showsItem(o),
                "ordersContactInfo", Http.obj("address", Store.str(o, "address"), "mobile", Store.str(o, "mobile"), "recipients", Store.str(o, "recipient")),
                "afterSaleState", afterSaleState(o), "coupon", c == null ? null : Http.obj("isUsed", true, "useCondition", money(cents(c, "useCondition")),
                        "usePrice", money(cents(c, "usePrice"))),
                "paymentWayValue", "2".equals(Store.str(o, "payableWay")) ? "货到付款" : "在线支付", "items", o.get("items"),
                "storeUserId", Store.str(st, "userId"), "storeMobile", Store.str(st, "mobile")));
    }

    /** n1 to pay, n2 to ship, n3 to receive, n4 to review. */
    private Object orderCount(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        int[] n = new int[4];
        for (JsonObject o : store.where("mallOrders", x -> user.equals(Store.str(x, "user")))) {
            String st = orderState(o);
            if (NOPAY.equals(st)) n[0]++;
            else if (WAITCONFIRM.equals(st)) n[1]++;
            else if (DELIVERED.equals(st) || "GOODSARRIVE".equals(st)) n[2]++;
            else if (RECEIVED.equals(st)) n[3]++;
        }
        return Http.state(0, "", Http.obj("n1", n[0], "n2", n[1], "n3", n[2], "n4", n[3]));
    }

    // ======================================================================================
    // reviews, after-sale, shipping, seller orders
    // ======================================================================================

    /** The order's shop rating and its goods, each with commentStatus "1" once reviewed. */
    private Object commentDetail(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject o = ownOrder(user, r.p("orderId"));
        if (o == null) return Http.state(1, "订单不存在", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            String itemId = Store.str(it, "id");
            boolean done = store.find("mallComments", "orderItemId", itemId) != null;
            list.add(Http.obj("snapshotImg", Store.str(it, "snapshotImg"), "commentStatus", done ? "1" : "0", "id", itemId,
                    "orderId", Store.str(o, "id"), "productId", Store.str(it, "productId"), "productName", Store.str(it, "productName"),
                    "productParams", Store.str(it, "productParams")));
        }
        JsonObject rating = o.has("rating") ? o.getAsJsonObject("rating") : null;
        return Http.state(0, "", Http.obj("comment", rating, "list", list));
    }

    private Object evaluateProduct(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject o = ownOrder(user, r.p("orderId"));
        if (o == null) return Http.state(1, "订单不存在", null);
        if (!COMMENT.equals(orderState(o)) && !RECEIVED.equals(orderState(o))) return Http.state(1, "确认收货后才能评价", null);
        String itemId = r.p("orderItemId");
        JsonObject item = null;
        for (JsonElement e : o.getAsJsonArray("items")) if (String.valueOf(itemId).equals(Store.str(e.getAsJsonObject(), "id"))) item = e.getAsJsonObject();
        if (item == null) return Http.state(1, "订单中没有该商品", null);
        if (store.find("mallComments", "orderItemId", itemId) != null) return Http.state(1, "已评价过该商品", null);
        long score = num(r.p("score"), 0);
        if (score < 1 || score > 5) return Http.state(1, "请为商品打分", null);
        String content = r.p("content") == null ? "" : r.p("content").trim();
        store.insert("mallComments", Http.obj("productId", Store.str(item, "productId"), "orderId", Store.str(o, "id"), "orderItemId", itemId,
                "user", user, "score", score, "content", content, "date", Server.dateTime(new Date()), "productSpec", Store.str(item, "productParams")));
        finishIfReviewed(o);
        return Http.state(0, "评价成功", Http.obj("score", String.valueOf(score), "content", content));
    }

    /** An order whose goods are all reviewed and whose shop is rated is reviewed (COMMENT; RECEIVED awaits the review). */
    private void finishIfReviewed(JsonObject o) {
        if (!o.has("rating")) return;
        for (JsonElement e : o.getAsJsonArray("items")) if (store.find("mallComments", "orderItemId", Store.str(e.getAsJsonObject(), "id")) == null) return;
        o.addProperty("state", COMMENT);
    }

    /** The after-sale state the app reads: -1 without a request, else the request's state (0 waiting, 1 refunded, 2 refused, 3 revoked). */
    private static long afterSaleState(JsonObject o) {
        JsonObject a = afterSale(o);
        return a == null ? -1 : Store.num(a, "state", 0);
    }

    private static JsonObject afterSale(JsonObject o) {
        return o.has("afterSale") && o.get("afterSale").isJsonObject() ? o.getAsJsonObject("afterSale") : null;
    }

    /** Why the order can have no refund request now, or null: it must be paid, not cancelled, and have no request waiting or refunded. */
    private static String afterSaleBlock(JsonObject o) {
        String st = orderState(o);
        if (NOPAY.equals(st) || CANCEL.equals(st)) return "该订单未付款，不能申请售后";
        JsonObject a = afterSale(o);
        if (a != null && Store.num(a, "state", 0) < 2) return "该订单已申请售后";
        return null;
    }

    /** The shop owner agrees (state 1: the order is refunded and closed) or refuses (state 2) a waiting request. */
    private Object sellerAfterSale(Http.Req r, boolean agree) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject o = store.find("mallOrders", "id", r.p("orderId"));
        if (o == null || !ownsStore(user, Store.str(o, "storeId"))) return Http.state(1, "订单不存在", null);
        JsonObject a = afterSale(o);
        if (a == null || Store.num(a, "state", 0) != 0) return Http.state(1, "没有待处理的售后申请", null);
        if (!agree && blank(r.p("reason"))) return Http.state(1, "请填写拒绝原因", null);
        a.addProperty("state", agree ? 1 : 2);
        a.addProperty("checkDate", Server.dateTime(new Date()));
        if (agree) {
            o.addProperty("state", "REJECTGOODS");
            restock(o);
        } else {
            a.addProperty("refuseReason", r.p("reason"));
            a.addProperty("refuseDescription", r.p("description"));
        }
        return Http.state(0, agree ? "已同意退款" : "已拒绝退款", null);
    }

    private boolean ownsStore(String user, String storeId) {
        JsonObject st = store(storeId);
        return st != null && user.equals(Store.str(st, "userName"));
    }

    /** The shop ships a paid order: by a carrier (shipperName, logisticCode) or by its own people (deliverPeople, telphone). */
    private Object ship(Http.Req r, boolean carrier, boolean modify) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject o = store.find("mallOrders", "id", r.p("orderId"));
        if (o == null || !ownsStore(user, Store.str(o, "storeId"))) return Http.state(1, "订单不存在", null);
        String st = orderState(o);
        if (modify ? !DELIVERED.equals(st) : !WAITCONFIRM.equals(st)) return Http.state(1, modify ? "订单未发货" : "订单未付款或已发货", null);
        JsonObject d;
        if (carrier) {
            if (blank(r.p("shipperName")) || blank(r.p("logisticCode"))) return Http.state(1, "请填写快递公司和运单号", null);
            d = Http.obj("deliverWay", 1, "shipperName", r.p("shipperName"), "shipperCode", r.p("shipperCode"),
                    "logisticCode", r.p("logisticCode"), "customerName", r.p("customerName"), "time", System.currentTimeMillis());
        } else {
            if (blank(r.p("deliverPeople")) || blank(r.p("telphone"))) return Http.state(1, "请填写配送人和电话", null);
            d = Http.obj("deliverWay", 2, "deliverPeople", r.p("deliverPeople"), "telphone", r.p("telphone"), "time", System.currentTimeMillis());
        }
        o.add("deliverInfo", d);
        o.addProperty("state", DELIVERED);
        return Http.state(0, modify ? "修改成功" : "发货成功", null);
    }

    /** What CheckLogisticsActivity reads: addresses and phones, and the carrier's traces (shipped, and signed once received). */
    private Object logisticInfo(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject o = store.find("mallOrders", "id", r.p("orderId"));
        if (o == null || !(user.equals(Store.str(o, "user")) || ownsStore(user, Store.str(o, "storeId")))) return Http.state(1, "订单不存在", null);
        if (!o.has("deliverInfo")) return Http.state(1, "订单尚未发货", null);
        JsonObject d = o.getAsJsonObject("deliverInfo");
        JsonObject st = store(Store.str(o, "storeId"));
        JsonObject owner = CoreRoutes.user(Store.str(st, "userName"));
        JsonObject res = Http.obj("deliverWay", Store.num(d, "deliverWay", 1), "sellerNickName", Store.str(owner, "nickname"),
                "shipPhone", Store.str(st, "mobile"), "shipAddress", Store.str(st, "address"), "receivingPhone", Store.str(o, "mobile"),
                "receivingPerson", Store.str(o, "recipient"), "receivingAddress", Store.str(o, "address"), "storeName", Store.str(st, "storeName"),
                "orderCode", Store.str(o, "code"), "createDate", Server.dateTime(new Date(Store.num(o, "createDate", 0))));
        if (Store.num(d, "deliverWay", 1) == 1) {
            JsonArray traces = new JsonArray();
            traces.add(Http.obj("acceptStation", Store.str(st, "storeName") + " 已发货，" + Store.str(d, "shipperName") + " 已揽收",
                    "acceptTime", Server.dateTime(new Date(Store.num(d, "time", 0)))));
            String state = orderState(o);
            if (!DELIVERED.equals(state)) traces.add(Http.obj("acceptStation", "已签收", "acceptTime", Server.dateTime(new Date())));
            JsonObject di = d.deepCopy();
            di.add("traces", traces);
            res.add("deliverInfo", di);
        } else {
            res.addProperty("shipUserName", Store.str(d, "deliverPeople"));
            res.addProperty("shipPhone", Store.str(d, "telphone"));
        }
        return Http.state(0, "", res);
    }

    /** The caller's shop's orders: state 1 to pay, 2 to ship, 3 shipped, 4 done, 5 cancelled, other all. */
    private Object sellerOrders(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        int state = (int) num(r.p("state"), 6);
        int status = state >= 1 && state <= 5 ? state : 0;
        List<JsonObject> rows = store.where("mallOrders", o -> ownsStore(user, Store.str(o, "storeId")) && statusMatches(orderState(o), status));
        rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
        int[] page = page(r, 10);
        JsonArray out = new JsonArray();
        for (JsonObject o : slice(rows, page)) out.add(sellerOrderRow(o));
        return Http.state(0, "", Http.obj("isLastPage", lastPage(rows, page) ? 1 : 0, "pageNo", page[0], "list", out));
    }

    /** One order as the seller's order lists read it (SellerOrdersEntity.OrderEntity). */
    private static JsonObject sellerOrderRow(JsonObject o) {
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            items.add(Http.obj("snapshotImg", Store.str(it, "snapshotImg"), "productParams", Store.str(it, "productParams"),
                    "productName", Store.str(it, "productName"), "productPrice", Store.str(it, "productPrice"), "amount", Store.str(it, "amount")));
        }
        return Http.obj("orderId", Store.num(o, "id", 0), "items", items, "orderState", orderState(o), "orderCode", Store.str(o, "code"),
                "createDate", iso(Store.num(o, "createDate", 0)), "afterSaleState", afterSaleState(o));
    }

    /** An order of the caller's shop as SellerOrderDetailActivity reads it; coupon is always there (usePrice 0 without one). */
    private Object sellerOrderDetail(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        JsonObject o = store.find("mallOrders", "id", r.p("orderId"));
        if (o == null || !ownsStore(user, Store.str(o, "storeId"))) return Http.state(1, "订单不存在", null);
        String state = orderState(o);
        JsonObject c = Store.str(o, "couponId") == null ? null : store.find("mallCoupons", "id", Store.str(o, "couponId"));
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = product(Store.str(it, "productId"));
            items.add(Http.obj("productCode", p == null ? null : Store.str(p, "code"), "productName", Store.str(it, "productName"),
                    "productPrice", it.get("productPrice"), "amount", Store.num(it, "amount", 1), "productParams", Store.str(it, "productParams"),
                    "snapshotImg", Store.str(it, "snapshotImg")));
        }
        JsonObject buyer = CoreRoutes.user(Store.str(o, "user"));
        JsonObject orders = Http.obj("code", Store.num(o, "code", 0), "orderState", state, "notices", Store.str(o, "notices"),
                "totalPrice", Store.num(o, "totalCents", 0) / 100.0, "productPrice", Store.num(o, "goodsCents", 0) / 100.0,
                "deliverFee", Store.num(o, "deliverCents", 0) / 100.0, "payableFee", Store.num(o, "totalCents", 0) / 100.0,
                "payableWay", Store.str(o, "payableWay"), "account", Store.str(o, "user"), "createDate", iso(Store.num(o, "createDate", 0)),
                "payableDate", Store.bool(o, "paid", false) ? isoOf(Store.str(o, "payTime")) : null, "afterSaleState", afterSaleState(o));
        return Http.state(0, "", Http.obj("orders", orders, "items", items, "orderStateName", stateName(state),
                "ordersContactInfo", Http.obj("recipients", Store.str(o, "recipient"), "mobile", Store.str(o, "mobile"), "address", Store.str(o, "address")),
                "coupon", Http.obj("isUsed", c != null, "usePrice", Store.num(o, "couponCents", 0) / 100.0),
                "reason", Store.str(o, "cancelReason"), "buyerName", buyer == null ? Store.str(o, "user") : Store.str(buyer, "nickname"),
                "paymentWayValue", "2".equals(Store.str(o, "payableWay")) ? "货到付款" : "在线支付", "afterSaleState", afterSaleState(o)));
    }

    /** The state's name as the seller's screens title it. */
    private static String stateName(String state) {
        switch (String.valueOf(state)) {
            case NOPAY: return "未支付";
            case WAITCONFIRM: return "待发货";
            case DELIVERED: return "已发货";
            case "GOODSARRIVE": return "已发货（已送达）";
            case RECEIVED: case COMMENT: return "已完成";
            default: return "已取消";
        }
    }

    /** toState 1 ships a paid order (own delivery), 2 rejects it (cancelled, goods back in stock), 3 marks it arrived. */
    private Object changeOrderState(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        int to = (int) num(r.p("toState"), 0);
        Set<String> ids = ids(r.p("orderIds", "orderId"));
        if (ids.isEmpty()) return Http.state(1, "请选择订单", null);
        for (String id : ids) {
            JsonObject o = store.find("mallOrders", "id", id);
            if (o == null || !ownsStore(user, Store.str(o, "storeId"))) return Http.state(1, "订单不存在", null);
            String st = orderState(o);
            if (to == 1 && !WAITCONFIRM.equals(st)) return Http.state(1, "订单未付款或已发货", null);
            if (to == 2 && !WAITCONFIRM.equals(st) && !NOPAY.equals(st)) return Http.state(1, "该订单不能拒单", null);
            if (to == 3 && !DELIVERED.equals(st)) return Http.state(1, "订单未发货", null);
            if (to < 1 || to > 3) return Http.state(1, "参数错误", null);
        }
        for (String id : ids) {
            JsonObject o = store.find("mallOrders", "id", id);
            if (to == 1) {
                o.add("deliverInfo", Http.obj("deliverWay", 2, "deliverPeople", Store.str(store(Store.str(o, "storeId")), "storeName"),
                        "telphone", Store.str(store(Store.str(o, "storeId")), "mobile"), "time", System.currentTimeMillis()));
                o.addProperty("state", DELIVERED);
            } else if (to == 2) {
                o.addProperty("state", "REJECTORDER");
                o.addProperty("cancelReason", r.p("reason"));
                restock(o);
            } else {
                o.addProperty("state", "GOODSARRIVE");
            }
        }
        return Http.state(0, "操作成功", null);
    }

    // ======================================================================================
    // addresses
    // ======================================================================================

    private Object addressAdd(Http.Req r) {
        String user = user(r);
        if (user == null) return notLoggedIn();
        String recipient = r.p("recipient"), mobile = r.p("mobile");
        if (blank(recipient)) return Http.state(1, "请填写收货人", null);
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) return Http.state(1, "请填写正确的手机号", null);
        if (blank(r.p("detailedAddress"))) return Http.state(1, "请填写详细地址", null);
        String id = r.p("addressId");
        JsonObject a = blank(id) ? null : ownAddress(user, id);
        if (!blank(id) && a == null) return Http.state(1, "地址不存在", null);
        if (a == null) a = store.insert("mallAddresses", Http.obj("user", user));
        a.addProperty("recipient", recipient.trim());
        a.addProperty("mobile", mobile.trim());
        String layer = r.p("areaLayer");
        if (!blank(layer)) a.addProperty("areaLayer", layer);
        String address = r.p("address");
        a.addProperty("address", blank(address) ? areaPath(Store.str(a, "areaLayer")) : address);
        a.addProperty("detailedAddress", r.p("detailedAddress"));
        return Http.state(0, "保存成功", address(a));
    }

    private static JsonObject address(JsonObject a) {
        return Http.obj("recipient", Store.str(a, "recipient"), "mobile", Store.str(a, "mobile"), "address", Store.str(a, "address"),
                "detailedAddress", Store.str(a, "detailedAddress"), "id", Store.str(a, "id"), "areaLayer", Store.str(a, "areaLayer"));
    }

    /** "北京市北京市东城区..." from the area names along the layer. */
    private static String areaPath(String layer) {
        if (layer == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int len = 10; len <= layer.length(); len += 2) {
            String n = CoreRoutes.areaName(layer.substring(0, len));
            if (n != null) sb.append(n);
        }
        return sb.toString();
    }

    // ======================================================================================
    // shop pages
    // ======================================================================================

    /** A shop's goods (CommodityVo) by its own category id or by col, filtered by key. */
    private Object storeGoods(Http.Req r, String by) {
        String storeId = r.p("storeId");
        if (store(storeId) == null) return Http.state(1, "店铺不存在", null);
        String key = r.p("key");
        String cate = r.p("cateId"), col = r.p("col");
        List<JsonObject> rows = store.where("mallProducts", p -> storeId.equals(Store.str(p, "storeId")) && onSale(p)
                && (blank(key) || String.valueOf(Store.str(p, "name")).contains(key))
                && ("cate".equals(by) ? (blank(cate) || "null".equals(cate) || "0".equals(cate) || cate.equals(Store.str(p, "storeCateId")))
                : (blank(col) || col.equals(String.valueOf(Store.num(p, "col", 0))))));
        int[] page = page(r, 20);
        JsonArray out = new JsonArray();
        for (JsonObject p : slice(rows, page)) {
            out.add(Http.obj("proId", Store.num(p, "id", 0), "proName", Store.str(p, "name"), "proImage", Store.str(p, "image"),
                    "sellPrice", price(p), "unit", Store.str(p, "unit")));
        }
        return Http.state(0, "", out);
    }

    // ======================================================================================
    // encrypted shop searches (MALL_NEW_HOST)
    // ======================================================================================

    /** SearchStoreVo {local, recommend, pageNum, pageSize}: shops matching searchKey, in areaCode first, nearest first. */
    private Object areaStoreSearch(Http.Req r) throws Exception {
        String key = r.p("searchKey");
        String area = r.p("areaCode");
        double lng = dnum(r.p("longitude")), lat = dnum(r.p("dimension"));
        int pageNum = (int) Math.max(1, num(r.p("pageNum"), 1));
        int pageSize = (int) Math.max(1, num(r.p("pageSize"), 10));
        boolean recommendOnly = "true".equalsIgnoreCase(r.p("recommend"));
        List<JsonObject> rows = matchingStores(key, lng, lat);
        List<JsonObject> local = new ArrayList<>(), recommend = new ArrayList<>();
        for (JsonObject st : rows) (inArea(st, area) && !recommendOnly ? local : recommend).add(st);
        String user = user(r);
        JsonObject vo = Http.obj("local", hungYun(sliceRaw(local, pageNum, pageSize), lng, lat, user),
                "recommend", hungYun(sliceRaw(recommend, pageNum, pageSize), lng, lat, user), "pageNum", pageNum, "pageSize", pageSize);
        return Http.state(0, "", encrypt(vo.toString()));
    }

    /** List<HungYunAdapterVo> of the shops matching searchKey, nearest first. */
    private Object localStoreSearch(Http.Req r) throws Exception {
        double lng = dnum(r.p("longitude")), lat = dnum(r.p("dimension"));
        int pageNum = (int) Math.max(1, num(r.p("pageNum"), 1));
        int pageSize = (int) Math.max(1, num(r.p("pageSize"), 10));
        List<JsonObject> rows = matchingStores(r.p("searchKey"), lng, lat);
        return Http.state(0, "", encrypt(hungYun(sliceRaw(rows, pageNum, pageSize), lng, lat, user(r)).toString()));
    }

    private List<JsonObject> matchingStores(String key, double lng, double lat) {
        List<JsonObject> rows = store.where("mallStores", st -> blank(key) || String.valueOf(Store.str(st, "storeName")).contains(key)
                || String.valueOf(Store.str(st, "tradeName")).contains(key) || String.valueOf(Store.str(st, "address")).contains(key));
        rows.sort(Comparator.comparingDouble(st -> distance(lat, lng, dbl(st, "latitude"), dbl(st, "longitude"))));
        return rows;
    }

    private JsonArray hungYun(List<JsonObject> stores, double lng, double lat, String user) {
        JsonArray out = new JsonArray();
        for (JsonObject st : stores) {
            double m = distance(lat, lng, dbl(st, "latitude"), dbl(st, "longitude"));
            String id = Store.str(st, "id");
            out.add(Http.obj("id", id, "name", Store.str(st, "storeName"), "address", Store.str(st, "address"),
                    "distanceDesc", m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000),
                    "storeImage", Store.str(st, "storeImage"), "userName", Store.str(st, "userName"), "i369StoreId", id,
                    "tradeLayer", Store.str(st, "tradeLayer"), "tradeName", Store.str(st, "tradeName"),
                    "dimension", dbl(st, "latitude"), "longitude", dbl(st, "longitude"), "views", Store.num(st, "views", 0),
                    "onLine", Store.bool(st, "open", true), "hasCollect", user != null && storeCollected(user, id),
                    "shareTitle", Store.str(st, "storeName"), "shareSubtitle", Store.str(st, "address"),
                    "shareUrl", "http://" + MALL + "/storeAptitude/share/" + id));
        }
        return out;
    }

    /** EncryptVo {encryptkey, data}: a fresh AES-128 key, RSA/ECB/PKCS1Padding under the app's public key. */
    private JsonObject encrypt(String json) throws Exception {
        if (appKey == null) throw new IllegalStateException("stubs/server/pay-public-key.pem not found");
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        kg.init(128);
        SecretKey aesKey = kg.generateKey();
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, aesKey);
        byte[] data = aes.doFinal(json.getBytes(StandardCharsets.UTF_8));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, appKey);
        byte[] key = rsa.doFinal(aesKey.getEncoded());
        java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
        return Http.obj("encryptkey", b64.encodeToString(key), "data", b64.encodeToString(data));
    }

    private static PublicKey loadKey() {
        try {
            Path p = Paths.get("stubs/server/pay-public-key.pem");
            if (!Files.exists(p)) p = Paths.get(MallRoutes.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                    .resolve("../../stubs/server/pay-public-key.pem").normalize();
            String pem = Files.readString(p).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(pem)));
        } catch (Exception e) {
            Server.log("mall: no public key for the encrypted searches: " + e);
            return null;
        }
    }

    // ======================================================================================
    // store helpers
    // ======================================================================================

    private static String user(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        return u == null ? null : Store.str(u, "name");
    }

    private static Long userId(String name) {
        JsonObject u = CoreRoutes.user(name);
        return u == null ? null : Store.num(u, "id", 0);
    }

    private static JsonObject notLoggedIn() {
        return Http.state(-1, "请先登录", null);
    }

    /** A mall shop, or the farm seller (agriSellers), who has no shop to list but sells and delivers the same. */
    private JsonObject store(String id) {
        JsonObject st = store.find("mallStores", "id", id);
        return st != null ? st : store.find("agriSellers", "id", id);
    }

    /** The goods of the caller's shops, not deleted (state 3). */
    private List<JsonObject> ownGoods(String user) {
        return store.where("mallProducts", p -> ownsStore(user, Store.str(p, "storeId")) && Store.num(p, "state", 1) != 3);
    }

    private JsonObject product(String id) {
        return store.find("mallProducts", "id", id);
    }

    private JsonObject cartRow(String user, String id) {
        JsonObject c = store.find("mallCart", "id", id);
        return c != null && user.equals(Store.str(c, "user")) ? c : null;
    }

    private JsonObject ownOrder(String user, String id) {
        JsonObject o = store.find("mallOrders", "id", id);
        return o != null && user.equals(Store.str(o, "user")) ? o : null;
    }

    private JsonObject ownAddress(String user, String id) {
        JsonObject a = store.find("mallAddresses", "id", id);
        return a != null && user.equals(Store.str(a, "user")) ? a : null;
    }

    private boolean storeCollected(String user, String storeId) {
        return storeId != null && !store.where("mallStoreCollects", o -> user.equals(Store.str(o, "user")) && storeId.equals(Store.str(o, "storeId"))).isEmpty();
    }

    private boolean productCollected(String user, String productId) {
        return user != null && productId != null
                && !store.where("mallProductCollects", o -> user.equals(Store.str(o, "user")) && productId.equals(Store.str(o, "productId"))).isEmpty();
    }

    private JsonObject firstCoupon(String storeId) {
        List<JsonObject> l = store.where("mallCoupons", o -> String.valueOf(storeId).equals(Store.str(o, "storeId")));
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject coupon(JsonObject c, JsonObject st, boolean used) {
        return Http.obj("usePrice", cents(c, "usePrice") / 100.0, "id", Store.num(c, "id", 0), "useCondition", cents(c, "useCondition") / 100.0,
                "storeName", Store.str(st, "storeName"), "startDate", Store.str(c, "startDate"), "endDate", Store.str(c, "endDate"),
                "storeId", Store.str(c, "storeId"), "formatStartDate", Store.str(c, "startDate"), "formatEndDate", Store.str(c, "endDate"),
                "state", 0, "isUsed", used);
    }

    /** A shop is in an area when either layer starts with the other (an area holds its sub-areas' shops). */
    private static boolean inArea(JsonObject st, String area) {
        String l = Store.str(st, "areaLayer");
        if (l == null) return false;
        if (blank(area)) return true;
        return l.startsWith(area) || area.startsWith(l);
    }

    /** A shop delivers to its own area, and everywhere when it is "remote" (the farm seller when "anyArea", unlisted). */
    private static boolean delivers(JsonObject st, String area) {
        return st != null && (blank(area) || inArea(st, area) || Store.bool(st, "remote", false) || Store.bool(st, "anyArea", false));
    }

    private List<JsonObject> storesIn(String area) {
        return store.where("mallStores", st -> inArea(st, area));
    }

    private List<JsonObject> productsIn(String area) {
        Set<String> ids = new HashSet<>();
        for (JsonObject st : storesIn(area)) ids.add(Store.str(st, "id"));
        return store.where("mallProducts", p -> ids.contains(Store.str(p, "storeId")) && onSale(p));
    }

    private static boolean onSale(JsonObject p) {
        return Store.num(p, "state", 1) == 1;
    }

    private static void sortByType(List<JsonObject> rows, String type) {
        if ("1".equals(type)) {
            rows.removeIf(p -> cents(p, "sellPrice") >= cents(p, "marketPrice"));
            rows.sort(Comparator.comparingDouble(p -> (double) cents(p, "sellPrice") / Math.max(1, cents(p, "marketPrice"))));
        } else if ("2".equals(type)) {
            rows.sort(Comparator.comparingLong((JsonObject p) -> Store.num(p, "sold", 0)).reversed());
        } else {
            rows.sort(Comparator.comparingLong((JsonObject p) -> Store.num(p, "id", 0)).reversed());
        }
    }

    private JsonObject storeEntity(JsonObject st) {
        return Http.obj("id", Store.str(st, "id"), "storeName", Store.str(st, "storeName"), "storeImage", Store.str(st, "storeImage"),
                "address", Store.str(st, "address"), "label", Store.str(st, "label"), "credibilityRate", credibility(st));
    }

    /** Share of good reviews (score 4 and up) over the shop's goods; 1 without reviews. */
    private double credibility(JsonObject st) {
        String id = Store.str(st, "id");
        Set<String> pids = new HashSet<>();
        for (JsonObject p : store.where("mallProducts", p -> id.equals(Store.str(p, "storeId")))) pids.add(Store.str(p, "id"));
        List<JsonObject> cs = store.where("mallComments", c -> pids.contains(Store.str(c, "productId")));
        if (cs.isEmpty()) return 1.0;
        long good = cs.stream().filter(c -> Store.num(c, "score", 5) >= 4).count();
        return Math.round(1000.0 * good / cs.size()) / 1000.0;
    }

    private JsonObject productInfo(JsonObject p, String user) {
        JsonObject st = store(Store.str(p, "storeId"));
        return Http.obj("productId", Store.num(p, "id", 0), "id", Store.num(p, "id", 0), "storeId", Store.num(p, "storeId", 0),
                "categoryLayer", Store.str(p, "categoryLayer"), "image", Store.str(p, "image"), "name", Store.str(p, "name"),
                "sellPrice", price(p), "unit", Store.str(p, "unit"), "type", goodsType(p), "code", Store.str(p, "code"),
                "isCollect", productCollected(user, Store.str(p, "id")) ? 1 : 0, "storeName", Store.str(st, "storeName"),
                "storeAddress", Store.str(st, "address"), "select", false);
    }

    private Object morePage(Http.Req r, List<JsonObject> rows, String user) {
        int[] page = page(r, 15);
        JsonArray out = new JsonArray();
        for (JsonObject p : slice(rows, page)) out.add(productInfo(p, user));
        boolean last = lastPage(rows, page);
        return Http.state(0, "", Http.obj("pageFlag", last ? -1 : 1, "currentPageNo", page[0], "list", out, "msg", "",
                "isLastPage", last ? 1 : 0, "pageNo", page[0]));
    }

    private static List<JsonObject> specs(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        if (!p.has("specs") || !p.get("specs").isJsonArray()) {
            JsonArray a = new JsonArray();
            a.add(Http.obj("sku", "", "stock", Store.num(p, "stock", 0)));
            p.add("specs", a);
        }
        for (JsonElement e : p.getAsJsonArray("specs")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject findSpec(JsonObject p, String sku) {
        for (JsonObject v : specs(p)) if (String.valueOf(sku == null ? "" : sku).equals(String.valueOf(Store.str(v, "sku")))) return v;
        return null;
    }

    /** A goods' type: 1 when it has colours or sizes to pick (a sku of its specs), else the row's own type (0). */
    private static long goodsType(JsonObject p) {
        for (JsonObject v : specs(p)) if (!blank(Store.str(v, "sku"))) return 1;
        return Store.num(p, "type", 0);
    }

    private static String defaultSku(JsonObject p) {
        List<JsonObject> s = specs(p);
        return s.isEmpty() ? "" : Store.str(s.get(0), "sku");
    }

    private static int stock(JsonObject p, String sku) {
        JsonObject v = findSpec(p, sku);
        return v == null ? 0 : (int) Store.num(v, "stock", 0);
    }

    private static int totalStock(JsonObject p) {
        int n = 0;
        for (JsonObject v : specs(p)) n += (int) Store.num(v, "stock", 0);
        return n;
    }

    /** Shipping of a shop's part of an order: deliverFee, free from freeAbove on (both yuan in the seed). */
    private static long shipping(JsonObject st, long goodsCents) {
        long free = cents(st, "freeAbove");
        return free > 0 && goodsCents >= free ? 0 : cents(st, "deliverFee");
    }

    /** A yuan amount of a row as cents. */
    private static long cents(JsonObject o, String field) {
        String s = Store.str(o, field);
        if (s == null) return 0;
        try {
            return Math.round(Double.parseDouble(s) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double price(JsonObject p) {
        return cents(p, "sellPrice") / 100.0;
    }

    private static String discount(JsonObject p) {
        long m = cents(p, "marketPrice");
        if (m <= 0 || cents(p, "sellPrice") >= m) return null;
        return String.format("%.1f", 10.0 * cents(p, "sellPrice") / m);
    }

    private static String money(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    private static double dbl(JsonObject o, String field) {
        String s = Store.str(o, field);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dnum(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    /** "yyyy-MM-dd HH:mm:ss" (as /__test/setPaid writes payTime) as ISO-8601. */
    static String isoOf(String dateTime) {
        if (dateTime == null) return null;
        try {
            return iso(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime());
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private static long num(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** "1,2,3," (as the cart screens join ids) as a set. */
    private static Set<String> ids(String s) {
        Set<String> out = new java.util.LinkedHashSet<>();
        if (s == null) return out;
        for (String x : s.replace("[", "").replace("]", "").split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** {pageNo (from 1), pageSize}. */
    private static int[] page(Http.Req r, int defSize) {
        return new int[]{(int) Math.max(1, num(r.p("pageNo", "currentPage", "pageNum"), 1)), (int) Math.max(1, num(r.p("pageSize"), defSize))};
    }

    private static List<JsonObject> slice(List<JsonObject> rows, int[] page) {
        return sliceRaw(rows, page[0], page[1]);
    }

    private static List<JsonObject> sliceRaw(List<JsonObject> rows, int pageNo, int pageSize) {
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    private static boolean lastPage(List<JsonObject> rows, int[] page) {
        return page[0] * page[1] >= rows.size();
    }

    /** Keeps an uploaded picture (served under /mall_file/) and its description in mallFiles; its path, or null without one. */
    private String saveFile(Http.Part f, String user, String kind, String code) {
        if (f == null || f.data.length == 0) return null;
        long id = store.nextId();
        files.put(id, f.data);
        store.insert("mallFiles", Http.obj("id", id, "user", user, "kind", kind, "code", code, "name", f.fileName, "size", f.data.length));
        return "/mall_file/" + id + "/" + f.fileName;
    }

    /** A shop category as SetUpSortsActivity reads it: id, name and its linked mall categories. */
    private JsonObject storeCate(JsonObject c) {
        JsonArray rel = new JsonArray();
        for (JsonObject o : store.where("mallStoreCateRelts", o -> Store.str(c, "id").equals(Store.str(o, "storeCateId")))) {
            JsonObject cate = store.find("industries", "layer", Store.str(o, "categoryLayer"));
            rel.add(Http.obj("id", Store.str(o, "id"), "categoryLayer", Store.str(o, "categoryLayer"), "categoryName", Store.str(cate, "text")));
        }
        return Http.obj("id", Store.num(c, "id", 0), "name", Store.str(c, "name"), "relations", rel);
    }

    /** The caller's shop category named by storeCateId, or null. */
    private JsonObject ownStoreCate(Http.Req r) {
        String user = user(r);
        JsonObject c = store.find("mallStoreCates", "id", r.p("storeCateId"));
        return user == null || c == null || !ownsStore(user, Store.str(c, "storeId")) ? null : c;
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

}
