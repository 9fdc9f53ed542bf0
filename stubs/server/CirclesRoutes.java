// Stand-in server for local runs and tests (stubs/server): routes of part "circles" — the friends'
// circle on bc.farmportal.example (EXHIBATION_HOST): posting (picture upload, video MD5 check and
// chunked upload, save), the feed, one post, my / someone's posts, likes, comments, deleting,
// red dots, notices, cover backgrounds; and the trade circle's unread badges.
// Tables: "fcSubjects" (posts with their likes and comments), "fcNotices", "fcVersions" (one row:
// the last version number handed out), "fcBackgrounds", "fcFiles" (uploaded pictures and videos),
// "fcVideoChunks", "tipsBadges".

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
            return Http.state(0, "上传成功", Http.obj("picUrls", url, "picShrinkUrls", url));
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
        http.add(FC + "/fc/fcSubject/getOtherByLastId.do", r -> {
            if (CoreRoutes.userOf(r) == null) return Http.state(1, "请先登录", null);
            return personal(r, r.p("userName"));
        });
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

        // ---------- trade circle badges (ExhibitionActivity, MeFragment, TradeTabsActivity) ----------
        http.add(FC + "/phone/tipsBadge/getMy.do", r -> {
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
        });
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

    private JsonObject background(String userName) {
        JsonObject row = store.find("fcBackgrounds", "userName", userName);
        JsonObject user = CoreRoutes.user(userName);
        return Http.obj("bgId", row == null ? 0 : Store.num(row, "bgId", 0), "bgUrl", row == null ? null : Store.str(row, "bgUrl"),
                "headPic", user == null ? null : Store.str(user, "headpic"), "markName", user == null ? userName : Store.str(user, "nickname"));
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
