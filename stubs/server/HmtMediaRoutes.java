// Stand-in server for local runs and tests (stubs/server): more routes of part "hmt" (own profile and
// head picture (offered or uploaded), bound phone and third-party list, 1:1 and group media uploads, cards in groups,
// self cards in chat, own expressions and emoji-set pictures sent as pictures, customer service, pay password, the
// wallet's one balance and its bills, red packets (password ones taken with their password) and transfers paid from
// the user's points, system notices, card book, revoke and forward (to and from groups), OA task actions, a cloud
// site's cover, the rich editors' uploads, the removal of a 首云支付 notice, 拓人脉's card search, 集群's area view, a
// scanned phone's code (table scanPhones)).
// The chat and friend routes are in HmtRoutes.java. Tables: messages (shared with HmtRoutes), groupMessages (shared),
// redPackets, transfers, systemNotices, cardCollections, uploadedFiles, onlineServices and systemCovers (seed);
// reads users, friends, selfCards, customGroups, customExpressions (adds one from a message), dynamicExpressions,
// cloudSites (keeps the cover), oaTasks (WorkRoutes'; status and logs), withdrawals (PayRoutes'), setting
// systemHeadPics, integralRecords (the wallet: adds +/- point rows for packets and transfers; seed rows for top-ups).

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HmtMediaRoutes implements Server.Routes {

    private Store store;
    private Chat chat;

    @Override
    public void register(Http http, Chat chat, Store store) {
        this.store = store;
        this.chat = chat;
        chat.on("userAction.update", this::updateUser);
        // userAction.getHeadPics(): the head pictures the app offers (setting systemHeadPics), to UserProcessor.headPics(List)
        chat.on("userAction.getHeadPics", (c, call, p) -> c.send("UserProcessor", "headPics", new String[]{"java.util.List"},
                store.setting("systemHeadPics") == null ? new JsonArray() : store.setting("systemHeadPics").getAsJsonObject().get("paths")));
        for (String[] m : MEDIA) {
            http.add(HMT + "/" + m[0], r -> privateMedia(r, m));
        }
        http.addPrefix(HMT + "/chat_files/", this::chatFile);
        for (String[] m : GROUP_MEDIA) {
            http.add(HMT + "/" + m[0], r -> groupMedia(r, m));
        }
        // a card in a group chat (the panel's card, or one forwarded to groups), one message or a list
        chat.on("cardGroupMessageAction.inMessage", (c, call, p) -> socketGroup(c, p, "CardGroupMessageProcessor",
                "com.belviro.hmt.domain.CardGroupMessage"));
        // one's own 名片 (SelfCard) in a group chat, kept and handed to the members as a card is
        chat.on("selfCardGroupMessageAction.inMessage", (c, call, p) -> socketGroup(c, p, "SelfCardGroupMessageProcessor",
                "com.belviro.hmt.domain.SelfCardGroupMessage"));
        // the user's own expressions (customExpressions, kept by HmtRoutes) and the pictures of his emoji sets, sent as pictures
        http.add(HMT + "/sendPrivateCustomExpression.do", r -> sendExpression(r, false, false));
        http.add(HMT + "/sendGroupCustomExpression.do", r -> sendExpression(r, true, false));
        http.add(HMT + "/dynamic_expression/sendPrivate.do", r -> sendExpression(r, false, true));
        http.add(HMT + "/dynamic_expression/sendGroup.do", r -> sendExpression(r, true, true));
        http.add(HMT + "/addCustomExpressionByMessage.do", this::expressionFromMessage);
        chat.on("selfCardPrivateMessageAction.inMessage", (c, call, p) -> socketPrivate(c, p, "selfCardPrivateMessageAction",
                "SelfCardPrivateMessageProcessor", "com.belviro.hmt.domain.SelfCardPrivateMessage"));
        http.add(HMT + "/self_card/getNewMy.do", this::myCards);
        http.add(HMT + "/getOnlineService.do", this::onlineServices);
        // pay password of the chat wallet (LOGIN_HOST/paypassword/*.do), kept hashed on the user row
        http.add(LOGIN + "/paypassword/add.do", r -> setPayPassword(r, false));
        http.add(LOGIN + "/paypassword/retrieve.do", r -> setPayPassword(r, false));
        http.add(LOGIN + "/paypassword/update.do", r -> setPayPassword(r, true));
        http.add(LOGIN + "/paypassword/validate.do", this::validatePayPassword);
        // the wallet asks whether its user runs a mall shop (WalletActivity's IsStoreUser: state 0 when he does)
        http.add(LOGIN + "/isStoreUser.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            return Http.state(store.find("mallStores", "userName", Store.str(u, "name")) != null ? 0 : 1, "", null);
        });
        // changing the bound phone (BindingActivity): the SMS code of the current phone, then the new phone with its code
        http.add(LOGIN + "/validIdentifyCode.do", r -> {
            boolean ok = CoreRoutes.useSmsCode(r.p("phoneNumber"), r.p("identifyCode"));
            return Http.obj("result", ok, "validResult", ok ? "验证成功" : "验证码错误或已失效");
        });
        http.add(LOGIN + "/modifyPhoneNumber.do", this::modifyPhone);
        // the user's own photo as head picture (ChangeHeadPic after the crop): kept and served at /custom_head_pic/NAME
        http.add(LOGIN + "/customHeadPic.do", this::customHeadPic);
        http.addPrefix(LOGIN + "/custom_head_pic/", r -> {
            byte[] data = files.get("head_" + r.path.substring(r.path.lastIndexOf('/') + 1));
            return data == null ? Http.Res.text(404, "text/plain", "no such file") : Http.Res.of(200, "image/jpeg", data);
        });
        // getUserThirdParty.do (userId): the third-party accounts bound to the user (users.third: platform -> uid)
        http.add(LOGIN + "/getUserThirdParty.do", r -> {
            JsonObject u = CoreRoutes.user(r.p("userId"));
            JsonArray list = new JsonArray();
            if (u != null && u.has("third")) {
                for (String platform : u.getAsJsonObject("third").keySet()) {
                    list.add(Http.obj("uid", Store.str(u.getAsJsonObject("third"), platform), "userId", Store.str(u, "name"), "thirdParty", platform));
                }
            }
            return u == null ? Http.state(1, "用户不存在", null) : Http.state(0, "", Http.obj("thirdPartys", list));
        });
        // red packets, paid from the user's points (the wallet WalletActivity shows: integralRecords x integralYuanPerPoint)
        chat.on("redPacketsAction.sendPackets", this::sendPackets);
        chat.on("redPacketsAction.getOpenPackets", (c, call, p) -> openPackets(c, p));
        chat.on("redPacketsAction.receiveNormalPackets", (c, call, p) -> receivePackets(c, p));
        chat.on("redPacketsAction.receiveLuckyPackets", (c, call, p) -> receivePackets(c, p));
        chat.on("redPacketsAction.receivePasswordPackets", (c, call, p) -> receivePasswordPackets(c, p));
        chat.on("redPacketsRecordeAction.getReceiveRecoder", (c, call, p) -> receiveRecords(c, p));
        // 红包记录 (RedWelfareRecordActivity): the user's balance and what his packets sent and taken came to,
        // RedPacketsRecordeProcessor.totalMoeny(balance, sent, received); his records of a type, page by page, getRecorder(List, Page)
        chat.on("redPacketsRecordeAction.getTatalMoney", (c, call, p) -> {
            double sent = 0, received = 0;
            for (JsonObject r : packetRecords(c.user)) {
                if ("SEND".equals(Store.str(r, "type"))) sent += r.get("money").getAsDouble();
                else received += r.get("money").getAsDouble();
            }
            c.send("RedPacketsRecordeProcessor", "totalMoeny", new String[]{"java.lang.Double", "java.lang.Double", "java.lang.Double"},
                    new com.google.gson.JsonPrimitive(balance(store, c.user)), new com.google.gson.JsonPrimitive(sent), new com.google.gson.JsonPrimitive(received));
        });
        chat.on("redPacketsRecordeAction.serverGetRecorder", (c, call, p) -> {
            JsonObject in = p.size() > 1 && p.get(1).isJsonObject() ? p.get(1).getAsJsonObject() : new JsonObject();
            int current = (int) Math.max(1, Store.num(in, "currentPage", 1)), size = (int) Math.max(1, Store.num(in, "pageSize", 15));
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject r : packetRecords(c.user)) if (Store.str(r, "type").equals(CoreRoutes.arg(p, 0))) found.add(r);
            JsonArray list = new JsonArray();
            for (int i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) list.add(found.get(i));
            boolean hasNext = found.size() > current * size;
            c.send("RedPacketsRecordeProcessor", "getRecorder", new String[]{"java.util.List", "com.belviro.hmt.vo.Page"}, list,
                    Http.obj("currentPage", current, "pageSize", size, "hasNext", hasNext, "totalRowsAmout", found.size(), "nextPage", hasNext ? current + 1 : current));
        });
        // POST /__test/hmt/passwordRedPacket from, to, money, password: the sender's other phone sends the friend a password
        // packet as RedCommandFragment makes one (its password also its remark; paid there) and sendPackets keeps it
        http.add("/__test/hmt/passwordRedPacket", r -> {
            JsonObject from = CoreRoutes.user(r.p("from"));
            if (from == null || CoreRoutes.user(r.p("to")) == null) return Http.state(1, "no such user", null);
            JsonObject packet = Http.obj("friendname", r.p("to"), "money", Double.parseDouble(String.valueOf(r.p("money"))),
                    "password", r.p("password"), "remark", r.p("password"), "sendtype", "SELF_SEND");
            JsonObject mrow = keepPacket(store, from, packet, null);
            addPoints(r.p("from"), -Math.round(packet.get("money").getAsDouble() / yuanPerPoint()), "redPacket:" + Store.str(packet, "id"));
            handOver(from, mrow);
            return Http.state(0, "", Http.obj("id", packet.get("id")));
        });
        // system notices (table systemNotices): published by the stand-in's operator route, listed by system_notice/list.do
        http.add("/__test/hmt/systemNotice", this::publishSystemNotice);
        http.add(HMT + "/system_notice/list.do", this::systemNotices);
        // system chat backgrounds (chat_bg/get_list.do) and their pictures
        http.add(HMT + "/chat_bg/get_list.do", this::chatBgs);
        http.addPrefix(HMT + "/chat_bg/img/", r -> Http.Res.of(200, "image/png", Images.solid(r.path, 320)));
        // work notices (table workNotices): published by the operator route, listed by work_notice/list.do
        http.add("/__test/hmt/workNotice", this::publishWorkNotice);
        http.add(HMT + "/work_notice/list.do", this::workNotices);
        // transfers between friends, from the same wallet (points) as red packets
        http.add("sso.service.example/pay/getPayInfo.do", this::walletInfo);
        chat.on("transferAccountAction.sendNew", this::sendTransfer);
        // the wallet's bills (NewBillListActivity): all of them, and today's income (the personal centre's 收入)
        http.add(LOGIN + "/getFinanceDetial.do", r -> bills(r, false));
        http.add(LOGIN + "/getTodayFinanceDetial.do", r -> bills(r, true));
        // POST /__test/hmt/transfer from, to, money (fen), remark: the sender's other phone sends the friend a transfer (paid there)
        http.add("/__test/hmt/transfer", r -> {
            JsonObject from = CoreRoutes.user(r.p("from"));
            if (from == null || CoreRoutes.user(r.p("to")) == null) return Http.state(1, "no such user", null);
            JsonObject t = Http.obj("friendname", r.p("to"), "money", CoreRoutes.parseLong(r.p("money"), 0), "remark", r.p("remark"));
            keepTransfer(from, t, "transfer-" + store.nextId());
            addPoints(r.p("from"), -Math.round(Store.num(t, "money", 0) / 100.0 / yuanPerPoint()), "transfer:" + Store.str(t, "id"));
            return Http.state(0, "", Http.obj("id", t.get("id")));
        });
        chat.on("transferAccountAction.get", (c, call, p) -> getTransfer(c, p));
        chat.on("transferAccountAction.receiveNew", (c, call, p) -> receiveTransfer(c, p));
        // card book: other users' cards (table selfCards) the user keeps (table cardCollections)
        http.add(HMT + "/self_card/saveCollection.do", this::saveCollection);
        http.add(HMT + "/self_card/getCollection.do", r -> collections(r, null));
        http.add(HMT + "/self_card/searchCollection.do", r -> collections(r, r.p("realName") == null ? "" : r.p("realName")));
        http.add(HMT + "/self_card/removeCollectionBySelfCardId.do", r -> removeCollection(r, "selfCardId", r.p("selfCardId")));
        http.add(HMT + "/self_card/removeCollection.do", r -> removeCollection(r, "id", r.p("id")));
        // a photographed paper card (CameraActivity): the picture (multipart field named by picId, served at
        // /chat_files/NAME) as {state, resInfo: {picURL}}, then kept in the card book as type 2 (captureUrl, realName)
        http.add(HMT + "/upload/pic.do", this::cardPicture);
        http.add(HMT + "/self_card/saveCaptureCollection.do", this::saveCapture);
        // revoking a private message (table messages) within 10 minutes
        http.add(HMT + "/revokeMessageType.do", this::revokeType);
        chat.on("superPrivateMessageAction.revoke", (c, call, p) -> revoke(c, p));
        chat.on("superGroupMessageAction.revoke", (c, call, p) -> revokeGroup(c, p));
        // a task's executor accepts, suspends, restarts or finishes it, its publisher removes it (TaskAllReviewActivity's
        // rows, TaskDetailsActivity): oa/task/*.do taskId on the OA task host, the tasks WorkRoutes keeps (table oaTasks)
        for (String[] a : TASK_ACTIONS) {
            http.add("oa.corp.example/oa/task/" + a[0], r -> taskAction(r, a));
        }
        // the cover of the user's cloud site (the site page's 更换封面 → CoverSelectionActivity, CheckBigPic's 设为封面): the
        // platform's covers (table systemCovers, pictures drawn at /phone/cover/ID.png), the one picked kept on his cloudSites row
        http.add(CLOUD + "/phone/getSystemCover.vhtm", r -> {
            JsonArray covers = new JsonArray();
            for (JsonObject c : store.table("systemCovers")) covers.add(Http.obj("coverPicture", "http://" + CLOUD + "/phone/cover/" + Store.str(c, "id") + ".png"));
            return Http.state(0, "", covers);
        });
        http.addPrefix(CLOUD + "/phone/cover/", r -> Http.Res.of(200, "image/png", Images.solid(r.path, 320)));
        // a cover from his own pictures (CoverSelectionActivity's album or camera, cut to 692x324): kept like the editors'
        // uploads and answered with its address, which the app then saves as the cover (saveCoverPicture.vhtm)
        http.add(CLOUD + "/phone/fileUpload.vhtm", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            Http.Part part = r.files.get("multipartFile");
            if (u == null || part == null || part.data.length == 0) return Http.state(1, u == null ? "请先登录" : "请选择图片", null);
            String stored = store.nextId() + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put("upload_" + stored, part.data);
            String url = r.origin() + "/upload_files/" + stored;
            store.insert("uploadedFiles", Http.obj("user", Store.str(u, "name"), "name", part.fileName, "size", part.data.length, "url", url));
            return Http.state(0, "", url);
        });
        http.add(CLOUD + "/phone/saveCoverPicture.vhtm", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            JsonObject site = u == null ? null : store.find("cloudSites", "userName", Store.str(u, "name"));
            if (site == null || r.p("url") == null) return Http.state(1, u == null ? "请先登录" : "您还没有云站", null);
            site.addProperty("coverPicture", r.p("url"));
            return Http.state(0, "设置成功", null);
        });
        // pictures, videos and voices of the rich editors (the old article editor, NEW_RELEA_HOST; the quick release's own
        // background, MY_CLOUD): /phone/uploadFile.vhtm, kept and served at /upload_files/NAME on the same host
        for (String host : new String[]{"api.org.hubmedia.example", CLOUD}) {
            http.add(host + "/phone/uploadFile.vhtm", this::editorUpload);
            http.addPrefix(host + "/upload_files/", r -> {
                byte[] data = files.get("upload_" + r.path.substring(r.path.lastIndexOf('/') + 1));
                return data == null ? Http.Res.text(404, "text/plain", "no such file") : Http.Res.of(200, "application/octet-stream", data);
            });
        }
        chat.on("forwardAction.privateForwardPrivate", (c, call, p) -> forward(c, p, false, false));
        chat.on("forwardAction.privateForwardGroup", (c, call, p) -> forward(c, p, false, true));
        chat.on("forwardAction.groupForwardPrivate", (c, call, p) -> forward(c, p, true, false));
        chat.on("forwardAction.groupForwardGroup", (c, call, p) -> forward(c, p, true, true));
        // WorkNoticeAdapter.changeReadStatus: workNoticeId -> the user's own work notice is marked read (readStatus 1)
        http.add(HMT + "/work_notice/updateHasRead.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            java.util.List<JsonObject> rows = store.where("workNotices", o -> Store.str(u, "name").equals(Store.str(o, "to"))
                    && String.valueOf(Store.num(o, "id", -1)).equals(r.p("workNoticeId")));
            if (rows.isEmpty()) return Http.state(1, "没有该通知", null);
            rows.get(0).getAsJsonObject("notice").addProperty("readStatus", 1);
            return Http.state(0, "", null);
        });
        // a 首云支付 notice deleted (FirstCloudPayActivity's long press): pay_notice/remove.do id drops the user's row of table
        // payNotices (HmtRoutes'); resInfo.contend is the newest notice left, as the chat home's row shows it (收款到账X元)
        http.add(HMT + "/pay_notice/remove.do", r -> removeNotice(r, "payNotices", n -> {
            JsonObject qr = n.getAsJsonObject("qrPayNotice");
            return qr == null ? "" : "收款到账" + Store.str(qr, "finance") + "元";
        }));
        // 拓人脉 → 更多 → search (SearchMoreExpandContactsActivity): self_card/search.do searchValue, kqLayer, currentPage, pageSize:
        // of the cards 更多 lists (table selfCards: the users of the area, the caller's own left out) those whose name, company
        // or position holds the text, one page: {state, resInfo: {selfCards}}
        http.add(HMT + "/self_card/search.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            String text = r.p("searchValue") == null ? "" : r.p("searchValue").trim(), layer = String.valueOf(r.p("kqLayer"));
            java.util.List<JsonObject> cards = store.where("selfCards", o -> {
                JsonObject owner = CoreRoutes.user(Store.str(o, "userName"));
                return !Store.str(u, "name").equals(Store.str(o, "userName")) && owner != null
                        && String.valueOf(Store.str(owner, "kqlayer")).startsWith(layer) && !text.isEmpty()
                        && (String.valueOf(Store.str(o, "realName")).contains(text) || String.valueOf(Store.str(o, "company")).contains(text)
                        || String.valueOf(Store.str(o, "companyPosition")).contains(text));
            });
            int page = (int) Math.max(1, CoreRoutes.parseLong(r.p("currentPage"), 1));
            int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 15));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(cards.size(), page * size); i++) out.add(cards.get(i));
            return Http.state(0, "", Http.obj("selfCards", out));
        });
        // 集群's 区域群 page (RegionGroupFragment): its map page, which the app fills (showLoading, districtLoadJson(name, json of
        // the sub-areas)) and whose areas call webJs.goDetail(name, layer); and area_group/index.do currentLayer (none: the
        // caller's own area group)
        http.add(HMT + "/active_map/index.html", r -> Http.Res.text(200, "text/html;charset=UTF-8", ACTIVE_MAP));
        http.add(HMT + "/area_group/index.do", this::areaGroupIndex);
        // 扫一扫 of a phone's 15-digit code (ScanActivity, MY_SCAN): the phone (table scanPhones) and what its seller may do with it
        http.add(NewsRoutes.SCAN + "/getBySnCode", r -> {
            JsonObject phone = store.find("scanPhones", "snCode", r.p("snCode")), u = CoreRoutes.userOf(r);
            if (phone == null) return Http.state(0, "", Http.obj("state", "NO_STORE"));
            String state = Store.str(phone, "state");
            return Http.state(0, "", Http.obj("state", state, "version", Store.str(phone, "version"), "storeDate", Store.str(phone, "storeDate"),
                    "saleState", "NO_OUTPUT".equals(state) ? 0 : "NO_SELL".equals(state) ? 1 : "FAULT".equals(state) ? 4 : 3,
                    "faultState", Store.num(phone, "faultState", 0), "sellDate", Store.str(phone, "sellDate"),
                    "activeDate", Store.str(phone, "activeDate"), "bindName", Store.str(phone, "bindName"), "applyDate", Store.str(phone, "applyDate"),
                    "activeState", Store.num(phone, "activeState", 0), "belongSaler", u != null && Store.str(u, "name").equals(Store.str(phone, "seller"))));
        });
        http.add(NewsRoutes.SCAN + "/sell", r -> scanPhoneAction(r, "NO_SELL", p -> {
            p.addProperty("state", "SOLD");
            p.addProperty("sellDate", Server.dateTime(new java.util.Date()).substring(0, 10));
            return "出售成功";
        }));
        // a repair asked (note, post 1 when mailed, with its waybill postCode)
        http.add(NewsRoutes.SCAN + "/applyRepair", r -> scanPhoneAction(r, "SOLD", p -> {
            if (r.p("note") == null || r.p("note").isEmpty()) return null;
            p.addProperty("state", "APPLYING");
            p.addProperty("applyDate", Server.dateTime(new java.util.Date()));
            p.addProperty("repairNote", r.p("note"));
            p.addProperty("post", "1".equals(r.p("post")));
            if (r.p("postCode") != null) p.addProperty("postCode", r.p("postCode"));
            return "维修申请已提交";
        }));
        http.add(NewsRoutes.SCAN + "/getContact", r -> Http.state(0, "", store.setting("scanService")));
        // an exchange: the new phone (snCode, with the seller) goes to the buyer of the old one (oldSnCode), which goes back as
        // returned; with no new phone, an old one not yet activated just goes back on sale
        http.add(NewsRoutes.SCAN + "/transferPhone", r -> scanPhoneAction(r.p("oldSnCode"), r, "ALLOW_EXCHANGE", old -> {
            if (r.p("snCode") == null || r.p("snCode").isEmpty()) {
                if (Store.num(old, "activeState", 0) != 0) return null;
                old.addProperty("state", "NO_SELL");
                old.remove("sellDate");
                return "换货确认成功";
            }
            JsonObject fresh = store.find("scanPhones", "snCode", r.p("snCode"));
            if (fresh == null || !"NO_SELL".equals(Store.str(fresh, "state")) || !Store.str(old, "seller").equals(Store.str(fresh, "seller"))) return null;
            fresh.addProperty("state", "SOLD");
            fresh.addProperty("sellDate", Server.dateTime(new java.util.Date()).substring(0, 10));
            old.addProperty("state", "FAULT");
            return "换货成功";
        }));
        // a work notice deleted (WorkNoticeAdapter's long press): work_notice/remove.do id drops the user's row of table workNotices;
        // resInfo.contend is the newest notice left, as the chat home's 工作通知 row shows it
        http.add(HMT + "/work_notice/remove.do", r -> removeNotice(r, "workNotices", n -> Store.str(n, "contend")));
    }

    /**
     * notice/remove.do id: drops the caller's own row of the notice table (user "to", its "notice"); resInfo.contend is what
     * the chat home's row shows of the newest notice left (CONTEND of it), "" when none is left.
     */
    private Object removeNotice(Http.Req r, String table, java.util.function.Function<JsonObject, String> contend) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String me = Store.str(u, "name");
        if (!store.remove(table, o -> me.equals(Store.str(o, "to")) && String.valueOf(r.p("id")).equals(Store.str(o, "id")))) {
            return Http.state(1, "通知不存在", null);
        }
        java.util.List<JsonObject> left = store.where(table, o -> me.equals(Store.str(o, "to")));
        return Http.state(0, "", Http.obj("contend", left.isEmpty() ? "" : contend.apply(left.get(left.size() - 1).getAsJsonObject("notice"))));
    }

    private Object scanPhoneAction(Http.Req r, String from, java.util.function.Function<JsonObject, String> act) {
        return scanPhoneAction(r.p("snCode"), r, from, act);
    }

    /** The seller's phone (table scanPhones) in state FROM changes as ACT says, which answers its message, or null where it may not. */
    private Object scanPhoneAction(String snCode, Http.Req r, String from, java.util.function.Function<JsonObject, String> act) {
        JsonObject u = CoreRoutes.userOf(r), phone = store.find("scanPhones", "snCode", snCode);
        if (u == null) return Http.state(1, "请先登录", null);
        if (phone == null || !Store.str(u, "name").equals(Store.str(phone, "seller"))) return Http.state(1, "这部手机不属于您", null);
        synchronized (store) {
            String done = from.equals(Store.str(phone, "state")) ? act.apply(phone) : null;
            return done == null ? Http.state(1, "这部手机现在不能这样处理", null) : Http.state(0, done, null);
        }
    }

    static final String ACTIVE_MAP = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>区域群</title></head><body>"
            + "<p id=\"loading\" style=\"display:none\">加载中…</p><h4 id=\"parent\"></h4><ul id=\"areas\"></ul><script>"
            + "function showLoading(){document.getElementById('loading').style.display='block';}"
            + "function districtLoadJson(name,json){document.getElementById('loading').style.display='none';"
            + "document.getElementById('parent').textContent=name;var ul=document.getElementById('areas');ul.innerHTML='';"
            + "JSON.parse(json||'[]').forEach(function(a){var li=document.createElement('li');"
            + "li.textContent=a.kqName+' ('+a.onlineNum+'/'+a.totalNum+')';li.onclick=function(){webJs.goDetail(a.kqName,a.kqLayer);};"
            + "ul.appendChild(li);});}</script></body></html>";

    /**
     * area_group/index.do currentLayer: the area (default the caller's area group: his areaCrowds row, else his own area) as
     * AreaGroupIndexVo: its path from the country down (KQBeanVo kqlayer, kqname, show), itself and its sub-areas as
     * AreaGroupActiveVo (kqLayer, kqName, totalNum: the users whose area group is in it, onlineNum: those on the chat socket,
     * activeVal: its area chats' messages, table groupMessages), the sub-areas most active first (groupActives, and again
     * mapActives under mapParentName), their activity and the area's online users in all.
     */
    private Object areaGroupIndex(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        JsonObject crowd = store.find("areaCrowds", "user", Store.str(u, "name"));
        JsonObject area = CoreRoutes.area(r.p("currentLayer") != null ? r.p("currentLayer")
                : crowd != null ? Store.str(crowd, "arealayer") : Store.str(u, "kqlayer"));
        if (area == null) return Http.state(1, "没有这个区域", null);
        String layer = Store.str(area, "layer");
        JsonArray path = new JsonArray();
        for (int len = 8; len <= layer.length(); len += 2) {
            JsonObject a = CoreRoutes.area(layer.substring(0, len));
            if (a != null) path.add(Http.obj("kqlayer", Store.str(a, "layer"), "kqname", Store.str(a, "name"), "show", true));
        }
        java.util.List<JsonObject> subs = new java.util.ArrayList<>();
        for (JsonObject a : CoreRoutes.children(layer)) subs.add(areaActive(a));
        subs.sort((a, b) -> Long.compare(Store.num(b, "activeVal", 0), Store.num(a, "activeVal", 0)));
        JsonArray actives = new JsonArray();
        long total = 0;
        for (JsonObject a : subs) {
            actives.add(a);
            total += Store.num(a, "activeVal", 0);
        }
        JsonObject current = areaActive(area);
        return Http.state(0, "", Http.obj("currentKQBean", current, "totalActive", total, "totalOnLineNum", current.get("onlineNum"),
                "mapParentName", Store.str(area, "name"), "currentKQPath", path, "groupActives", actives, "mapActives", actives));
    }

    private JsonObject areaActive(JsonObject area) {
        String layer = Store.str(area, "layer");
        long members = 0, online = 0;
        for (JsonObject u : store.table("users")) {
            JsonObject crowd = store.find("areaCrowds", "user", Store.str(u, "name"));
            if (String.valueOf(crowd != null ? Store.str(crowd, "arealayer") : Store.str(u, "kqlayer")).startsWith(layer)) {
                members++;
                if (chat.connOf(Store.str(u, "name")) != null) online++;
            }
        }
        long messages = store.where("groupMessages", m -> String.valueOf(Store.str(m, "groupid")).startsWith(layer)).size();
        return Http.obj("kqLayer", layer, "kqName", Store.str(area, "name"), "totalNum", members, "onlineNum", online, "activeVal", messages);
    }

    /**
     * forwardAction.{private|group}Forward{Private|Group}(ForwardVo{oldMessageId, newForwardToken = friend or group id,
     * newMessageType}) (or a list): a copy of a message the user sent or got (table messages; groupMessages for a group's,
     * of a group he is in) goes as a new message of the user's, of the new type, to the friend (stored in messages, delivered
     * like the original; media as SuperMessage, as sent online) or to a group he is in (stored in groupMessages, delivered to its online members); answered
     * SuperPrivateMessageProcessor.forwardSucess(message) or SuperGroupMessageProcessor.forwardSucess(message) (lists for a list).
     */
    private void forward(Chat.Conn c, JsonArray p, boolean fromGroup, boolean toGroup) {
        if (p.size() == 0) return;
        JsonArray done = new JsonArray();
        for (com.google.gson.JsonElement e : messagesOf(p)) {
            if (!e.isJsonObject()) continue;
            JsonObject vo = e.getAsJsonObject();
            JsonObject old = store.find(fromGroup ? "groupMessages" : "messages", "id", Store.str(vo, "oldMessageId"));
            String to = Store.str(vo, "newForwardToken");
            JsonObject group = toGroup ? memberGroup(to, c.user) : null;
            boolean mine = old != null && (fromGroup ? memberGroup(Store.str(old, "groupid"), c.user) != null
                    : c.user.equals(Store.str(old, "from")) || c.user.equals(Store.str(old, "to")));
            if (!mine || to == null || (toGroup ? group == null : CoreRoutes.user(to) == null)) continue;
            long id = store.nextId();
            String time = Server.dateTime(new java.util.Date());
            JsonObject m = old.getAsJsonObject("message").deepCopy();
            for (String f : new String[]{"friendname", "groupid", "groupName", "headPic", "markName"}) m.remove(f);
            m.addProperty("id", id);
            m.addProperty("uuid", java.util.UUID.randomUUID().toString());
            m.addProperty("username", c.user);
            m.addProperty("time", time);
            if (Store.str(vo, "newMessageType") != null) m.addProperty("type", Store.str(vo, "newMessageType"));
            if (toGroup) {
                m.addProperty("groupid", to);
                m.addProperty("groupName", Store.str(group, "name"));
                String[] sent = groupSent(Store.str(m, "type"));
                JsonObject row = Http.obj("id", id, "action", "forwardAction", "processor", sent[0], "messageClass", sent[1],
                        "uuid", Store.str(m, "uuid"), "from", c.user, "groupid", to, "time", time, "forwardOf", old.get("id"));
                row.add("message", m);
                store.insert("groupMessages", row);
                done.add(toGroupMembers(group, c.user, m, sent[0], sent[1]));
                continue;
            }
            m.addProperty("friendname", to);
            String processor = old.has("processor") ? Store.str(old, "processor") : "MessageProcessor";
            String messageClass = old.has("messageClass") ? Store.str(old, "messageClass") : "com.belviro.hmt.vo.SuperMessage";
            JsonObject row = Http.obj("id", id, "action", "forwardAction", "processor", processor, "messageClass", messageClass,
                    "uuid", Store.str(m, "uuid"), "from", c.user, "to", to, "time", time, "forwardOf", old.get("id"),
                    "sent", false, "delivered", false);
            row.add("message", m);
            store.insert("messages", row);
            done.add(seenBy(m, c.user, to));
            Chat.Conn target = chat.connOf(to);
            if (target != null) {
                target.send(processor, "inMessage", new String[]{sentType(messageClass)}, seenBy(m, to, c.user));
                row.addProperty("sent", true);
            }
        }
        String processor = toGroup ? "SuperGroupMessageProcessor" : "SuperPrivateMessageProcessor";
        if (p.get(0).isJsonArray()) {
            c.send(processor, "forwardSucess", new String[]{"java.util.List"}, done);
        } else if (done.size() == 1) {
            c.send(processor, "forwardSucess", new String[]{toGroup ? "com.belviro.hmt.domain.SuperGroupMessage"
                    : "com.belviro.hmt.domain.SuperPrivateMessage"}, done.get(0));
        }
    }

    /** The group (table customGroups) of this id when the user is one of its members, else null. */
    private JsonObject memberGroup(String id, String user) {
        JsonObject g = id == null ? null : store.find("customGroups", "id", id);
        return g != null && g.has("members") && g.getAsJsonObject("members").has(user) ? g : null;
    }

    /**
     * Hands a group message the sender has sent to the group's other online members (PROCESSOR.inMessage(messageClass)),
     * with the sender's head picture and name; returns that message.
     */
    private JsonObject toGroupMembers(JsonObject group, String sender, JsonObject message, String processor, String messageClass) {
        JsonObject seen = message.deepCopy();
        JsonObject u = CoreRoutes.user(sender);
        seen.addProperty("headPic", Store.str(u, "headpic"));
        seen.addProperty("markName", Store.str(u, "nickname"));
        for (String member : group.getAsJsonObject("members").keySet()) {
            Chat.Conn to = member.equals(sender) ? null : chat.connOf(member);
            if (to != null) to.send(processor, "inMessage", new String[]{messageClass}, seen);
        }
        return seen;
    }

    /**
     * The processor and class a group message of this type goes to the members as: a text (GROUP_CHAT, AREA_GROUP_CHAT) as
     * GroupMessage to GroupMessageProcessor, whose one inMessage takes that; any other kind (a picture, voice, video, file,
     * place, a forward's copy) as SuperMessage to MapGroupMessageProcessor, whose inMessage(SuperMessage) (BaseSuperProcessor's)
     * hands it on by its type, as the app acknowledges a group picture on mapGroupMessageAction.
     */
    static String[] groupSent(String type) {
        return String.valueOf(type).endsWith("GROUP_CHAT") ? new String[]{"GroupMessageProcessor", "com.belviro.hmt.domain.GroupMessage"}
                : new String[]{"MapGroupMessageProcessor", "com.belviro.hmt.vo.SuperMessage"};
    }

    /**
     * A group message sent over the socket as PROCESSOR's action .inMessage(message or list of messages) (cards): stored
     * in table groupMessages with a server id and time, answered PROCESSOR.sendGroupMessageSucess(uuid, time, id) (lists
     * for a list) and handed to the group's other online members; a message to a group the user is not in is dropped.
     */
    private void socketGroup(Chat.Conn c, JsonArray p, String processor, String messageClass) {
        if (p.size() == 0) return;
        String time = Server.dateTime(new java.util.Date());
        JsonArray uuids = new JsonArray(), ids = new JsonArray();
        for (com.google.gson.JsonElement e : messagesOf(p)) {
            JsonObject group = e.isJsonObject() ? memberGroup(Store.str(e.getAsJsonObject(), "groupid"), c.user) : null;
            if (group == null) continue;
            JsonObject m = e.getAsJsonObject().deepCopy();
            long id = store.nextId();
            m.addProperty("id", id);
            m.addProperty("time", time);
            m.addProperty("username", c.user);
            m.addProperty("groupName", Store.str(group, "name"));
            JsonObject row = Http.obj("id", id, "processor", processor, "messageClass", messageClass, "uuid", Store.str(m, "uuid"),
                    "from", c.user, "groupid", Store.str(m, "groupid"), "time", time);
            row.add("message", m);
            store.insert("groupMessages", row);
            uuids.add(Store.str(m, "uuid"));
            ids.add(id);
            toGroupMembers(group, c.user, m, processor, messageClass);
        }
        acknowledge(c, processor, "sendGroupMessageSucess", p.get(0).isJsonArray(), uuids, time, ids);
    }

    /** The message (or list of messages) a socket call carries, as a list. */
    private static JsonArray messagesOf(JsonArray p) {
        if (p.get(0).isJsonArray()) return p.get(0).getAsJsonArray();
        JsonArray list = new JsonArray();
        list.add(p.get(0));
        return list;
    }

    /** Acknowledges messages sent over the socket: PROCESSOR.METHOD(uuid, time, id), or (uuids, time, ids) for a list. */
    private static void acknowledge(Chat.Conn c, String processor, String method, boolean batch, JsonArray uuids, String time, JsonArray ids) {
        com.google.gson.JsonPrimitive at = new com.google.gson.JsonPrimitive(time);
        if (batch) {
            c.send(processor, method, new String[]{"java.util.List", "java.lang.String", "java.util.List"}, uuids, at, ids);
        } else if (ids.size() == 1) {
            c.send(processor, method, new String[]{"java.lang.String", "java.lang.String", "java.lang.Integer"}, uuids.get(0), at, ids.get(0));
        }
    }

    /**
     * uploadFile.vhtm (multipart: fileImg, fileVideo, fileVoice or file; localUrl): keeps each file (table uploadedFiles:
     * user, name, size, url) and answers {state "0", localUrl, listRes: [{fileResult: its address, fileType: 1 video, 2 voice,
     * 3 picture, fileName}]}, as RichEditActivity (ReleaseUploadEntity) and ReviewActivity (UpLoadImgEntity) read it; without
     * a login each fileResult is "0" (the editor then asks to log in).
     */
    private Object editorUpload(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        JsonArray list = new JsonArray();
        for (Http.Part part : r.files.values()) {
            int type = part.name.equals("fileVideo") ? 1 : part.name.equals("fileVoice") ? 2 : 3;
            String url = "0";
            if (u != null) {
                String stored = store.nextId() + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put("upload_" + stored, part.data);
                url = r.origin() + "/upload_files/" + stored;
                store.insert("uploadedFiles", Http.obj("user", Store.str(u, "name"), "name", part.fileName, "size", part.data.length, "url", url));
            }
            list.add(Http.obj("fileResult", url, "fileType", type, "fileName", part.fileName));
        }
        JsonObject res = Http.obj("state", "0", "localUrl", r.p("localUrl"));
        res.add("listRes", list);
        return res;
    }

    /** Task actions: path, the status a task must have (TaskUniqueVo: 0 to accept, 1 in progress, 2 paused, 3 done), the new one, the log line. */
    static final String[][] TASK_ACTIONS = {
            {"accept.do", "0", "1", "接受了任务"}, {"suspend.do", "1", "2", "暂停了任务"}, {"restart.do", "2", "1", "重新开始了任务"},
            {"finish.do", "1", "3", "完成了任务"}, {"remove.do", null, null, "删除了任务"},
    };

    /**
     * oa/task/{accept|suspend|restart|finish|remove}.do taskId: the executor moves his task from the status the action needs
     * to the next (a line in its logs), or its publisher removes a task not yet done; {state 0, resInfo "true"}
     * (TinyApiResponse), else state 1 with the reason.
     */
    private Object taskAction(Http.Req r, String[] action) {
        JsonObject u = CoreRoutes.userOf(r);
        JsonObject me = u == null || !u.has("oaUser") ? null : u.getAsJsonObject("oaUser");
        if (me == null) return Http.state(1, "您还不是OA用户", null);
        JsonObject t = store.find("oaTasks", "id", r.p("taskId"));
        long id = Store.num(me, "id", 0), status = Store.num(t, "status", -1);
        boolean remove = action[1] == null;
        if (t == null || Store.num(t, remove ? "publisherId" : "executorId", -1) != id) return Http.state(1, "任务不存在", null);
        if (remove ? status == 3 : status != Long.parseLong(action[1])) return Http.state(1, "任务状态已变化，请刷新", null);
        synchronized (store) {
            if (remove) {
                store.remove("oaTasks", o -> o == t);
            } else {
                t.addProperty("status", Long.parseLong(action[2]));
                t.getAsJsonArray("logs").add(Http.obj("operateUser", Store.str(me, "realname"), "content", action[3],
                        "createTime", System.currentTimeMillis(), "operateUserHeadImgUrl", Store.str(me, "headPic")));
            }
        }
        return Http.state(0, "", "true");
    }

    static final long REVOKE_MILLIS = 10 * 60 * 1000L;

    /** The user's own private (or group: table groupMessages) message by server id, while it may still be revoked (sent less than 10 minutes ago), else null. */
    private JsonObject revocable(String user, String id, String table) {
        JsonObject row = id == null ? null : store.find(table, "id", id);
        if (row == null || !user.equals(Store.str(row, "from")) || Store.bool(row, "revoked", false)) return null;
        try {
            long sent = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(row, "time")).getTime();
            return System.currentTimeMillis() - sent <= REVOKE_MILLIS ? row : null;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** revokeMessageType.do msgId, msgType (1 private, 2 group): {state 0, resInfo: {revokeMsgType: 10 while the message may be revoked, else 0}}. */
    private Object revokeType(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        return Http.state(0, "", Http.obj("revokeMsgType", revocable(Store.str(u, "name"), r.p("msgId"), "2".equals(r.p("msgType")) ? "groupMessages" : "messages") == null ? 0 : 10));
    }

    /** The message as one side of the chat sees it: the other side's head picture and the name this side gave it. */
    private JsonObject seenBy(JsonObject message, String viewer, String other) {
        JsonObject m = message.deepCopy();
        JsonObject o = CoreRoutes.user(other);
        java.util.List<JsonObject> f = store.where("friends", x -> viewer.equals(Store.str(x, "username")) && other.equals(Store.str(x, "friendname")));
        m.addProperty("headPic", Store.str(o, "headpic"));
        m.addProperty("markName", f.isEmpty() ? Store.str(o, "nickname") : Store.str(f.get(0), "markname"));
        return m;
    }

    /**
     * superPrivateMessageAction.revoke(Integer id): marks the sender's message revoked and answers
     * SuperPrivateMessageProcessor.revokeSucess(message, 10), or revokeFailture(tips); the receiver,
     * if online, gets SuperPrivateMessageProcessor.revoke(message).
     */
    private void revoke(Chat.Conn c, JsonArray p) {
        JsonObject row = revocable(c.user, CoreRoutes.arg(p, 0), "messages");
        if (row == null) {
            c.send("SuperPrivateMessageProcessor", "revokeFailture", new String[]{"java.lang.String"},
                    new com.google.gson.JsonPrimitive("消息超过10分钟，不能撤回了"));
            return;
        }
        row.addProperty("revoked", true);
        String to = Store.str(row, "to");
        JsonObject m = row.getAsJsonObject("message");
        c.send("SuperPrivateMessageProcessor", "revokeSucess", new String[]{"com.belviro.hmt.domain.SuperPrivateMessage", "java.lang.Integer"},
                seenBy(m, c.user, to), new com.google.gson.JsonPrimitive(10));
        Chat.Conn target = chat.connOf(to);
        if (target != null) {
            target.send("SuperPrivateMessageProcessor", "revoke", new String[]{"com.belviro.hmt.domain.SuperPrivateMessage"}, seenBy(m, to, c.user));
        }
    }

    /**
     * superGroupMessageAction.revoke(Integer id): marks the sender's group message revoked and answers
     * SuperGroupMessageProcessor.revokeSucess(message, 10), or revokeFailture(tips); the group's other online
     * members get SuperGroupMessageProcessor.revoke(message, sender).
     */
    private void revokeGroup(Chat.Conn c, JsonArray p) {
        JsonObject row = revocable(c.user, CoreRoutes.arg(p, 0), "groupMessages");
        JsonObject group = row == null ? null : memberGroup(Store.str(row, "groupid"), c.user);
        if (group == null) {
            c.send("SuperGroupMessageProcessor", "revokeFailture", new String[]{"java.lang.String"},
                    new com.google.gson.JsonPrimitive("消息超过10分钟，不能撤回了"));
            return;
        }
        row.addProperty("revoked", true);
        String[] types = {"com.belviro.hmt.domain.SuperGroupMessage", "java.lang.String"};
        c.send("SuperGroupMessageProcessor", "revokeSucess", new String[]{types[0], "java.lang.Integer"}, row.get("message"), new com.google.gson.JsonPrimitive(10));
        for (String member : group.getAsJsonObject("members").keySet()) {
            Chat.Conn to = member.equals(c.user) ? null : chat.connOf(member);
            if (to != null) to.send("SuperGroupMessageProcessor", "revoke", types, row.get("message"), new com.google.gson.JsonPrimitive(c.user));
        }
    }

    /** self_card/saveCollection.do selfCardId: keeps that card in the user's card book; {state, resInfo: SelfCardCollection}. */
    private Object saveCollection(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String user = Store.str(u, "name");
        JsonObject card = store.find("selfCards", "id", r.p("selfCardId"));
        if (card == null) return Http.state(1, "名片不存在", null);
        if (user.equals(Store.str(card, "userName"))) return Http.state(1, "不能收藏自己的名片", null);
        for (JsonObject o : store.where("cardCollections", o -> user.equals(Store.str(o, "user")) && Store.str(card, "id").equals(Store.str(o, "selfCardId")))) {
            return Http.state(1, "已收藏", null);
        }
        JsonObject row = Http.obj("id", store.nextId(), "user", user, "selfCardId", card.get("id"), "type", 1,
                "cardPicUrl", Store.str(card, "cardPicUrl"), "realName", Store.str(card, "realName"),
                "company", Store.str(card, "company"), "companyPosition", Store.str(card, "companyPosition"));
        store.insert("cardCollections", row);
        return Http.state(0, "收藏成功", collectionVo(row));
    }

    /** upload/pic.do picId + the file under that field name: keeps it, {state, resInfo: {picURL}}. */
    private Object cardPicture(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        Http.Part part = r.p("picId") == null ? null : r.files.get(r.p("picId"));
        if (u == null || part == null || part.data.length == 0) return Http.state(1, u == null ? "请先登录" : "请选择图片", null);
        String stored = Store.str(u, "name") + "_" + store.nextId() + "_card.jpg";
        files.put(stored, part.data);
        return Http.state(0, "上传成功", Http.obj("picURL", r.origin() + "/chat_files/" + stored));
    }

    /** self_card/saveCaptureCollection.do captureUrl, realName: a type-2 card book entry; {state, resInfo: {selfCardCollection}}. */
    private Object saveCapture(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        if (r.p("captureUrl") == null || r.p("realName") == null) return Http.state(1, "参数错误", null);
        JsonObject row = Http.obj("id", store.nextId(), "user", Store.str(u, "name"), "selfCardId", 0, "type", 2,
                "cardPicUrl", r.p("captureUrl"), "realName", r.p("realName"));
        store.insert("cardCollections", row);
        return Http.state(0, "保存成功", Http.obj("selfCardCollection", collectionVo(row)));
    }

    private static JsonObject collectionVo(JsonObject row) {
        JsonObject vo = row.deepCopy();
        vo.remove("user");
        return vo;
    }

    /** getCollection.do / searchCollection.do currentPage, pageSize [realName]: {state, collections: [SelfCardCollection]}, newest first. */
    private Object collections(Http.Req r, String search) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String user = Store.str(u, "name");
        java.util.List<JsonObject> rows = store.where("cardCollections", o -> user.equals(Store.str(o, "user"))
                && (search == null || String.valueOf(Store.str(o, "realName")).contains(search)));
        java.util.Collections.reverse(rows);
        int page = (int) Math.max(1, CoreRoutes.parseLong(r.p("currentPage"), 1));
        int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(collectionVo(rows.get(i)));
        JsonObject res = Http.state(0, "", null);
        res.add("collections", list);
        return res;
    }

    private Object removeCollection(Http.Req r, String field, String value) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String user = Store.str(u, "name");
        boolean gone = value != null && store.remove("cardCollections", o -> user.equals(Store.str(o, "user")) && value.equals(Store.str(o, field)));
        return gone ? Http.state(0, "已移除", null) : Http.state(1, "名片不存在", null);
    }

    /** sso.service.example/pay/getPayInfo.do (CheckBalancePresenter): the chat wallet, {state, resInfo: {balance, isHavePayPassword, isBandPhone}}. */
    private Object walletInfo(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        return Http.state(0, "", Http.obj("balance", balance(store, Store.str(u, "name")),
                "isHavePayPassword", Store.str(u, "paypassword") != null, "isBandPhone", Store.str(u, "mobilephone") != null));
    }

    /** Bill kinds by the source of a wallet record (integralRecords "kind:id"): type, name, the table of its row. */
    static final String[][] BILL_KINDS = {
            {"transfer", "1", "转账", "transfers"}, {"transferReceived", "1", "转账", "transfers"},
            {"redPacket", "2", "红包", "redPackets"}, {"redPacketReceived", "2", "红包", "redPackets"},
            {"qrPay", "10", "二维码付款", "qrPayments"}, {"qrPayReceived", "10", "二维码收款", "qrPayments"},
            {"recharge", "5", "充值", null}, {"explore", "3", "探索奖励", null},
    };

    /**
     * getFinanceDetial.do / getTodayFinanceDetial.do currentPage, pageSize [financeType 1: income only]: the user's bills,
     * newest first, as {state, resInfo: {financeDetailVoList: [NewBillEntity]}}: each record of his wallet (integralRecords,
     * worth points x integralYuanPerPoint: transfers, red packets, code payments, top-ups, points earned; financeType 0 paid,
     * 1 received; note the transfer's or packet's remark, or the other side of a code payment) and each cash-out he asked for
     * (PayRoutes' withdrawals, type 6); getTodayFinanceDetial.do only today's.
     */
    private Object bills(Http.Req r, boolean today) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String user = Store.str(u, "name");
        java.util.List<JsonObject> bills = new java.util.ArrayList<>();
        for (JsonObject o : store.where("integralRecords", o -> user.equals(Store.str(o, "user")))) {
            String[] source = String.valueOf(Store.str(o, "source")).split(":", 2);
            String kind = source[0], id = source.length > 1 ? source[1] : null;
            String[] k = {kind, "3", "积分", null};
            for (String[] b : BILL_KINDS) if (b[0].equals(kind)) k = b;
            JsonObject row = k[3] == null ? null : store.find(k[3], "id", id);
            long points = Store.num(o, "points", 0);
            String time = Store.str(o, "time"), note = Store.str(row, "remark");
            if (row != null) time = Store.str(row, kind.equals("transferReceived") ? "receiveTime" : kind.startsWith("transfer") ? "transferTime" : "time");
            if (kind.equals("redPacketReceived") && row != null) {
                for (com.google.gson.JsonElement e : row.getAsJsonArray("receivers")) {
                    if (user.equals(Store.str(e.getAsJsonObject(), "username"))) time = Store.str(e.getAsJsonObject(), "time");
                }
            }
            if (kind.startsWith("qrPay") && row != null) {
                note = Store.str(CoreRoutes.user(Store.str(row, points < 0 ? "payee" : "username")), "nickname");
            }
            bills.add(Http.obj("type", Integer.parseInt(k[1]), "typeName", k[2], "financeType", points < 0 ? 0 : 1,
                    "finance", Math.abs(points) * yuanPerPoint(), "note", note, "operateTime", millis(time, Store.str(o, "date")),
                    "paymentMethod", points < 0 ? "钱包余额" : null, "haveRefund", 0));
        }
        for (JsonObject w : store.where("withdrawals", o -> user.equals(Store.str(o, "user")))) {
            bills.add(Http.obj("type", 6, "typeName", "提现", "financeType", 0, "finance", w.get("fee").getAsDouble(),
                    "note", "到" + Store.str(w, "bankName") + "，处理中", "operateTime", millis(Store.str(w, "created"), null), "haveRefund", 0));
        }
        java.util.Collections.reverse(bills);
        bills.sort((a, b) -> Long.compare(Store.num(b, "operateTime", 0), Store.num(a, "operateTime", 0)));
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String type = r.p("financeType");
        bills.removeIf(b -> (type != null && !type.equals(Store.str(b, "financeType")))
                || (today && !day.equals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Store.num(b, "operateTime", 0))))));
        int page = (int) Math.max(1, CoreRoutes.parseLong(r.p("currentPage"), 1));
        int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 15));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(bills.size(), page * size); i++) list.add(bills.get(i));
        return Http.state(0, "", Http.obj("financeDetailVoList", list));
    }

    /** A "yyyy-MM-dd HH:mm:ss" time (else the day's start) in milliseconds; 0 for neither. */
    private static long millis(String time, String date) {
        try {
            if (time != null) return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            return date == null ? 0 : new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * transferAccountAction.sendNew(TransferAccount{money in cents, friendname, remark}, payPassword, uuid):
     * checks the pay password and the wallet, takes the money (points) from the sender, keeps the
     * transfer (table transfers, status 0 until the friend takes it) and its chat message, answers TransferAccountProcessor.sendSuccess(
     * TransferAccount, uuid, time, message id) or sendFailture(tips, uuid), and hands the message to the friend.
     */
    private void sendTransfer(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject u = CoreRoutes.user(c.user);
        if (p.size() < 3 || !p.get(0).isJsonObject() || u == null) return;
        JsonObject t = p.get(0).getAsJsonObject().deepCopy();
        String uuid = CoreRoutes.arg(p, 2);
        com.google.gson.JsonPrimitive juuid = new com.google.gson.JsonPrimitive(uuid == null ? "" : uuid);
        String to = Store.str(t, "friendname");
        long cents = Store.num(t, "money", 0);
        long cost = Math.round(cents / 100.0 / yuanPerPoint());
        String failure = null;
        if (!payPasswordOk(u, CoreRoutes.arg(p, 1))) failure = "支付密码错误";
        else if (to == null || CoreRoutes.user(to) == null || to.equals(c.user)) failure = "收款人不存在";
        else if (cents <= 0 || cost > points(c.user)) failure = "当前积分不足";
        if (failure != null) {
            c.send("TransferAccountProcessor", "sendFailture", new String[]{"java.lang.String", "java.lang.String"},
                    new com.google.gson.JsonPrimitive(failure), juuid);
            return;
        }
        JsonObject mrow = keepTransfer(u, t, uuid);
        addPoints(c.user, -cost, "transfer:" + Store.str(t, "id"));
        c.send("TransferAccountProcessor", "sendSuccess",
                new String[]{"com.belviro.hmt.domain.TransferAccount", "java.lang.String", "java.lang.String", "java.lang.Integer"},
                t, juuid, mrow.get("time"), mrow.get("id"));
    }

    /**
     * Completes a transfer the sender has paid for (id, username, transferTime, status 0), keeps it (table transfers) and its
     * SEND_TRANSFER_ACCOUNT chat message (table messages), handed to the friend if online; returns the message row.
     */
    private JsonObject keepTransfer(JsonObject u, JsonObject t, String uuid) {
        long id = store.nextId(), cents = Store.num(t, "money", 0);
        String time = Server.dateTime(new java.util.Date()), from = Store.str(u, "name"), to = Store.str(t, "friendname");
        t.addProperty("id", id);
        t.addProperty("username", from);
        t.addProperty("transferTime", time);
        t.addProperty("status", 0);
        store.insert("transfers", t.deepCopy());
        long mid = store.nextId();
        JsonObject msg = Http.obj("type", "SEND_TRANSFER_ACCOUNT", "id", mid, "uuid", uuid, "username", from, "friendname", to,
                "time", time, "transferStatus", 0, "remark", Store.str(t, "remark"), "finance", cents / 100.0, "transferId", id);
        JsonObject mrow = Http.obj("id", mid, "action", "transferAccountAction", "processor", "TransferAccountMessageProcessor",
                "messageClass", "com.belviro.hmt.domain.TransferAccountMessage", "uuid", uuid, "from", from, "to", to,
                "time", time, "sent", false, "delivered", false);
        mrow.add("message", msg);
        store.insert("messages", mrow);
        Chat.Conn target = chat.connOf(to);
        if (target != null) {
            target.send("TransferAccountMessageProcessor", "inMessage", new String[]{"com.belviro.hmt.domain.TransferAccountMessage"}, seenBy(msg, to, from));
            mrow.addProperty("sent", true);
        }
        return mrow;
    }

    /** transferAccountAction.get(Integer id): the transfer, to its sender or friend only: TransferAccountProcessor.getSuccess / getFailture(tips). */
    private void getTransfer(Chat.Conn c, JsonArray p) {
        JsonObject t = store.find("transfers", "id", CoreRoutes.arg(p, 0));
        if (t == null || !(c.user.equals(Store.str(t, "username")) || c.user.equals(Store.str(t, "friendname")))) {
            c.send("TransferAccountProcessor", "getFailture", new String[]{"java.lang.String"}, new com.google.gson.JsonPrimitive("转账不存在"));
            return;
        }
        c.send("TransferAccountProcessor", "getSuccess", new String[]{"com.belviro.hmt.domain.TransferAccount"}, t);
    }

    /**
     * transferAccountAction.receiveNew(Integer id, String uuid): the friend takes a transfer still waiting (status 0): the
     * points go to him, the status becomes 1 with its receiveTime, and his RECEIVE_TRANSFER_ACCOUNT message (table messages)
     * is answered TransferAccountProcessor.receiveSuccess(transfer, uuid, time, message id) and handed to the sender
     * (TransferAccountMessageProcessor.inMessage); anyone else, or a second take, gets receiveFailture(tips, uuid).
     */
    private void receiveTransfer(Chat.Conn c, JsonArray p) {
        JsonObject t = store.find("transfers", "id", CoreRoutes.arg(p, 0));
        com.google.gson.JsonPrimitive uuid = new com.google.gson.JsonPrimitive(String.valueOf(CoreRoutes.arg(p, 1)));
        String failure = null;
        synchronized (store) {
            if (t == null || !c.user.equals(Store.str(t, "friendname"))) failure = "该转账不是转给你的";
            else if (Store.num(t, "status", 0) != 0) failure = "该转账已收取";
            else t.addProperty("status", 1);
        }
        if (failure != null) {
            c.send("TransferAccountProcessor", "receiveFailture", new String[]{"java.lang.String", "java.lang.String"},
                    new com.google.gson.JsonPrimitive(failure), uuid);
            return;
        }
        long id = Store.num(t, "id", 0), cents = Store.num(t, "money", 0), mid = store.nextId();
        String time = Server.dateTime(new java.util.Date()), from = Store.str(t, "username");
        t.addProperty("receiveTime", time);
        addPoints(c.user, Math.round(cents / 100.0 / yuanPerPoint()), "transferReceived:" + id);
        for (JsonObject m : store.where("messages", o -> String.valueOf(id).equals(Store.str(o.getAsJsonObject("message"), "transferId")))) {
            m.getAsJsonObject("message").addProperty("transferStatus", 1);
        }
        JsonObject msg = Http.obj("type", "RECEIVE_TRANSFER_ACCOUNT", "id", mid, "uuid", uuid.getAsString(), "username", c.user,
                "friendname", from, "time", time, "transferStatus", 1, "remark", Store.str(t, "remark"), "finance", cents / 100.0, "transferId", id);
        JsonObject mrow = Http.obj("id", mid, "action", "transferAccountAction", "processor", "TransferAccountMessageProcessor",
                "messageClass", "com.belviro.hmt.domain.TransferAccountMessage", "uuid", uuid.getAsString(), "from", c.user, "to", from,
                "time", time, "sent", false, "delivered", false);
        mrow.add("message", msg);
        store.insert("messages", mrow);
        c.send("TransferAccountProcessor", "receiveSuccess",
                new String[]{"com.belviro.hmt.domain.TransferAccount", "java.lang.String", "java.lang.String", "java.lang.Integer"},
                t, uuid, new com.google.gson.JsonPrimitive(time), new com.google.gson.JsonPrimitive(mid));
        Chat.Conn sender = chat.connOf(from);
        if (sender != null) {
            sender.send("TransferAccountMessageProcessor", "inMessage", new String[]{"com.belviro.hmt.domain.TransferAccountMessage"},
                    seenBy(msg, from, c.user));
            mrow.addProperty("sent", true);
        }
    }

    /**
     * POST /__test/hmt/systemNotice to, title, contend: the operator publishes a system notice to a
     * user (the stand-in's admin side); it is kept and pushed SystemNoticeProcessor.inNotice(SystemNotice) if online.
     */
    private Object publishSystemNotice(Http.Req r) {
        String to = r.p("to");
        if (to == null || CoreRoutes.user(to) == null) return Http.state(1, "no such user", null);
        long id = store.nextId();
        JsonObject notice = Http.obj("type", "MESSAGE_SYSTEM_NOTICE", "id", id, "uuid", java.util.UUID.randomUUID().toString(),
                "username", "system", "time", Server.dateTime(new java.util.Date()), "title", r.p("title"), "contend", r.p("contend"));
        JsonObject row = Http.obj("id", id, "to", to);
        row.add("notice", notice);
        store.insert("systemNotices", row);
        Chat.Conn c = chat.connOf(to);
        if (c != null) c.send("SystemNoticeProcessor", "inNotice", new String[]{"com.belviro.hmt.domain.SystemNotice"}, notice);
        return Http.obj("id", id, "sent", c != null);
    }

    /** system_notice/list.do currentPage, pageSize: the user's notices, newest first, as {state, resInfo: {systemNotices: [{normalSystemNotice}]}}. */
    private Object systemNotices(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        java.util.List<JsonObject> rows = store.where("systemNotices", o -> Store.str(u, "name").equals(Store.str(o, "to")));
        java.util.Collections.reverse(rows);
        int page = (int) Math.max(1, CoreRoutes.parseLong(r.p("currentPage"), 1));
        int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 15));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject one = new JsonObject();
            one.add(rows.get(i).has("kind") ? Store.str(rows.get(i), "kind") : "normalSystemNotice", rows.get(i).get("notice"));
            list.add(one);
        }
        return Http.state(0, "", Http.obj("systemNotices", list));
    }

    /** chat_bg/get_list.do: the system's chat backgrounds as {state, resInfo: {chatBgs: [{id, imgThumb, imgUrl}]}}. */
    private Object chatBgs(Http.Req r) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            String url = "http://" + HMT + "/chat_bg/img/bg" + i + ".png";
            list.add(Http.obj("id", i, "imgThumb", url, "imgUrl", url));
        }
        return Http.state(0, "", Http.obj("chatBgs", list));
    }

    /**
     * POST /__test/hmt/workNotice to, title, contend, workType (default 5, a log): the operator sends a work
     * notice to a user; it is kept and pushed WorkNoticeProcessor.inNotice(WorkNotice) if online.
     */
    private Object publishWorkNotice(Http.Req r) {
        String to = r.p("to");
        if (to == null || CoreRoutes.user(to) == null) return Http.state(1, "no such user", null);
        long id = store.nextId();
        JsonObject notice = Http.obj("type", "MESSAGE_WORK_NOTICE", "id", id, "uuid", java.util.UUID.randomUUID().toString(),
                "username", "system", "time", Server.dateTime(new java.util.Date()), "title", r.p("title"), "contend", r.p("contend"),
                "workId", id, "workType", CoreRoutes.parseLong(r.p("workType"), 5), "workStatus", 0, "readStatus", 0);
        store.insert("workNotices", Http.obj("id", id, "to", to, "notice", notice));
        Chat.Conn c = chat.connOf(to);
        if (c != null) c.send("WorkNoticeProcessor", "inNotice", new String[]{"com.belviro.hmt.domain.WorkNotice"}, notice);
        return Http.obj("id", id, "sent", c != null);
    }

    /** work_notice/list.do currentPage, pageSize: the user's work notices, newest first, as {state, resInfo: {workNotices: [..]}}. */
    private Object workNotices(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        java.util.List<JsonObject> rows = store.where("workNotices", o -> Store.str(u, "name").equals(Store.str(o, "to")));
        java.util.Collections.reverse(rows);
        int page = (int) Math.max(1, CoreRoutes.parseLong(r.p("currentPage"), 1));
        int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 15));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i).get("notice"));
        return Http.state(0, "", Http.obj("workNotices", list));
    }

    static final String LOGIN = "sso.hubmedia.example";

    static String hash(String pwd) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(("paypwd:" + pwd).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean payPasswordOk(JsonObject u, String pwd) {
        String stored = Store.str(u, "paypassword");
        return stored != null && pwd != null && stored.equals(hash(pwd));
    }

    /** paypassword/add|retrieve|update.do: sets payPassword (update: oldPayPassword must match); answers {state, resInfo: {correct, encryptPayPassword}}. */
    private Object setPayPassword(Http.Req r, boolean update) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String pwd = r.p("payPassword");
        if (pwd == null || !pwd.matches("\\d{6}")) return Http.state(1, "支付密码须为6位数字", null);
        if (update && !payPasswordOk(u, r.p("oldPayPassword"))) return Http.state(1, "原支付密码错误", null);
        u.addProperty("paypassword", hash(pwd));
        return Http.state(0, "设置成功", Http.obj("correct", true, "encryptPayPassword", hash(pwd)));
    }

    /** paypassword/validate.do oldPayPassword: {state 0, resInfo: {correct}}. */
    private Object validatePayPassword(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        return Http.state(0, "", Http.obj("correct", payPasswordOk(u, r.p("oldPayPassword"))));
    }

    /** The user's wallet in points (integralRecords, the table CoreRoutes keeps). */
    private long points(String user) {
        return points(store, user);
    }

    static long points(Store store, String user) {
        long sum = 0;
        for (JsonObject o : store.where("integralRecords", o -> user.equals(Store.str(o, "user")))) sum += Store.num(o, "points", 0);
        return sum;
    }

    private double yuanPerPoint() {
        return yuanPerPoint(store);
    }

    static double yuanPerPoint(Store store) {
        com.google.gson.JsonElement rate = store.setting("integralYuanPerPoint");
        return rate == null ? 0.01 : rate.getAsDouble();
    }

    /**
     * The user's one balance in yuan: his wallet's points at integralYuanPerPoint, as the wallet shows it (integral/get.do's
     * totalMoney); the chat wallet's getPayInfo.do and the pay library's pay screen and cash-out (PayRoutes) answer it too.
     */
    static double balance(Store store, String user) {
        return points(store, user) * yuanPerPoint(store);
    }

    private void addPoints(String user, long points, String source) {
        store.insert("integralRecords", Http.obj("user", user, "points", points, "source", source,
                "date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), "time", Server.dateTime(new java.util.Date())));
    }

    /**
     * sendPackets(RedPackets, String payPassword): a wrong pay password is answered
     * RedPacketsProcessor.validatePasswordFailture(); more money than the wallet holds
     * sendPacektsFailture(NOT_ENOUGH_MONEY); else the packet is kept (table redPackets), the money
     * taken from the sender's points, the chat message stored and answered
     * sendPacektsSucess(RedPackets, message id, uuid, group head) and handed to the receiver.
     */
    private void sendPackets(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject u = CoreRoutes.user(c.user);
        if (p.size() < 2 || !p.get(0).isJsonObject() || u == null) return;
        JsonObject packet = p.get(0).getAsJsonObject().deepCopy();
        if (!payPasswordOk(u, CoreRoutes.arg(p, 1))) {
            c.send("RedPacketsProcessor", "validatePasswordFailture", new String[0]);
            return;
        }
        double money = packet.has("money") ? packet.get("money").getAsDouble() : 0;
        long count = Math.max(1, Store.num(packet, "num", 1));
        long cost = Math.round((packet.has("totalmoney") ? money : money * count) / yuanPerPoint());   // a lucky packet's money is its total
        if (money <= 0 || cost > points(c.user)) {
            c.send("RedPacketsProcessor", "sendPacektsFailture", new String[]{"com.belviro.enums.EnumRedPacektsResult"},
                    new com.google.gson.JsonPrimitive("NOT_ENOUGH_MONEY"));
            return;
        }
        JsonObject mrow = keepPacket(store, u, packet, Store.str(packet, "uuid"));
        long id = Store.num(packet, "id", 0), mid = Store.num(mrow, "id", 0);
        String uuid = Store.str(mrow, "uuid");
        addPoints(c.user, -cost, "redPacket:" + id);
        c.send("RedPacketsProcessor", "sendPacektsSucess",
                new String[]{"com.belviro.hmt.domain.RedPackets", "java.lang.Integer", "java.lang.String", "java.lang.String"},
                packet, new com.google.gson.JsonPrimitive(mid), new com.google.gson.JsonPrimitive(uuid), null);
        handOver(u, mrow);
    }

    /** A kept packet's message (keepPacket) to its friend, if online: RedPacektsMessageProcessor.inMessage. */
    private void handOver(JsonObject sender, JsonObject mrow) {
        Chat.Conn target = chat.connOf(Store.str(mrow, "to"));
        if (target == null) return;
        JsonObject in = mrow.getAsJsonObject("message").deepCopy();
        in.addProperty("headPic", Store.str(sender, "headpic"));
        in.addProperty("markName", Store.str(sender, "nickname"));
        target.send("RedPacektsMessageProcessor", "inMessage", new String[]{"com.belviro.hmt.vo.SuperMessage"}, in);
        mrow.addProperty("sent", true);
    }

    /**
     * The one builder of a sent red packet (redPacketsAction.sendPackets, and the test routes /__test/hmt/redPacket in
     * HmtRoutes and /__test/hmt/passwordRedPacket): completes the packet the sender has paid for (id, username, time, num, packettype, packetsstatus, the
     * sender's name and head picture), keeps a copy with no receivers yet (table redPackets) and its chat message to the
     * friend, not yet sent (table messages; uuid as given, else "packet-" + message id). Returns the message row, whose
     * "message" is the RedPacketsMessage RedPacektsMessageProcessor.inMessage takes.
     */
    static JsonObject keepPacket(Store store, JsonObject sender, JsonObject packet, String uuid) {
        long id = store.nextId();
        String time = Server.dateTime(new java.util.Date()), from = Store.str(sender, "name");
        packet.addProperty("id", id);
        packet.addProperty("username", from);
        packet.addProperty("time", time);
        packet.addProperty("num", Math.max(1, Store.num(packet, "num", 1)));
        // the app names no type: a packet with a password (PasswordRedPackets, RedCommandFragment) is a password packet, one with a
        // total shared by luck (LuckyRedPackets, a group's 拼手气红包) a lucky packet
        if (!packet.has("packettype")) packet.addProperty("packettype", packet.has("password") ? "RED_PACKETS_PASSWORD"
                : packet.has("totalmoney") ? "RED_PACKETS_FOR_LUCKY" : "RED_PACKETS_NORMAL");
        packet.addProperty("packetsstatus", "NORMAL");
        packet.addProperty("userMarkName", Store.str(sender, "nickname"));
        packet.addProperty("userHeadPic", Store.str(sender, "headpic"));
        JsonObject row = packet.deepCopy();
        row.add("receivers", new JsonArray());
        store.insert("redPackets", row);

        long mid = store.nextId();
        if (uuid == null) uuid = "packet-" + mid;
        String to = Store.str(packet, "friendname");
        JsonObject msg = Http.obj("type", "RED_PACEKTS", "id", mid, "uuid", uuid, "username", from, "friendname", to,
                "time", time, "mark", Store.str(packet, "remark"), "pacektid", id, "packettype", Store.str(packet, "packettype"));
        JsonObject mrow = Http.obj("id", mid, "action", "redPacketsAction", "processor", "RedPacektsMessageProcessor",
                "messageClass", "com.belviro.hmt.vo.SuperMessage", "uuid", uuid, "from", from, "to", to,
                "time", time, "sent", false, "delivered", false);
        mrow.add("message", msg);
        store.insert("messages", mrow);
        return mrow;
    }

    private JsonObject packetOf(JsonArray p) {
        if (p.size() == 0 || !p.get(0).isJsonObject()) return null;
        String id = Store.str(p.get(0).getAsJsonObject(), "id");
        return id == null ? null : store.find("redPackets", "id", Long.parseLong(id));
    }

    /** The packet as the client sees it (without the receivers list). */
    private static JsonObject packetVo(JsonObject row) {
        JsonObject vo = row.deepCopy();
        vo.remove("receivers");
        return vo;
    }

    /**
     * getOpenPackets(RedPackets{id}): RedPacketsProcessor.openPackets(packet, result): SUCCESS for its
     * receiver while unopened, PACKETS_HAS_RECEIVED once taken, NOT_YOU_PACKETS for anyone else
     * (the sender too; the client then shows the packet's own state).
     */
    private void openPackets(Chat.Conn c, JsonArray p) {
        JsonObject row = packetOf(p);
        if (row == null) return;
        String result;
        boolean taken = row.getAsJsonArray("receivers").toString().contains("\"" + c.user + "\"");
        if (taken) result = "PACKETS_HAS_RECEIVED";
        else if (c.user.equals(Store.str(row, "friendname"))) result = "SUCCESS";
        else result = "NOT_YOU_PACKETS";
        c.send("RedPacketsProcessor", "openPackets", new String[]{"com.belviro.hmt.domain.RedPackets", "com.belviro.enums.EnumRedPacektsResult"},
                packetVo(row), new com.google.gson.JsonPrimitive(result));
    }

    /** receiveNormalPackets / receiveLuckyPackets(RedPackets{id}): the receiver takes the money (into points). */
    private void receivePackets(Chat.Conn c, JsonArray p) {
        JsonObject row = packetOf(p);
        if (row == null) return;
        JsonArray receivers = row.getAsJsonArray("receivers");
        if (!c.user.equals(Store.str(row, "friendname"))) {
            refuse(c, row, "NOT_YOU_PACKETS");
            return;
        }
        if (receivers.toString().contains("\"" + c.user + "\"")) {
            refuse(c, row, "PACKETS_HAS_RECEIVED");
            return;
        }
        double money = row.get("money").getAsDouble();
        receivers.add(Http.obj("username", c.user, "money", money, "time", Server.dateTime(new java.util.Date())));
        row.addProperty("packetsstatus", "HAS_RECEIVING");
        addPoints(c.user, Math.round(money / yuanPerPoint()), "redPacketReceived:" + Store.str(row, "id"));
        c.send("RedPacketsProcessor", "receivePacektsSucess", new String[]{"com.belviro.hmt.domain.RedPackets", "java.lang.Double"},
                packetVo(row), new com.google.gson.JsonPrimitive(money));
    }

    /** RedPacketsProcessor.receivePacektsFailture(packet, result). */
    private static void refuse(Chat.Conn c, JsonObject row, String result) {
        c.send("RedPacketsProcessor", "receivePacektsFailture", new String[]{"com.belviro.hmt.domain.RedPackets", "com.belviro.enums.EnumRedPacektsResult"},
                packetVo(row), new com.google.gson.JsonPrimitive(result));
    }

    /**
     * receivePasswordPackets(RedPackets{id}, String password), from the command screen (RedPacketCommandReceiveActivity):
     * the packet's own password takes it as receiveNormalPackets does; another is refused NOT_YOU_PACKETS, which that
     * screen shows as a wrong password (口令不正确).
     */
    private void receivePasswordPackets(Chat.Conn c, JsonArray p) {
        JsonObject row = packetOf(p);
        if (row == null) return;
        if (!java.util.Objects.equals(Store.str(row, "password"), CoreRoutes.arg(p, 1))) refuse(c, row, "NOT_YOU_PACKETS");
        else receivePackets(c, p);
    }

    /**
     * redPacketsRecordeAction.getReceiveRecoder(RedPackets{id}, Page): who took the packet, to
     * RedPacketsRecordeProcessor.receiveRecoder(records, page, packet, sender's UserInfo, money taken, packet sum).
     */
    private void receiveRecords(Chat.Conn c, JsonArray p) {
        JsonObject row = packetOf(p);
        if (row == null) return;
        JsonArray records = new JsonArray();
        double taken = 0;
        for (com.google.gson.JsonElement e : row.getAsJsonArray("receivers")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject ru = CoreRoutes.user(Store.str(r, "username"));
            taken += r.get("money").getAsDouble();
            records.add(Http.obj("type", "RECEIVE", "money", r.get("money"), "username", Store.str(r, "username"),
                    "friendmarkname", Store.str(ru, "nickname"), "friendheadpic", Store.str(ru, "headpic"),
                    "time", Store.str(r, "time"), "pacekettype", Store.str(row, "packettype")));
        }
        JsonObject page = Http.obj("currentPage", 1, "pageSize", 20, "hasNext", false, "totalRowsAmout", records.size(), "nextPage", 1);
        JsonObject sender = CoreRoutes.user(Store.str(row, "username"));
        double sum = row.get("money").getAsDouble() * Store.num(row, "num", 1);
        c.send("RedPacketsRecordeProcessor", "receiveRecoder",
                new String[]{"java.util.List", "com.belviro.hmt.vo.Page", "com.belviro.hmt.domain.RedPackets",
                        "com.belviro.hmt.domain.UserInfo", "java.lang.Double", "java.lang.Double"},
                records, page, packetVo(row), sender == null ? new JsonObject() : CoreRoutes.userInfo(sender),
                new com.google.gson.JsonPrimitive(taken), new com.google.gson.JsonPrimitive(sum));
    }

    /**
     * The user's red packet records, newest first: each packet he sent (type SEND, all its money, to whom: the friend or the group)
     * and each he took (RECEVIE, his share, from whom), as RedPacketsRecorde.
     */
    private java.util.List<JsonObject> packetRecords(String user) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject row : store.table("redPackets")) {
            if (user.equals(Store.str(row, "username"))) {
                double sum = row.has("totalmoney") ? row.get("totalmoney").getAsDouble() : row.get("money").getAsDouble() * Store.num(row, "num", 1);
                list.add(0, Http.obj("type", "SEND", "money", sum, "username", user, "friendmarkname", row.has("groupmark") ? Store.str(row, "groupName")
                        : Store.str(CoreRoutes.user(Store.str(row, "friendname")), "nickname"), "time", Store.str(row, "time"), "pacekettype", Store.str(row, "packettype")));
            }
            for (com.google.gson.JsonElement e : row.getAsJsonArray("receivers")) {
                if (!user.equals(Store.str(e.getAsJsonObject(), "username"))) continue;
                list.add(0, Http.obj("type", "RECEVIE", "money", e.getAsJsonObject().get("money"), "username", Store.str(row, "username"),
                        "friendmarkname", Store.str(row, "userMarkName"), "friendheadpic", Store.str(row, "userHeadPic"),
                        "time", Store.str(e.getAsJsonObject(), "time"), "pacekettype", Store.str(row, "packettype")));
            }
        }
        return list;
    }

    /** getOnlineService.do: the customer-service accounts (table onlineServices) as {state, resInfo: {onlineServices: [{userName, nickName, headPic}]}}. */
    private Object onlineServices(Http.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : store.table("onlineServices")) {
            JsonObject u = CoreRoutes.user(Store.str(s, "userName"));
            if (u == null) continue;
            list.add(Http.obj("userName", Store.str(u, "name"), "nickName", Store.str(u, "nickname"), "headPic", Store.str(u, "headpic")));
        }
        return Http.state(0, "", Http.obj("onlineServices", list));
    }

    /**
     * self_card/getNewMy.do: the user's cards (table selfCards, kept by NewsRoutes) as {state, selfCards: [SelfCard]}
     * (ChatPresenter) and again as resInfo.selfCards (BusCardActivity).
     */
    private Object myCards(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        JsonArray cards = new JsonArray();
        for (JsonObject card : store.where("selfCards", o -> Store.str(u, "name").equals(Store.str(o, "userName")))) cards.add(card);
        JsonObject res = Http.state(0, "", null);
        res.add("selfCards", cards);
        res.add("resInfo", Http.obj("selfCards", cards));
        return res;
    }

    /**
     * A private message sent over the socket as ACTION.inMessage(message or list of messages): stored
     * in table messages with a server id and time, answered PROCESSOR.sendReceiptMessage(uuid, time, id)
     * (lists for a list) and handed to the receiver if online (PROCESSOR.inMessage(messageClass)).
     */
    private void socketPrivate(Chat.Conn c, JsonArray p, String action, String processor, String messageClass) {
        if (p.size() == 0) return;
        String time = Server.dateTime(new java.util.Date());
        JsonArray uuids = new JsonArray(), ids = new JsonArray();
        for (com.google.gson.JsonElement e : messagesOf(p)) {
            if (!e.isJsonObject()) continue;
            JsonObject m = e.getAsJsonObject().deepCopy();
            long id = store.nextId();
            m.addProperty("id", id);
            m.addProperty("time", time);
            m.addProperty("username", c.user);
            String to = Store.str(m, "friendname");
            JsonObject row = Http.obj("id", id, "action", action, "processor", processor, "messageClass", messageClass,
                    "uuid", Store.str(m, "uuid"), "from", c.user, "to", to, "time", time, "sent", false, "delivered", false);
            row.add("message", m);
            store.insert("messages", row);
            uuids.add(Store.str(m, "uuid"));
            ids.add(id);
            Chat.Conn target = chat.connOf(to);
            if (target != null) {
                JsonObject in = m.deepCopy();
                JsonObject sender = CoreRoutes.user(c.user);
                in.addProperty("headPic", Store.str(sender, "headpic"));
                in.addProperty("markName", Store.str(sender, "nickname"));
                target.send(processor, "inMessage", new String[]{messageClass}, in);
                row.addProperty("sent", true);
            }
        }
        acknowledge(c, processor, "sendReceiptMessage", p.get(0).isJsonArray(), uuids, time, ids);
    }

    static final String HMT = "im.msgcloud.example";
    static final String CLOUD = "m.admin.farmportal.example";

    /**
     * Private media uploads (multipart, SSOID in the query): path, file part, message type, the
     * message class, the field its url goes in, the receipt processor. A video comes with its picture (part videoImage,
     * url in videoPicUrl).
     */
    static final String[][] MEDIA = {
            {"sendPrivatePic.do", "picId", "SEND_PIC", "com.belviro.hmt.domain.PicUploadMessage", "url", "MessageProcessor"},
            {"sendPrivateAudio.do", "audioId", "SEND_VOICE_MESSAGE", "com.belviro.hmt.domain.RecoderVoiceMessage", "url", "VoiceMessageProcessor"},
            {"sendPrivateFile.do", "fileId", "SEND_PRIVATE_FILE", "com.belviro.hmt.domain.FilePrivateMessage", "url", "FilePrivateMessageProcessor"},
            {"sendPrivateVideo.do", "video", "SEND_PRIVATE_VIDEO", "com.belviro.hmt.domain.VideoPrivateMessage", "videoUrl", "VideoMessageProcessor"},
            {"sendPrivateMap.do", "picId", "SEND_PRIVATE_MAP", "com.belviro.hmt.domain.MapPrivateMessage", "mapPicUrl", "MapPrivateMessageProcessor"},
    };

    /**
     * The class a stored private message is handed to its receiver as: a picture, voice, file, video or map row keeps its
     * concrete class, but goes out as SuperMessage, as it is sent online (MessageProcessor has no inMessage for the others).
     */
    static String sentType(String messageClass) {
        for (String[] media : MEDIA) {
            if (media[3].equals(messageClass)) return "com.belviro.hmt.vo.SuperMessage";
        }
        return messageClass;
    }

    /** Uploaded chat files by stored name. */
    private final java.util.Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * sendPrivate*.do: keeps the uploaded file (served at /chat_files/NAME), stores the message in
     * table messages, answers the sender over the socket (PROCESSOR.sendReceiptMessage(uuid, time, id))
     * and hands the message to the receiver if online (inMessage(SuperMessage); the app picks the
     * message class by its type). The HTTP answer is {state: 0, resInfo: message}.
     */
    private Object privateMedia(Http.Req r, String[] m) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        Http.Part part = r.files.get(m[1]);
        String to = r.p("friendname");
        String uuid = r.p("uuid");
        if (part == null || to == null || uuid == null) return Http.state(1, "参数错误", null);
        String user = Store.str(u, "name");
        long id = store.nextId();
        String time = Server.dateTime(new java.util.Date());
        String stored = id + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, part.data);
        JsonObject msg = Http.obj("type", m[2], "id", id, "uuid", uuid, "username", user, "friendname", to, "time", time);
        msg.addProperty(m[4], "/chat_files/" + stored);
        if (r.files.get("videoImage") != null) msg.addProperty("videoPicUrl", keep(r.files.get("videoImage")));
        if (m[2].equals("SEND_PRIVATE_FILE")) {
            msg.addProperty("originalname", part.fileName);
            msg.addProperty("filesize", (long) part.data.length);
        }
        if (r.p("seconds") != null) msg.addProperty("seconds", CoreRoutes.parseLong(r.p("seconds"), 0));
        if (r.p("videoSeconds") != null) msg.addProperty("videoSeconds", CoreRoutes.parseLong(r.p("videoSeconds"), 0));
        for (String f : new String[]{"longitude", "latitude", "detailAddr"}) {
            if (r.p(f) != null) msg.addProperty(f, r.p(f));
        }
        JsonObject row = Http.obj("id", id, "action", m[0], "processor", m[5], "messageClass", m[3], "uuid", uuid,
                "from", user, "to", to, "time", time, "fileName", part.fileName, "fileSize", part.data.length,
                "sent", false, "delivered", false);
        row.add("message", msg);
        store.insert("messages", row);
        Chat.Conn sender = chat.connOf(user);
        if (sender != null) {
            sender.send(m[5], "sendReceiptMessage", new String[]{"java.lang.String", "java.lang.String", "java.lang.Integer"},
                    new com.google.gson.JsonPrimitive(uuid), new com.google.gson.JsonPrimitive(time), new com.google.gson.JsonPrimitive(id));
        }
        Chat.Conn target = chat.connOf(to);
        if (target != null) {
            JsonObject in = msg.deepCopy();
            in.addProperty("headPic", Store.str(u, "headpic"));
            in.addProperty("markName", Store.str(u, "nickname"));
            target.send(m[5], "inMessage", new String[]{"com.belviro.hmt.vo.SuperMessage"}, in);
            row.addProperty("sent", true);
        }
        return Http.state(0, "", msg);
    }

    /**
     * Group media uploads (multipart groupid, uuid, type and the file; SSOID in the query): path, file part, the field its
     * url goes in. A video comes with its picture (part videoImage, url in videoPicUrl).
     */
    static final String[][] GROUP_MEDIA = {
            {"sendGroupPic.do", "picId", "url"},
            {"sendGroupAudio.do", "audioId", "url"},
            {"sendGroupVideo.do", "video", "videoUrl"},
            {"sendGroupMap.do", "picId", "mapPicUrl"},
            {"sendGroupFile.do", "fileId", "url"},
    };

    /** Keeps an uploaded chat file under a new name and returns its path (served at /chat_files/NAME). */
    private String keep(Http.Part part) {
        String stored = store.nextId() + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, part.data);
        return "/chat_files/" + stored;
    }

    /**
     * sendGroup{Pic|Audio|Video|Map|File}.do: a member's picture, voice (senconds), video (videoSeconds), place (longitude,
     * latitude, detailAddr) or file in a group chat. Keeps the file, stores the message in table groupMessages (as
     * groupMessageAction.inMessage does in HmtRoutes), acknowledges the sender (GroupMessageProcessor.sendGroupMessageSucess(uuid,
     * time, id)) and hands the message to the group's other online members (MapGroupMessageProcessor.inMessage(SuperMessage),
     * groupSent; the app picks the message class by its type). Answer {state: 0, resInfo: message}.
     */
    private Object groupMedia(Http.Req r, String[] kind) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        Http.Part part = r.files.get(kind[1]);
        String groupId = r.p("groupid"), uuid = r.p("uuid"), user = Store.str(u, "name");
        JsonObject group = memberGroup(groupId, user);
        if (part == null || uuid == null || group == null) return Http.state(1, "参数错误", null);
        long id = store.nextId();
        String time = Server.dateTime(new java.util.Date());
        JsonObject msg = Http.obj("type", r.p("type"), "id", id, "uuid", uuid, "username", user, "groupid", groupId,
                "groupName", Store.str(group, "name"), "time", time, kind[2], keep(part));
        if (r.files.get("videoImage") != null) msg.addProperty("videoPicUrl", keep(r.files.get("videoImage")));
        if (kind[1].equals("fileId")) {
            msg.addProperty("originalname", part.fileName);
            msg.addProperty("filesize", (long) part.data.length);
        }
        for (String f : new String[]{"senconds", "videoSeconds"}) {
            if (r.p(f) != null) msg.addProperty(f, CoreRoutes.parseLong(r.p(f), 0));
        }
        for (String f : new String[]{"longitude", "latitude", "detailAddr"}) {
            if (r.p(f) != null) msg.addProperty(f, r.p(f));
        }
        String[] sent = groupSent(r.p("type"));
        JsonObject row = Http.obj("id", id, "action", kind[0], "processor", sent[0], "messageClass", sent[1], "uuid", uuid,
                "from", user, "groupid", groupId, "time", time, "fileName", part.fileName, "fileSize", part.data.length);
        row.add("message", msg);
        store.insert("groupMessages", row);
        Chat.Conn sender = chat.connOf(user);
        if (sender != null) {
            sender.send("GroupMessageProcessor", "sendGroupMessageSucess", new String[]{"java.lang.String", "java.lang.String", "java.lang.Integer"},
                    new com.google.gson.JsonPrimitive(uuid), new com.google.gson.JsonPrimitive(time), new com.google.gson.JsonPrimitive(id));
        }
        toGroupMembers(group, user, msg, sent[0], sent[1]);
        return Http.state(0, "", msg);
    }

    /**
     * send{Private|Group}CustomExpression.do and dynamic_expression/send{Private|Group}.do exId, friendName | groupId: one of
     * the user's own expressions (exId = its id in customExpressions) or a picture of an emoji set (exId = "SET_NAME", as its
     * zip names it, served at /dynamic_expression/pic/) goes to the friend or group as a picture message (stored in messages
     * or groupMessages, delivered to the friend or the group's online members); {state, resInfo: {message}}, the message
     * the app then shows as sent (PicUploadMessage, PicGroupMessage).
     */
    private Object sendExpression(Http.Req r, boolean toGroup, boolean fromSet) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String user = Store.str(u, "name"), exId = String.valueOf(r.p("exId")), to = r.p(toGroup ? "groupId" : "friendName");
        JsonObject own = fromSet ? null : store.find("customExpressions", "id", exId);
        String url = fromSet ? (exId.matches("\\d+_[A-Za-z0-9]+") && store.find("dynamicExpressions", "id", exId.split("_")[0]) != null
                ? "/dynamic_expression/pic/" + exId + ".png" : null)
                : own != null && user.equals(Store.str(own, "user")) ? Store.str(own, "url") : null;
        JsonObject group = toGroup ? memberGroup(to, user) : null;
        if (url == null) return Http.state(1, "表情不存在", null);
        if (toGroup ? group == null : to == null || CoreRoutes.user(to) == null) return Http.state(1, "参数错误", null);
        long id = store.nextId();
        String time = Server.dateTime(new java.util.Date()), uuid = java.util.UUID.randomUUID().toString();
        String action = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonObject msg = Http.obj("id", id, "uuid", uuid, "username", user, "time", time, "url", url);
        if (toGroup) {
            msg.addProperty("type", "AREA".equals(Store.str(group, "grouptype")) ? "SEND_AREA_GROUP_PIC" : "SEND_CUSTOM_GROUP_PIC");
            msg.addProperty("groupid", to);
            msg.addProperty("groupName", Store.str(group, "name"));
            String[] sent = groupSent(Store.str(msg, "type"));
            JsonObject row = Http.obj("id", id, "action", action, "processor", sent[0], "messageClass", sent[1], "uuid", uuid,
                    "from", user, "groupid", to, "time", time);
            row.add("message", msg);
            store.insert("groupMessages", row);
            toGroupMembers(group, user, msg, sent[0], sent[1]);
            return Http.state(0, "", Http.obj("message", msg));
        }
        msg.addProperty("type", "SEND_PIC");
        msg.addProperty("friendname", to);
        JsonObject row = Http.obj("id", id, "action", action, "processor", "MessageProcessor", "messageClass",
                "com.belviro.hmt.domain.PicUploadMessage", "uuid", uuid, "from", user, "to", to, "time", time, "sent", false, "delivered", false);
        row.add("message", msg);
        store.insert("messages", row);
        Chat.Conn target = chat.connOf(to);
        if (target != null) {
            target.send("MessageProcessor", "inMessage", new String[]{"com.belviro.hmt.vo.SuperMessage"}, seenBy(msg, to, user));
            row.addProperty("sent", true);
        }
        return Http.state(0, "", Http.obj("message", msg));
    }

    /**
     * addCustomExpressionByMessage.do msgId, type (SEND_PIC for a private picture, else a group's): the picture of a message
     * the user sent or got (table messages; groupMessages, of a group he is in) becomes one of his own expressions (table
     * customExpressions, its url the picture's); {state, resInfo: {ex: {id, url}}}.
     */
    private Object expressionFromMessage(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String user = Store.str(u, "name");
        boolean group = !"SEND_PIC".equals(r.p("type"));
        JsonObject m = store.find(group ? "groupMessages" : "messages", "id", r.p("msgId"));
        boolean mine = m != null && (group ? memberGroup(Store.str(m, "groupid"), user) != null
                : user.equals(Store.str(m, "from")) || user.equals(Store.str(m, "to")));
        String url = mine ? Store.str(m.getAsJsonObject("message"), "url") : null;
        if (url == null) return Http.state(1, "图片不存在", null);
        long id = store.nextId();
        store.insert("customExpressions", Http.obj("id", id, "user", user, "url", url, "time", Server.dateTime(new java.util.Date())));
        return Http.state(0, "添加成功", Http.obj("ex", Http.obj("id", String.valueOf(id), "url", url)));
    }

    /**
     * modifyPhoneNumber.do (phoneNumber, identifyCode, username; SSOID): binds the logged-in user to a phone that no other
     * user has, once the code sent to it is right; answer {result, validResult}.
     */
    private Object modifyPhone(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        String phone = r.p("phoneNumber");
        String error = u == null || !Store.str(u, "name").equals(r.p("username")) ? "请先登录"
                : !CoreRoutes.isPhone(phone) ? "手机号码格式不正确"
                : CoreRoutes.userByPhone(phone) != null ? "该手机号已注册"
                : !CoreRoutes.useSmsCode(phone, r.p("identifyCode")) ? "验证码错误或已失效" : null;
        if (error != null) return Http.obj("result", false, "validResult", error);
        synchronized (store) {
            u.addProperty("mobilephone", phone);
            if ("ONLY_VALIDATE_EMAIL".equals(Store.str(u, "validatestatus"))) u.addProperty("validatestatus", "ONLY_VALIDATE_EMAIL_MOBLIEPHONE");
            else u.addProperty("validatestatus", "ONLY_VALIDATE_MOBLIEPHONE");
        }
        return Http.obj("result", true, "validResult", "绑定成功");
    }

    /**
     * customHeadPic.do (multipart file; SSOID): the logged-in user's own head picture. Keeps the file, served at
     * /custom_head_pic/NAME; answer {success, imageUrl, resultInfo}. The app then saves imageUrl as the user's headpic
     * with userAction.update.
     */
    private Object customHeadPic(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        Http.Part part = r.files.get("file");
        if (u == null || part == null || part.data.length == 0) {
            return Http.obj("success", false, "resultInfo", u == null ? "请先登录" : "请选择图片");
        }
        String stored = Store.str(u, "name") + "_" + store.nextId() + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put("head_" + stored, part.data);
        return Http.obj("success", true, "imageUrl", "/custom_head_pic/" + stored, "resultInfo", "上传成功");
    }

    /** GET /chat_files/NAME: an uploaded chat file. */
    private Object chatFile(Http.Req r) {
        byte[] data = files.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        return data == null ? Http.Res.text(404, "text/plain", "no such file") : Http.Res.of(200, "application/octet-stream", data);
    }

    /**
     * userAction.update(UserInfo): saves the profile fields the user may edit (nickname, sex, e-mail,
     * birthday, signature, head picture; the area once: kqlayer, layermodify 1) on the socket's user and answers UserProcessor.updateSuccess().
     */
    private void updateUser(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject u = CoreRoutes.user(c.user);
        if (u == null || p.size() == 0 || !p.get(0).isJsonObject()) {
            c.send("UserProcessor", "updateFailture", new String[]{"java.lang.String"}, new com.google.gson.JsonPrimitive("用户不存在"));
            return;
        }
        JsonObject info = p.get(0).getAsJsonObject();
        synchronized (store) {
            String nick = Store.str(info, "nickname");
            if (nick != null && !nick.isEmpty()) u.addProperty("nickname", nick);
            String sex = Store.str(info, "sex");
            if ("男".equals(sex)) u.addProperty("sex", 0);
            else if ("女".equals(sex)) u.addProperty("sex", 1);
            if (Store.str(info, "email") != null) u.addProperty("email", Store.str(info, "email"));
            if (Store.str(info, "birthday") != null) u.addProperty("birthday", Store.str(info, "birthday"));
            if (Store.str(info, "remark") != null) u.addProperty("signature", Store.str(info, "remark"));
            String head = Store.str(info, "headpic");
            if (head != null && !head.isEmpty()) u.addProperty("headpic", head);
            // the own area (AccountManagement.submitAddress: areaLayer with layermodify 1) is set once, then locked
            String layer = Store.str(info, "areaLayer");
            if (Store.num(info, "layermodify", 0) == 1 && Store.num(u, "layermodify", 0) != 1 && layer != null
                    && store.find("areas", "layer", layer) != null) {
                u.addProperty("kqlayer", layer);
                u.addProperty("layermodify", 1);
            }
        }
        c.send("UserProcessor", "updateSuccess", new String[0]);
    }
}
