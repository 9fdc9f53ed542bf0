// Stand-in server for local runs and tests (stubs/server): chat routes of part "hmt". Private
// messages sent over the socket (messageAction.inMessage and the card/share/video variants) are
// stored with a server id and time, acknowledged to the sender (Processor.sendReceiptMessage) and
// delivered to the receiver (Processor.inMessage) now if online, else at the receiver's next login;
// the receiver's feedBackRecevierMessage marks them delivered. Also: the friend sync after the
// socket login (friendAction.getFriendsFromServerWithOnLine, tables friends / friendGroups) and the
// user's chat groups (HMT_HOST/getGroup.do, table customGroups). Groups: create, find, details, apply
// (table groupApplications) / agree, rename, exit, face-to-face (table faceToFace), group texts
// (table groupMessages). Friends: user search, requests (table friendRequests) / accept, remark,
// delete, profile. Phone contacts matched with users (matchingMailUser.do). Chat search (HMT_HOST/searchUG/*.do). Pay codes: decodeQRCode.do, qrCodePayment.do (from
// the wallet's points, table qrPayments) with their 首云支付 notices (table payNotices, pay_notice/get.do).
// Area groups: join / switch (table areaCrowds), details and members. Links shared to a group (shareGroupMessageAction, table
// groupMessages); the caller's groups by role over the socket (customGroupAction.getGroup); administrators, brief,
// history, head pictures (table groupHeads). Stored media go to an offline receiver as SuperMessage, as online; a member's
// group messages his app has not acknowledged (receivedBy) go to him at login, as online.
// The share search (userAction.searchFriendAndGroup); 与我相关 (DETAIL/phone/*Msg*.vhtm, table relatedMarks).
// Part hmt adds its other actions here.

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
        for (String action : new String[]{"otherMessageFeedBackAction", "redPacketsPrivateMessageAction", "mapPrivateMessageAction",
                "transferAccountMessageAction", "picMessageAction", "voiceMessageAction", "videoMessageAction", "filePrivateMessageAction",
                "selfCardPrivateMessageAction"}) {
            chat.on(action + ".feedBackRecevierMessage", (c, call, p) -> feedBack(c, p));
        }
        // a member got a group message (GroupTextMessageNotifyProcessor and its kin: uuid, whether its chat was open)
        for (String action : new String[]{"groupMessageAction", "shareGroupMessageAction", "mapGroupMessageAction",
                "voiceGroupMessageAction", "videoGroupMessageAction", "fileGroupMessageAction", "cardGroupMessageAction",
                "selfCardGroupMessageAction", "redPacketsGroupMessageAction"}) {
            chat.on(action + ".feedBackRecevierMessage", (c, call, p) -> groupFeedBack(c, p));
        }
        // asked at each socket login and as a chat opens, with no client processor to take an answer: the app keeps the time
        // of its own clock, its recent chats from the messages delivered to it, and its own expressions from getCustomExpression.do
        for (String asked : new String[]{"timeAction.getCurrentTime", "newestAction.getNewest", "customExpressionAction.get"}) {
            chat.on(asked, (c, call, p) -> { });
        }
        // the user leaves a chat of his recent chats (newestAction.remove(Newest)) or reads it (resetNewest.do type, friendname):
        // the friend's messages to him count as read
        chat.on("newestAction.remove", (c, call, p) -> readChat(c.user, p.size() > 0 && p.get(0).isJsonObject() ? Store.str(p.get(0).getAsJsonObject(), "friendname") : null));
        http.add("im.msgcloud.example/resetNewest.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            readChat(Store.str(u, "name"), "PRVIVATE".equals(r.p("type")) ? r.p("friendname") : null);
            return Http.state(0, "", null);
        });
        // friendAction.displayPersonalCenter(String name): whether the chat shows the person's details (a friend's), to
        // FriendProcessor.displayPersonalCenter(boolean, name)
        chat.on("friendAction.displayPersonalCenter", (c, call, p) -> c.send("FriendProcessor", "displayPersonalCenter",
                new String[]{"boolean", "java.lang.String"}, new JsonPrimitive(CoreRoutes.arg(p, 0) != null && friendRow(c.user, CoreRoutes.arg(p, 0)) != null),
                new JsonPrimitive(String.valueOf(CoreRoutes.arg(p, 0)))));
        // pictures the app and the stand-in's answers name on the chat host, drawn as placeholders: a group's head (grouphead
        // /group_head/ID.png), the area group's (/group_pic/area_group.png); and the invite's share picture on any host
        for (String prefix : new String[]{"/group_head/", "/group_pic/"}) {
            http.addPrefix(HmtMediaRoutes.HMT + prefix, r -> Http.Res.of(200, "image/png", Images.solid(r.path, 50)));
        }
        http.add("/app/yunshuo.png", r -> Http.Res.of(200, "image/png", Images.solid("yunshuo", 120)));
        chat.onLogin(this::deliverPending);
        chat.on("superPrivateMessageAction.getNoCheckMessage", this::privateHistory);
        chat.on("superGroupMessageAction.getNoCheckMessage", this::groupHistory);
        // POST /__test/hmt/redPacket from, to, money, remark: the sender's other phone sends the friend a normal red packet
        // (paid there); kept like redPacketsAction.sendPackets keeps one (tables redPackets, messages) and delivered
        http.add("/__test/hmt/redPacket", r -> {
            JsonObject from = CoreRoutes.user(r.p("from"));
            if (from == null || CoreRoutes.user(r.p("to")) == null) return Http.state(1, "no such user", null);
            String remark = r.p("remark") == null ? "恭喜发财，大吉大利" : r.p("remark");
            JsonObject packet = Http.obj("friendname", r.p("to"), "money", Double.parseDouble(String.valueOf(r.p("money"))),
                    "num", 1, "remark", remark, "sendtype", "SELF_SEND", "packettype", "RED_PACKETS_NORMAL");
            JsonObject row = HmtMediaRoutes.keepPacket(store, from, packet, null);
            long id = Store.num(packet, "id", 0);
            deliver(row);
            return Http.state(0, "", Http.obj("id", id));
        });
        // POST /__test/hmt/pastMessage from, to | groupid, text: a text the one sent the other (or his group) earlier (another
        // device), already delivered there, so it only comes back as history
        http.add("/__test/hmt/pastMessage", r -> {
            if (r.p("groupid") != null && CoreRoutes.user(r.p("from")) != null && group(r.p("groupid")) != null) {
                long id = store.nextId();
                String time = Server.dateTime(new Date(System.currentTimeMillis() - 86400000L));
                JsonObject row = Http.obj("id", id, "uuid", "past-" + id, "from", r.p("from"), "groupid", r.p("groupid"), "time", time);
                row.add("message", Http.obj("id", id, "type", "GROUP_CHAT", "uuid", "past-" + id, "username", r.p("from"),
                        "groupid", r.p("groupid"), "groupName", Store.str(group(r.p("groupid")), "name"), "contend", r.p("text"), "time", time));
                store.insert("groupMessages", row);
                return Http.state(0, "", Http.obj("id", id));
            }
            if (CoreRoutes.user(r.p("from")) == null || CoreRoutes.user(r.p("to")) == null) return Http.state(1, "no such user", null);
            long id = store.nextId();
            JsonObject m = Http.obj("id", id, "type", "PRIVATE_CHAT", "uuid", "past-" + id, "username", r.p("from"),
                    "friendname", r.p("to"), "contend", r.p("text"), "time", Server.dateTime(new Date(System.currentTimeMillis() - 86400000L)));
            JsonObject row = Http.obj("id", id, "action", "messageAction", "processor", "MessageProcessor",
                    "messageClass", "com.belviro.hmt.domain.ChatMessage", "uuid", "past-" + id, "from", r.p("from"), "to", r.p("to"),
                    "time", Store.str(m, "time"), "sent", true, "delivered", true);
            row.add("message", m);
            store.insert("messages", row);
            return Http.state(0, "", Http.obj("id", id));
        });
        chat.on("friendAction.getFriendsFromServerWithOnLine", this::friendsWithOnLine);
        // areaCrowAction.serverJoinAreaGroup / serverExChangeAreaGroup(String layer): the caller's area group chat becomes the
        // area's (table areaCrowds: user, arealayer); answered AreaCrowProcessor.joinAreaGroupSuccess /
        // exchangeAreaGroupSuccess(AreaGroupCrowd), or ...Failture(String) for an area the server does not know
        chat.on("areaCrowAction.serverJoinAreaGroup", (c, call, p) -> joinAreaGroup(c, p, "joinAreaGroup"));
        chat.on("areaCrowAction.serverExChangeAreaGroup", (c, call, p) -> joinAreaGroup(c, p, "exchangeAreaGroup"));
        chat.on("areaCrowAction.groupDetail", this::areaGroupDetail);
        // areaCrowAction.serverExitAreaGroup(): the caller leaves his area group chat (his areaCrowds row), AreaCrowProcessor.exitAreaGroupSuccess()
        // (exitAreaGroupFailture(String) when he is in none)
        chat.on("areaCrowAction.serverExitAreaGroup", (c, call, p) -> {
            if (store.remove("areaCrowds", o -> c.user.equals(Store.str(o, "user")))) c.send("AreaCrowProcessor", "exitAreaGroupSuccess", new String[0]);
            else c.send("AreaCrowProcessor", "exitAreaGroupFailture", new String[]{"java.lang.String"}, new JsonPrimitive("你不在区域群中"));
        });
        // areaCrowAction.shieldAreaGroupMessageRemind(String layer): the no-disturb switch of the area's group chat, turned over in the
        // user's shieldList as for a custom group; ShieldAreaGroupMessageProcessor.shieldAreaGroupMessageSuccess(1 on | 0 off, layer)
        chat.on("areaCrowAction.shieldAreaGroupMessageRemind", (c, call, p) -> {
            String layer = CoreRoutes.arg(p, 0);
            JsonObject u = CoreRoutes.user(c.user);
            boolean on;
            synchronized (store) {
                if (!u.has("shieldList")) u.add("shieldList", new JsonArray());
                on = !u.getAsJsonArray("shieldList").remove(new JsonPrimitive(layer));
                if (on) u.getAsJsonArray("shieldList").add(layer);
            }
            c.send("ShieldAreaGroupMessageProcessor", "shieldAreaGroupMessageSuccess", new String[]{"java.lang.Integer", "java.lang.String"},
                    new JsonPrimitive(on ? 1 : 0), new JsonPrimitive(layer));
        });
        chat.on("agentAction.searchAgent", this::searchAreaMembers);
        http.add("im.msgcloud.example/getGroup.do", this::groups);
        http.add("im.msgcloud.example/searchUG/index.do", r -> search(r, true, true));
        http.add("im.msgcloud.example/searchUG/user.do", r -> search(r, true, false));
        http.add("im.msgcloud.example/searchUG/group.do", r -> search(r, false, true));
        http.add("im.msgcloud.example/matchingMailUser.do", this::matchContacts);
        chat.on("customGroupAction.creatGroup", this::createGroup);
        chat.on("groupMessageAction.inMessage", (c, call, p) -> inGroupMessages(c, p, "GroupMessageProcessor", "com.belviro.hmt.domain.GroupMessage"));
        chat.on("shareGroupMessageAction.inMessage", (c, call, p) -> inGroupMessages(c, p, "ShareGroupMessageProcessor", "com.belviro.hmt.domain.ShareGroupMessage"));
        // customGroupAction.getGroup(): the caller's groups by role, to CustomGroupProcessor.myGroup(created, managed, joined)
        chat.on("customGroupAction.getGroup", (c, call, p) -> {
            JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
            for (JsonObject g : store.where("customGroups", o -> o.has("members"))) {
                int at = java.util.Arrays.asList("GROUP_LEADE", "GROUP_ADMINISTRATOR", "GROUP_MEMBER").indexOf(role(g, c.user));
                if (at >= 0) lists[at].add(customGroup(g));
            }
            c.send("CustomGroupProcessor", "myGroup", new String[]{"java.util.List", "java.util.List", "java.util.List"}, lists);
        });
        chat.on("customGroupAction.findGroup", this::findGroups);
        chat.on("customGroupAction.newGroupDetail", this::groupDetail);
        chat.on("customGroupAction.applyGroup", this::applyGroup);
        chat.on("customGroupAction.agreeJoinGroup", this::agreeJoin);
        chat.on("customGroupAction.refuseJoinGroup", this::refuseJoin);
        chat.on("customGroupAction.applicantInformation", (c, call, p) -> {
            JsonObject u = CoreRoutes.user(CoreRoutes.arg(p, 0));
            c.send("CustomGroupProcessor", "applicant", new String[]{"com.belviro.hmt.domain.UserInfo"}, u == null ? null : CoreRoutes.userInfo(u));
        });
        chat.on("customGroupAction.modificationGroupName", this::renameGroup);
        // customGroupAction.modificationGroupBrief(String brief, Integer groupId): the leader or an administrator edits the group's
        // brief, read back by its details; CustomGroupProcessor.modificationGroupBriefSuccess(String), else ...Defeat(String)
        chat.on("customGroupAction.modificationGroupBrief", (c, call, p) -> {
            String brief = CoreRoutes.arg(p, 0);
            JsonObject g = group(CoreRoutes.arg(p, 1));
            String r = role(g, c.user);
            if (brief == null || brief.trim().isEmpty() || !("GROUP_LEADE".equals(r) || "GROUP_ADMINISTRATOR".equals(r))) {
                c.send("CustomGroupProcessor", "modificationGroupBriefDefeat", new String[]{"java.lang.String"}, new JsonPrimitive("修改失败"));
                return;
            }
            synchronized (store) {
                g.addProperty("brief", brief.trim());
                g.addProperty("version", store.nextId());
            }
            c.send("CustomGroupProcessor", "modificationGroupBriefSuccess", new String[]{"java.lang.String"}, new JsonPrimitive(brief.trim()));
        });
        // groupMemberAction.getMemberCount(String groupId): how many the group has (the group red packet's 本群共N人),
        // GroupMemberProcessor.getMemberCount(groupId, count)
        chat.on("groupMemberAction.getMemberCount", (c, call, p) -> {
            JsonObject g = group(CoreRoutes.arg(p, 0));
            c.send("GroupMemberProcessor", "getMemberCount", new String[]{"java.lang.String", "java.lang.Integer"},
                    new JsonPrimitive(String.valueOf(CoreRoutes.arg(p, 0))), new JsonPrimitive(g == null ? 0 : g.getAsJsonObject("members").size()));
        });
        // groupMemberAction.saveGroupNickname(Integer groupId, String nickname): a member's name in the group (row "nicknames".user),
        // read back by the group details and members; GroupMemberProcessor.saveSucess(groupId, nickname)
        chat.on("groupMemberAction.saveGroupNickname", (c, call, p) -> {
            JsonObject g = group(CoreRoutes.arg(p, 0));
            String nick = CoreRoutes.arg(p, 1);
            if ("NOT_MEMBER".equals(role(g, c.user)) || nick == null || nick.trim().isEmpty()) return;
            synchronized (store) {
                if (!g.has("nicknames")) g.add("nicknames", new JsonObject());
                g.getAsJsonObject("nicknames").addProperty(c.user, nick.trim());
                g.addProperty("version", store.nextId());
            }
            c.send("GroupMemberProcessor", "saveSucess", new String[]{"java.lang.Integer", "java.lang.String"}, g.get("id"), new JsonPrimitive(nick.trim()));
        });
        // customGroupAction.shieldCustomGroupMessageRemind(String groupId): a member's no-disturb switch of the group, turned over
        // (the user's shieldList, which the socket login hands back); ShieldCustomGroupMessageProcessor.shieldCustomGroupMessageSuccess(1 on | 0 off, groupId)
        chat.on("customGroupAction.shieldCustomGroupMessageRemind", (c, call, p) -> {
            String gid = CoreRoutes.arg(p, 0);
            JsonObject u = CoreRoutes.user(c.user);
            if ("NOT_MEMBER".equals(role(group(gid), c.user))) {
                c.send("ShieldCustomGroupMessageProcessor", "shieldCustomGroupMessageFailture", new String[]{"java.lang.Integer", "java.lang.String"},
                        new JsonPrimitive(0), new JsonPrimitive("你不是该群成员"));
                return;
            }
            boolean on;
            synchronized (store) {
                if (!u.has("shieldList")) u.add("shieldList", new JsonArray());
                JsonArray list = u.getAsJsonArray("shieldList");
                on = !list.remove(new JsonPrimitive(gid));
                if (on) list.add(gid);
            }
            c.send("ShieldCustomGroupMessageProcessor", "shieldCustomGroupMessageSuccess", new String[]{"java.lang.Integer", "java.lang.String"},
                    new JsonPrimitive(on ? 1 : 0), new JsonPrimitive(gid));
        });
        chat.on("customGroupAction.exitGroup", this::exitGroup);
        chat.on("customGroupAction.dissolutionGroup", this::dissolveGroup);
        chat.on("customGroupAction.inviteMember", this::inviteMembers);
        chat.on("customGroupAction.deleteGroupMember", this::deleteMember);
        chat.on("customGroupAction.addAdministrator", this::addAdministrators);
        chat.on("customGroupAction.deleteAdministrator", this::deleteAdministrator);
        // getGroupMember.do (groupId, version): a member's copy of the members, when the group changed since the version
        // (none for outsiders): {resInfo {groupMembers [{incrementUpdateTipsGroupmember {status 0, version}, groupMemberVo}]}}
        http.add("im.msgcloud.example/getGroupMember.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            JsonObject g = group(r.p("groupId"));
            JsonArray list = new JsonArray();
            if (u == null) return Http.state(1, "请先登录", Http.obj("groupMembers", list));
            long version = Store.num(g, "version", 1);
            if (!"NOT_MEMBER".equals(role(g, Store.str(u, "name"))) && version > CoreRoutes.parseLong(r.p("version"), 0)) {
                for (String m : g.getAsJsonObject("members").keySet()) {
                    list.add(Http.obj("incrementUpdateTipsGroupmember", Http.obj("userName", m, "status", 0, "version", version),
                            "groupMemberVo", memberVo(g, m)));
                }
            }
            return Http.state(0, "", Http.obj("groupMembers", list));
        });
        chat.on("customGroupAction.faceToFacePrepare", this::faceToFacePrepare);
        chat.on("customGroupAction.faceToFaceCreate", (c, call, p) -> faceToFaceGroup(c, CoreRoutes.arg(p, 0), true));
        chat.on("customGroupAction.faceToFaceJoin", (c, call, p) -> faceToFaceGroup(c, CoreRoutes.arg(p, 0), false));
        chat.on("customGroupAction.cancelFaceToFace", this::cancelFaceToFace);
        chat.onLogin(this::deliverGroupApplications);
        // the refused and removed members' notices kept while they were away (tellMember)
        chat.onLogin(c -> store.where("groupNotices", o -> c.user.equals(Store.str(o, "user")) && !Store.bool(o, "sent", true)).forEach(o -> deliverNotice(c, o)));
        // group_notice/remove.do id: the user deletes a notice of his 群通知: his kept notice (table groupNotices), or an application
        // to a group he runs (no longer handed to him: its removedBy); {state, resInfo {contend: the group of his latest notice left}}
        http.add("im.msgcloud.example/group_notice/remove.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            String user = Store.str(u, "name"), id = String.valueOf(r.p("id"));
            JsonObject a = store.find("groupApplications", "id", id);
            if (!store.remove("groupNotices", o -> user.equals(Store.str(o, "user")) && id.equals(Store.str(o, "id")))) {
                if (a == null || "NOT_MEMBER".equals(role(group(Store.str(a, "groupid")), user))) return Http.state(1, "通知不存在", null);
                removeFor(a, user);
            }
            String contend = "";
            for (JsonObject o : store.where("groupNotices", o -> user.equals(Store.str(o, "user")))) contend = Store.str(o.getAsJsonObject("notice"), "groupName");
            return Http.state(0, "", Http.obj("contend", contend));
        });
        chat.on("userAction.serverSearch", this::searchUsers);
        chat.on("friendAction.getAddFriendInfoDetail", (c, call, p) -> {
            JsonObject u = CoreRoutes.user(CoreRoutes.arg(p, 0));
            if (u != null) c.send("FriendProcessor", "addFriendInfoDetail", new String[]{"com.belviro.hmt.domain.UserInfo"}, CoreRoutes.userInfo(u));
        });
        chat.on("friendAction.serverAddPrepear", this::requestFriend);
        chat.on("friendAction.getValidateNewest", this::validateNewest);
        chat.on("friendAction.responseAddFriend", this::acceptFriend);
        chat.onLogin(this::deliverFriendRequests);
        // add_friend_message/remove.do id: the user deletes a request of his 新朋友 (no longer handed to him: its removedBy);
        // {state, resInfo {contend: the remark of his latest request left}}
        http.add("im.msgcloud.example/add_friend_message/remove.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            String user = Store.str(u, "name");
            JsonObject q = store.find("friendRequests", "id", String.valueOf(r.p("id")));
            if (q == null || !user.equals(Store.str(q, "username")) && !user.equals(Store.str(q, "friendname"))) return Http.state(1, "消息不存在", null);
            removeFor(q, user);
            String contend = "";
            for (JsonObject o : store.where("friendRequests", o -> (user.equals(Store.str(o, "username")) || user.equals(Store.str(o, "friendname")))
                    && !removedFor(o, user))) contend = Store.str(requestMessage(o, user), "remark");
            return Http.state(0, "", Http.obj("contend", contend));
        });
        chat.on("friendAction.checkIsFriend", (c, call, p) -> c.send("FriendProcessor", "isFriend", new String[]{"boolean"},
                new JsonPrimitive(CoreRoutes.arg(p, 0) != null && friendRow(c.user, CoreRoutes.arg(p, 0)) != null)));
        chat.on("agentAction.newServerGetInfoDetail", this::userDetail);
        chat.on("friendAction.serverUpdateFriend", this::updateFriend);
        chat.on("friendAction.serverDelete", this::deleteFriend);
        chat.on("friendAction.getFriendsFromServer", this::allFriends);
        chat.on("userAction.searchFriendAndGroup", this::searchFriendsAndGroups);
        // friend groups (table friendGroups): friendGroupAction.serverGet() -> FriendGroupProcessor.get(List<FriendGroup>);
        // serverAdd(String name) -> a new DELETEBLE group after the user's others, FriendGroupProcessor.createGroup(FriendGroup)
        chat.on("friendGroupAction.serverGet", (c, call, p) -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : store.where("friendGroups", o -> c.user.equals(Store.str(o, "username")))) list.add(friendGroup(g));
            c.send("FriendGroupProcessor", "get", new String[]{"java.util.List"}, list);
        });
        chat.on("friendGroupAction.serverAdd", (c, call, p) -> {
            String name = CoreRoutes.arg(p, 0);
            if (name == null || name.trim().isEmpty()) return;
            long sort = 1;
            for (JsonObject g : store.where("friendGroups", o -> c.user.equals(Store.str(o, "username")))) sort = Math.max(sort, Store.num(g, "sort", 1) + 1);
            JsonObject g = store.insert("friendGroups", Http.obj("username", c.user, "name", name.trim(), "sort", sort,
                    "status", "DELETEBLE", "version", store.nextId()));
            c.send("FriendGroupProcessor", "createGroup", new String[]{"com.belviro.hmt.domain.FriendGroup"}, friendGroup(g));
        });
        // serverUpdate(FriendGroup {id, name}) renames one of the user's DELETEBLE groups, FriendGroupProcessor.renameGroup(result, id);
        // serverDelete(Integer id) deletes one, its friends going to the user's 陌生人 (else first) group, deleteGroup(result, id);
        // serverSort(List<FriendGroup> {id, sort}) keeps each group's new place, sortGroup(result)
        chat.on("friendGroupAction.serverUpdate", (c, call, p) -> {
            JsonObject in = p.size() > 0 && p.get(0).isJsonObject() ? p.get(0).getAsJsonObject() : new JsonObject();
            JsonObject g = ownFriendGroup(c.user, Store.str(in, "id"));
            String name = Store.str(in, "name");
            boolean ok = g != null && name != null && !name.trim().isEmpty();
            if (ok) synchronized (store) {
                g.addProperty("name", name.trim());
                g.addProperty("version", store.nextId());
            }
            c.send("FriendGroupProcessor", "renameGroup", new String[]{"java.lang.String", "java.lang.Integer"},
                    new JsonPrimitive(ok ? "SUCCESS" : "系统分组不能重命名"), in.get("id"));
        });
        chat.on("friendGroupAction.serverDelete", (c, call, p) -> {
            JsonObject g = ownFriendGroup(c.user, CoreRoutes.arg(p, 0));
            if (g != null) synchronized (store) {
                JsonObject to = null;
                for (JsonObject o : store.where("friendGroups", o -> c.user.equals(Store.str(o, "username")) && o != g)) {
                    if (to == null || "陌生人".equals(Store.str(o, "name")) && "DISDELETEBLE".equals(Store.str(o, "status"))) to = o;
                }
                for (JsonObject f : store.where("friends", o -> c.user.equals(Store.str(o, "username")) && Store.str(g, "id").equals(Store.str(o, "groupid")))) {
                    f.add("groupid", to.get("id"));
                    f.addProperty("version", store.nextId());
                }
                store.remove("friendGroups", o -> o == g);
            }
            c.send("FriendGroupProcessor", "deleteGroup", new String[]{"java.lang.String", "java.lang.Integer"},
                    new JsonPrimitive(g != null ? "SUCCESS" : "系统分组不能删除"), p.size() > 0 ? p.get(0) : null);
        });
        chat.on("friendGroupAction.serverSort", (c, call, p) -> {
            boolean ok = p.size() > 0 && p.get(0).isJsonArray();
            if (ok) synchronized (store) {
                for (JsonElement e : p.get(0).getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    for (JsonObject g : store.where("friendGroups", o -> c.user.equals(Store.str(o, "username")) && Store.str(o, "id").equals(Store.str(in, "id")))) {
                        g.add("sort", in.get("sort"));
                        g.addProperty("version", store.nextId());
                    }
                }
            }
            c.send("FriendGroupProcessor", "sortGroup", new String[]{"java.lang.String"}, new JsonPrimitive(ok ? "SUCCESS" : "ERROR"));
        });
        http.add("im.msgcloud.example/decodeQRCode.do", this::decodePayCode);
        http.add("/__test/hmt/mallNotice", this::publishMallNotice);
        chat.on("radarAction.scan", (c, call, p) -> {
            JsonObject in = p.size() > 0 && p.get(0).isJsonObject() ? p.get(0).getAsJsonObject() : new JsonObject();
            radarScan(c.user, in.has("latitude") ? in.get("latitude").getAsDouble() : 0, in.has("longitude") ? in.get("longitude").getAsDouble() : 0);
        });
        chat.on("radarAction.cancelScan", (c, call, p) -> store.remove("radarScans", o -> String.valueOf(c.user).equals(Store.str(o, "user"))));
        // POST /__test/hmt/radarScan user, latitude, longitude: that user's phone scans the radar now (the second client)
        http.add("/__test/hmt/radarScan", r -> {
            if (CoreRoutes.user(r.p("user")) == null) return Http.state(1, "no such user", null);
            radarScan(r.p("user"), Double.parseDouble(String.valueOf(r.p("latitude"))), Double.parseDouble(String.valueOf(r.p("longitude"))));
            return Http.state(0, "", null);
        });
        http.add("api.tradehub.example/v3/messageNotice/getMessageListV2", this::mallNotices);
        http.add("im.msgcloud.example/addCustomExpression.do", this::addCustomExpression);
        http.add("im.msgcloud.example/deleteCustomExpression.do", this::deleteCustomExpressions);
        // setTop.do type (PRVIVATE | GROUP), friendname | groupid, ifTop: pins the caller's chat (friend row "top", group
        // row "tops".user, an area group's layer his areaCrowds row "top", read back by the friend / group / area group details); {resInfo {newest {type, friendname, groupid, ifTop}}}
        http.add("im.msgcloud.example/setTop.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            boolean top = "true".equals(r.p("ifTop"));
            String friend = r.p("friendname"), gid = r.p("groupid");
            JsonObject row = "GROUP".equals(r.p("type")) ? group(gid) : friendRow(Store.str(u, "name"), friend);
            if (row == null && "GROUP".equals(r.p("type"))) row = areaCrowd(Store.str(u, "name"), gid);   // an area group: the caller's areaCrowds row
            if (row == null) return Http.state(1, "会话不存在", null);
            synchronized (store) {
                if (row.has("members")) {
                    if (!row.has("tops")) row.add("tops", new JsonObject());
                    row.getAsJsonObject("tops").addProperty(Store.str(u, "name"), top);
                } else {
                    row.addProperty("top", top);
                }
            }
            return Http.state(0, "", Http.obj("newest", Http.obj("type", r.p("type"), "username", Store.str(u, "name"),
                    "friendname", friend, "groupid", gid, "ifTop", top)));
        });
        // the user's own emoji newer than the app's version (HomeActivity's sync, CustomNetDBUtils), as inserts:
        // resInfo.listCustomExpression [{incrementUpdate {type 2, status 0, relationId, version (= id)}, source {id, url}}]
        http.add("im.msgcloud.example/getCustomExpression.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            long since = CoreRoutes.parseLong(r.p("version"), 0);
            JsonArray list = new JsonArray();
            for (JsonObject o : store.table("customExpressions")) {
                long id = Store.num(o, "id", 0);
                if (!Store.str(u, "name").equals(Store.str(o, "user")) || id <= since) continue;
                list.add(Http.obj("incrementUpdate", Http.obj("userName", Store.str(u, "name"), "relationId", id, "type", 2, "status", 0, "version", id),
                        "source", Http.obj("id", String.valueOf(id), "url", Store.str(o, "url"))));
            }
            return Http.state(0, "", Http.obj("listCustomExpression", list));
        });
        // recommended emoji sets (CommendEmotionActivity): table dynamicExpressions (start rows, each with its picture names),
        // the set's zip built on request from its pictures, downloads kept in table myDynamicExpressions
        if (store.table("dynamicExpressions").isEmpty()) {
            JsonArray pics = new JsonArray();
            for (String n : new String[]{"xiao", "ku", "zan"}) pics.add(n);
            store.insert("dynamicExpressions", Http.obj("titile", "田园萌宠", "instruction", "农场小动物动态表情", "pictures", pics));
        }
        http.add("im.msgcloud.example/dynamic_expression/get.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            JsonArray list = new JsonArray();
            for (JsonObject d : store.table("dynamicExpressions")) {
                String id = Store.str(d, "id");
                list.add(Http.obj("id", Store.num(d, "id", 0), "titile", Store.str(d, "titile"), "instruction", Store.str(d, "instruction"),
                        "headPic", "/dynamic_expression/pic/" + id + ".png", "url", "/dynamic_expression/zip/" + id + "/set" + id + ".zip"));
            }
            return Http.state(0, "", Http.obj("dynamicList", list));
        });
        http.addPrefix("im.msgcloud.example/dynamic_expression/pic/", r -> Http.Res.of(200, "image/png", Images.solid(r.path, 50)));
        // the same picture of a set as the app reads it from the chat host (ChatUtils: a path against HMT_HOST), /pic/ID.png
        http.addPrefix("im.msgcloud.example/pic/", r -> store.find("dynamicExpressions", "id", r.path.replaceAll("\\D", "")) == null
                ? Http.Res.text(404, "text/plain", "no such set") : Http.Res.of(200, "image/png", Images.solid("/dynamic_expression" + r.path, 50)));
        http.addPrefix("im.msgcloud.example/dynamic_expression/zip/", r -> {
            String[] parts = r.path.split("/");
            JsonObject d = parts.length < 4 ? null : store.find("dynamicExpressions", "id", parts[3]);
            if (d == null) return Http.Res.of(404, "text/plain", "no such set".getBytes());
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                    for (JsonElement n : d.getAsJsonArray("pictures")) {
                        zip.putNextEntry(new java.util.zip.ZipEntry(Store.str(d, "id") + "_" + n.getAsString() + ".gif"));
                        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Images.solid(n.getAsString(), 48)));
                        javax.imageio.ImageIO.write(img, "gif", zip);
                        zip.closeEntry();
                    }
                }
                return Http.Res.of(200, "application/zip", bytes.toByteArray());
            } catch (java.io.IOException e) {
                return Http.Res.of(500, "text/plain", String.valueOf(e).getBytes());
            }
        });
        http.add("im.msgcloud.example/dynamic_expression/addMy.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            JsonObject d = store.find("dynamicExpressions", "id", r.p("dynamicExpressionId"));
            if (d == null) return Http.state(1, "表情不存在", null);
            store.remove("myDynamicExpressions", o -> Store.str(u, "name").equals(Store.str(o, "user")) && Store.str(d, "id").equals(Store.str(o, "dynamicId")));
            store.insert("myDynamicExpressions", Http.obj("user", Store.str(u, "name"), "dynamicId", Store.num(d, "id", 0), "version", store.nextId()));
            return Http.state(0, "", null);
        });
        // the user's own sets newer than the app's version (HomeActivity's sync), as inserts: resInfo.mydynamicList
        // [{incrementUpdate {type 3, status 0, version}, dynamicExpressionUser {dynamicExpressionId, userName, dynamicExpression}}]
        http.add("im.msgcloud.example/dynamic_expression/getMy.do", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            String name = Store.str(u, "name");
            long since = CoreRoutes.parseLong(r.p("version"), 0);
            JsonArray list = new JsonArray();
            for (JsonObject o : store.table("myDynamicExpressions")) {
                JsonObject d = store.find("dynamicExpressions", "id", Store.str(o, "dynamicId"));
                long version = Store.num(o, "version", 1);
                if (!name.equals(Store.str(o, "user")) || version <= since || d == null) continue;
                String id = Store.str(d, "id");
                list.add(Http.obj("incrementUpdate", Http.obj("userName", name, "relationId", Store.num(d, "id", 0), "type", 3, "status", 0, "version", version),
                        "dynamicExpressionUser", Http.obj("dynamicExpressionId", id, "userName", name, "dynamicExpression",
                                Http.obj("titile", Store.str(d, "titile"), "instruction", Store.str(d, "instruction"), "ifDownload", false,
                                        "headPic", "/dynamic_expression/pic/" + id + ".png", "url", "/dynamic_expression/zip/" + id + "/set" + id + ".zip"))));
            }
            return Http.state(0, "", Http.obj("mydynamicList", list));
        });
        // review results of an advert (AdsReviewResultActivity, from EditPromotionActivity's 审查结果), paged by
        // pageNum/pageSize: table adChecks, start rows for storeowner's website advert (matched by owner and title)
        if (store.table("adChecks").isEmpty()) {
            store.insert("adChecks", Http.obj("owner", "storeowner", "adTitle", "门店开业酬宾", "userName", "checker_dc",
                    "areaPath", "北京市东城区", "checkerPhone", "13800000071", "status", 1));
            store.insert("adChecks", Http.obj("owner", "storeowner", "adTitle", "门店开业酬宾", "userName", "checker_xc",
                    "areaPath", "北京市西城区", "checkerPhone", "13800000072", "status", 2, "reason", "图片与推广内容不符"));
        }
        http.add("www.adnet.example/adPublish/adCheckResult", r -> {
            JsonObject u = CoreRoutes.userOf(r);
            if (u == null) return Http.state(1, "请先登录", null);
            JsonObject ad = store.find("adverts", "id", r.p("adId"));
            if (ad == null || !Store.str(u, "name").equals(Store.str(ad, "userName"))) return Http.state(1, "广告不存在", null);
            java.util.List<JsonObject> rows = store.where("adChecks", o -> Store.str(ad, "id").equals(Store.str(o, "adId"))
                    || (Store.str(ad, "userName").equals(Store.str(o, "owner")) && Store.str(ad, "title") != null && Store.str(ad, "title").equals(Store.str(o, "adTitle"))));
            int page = Math.max(1, (int) Store.num(Http.obj("v", r.p("pageNum")), "v", 1));
            int size = Math.max(1, (int) Store.num(Http.obj("v", r.p("pageSize")), "v", 15));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                JsonObject o = rows.get(i);
                out.add(Http.obj("userName", Store.str(o, "userName"), "areaPath", Store.str(o, "areaPath"), "checkerPhone", Store.str(o, "checkerPhone"),
                        "reason", Store.str(o, "reason"), "status", Store.num(o, "status", 0)));
            }
            return Http.state(0, "", out);
        });
        http.addPrefix("im.msgcloud.example/custom_expression/", r -> {
            JsonObject row = store.find("customExpressions", "url", r.path);
            byte[] data = row == null ? null : expressionFiles.get(Store.str(row, "id"));
            return data == null ? Http.state(1, "表情不存在", null) : Http.Res.of(200, "image/gif", data);
        });
        http.add("api.org.hubmedia.example/attention/chciUserInfo.vhtm", r -> cloudSite(r, r.p("atdUserName"), r.p("userName")));
        http.add("api.org.hubmedia.example/attention/chciInfo.vhtm", r -> cloudSite(r, r.p("userName"), null));
        http.add("api.org.hubmedia.example/attention/attention.vhtm", this::follow);
        http.add("api.org.hubmedia.example/attention/destroy.vhtm", r -> {
            boolean gone = store.remove("attentions", o -> String.valueOf(r.p("myUserName")).equals(Store.str(o, "user"))
                    && String.valueOf(r.p("atdUserName")).equals(Store.str(o, "atdUserName")));
            return gone ? Http.state(0, "已取消关注", null) : Http.state(1, "未关注", null);
        });
        http.add("api.org.hubmedia.example/attention/myAtds.vhtm", this::followedSites);
        http.add("api.org.hubmedia.example/attention/myAtdLastInfoList.vhtm", this::siteInfos);
        http.add("/detail/jumpC001DetailNew.vhtm", this::siteInfoPage);
        http.add("im.msgcloud.example/qrCodePayment.do", this::payByCode);
        http.add(NewsRoutes.DETAIL + "/phone/showMsg.vhtm", this::relatedToMe);
        http.add(NewsRoutes.DETAIL + "/phone/updateMsgRead.vhtm", r -> markRelated(r, false, m -> String.valueOf(r.p("infoId"))
                .equals(Store.str(m, "infoId")) && String.valueOf(r.p("type")).equals(Store.str(m, "behaviorType"))));
        http.add(NewsRoutes.DETAIL + "/phone/allMsgRead.vhtm", r -> markRelated(r, false, m -> true));
        http.add(NewsRoutes.DETAIL + "/phone/deleteMsg.vhtm", r -> markRelated(r, true, m -> "1".equals(r.p("delType"))
                || java.util.Arrays.asList(String.valueOf(r.p("ids")).split(":")).contains(Store.str(m, "id"))));
        for (String op : new String[]{"get", "save", "setToGroupHead", "delete"}) {
            http.add(HmtMediaRoutes.HMT + "/groupBackgroud/" + op + ".do", r -> groupHeads(r, op));
        }
        http.addPrefix(HmtMediaRoutes.HMT + "/group_background/", r -> groupHeadFiles.containsKey(r.path)
                ? Http.Res.of(200, "image/png", groupHeadFiles.get(r.path)) : Http.Res.text(404, "text/plain", "no such picture"));
        http.add("im.msgcloud.example/pay_notice/get.do", this::payNotices);
    }

    /**
     * groupMessageAction.inMessage(SuperMessage | List): group texts (and shareGroupMessageAction's shared links), stored
     * in table groupMessages with a server id and time, acknowledged to the sender (PROCESSOR.sendGroupMessageSucess)
     * and passed to the group's other online members (PROCESSOR.inMessage(messageClass)).
     */
    private void inGroupMessages(Chat.Conn c, JsonArray p, String processor, String messageClass) {
        if (p.size() == 0) return;
        boolean batch = p.get(0).isJsonArray();
        JsonArray messages = batch ? p.get(0).getAsJsonArray() : new JsonArray();
        if (!batch) messages.add(p.get(0));
        String time = Server.dateTime(new Date());
        JsonArray uuids = new JsonArray();
        JsonArray ids = new JsonArray();
        JsonObject sender = CoreRoutes.user(c.user);
        for (JsonElement e : messages) {
            if (!e.isJsonObject()) continue;
            JsonObject m = e.getAsJsonObject().deepCopy();
            long id = store.nextId();
            m.addProperty("id", id);
            m.addProperty("time", time);
            m.addProperty("username", c.user);
            JsonObject group = store.find("customGroups", "id", Store.str(m, "groupid"));
            if (group != null) m.addProperty("groupName", Store.str(group, "name"));
            JsonObject row = Http.obj("id", id, "processor", processor, "messageClass", messageClass, "uuid", Store.str(m, "uuid"),
                    "from", c.user, "groupid", Store.str(m, "groupid"), "time", time);
            row.add("message", m);
            store.insert("groupMessages", row);
            uuids.add(Store.str(m, "uuid"));
            ids.add(id);
            if (!batch) {
                c.send(processor, "sendGroupMessageSucess",
                        new String[]{"java.lang.String", "java.lang.String", "java.lang.Integer"},
                        new JsonPrimitive(Store.str(m, "uuid")), new JsonPrimitive(time), new JsonPrimitive(id));
            }
            if (group == null || !group.has("members")) continue;
            JsonObject seen = m.deepCopy();
            if (sender != null) {
                seen.addProperty("headPic", Store.str(sender, "headpic"));
                seen.addProperty("markName", Store.str(sender, "nickname"));
            }
            for (String member : group.getAsJsonObject("members").keySet()) {
                Chat.Conn to = member.equals(c.user) ? null : chat.connOf(member);
                if (to != null) to.send(processor, "inMessage", new String[]{messageClass}, seen);
            }
        }
        if (batch) {
            c.send(processor, "sendGroupMessageSucess", new String[]{"java.util.List", "java.lang.String", "java.util.List"},
                    uuids, new JsonPrimitive(time), ids);
        }
    }

    /**
     * userAction.serverSearch(String text, Page page): users whose name, nickname or phone contains the text,
     * to SearchFriendProcessor.searchSuccess(List&lt;UserIsFriend&gt;, Page) (one page of 10).
     */
    private void searchUsers(Chat.Conn c, JsonObject call, JsonArray p) {
        String text = CoreRoutes.arg(p, 0) == null ? "" : CoreRoutes.arg(p, 0).trim();
        JsonObject pageIn = p.size() > 1 && p.get(1).isJsonObject() ? p.get(1).getAsJsonObject() : new JsonObject();
        int current = (int) Math.max(1, Store.num(pageIn, "currentPage", 1));
        int size = (int) Math.max(1, Store.num(pageIn, "pageSize", 10));
        java.util.List<JsonObject> found = store.where("users", u -> !text.isEmpty() && (contains(u, "name", text)
                || contains(u, "nickname", text) || contains(u, "mobilephone", text)));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) list.add(userIsFriend(c.user, found.get(i)));
        boolean hasNext = found.size() > current * size;
        JsonObject page = Http.obj("currentPage", current, "pageSize", size, "hasNext", hasNext,
                "totalRowsAmout", found.size(), "nextPage", hasNext ? current + 1 : current);
        c.send("SearchFriendProcessor", "searchSuccess", new String[]{"java.util.List", "com.belviro.hmt.vo.Page"}, list, page);
    }

    /** The UserIsFriend of a user as the viewer sees him: name, head, online, area, motto, whether they are friends. */
    private JsonObject userIsFriend(String viewer, JsonObject u) {
        String name = Store.str(u, "name");
        return Http.obj("userId", name, "nickName", Store.str(u, "nickname"), "picUrl", Store.str(u, "headpic"),
                "isOnline", chat.connOf(name) != null, "area", CoreRoutes.areaName(Store.str(u, "kqlayer")),
                "motto", Store.str(u, "signature") == null ? "" : Store.str(u, "signature"),
                "isFriend", friendRow(viewer, name) != null);
    }

    /**
     * areaCrowAction.groupDetail(String layer): the area's group chat as its details show it (RegionGroupDetailsActivity): its name,
     * whether the caller is in it (his areaCrowds row), its members (heads and names) and their count, whether he muted it (his
     * shieldList), whether he pinned it (his areaCrowds row's top). AreaCrowProcessor.groupDetail(AreaCrowDetailVo), null for an unknown area.
     */
    private void areaGroupDetail(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject area = CoreRoutes.area(CoreRoutes.arg(p, 0)), me = CoreRoutes.user(c.user);
        String[] type = {"com.belviro.hmt.pojo.AreaCrowDetailVo"};
        if (area == null || me == null) {
            c.send("AreaCrowProcessor", "groupDetail", type, (JsonElement) null);
            return;
        }
        String layer = Store.str(area, "layer");
        JsonArray crowd = new JsonArray();
        for (JsonObject u : areaMembers(layer)) {
            crowd.add(Http.obj("headPic", Store.str(u, "headpic"), "groupNickName", Store.str(u, "nickname"), "arealayer", layer,
                    "aeraname", Store.str(area, "name")));
        }
        c.send("AreaCrowProcessor", "groupDetail", type, Http.obj("groupName", Store.str(area, "name"), "ifTop", Store.bool(areaCrowd(c.user, layer), "top", false),
                "ifJoin", areaMembers(layer).contains(me), "areaGroupCrowds", crowd, "memberCount", String.valueOf(crowd.size()),
                "ifShield", me.has("shieldList") && me.getAsJsonArray("shieldList").contains(new JsonPrimitive(layer))));
    }

    /** The user's row in the area's group chat (table areaCrowds), or null. */
    private JsonObject areaCrowd(String user, String layer) {
        for (JsonObject o : store.where("areaCrowds", o -> String.valueOf(user).equals(Store.str(o, "user")) && String.valueOf(layer).equals(Store.str(o, "arealayer")))) return o;
        return null;
    }

    /** The users in the area's group chat (table areaCrowds), in the order they came. */
    private java.util.List<JsonObject> areaMembers(String layer) {
        java.util.List<JsonObject> users = new java.util.ArrayList<>();
        for (JsonObject o : store.where("areaCrowds", o -> String.valueOf(layer).equals(Store.str(o, "arealayer")))) {
            JsonObject u = CoreRoutes.user(Store.str(o, "user"));
            if (u != null) users.add(u);
        }
        return users;
    }

    /**
     * agentAction.searchAgent(String nickName, String layer, Page page): the members of the area's group chat (AreaGroupMemberActivity)
     * whose nickname contains the text (all for none), one page, to SearchFriendProcessor.loadDataSuccess(List&lt;UserIsFriend&gt;, Page).
     */
    private void searchAreaMembers(Chat.Conn c, JsonObject call, JsonArray p) {
        String text = CoreRoutes.arg(p, 0);
        JsonObject pageIn = p.size() > 2 && p.get(2).isJsonObject() ? p.get(2).getAsJsonObject() : new JsonObject();
        int current = (int) Math.max(1, Store.num(pageIn, "currentPage", 1));
        int size = (int) Math.max(1, Store.num(pageIn, "pageSize", 10));
        java.util.List<JsonObject> found = areaMembers(CoreRoutes.arg(p, 1));
        found.removeIf(u -> text != null && !contains(u, "nickname", text));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) list.add(userIsFriend(c.user, found.get(i)));
        boolean hasNext = found.size() > current * size;
        c.send("SearchFriendProcessor", "loadDataSuccess", new String[]{"java.util.List", "com.belviro.hmt.vo.Page"}, list,
                Http.obj("currentPage", current, "pageSize", size, "hasNext", hasNext, "totalRowsAmout", found.size(),
                        "nextPage", hasNext ? current + 1 : current));
    }

    private static boolean contains(JsonObject o, String field, String text) {
        String v = Store.str(o, field);
        return v != null && v.contains(text);
    }

    private JsonObject friendRow(String user, String friend) {
        for (JsonObject f : store.where("friends", o -> user.equals(Store.str(o, "username")) && friend.equals(Store.str(o, "friendname")))) {
            return f;
        }
        return null;
    }

    /**
     * radarAction.scan(Coordinate): the caller scans now at that place (table radarScans, one row a user). Everyone who
     * scanned within the last minute about 1 km around is answered as RadarProcessor.scanSuccess(List&lt;RadarResultVo&gt;)
     * {status 0 stranger, 1 caller asked them, 2 friend, 3 they asked the caller; userInfo}; those of them online get
     * their own list again, now with the caller.
     */
    private void radarScan(String user, double lat, double lng) {
        long now = System.currentTimeMillis();
        store.remove("radarScans", o -> user.equals(Store.str(o, "user")) || now - Store.num(o, "time", 0) > 60000);
        store.insert("radarScans", Http.obj("user", user, "latitude", lat, "longitude", lng, "time", now));
        java.util.List<JsonObject> near = store.where("radarScans", o -> Math.abs(o.get("latitude").getAsDouble() - lat) < 0.01
                && Math.abs(o.get("longitude").getAsDouble() - lng) < 0.01);
        for (JsonObject scan : near) {
            String viewer = Store.str(scan, "user");
            Chat.Conn to = chat.connOf(viewer);
            if (to == null) continue;
            JsonArray found = new JsonArray();
            for (JsonObject other : near) {
                String name = Store.str(other, "user");
                JsonObject u = CoreRoutes.user(name);
                if (name.equals(viewer) || u == null) continue;
                int status = friendRow(viewer, name) != null ? 2
                        : !store.where("friendRequests", o -> viewer.equals(Store.str(o, "username")) && name.equals(Store.str(o, "friendname"))
                                && Store.num(o, "agreeStatus", 0) == 0).isEmpty() ? 1
                        : !store.where("friendRequests", o -> name.equals(Store.str(o, "username")) && viewer.equals(Store.str(o, "friendname"))
                                && Store.num(o, "agreeStatus", 0) == 0).isEmpty() ? 3 : 0;
                found.add(Http.obj("status", status, "userInfo", CoreRoutes.userInfo(u)));
            }
            to.send("RadarProcessor", "scanSuccess", new String[]{"java.util.List"}, found);
        }
    }

    /**
     * A friend request (table friendRequests: username asks friendname) as the AddFriendNewMessage that
     * viewer sees: the other side's head picture and name; its remark the greeting, or once refused the refusal's reason.
     */
    private JsonObject requestMessage(JsonObject r, String viewer) {
        String other = viewer.equals(Store.str(r, "username")) ? Store.str(r, "friendname") : Store.str(r, "username");
        JsonObject u = CoreRoutes.user(other);
        JsonObject m = Http.obj("id", r.get("id"), "type", "REQUEST_FRIEND", "uuid", "friend-request-" + Store.str(r, "id"),
                "username", Store.str(r, "username"), "friendname", Store.str(r, "friendname"), "remark", Store.str(r, Store.num(r, "agreeStatus", 0) == 2 ? "refuseReason" : "remark"),
                "agreeStatus", r.get("agreeStatus"), "time", Store.str(r, "time"),
                "headPic", Store.str(u, "headpic"), "markName", Store.str(u, "nickname"),
                "friendmarkname", viewer.equals(Store.str(r, "username")) ? Store.str(r, "friendmarkname") : Store.str(u, "nickname"));
        if (u != null) m.add("friendInfo", CoreRoutes.userInfo(u));
        return m;
    }

    private static final String[] ADD_FRIEND_MESSAGE = {"com.belviro.hmt.domain.AddFriendNewMessage"};

    /**
     * friendAction.serverAddPrepear(AddFriendNewMessage): stores the request, answers FriendProcessor.sendRequestSucess
     * and passes it to the asked user (FriendProcessor.getVerficationInfo) now and at that user's logins until answered.
     */
    private void requestFriend(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject in = p.size() > 0 && p.get(0).isJsonObject() ? p.get(0).getAsJsonObject() : new JsonObject();
        String to = Store.str(in, "friendname");
        if (to == null || CoreRoutes.user(to) == null || to.equals(c.user) || friendRow(c.user, to) != null) {
            c.send("FriendProcessor", "requestAddFailure", new String[0]);
            return;
        }
        store.remove("friendRequests", o -> c.user.equals(Store.str(o, "username")) && to.equals(Store.str(o, "friendname"))
                && Store.num(o, "agreeStatus", 0) == 0);
        JsonObject row = Http.obj("username", c.user, "friendname", to, "friendmarkname", Store.str(in, "friendmarkname"),
                "remark", Store.str(in, "remark"), "groupid", in.get("groupid"), "agreeStatus", 0,
                "time", Server.dateTime(new Date()), "version", store.nextId());
        store.insert("friendRequests", row);
        c.send("FriendProcessor", "sendRequestSucess", ADD_FRIEND_MESSAGE, requestMessage(row, c.user));
        Chat.Conn target = chat.connOf(to);
        if (target != null) {
            target.send("FriendProcessor", "getVerficationInfo", ADD_FRIEND_MESSAGE, requestMessage(row, to));
        }
    }

    /** At each socket login the user gets the requests to him still unanswered (FriendProcessor.getVerficationInfo). */
    private void deliverFriendRequests(Chat.Conn c) {
        for (JsonObject r : store.where("friendRequests", o -> c.user != null && c.user.equals(Store.str(o, "friendname"))
                && Store.num(o, "agreeStatus", 0) == 0 && !removedFor(o, c.user))) {
            c.send("FriendProcessor", "getVerficationInfo", ADD_FRIEND_MESSAGE, requestMessage(r, c.user));
        }
    }

    /** friendAction.getValidateNewest(Long version): the caller's requests (sent and received) newer than the version. */
    private void validateNewest(Chat.Conn c, JsonObject call, JsonArray p) {
        long since = CoreRoutes.parseLong(CoreRoutes.arg(p, 0), 0);
        JsonArray list = new JsonArray();
        for (JsonObject r : store.where("friendRequests", o -> (c.user.equals(Store.str(o, "username"))
                || c.user.equals(Store.str(o, "friendname"))) && Store.num(o, "version", 1) > since)) {
            list.add(Http.obj("incrementUpdate", tips(c.user, r, 4), "addFriendNewMessage", requestMessage(r, c.user)));
        }
        c.send("FriendProcessor", "validateNewest", new String[]{"java.util.List"}, list);
    }

    /**
     * friendAction.responseAddFriend(AddFriendNewMessage {friendname = who asked, friendmarkname, groupid, agreeStatus 1}):
     * (agreeStatus 2, remark = reason: the request is refused, FriendProcessor.rejectAddFriendSucess / rejectAddFriend to the asker)
     * both become friends (table friends, one row per side); the caller gets FriendProcessor.addFriendSucess, the
     * asker, if online, FriendProcessor.acceptedAddFriend, each with the new friend as seen from that side.
     */
    private void acceptFriend(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject in = p.size() > 0 && p.get(0).isJsonObject() ? p.get(0).getAsJsonObject() : new JsonObject();
        String asker = Store.str(in, "friendname");
        JsonObject request = null;
        for (JsonObject r : store.where("friendRequests", o -> asker != null && asker.equals(Store.str(o, "username"))
                && c.user.equals(Store.str(o, "friendname")) && Store.num(o, "agreeStatus", 0) == 0)) {
            request = r;
        }
        if (request == null) {
            c.send("FriendProcessor", "addFriendFailture", new String[]{"java.lang.String"}, new JsonPrimitive("该好友请求已失效"));
            return;
        }
        if (Store.num(in, "agreeStatus", 1) == 2) {   // a refusal (RefuseApplyActivity): kept with its reason, nobody befriended
            request.addProperty("agreeStatus", 2);
            request.addProperty("refuseReason", Store.str(in, "remark"));
            request.addProperty("version", store.nextId());
            c.send("FriendProcessor", "rejectAddFriendSucess", ADD_FRIEND_MESSAGE, requestMessage(request, c.user));
            Chat.Conn other = chat.connOf(asker);
            if (other != null) other.send("FriendProcessor", "rejectAddFriend", ADD_FRIEND_MESSAGE, requestMessage(request, asker));
            return;
        }
        request.addProperty("agreeStatus", 1);
        request.addProperty("version", store.nextId());
        JsonObject mine = addFriend(c.user, asker, Store.str(in, "friendmarkname"), in.get("groupid"));
        JsonObject theirs = addFriend(asker, c.user, Store.str(request, "friendmarkname"), request.get("groupid"));
        c.send("FriendProcessor", "addFriendSucess", ADD_FRIEND_MESSAGE, newFriendMessage(mine, request));
        Chat.Conn other = chat.connOf(asker);
        if (other != null) other.send("FriendProcessor", "acceptedAddFriend", ADD_FRIEND_MESSAGE, newFriendMessage(theirs, request));
    }

    /** A friend request or group application the user deleted from his list: no longer handed to him (its removedBy). */
    private void removeFor(JsonObject row, String user) {
        synchronized (store) {
            if (!row.has("removedBy")) row.add("removedBy", new JsonArray());
            row.getAsJsonArray("removedBy").add(user);
        }
    }

    private static boolean removedFor(JsonObject row, String user) {
        return row.has("removedBy") && row.getAsJsonArray("removedBy").contains(new JsonPrimitive(user));
    }

    /** The user's own friend group of that id that he may change (DELETEBLE), or null. */
    private JsonObject ownFriendGroup(String user, String id) {
        for (JsonObject g : store.where("friendGroups", o -> user.equals(Store.str(o, "username")) && Store.str(o, "id").equals(id)
                && "DELETEBLE".equals(Store.str(o, "status")))) return g;
        return null;
    }

    private static JsonObject friendGroup(JsonObject g) {
        return Http.obj("id", g.get("id"), "username", Store.str(g, "username"), "sort", g.get("sort"),
                "name", Store.str(g, "name"), "status", Store.str(g, "status"));
    }

    /** Adds (or keeps) the friends row user -> friend, in the given friend group or the user's first one. */
    private JsonObject addFriend(String user, String friend, String mark, JsonElement groupid) {
        JsonObject row = friendRow(user, friend);
        if (row != null) return row;
        if (groupid == null || groupid.isJsonNull()) {
            for (JsonObject g : store.where("friendGroups", o -> user.equals(Store.str(o, "username")))) {
                groupid = g.get("id");
                break;
            }
        }
        JsonObject u = CoreRoutes.user(friend);
        row = Http.obj("username", user, "friendname", friend, "groupid", groupid,
                "markname", mark != null && !mark.isEmpty() ? mark : Store.str(u, "nickname"), "version", store.nextId());
        return store.insert("friends", row);
    }

    /** The AddFriendNewMessage that tells the friends row's owner about the new friend. */
    private JsonObject newFriendMessage(JsonObject f, JsonObject request) {
        String owner = Store.str(f, "username");
        String friend = Store.str(f, "friendname");
        JsonObject u = CoreRoutes.user(friend);
        JsonObject m = Http.obj("id", request.get("id"), "type", "ACCEPT_FRIEND", "uuid", "friend-request-" + Store.str(request, "id"),
                "username", owner, "friendname", friend, "friendmarkname", Store.str(f, "markname"), "groupid", f.get("groupid"),
                "friendId", f.get("id"), "friendOnline", chat.connOf(friend) != null, "agreeStatus", 1,
                "time", Server.dateTime(new Date()), "headPic", Store.str(u, "headpic"), "markName", Store.str(f, "markname"),
                "remark", Store.str(request, "remark"));
        if (u != null) m.add("friendInfo", CoreRoutes.userInfo(u));
        return m;
    }

    /**
     * agentAction.newServerGetInfoDetail(String user): the user's profile, to ServiceProviderProcessor.getInfoDetail(UserInfo,
     * String cloudSpace, Integer storeId, Boolean ifTop) (cloudSpace: the user's name where he has a cloud site (table
     * cloudSites), which MyCloudActivity opens; storeId: the id of his own shop (mallStores); ifTop: the caller pinned the chat).
     */
    private void userDetail(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject u = CoreRoutes.user(CoreRoutes.arg(p, 0));
        if (u == null) {
            c.send("ServiceProviderProcessor", "getInfoailure", new String[0]);
            return;
        }
        JsonObject f = friendRow(c.user, Store.str(u, "name")), shop = store.find("mallStores", "userName", Store.str(u, "name"));
        c.send("ServiceProviderProcessor", "getInfoDetail", new String[]{"com.belviro.hmt.domain.UserInfo", "java.lang.String",
                "java.lang.Integer", "java.lang.Boolean"}, CoreRoutes.userInfo(u), store.find("cloudSites", "userName", Store.str(u, "name")) == null
                ? null : new JsonPrimitive(Store.str(u, "name")), shop == null ? null : shop.get("id"), new JsonPrimitive(Store.bool(f, "top", false)));
    }

    /** friendAction.serverUpdateFriend(Friend {friendname, markname, groupid}): saves the caller's mark name / group of the friend. */
    private void updateFriend(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject in = p.size() > 0 && p.get(0).isJsonObject() ? p.get(0).getAsJsonObject() : new JsonObject();
        JsonObject f = Store.str(in, "friendname") == null ? null : friendRow(c.user, Store.str(in, "friendname"));
        if (f == null) {
            c.send("FriendProcessor", "updateFriendFailture", new String[]{"java.lang.String"}, new JsonPrimitive("对方不是你的好友"));
            return;
        }
        synchronized (store) {
            if (Store.str(in, "markname") != null) f.addProperty("markname", Store.str(in, "markname"));
            if (in.has("groupid") && !in.get("groupid").isJsonNull() && in.get("groupid").getAsInt() != 0) f.add("groupid", in.get("groupid"));
            f.addProperty("version", store.nextId());
        }
        c.send("FriendProcessor", "updateFriendSuccess", new String[]{"com.belviro.hmt.domain.Friend"}, Http.obj("id", f.get("id"),
                "username", c.user, "friendname", Store.str(f, "friendname"), "markname", Store.str(f, "markname"), "groupid", f.get("groupid")));
    }

    /**
     * friendAction.serverDelete(String friend): ends the friendship on both sides; the caller gets
     * FriendProcessor.deleteFriendSucess("SUCCESS" (ContactPersonFragment.deleteFrient checks it), friend), the other side, if online, FriendProcessor.deletePastFriend(String).
     */
    private void deleteFriend(Chat.Conn c, JsonObject call, JsonArray p) {
        String friend = CoreRoutes.arg(p, 0);
        if (friend == null || friendRow(c.user, friend) == null) {
            c.send("FriendProcessor", "deleteFriendFailute", new String[]{"java.lang.String", "java.lang.String"},
                    new JsonPrimitive("对方不是你的好友"), new JsonPrimitive(String.valueOf(friend)));
            return;
        }
        store.remove("friends", o -> (c.user.equals(Store.str(o, "username")) && friend.equals(Store.str(o, "friendname")))
                || (friend.equals(Store.str(o, "username")) && c.user.equals(Store.str(o, "friendname"))));
        c.send("FriendProcessor", "deleteFriendSucess", new String[]{"java.lang.String", "java.lang.String"},
                new JsonPrimitive("SUCCESS"), new JsonPrimitive(friend));
        Chat.Conn other = chat.connOf(friend);
        if (other != null) other.send("FriendProcessor", "deletePastFriend", new String[]{"java.lang.String"}, new JsonPrimitive(c.user));
    }

    private JsonObject group(String id) {
        return id == null ? null : store.find("customGroups", "id", id);
    }

    private static String role(JsonObject g, String user) {
        JsonObject members = g == null || !g.has("members") ? new JsonObject() : g.getAsJsonObject("members");
        return user != null && members.has(user) ? members.get(user).getAsString() : "NOT_MEMBER";
    }

    /** customGroupAction.findGroup(String text, Page page): groups whose name contains the text or whose id is it, to CustomGroupProcessor.findResults. */
    private void findGroups(Chat.Conn c, JsonObject call, JsonArray p) {
        String text = CoreRoutes.arg(p, 0) == null ? "" : CoreRoutes.arg(p, 0).trim();
        JsonObject pageIn = p.size() > 1 && p.get(1).isJsonObject() ? p.get(1).getAsJsonObject() : new JsonObject();
        int current = (int) Math.max(1, Store.num(pageIn, "currentPage", 1));
        int size = (int) Math.max(1, Store.num(pageIn, "pageSize", 10));
        java.util.List<JsonObject> found = store.where("customGroups", g -> !text.isEmpty()
                && (contains(g, "name", text) || text.equals(Store.str(g, "id"))));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) list.add(customGroup(found.get(i)));
        boolean hasNext = found.size() > current * size;
        c.send("CustomGroupProcessor", "findResults", new String[]{"java.util.List", "com.belviro.hmt.vo.Page"}, list,
                Http.obj("currentPage", current, "pageSize", size, "hasNext", hasNext, "totalRowsAmout", found.size(),
                        "nextPage", hasNext ? current + 1 : current));
    }

    private JsonObject memberVo(JsonObject g, String member) {
        JsonObject u = CoreRoutes.user(member);
        return Http.obj("userName", member, "userInfo", u == null ? Http.obj("userid", member) : CoreRoutes.userInfo(u),
                "groupId", g.get("id"), "memberType", role(g, member), "groupMemberId", Store.str(g, "id") + "-" + member,
                "groupNickName", g.has("nicknames") ? Store.str(g.getAsJsonObject("nicknames"), member) : null);
    }

    /**
     * customGroupAction.newGroupDetail(Integer groupId): the group with the caller's role (NOT_MEMBER for outsiders) and name in it, and its
     * members, to CustomGroupProcessor.groupDetailSuccess(CustomGroupVo, List&lt;GroupMemberVo&gt;, Boolean ifTop).
     */
    private void groupDetail(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject g = group(CoreRoutes.arg(p, 0));
        if (g == null) {
            c.send("CustomGroupProcessor", "groupDetailDefeat", new String[]{"java.lang.String"}, new JsonPrimitive("该群不存在"));
            return;
        }
        JsonObject vo = customGroup(g);
        JsonArray members = new JsonArray();
        for (String m : g.getAsJsonObject("members").keySet()) members.add(memberVo(g, m));
        vo.add("backgrounds", new JsonArray());
        vo.addProperty("memberCount", String.valueOf(members.size()));
        vo.addProperty("memberType", role(g, c.user));
        vo.add("groupNickName", memberVo(g, c.user).get("groupNickName"));
        c.send("CustomGroupProcessor", "groupDetailSuccess", new String[]{"com.belviro.hmt.vo.CustomGroupVo", "java.util.List",
                "java.lang.Boolean"}, vo, members, new JsonPrimitive(g.has("tops") && Store.bool(g.getAsJsonObject("tops"), c.user, false)));
    }

    /** The GroupNotice (type JOIN) of an application (table groupApplications) as the group's leader sees it. */
    private JsonObject joinNotice(JsonObject a, JsonObject g) {
        return Http.obj("id", a.get("id"), "groupName", Store.str(g, "name"), "groupid", g.get("id"), "groupHeadPic",
                Store.str(g, "grouphead"), "remark", Store.str(a, "remark"), "dealname", Store.str(a, "username"),
                "membername", Store.str(a, "username"), "noticeType", "JOIN", "noticeStatus", a.get("status"),
                "username", Store.str(a, "username"), "time", Store.str(a, "time"), "type", "GROUP_NOTICE",
                "uuid", "group-apply-" + Store.str(a, "id"));
    }

    private static final String[] GROUP_NOTICE = {"com.belviro.hmt.domain.GroupNotice"};

    /**
     * customGroupAction.applyGroup(Integer groupId, String remark): stores the application (table groupApplications, status 0),
     * answers CustomGroupProcessor.applySuccess and passes it to the group's leader and administrators as a JOIN notice
     * (CustomGroupProcessor.inNotice) now and at their logins until it is answered.
     */
    private void applyGroup(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject g = group(CoreRoutes.arg(p, 0));
        if (g == null || !"NOT_MEMBER".equals(role(g, c.user))) {
            c.send("CustomGroupProcessor", "applyDefeat", new String[]{"java.lang.String"}, new JsonPrimitive(g == null ? "该群不存在" : "你已是群成员"));
            return;
        }
        String gid = Store.str(g, "id");
        store.remove("groupApplications", o -> c.user.equals(Store.str(o, "username")) && gid.equals(Store.str(o, "groupid"))
                && Store.num(o, "status", 0) == 0);
        JsonObject a = store.insert("groupApplications", Http.obj("groupid", g.get("id"), "username", c.user,
                "remark", CoreRoutes.arg(p, 1), "status", 0, "time", Server.dateTime(new Date())));
        c.send("CustomGroupProcessor", "applySuccess", new String[]{"java.lang.String"}, new JsonPrimitive("请求发送成功"));
        for (String m : g.getAsJsonObject("members").keySet()) {
            Chat.Conn to = "GROUP_MEMBER".equals(role(g, m)) ? null : chat.connOf(m);
            if (to != null) to.send("CustomGroupProcessor", "inNotice", GROUP_NOTICE, joinNotice(a, g));
        }
    }

    private void deliverGroupApplications(Chat.Conn c) {
        for (JsonObject a : store.where("groupApplications", o -> Store.num(o, "status", 0) == 0)) {
            JsonObject g = group(Store.str(a, "groupid"));
            String r = role(g, c.user);
            if (g != null && ("GROUP_LEADE".equals(r) || "GROUP_ADMINISTRATOR".equals(r)) && !removedFor(a, c.user)) {
                c.send("CustomGroupProcessor", "inNotice", GROUP_NOTICE, joinNotice(a, g));
            }
        }
    }

    /**
     * customGroupAction.agreeJoinGroup(String applicant, Integer groupId): a leader or administrator takes the applicant in;
     * the caller gets CustomGroupProcessor.agreeSuccess(String, Integer, GroupMemberVo), the applicant, if online,
     * CustomGroupProcessor.beAgreed(CustomGroup).
     */
    private void agreeJoin(Chat.Conn c, JsonObject call, JsonArray p) {
        String applicant = CoreRoutes.arg(p, 0);
        JsonObject g = group(CoreRoutes.arg(p, 1));
        String r = role(g, c.user);
        if (g == null || applicant == null || !("GROUP_LEADE".equals(r) || "GROUP_ADMINISTRATOR".equals(r))) {
            c.send("CustomGroupProcessor", "agreeDefeat", new String[]{"java.lang.String", "java.lang.Integer"},
                    new JsonPrimitive("没有权限"), g == null ? null : g.get("id"));
            return;
        }
        synchronized (store) {
            g.getAsJsonObject("members").addProperty(applicant, "GROUP_MEMBER");
            g.addProperty("version", store.nextId());
            for (JsonObject a : store.where("groupApplications", o -> applicant.equals(Store.str(o, "username"))
                    && Store.str(g, "id").equals(Store.str(o, "groupid")) && Store.num(o, "status", 0) == 0)) {
                a.addProperty("status", 1);
            }
        }
        c.send("CustomGroupProcessor", "agreeSuccess", new String[]{"java.lang.String", "java.lang.Integer", "com.belviro.hmt.vo.GroupMemberVo"},
                new JsonPrimitive(applicant), g.get("id"), memberVo(g, applicant));
        Chat.Conn to = chat.connOf(applicant);
        if (to != null) to.send("CustomGroupProcessor", "beAgreed", new String[]{"com.belviro.hmt.domain.CustomGroup"}, customGroup(g));
    }

    /**
     * customGroupAction.refuseJoinGroup(String applicant, Integer groupId, String reason): the leader or an administrator
     * refuses the pending application (table groupApplications: status 2, refuseReason); answered
     * CustomGroupProcessor.refuseSuccess(String, Integer), or refuseDefeat(String, Integer, String) without a right / an application.
     */
    private void refuseJoin(Chat.Conn c, JsonObject call, JsonArray p) {
        String applicant = CoreRoutes.arg(p, 0);
        JsonObject g = group(CoreRoutes.arg(p, 1));
        String r = role(g, c.user);
        java.util.List<JsonObject> pending = g == null || applicant == null ? java.util.List.of()
                : store.where("groupApplications", o -> applicant.equals(Store.str(o, "username"))
                && Store.str(g, "id").equals(Store.str(o, "groupid")) && Store.num(o, "status", 0) == 0);
        if (pending.isEmpty() || !("GROUP_LEADE".equals(r) || "GROUP_ADMINISTRATOR".equals(r))) {
            c.send("CustomGroupProcessor", "refuseDefeat", new String[]{"java.lang.String", "java.lang.Integer", "java.lang.String"},
                    new JsonPrimitive(pending.isEmpty() ? "该申请已处理" : "没有权限"), g == null ? null : g.get("id"),
                    applicant == null ? null : new JsonPrimitive(applicant));
            return;
        }
        synchronized (store) {
            for (JsonObject a : pending) {
                a.addProperty("status", 2);
                a.addProperty("refuseReason", CoreRoutes.arg(p, 2));
            }
        }
        c.send("CustomGroupProcessor", "refuseSuccess", new String[]{"java.lang.String", "java.lang.Integer"},
                new JsonPrimitive("refuse"), g.get("id"));
        tellMember(g, applicant, c.user, "REFUSE_JOIN", CoreRoutes.arg(p, 2));
    }

    /**
     * Keeps the group notice (table groupNotices: user, notice) that tells the member the dealer refused (REFUSE_JOIN, remark = reason)
     * or removed (REMOVE) him, and pushes it to him (CustomGroupProcessor.inNotice) now if online, else at his next login.
     */
    private void tellMember(JsonObject g, String member, String dealer, String type, String remark) {
        long id = store.nextId();
        JsonObject notice = Http.obj("id", id, "groupName", Store.str(g, "name"), "groupid", g.get("id"), "groupHeadPic", Store.str(g, "grouphead"),
                "remark", remark, "dealname", dealer, "membername", member, "noticeType", type, "noticeStatus", 1, "username", member,
                "time", Server.dateTime(new Date()), "type", "GROUP_NOTICE", "uuid", "group-notice-" + id);
        JsonObject row = store.insert("groupNotices", Http.obj("id", id, "user", member, "sent", false));
        row.add("notice", notice);
        Chat.Conn to = chat.connOf(member);
        if (to != null) deliverNotice(to, row);
    }

    private void deliverNotice(Chat.Conn to, JsonObject row) {
        to.send("CustomGroupProcessor", "inNotice", GROUP_NOTICE, row.getAsJsonObject("notice"));
        row.addProperty("sent", true);
    }

    /**
     * customGroupAction.modificationGroupName(String name, Integer groupId): the leader or an administrator renames the group;
     * every online member gets CustomGroupProcessor.modificationGroupNameSuccess(String who, String name, Integer groupId).
     */
    private void renameGroup(Chat.Conn c, JsonObject call, JsonArray p) {
        String name = CoreRoutes.arg(p, 0);
        JsonObject g = group(CoreRoutes.arg(p, 1));
        String r = role(g, c.user);
        if (g == null || name == null || name.trim().isEmpty() || !("GROUP_LEADE".equals(r) || "GROUP_ADMINISTRATOR".equals(r))) {
            c.send("CustomGroupProcessor", "modificationGroupNameDefeat", new String[]{"java.lang.String"}, new JsonPrimitive("修改失败"));
            return;
        }
        synchronized (store) {
            g.addProperty("name", name.trim());
            g.addProperty("version", store.nextId());
        }
        for (String m : g.getAsJsonObject("members").keySet()) {
            Chat.Conn to = chat.connOf(m);
            if (to != null) to.send("CustomGroupProcessor", "modificationGroupNameSuccess", new String[]{"java.lang.String",
                    "java.lang.String", "java.lang.Integer"}, new JsonPrimitive(c.user), new JsonPrimitive(name.trim()), g.get("id"));
        }
    }

    /**
     * customGroupAction.exitGroup(Integer groupId): a member (not the leader) leaves; the caller gets
     * CustomGroupProcessor.exitSuccess(Integer), the other online members CustomGroupProcessor.userExitGroup(Integer, String).
     */
    private void exitGroup(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject g = group(CoreRoutes.arg(p, 0));
        String r = role(g, c.user);
        if (g == null || "NOT_MEMBER".equals(r) || "GROUP_LEADE".equals(r)) {
            c.send("CustomGroupProcessor", "exitDefeat", new String[]{"java.lang.String"}, new JsonPrimitive("退出失败"));
            return;
        }
        synchronized (store) {
            g.getAsJsonObject("members").remove(c.user);
            g.addProperty("version", store.nextId());
        }
        c.send("CustomGroupProcessor", "exitSuccess", new String[]{"java.lang.Integer"}, g.get("id"));
        for (String m : g.getAsJsonObject("members").keySet()) {
            Chat.Conn to = chat.connOf(m);
            if (to != null) to.send("CustomGroupProcessor", "userExitGroup", new String[]{"java.lang.Integer", "java.lang.String"},
                    g.get("id"), new JsonPrimitive(c.user));
        }
    }

    /**
     * customGroupAction.dissolutionGroup(Integer groupId): the leader dissolves the group (its row and applications go);
     * every online member, the leader too, gets CustomGroupProcessor.dissolutionSuccess(Integer), others dissolutionDefeat.
     */
    private void dissolveGroup(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject g = group(CoreRoutes.arg(p, 0));
        if (!"GROUP_LEADE".equals(role(g, c.user))) {
            c.send("CustomGroupProcessor", "dissolutionDefeat", new String[]{"java.lang.Integer"}, g == null ? null : g.get("id"));
            return;
        }
        String id = Store.str(g, "id");
        store.remove("customGroups", o -> id.equals(Store.str(o, "id")));
        store.remove("groupApplications", o -> id.equals(Store.str(o, "groupid")));
        for (String m : g.getAsJsonObject("members").keySet()) {
            Chat.Conn to = chat.connOf(m);
            if (to != null) to.send("CustomGroupProcessor", "dissolutionSuccess", new String[]{"java.lang.Integer"}, g.get("id"));
        }
    }

    /**
     * customGroupAction.inviteMember(Integer groupId, List&lt;String&gt; userNames): a member brings users in (GROUP_MEMBER);
     * answered CustomGroupProcessor.inviteSuccess(String) (inviteDefeat when none could join), the invited, if online, get
     * beInvited(CustomGroup), the other online members userJoinGroup(List&lt;GroupMemberVo&gt;).
     */
    private void inviteMembers(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject g = group(CoreRoutes.arg(p, 0));
        JsonArray names = p.size() > 1 && p.get(1).isJsonArray() ? p.get(1).getAsJsonArray() : new JsonArray();
        java.util.List<String> added = new java.util.ArrayList<>();
        if (g != null && !"NOT_MEMBER".equals(role(g, c.user))) {
            synchronized (store) {
                for (JsonElement e : names) {
                    String n = e.isJsonPrimitive() ? e.getAsString() : null;
                    if (n == null || CoreRoutes.user(n) == null || !"NOT_MEMBER".equals(role(g, n))) continue;
                    g.getAsJsonObject("members").addProperty(n, "GROUP_MEMBER");
                    added.add(n);
                }
                if (!added.isEmpty()) g.addProperty("version", store.nextId());
            }
        }
        if (added.isEmpty()) {
            c.send("CustomGroupProcessor", "inviteDefeat", new String[]{"java.lang.String"}, new JsonPrimitive("邀请失败"));
            return;
        }
        c.send("CustomGroupProcessor", "inviteSuccess", new String[]{"java.lang.String"}, new JsonPrimitive("邀请成功"));
        JsonArray vos = new JsonArray();
        for (String n : added) vos.add(memberVo(g, n));
        for (String m : g.getAsJsonObject("members").keySet()) {
            Chat.Conn to = chat.connOf(m);
            if (to == null) continue;
            if (added.contains(m)) to.send("CustomGroupProcessor", "beInvited", new String[]{"com.belviro.hmt.domain.CustomGroup"}, customGroup(g));
            else to.send("CustomGroupProcessor", "userJoinGroup", new String[]{"java.util.List"}, vos);
        }
    }

    /**
     * customGroupAction.deleteGroupMember(String userName, Integer groupId): the leader (or an administrator, for plain
     * members) removes a member; answered CustomGroupProcessor.deleteSuccess(String, Integer), else deleteDefeat(String).
     */
    private void deleteMember(Chat.Conn c, JsonObject call, JsonArray p) {
        String member = CoreRoutes.arg(p, 0);
        JsonObject g = group(CoreRoutes.arg(p, 1));
        String r = role(g, c.user), target = role(g, member);
        boolean allowed = "GROUP_LEADE".equals(r) && !"GROUP_LEADE".equals(target)
                || "GROUP_ADMINISTRATOR".equals(r) && "GROUP_MEMBER".equals(target);
        if (!allowed || "NOT_MEMBER".equals(target)) {
            c.send("CustomGroupProcessor", "deleteDefeat", new String[]{"java.lang.String"}, new JsonPrimitive("删除失败"));
            return;
        }
        synchronized (store) {
            g.getAsJsonObject("members").remove(member);
            g.addProperty("version", store.nextId());
        }
        c.send("CustomGroupProcessor", "deleteSuccess", new String[]{"java.lang.String", "java.lang.Integer"}, new JsonPrimitive(member), g.get("id"));
        tellMember(g, member, c.user, "REMOVE", null);
    }

    /**
     * customGroupAction.addAdministrator(Integer groupId, List&lt;String&gt; userNames): the leader makes members administrators;
     * answered CustomGroupProcessor.addAdministratorSuccess(Integer, List&lt;String&gt;) (addAdministratorDefeat(Integer, String) when
     * none could be), the other online members get modifyAdministrator(Integer, String, 1) for each.
     */
    private void addAdministrators(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject g = group(CoreRoutes.arg(p, 0));
        JsonArray names = p.size() > 1 && p.get(1).isJsonArray() ? p.get(1).getAsJsonArray() : new JsonArray();
        JsonArray set = new JsonArray();
        if ("GROUP_LEADE".equals(role(g, c.user))) {
            synchronized (store) {
                for (JsonElement e : names) {
                    if (!e.isJsonPrimitive() || !"GROUP_MEMBER".equals(role(g, e.getAsString()))) continue;
                    g.getAsJsonObject("members").addProperty(e.getAsString(), "GROUP_ADMINISTRATOR");
                    set.add(e.getAsString());
                }
                if (!set.isEmpty()) g.addProperty("version", store.nextId());
            }
        }
        if (set.isEmpty()) {
            c.send("CustomGroupProcessor", "addAdministratorDefeat", new String[]{"java.lang.Integer", "java.lang.String"},
                    g == null ? null : g.get("id"), new JsonPrimitive("设置失败"));
            return;
        }
        c.send("CustomGroupProcessor", "addAdministratorSuccess", new String[]{"java.lang.Integer", "java.util.List"}, g.get("id"), set);
        for (JsonElement n : set) tellAdministrator(g, c.user, n.getAsString(), 1);
    }

    /**
     * customGroupAction.deleteAdministrator(Integer groupId, String userName): the leader makes an administrator a member again;
     * answered CustomGroupProcessor.deleteAdministratorSuccess(Integer, String), else deleteAdministratorDefeat(String).
     */
    private void deleteAdministrator(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject g = group(CoreRoutes.arg(p, 0));
        String name = CoreRoutes.arg(p, 1);
        if (!"GROUP_LEADE".equals(role(g, c.user)) || !"GROUP_ADMINISTRATOR".equals(role(g, name))) {
            c.send("CustomGroupProcessor", "deleteAdministratorDefeat", new String[]{"java.lang.String"}, new JsonPrimitive("解除失败"));
            return;
        }
        synchronized (store) {
            g.getAsJsonObject("members").addProperty(name, "GROUP_MEMBER");
            g.addProperty("version", store.nextId());
        }
        c.send("CustomGroupProcessor", "deleteAdministratorSuccess", new String[]{"java.lang.Integer", "java.lang.String"},
                g.get("id"), new JsonPrimitive(name));
        tellAdministrator(g, c.user, name, 0);
    }

    /** The group's online members other than the leader learn the member's new right (CustomGroupProcessor.modifyAdministrator). */
    private void tellAdministrator(JsonObject g, String leader, String member, int manager) {
        for (String m : g.getAsJsonObject("members").keySet()) {
            Chat.Conn to = m.equals(leader) ? null : chat.connOf(m);
            if (to != null) to.send("CustomGroupProcessor", "modifyAdministrator", new String[]{"java.lang.Integer", "java.lang.String",
                    "java.lang.Integer"}, g.get("id"), new JsonPrimitive(member), new JsonPrimitive(manager));
        }
    }

    /**
     * searchUG/index|user|group.do (searchVal, currentPage, pageSize): users (by name, nickname, phone) and groups (by name
     * or id) matching the keyword: index.do as {state, resInfo: {users: [ChatSearchUsersBean], groups: [ChatSearchGroupsBean]}},
     * user.do as {state, users: [..]}, group.do as {state, groups: [..]}.
     */
    private Object search(Http.Req r, boolean users, boolean groups) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        String name = Store.str(me, "name");
        String key = r.p("searchVal") == null ? "" : r.p("searchVal").trim();
        int page = (int) Math.max(1, CoreRoutes.parseLong(r.p("currentPage"), 1));
        int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 10));
        JsonObject res = new JsonObject();
        if (users) {
            JsonArray list = new JsonArray();
            java.util.List<JsonObject> found = store.where("users", u -> !key.isEmpty() && !name.equals(Store.str(u, "name"))
                    && (contains(u, "name", key) || contains(u, "nickname", key) || contains(u, "mobilephone", key)));
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject u = found.get(i);
                JsonObject f = friendRow(name, Store.str(u, "name"));
                list.add(Http.obj("userName", Store.str(u, "name"), "headPic", Store.str(u, "headpic"),
                        "markName", f != null ? Store.str(f, "markname") : Store.str(u, "nickname"), "ifFriend", f != null));
            }
            res.add("users", list);
        }
        if (groups) {
            JsonArray list = new JsonArray();
            java.util.List<JsonObject> found = store.where("customGroups", g -> !key.isEmpty()
                    && (contains(g, "name", key) || key.equals(Store.str(g, "id"))));
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject g = found.get(i);
                String role = role(g, name);
                list.add(Http.obj("groupId", g.get("id"), "groupName", Store.str(g, "name"), "headPic", Store.str(g, "grouphead"),
                        "summary", Store.str(g, "brief"), "ifJoin", !"NOT_MEMBER".equals(role), "memberType", role));
            }
            res.add("groups", list);
        }
        if (users && groups) return Http.state(0, "", res);
        JsonObject single = Http.state(0, "", null);   // user.do / group.do: the list sits in the reply's users / groups field
        for (String k : res.keySet()) single.add(k, res.get(k));
        return single;
    }

    /**
     * matchingMailUser.do (phoneNumbers: the phone's contact numbers, comma separated, as the phone stores them): the
     * registered users whose mobile phone is among them (numbers compared without +86, dashes and spaces), as
     * {state, resultInfo: {friends: [UserInfoWithType], notFriends: [..]}}: the caller's friends, and the others (the
     * caller himself too when listed).
     */
    private Object matchContacts(Http.Req r) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        java.util.Set<String> numbers = new java.util.HashSet<>();
        for (String n : String.valueOf(r.p("phoneNumbers")).split(",")) numbers.add(n.replaceAll("\\+86|-| ", ""));
        JsonArray friends = new JsonArray(), others = new JsonArray();
        for (JsonObject u : store.where("users", u -> numbers.contains(Store.str(u, "mobilephone")))) {
            (friendRow(Store.str(me, "name"), Store.str(u, "name")) != null ? friends : others)
                    .add(Http.obj("type", 0, "userInfo", CoreRoutes.userInfo(u)));
        }
        return Http.obj("state", 0, "resultInfo", Http.obj("friends", friends, "notFriends", others));
    }

    /**
     * Face-to-face groups (table faceToFace): people who type the same 4-digit code within about 1 km of each other
     * share one gathering {uuid, password, latitude, longitude, members, groupId}. faceToFacePrepare(FaceToFaceVo)
     * puts the caller in (or starts) the gathering and answers CustomGroupProcessor.faceToFacePrepare(List&lt;FaceToFaceResultVo&gt;);
     * the others there get faceToFaceHasPrepear(UserInfo, String uuid).
     */
    private void faceToFacePrepare(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject in = p.size() > 0 && p.get(0).isJsonObject() ? p.get(0).getAsJsonObject() : new JsonObject();
        String password = Store.str(in, "password");
        double lat = in.has("latitude") ? in.get("latitude").getAsDouble() : 0, lng = in.has("longitude") ? in.get("longitude").getAsDouble() : 0;
        if (password == null) return;
        JsonObject gathering = null;
        for (JsonObject f : store.where("faceToFace", o -> password.equals(Store.str(o, "password"))
                && Math.abs(o.get("latitude").getAsDouble() - lat) < 0.01 && Math.abs(o.get("longitude").getAsDouble() - lng) < 0.01)) {
            gathering = f;
        }
        if (gathering == null) {
            gathering = store.insert("faceToFace", Http.obj("uuid", java.util.UUID.randomUUID().toString(), "password", password,
                    "latitude", lat, "longitude", lng, "members", new JsonArray()));
        }
        JsonArray members = gathering.getAsJsonArray("members");
        boolean isNew = !members.contains(new JsonPrimitive(c.user));
        if (isNew) members.add(c.user);
        JsonArray infos = new JsonArray();
        for (JsonElement m : members) {
            JsonObject u = CoreRoutes.user(m.getAsString());
            if (u != null) infos.add(CoreRoutes.userInfo(u));
        }
        JsonArray result = new JsonArray();
        result.add(Http.obj("ifCreated", gathering.has("groupId"), "uuid", Store.str(gathering, "uuid"), "members", infos));
        c.send("CustomGroupProcessor", "faceToFacePrepare", new String[]{"java.util.List"}, result);
        JsonObject me = CoreRoutes.user(c.user);
        for (JsonElement m : members) {
            Chat.Conn to = !isNew || m.getAsString().equals(c.user) ? null : chat.connOf(m.getAsString());
            if (to != null && me != null) to.send("CustomGroupProcessor", "faceToFaceHasPrepear",
                    new String[]{"com.belviro.hmt.domain.UserInfo", "java.lang.String"}, CoreRoutes.userInfo(me), gathering.get("uuid"));
        }
    }

    /**
     * faceToFaceCreate(String uuid): makes the gathering's group (the caller leads, everyone gathered is a member), answered
     * CustomGroupProcessor.faceToFaceCreate(CustomGroup); the others get faceToFaceHasCreate(FaceToFaceVo).
     * faceToFaceJoin(String uuid): joins the gathering's group, answered faceToFaceJoin(CustomGroup).
     */
    private void faceToFaceGroup(Chat.Conn c, String uuid, boolean create) {
        JsonObject f = uuid == null ? null : store.find("faceToFace", "uuid", uuid);
        if (f == null) {
            c.send("CustomGroupProcessor", "faceToFaceTips", new String[0]);
            return;
        }
        JsonObject g = f.has("groupId") ? group(Store.str(f, "groupId")) : null;
        if (create && g == null) {
            long id = store.nextId();
            JsonObject members = new JsonObject();
            StringBuilder name = new StringBuilder();
            for (JsonElement m : f.getAsJsonArray("members")) {
                members.addProperty(m.getAsString(), m.getAsString().equals(c.user) ? "GROUP_LEADE" : "GROUP_MEMBER");
                JsonObject u = CoreRoutes.user(m.getAsString());
                if (name.length() > 0) name.append("、");
                name.append(u == null ? m.getAsString() : Store.str(u, "nickname"));
            }
            g = store.insert("customGroups", Http.obj("id", id, "name", name.toString(), "brief", "面对面建群", "grouptype", "CUSTOM",
                    "grouphead", "/group_head/" + id + ".png", "members", members, "version", 1));
            f.addProperty("groupId", id);
            c.send("CustomGroupProcessor", "faceToFaceCreate", new String[]{"com.belviro.hmt.domain.CustomGroup"}, customGroup(g));
            for (JsonElement m : f.getAsJsonArray("members")) {
                Chat.Conn to = m.getAsString().equals(c.user) ? null : chat.connOf(m.getAsString());
                if (to != null) to.send("CustomGroupProcessor", "faceToFaceHasCreate", new String[]{"com.belviro.hmt.vo.FaceToFaceVo"},
                        Http.obj("password", Store.str(f, "password"), "latitude", f.get("latitude"), "longitude", f.get("longitude")));
            }
            return;
        }
        if (g == null) {
            c.send("CustomGroupProcessor", "faceToFaceJoinFailed", new String[]{"java.lang.String"}, new JsonPrimitive("该群还未创建"));
            return;
        }
        synchronized (store) {
            if ("NOT_MEMBER".equals(role(g, c.user))) g.getAsJsonObject("members").addProperty(c.user, "GROUP_MEMBER");
        }
        c.send("CustomGroupProcessor", create ? "faceToFaceCreate" : "faceToFaceJoin", new String[]{"com.belviro.hmt.domain.CustomGroup"}, customGroup(g));
    }

    /** cancelFaceToFace(List&lt;String&gt; uuids): the caller leaves those gatherings; the others get otherCancelFaceToFace(String, String). */
    private void cancelFaceToFace(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonArray uuids = p.size() > 0 && p.get(0).isJsonArray() ? p.get(0).getAsJsonArray() : new JsonArray();
        for (JsonElement u : uuids) {
            JsonObject f = store.find("faceToFace", "uuid", u.getAsString());
            if (f == null || f.has("groupId")) continue;
            f.getAsJsonArray("members").remove(new JsonPrimitive(c.user));
            for (JsonElement m : f.getAsJsonArray("members")) {
                Chat.Conn to = chat.connOf(m.getAsString());
                if (to != null) to.send("CustomGroupProcessor", "otherCancelFaceToFace", new String[]{"java.lang.String", "java.lang.String"},
                        new JsonPrimitive(c.user), u);
            }
        }
        c.send("CustomGroupProcessor", "cancelFaceToFaceSucess", new String[0]);
    }

    /** The CustomGroup JSON of a customGroups row. */
    static JsonObject customGroup(JsonObject g) {
        return Http.obj("id", g.get("id"), "name", Store.str(g, "name"), "brief", Store.str(g, "brief"),
                "grouptype", Store.str(g, "grouptype"), "grouphead", Store.str(g, "grouphead"));
    }

    /** creatGroup(CustomGroup): a new group led by the caller, answered CustomGroupProcessor.creatSuccess(CustomGroup). */
    private void createGroup(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonObject in = p.size() > 0 && p.get(0).isJsonObject() ? p.get(0).getAsJsonObject() : new JsonObject();
        String name = Store.str(in, "name");
        if (name == null || name.isEmpty()) {
            c.send("CustomGroupProcessor", "creatDefeat", new String[]{"java.lang.String"}, new JsonPrimitive("群名称不能为空"));
            return;
        }
        long id = store.nextId();
        JsonObject row = Http.obj("id", id, "name", name, "brief", Store.str(in, "brief"),
                "grouptype", Store.str(in, "grouptype"), "grouphead", "/group_head/" + id + ".png",
                "members", Http.obj(c.user, "GROUP_LEADE"), "version", 1);
        store.insert("customGroups", row);
        c.send("CustomGroupProcessor", "creatSuccess", new String[]{"com.belviro.hmt.domain.CustomGroup"}, customGroup(row));
    }

    /** getGroup.do: the groups the ticket's user belongs to, as {state, resInfo: {listGroupVo: [IncrementUpdateGroup]}}. */
    private Object groups(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String name = Store.str(u, "name");
        JsonArray list = new JsonArray();
        for (JsonObject g : store.where("customGroups", o -> o.has("members") && o.getAsJsonObject("members").has(name))) {
            JsonObject vo = Http.obj("id", g.get("id"), "name", Store.str(g, "name"), "brief", Store.str(g, "brief"),
                    "grouptype", Store.str(g, "grouptype"), "grouphead", Store.str(g, "grouphead"),
                    "memberType", g.getAsJsonObject("members").get(name).getAsString(),
                    "memberCount", String.valueOf(g.getAsJsonObject("members").size()));
            list.add(Http.obj("incrementUpdate", tips(name, g, 6), "customGroupVo", vo));
        }
        return Http.state(0, "", Http.obj("listGroupVo", list));
    }

    /**
     * getFriendsFromServerWithOnLine(Long friendVersion, Long groupVersion): the user's friends and
     * friend groups changed since those versions (as inserts), and which friends are online, to
     * FriendProcessor.putNewFriends(List&lt;IncrementUpdateFriendVo&gt;, List&lt;IncrementUpdateFriendGroupVo&gt;, List&lt;String&gt;).
     */
    private void friendsWithOnLine(Chat.Conn c, JsonObject call, JsonArray p) {
        long friendVer = CoreRoutes.parseLong(CoreRoutes.arg(p, 0), 0);
        long groupVer = CoreRoutes.parseLong(CoreRoutes.arg(p, 1), 0);
        JsonArray friends = new JsonArray();
        JsonArray online = new JsonArray();
        for (JsonObject f : store.where("friends", o -> c.user.equals(Store.str(o, "username")))) {
            String name = Store.str(f, "friendname");
            JsonObject u = CoreRoutes.user(name);
            boolean on = chat.connOf(name) != null;
            if (on) online.add(name);
            if (Store.num(f, "version", 1) <= friendVer) continue;
            JsonObject friend = Http.obj("id", f.get("id"), "username", c.user, "friendname", name,
                    "groupid", f.get("groupid"), "markname", Store.str(f, "markname"));
            JsonObject vo = Http.obj("friend", friend,
                    "friendInfo", Http.obj("online", on, "userInfo", u == null ? new JsonObject() : CoreRoutes.userInfo(u)));
            friends.add(Http.obj("incrementUpdate", tips(c.user, f, 0), "friendVo", vo));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject g : store.where("friendGroups", o -> c.user.equals(Store.str(o, "username"))
                && Store.num(o, "version", 1) > groupVer)) {
            JsonObject group = Http.obj("id", g.get("id"), "username", c.user, "sort", g.get("sort"),
                    "name", Store.str(g, "name"), "status", Store.str(g, "status"));
            groups.add(Http.obj("incrementUpdate", tips(c.user, g, 1), "friendGroup", group));
        }
        c.send("FriendProcessor", "putNewFriends", new String[]{"java.util.List", "java.util.List", "java.util.List"},
                friends, groups, online);
    }

    /** friendAction.getFriendsFromServer(): every friend and friend group of the user, FriendProcessor.putFriends(List<FriendVo>, List<FriendGroup>). */
    private void allFriends(Chat.Conn c, JsonObject call, JsonArray p) {
        JsonArray friends = new JsonArray();
        for (JsonObject f : store.where("friends", o -> c.user.equals(Store.str(o, "username")))) {
            String name = Store.str(f, "friendname");
            JsonObject u = CoreRoutes.user(name);
            friends.add(Http.obj("friend", Http.obj("id", f.get("id"), "username", c.user, "friendname", name,
                            "groupid", f.get("groupid"), "markname", Store.str(f, "markname")),
                    "friendInfo", Http.obj("online", chat.connOf(name) != null, "userInfo", u == null ? new JsonObject() : CoreRoutes.userInfo(u))));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject g : store.where("friendGroups", o -> c.user.equals(Store.str(o, "username")))) {
            groups.add(Http.obj("id", g.get("id"), "username", c.user, "sort", g.get("sort"), "name", Store.str(g, "name"),
                    "status", Store.str(g, "status")));
        }
        c.send("FriendProcessor", "putFriends", new String[]{"java.util.List", "java.util.List"}, friends, groups);
    }

    /**
     * userAction.searchFriendAndGroup(String word): the caller's friends (by remark, nickname or name) and groups (by name) that
     * match, as the share search lists them, to UserProcessor.searchFriendAndGroupSucess(List&lt;SearchVo&gt;) {id, type, name, title,
     * contend, imageUrl}.
     */
    private void searchFriendsAndGroups(Chat.Conn c, JsonObject call, JsonArray p) {
        String word = CoreRoutes.arg(p, 0) == null ? "" : CoreRoutes.arg(p, 0).trim();
        JsonArray list = new JsonArray();
        for (JsonObject f : store.where("friends", o -> c.user.equals(Store.str(o, "username")))) {
            JsonObject u = CoreRoutes.user(Store.str(f, "friendname"));
            if (word.isEmpty() || u == null || !(contains(f, "markname", word) || contains(u, "nickname", word) || contains(u, "name", word))) continue;
            list.add(Http.obj("id", Store.str(u, "name"), "type", "MESSAGE_PRIVATE", "name", Store.str(f, "markname"),
                    "title", Store.str(f, "markname"), "contend", Store.str(u, "name"), "imageUrl", Store.str(u, "headpic")));
        }
        for (JsonObject g : store.where("customGroups", o -> !"NOT_MEMBER".equals(role(o, c.user)))) {
            if (word.isEmpty() || !contains(g, "name", word)) continue;
            list.add(Http.obj("id", Store.str(g, "id"), "type", "MESSAGE_CUSTOM_GROUP", "name", Store.str(g, "name"),
                    "title", Store.str(g, "name"), "contend", Store.str(g, "brief"), "imageUrl", Store.str(g, "grouphead")));
        }
        c.send("UserProcessor", "searchFriendAndGroupSucess", new String[]{"java.util.List"}, list);
    }

    /** The IncrementUpdateTips of a row: an insert (status 0) of type 0 (friend) or 1 (friend group). */
    private static JsonObject tips(String user, JsonObject row, int type) {
        return Http.obj("userName", user, "relationId", row.get("id"), "type", type, "status", 0,
                "version", Store.num(row, "version", 1));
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
    private void joinAreaGroup(Chat.Conn c, JsonArray p, String reply) {
        JsonObject area = CoreRoutes.area(CoreRoutes.arg(p, 0)), u = CoreRoutes.user(c.user);
        if (area == null || u == null) {
            c.send("AreaCrowProcessor", reply + "Failture", new String[]{"java.lang.String"}, new JsonPrimitive("没有这个区域"));
            return;
        }
        String layer = Store.str(area, "layer");
        store.remove("areaCrowds", o -> c.user.equals(Store.str(o, "user")));
        store.insert("areaCrowds", Http.obj("user", c.user, "arealayer", layer));
        c.send("AreaCrowProcessor", reply + "Success", new String[]{"com.belviro.hmt.domain.AreaGroupCrowd"},
                Http.obj("arealayer", layer, "aeraname", Store.str(area, "name"), "groupNickName", Store.str(u, "nickname"),
                        "headPic", Store.str(u, "headpic")));
    }

    private void deliver(JsonObject row) {
        Chat.Conn target = chat.connOf(Store.str(row, "to"));
        if (target == null) return;
        send(target, row);
        row.addProperty("sent", true);
    }

    /** Sends a stored row's message as PROCESSOR.inMessage of its class (stored media as SuperMessage), with the sender's head picture and name. */
    private static void send(Chat.Conn target, JsonObject row) {
        JsonObject m = row.getAsJsonObject("message").deepCopy();
        JsonObject sender = CoreRoutes.user(Store.str(row, "from"));
        if (sender != null) {
            m.addProperty("headPic", Store.str(sender, "headpic"));
            m.addProperty("markName", Store.str(sender, "nickname"));
        }
        target.send(Store.str(row, "processor"), "inMessage", new String[]{HmtMediaRoutes.sentType(Store.str(row, "messageClass"))}, m);
    }

    /**
     * At login: the private messages not yet sent to the user, and the messages of his groups that others sent and his app has
     * not acknowledged (not in the row's receivedBy), as they go out online (a row with no processor, as
     * /__test/hmt/pastMessage's, was delivered on another device).
     */
    private void deliverPending(Chat.Conn c) {
        for (JsonObject row : store.where("messages", o -> c.user != null && c.user.equals(Store.str(o, "to"))
                && !Store.bool(o, "sent", false))) {
            deliver(row);
        }
        for (JsonObject row : store.where("groupMessages", o -> o.has("processor") && c.user != null && !c.user.equals(Store.str(o, "from"))
                && !"NOT_MEMBER".equals(role(group(Store.str(o, "groupid")), c.user))
                && !(o.has("receivedBy") && o.getAsJsonArray("receivedBy").contains(new JsonPrimitive(c.user))))) {
            send(c, row);
        }
    }

    /**
     * superPrivateMessageAction.getNoCheckMessage(String friend, Integer msgId, Integer size): the last `size` private
     * messages between the caller and the friend older than msgId (all when msgId &lt;= 0), oldest first, each with its
     * sender's head picture and name, to SuperPrivateMessageProcessor.noCheckMessage(List).
     */
    private void privateHistory(Chat.Conn c, JsonObject call, JsonArray p) {
        String friend = CoreRoutes.arg(p, 0);
        long before = CoreRoutes.parseLong(CoreRoutes.arg(p, 1), 0);
        int size = (int) Math.max(1, CoreRoutes.parseLong(CoreRoutes.arg(p, 2), 15));
        java.util.List<JsonObject> rows = store.where("messages", o -> o.has("message") && !Store.bool(o, "revoked", false)
                && (before <= 0 || Store.num(o, "id", 0) < before)
                && (c.user.equals(Store.str(o, "from")) && String.valueOf(friend).equals(Store.str(o, "to"))
                || String.valueOf(friend).equals(Store.str(o, "from")) && c.user.equals(Store.str(o, "to"))));
        c.send("SuperPrivateMessageProcessor", "noCheckMessage", new String[]{"java.util.List"}, lastMessages(rows, size));
    }

    /**
     * superGroupMessageAction.getNoCheckMessage(String groupId, Integer msgId, Integer size): for a member, the group's last
     * `size` messages older than msgId (all when msgId &lt;= 0), oldest first, each with its sender's head picture and name, to
     * SuperGroupMessageProcessor.noCheckMessage(List).
     */
    private void groupHistory(Chat.Conn c, JsonObject call, JsonArray p) {
        String gid = String.valueOf(CoreRoutes.arg(p, 0));
        long before = CoreRoutes.parseLong(CoreRoutes.arg(p, 1), 0);
        int size = (int) Math.max(1, CoreRoutes.parseLong(CoreRoutes.arg(p, 2), 15));
        java.util.List<JsonObject> rows = "NOT_MEMBER".equals(role(group(gid), c.user)) ? new java.util.ArrayList<>()
                : store.where("groupMessages", o -> o.has("message") && gid.equals(Store.str(o, "groupid"))
                && !Store.bool(o, "revoked", false) && (before <= 0 || Store.num(o, "id", 0) < before));
        c.send("SuperGroupMessageProcessor", "noCheckMessage", new String[]{"java.util.List"}, lastMessages(rows, size));
    }

    /** The last `size` stored rows, oldest first, as their messages with the server id and the sender's head picture and name. */
    private static JsonArray lastMessages(java.util.List<JsonObject> rows, int size) {
        rows.sort(java.util.Comparator.comparingLong(o -> Store.num(o, "id", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(Math.max(0, rows.size() - size), rows.size())) {
            JsonObject m = row.getAsJsonObject("message").deepCopy();
            JsonObject sender = CoreRoutes.user(Store.str(row, "from"));
            m.addProperty("id", Store.num(row, "id", 0));
            if (sender != null) {
                m.addProperty("headPic", Store.str(sender, "headpic"));
                m.addProperty("markName", Store.str(sender, "nickname"));
            }
            list.add(m);
        }
        return list;
    }

    /** feedBackRecevierMessage(String uuid[, Boolean read]): the receiver got the message (or notice). */
    private void feedBack(Chat.Conn c, JsonArray p) {
        String uuid = CoreRoutes.arg(p, 0);
        for (String table : new String[]{"messages", "systemNotices", "workNotices", "payNotices"}) {
            for (JsonObject row : store.where(table, o -> uuid != null && c.user != null && c.user.equals(Store.str(o, "to"))
                    && (uuid.equals(Store.str(o, "uuid")) || o.has("notice") && uuid.equals(Store.str(o.getAsJsonObject("notice"), "uuid"))))) {
                row.addProperty("delivered", true);
                row.addProperty("read", Boolean.parseBoolean(CoreRoutes.arg(p, 1)));
            }
        }
    }

    /** feedBackRecevierMessage(String uuid, Boolean read) of a group message: the member is kept in its row's receivedBy. */
    private void groupFeedBack(Chat.Conn c, JsonArray p) {
        String uuid = CoreRoutes.arg(p, 0);
        for (JsonObject row : store.where("groupMessages", o -> uuid != null && c.user != null && uuid.equals(Store.str(o, "uuid")))) {
            JsonArray by = row.has("receivedBy") ? row.getAsJsonArray("receivedBy") : new JsonArray();
            if (!by.contains(new JsonPrimitive(c.user))) by.add(c.user);
            row.add("receivedBy", by);
        }
    }

    /** The friend's messages to the user count as read. */
    private void readChat(String user, String friend) {
        for (JsonObject row : store.where("messages", o -> friend != null && friend.equals(Store.str(o, "from")) && user.equals(Store.str(o, "to")))) {
            row.addProperty("read", true);
        }
    }

    /**
     * HMT_HOST/decodeQRCode.do base64Str: the payload of a "pay me" code (PayQcCodeActivity: Base64 of
     * {userName[, money, time]}) → {state 0, resInfo: {qrCodePaymentModel: {userName, nickName, markName
     * (the asker's remark of that friend, if any), headPic, storeId (the payee's shop, else 0), money}}}.
     */
    private Object decodePayCode(Http.Req r) {
        JsonObject asker = CoreRoutes.userOf(r);
        if (asker == null) return Http.state(1, "请先登录", null);
        JsonObject code;
        try {
            code = com.google.gson.JsonParser.parseString(new String(java.util.Base64.getMimeDecoder()
                    .decode(String.valueOf(r.p("base64Str"))), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return Http.state(1, "二维码有误！请重新扫描", null);
        }
        String name = Store.str(code, "userName");
        JsonObject payee = name == null ? null : CoreRoutes.user(name);
        if (payee == null) return Http.state(1, "收款人不存在", null);
        JsonObject friend = store.where("friends", o -> Store.str(asker, "name").equals(Store.str(o, "username"))
                && name.equals(Store.str(o, "friendname"))).stream().findFirst().orElse(null);
        JsonObject shop = store.find("mallStores", "userName", name);
        JsonObject model = Http.obj("userName", name, "nickName", Store.str(payee, "nickname"),
                "markName", friend == null ? null : Store.str(friend, "markname"), "headPic", Store.str(payee, "headpic"),
                "storeId", shop == null ? 0 : Store.num(shop, "id", 0),
                "money", code.has("money") && code.get("money").getAsDouble() > 0 ? code.get("money").getAsDouble() : null);
        return Http.state(0, "", Http.obj("qrCodePaymentModel", model));
    }

    /**
     * HMT_HOST/qrCodePayment.do userName, money (yuan), payPassword: pays the code's owner from the payer's
     * wallet inside the app (points, as transfers do): {state 0} and rows in integralRecords (source
     * qrPay / qrPayReceived) and table qrPayments; a wrong password answers stateInfo 支付密码不正确.
     */
    private Object payByCode(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String from = Store.str(u, "name");
        String to = r.p("userName");
        double money;
        try {
            money = Double.parseDouble(String.valueOf(r.p("money")));
        } catch (NumberFormatException e) {
            return Http.state(1, "请输入正确金额", null);
        }
        com.google.gson.JsonElement rate = store.setting("integralYuanPerPoint");
        long cost = Math.round(money / (rate == null ? 0.01 : rate.getAsDouble()));
        long have = 0;
        for (JsonObject o : store.where("integralRecords", o -> from.equals(Store.str(o, "user")))) have += Store.num(o, "points", 0);
        if (!HmtMediaRoutes.payPasswordOk(u, r.p("payPassword"))) return Http.state(1, "支付密码不正确", null);
        if (to == null || CoreRoutes.user(to) == null || to.equals(from)) return Http.state(1, "收款人不存在", null);
        if (cost <= 0 || cost > have) return Http.state(1, "余额不足", null);
        long id = store.nextId();
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String time = Server.dateTime(new Date());
        store.insert("integralRecords", Http.obj("user", from, "points", -cost, "source", "qrPay:" + id, "date", day, "time", time));
        store.insert("integralRecords", Http.obj("user", to, "points", cost, "source", "qrPayReceived:" + id, "date", day, "time", time));
        store.insert("qrPayments", Http.obj("id", id, "username", from, "payee", to, "money", money, "time", time));
        payNotice(from, 0, to, money, time);
        payNotice(to, 1, from, money, time);
        return Http.state(0, "付款成功", null);
    }

    /**
     * A 首云支付 notice of a code payment (qrType 1 money received, 0 paid) for the user, kept in table
     * payNotices and pushed FirstCloudyPayNoticeProcessor.inNotice(FirstCloudyPayNotice) if he is online.
     */
    private void payNotice(String user, int qrType, String other, double money, String time) {
        JsonObject friend = store.where("friends", o -> user.equals(Store.str(o, "username"))
                && other.equals(Store.str(o, "friendname"))).stream().findFirst().orElse(null);
        long id = store.nextId();
        JsonObject notice = Http.obj("type", "MESSAGE_QR_PAY_NOTICE", "id", id, "uuid", java.util.UUID.randomUUID().toString(),
                "username", user, "time", time, "qrPayNotice", Http.obj("qrType", qrType, "friendName", other,
                        "friendMarkName", friend == null ? Store.str(CoreRoutes.user(other), "nickname") : Store.str(friend, "markname"),
                        "finance", money));
        store.insert("payNotices", Http.obj("id", id, "to", user, "notice", notice));
        Chat.Conn c = chat.connOf(user);
        if (c != null) c.send("FirstCloudyPayNoticeProcessor", "inNotice", new String[]{"com.belviro.hmt.domain.FirstCloudyPayNotice"}, notice);
    }

    /** HMT_HOST/pay_notice/get.do currentPage, pageSize: the user's pay notices, newest first: {state, resInfo: {firstCloudyPayNotices: [..]}}. */
    private Object payNotices(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        java.util.List<JsonObject> rows = store.where("payNotices", o -> Store.str(u, "name").equals(Store.str(o, "to")));
        java.util.Collections.reverse(rows);
        int page = (int) Math.max(1, CoreRoutes.parseLong(r.p("currentPage"), 1));
        int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 15));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i).get("notice"));
        return Http.state(0, "", Http.obj("firstCloudyPayNotices", list));
    }

    // ---------- merchant feed (N_HOST/attention/*.vhtm): cloud sites (seed cloudSites, cloudSiteInfos), follows (table attentions) ----------

    /** chciUserInfo.vhtm / chciInfo.vhtm: a merchant's site {state, resInfo: {chciUser: FyUserDetail (its pictures relative to the app's CHCI_IMAGE), attented 0|1, messageQBean: {infoTitle}}}. */
    private Object cloudSite(Http.Req r, String owner, String me) {
        JsonObject site = store.find("cloudSites", "userName", owner);
        JsonObject u = owner == null ? null : CoreRoutes.user(owner);
        if (site == null || u == null) return Http.state(1, "该用户未开通云网站", null);
        JsonObject shop = store.find("mallStores", "userName", owner);
        JsonObject detail = Http.obj("userId", Store.str(u, "id"), "userName", owner, "siteName", Store.str(site, "siteName"),
                "siteContend", Store.str(site, "siteContend"), "linkMan", Store.str(site, "linkMan"), "telephone", Store.str(site, "telephone"),
                "address", Store.str(site, "address"), "email", Store.str(site, "email"), "logoUrl", Store.str(u, "headpic").replaceFirst("^/", ""),
                "imageUrl", Store.str(u, "headpic").replaceFirst("^/", ""), "storeId", shop == null ? null : Store.num(shop, "id", 0));
        java.util.List<JsonObject> infos = store.where("cloudSiteInfos", o -> owner.equals(Store.str(o, "userName")));
        boolean followed = me != null && followOf(me, owner) != null;
        return Http.state(0, "", Http.obj("chciUser", detail, "attented", followed ? 1 : 0,
                "messageQBean", Http.obj("infoTitle", infos.isEmpty() ? "" : Store.str(infos.get(infos.size() - 1), "title"))));
    }

    private JsonObject followOf(String me, String owner) {
        return store.where("attentions", o -> me.equals(Store.str(o, "user")) && owner.equals(Store.str(o, "atdUserName")))
                .stream().findFirst().orElse(null);
    }

    /** attention.vhtm atdUserId, atdUserName, myUserId, myUserName: follows the site, {state 0} (MallBaseData). */
    private Object follow(Http.Req r) {
        String me = r.p("myUserName");
        String owner = r.p("atdUserName");
        if (me == null || CoreRoutes.user(me) == null) return Http.state(1, "请先登录", null);
        if (owner == null || store.find("cloudSites", "userName", owner) == null) return Http.state(1, "该用户未开通云网站", null);
        if (followOf(me, owner) != null) return Http.state(1, "已关注", null);
        store.insert("attentions", Http.obj("user", me, "atdUserName", owner, "atdUserId", r.p("atdUserId"),
                "time", Server.dateTime(new Date())));
        return Http.state(0, "关注成功", null);
    }

    /** myAtds.vhtm userName: the followed sites {resInfo: {myAtds: [{atdUserId, atdUserName, headPic, spaceName, newNum, newTitle, updateTime}]}}. */
    private Object followedSites(Http.Req r) {
        String me = String.valueOf(r.p("userName"));
        JsonArray list = new JsonArray();
        for (JsonObject a : store.where("attentions", o -> me.equals(Store.str(o, "user")))) {
            String owner = Store.str(a, "atdUserName");
            JsonObject u = CoreRoutes.user(owner);
            JsonObject site = store.find("cloudSites", "userName", owner);
            java.util.List<JsonObject> infos = store.where("cloudSiteInfos", o -> owner.equals(Store.str(o, "userName")));
            JsonObject last = infos.isEmpty() ? null : infos.get(infos.size() - 1);
            list.add(Http.obj("atdUserId", u == null ? null : Store.str(u, "id"), "atdUserName", owner,
                    "headPic", u == null ? null : Store.str(u, "headpic"), "spaceName", site == null ? null : Store.str(site, "siteName"),
                    "newNum", infos.size(), "newTitle", last == null ? null : Store.str(last, "title"),
                    "updateTime", last == null ? Store.str(a, "time") : Store.str(last, "time")));
        }
        return Http.state(0, "", Http.obj("myAtds", list));
    }

    /**
     * myAtdLastInfoList.vhtm userName (the site), currentPage [, hisPageNo]: the site's published infos, oldest first,
     * {resInfo: {myAtdLast: [{infoId, infoTable, userName, title}], total, infototal, storeId}}; all come on the first
     * page, so later and history pages are empty.
     */
    private Object siteInfos(Http.Req r) {
        String owner = String.valueOf(r.p("userName"));
        boolean first = r.p("hisPageNo") == null && CoreRoutes.parseLong(r.p("currentPage"), 1) <= 1;
        JsonArray list = new JsonArray();
        if (first) {
            for (JsonObject o : store.where("cloudSiteInfos", o -> owner.equals(Store.str(o, "userName")))) {
                list.add(Http.obj("infoId", Store.str(o, "id"), "infoTable", Store.str(o, "infoTable"), "userName", owner,
                        "title", Store.str(o, "title")));
            }
        }
        JsonObject shop = store.find("mallStores", "userName", owner);
        return Http.state(0, "", Http.obj("myAtdLast", list, "total", list.size(), "infototal", list.size(),
                "storeId", shop == null ? null : Store.num(shop, "id", 0)));
    }

    /**
     * OWNER.cloudsite.example/detail/jumpC001DetailNew.vhtm infoId, type (1 news, 2 product): the page of one published info,
     * with its 更多 menu (webJs.detailMenu title, picture, url, infoId, type, dataType 1 the site's own info, isMySite "0" when
     * the viewer (SSOID) owns the site: the app then offers 删除, removeInfo.vhtm) and what it tells the app's share button
     * (getPcDetailURL, htmlType 1).
     */
    private Object siteInfoPage(Http.Req r) {
        String owner = String.valueOf(r.host).replaceFirst("\\.cloudsite\\.example$", "");
        JsonObject info = store.where("cloudSiteInfos", o -> owner.equals(Store.str(o, "userName")) && String.valueOf(r.p("infoId"))
                .equals(Store.str(o, "id"))).stream().findFirst().orElse(null);
        if (info == null) return Http.Res.text(404, "text/html;charset=UTF-8", "<html><body><p>信息不存在</p></body></html>");
        JsonObject site = store.find("cloudSites", "userName", owner), me = CoreRoutes.userOf(r);
        String type = "info_new_product".equals(Store.str(info, "infoTable")) ? "2" : "1";
        String url = "http://" + owner + ".cloudsite.example/detail/jumpC001DetailNew.vhtm?infoId=" + Store.str(info, "id") + "&type=" + type;
        JsonArray menu = new JsonArray();
        for (String a : new String[]{Store.str(info, "title"), "", url, Store.str(info, "id"), type, "1", me != null && owner.equals(Store.str(me, "name")) ? "0" : "1"}) menu.add(a);
        JsonObject pc = Http.obj("htmlType", "1", "userName", owner, "title", Store.str(info, "title"), "picture", "", "shareUrl", url,
                "infoId", Store.str(info, "id"), "type", type);
        return Http.Res.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + Store.str(info, "title") + "</title><script>function openMenu(){webJs.detailMenu(" + menu.toString().replaceAll("^\\[|\\]$", "")
                + ");}\nfunction getPcDetailURL(){return " + pc + ";}</script></head><body><h3>" + Store.str(info, "title") + "</h3><p>"
                + (site == null ? owner : Store.str(site, "siteName")) + " " + Store.str(info, "time") + "</p>"
                + "<button onclick=\"openMenu()\">更多</button></body></html>");
    }

    // ---------- 与我相关 (InfoMessageActivity, from the portal's 更多): comments (behaviorType 1) and likes (2) others gave the
    // user's articles (NewsRoutes' tables news, newsComments, newsPraises); what he read or deleted, table relatedMarks {user, msgId} ----------

    /** The user's messages, newest first, with deleted ones left out and read ones marked (ifread 1). */
    private java.util.List<JsonObject> relatedMessages(String user) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject n : store.where("news", o -> user.equals(Store.str(o, "userName")))) {
            String infoId = Store.str(n, "id");
            java.util.List<JsonObject> comments = store.where("newsComments", o -> infoId.equals(Store.str(o, "infoId")));
            java.util.List<JsonObject> acts = new java.util.ArrayList<>(comments);
            acts.addAll(store.where("newsPraises", o -> infoId.equals(Store.str(o, "infoId"))));
            for (JsonObject a : acts) {
                boolean comment = a.has("content");
                JsonObject by = CoreRoutes.user(Store.str(a, comment ? "userName" : "who"));
                JsonObject mark = store.where("relatedMarks", o -> user.equals(Store.str(o, "user")) && Store.str(a, "id").equals(Store.str(o, "msgId")))
                        .stream().findFirst().orElse(null);
                if (by == null || user.equals(Store.str(by, "name")) || Store.bool(mark, "deleted", false)) continue;
                out.add(Http.obj("id", a.get("id"), "infoId", n.get("id"), "behaviorType", comment ? 1 : 2, "tableType", n.get("type"),
                        "cmtId", comment ? a.get("id") : null, "cmtTotal", comments.size(), "title", Store.str(n, "title"),
                        "content", Store.str(by, "nickname") + (comment ? "评论：" + Store.str(a, "content") : "赞了你的资讯"),
                        "operTime", comment ? Server.dateTime(new Date(Store.num(a, "time", 0))) : "", "hreadPic", Store.str(by, "headpic"),
                        "ifread", Store.bool(mark, "read", false) ? 1 : 0));
            }
        }
        out.sort(java.util.Comparator.comparingLong(m -> -Store.num(m, "id", 0)));
        return out;
    }

    /** showMsg.vhtm currentPage, pageSize: {state 0, resInfo: {total, list: [InfoMessage]}}. */
    private Object relatedToMe(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        java.util.List<JsonObject> all = relatedMessages(Store.str(u, "name"));
        int page = (int) Math.max(1, CoreRoutes.parseLong(r.p("currentPage"), 1));
        int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 15));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        return Http.state(0, "", Http.obj("total", all.size(), "list", list));
    }

    /** Marks the user's messages that pass the test read (updateMsgRead / allMsgRead) or deleted (deleteMsg): {state 0}. */
    private Object markRelated(Http.Req r, boolean delete, java.util.function.Predicate<JsonObject> which) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        String user = Store.str(u, "name");
        for (JsonObject m : relatedMessages(user)) {
            if (!which.test(m)) continue;
            JsonObject mark = store.where("relatedMarks", o -> user.equals(Store.str(o, "user")) && Store.str(m, "id").equals(Store.str(o, "msgId")))
                    .stream().findFirst().orElseGet(() -> store.insert("relatedMarks", Http.obj("user", user, "msgId", m.get("id"))));
            mark.addProperty(delete ? "deleted" : "read", true);
        }
        return Http.state(0, "", null);
    }

    // ---------- a group's head pictures (GroupEditHeadActivity, HMT/groupBackgroud/*.do with groupId): table groupHeads
    // {groupId, backgroundUrl}, the group's current head listed first; uploads kept in memory, served at HMT/group_background/ ----------

    private final java.util.Map<String, byte[]> groupHeadFiles = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * get.do: the group's pictures, {state 0, resInfo: {groupBackgroups: [{id, backgroundUrl}]}} (for members); save.do (multipart,
     * picId = the name of the file part) adds one, setToGroupHead.do id makes it the group's head, delete.do id removes it (the
     * leader and administrators), each {state 0, resInfo: {groupBackgroup: {id, backgroundUrl}}}.
     */
    private Object groupHeads(Http.Req r, String op) {
        JsonObject u = CoreRoutes.userOf(r), g = group(r.p("groupId"));
        String role = u == null ? "NOT_MEMBER" : role(g, Store.str(u, "name")), gid = Store.str(g, "id");
        if ("NOT_MEMBER".equals(role) || !"get".equals(op) && "GROUP_MEMBER".equals(role)) return Http.state(1, "没有权限", null);
        synchronized (store) {
            if (store.where("groupHeads", o -> gid.equals(Store.str(o, "groupId"))).isEmpty()) {
                store.insert("groupHeads", Http.obj("groupId", g.get("id"), "backgroundUrl", Store.str(g, "grouphead")));
            }
        }
        if ("get".equals(op)) {
            JsonArray list = new JsonArray();
            for (JsonObject o : store.where("groupHeads", o -> gid.equals(Store.str(o, "groupId")))) list.add(groupHead(o));
            return Http.state(0, "", Http.obj("groupBackgroups", list));
        }
        JsonObject pic;
        if ("save".equals(op)) {
            Http.Part part = r.files.get(String.valueOf(r.p("picId")));
            if (part == null || part.data.length == 0) return Http.state(1, "请选择图片", null);
            long id = store.nextId();
            String url = "/group_background/" + id + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            groupHeadFiles.put(url, part.data);
            pic = store.insert("groupHeads", Http.obj("id", id, "groupId", g.get("id"), "backgroundUrl", url));
        } else {
            pic = store.find("groupHeads", "id", r.p("id"));
            if (pic == null || !gid.equals(Store.str(pic, "groupId"))) return Http.state(1, "图片不存在", null);
            synchronized (store) {
                if ("delete".equals(op)) {
                    store.remove("groupHeads", o -> o == pic);
                } else {
                    g.addProperty("grouphead", Store.str(pic, "backgroundUrl"));
                    g.addProperty("version", store.nextId());
                }
            }
        }
        return Http.state(0, "", Http.obj("groupBackgroup", groupHead(pic)));
    }

    private static JsonObject groupHead(JsonObject row) {
        return Http.obj("id", row.get("id"), "backgroundUrl", Store.str(row, "backgroundUrl"));
    }

    // ---------- custom expressions (table customExpressions; the files in memory, served at HMT/custom_expression/) ----------

    private final java.util.Map<String, byte[]> expressionFiles = new java.util.concurrent.ConcurrentHashMap<>();

    /** addCustomExpression.do multipart, picId = name of the file part: keeps the picture, {state 0, resInfo: {ex: {id, url}}}. */
    private Object addCustomExpression(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        Http.Part part = r.files.get(r.p("picId") == null ? "cusIma" : r.p("picId"));
        if (part == null || part.data.length == 0) return Http.state(1, "请选择图片", null);
        long id = store.nextId();
        String url = "/custom_expression/" + id + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        expressionFiles.put(String.valueOf(id), part.data);
        store.insert("customExpressions", Http.obj("id", id, "user", Store.str(u, "name"), "url", url,
                "fileName", part.fileName, "size", part.data.length, "time", Server.dateTime(new Date())));
        return Http.state(0, "", Http.obj("ex", Http.obj("id", String.valueOf(id), "url", url)));
    }

    /** deleteCustomExpression.do exIds = "id;id;...": removes the user's expressions of those ids, {state 0}. */
    private Object deleteCustomExpressions(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(String.valueOf(r.p("exIds")).split(";")));
        store.remove("customExpressions", o -> Store.str(u, "name").equals(Store.str(o, "user")) && ids.contains(Store.str(o, "id")));
        return Http.state(0, "删除成功", null);
    }

    // ---------- mall notices of the chat (369商城): table mallNotices ----------

    /**
     * POST /__test/hmt/mallNotice to, content (the chat row's text), and the MallNoticeVo fields (itemType 0 seller,
     * 1 buyer, 2 voucher; messageType, orderStep, stepString, title, storeName, orderCode, count, price, ...): the
     * operator (the mall's order events) sends the user a mall notice; kept and pushed as
     * YunShuoPushProcessor.push({pushId I369_NEW, pushJsonObj: NewestPushEntity{newestTitle, newestContent, pushJsonObj: MallNoticeVo}}).
     */
    private Object publishMallNotice(Http.Req r) {
        String to = r.p("to");
        if (to == null || CoreRoutes.user(to) == null) return Http.state(1, "no such user", null);
        long id = store.nextId();
        JsonObject vo = Http.obj("orderId", id, "updateTime", Server.dateTime(new Date()));
        for (String f : new String[]{"messageType", "stepString", "title", "storeName", "storeId", "storeImage", "orderCode",
                "count", "price", "buyName", "reason", "image", "orderState", "useCondition", "usePrice"}) {
            if (r.p(f) != null) vo.addProperty(f, r.p(f));
        }
        for (String f : new String[]{"itemType", "orderStep", "type"}) vo.addProperty(f, CoreRoutes.parseLong(r.p(f), 0));
        store.insert("mallNotices", Http.obj("id", id, "to", to, "notice", vo));
        Chat.Conn c = chat.connOf(to);
        if (c != null) {
            JsonObject newest = Http.obj("newestType", "I369_NEW", "newestTitle", "369商城", "newestContent", r.p("content"),
                    "pushJsonObj", vo.toString());
            c.send("YunShuoPushProcessor", "push", new String[]{"com.belviro.hmt.domain.YunShuoPushEntity"},
                    Http.obj("pushId", "I369_NEW", "pushJsonObj", newest.toString()));
        }
        return Http.obj("id", id, "sent", c != null);
    }

    /** MALL_HOST/v3/messageNotice/getMessageListV2 pageNo, pageSize: the user's mall notices, newest first, {state 0, resInfo: [MallNoticeVo]}. */
    private Object mallNotices(Http.Req r) {
        JsonObject u = CoreRoutes.userOf(r);
        if (u == null) return Http.state(1, "请先登录", null);
        java.util.List<JsonObject> rows = store.where("mallNotices", o -> Store.str(u, "name").equals(Store.str(o, "to")));
        java.util.Collections.reverse(rows);
        int page = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageNo"), 1));
        int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 30));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i).get("notice"));
        return Http.state(0, "", list);
    }
}
