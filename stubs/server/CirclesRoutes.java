// Stand-in server for local runs and tests (stubs/server): routes of part "circles" — the friends'
// circle on bc.farmportal.example (EXHIBATION_HOST): posting (picture upload, video MD5 check and
// chunked upload, save), the feed, one post, my / someone's posts, likes, comments, deleting,
// red dots, notices, cover backgrounds; business circles (create, search, join, exit, dismiss,
// home page, the business and promotion feeds, a person's circles and posts); the user count and
// CHCI status the business hub asks for; trade circles (create, list, search, one circle, join,
// follow, topics, my newest, people I follow, circle messages) and the trade circle's unread badges.
// Tables: "fcSubjects" (posts of every relation type, with their likes and comments), "fcNotices",
// "fcVersions" (one row: the last version number handed out), "fcBackgrounds", "fcFiles" (uploaded
// pictures and videos), "fcVideoChunks", "bcCircles" (business circles with their members),
// "tcCircles", "tcSubjects", "tcFollows", "tcMessages", "tipsBadges", "tcExhibitions" (one seeded
// exhibition, with the users who follow it; a new one waits for the platform's review, which the test path
// /__test/circles/approveExhibition gives), "tcBooths", "tcExhibits" (exhibits, under the organiser's review until agreed),
// "bcMarks" (a business circle's up- and downstream marks).
// Also reads "selfCards" (NewsRoutes), "cloudSites" and "mallStores" for a merchant's menu and 拓人脉; a business
// (The agricultural cloud's 推荐 tab lists the "greenbaseInfos" that WorkRoutes keeps.)
// circle's "noAdult" lists the members whose posts skip review.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CirclesRoutes implements Server.Routes {

    static final String FC = "bc.farmportal.example";
    private static final String[] SUBJECT_KINDS = {"fcSubjectPic", "fcSubjectVideo", "fcSubjectLink", "fcSubjectText"};

    private Store store;
    private final Map<Long, byte[]> files = new ConcurrentHashMap<>();

    public void register(Http http, Chat chat, Store store) {
        this.store = store;

        // ---------- uploads ----------
        http.add(FC + "/fc/upload/pic.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            Http.Part f = r.files.get("file");
            if (f == null) return Http.state(1, "没有文件", null);
            String url = r.origin() + "/fc/file/" + keep(f.data, "pic", r.p("md5"), f.fileName);
            return Http.state(0, "上传成功", Http.obj("picUrls", url, "picShrinkUrls", url, "picUrl", url, "picShinkUrl", url));
        });
        http.add(FC + "/fc/upload/getMd5.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            String md5 = r.p("md5");
            JsonObject video = md5 == null ? null : store.where("fcFiles", o -> "video".equals(Store.str(o, "kind"))
                    && md5.equals(Store.str(o, "md5"))).stream().findFirst().orElse(null);
            if (video == null) return Http.state(1, "文件不存在", null);
            return Http.state(0, "", Http.obj("fcFileMd5", Http.obj("md5", md5,
                    "videoUrl", Store.str(video, "url"), "videoPicUrl", Store.str(video, "picUrl"))));
        });
        http.add(FC + "/fc/upload/video.do", this::videoChunk);
        http.addPrefix("/fc/file/", r -> {
            try {
                byte[] data = files.get(Long.parseLong(r.path.substring("/fc/file/".length()).replaceAll("[^0-9].*$", "")));
                if (data != null) {
                    JsonObject row = store.find("fcFiles", "id", r.path.substring("/fc/file/".length()).replaceAll("[^0-9].*$", ""));
                    boolean pic = row != null && "pic".equals(Store.str(row, "kind"));
                    return Http.Res.of(200, pic ? "image/png" : "video/mp4", data);
                }
            } catch (NumberFormatException ignore) {
            }
            // a picture the caller named itself rather than uploaded here (a circle's headpic /fc/file/NAME.png): a placeholder
            if (r.path.matches(".*\\.(png|jpg|jpeg|gif)$")) return CoreRoutes.png(Images.solid(r.path, 96));
            return Http.Res.text(404, "text/plain", "not found");
        });

        // ---------- posts ----------
        http.add(FC + "/fc/fcSubject/save.do", this::save);
        http.add(FC + "/fc/fcSubject/getList.do", r -> feed(r, null));
        http.add(FC + "/fc/fcSubject/getIndex.do", r -> feed(r, null));
        http.add(FC + "/fc/fcSubject/getMyByLastId.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            return personal(r, Store.str(me, "name"));
        });
        // a user's posts (getOtherByLastId.do), and a friend's newest on his details (getOther.do, FriendDetailActivityNew)
        for (String path : new String[] {"/fc/fcSubject/getOtherByLastId.do", "/fc/fcSubject/getOther.do"}) {
            http.add(FC + path, r -> {
                if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
                return personal(r, r.p("userName"));
            });
        }
        http.add(FC + "/fc/fcSubject/getId.do", r -> {
            JsonObject s = store.find("fcSubjects", "id", r.p("id"));
            if (s == null) return Http.state(1, "动态已删除", null);
            return Http.state(0, "", Http.obj("fcSubjectAbsract", s));
        });
        http.add(FC + "/fc/fcSubject/remove.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String id = r.p("id");
            JsonObject s = store.find("fcSubjects", "id", id);
            if (s == null) return Http.state(1, "动态不存在", null);
            if (!Store.str(me, "name").equals(Store.str(s, "userName"))) return Http.state(1, "只能删除自己的动态", null);
            store.remove("fcSubjects", o -> id.equals(Store.str(o, "id")));
            return Http.state(0, "删除成功", Http.obj("id", Long.parseLong(id)));
        });

        // ---------- likes and comments ----------
        http.add(FC + "/fc/fcLike/like.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            JsonObject s = store.find("fcSubjects", "id", r.p("subjectId"));
            if (s == null) return Http.state(1, "动态已删除", null);
            JsonArray likes = array(s, "fcLikes");
            for (JsonElement e : likes) {
                if (Store.str(me, "name").equals(Store.str(e.getAsJsonObject(), "userName"))) {
                    return Http.state(0, "已点赞", Http.obj("fcLike", e));
                }
            }
            JsonObject like = Http.obj("id", store.nextId(), "subjectId", Store.num(s, "id", 0),
                    "userName", Store.str(me, "name"), "markName", Store.str(me, "nickname"),
                    "headPic", Store.str(me, "headpic"), "createTime", System.currentTimeMillis());
            likes.add(like);
            notice(s, me, 12, like);
            return Http.state(0, "点赞成功", Http.obj("fcLike", like));
        });
        http.add(FC + "/fc/fcLike/remove.do", r -> removeFrom(r, "fcLikes"));
        http.add(FC + "/fc/fcComment/comment.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            JsonObject s = store.find("fcSubjects", "id", r.p("subjectId"));
            if (s == null) return Http.state(1, "动态已删除", null);
            String content = r.p("content");
            if (content == null || content.trim().isEmpty()) return Http.state(1, "评论内容不能为空", null);
            String replyName = r.p("replyName");
            JsonObject reply = replyName == null ? null : CoreRoutes.user(replyName);
            JsonObject comment = Http.obj("id", store.nextId(), "subjectId", Store.num(s, "id", 0),
                    "userName", Store.str(me, "name"), "markName", Store.str(me, "nickname"),
                    "headPic", Store.str(me, "headpic"), "content", content, "createTime", System.currentTimeMillis());
            if (replyName != null) {
                comment.addProperty("replyUser", replyName);
                comment.addProperty("replyMarkName", reply == null ? replyName : Store.str(reply, "nickname"));
            }
            array(s, "fcComments").add(comment);
            notice(s, me, 13, comment);
            return Http.state(0, "评论成功", Http.obj("fcComment", comment));
        });
        http.add(FC + "/fc/fcComment/remove.do", r -> removeFrom(r, "fcComments"));

        // ---------- red dots and notices ----------
        http.add(FC + "/fc/tips/get.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = Store.str(me, "name");
            int relationType = (int) num(r.p("relationType"), 1);
            long subjectVersion = num(r.p("subjectVersion"), 0);
            long noticeVersion = num(r.p("noticeVersion"), 0);
            boolean haveSubject = !store.where("fcSubjects", o -> Store.num(o, "relationType", 1) == relationType
                    && Store.num(o, "version", 0) > subjectVersion && !name.equals(Store.str(o, "userName"))).isEmpty();
            int noticeCount = store.where("fcNotices", o -> name.equals(Store.str(o, "toUser"))
                    && Store.num(o, "relationType", 1) == relationType && Store.num(o, "version", 0) > noticeVersion).size();
            return Http.state(0, "", Http.obj("haveSubject", haveSubject, "noticeCount", noticeCount, "relationType", relationType));
        });
        http.add(FC + "/fc/tips/updateVersion.do", r -> CoreRoutes.userOf(r) == null
                ? Http.state(1, "请先登录", null) : Http.state(0, "", null));
        http.add(FC + "/fc/fcNotice/get.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = Store.str(me, "name");
            int relationType = (int) num(r.p("relationType"), 1);
            long version = num(r.p("version"), 0);
            List<JsonObject> rows = store.where("fcNotices", o -> name.equals(Store.str(o, "toUser"))
                    && Store.num(o, "relationType", 1) == relationType && Store.num(o, "version", 0) > version);
            rows.sort(Comparator.comparingLong(o -> Store.num(o, "version", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject n : rows) {
                JsonObject copy = n.deepCopy();
                copy.remove("toUser");
                JsonObject s = store.find("fcSubjects", "id", Store.str(n, "subjectId"));
                if (s != null) copy.add("fcSubjectAbsract", s);
                out.add(copy);
            }
            return Http.state(0, "", Http.obj("fcNotices", out));
        });

        // ---------- cover backgrounds ----------
        http.add(FC + "/fc/fcBackground/get.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            return Http.state(0, "", Http.obj("fcSelfBackground", background(Store.str(me, "name"))));
        });
        http.add(FC + "/fc/fcBackground/getOther.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            if (CoreRoutes.user(r.p("userName")) == null) return Http.state(1, "用户不存在", null);
            return Http.state(0, "", Http.obj("fcSelfBackground", background(r.p("userName"))));
        });
        http.add(FC + "/fc/fcBackground/save.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = Store.str(me, "name");
            JsonObject row = store.find("fcBackgrounds", "userName", name);
            if (row == null) row = store.insert("fcBackgrounds", Http.obj("userName", name));
            if (r.p("bgUrl") != null) row.addProperty("bgUrl", r.p("bgUrl"));
            row.addProperty("bgId", (int) num(r.p("bgId"), 0));
            return Http.state(0, "设置成功", Http.obj("fcSelfBackground", background(name)));
        });

        // ---------- business circles (BigMallActivity, Discover, BusinessCircleHomePageActivity) ----------
        http.add(FC + "/bc/circle/create.do", r -> saveBcCircle(r, false));
        http.add(FC + "/bc/circle/update.do", r -> saveBcCircle(r, true));
        // the marks of a circle being edited (CreateBusiCircleTreeActivity): {remarkRelations: [{id, circleId, markName, markType,
        // memberCount: how many circles carry that mark}]}
        http.add(FC + "/bc/circle/getCircleMarkByCircleId.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            JsonArray out = new JsonArray();
            for (JsonObject m : store.where("bcMarks", o -> String.valueOf(r.p("circleId")).equals(Store.str(o, "circleId")))) {
                JsonObject v = m.deepCopy();
                v.addProperty("memberCount", markCircles(Store.num(m, "markType", 0), Store.str(m, "markName")));
                out.add(v);
            }
            return keyed(0, "", "remarkRelations", out);
        });
        // the marks just typed in the mark editor (EditCircleElementActivity, markType 1 up- / 2 downstream, circleMarks the
        // ";"-joined names): {remarkRelations: [{markName, markType, memberCount: how many circles carry it}]}, one row a name,
        // without an id (the circle's save sends the marks with none as new; the tree shows "name\n(N家)")
        http.add(FC + "/bc/circle/getCircleMarkCount.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            long type = num(r.p("markType"), 0);
            if (type != 1 && type != 2) return Http.state(1, "标签类型有误", null);
            JsonArray out = new JsonArray();
            for (String n : new java.util.LinkedHashSet<>(java.util.Arrays.asList(String.valueOf(r.p("circleMarks")).split(";")))) {
                String markName = n.trim();
                if (r.p("circleMarks") == null || markName.isEmpty()) continue;
                out.add(Http.obj("markName", markName, "markType", type, "memberCount", markCircles(type, markName)));
            }
            return keyed(0, "", "remarkRelations", out);
        });
        http.add(FC + "/bc/circle/indexMore.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = Store.str(me, "name");
            JsonObject created = store.where("bcCircles", o -> name.equals(Store.str(o, "userName"))).stream().findFirst().orElse(null);
            JsonArray joins = new JsonArray();
            JsonArray hots = new JsonArray();
            for (JsonObject c : store.where("bcCircles", o -> true)) {
                if (name.equals(Store.str(c, "userName"))) continue;
                (isMember(c, name) ? joins : hots).add(circleView(c, name));
            }
            return Http.state(0, "", Http.obj("creates", created == null ? null : circleView(created, name), "joins", joins, "hots", hots));
        });
        http.add(FC + "/bc/circle/getCreate.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = Store.str(me, "name");
            JsonObject created = store.where("bcCircles", o -> name.equals(Store.str(o, "userName"))).stream().findFirst().orElse(null);
            return keyed(0, "", "creates", created == null ? null : circleView(created, name));
        });
        http.add(FC + "/bc/circle/search.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            String name = me == null ? null : Store.str(me, "name");
            String q = r.p("searchValue") == null ? "" : r.p("searchValue").trim();
            int pageSize = (int) num(r.p("pageSize"), 20);
            int page = (int) Math.max(1, num(r.p("currentPage"), 1));
            List<JsonObject> rows = store.where("bcCircles", o -> q.isEmpty() || String.valueOf(Store.str(o, "name")).contains(q)
                    || String.valueOf(Store.str(o, "introduce")).contains(q));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) out.add(circleView(rows.get(i), name));
            return keyed(0, "", "circles", out);
        });
        http.add(FC + "/bc/member/ifJoin.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("bcCircles", "id", r.p("circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "商圈不存在", null);
            return keyed(0, "", "ifJoin", new com.google.gson.JsonPrimitive(isMember(c, Store.str(me, "name"))));
        });
        http.add(FC + "/bc/member/join.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("bcCircles", "id", r.p("circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "商圈不存在", null);
            if (!isMember(c, Store.str(me, "name"))) array(c, "members").add(Store.str(me, "name"));
            return Http.state(0, "加入成功", null);
        });
        http.add(FC + "/bc/member/exit.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("bcCircles", "id", r.p("circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "商圈不存在", null);
            if (Store.str(me, "name").equals(Store.str(c, "userName"))) return Http.state(1, "圈主不能退出", null);
            JsonArray members = array(c, "members");
            for (int i = members.size() - 1; i >= 0; i--) if (Store.str(me, "name").equals(members.get(i).getAsString())) members.remove(i);
            return Http.state(0, "已退出", null);
        });
        http.add(FC + "/bc/member/getList.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("bcCircles", "id", r.p("circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "商圈不存在", null);
            List<JsonObject> all = new ArrayList<>();
            all.add(member(c, Store.str(c, "userName"), 1));
            for (JsonElement m : array(c, "members")) all.add(member(c, m.getAsString(), 0));
            int pageSize = (int) num(r.p("pageSize"), 20);
            int page = (int) Math.max(1, num(r.p("currentPage"), 1));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) out.add(all.get(i));
            return Http.state(0, "", Http.obj("members", out));
        });
        http.add(FC + "/bc/member/removeList.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("bcCircles", "id", r.p("circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "商圈不存在", null);
            if (!Store.str(me, "name").equals(Store.str(c, "userName"))) return Http.state(1, "只有圈主可以删除成员", null);
            List<String> ids = r.multi.getOrDefault("ids[]", new ArrayList<>());
            JsonArray members = array(c, "members");
            for (int i = members.size() - 1; i >= 0; i--) {
                JsonObject u = CoreRoutes.user(members.get(i).getAsString());
                if (u != null && ids.contains(Store.str(u, "id"))) members.remove(i);
            }
            return Http.state(0, "删除成功", null);
        });
        // 发贴免审 / 取消免审 (MemberActivity's member menu): memberId is the member's user id; his posts to the owner's circles skip review
        http.add(FC + "/bc/member/adult.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            boolean exempt = "true".equals(r.p("ifNoAdult"));
            int changed = 0;
            for (JsonObject c : store.where("bcCircles", o -> Store.str(me, "name").equals(Store.str(o, "userName")))) {
                for (JsonElement m : array(c, "members")) {
                    JsonObject u = CoreRoutes.user(m.getAsString());
                    if (u == null || !Store.str(u, "id").equals(r.p("memberId"))) continue;
                    JsonArray noAdult = array(c, "noAdult");
                    for (int i = noAdult.size() - 1; i >= 0; i--) if (m.getAsString().equals(noAdult.get(i).getAsString())) noAdult.remove(i);
                    if (exempt) noAdult.add(m.getAsString());
                    changed++;
                }
            }
            return changed == 0 ? Http.state(1, "成员不存在", null) : Http.state(0, exempt ? "已设为免审" : "已取消免审", null);
        });
        http.add(FC + "/bc/circle/dismiss.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            String id = r.p("circleId");
            JsonObject c = store.find("bcCircles", "id", id);
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "商圈不存在", null);
            if (!Store.str(me, "name").equals(Store.str(c, "userName"))) return Http.state(1, "只有圈主可以解散", null);
            store.remove("bcCircles", o -> id.equals(Store.str(o, "id")));
            return Http.state(0, "已解散", null);
        });
        http.add(FC + "/bc/circle/index.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("bcCircles", "id", r.p("circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "商圈不存在", null);
            String name = Store.str(me, "name");
            JsonObject view = circleView(c, name);
            return Http.state(0, "", Http.obj("circle", view, "circleBgUrl", Store.str(c, "circleBgUrl"), "shareUrl", Store.str(view, "shareUrl"),
                    "role", Store.num(view, "role", 0), "listSubject", circleSubjects(r, Store.str(c, "id"))));
        });
        http.add(FC + "/bc/subject/getBrCircleList.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            return Http.state(0, "", Http.obj("listSubject", circleSubjects(r, r.p("circleId"))));
        });
        http.add(FC + "/bc/subject/brIndexMore.do", r -> relationFeed(r, 2, true));
        http.add(FC + "/bc/subject/brList.do", r -> relationFeed(r, 2, true));
        http.add(FC + "/bc/subject/boIndexMore.do", r -> relationFeed(r, 3, false));
        http.add(FC + "/bc/user/userSubjectList.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            String user = r.p("userName");
            long lastId = num(r.p("lastId"), Long.MAX_VALUE);
            List<JsonObject> rows = store.where("fcSubjects", o -> Store.num(o, "relationType", 1) != 1
                    && String.valueOf(user).equals(Store.str(o, "userName")) && Store.num(o, "id", 0) < lastId);
            return Http.state(0, "", Http.obj("fcSubjectAbsracts", newestFirst(rows, (int) num(r.p("pageSize"), 20))));
        });
        http.add(FC + "/bc/user/userCircleList.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String user = r.p("userName") == null ? Store.str(me, "name") : r.p("userName");
            JsonObject created = null;
            JsonArray joins = new JsonArray();
            for (JsonObject c : store.where("bcCircles", o -> true)) {
                if (user.equals(Store.str(c, "userName"))) created = circleView(c, Store.str(me, "name"));
                else if (isMember(c, user)) joins.add(circleView(c, Store.str(me, "name")));
            }
            return Http.state(0, "", Http.obj("create", created, "joins", joins));
        });
        // a merchant's menu (MerchantAdapter's 下发 icon, the personal page's card button): his card, cloud site and mall shop, where he has them
        http.add(FC + "/bc/user/brUserMenu.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            JsonObject u = CoreRoutes.user(r.p("userName"));
            if (u == null) return Http.state(1, "用户不存在", null);
            String name = Store.str(u, "name");
            JsonObject card = store.find("selfCards", "userName", name);
            JsonObject site = store.find("cloudSites", "userName", name);
            JsonObject shop = store.find("mallStores", "userName", name);
            return Http.state(0, "", Http.obj("ciecleUserName", name, "selfCardId", card == null ? null : card.get("id"),
                    "cloudSpaceLayer", site == null ? null : Store.str(u, "kqlayer"), "storeId", shop == null ? null : shop.get("id")));
        });
        http.add(FC + "/bc/subject/detail.do", r -> {
            JsonObject s = store.find("fcSubjects", "id", r.p("id"));
            if (s == null) return Http.state(1, "动态已删除", null);
            return Http.state(0, "", Http.obj("fcSubjectAbsract", s));
        });
        // post management (PostManageActivity): a member's post to a circle waits for the owner's review ("audited": false)
        http.add(FC + "/bc/subject/getBrCircleSubjectCount.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            boolean audited = !"false".equals(r.p("ifAudited"));
            return Http.state(0, "", Http.obj("subjectCount", store.where("fcSubjects", o -> String.valueOf(r.p("circleId"))
                    .equals(Store.str(o, "circleId")) && Store.bool(o, "audited", true) == audited).size()));
        });
        http.add(FC + "/bc/subject/getBrUnauditedList.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            long lastId = num(r.p("lastId"), Long.MAX_VALUE);
            List<JsonObject> rows = store.where("fcSubjects", o -> String.valueOf(r.p("circleId")).equals(Store.str(o, "circleId"))
                    && !Store.bool(o, "audited", true) && Store.num(o, "id", 0) < lastId);
            return Http.state(0, "", Http.obj("listSubject", newestFirst(rows, (int) num(r.p("pageSize"), 20))));
        });
        http.add(FC + "/bc/subject/audited.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("bcCircles", "id", r.p("circleId"));
            JsonObject s = store.find("fcSubjects", "id", r.p("subjectId"));
            if (me == null || c == null || s == null) return Http.state(1, me == null ? "请先登录" : "帖子不存在", null);
            if (!Store.str(me, "name").equals(Store.str(c, "userName"))) return Http.state(1, "只有圈主可以审核", null);
            if ("true".equals(r.p("ifAudited"))) s.addProperty("audited", true);
            else store.remove("fcSubjects", o -> r.p("subjectId").equals(Store.str(o, "id")));
            return Http.state(0, "审核成功", null);
        });
        http.add(FC + "/bc/subject/removeBrList.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("bcCircles", "id", r.p("circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "商圈不存在", null);
            if (!Store.str(me, "name").equals(Store.str(c, "userName"))) return Http.state(1, "只有圈主可以删除", null);
            List<String> ids = r.multi.getOrDefault("ids[]", new ArrayList<>());
            store.remove("fcSubjects", o -> r.p("circleId").equals(Store.str(o, "circleId")) && ids.contains(Store.str(o, "id")));
            return Http.state(0, "删除成功", null);
        });
        // farm mall (AgriculturalGoodsMallActivity, MALL_HOST /v3): the mall's categories and goods, by category layer
        http.add("api.tradehub.example/v3/productCategory/getFarmingCate", r -> {
            JsonArray groups = new JsonArray();
            for (JsonObject c : store.where("mallCategories", o -> String.valueOf(Store.str(o, "layer")).length() == 2)) {
                groups.add(Http.obj("text", Store.str(c, "text"), "layer", Store.str(c, "layer"), "childCates", childCates(Store.str(c, "layer"))));
            }
            return Http.state(0, "", groups);
        });
        http.add("api.tradehub.example/v3/productCategory/getChildCateByLayer", r -> Http.state(0, "", childCates(r.p("category"))));
        http.add("api.tradehub.example/v3/farmRecommendedProduct/getFarmRecommendedCate", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("mallCategories", o -> String.valueOf(Store.str(o, "layer")).length() == 2)) {
                out.add(Http.obj("text", Store.str(c, "text"), "layer", Store.str(c, "layer")));
            }
            return Http.state(0, "", out);
        });
        http.add("api.tradehub.example/v3/farmRecommendedProduct/getFarmRecommendedProduct", r -> Http.state(0, "", farmGoods(r.p("type"), 1, 15)));
        // its brand row: the brand goods (WorkRoutes' agriBrands, mall goods too), most voted first (agriVotes)
        http.add("api.tradehub.example/v3/productVote/brandRecommedList", r -> {
            List<JsonObject> brands = new ArrayList<>(store.table("agriBrands"));
            brands.sort(Comparator.comparingLong((JsonObject b) -> store.where("agriVotes", v -> Store.num(v, "productId", 0) == Store.num(b, "id", 0)).size()).reversed());
            int size = (int) num(r.p("pageSize"), 6), from = ((int) num(r.p("pageNo"), 1) - 1) * size;
            JsonArray out = new JsonArray();
            for (JsonObject b : brands.subList(Math.min(Math.max(0, from), brands.size()), Math.min(Math.max(0, from) + size, brands.size()))) {
                JsonObject p = store.find("mallProducts", "id", Store.str(b, "id"));
                if (p == null) continue;
                out.add(Http.obj("id", Store.num(p, "id", 0), "categoryLayer", Store.str(p, "categoryLayer"), "storeId", Store.num(p, "storeId", 0),
                        "image", Store.str(p, "image"), "name", Store.str(p, "name"), "sellPrice", p.get("sellPrice"),
                        "marketPrice", p.has("marketPrice") ? p.get("marketPrice") : p.get("sellPrice")));
            }
            return Http.state(0, "", out);
        });
        http.add("api.tradehub.example/v3/product/listAllByAreaAndCate", r ->
                Http.state(0, "", farmGoods(r.p("category"), (int) num(r.p("pageNo"), 1), (int) num(r.p("pageSize"), 15))));
        // 拓人脉 (ExpandContactsActivity, from the circle's menu): how many users live in the area (kqLayer), the cards of
        // the people there, and the other users' cards as recommendations (table selfCards of NewsRoutes; the user's own left out)
        http.add("im.msgcloud.example/self_card/get_index_connections.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String layer = String.valueOf(r.p("kqLayer"));
            JsonArray local = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject card : store.where("selfCards", o -> !Store.str(me, "name").equals(Store.str(o, "userName")))) {
                JsonObject owner = CoreRoutes.user(Store.str(card, "userName"));
                (owner != null && String.valueOf(Store.str(owner, "kqlayer")).startsWith(layer) ? local : others).add(card);
            }
            long users = store.where("users", u -> String.valueOf(Store.str(u, "kqlayer")).startsWith(layer)).size();
            return Http.state(0, "", Http.obj("userCount", users, "kqHeadUrl", null, "selfCards", local, "recommendSelfCards", others));
        });
        http.add("im.msgcloud.example/findUserCount.do", r -> Http.state(0, "", Http.obj("userCount", store.table("users").size())));
        // the user's terminal status (ChciStatusPresenter): 1 open, 2 due, 3 to push, 4 not opened (the opening screen), 5 to build
        http.add("m.admin.farmportal.example/app/chciStatus.vhtm", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            return Http.state(0, "", Http.obj("status", Store.str(me, "chciStatus") == null ? "4" : Store.str(me, "chciStatus")));
        });
        // trust trace (AgriculturalTraceActivity): the caller's application, {trustTraceInfor: null | {status}} (0 = under review)
        http.add("np.farmportal.example/app/backstage/trustTrace/get.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            JsonObject row = store.find("trustTraces", "userName", Store.str(me, "name"));
            return Http.state(0, "", Http.obj("trustTraceInfor", row == null ? null : Http.obj("status", Store.num(row, "status", 0))));
        });
        http.add("np.farmportal.example/app/backstage/trustTrace/add.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            if (store.find("trustTraces", "userName", Store.str(me, "name")) != null) return Http.state(1, "已提交过申请", null);
            store.insert("trustTraces", Http.obj("userName", Store.str(me, "name"), "enterpriseName", r.p("enterpriseName"),
                    "companyAddress", r.p("companyAddress"), "brand", r.p("brand"), "status", 0));
            return Http.state(0, "提交成功", null);
        });
        // the agricultural cloud's 推荐 tab (RecommendFragment): classifyCode, areaLayer, pageSize, currentPage: the entries
        // released with that code in the area (WorkRoutes' information/add.do keeps them in "greenbaseInfos"), newest first,
        // {infoList: [{id, userName, areaLayer, areaName, title, summary, infoUrl, viewType 4 (text), pubDate, click}]}
        http.add("np.farmportal.example/app/front/information/getList.do", r -> {
            String code = String.valueOf(r.p("classifyCode")), layer = r.p("areaLayer") == null ? "" : r.p("areaLayer");
            List<JsonObject> all = store.where("greenbaseInfos", o -> code.equals(Store.str(o, "classifyCode"))
                    && String.valueOf(Store.str(o, "areaLayer")).startsWith(layer));
            all.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "time", 0)).reversed());
            int size = (int) Math.max(1, CoreRoutes.parseLong(r.p("pageSize"), 15));
            int from = (int) (Math.max(1, CoreRoutes.parseLong(r.p("currentPage"), 1)) - 1) * size;
            JsonArray list = new JsonArray();
            for (JsonObject o : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                list.add(Http.obj("id", Store.num(o, "id", 0), "userName", Store.str(o, "user"), "areaLayer", Store.str(o, "areaLayer"),
                        "areaName", CoreRoutes.areaName(Store.str(o, "areaLayer")), "title", Store.str(o, "title"),
                        "summary", Store.str(o, "summary"), "infoUrl", "http://np.farmportal.example/app/front/info_detail_view.do?id="
                        + Store.num(o, "id", 0), "viewType", 4, "pubDate", Store.num(o, "time", 0), "click", 0, "listSrc", new JsonArray()));
            }
            return Http.obj("infoList", list);
        });

        // ---------- trade circles (CircleHomeFragment, AllCircles, CircleDetail, MeFragment screens) ----------
        http.add(FC + "/phone/circle/create.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = r.p("name");
            if (name == null || name.trim().isEmpty()) return Http.state(1, "请输入圈子名称", null);
            JsonObject c = store.insert("tcCircles", Http.obj("name", name, "userName", Store.str(me, "name"),
                    "createtime", System.currentTimeMillis(), "members", new JsonArray(), "followers", new JsonArray()));
            c.addProperty("circleid", Store.num(c, "id", 0));
            tcCircleFields(c, r);
            return Http.state(0, "创建成功", Http.obj("circleVo", tcCircleView(c, Store.str(me, "name"))));
        });
        http.add(FC + "/phone/circle/update.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("tcCircles", "id", r.p("id", "circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "圈子不存在", null);
            if (!Store.str(me, "name").equals(Store.str(c, "userName"))) return Http.state(1, "只有圈主可以修改", null);
            if (r.p("name") != null) c.addProperty("name", r.p("name"));
            tcCircleFields(c, r);
            return Http.state(0, "修改成功", Http.obj("circleVo", tcCircleView(c, Store.str(me, "name"))));
        });
        http.add(FC + "/phone/circle/get.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            String viewer = me == null ? null : Store.str(me, "name");
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(store.where("tcCircles", o -> Store.num(o, "id", 0) < num(r.p("lastId"), Long.MAX_VALUE)),
                    (int) num(r.p("pageSize"), 20))) out.add(tcCircleView(e.getAsJsonObject(), viewer));
            return Http.state(0, "", Http.obj("circles", out));
        });
        http.add(FC + "/phone/circle/search.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            String viewer = me == null ? null : Store.str(me, "name");
            String q = r.p("searchValue") == null ? "" : r.p("searchValue").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(store.where("tcCircles", o -> String.valueOf(Store.str(o, "name")).contains(q)
                    && Store.num(o, "id", 0) < num(r.p("lastId"), Long.MAX_VALUE)), (int) num(r.p("pageSize"), 20))) {
                out.add(tcCircleView(e.getAsJsonObject(), viewer));
            }
            return Http.state(0, "", Http.obj("circles", out));
        });
        http.add(FC + "/phone/circle/getSingle.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("tcCircles", "id", r.p("circleId"));
            if (c == null) return Http.state(1, "圈子不存在", null);
            String viewer = me == null ? null : Store.str(me, "name");
            JsonObject view = tcCircleView(c, viewer);
            JsonArray members = new JsonArray();
            members.add(tcMember(Store.str(c, "userName"), "MASTER"));
            for (JsonElement m : array(c, "members")) members.add(tcMember(m.getAsString(), "MEMBER"));
            return Http.state(0, "", Http.obj("circleVo", view, "selfRole", tcRole(c, viewer),
                    "circleJoinAuthority", view.get("joinAuthority"), "members", members));
        });
        http.add(FC + "/phone/circleMember/applyJoin.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("tcCircles", "id", r.p("circleid", "circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "圈子不存在", null);
            String name = Store.str(me, "name");
            if (tcRole(c, name) != null) return Http.state(0, "已加入", null);
            String type = Store.str(c, "joinType");
            if ("NEEDANSWER".equals(type) && !String.valueOf(Store.str(c, "joinAnswer")).equals(r.p("answer"))) {
                return Http.state(1, "答案不正确", null);
            }
            if ("NEEDVALIDATE".equals(type)) {
                store.insert("tcMessages", Http.obj("toUser", Store.str(c, "userName"), "circleid", Store.num(c, "id", 0),
                        "title", Store.str(c, "name"), "headpic", Store.str(me, "headpic"), "subtype", "circle_apply",
                        "contend", Store.str(me, "nickname") + "申请加入", "prcessor", name, "status", "NO_PROCESS"));
                return Http.state(0, "申请已发送", null);
            }
            array(c, "members").add(name);
            return Http.state(0, "加入成功", null);
        });
        http.add(FC + "/phone/circleMember/signOut.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("tcCircles", "id", r.p("circleId", "circleid"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "圈子不存在", null);
            JsonArray members = array(c, "members");
            for (int i = members.size() - 1; i >= 0; i--) if (Store.str(me, "name").equals(members.get(i).getAsString())) members.remove(i);
            return Http.state(0, "已退出", null);
        });
        http.add(FC + "/phone/circle/disMiss.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            String id = r.p("circleId", "id");
            JsonObject c = store.find("tcCircles", "id", id);
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "圈子不存在", null);
            if (!Store.str(me, "name").equals(Store.str(c, "userName"))) return Http.state(1, "只有圈主可以解散", null);
            store.remove("tcCircles", o -> id.equals(Store.str(o, "id")));
            return Http.state(0, "已解散", null);
        });
        http.add(FC + "/phone/circleFollow/follow.do", r -> tcFollowCircle(r, true));
        http.add(FC + "/phone/circleFollow/cancelFollow.do", r -> tcFollowCircle(r, false));
        http.add(FC + "/phone/circleSubject/create.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject c = store.find("tcCircles", "id", r.p("circleid", "circleId"));
            if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "圈子不存在", null);
            if (tcRole(c, Store.str(me, "name")) == null) return Http.state(1, "加入圈子后才能发帖", null);
            if (r.p("title") == null || r.p("title").trim().isEmpty()) return Http.state(1, "请输入标题", null);
            String contend = r.p("contend") == null ? "" : r.p("contend");
            JsonArray images = new JsonArray();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<img[^>]*src=\"([^\"]+)\"").matcher(contend);
            while (m.find()) images.add(m.group(1));
            JsonObject subject = store.insert("tcSubjects", Http.obj("title", r.p("title"), "contend", contend, "circleid", Store.num(c, "id", 0),
                    "circleName", Store.str(c, "name"), "username", Store.str(me, "name"), "createtime", System.currentTimeMillis(),
                    "likeCount", 0, "images", images, "likes", new JsonArray(), "collects", new JsonArray()));
            subject.addProperty("subjectId", Store.num(subject, "id", 0));
            return Http.state(0, "发布成功", null);
        });
        http.add(FC + "/phone/circleSubject/get.do", r -> tcSubjects(r, null));
        http.add(FC + "/phone/circleSubject/getByCircle.do", r -> tcSubjects(r, r.p("circleId", "circleid")));
        http.add(FC + "/phone/newest/get.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = Store.str(me, "name");
            int type = (int) num(r.p("type"), 3);
            long lastId = num(r.p("lastId"), Long.MAX_VALUE);
            JsonArray list = new JsonArray();
            if (type == 3) {
                for (JsonElement e : newestFirst(store.where("tcCircles", o -> tcRole(o, name) != null && Store.num(o, "id", 0) < lastId),
                        (int) num(r.p("pageSize"), 20))) {
                    JsonObject c = e.getAsJsonObject();
                    list.add(Http.obj("id", Store.num(c, "id", 0), "circleVo", tcCircleView(c, name)));
                }
            } else if (type == 1) {
                for (JsonElement e : newestFirst(store.where("tcSubjects", o -> name.equals(Store.str(o, "username")) && Store.num(o, "id", 0) < lastId),
                        (int) num(r.p("pageSize"), 20))) {
                    JsonObject sub = e.getAsJsonObject();
                    list.add(Http.obj("id", Store.num(sub, "id", 0), "circleSubjectVo", tcSubjectView(sub, name)));
                }
            }
            return Http.state(0, "", Http.obj("listNewestVo", list));
        });
        http.add(FC + "/phone/followPeple/follow.do", r -> tcFollowPeople(r, true));
        http.add(FC + "/phone/followPeple/cancelFollow.do", r -> tcFollowPeople(r, false));
        http.add(FC + "/phone/followPeple/getCount.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = Store.str(me, "name");
            return Http.state(0, "", Http.obj("myFollowcount", store.where("tcFollows", o -> name.equals(Store.str(o, "followname"))).size(),
                    "beFollowcount", store.where("tcFollows", o -> name.equals(Store.str(o, "befollowname"))).size()));
        });
        http.add(FC + "/phone/followPeple/getfollow.do", r -> tcFollows(r, true));
        http.add(FC + "/phone/followPeple/getBefollow.do", r -> tcFollows(r, false));
        http.add(FC + "/phone/message/getCircle.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = Store.str(me, "name");
            JsonArray out = new JsonArray();
            for (JsonObject m : store.where("tcMessages", o -> name.equals(Store.str(o, "toUser")))) {
                JsonObject copy = m.deepCopy();
                copy.remove("toUser");
                out.add(copy);
            }
            return Http.state(0, "", Http.obj("listCircle", out));
        });
        http.add(FC + "/phone/message/getExhibition.do", r -> CoreRoutes.userOf(r) == null ? Http.state(1, "请先登录", null)
                : Http.state(0, "", Http.obj("listExhibition", new JsonArray())));
        http.add(FC + "/phone/message/getReply.do", r -> CoreRoutes.userOf(r) == null ? Http.state(1, "请先登录", null)
                : Http.state(0, "", Http.obj("listReply", new JsonArray())));
        http.add(FC + "/phone/tipsBadge/setRead.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            long type = num(r.p("type"), -1);
            for (JsonObject b : store.where("tipsBadges", o -> Store.str(me, "name").equals(Store.str(o, "userName"))
                    && Store.num(o, "type", -2) == type)) b.addProperty("read", true);
            return Http.state(0, "", null);
        });

        // ---------- exhibitions (BigMallActivity tab 2: ExhibationFragment) ----------
        if (store.table("tcExhibitions").isEmpty()) {
            JsonObject ex = store.insert("tcExhibitions", Http.obj("name", "秋季农产品展销会", "summary", "本地特色农产品集中展示",
                    "type", "SELLER", "kqName", "北京市", "starttime", 1790000000000L, "endtime", 1790600000000L,
                    "boothnum", 50, "validBoothCount", 12, "sellerCount", 12, "exhibitCount", 30, "lookcount", 86,
                    "status", 1, "username", "testuser2", "images", new JsonArray(), "followers", new JsonArray()));
            ex.addProperty("exId", Store.num(ex, "id", 0));
        }
        // the seeded exhibition's booths (tcBooths: one row per booth, number = its place in the exhibition)
        if (store.table("tcBooths").isEmpty() && !store.table("tcExhibitions").isEmpty()) {
            long exId = Store.num(store.table("tcExhibitions").get(0), "id", 0);
            store.insert("tcBooths", Http.obj("exId", exId, "number", 1, "userName", "testuser1", "title", "有机果蔬展位",
                    "status", 1, "isNull", 0, "joinTime", 1789041600000L, "exhibitCount", 1, "validExhCount", 0));
            store.insert("tcBooths", Http.obj("exId", exId, "number", 2, "userName", "storeowner", "title", "门店特产展位",
                    "status", 1, "isNull", 0, "joinTime", 1789041600000L, "exhibitCount", 0, "validExhCount", 0));
        }
        http.add(FC + "/phone/exhibition/deleteBooth.do", r -> {
            JsonObject booth = store.find("tcBooths", "id", r.p("boothId"));
            String owner = booth == null ? null : exhibitionOwner(Store.num(booth, "exId", -1));
            if (CoreRoutes.userOf(r) == null || !Store.str(CoreRoutes.userOf(r), "name").equals(owner)) return Http.state(1, "只有主办方可以管理展位", null);
            store.remove("tcBooths", o -> o == booth);
            return Http.state(0, "删除成功", null);
        });
        http.add(FC + "/phone/exhibition/boothSort.do", r -> {
            if (CoreRoutes.userOf(r) == null || !Store.str(CoreRoutes.userOf(r), "name").equals(exhibitionOwner(num(r.p("exId"), -1))))
                return Http.state(1, "只有主办方可以管理展位", null);
            for (JsonElement e : JsonParser.parseString(r.p("booths")).getAsJsonArray()) {
                JsonObject booth = store.find("tcBooths", "id", String.valueOf(Store.num(e.getAsJsonObject(), "id", -1)));
                if (booth != null) booth.addProperty("number", Store.num(e.getAsJsonObject(), "number", 0));
            }
            return Http.state(0, "修改成功", null);
        });
        // one booth's exhibits (SingleExhibiDetailActivity: allValid 1 = agreed ones only)
        http.add(FC + "/phone/exhibit/getExhibit.do", r -> {
            JsonObject booth = store.find("tcBooths", "id", r.p("boothId"));
            if (booth == null) return Http.state(1, "展位不存在", null);
            JsonArray out = new JsonArray();
            for (JsonObject e : store.where("tcExhibits", o -> String.valueOf(Store.num(o, "boothId", -1)).equals(r.p("boothId"))
                    && (!"1".equals(r.p("allValid")) || Store.num(o, "status", 0) == 1))) out.add(e);
            JsonObject ex = store.find("tcExhibitions", "id", String.valueOf(Store.num(booth, "exId", -1)));
            return Http.state(0, "", Http.obj("exhibits", out, "boothVo", boothVo(booth), "exStatus", ex == null ? 0 : Store.num(ex, "status", 0)));
        });
        // all exhibitions (the hub's 展会 tab; with searchName, its search), and mine (MyExhibitionActivity: type MyCreate, MyJoin or
        // MyFollow; searchMyExhibition, its search)
        http.add(FC + "/phone/exhibition/getExhibition.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            return exhibitionPage(r, o -> true, me == null ? null : Store.str(me, "name"));
        });
        http.add(FC + "/phone/exhibition/getMyExhibition.do", this::myExhibitions);
        http.add(FC + "/phone/exhibition/searchMyExhibition.do", this::myExhibitions);
        // 删除 on one of my exhibitions once the platform has closed it (status 2): its booths and exhibits go with it
        http.add(FC + "/phone/exhibition/delete.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject ex = store.find("tcExhibitions", "id", r.p("id"));
            if (me == null || ex == null) return Http.state(1, me == null ? "请先登录" : "展会不存在", null);
            if (!Store.str(me, "name").equals(Store.str(ex, "username"))) return Http.state(1, "只有主办方可以删除展会", null);
            if (Store.num(ex, "status", 0) != 2) return Http.state(1, "展会结束后才能删除", null);
            long id = Store.num(ex, "id", 0);
            store.remove("tcExhibitions", o -> o == ex);
            store.remove("tcBooths", o -> Store.num(o, "exId", -1) == id);
            store.remove("tcExhibits", o -> Store.num(o, "exId", -1) == id);
            return Http.state(0, "删除成功", null);
        });
        // one person's exhibitions (the personal page's 展会 tab, OthersExhibitsFragment): those he organises, newest first, before lastId
        http.add(FC + "/phone/exhibition/getOthersEx.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            String viewer = me == null ? null : Store.str(me, "name");
            long lastId = num(r.p("lastId"), 0);
            List<JsonObject> rows = store.where("tcExhibitions", o -> String.valueOf(r.p("userName")).equals(Store.str(o, "username"))
                    && (lastId <= 0 || Store.num(o, "id", 0) < lastId));
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(rows, (int) num(r.p("pageSize"), 15))) out.add(exhibitionRow(e.getAsJsonObject(), viewer));
            return Http.state(0, "", Http.obj("exhibitionVos", out));
        });
        http.add(FC + "/phone/exhibition/getExDetails.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject ex = store.find("tcExhibitions", "id", r.p("exId"));
            if (ex == null) return Http.state(1, "展会不存在", null);
            JsonObject v = ex.deepCopy();
            JsonArray followers = array(ex, "followers");
            boolean follow = false;
            for (JsonElement f : followers) if (me != null && f.getAsString().equals(Store.str(me, "name"))) follow = true;
            v.remove("followers");
            v.addProperty("follow", follow);
            v.addProperty("followCount", followers.size());
            v.add("boothVos", booths(Store.num(ex, "id", 0), null));
            JsonObject owner = CoreRoutes.user(Store.str(ex, "username"));
            v.add("user", Http.obj("id", owner == null ? 0 : Store.num(owner, "id", 0), "name", Store.str(ex, "username"),
                    "nickname", owner == null ? Store.str(ex, "username") : Store.str(owner, "nickname"), "headpic", owner == null ? null : Store.str(owner, "headpic"),
                    "mobilephone", owner == null ? null : Store.str(owner, "mobilephone")));
            return Http.state(0, "", Http.obj("exhibitionVo", v));
        });
        http.add(FC + "/phone/exhibition/getMyBooth.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject ex = store.find("tcExhibitions", "id", r.p("exId"));
            if (me == null || ex == null) return Http.state(1, me == null ? "请先登录" : "展会不存在", null);
            return Http.state(0, "", Http.obj("myBoothVos", booths(Store.num(ex, "id", 0), Store.str(me, "name"))));
        });
        http.add(FC + "/phone/tipsBadge/getReviewMesssage.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            long type = num(r.p("type"), -1);
            long count = store.where("tipsBadges", o -> Store.str(me, "name").equals(Store.str(o, "userName")) && Store.num(o, "type", -2) == type
                    && String.valueOf(r.p("sourceId")).equals(Store.str(o, "sourceId")) && !Store.bool(o, "read", false)).size();
            return Http.state(0, "", Http.obj("tipsBadge", Http.obj("type", type, "count", count)));
        });
        // creating an exhibition (CreateExhibitionActivity): its picture, then the exhibition itself (status -1: under review)
        http.add(FC + "/phone/exhibition/uploadImg.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            Http.Part f = r.files.get("file");
            if (f == null) return Http.state(1, "没有文件", null);
            return Http.state(0, "上传成功", r.origin() + "/fc/file/" + keep(f.data, "pic", null, f.fileName));
        });
        http.add(FC + "/phone/exhibition/save.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            if (r.p("name") == null || r.p("name").trim().isEmpty()) return Http.state(1, "展会名字不能为空", null);
            Long start = day(r.p("start")), end = day(r.p("end"));
            if (start == null || end == null) return Http.state(1, "请选择开始和结束时间", null);
            // the area by its layer, named from the areas table (the rows read kqName)
            JsonObject ex = Http.obj("name", r.p("name"), "summary", r.p("summary"), "headpic", r.p("headpic"), "kqlayer", r.p("kqlayer"),
                    "kqName", CoreRoutes.areaName(r.p("kqlayer")),
                    "tradelayer", r.p("tradelayer"), "starttime", start, "endtime", end, "boothnum", num(r.p("boothnum"), 0),
                    "publicityway", r.p("publicityway"), "video", r.p("video"), "videoPic", r.p("videoPic"), "type", "SELLER",
                    "validBoothCount", 0, "sellerCount", 0, "exhibitCount", 0, "lookcount", 0, "status", -1,
                    "username", Store.str(me, "name"), "images", new JsonArray(), "followers", new JsonArray());
            store.insert("tcExhibitions", ex);
            ex.addProperty("exId", Store.num(ex, "id", 0));
            return Http.state(0, "创建成功", Http.obj("exId", Store.num(ex, "id", 0)));
        });
        // exhibits waiting for the organiser's review (ReviewExhibitionActivity: status 0 pending, 1 agreed, -1 rejected)
        if (store.table("tcExhibits").isEmpty()) {
            JsonObject first = store.table("tcExhibitions").isEmpty() ? null : store.table("tcExhibitions").get(0);
            JsonObject booth = first == null ? null : store.find("tcBooths", "userName", "testuser1");
            if (first != null) store.insert("tcExhibits", Http.obj("exId", Store.num(first, "id", 0), "name", "有机红富士苹果",
                    "description", "山地果园当季采摘", "status", 0, "userName", "testuser1", "joinTime", 1789000000000L,
                    "boothId", booth == null ? -1 : Store.num(booth, "id", -1)));
        }
        http.add(FC + "/phone/exhibit/getAllAuditExhibit.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            long status = num(r.p("status"), 0);
            JsonArray out = new JsonArray();
            for (JsonObject e : store.where("tcExhibits", o -> String.valueOf(Store.num(o, "exId", -1)).equals(r.p("exId"))
                    && Store.num(o, "status", 0) == status)) out.add(e);
            return Http.state(0, "", Http.obj("exhibits", out));
        });
        http.add(FC + "/phone/exhibit/auditExhibit.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject e = store.find("tcExhibits", "id", r.p("id"));
            if (me == null || e == null) return Http.state(1, me == null ? "请先登录" : "展品不存在", null);
            JsonObject ex = store.find("tcExhibitions", "id", String.valueOf(Store.num(e, "exId", -1)));
            if (ex == null || !Store.str(me, "name").equals(Store.str(ex, "username"))) return Http.state(1, "只有主办方可以审核", null);
            e.addProperty("status", "AUDIT_AGREE".equals(r.p("auditType")) ? 1 : -1);
            JsonObject booth = store.find("tcBooths", "id", Store.str(e, "boothId"));
            if (booth != null && "AUDIT_AGREE".equals(r.p("auditType"))) booth.addProperty("status", 1);
            return Http.state(0, "审核成功", null);
        });
        // joining an exhibition with an exhibit, and the exhibitor's own exhibits (AddExhabationActivity, EditExhibitsActivity)
        http.add(FC + "/phone/exhibit/saveExhibit.do", r -> saveExhibit(r, null));
        http.add(FC + "/phone/exhibit/updateExhibit.do", r -> {
            JsonObject e = store.find("tcExhibits", "id", r.p("id"));
            return e == null ? Http.state(1, "展品不存在", null) : saveExhibit(r, e);
        });
        http.add(FC + "/phone/exhibit/deleteExhibit.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject e = store.find("tcExhibits", "id", r.p("id"));
            if (me == null || e == null) return Http.state(1, me == null ? "请先登录" : "展品不存在", null);
            if (!Store.str(me, "name").equals(Store.str(e, "userName"))) return Http.state(1, "只能删除自己的展品", null);
            store.remove("tcExhibits", o -> o == e);
            return Http.state(0, "删除成功", null);
        });
        // 设为封面: the booth shows that agreed exhibit's picture and name
        http.add(FC + "/phone/exhibition/updateExBoothPic.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject booth = store.find("tcBooths", "id", r.p("boothId"));
            JsonObject e = store.find("tcExhibits", "id", r.p("exhId"));
            if (me == null || booth == null || e == null || Store.num(e, "boothId", -1) != Store.num(booth, "id", -2))
                return Http.state(1, me == null ? "请先登录" : "展品不存在", null);
            if (!Store.str(me, "name").equals(Store.str(booth, "userName"))) return Http.state(1, "只能设置自己的展位", null);
            if (Store.num(e, "status", 0) != 1) return Http.state(1, "审核通过的展品才能设为封面", null);
            booth.addProperty("dataExhId", Store.num(e, "id", 0));
            booth.addProperty("headPic", Store.str(e, "primaryPic"));
            booth.addProperty("title", Store.str(e, "name"));
            return Http.state(0, "设置成功", null);
        });
        // 管理展会 (CreateExhibitionActivity in edit mode): the organiser changes picture, name, booth count, publicity and summary
        http.add(FC + "/phone/exhibition/update.do", r -> {
            JsonObject me = CoreRoutes.userOf(r);
            JsonObject ex = store.find("tcExhibitions", "id", r.p("id"));
            if (me == null || ex == null) return Http.state(1, me == null ? "请先登录" : "展会不存在", null);
            if (!Store.str(me, "name").equals(Store.str(ex, "username"))) return Http.state(1, "只有主办方可以管理展会", null);
            if (r.p("name") == null || r.p("name").trim().isEmpty()) return Http.state(1, "展会名字不能为空", null);
            long boothnum = num(r.p("boothnum"), Store.num(ex, "boothnum", 0));
            if (boothnum < booths(Store.num(ex, "id", 0), null).size()) return Http.state(1, "展位数量不能少于已有展位", null);
            for (String f : new String[]{"name", "headpic", "summary", "publicityway", "video", "videoPic"}) {
                if (r.p(f) != null) ex.addProperty(f, r.p(f));
            }
            ex.addProperty("boothnum", boothnum);
            return Http.state(0, "修改成功", Http.obj("exId", Store.num(ex, "id", 0)));
        });
        // the platform's review of a new exhibition, outside the app: POST /__test/circles/approveExhibition id=<exId> -> status 1 (招展中);
        // and its closing once over: POST /__test/circles/closeExhibition id=<exId> -> status 2 (closed: its organiser may delete it)
        for (String[] step : new String[][]{{"approveExhibition", "1"}, {"closeExhibition", "2"}}) http.add("/__test/circles/" + step[0], r -> {
            JsonObject ex = store.find("tcExhibitions", "id", r.p("id", "exId"));
            if (ex == null) return Http.Res.text(404, "application/json;charset=UTF-8", "{\"error\":\"no such exhibition\"}");
            ex.addProperty("status", Integer.parseInt(step[1]));
            return ex;
        });
        http.add(FC + "/phone/exhibition/addExhibitionFollow.do", r -> exhibitionFollow(r, true));
        http.add(FC + "/phone/exhibition/cancelExhibitionFollow.do", r -> exhibitionFollow(r, false));

        // ---------- trade circle badges (ExhibitionActivity, MeFragment, TradeTabsActivity; getNewest: as 云说, hmt's HomeActivity, opens) ----------
        Http.Handler myBadges = r -> {
            JsonObject me = CoreRoutes.userOf(r);
            if (me == null) return Http.state(1, "请先登录", null);
            String name = Store.str(me, "name");
            JsonArray badges = new JsonArray();
            for (int type = 0; type <= 5; type++) {
                final int t = type;
                long count = store.where("tipsBadges", o -> name.equals(Store.str(o, "userName"))
                        && Store.num(o, "type", -1) == t && !Store.bool(o, "read", false)).size();
                badges.add(Http.obj("type", type, "count", count));
            }
            return Http.state(0, "", Http.obj("tipsBadges", badges));
        };
        http.add(FC + "/phone/tipsBadge/getMy.do", myBadges);
        http.add(FC + "/phone/tipsBadge/getNewest.do", myBadges);
    }

    // ---------------------------------------------------------------- farm mall

    /** The sub-categories (one layer level down) of a mall category, as {text, layer}. */
    private JsonArray childCates(String layer) {
        JsonArray out = new JsonArray();
        String parent = layer == null ? "" : layer;
        for (JsonObject c : store.where("mallCategories", o -> String.valueOf(Store.str(o, "layer")).startsWith(parent)
                && String.valueOf(Store.str(o, "layer")).length() == parent.length() + 2)) {
            out.add(Http.obj("text", Store.str(c, "text"), "layer", Store.str(c, "layer")));
        }
        return out;
    }

    /** One page of the mall's goods under a category layer, as the farm mall's list rows. */
    private JsonArray farmGoods(String layer, int pageNo, int pageSize) {
        List<JsonObject> rows = store.where("mallProducts", o -> layer == null || String.valueOf(Store.str(o, "categoryLayer")).startsWith(layer));
        JsonArray out = new JsonArray();
        for (int i = (Math.max(1, pageNo) - 1) * pageSize; i < Math.min(rows.size(), Math.max(1, pageNo) * pageSize); i++) {
            JsonObject p = rows.get(i);
            out.add(Http.obj("id", Store.num(p, "id", 0), "productId", Store.num(p, "id", 0), "categoryLayer", Store.str(p, "categoryLayer"),
                    "storeId", Store.str(p, "storeId"), "image", Store.str(p, "image"), "name", Store.str(p, "name"),
                    "sellCount", String.valueOf(Store.num(p, "sold", 0)), "unit", Store.str(p, "unit"), "sellPrice", Store.str(p, "sellPrice")));
        }
        return out;
    }

    // ---------------------------------------------------------------- business circles

    private Object saveBcCircle(Http.Req r, boolean update) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        String name = Store.str(me, "name");
        JsonObject c;
        if (update) {
            c = store.find("bcCircles", "id", r.p("id"));
            if (c == null) return Http.state(1, "商圈不存在", null);
            if (!name.equals(Store.str(c, "userName"))) return Http.state(1, "只有圈主可以修改", null);
        } else {
            if (!store.where("bcCircles", o -> name.equals(Store.str(o, "userName"))).isEmpty()) return Http.state(1, "每人只能创建一个商圈", null);
            if (r.p("name") == null || r.p("name").trim().isEmpty()) return Http.state(1, "请输入商圈名称", null);
            c = store.insert("bcCircles", Http.obj("userName", name, "createtime", System.currentTimeMillis(), "members", new JsonArray()));
        }
        for (String f : new String[]{"headpic", "name", "introduce"}) {
            if (r.p(f) != null) c.addProperty(f, r.p(f));
        }
        saveMarks(Store.num(c, "id", 0), r);
        return keyed(0, update ? "修改成功" : "创建成功", "circle", circleView(c, name));
    }

    /**
     * A circle's marks (table bcMarks: circleId, markName, markType 1 up- / 2 downstream): the ";"-joined names of
     * upReachMarks and downReachMarks are added (those the circle has not yet), the ids of markRemoveIds removed.
     */
    private void saveMarks(long circleId, Http.Req r) {
        List<String> removed = java.util.Arrays.asList(String.valueOf(r.p("markRemoveIds")).split(";"));
        store.remove("bcMarks", o -> Store.num(o, "circleId", -1) == circleId && removed.contains(Store.str(o, "id")));
        String[] fields = {"upReachMarks", "downReachMarks"};
        for (int type = 1; type <= 2; type++) {
            final int t = type;
            for (String n : String.valueOf(r.p(fields[type - 1])).split(";")) {
                String markName = n.trim();
                if (r.p(fields[type - 1]) == null || markName.isEmpty() || !store.where("bcMarks", o -> Store.num(o, "circleId", -1) == circleId
                        && Store.num(o, "markType", 0) == t && markName.equals(Store.str(o, "markName"))).isEmpty()) continue;
                store.insert("bcMarks", Http.obj("circleId", circleId, "markName", markName, "markType", t));
            }
        }
    }

    /** How many business circles carry a mark of that type and name (bcMarks holds each once a circle). */
    private long markCircles(long markType, String markName) {
        return store.where("bcMarks", o -> Store.num(o, "markType", 0) == markType && String.valueOf(markName).equals(Store.str(o, "markName")))
                .stream().map(o -> Store.str(o, "circleId")).distinct().count();
    }

    /** One member of a business circle as the app's Member reads it (id: the user's id; role 1 owner, 0 member). */
    private static JsonObject member(JsonObject circle, String userName, int role) {
        JsonObject u = CoreRoutes.user(userName);
        return Http.obj("id", u == null ? 0 : Store.num(u, "id", 0), "memberName", userName,
                "memberMarkName", u == null ? userName : Store.str(u, "nickname"), "memberHeadPic", u == null ? null : Store.str(u, "headpic"),
                "circleId", Store.num(circle, "id", 0), "memberType", 0,
                "role", role == 0 && array(circle, "noAdult").contains(new com.google.gson.JsonPrimitive(userName)) ? 2 : role);
    }

    /** A reply of the calls the app reads with HttpManager.postByKey: the payload in a top-level field named by the key. */
    private static JsonObject keyed(int state, String info, String key, JsonElement value) {
        JsonObject o = Http.state(state, info, null);
        o.add(key, value);
        return o;
    }

    private static boolean isMember(JsonObject circle, String userName) {
        if (userName == null) return false;
        if (userName.equals(Store.str(circle, "userName"))) return true;
        for (JsonElement e : array(circle, "members")) if (userName.equals(e.getAsString())) return true;
        return false;
    }

    /** A business circle as the app's BCNewCircle reads it, seen by the given user. */
    private JsonObject circleView(JsonObject c, String viewer) {
        JsonObject v = c.deepCopy();
        v.remove("members");
        String id = Store.str(c, "id");
        boolean master = viewer != null && viewer.equals(Store.str(c, "userName"));
        v.addProperty("ifJoin", isMember(c, viewer));
        v.addProperty("role", master ? 1 : 0);
        v.addProperty("memberCount", array(c, "members").size() + 1);
        v.addProperty("subjectCount", store.where("fcSubjects", o -> id.equals(Store.str(o, "circleId"))).size());
        v.addProperty("status", 1);
        v.addProperty("shareUrl", "http://" + FC + "/bc/share/" + id);
        return v;
    }

    private JsonArray circleSubjects(Http.Req r, String circleId) {
        long lastId = num(r.p("lastId"), Long.MAX_VALUE);
        List<JsonObject> rows = store.where("fcSubjects", o -> String.valueOf(circleId).equals(Store.str(o, "circleId"))
                && Store.bool(o, "audited", true) && Store.num(o, "id", 0) < lastId);
        return newestFirst(rows, (int) num(r.p("pageSize"), 20));
    }

    private static JsonArray newestFirst(List<JsonObject> rows, int pageSize) {
        rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject s : rows.subList(0, Math.min(Math.max(1, pageSize), rows.size()))) out.add(s);
        return out;
    }

    /**
     * Posts of relation type 2 (business, as increments with the circles the caller joined and
     * those he may like) or 3 (promotion, as a plain list); netId pages on.
     */
    private Object relationFeed(Http.Req r, int relationType, boolean increments) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        String name = Store.str(me, "name");
        long netId = num(r.p("netId"), Long.MAX_VALUE);
        List<JsonObject> rows = store.where("fcSubjects", o -> Store.num(o, "relationType", 1) == relationType
                && Store.num(o, "id", 0) < netId);
        JsonArray page = newestFirst(rows, (int) num(r.p("pageSize"), 20));
        if (!increments) return Http.state(0, "", Http.obj("fcSubjectAbsracts", page));
        JsonArray incs = new JsonArray();
        long maxVersion = 0;
        for (JsonElement e : page) {
            JsonObject s = e.getAsJsonObject();
            maxVersion = Math.max(maxVersion, Store.num(s, "version", 0));
            incs.add(Http.obj("status", 0, "type", 11, "typeId", Store.num(s, "id", 0), "version", Store.num(s, "version", 0), "fcSubjectAbsract", s));
        }
        JsonArray joined = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject c : store.where("bcCircles", o -> true)) (isMember(c, name) ? joined : others).add(circleView(c, name));
        return Http.state(0, "", Http.obj("incrementFCSubjectVos", incs, "maxVersion", maxVersion,
                "visitCircles", joined, "interestsCircles", others));
    }

    // ---------------------------------------------------------------- trade circles

    private static void tcCircleFields(JsonObject c, Http.Req r) {
        for (String f : new String[]{"headpic", "introduce", "kqlayer", "tradelayer"}) if (r.p(f) != null) c.addProperty(f, r.p(f));
        if (r.p("joinAuthority.type") != null) c.addProperty("joinType", r.p("joinAuthority.type"));
        if (r.p("joinAuthority.question") != null) c.addProperty("joinQuestion", r.p("joinAuthority.question"));
        if (r.p("joinAuthority.answer") != null) c.addProperty("joinAnswer", r.p("joinAuthority.answer"));
        if (r.p("visitAuthority.type") != null) c.addProperty("visittype", r.p("visitAuthority.type"));
        if (!c.has("joinType")) c.addProperty("joinType", "ALLIN");
        if (!c.has("visittype")) c.addProperty("visittype", "ALL");
    }

    /** MASTER, MEMBER or null for a non-member. */
    private static String tcRole(JsonObject c, String userName) {
        if (userName == null) return null;
        if (userName.equals(Store.str(c, "userName"))) return "MASTER";
        for (JsonElement e : array(c, "members")) if (userName.equals(e.getAsString())) return "MEMBER";
        return null;
    }

    private JsonObject tcMember(String userName, String role) {
        JsonObject u = CoreRoutes.user(userName);
        return Http.obj("id", u == null ? 0 : Store.num(u, "id", 0), "username", userName, "role", role,
                "headPic", u == null ? null : Store.str(u, "headpic"), "itemType", 1);
    }

    /** A trade circle as CircleVo reads it, seen by the given user (answer only to who may see it). */
    private JsonObject tcCircleView(JsonObject c, String viewer) {
        JsonObject v = new JsonObject();
        long id = Store.num(c, "id", 0);
        String cid = String.valueOf(id);
        for (String f : new String[]{"name", "headpic", "introduce", "createtime", "visittype", "kqlayer"}) {
            if (c.has(f)) v.add(f, c.get(f));
        }
        v.addProperty("id", id);
        v.addProperty("circleid", id);
        v.addProperty("memberCount", array(c, "members").size() + 1);
        v.addProperty("followNum", array(c, "followers").size());
        v.addProperty("subjectNum", store.where("tcSubjects", o -> cid.equals(Store.str(o, "circleid"))).size());
        v.addProperty("lastDaySubjectNum", store.where("tcSubjects", o -> cid.equals(Store.str(o, "circleid"))
                && Store.num(o, "createtime", 0) > System.currentTimeMillis() - 86_400_000L).size());
        v.addProperty("ifJoin", tcRole(c, viewer) != null);
        boolean following = false;
        for (JsonElement e : array(c, "followers")) if (e.getAsString().equals(viewer)) following = true;
        v.addProperty("isFollow", following);
        JsonObject join = Http.obj("type", Store.str(c, "joinType"), "question", Store.str(c, "joinQuestion"));
        if ("MASTER".equals(tcRole(c, viewer))) join.addProperty("answer", Store.str(c, "joinAnswer"));
        v.add("joinAuthority", join);
        v.add("images", new JsonArray());
        return v;
    }

    private Object tcFollowCircle(Http.Req r, boolean follow) {
        JsonObject me = CoreRoutes.userOf(r);
        JsonObject c = store.find("tcCircles", "id", r.p("circleId", "circleid"));
        if (me == null || c == null) return Http.state(1, me == null ? "请先登录" : "圈子不存在", null);
        String name = Store.str(me, "name");
        JsonArray followers = array(c, "followers");
        for (int i = followers.size() - 1; i >= 0; i--) if (name.equals(followers.get(i).getAsString())) followers.remove(i);
        if (follow) followers.add(name);
        return Http.state(0, follow ? "关注成功" : "已取消关注", null);
    }

    private JsonObject tcSubjectView(JsonObject sub, String viewer) {
        JsonObject v = sub.deepCopy();
        boolean liked = false, collected = false;
        for (JsonElement e : array(sub, "likes")) if (e.getAsString().equals(viewer)) liked = true;
        for (JsonElement e : array(sub, "collects")) if (e.getAsString().equals(viewer)) collected = true;
        v.remove("likes");
        v.remove("collects");
        v.addProperty("like", liked);
        v.addProperty("collect", collected);
        JsonObject u = CoreRoutes.user(Store.str(sub, "username"));
        if (u != null) v.add("user", Http.obj("name", Store.str(u, "name"), "nickname", Store.str(u, "nickname"), "headpic", Store.str(u, "headpic")));
        return v;
    }

    private Object tcSubjects(Http.Req r, String circleId) {
        JsonObject me = CoreRoutes.userOf(r);
        String viewer = me == null ? null : Store.str(me, "name");
        long lastId = num(r.p("lastId"), Long.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonElement e : newestFirst(store.where("tcSubjects", o -> (circleId == null || circleId.equals(Store.str(o, "circleid")))
                && Store.num(o, "id", 0) < lastId), (int) num(r.p("pageSize"), 20))) {
            out.add(tcSubjectView(e.getAsJsonObject(), viewer));
        }
        return Http.state(0, "", Http.obj("circleSubjects", out));
    }

    /**
     * A new exhibit (existing null) or the caller's changed one (name, url, primaryPic, description), under the organiser's
     * review again (status 0); {boothId}. A new one goes to boothId, else to the caller's booth in exId, else to a new booth
     * there while the exhibition has free ones; the exhibition must be open (status 1), a booth holds at most 5 exhibits.
     */
    private Object saveExhibit(Http.Req r, JsonObject existing) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        String name = Store.str(me, "name");
        if (existing != null && !name.equals(Store.str(existing, "userName"))) return Http.state(1, "只能修改自己的展品", null);
        if (r.p("name") == null || r.p("name").trim().isEmpty()) return Http.state(1, "请输入商品名称", null);
        JsonObject booth = store.find("tcBooths", "id", existing != null ? Store.str(existing, "boothId") : r.p("boothId"));
        JsonObject ex = store.find("tcExhibitions", "id", booth != null ? Store.str(booth, "exId") : r.p("exId"));
        if (ex == null || Store.num(ex, "status", 0) != 1) return Http.state(1, ex == null ? "展会不存在" : "展会不在招展中", null);
        long exId = Store.num(ex, "id", 0);
        if (booth == null) booth = store.where("tcBooths", o -> Store.num(o, "exId", -1) == exId && name.equals(Store.str(o, "userName")))
                .stream().findFirst().orElse(null);
        if (booth != null && !name.equals(Store.str(booth, "userName"))) return Http.state(1, "不是你的展位", null);
        if (booth == null) {
            List<JsonObject> all = store.where("tcBooths", o -> Store.num(o, "exId", -1) == exId);
            if (all.size() >= Store.num(ex, "boothnum", 0)) return Http.state(1, "展会已满", null);
            booth = store.insert("tcBooths", Http.obj("exId", exId, "number", all.stream().mapToLong(o -> Store.num(o, "number", 0)).max().orElse(0) + 1,
                    "userName", name, "title", r.p("name"), "headPic", r.p("primaryPic"), "status", 0, "isNull", 0, "joinTime", System.currentTimeMillis()));
            ex.addProperty("validBoothCount", Store.num(ex, "validBoothCount", 0) + 1);
            ex.addProperty("sellerCount", Store.num(ex, "sellerCount", 0) + 1);
        }
        long boothId = Store.num(booth, "id", 0);
        JsonObject e = existing;
        if (e == null) {
            if (store.where("tcExhibits", o -> Store.num(o, "boothId", -1) == boothId).size() >= 5) return Http.state(1, "每个展位最多5件展品", null);
            e = store.insert("tcExhibits", Http.obj("exId", exId, "boothId", boothId, "userName", name, "joinTime", System.currentTimeMillis()));
            store.insert("tipsBadges", Http.obj("userName", Store.str(ex, "username"), "type", 4, "sourceId", String.valueOf(exId), "read", false));
        }
        // the booth card shows its cover exhibit (dataExhId), else the exhibit it was opened with: a rename shows there too
        boolean shown = existing != null && (booth.has("dataExhId") ? Store.num(booth, "dataExhId", -1) == Store.num(e, "id", -2)
                : java.util.Objects.equals(Store.str(booth, "title"), Store.str(e, "name")));
        for (String f : new String[]{"name", "url", "primaryPic", "description"}) if (r.p(f) != null) e.addProperty(f, r.p(f));
        if (shown) {
            booth.addProperty("title", Store.str(e, "name"));
            if (Store.str(e, "primaryPic") != null) booth.addProperty("headPic", Store.str(e, "primaryPic"));
        }
        e.addProperty("status", 0);
        return Http.state(0, existing == null ? "展品上传成功" : "展品更新成功", Http.obj("boothId", boothId));
    }

    /** The caller's exhibitions of the type asked (MyCreate: he organises, MyJoin: he has a booth in, MyFollow: he follows). */
    private Object myExhibitions(Http.Req r) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        String name = Store.str(me, "name");
        String type = String.valueOf(r.p("type"));
        return exhibitionPage(r, o -> "MyCreate".equals(type) ? name.equals(Store.str(o, "username"))
                : "MyJoin".equals(type) ? !booths(Store.num(o, "id", 0), name).isEmpty()
                : "MyFollow".equals(type) && array(o, "followers").contains(new com.google.gson.JsonPrimitive(name)), name);
    }

    /** One page of the exhibitions that pass which and whose name holds searchName, newest first before lastExId (exhibitionVos, lastExId). */
    private Object exhibitionPage(Http.Req r, java.util.function.Predicate<JsonObject> which, String viewer) {
        long lastExId = num(r.p("lastExId"), 0);
        String q = r.p("searchName") == null ? "" : r.p("searchName").trim();
        List<JsonObject> rows = store.where("tcExhibitions", o -> (lastExId <= 0 || Store.num(o, "id", 0) < lastExId)
                && String.valueOf(Store.str(o, "name")).contains(q) && which.test(o));
        JsonArray out = new JsonArray();
        long last = 0;
        for (JsonElement e : newestFirst(rows, (int) num(r.p("pageSize"), 10))) {
            out.add(exhibitionRow(e.getAsJsonObject(), viewer));
            last = Store.num(e.getAsJsonObject(), "id", 0);
        }
        return Http.state(0, "", Http.obj("exhibitionVos", out, "lastExId", last));
    }

    /** An exhibition as the lists read it: without its followers, with whether the viewer follows it and the server's time. */
    private static JsonObject exhibitionRow(JsonObject ex, String viewer) {
        JsonObject v = ex.deepCopy();
        v.remove("followers");
        v.addProperty("follow", array(ex, "followers").contains(new com.google.gson.JsonPrimitive(String.valueOf(viewer))));
        v.addProperty("nowDate", System.currentTimeMillis());
        return v;
    }

    private Object exhibitionFollow(Http.Req r, boolean follow) {
        JsonObject me = CoreRoutes.userOf(r);
        JsonObject ex = store.find("tcExhibitions", "id", r.p("exId"));
        if (me == null || ex == null) return Http.state(1, me == null ? "请先登录" : "展会不存在", null);
        String name = Store.str(me, "name");
        JsonArray followers = array(ex, "followers");
        for (int i = followers.size() - 1; i >= 0; i--) if (name.equals(followers.get(i).getAsString())) followers.remove(i);
        if (follow) followers.add(name);
        return Http.state(0, follow ? "关注成功" : "已取消关注", null);
    }

    private Object tcFollowPeople(Http.Req r, boolean follow) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        String name = Store.str(me, "name");
        String other = r.p("befollowName", "befollowname", "userName");
        if (other == null || CoreRoutes.user(other) == null) return Http.state(1, "用户不存在", null);
        store.remove("tcFollows", o -> name.equals(Store.str(o, "followname")) && other.equals(Store.str(o, "befollowname")));
        if (follow) store.insert("tcFollows", Http.obj("followname", name, "befollowname", other));
        return Http.state(0, follow ? "关注成功" : "已取消关注", null);
    }

    /** People the caller follows (mine=true) or who follow him, with whether it is mutual. */
    private Object tcFollows(Http.Req r, boolean mine) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        String name = Store.str(me, "name");
        long lastId = num(r.p("lastId"), Long.MAX_VALUE);
        List<JsonObject> rows = store.where("tcFollows", o -> name.equals(Store.str(o, mine ? "followname" : "befollowname"))
                && Store.num(o, "id", 0) < lastId);
        JsonArray out = new JsonArray();
        for (JsonElement e : newestFirst(rows, (int) num(r.p("pageSize"), 15))) {
            JsonObject f = e.getAsJsonObject();
            String other = Store.str(f, mine ? "befollowname" : "followname");
            JsonObject u = CoreRoutes.user(other);
            boolean each = !store.where("tcFollows", o -> other.equals(Store.str(o, mine ? "followname" : "befollowname"))
                    && name.equals(Store.str(o, mine ? "befollowname" : "followname"))).isEmpty();
            out.add(Http.obj("id", Store.num(f, "id", 0), "followname", Store.str(f, "followname"), "befollowname", Store.str(f, "befollowname"),
                    "nickName", u == null ? other : Store.str(u, "nickname"), "headPic", u == null ? null : Store.str(u, "headpic"), "eachFollow", each));
        }
        return Http.state(0, "", Http.obj("follows", out));
    }

    // ---------------------------------------------------------------- helpers

    private long keep(byte[] data, String kind, String md5, String name) {
        long id = store.nextId();
        files.put(id, data);
        store.insert("fcFiles", Http.obj("id", id, "kind", kind, "md5", md5, "name", name, "size", data.length));
        return id;
    }

    /** One chunk of a video (md5, chunk, chunks): state 2 while chunks are missing, 0 with the URL once all are in. */
    private Object videoChunk(Http.Req r) {
        if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
        Http.Part f = r.files.get("file");
        String md5 = r.p("md5");
        int chunk = (int) num(r.p("chunk"), -1);
        int chunks = (int) num(r.p("chunks"), -1);
        if (f == null || md5 == null || chunk < 0 || chunks <= 0 || chunk >= chunks) return Http.state(1, "参数错误", null);
        String key = md5 + "#" + chunk;
        if (store.find("fcVideoChunks", "key", key) == null) {
            long id = store.nextId();
            files.put(id, f.data);
            store.insert("fcVideoChunks", Http.obj("id", id, "key", key, "md5", md5, "chunk", chunk));
        }
        List<JsonObject> parts = store.where("fcVideoChunks", o -> md5.equals(Store.str(o, "md5")));
        if (parts.size() < chunks) return Http.state(2, "分块已接收", null);
        parts.sort(Comparator.comparingLong(o -> Store.num(o, "chunk", 0)));
        JsonObject done = store.where("fcFiles", o -> "video".equals(Store.str(o, "kind")) && md5.equals(Store.str(o, "md5")))
                .stream().findFirst().orElse(null);
        if (done == null) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (JsonObject p : parts) {
                byte[] b = files.get(Store.num(p, "id", 0));
                if (b != null) all.write(b, 0, b.length);
            }
            long id = keep(all.toByteArray(), "video", md5, f.fileName);
            done = store.find("fcFiles", "id", id);
            done.addProperty("url", r.origin() + "/fc/file/" + id);
        }
        return Http.state(0, "上传成功", Http.obj("videoUrl", Store.str(done, "url")));
    }

    private long nextVersion() {
        JsonObject v = store.find("fcVersions", "name", "subject");
        if (v == null) v = store.insert("fcVersions", Http.obj("name", "subject", "version", 0));
        long next = Store.num(v, "version", 0) + 1;
        v.addProperty("version", next);
        return next;
    }

    /**
     * Saves a post from the form fields of its kind (fcSubjectPic.title ...). A new post is stored
     * once per relation type of multiRelationType (digits 1 friends, 2 business, 3 promotion); an id
     * updates that post.
     */
    private Object save(Http.Req r) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        String kind = null;
        for (String k : SUBJECT_KINDS) {
            for (String p : r.params.keySet()) if (p.startsWith(k + ".")) kind = k;
            if (kind != null) break;
        }
        if (kind == null) return Http.state(1, "参数错误", null);
        final String k = kind;
        String type = k.substring("fcSubject".length()).toUpperCase();
        String title = r.p(k + ".title");
        long version = nextVersion();
        JsonArray saved = new JsonArray();
        String id = r.p(k + ".id");
        if (id != null && !"null".equals(id)) {
            JsonObject s = store.find("fcSubjects", "id", id);
            if (s == null) return Http.state(1, "动态不存在", null);
            if (!Store.str(me, "name").equals(Store.str(s, "userName"))) return Http.state(1, "只能编辑自己的动态", null);
            fill(s, r, k, type, title);
            s.addProperty("version", version);
            saved.add(s);
        } else {
            String multi = r.p(k + ".multiRelationType");
            if (multi == null || !multi.matches("[123]+")) multi = r.p(k + ".relationType");
            if (multi == null || !multi.matches("[123]+")) multi = "1";
            for (char c : multi.toCharArray()) {
                JsonObject s = Http.obj("userName", Store.str(me, "name"), "markName", Store.str(me, "nickname"),
                        "userHeadPic", Store.str(me, "headpic"), "pubDate", System.currentTimeMillis(),
                        "relationType", c - '0', "fcLikes", new JsonArray(), "fcComments", new JsonArray(),
                        "version", version);
                fill(s, r, k, type, title);
                JsonObject circle = s.has("circleId") ? store.find("bcCircles", "id", Store.str(s, "circleId")) : null;
                if (circle != null && !Store.str(me, "name").equals(Store.str(circle, "userName"))
                        && !array(circle, "noAdult").contains(new com.google.gson.JsonPrimitive(Store.str(me, "name")))) s.addProperty("audited", false);
                store.insert("fcSubjects", s);
                s.addProperty("shareUrl", r.origin() + "/fc/share/" + Store.num(s, "id", 0));
                saved.add(s);
            }
        }
        return Http.state(0, "发布成功", Http.obj("fcSubjects", saved, "version", version));
    }

    private static void fill(JsonObject s, Http.Req r, String k, String type, String title) {
        s.addProperty("type", type);
        s.addProperty("title", title == null ? "" : title);
        s.addProperty("position", nullable(r.p(k + ".position")));
        Double lng = dbl(r.p(k + ".longitude"));
        Double lat = dbl(r.p(k + ".latitude"));
        if (lng != null) s.addProperty("longitude", lng);
        if (lat != null) s.addProperty("latitude", lat);
        s.addProperty("promotionUrl", nullable(r.p(k + ".promotionUrl")));
        String circleId = nullable(r.p(k + ".circleId"));
        if (circleId != null) s.addProperty("circleId", circleId);
        switch (type) {
            case "PIC":
                s.addProperty("picUrls", nullable(r.p(k + ".picUrls")));
                s.addProperty("picShrinkUrls", nullable(r.p(k + ".picUrls")));
                break;
            case "VIDEO":
                s.addProperty("videoUrl", nullable(r.p(k + ".videoUrl")));
                s.addProperty("videoPicUrl", nullable(r.p(k + ".videoPicUrl")));
                break;
            case "LINK":
                s.addProperty("linkContend", nullable(r.p(k + ".linkContend")));
                s.addProperty("linkUrl", nullable(r.p(k + ".linkUrl")));
                s.addProperty("linkPic", nullable(r.p(k + ".linkPic")));
                break;
            default:
                break;
        }
    }

    /** The friends' feed (relation type 1), newest first, 30 a page; netId pages on from a post id. */
    private Object feed(Http.Req r, String onlyUser) {
        if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
        long netId = num(r.p("netId"), Long.MAX_VALUE);
        int pageSize = (int) num(r.p("pageSize"), 30);
        List<JsonObject> rows = store.where("fcSubjects", o -> Store.num(o, "relationType", 1) == 1
                && Store.num(o, "id", 0) < netId);
        rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
        JsonArray out = new JsonArray();
        long maxVersion = 0;
        for (JsonObject s : rows.subList(0, Math.min(pageSize, rows.size()))) {
            long v = Store.num(s, "version", 0);
            maxVersion = Math.max(maxVersion, v);
            out.add(Http.obj("status", 0, "type", 11, "typeId", Store.num(s, "id", 0), "version", v, "fcSubjectAbsract", s));
        }
        return Http.state(0, "", Http.obj("incrementFCSubjectVos", out, "maxVersion", maxVersion));
    }

    /** One person's posts of every relation type, newest first; lastId pages on. */
    private Object personal(Http.Req r, String userName) {
        if (userName == null) return Http.state(1, "参数错误", null);
        long lastId = num(r.p("lastId"), Long.MAX_VALUE);
        int pageSize = (int) num(r.p("pageSize"), 30);
        List<JsonObject> rows = store.where("fcSubjects", o -> userName.equals(Store.str(o, "userName"))
                && Store.num(o, "id", 0) < lastId);
        rows.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "id", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject s : rows.subList(0, Math.min(pageSize, rows.size()))) out.add(s);
        return Http.state(0, "", Http.obj("fcSubjectAbsracts", out));
    }

    /** Removes the caller's own like or comment "id" from whichever post holds it. */
    private Object removeFrom(Http.Req r, String field) {
        JsonObject me = CoreRoutes.userOf(r);
        if (me == null) return Http.state(1, "请先登录", null);
        String id = r.p("id");
        if (id == null) return Http.state(1, "参数错误", null);
        for (JsonObject s : store.where("fcSubjects", o -> true)) {
            JsonArray items = array(s, field);
            for (int i = 0; i < items.size(); i++) {
                JsonObject it = items.get(i).getAsJsonObject();
                if (id.equals(Store.str(it, "id"))) {
                    boolean mine = Store.str(me, "name").equals(Store.str(it, "userName"))
                            || Store.str(me, "name").equals(Store.str(s, "userName"));
                    if (!mine) return Http.state(1, "无权删除", null);
                    items.remove(i);
                    return Http.state(0, "删除成功", Http.obj("id", Long.parseLong(id)));
                }
            }
        }
        return Http.state(1, "已删除", null);
    }

    /** A notice (type 12 like, 13 comment, as CicleNotice*Processer register) to the post's author, unless the author did it. */
    private void notice(JsonObject subject, JsonObject from, int type, JsonObject typeObj) {
        String author = Store.str(subject, "userName");
        if (author == null || author.equals(Store.str(from, "name"))) return;
        store.insert("fcNotices", Http.obj("type", type, "typeId", Store.num(typeObj, "id", 0),
                "subjectId", Store.num(subject, "id", 0), "userName", Store.str(from, "name"),
                "markName", Store.str(from, "nickname"), "headPic", Store.str(from, "headpic"),
                "createTime", System.currentTimeMillis(), "relationType", Store.num(subject, "relationType", 1),
                "version", nextVersion(), "operation", 0, "toUser", author, "typeObj", typeObj));
    }

    /** A day as the app sends it (yyyy-MM-dd), as the millis of its start that the app reads back (starttime, endtime); null if none. */
    private static Long day(String date) {
        try {
            return java.time.LocalDate.parse(String.valueOf(date).trim()).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    private JsonObject background(String userName) {
        JsonObject row = store.find("fcBackgrounds", "userName", userName);
        JsonObject user = CoreRoutes.user(userName);
        return Http.obj("bgId", row == null ? 0 : Store.num(row, "bgId", 0), "bgUrl", row == null ? null : Store.str(row, "bgUrl"),
                "headPic", user == null ? null : Store.str(user, "headpic"), "markName", user == null ? userName : Store.str(user, "nickname"));
    }

    /** The booths of an exhibition (of one user only, when userName is set), by number, as ExhibitionBoothVo rows. */
    private JsonArray booths(long exId, String userName) {
        List<JsonObject> rows = store.where("tcBooths", o -> Store.num(o, "exId", -1) == exId
                && (userName == null || userName.equals(Store.str(o, "userName"))));
        rows.sort(Comparator.comparingLong(o -> Store.num(o, "number", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject b : rows) out.add(boothVo(b));
        return out;
    }

    /** One booth with its user (id, name, nickname, headpic) and its exhibits counted (all, agreed). */
    private JsonObject boothVo(JsonObject booth) {
        JsonObject v = booth.deepCopy();
        List<JsonObject> exhibits = store.where("tcExhibits", o -> Store.num(o, "boothId", -1) == Store.num(booth, "id", -2));
        long valid = exhibits.stream().filter(o -> Store.num(o, "status", 0) == 1).count();
        v.addProperty("exhibitCount", exhibits.size());
        v.addProperty("validExhCount", valid);
        v.addProperty("operate", valid > 0);
        JsonObject u = CoreRoutes.user(Store.str(booth, "userName"));
        v.add("user", Http.obj("id", u == null ? 0 : Store.num(u, "id", 0), "name", Store.str(booth, "userName"),
                "nickname", u == null ? Store.str(booth, "userName") : Store.str(u, "nickname"), "headpic", u == null ? null : Store.str(u, "headpic")));
        return v;
    }

    /** The user name of the exhibition's organiser, or null. */
    private String exhibitionOwner(long exId) {
        JsonObject ex = store.find("tcExhibitions", "id", String.valueOf(exId));
        return ex == null ? null : Store.str(ex, "username");
    }

    private static JsonArray array(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) o.add(field, new JsonArray());
        return o.getAsJsonArray(field);
    }

    private static long num(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Double dbl(String s) {
        try {
            return s == null || "null".equals(s) ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String nullable(String s) {
        return s == null || "null".equals(s) ? null : s;
    }
}
