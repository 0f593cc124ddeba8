package com.callerix.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.callerix.stubserver.CatalogApi.kv;
import static com.callerix.stubserver.Http.fail;
import static com.callerix.stubserver.Http.ok;
import static com.callerix.stubserver.Store.i;
import static com.callerix.stubserver.Store.m;
import static com.callerix.stubserver.Store.s;

/**
 * Replacement backend (stubs/server), classes: class lists, status, detail, registration, class courses,
 * the toolbox and each tool's tool_url (resources, album with upload/like/delete, certificate, schedule,
 * classmates, teachers, QR sign-in, discussion). A member's register_status sits in the class's
 * "members" map (0 none, 1 waiting for approval, 2 joined, 3 refused).
 */
final class ClassApi {
    private static final String[] STATUS_NAMES = {"立即报名", "审核中", "已报名", "重新报名"};

    static void routes(Map<String, Http.Route> r, Store st) {
        r.put("/mobile/clazz", q -> classes(st, q));
        r.put("/mobile/clazz_recommend", q -> classes(st, q));
        r.put("/mobile/clazz_user_status", q -> {
            st.user(q);
            Map<String, Object> c = clazz(st, q);
            if (i(c, "open") != 1) throw fail("该专题班暂未开放");
            return ok("");
        });
        r.put("/mobile/clazz_detail", q -> ok("", "clazz", json(st, clazz(st, q), st.user(q))));
        r.put("/mobile/clazz_register", q -> register(st, q));
        r.put("/mobile/class_course", q -> courses(st, q));
        r.put("/mobile/toolbox", q -> toolbox(st, q));
        r.put("/mobile/tool/resource", q -> resources(st, q));
        r.put("/mobile/tool/photo", q -> photos(st, q));
        r.put("/mobile/toolbox_album_upload", q -> upload(st, q));
        r.put("/mobile/toolbox_album_zan", q -> like(st, q));
        r.put("/mobile/toolbox_album_delete", q -> deletePhoto(st, q));
        r.put("/mobile/tool/certificate", q -> certificate(st, q));
        r.put("/mobile/tool/schedule", q -> schedule(st, q));
        r.put("/mobile/tool/student", q -> students(st, q));
        r.put("/mobile/tool/staff", q -> {
            tool(st, q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : Store.maps(clazz(st, q), "staff")) {
                List<Object> users = new ArrayList<>();
                for (Map<String, Object> p : Store.maps(g, "user")) users.add(person(p));
                out.add(kv("staff_type", i(g, "staff_type"), "type_name", s(g, "type_name"), "user", users));
            }
            return ok("", "staff", out);
        });
        r.put("/mobile/tool/sign", q -> sign(st, q));
        r.put("/mobile/tool/discuss", q -> {
            Map<String, Object> c = tool(st, q);
            List<Map<String, Object>> days = new ArrayList<>(Store.maps(c, "discuss"));
            days.sort(Comparator.comparing(d -> s(d, "discuss_date")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : days) out.add(kv("discuss_date", s(d, "discuss_date"), "info", d.get("info")));
            return ok("", "discuss", out);
        });
    }

    static int status(Map<String, Object> c, Map<String, Object> u) {
        return i(m(c.get("members")), s(u, "user_id"));
    }

    private static int joinedCount(Map<String, Object> c) {
        int n = 0;
        for (Object v : m(c.get("members")).values()) if (v instanceof Number && ((Number) v).intValue() != 3) n++;
        return n;
    }

    /** A class as ClazzBean, for this user. */
    static Map<String, Object> json(Store st, Map<String, Object> c, Map<String, Object> u) {
        int status = status(c, u);
        double hours = 0;
        for (Map<String, Object> cc : Store.maps(c, "courses")) hours += Double.parseDouble(s(st.course(i(cc, "course_id")), "learning_hour"));
        boolean full = status == 0 && joinedCount(c) >= i(c, "register_limit");
        boolean started = s(c, "begin_date").compareTo(Store.today()) <= 0;
        Map<String, Object> o = kv("status", "1", "id", s(c, "id"), "class_uuid", "class-" + s(c, "id"), "class_name", s(c, "class_name"),
                "class_course_num", "" + Store.maps(c, "courses").size(), "class_type_name", s(c, "class_type_name"),
                "register_status_name", full ? "名额已满" : STATUS_NAMES[status], "class_period", String.format("%.1f", hours),
                "class_type", i(c, "class_type"), "register_status", full ? 1 : status, "register_limit", i(c, "register_limit"),
                "is_register", i(c, "is_register"), "is_course_learnable", status == 2 && started ? 1 : 0,
                "learnable_message", status != 2 ? "请先报名该专题班" : started ? "" : "专题班尚未开始，请开班后学习",
                "begin_date", s(c, "begin_date"), "end_date", s(c, "end_date"), "introduction", s(c, "introduction"),
                "logo", "@/img/class_" + s(c, "id") + ".png", "training_plan", s(c, "training_plan"),
                "training_type", s(c, "training_type"), "type", i(c, "type"));
        o.put("tribeId", Long.parseLong(s(c, "id")));
        return o;
    }

    static Map<String, Object> clazz(Store st, Http.Req q) {
        Map<String, Object> c = st.clazz(q.need("class_id", "专题班"));
        if (c == null) throw fail("专题班不存在");
        return c;
    }

    private static Object classes(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        int type = q.num("type", -1);
        if (type < 0 || type > 2) throw fail("缺少班级类型");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : st.maps("classes"))
            if (type == 0 ? status(c, u) == 2 : type == 1 ? i(c, "is_register") == 1 : i(c, "recommended") == 1) out.add(json(st, c, u));
        return ok("", "clazz", out);
    }

    private static Object register(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), c = clazz(st, q);
        int status = status(c, u);
        if (status == 2) throw fail("您已报名该专题班");
        if (status == 1) throw fail("报名正在审核中，请耐心等待");
        if (i(c, "is_register") != 1 || i(c, "open") != 1) throw fail("该专题班暂不接受报名");
        if (joinedCount(c) >= i(c, "register_limit")) throw fail("报名人数已满");
        boolean approve = i(c, "approve") == 1;
        m(c.get("members")).put(s(u, "user_id"), approve ? 1 : 2);
        if (!approve) for (Map<String, Object> cc : Store.maps(c, "courses"))
            if (i(cc, "type") == 1 && st.userCourse(s(u, "user_id"), i(cc, "course_id")) == null)
                CourseApi.enrol(st, u, i(cc, "course_id"), 1, s(c, "id"));
        return ok(approve ? "报名成功，请等待审核" : "报名成功", "clazz", json(st, c, u));
    }

    private static Object courses(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), c = clazz(st, q);
        String type = q.str("type"), complete = q.str("complete");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> cc : Store.maps(c, "courses")) {
            Map<String, Object> course = st.course(i(cc, "course_id"));
            boolean done = CourseApi.completed(st.userCourse(s(u, "user_id"), i(cc, "course_id")));
            if ((type.isEmpty() || type.equals(s(cc, "type"))) && (complete.isEmpty() || complete.equals(done ? "1" : "0"))) list.add(course);
        }
        return ok("", "course", CourseApi.jsonList(st, list, u, s(c, "id")));
    }

    private static final Map<Integer, String> TOOL_PATHS = new TreeMap<>(Map.of(4, "resource", 5, "photo", 8, "certificate", 9, "schedule",
            10, "student", 11, "staff", 12, "sign", 17, "note", 18, "discuss"));

    private static Object toolbox(Store st, Http.Req q) {
        Map<String, Object> c = tool(st, q);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : Store.maps(c, "tools")) {
            int type = i(t, "tool_type");
            String url = TOOL_PATHS.containsKey(type) ? "@/mobile/tool/" + TOOL_PATHS.get(type) : "@/page/tool_" + s(t, "id") + "?class_id=" + s(c, "id");
            out.add(kv("id", i(t, "id"), "tool_name", s(t, "tool_name"), "tool_logo", "@/img/tool_" + type + ".png", "tool_type", type, "tool_url", url));
        }
        return ok("", "toolbox", out);
    }

    /** The class of a tool request (class_id, tool_id), which the user must have joined. */
    private static Map<String, Object> tool(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), c = clazz(st, q);
        if (status(c, u) != 2) throw fail("请先报名该专题班");
        if (!q.str("tool_id").isEmpty()) {
            boolean found = false;
            for (Map<String, Object> t : Store.maps(c, "tools")) found |= s(t, "id").equals(q.str("tool_id"));
            if (!found) throw fail("该工具不存在");
        }
        return c;
    }

    private static Object resources(Store st, Http.Req q) {
        Map<String, Object> c = tool(st, q);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> res : Store.maps(c, "resources")) {
            String file = s(res, "file"), ext = file.substring(file.lastIndexOf('.') + 1);
            out.add(kv("id", i(res, "id"), "title", s(res, "title"), "create_time", s(res, "create_time"),
                    "file_size", size(FileApi.bytes("r/" + file).length), "file_logo", "@/img/file_" + ext + ".png",
                    "file_url", "@/files/r/" + file, "tool_id", q.num("tool_id", 0)));
        }
        return ok("", "resource", out);
    }

    private static String size(int bytes) {
        return bytes < 1024 ? bytes + "B" : bytes < 1024 * 1024 ? bytes / 1024 + "KB" : String.format("%.1fMB", bytes / 1048576.0);
    }

    private static Map<String, Object> photo(Store st, String id) {
        for (Map<String, Object> c : st.maps("classes"))
            for (Map<String, Object> p : Store.maps(c, "photos")) if (s(p, "id").equals(id)) return p;
        return null;
    }

    private static Object photos(Store st, Http.Req q) {
        Map<String, Object> c = tool(st, q), u = st.user(q);
        int albumId = CourseApi.num(q.str("album_id")), type = q.num("type", 2);
        List<Map<String, Object>> all = new ArrayList<>(Store.maps(c, "photos"));
        all.sort(Comparator.comparing((Map<String, Object> p) -> i(p, "id")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : all) {
            if (albumId != 0 && (type == 1 ? i(p, "id") >= albumId : i(p, "id") <= albumId)) continue;
            if (out.size() == CourseApi.PAGE && (albumId == 0 || type == 1)) break;
            String url = p.containsKey("url") ? s(p, "url") : "@/img/photo_" + s(p, "id") + ".png";
            out.add(kv("id", i(p, "id"), "photo", url, "likes", i(p, "likes"),
                    "like", st.strings("likes").contains(s(u, "user_id") + ":" + s(p, "id")) ? 1 : 0, "user_id", s(p, "user_id")));
        }
        return ok("", "photo", out);
    }

    private static Object upload(Store st, Http.Req q) {
        Map<String, Object> c = tool(st, q), u = st.user(q);
        int n = 0;
        for (Map.Entry<String, Http.Upload> f : q.files.entrySet()) {
            if (!f.getKey().startsWith("image")) continue;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", st.next("photo"));
            p.put("user_id", s(u, "user_id"));
            p.put("likes", 0);
            p.put("tool_id", q.num("tool_id", 0));
            p.put("url", FileApi.saveUpload(st, f.getValue()));
            Store.maps(c, "photos").add(p);
            n++;
        }
        if (n == 0) throw fail("请选择要上传的照片");
        return ok("上传成功 " + n + " 张照片");
    }

    /** Toggles the user's like; answers the state before the change in "like" (the app shows the inverse). */
    private static Object like(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), p = photo(st, q.need("album_id", "照片"));
        if (p == null) throw fail("照片不存在");
        String key = s(u, "user_id") + ":" + s(p, "id");
        boolean liked = st.strings("likes").contains(key);
        if (liked) st.strings("likes").remove(key);
        else st.strings("likes").add(key);
        p.put("likes", Math.max(0, i(p, "likes") + (liked ? -1 : 1)));
        return ok(liked ? "已取消点赞" : "点赞成功", "photo_id", i(p, "id"), "like", liked ? 1 : 0, "likes", i(p, "likes"));
    }

    private static Object deletePhoto(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), p = photo(st, q.need("album_id", "照片"));
        if (p == null) throw fail("照片不存在");
        if (!s(p, "user_id").equals(s(u, "user_id"))) throw fail("只能删除自己上传的照片");
        for (Map<String, Object> c : st.maps("classes")) Store.maps(c, "photos").remove(p);
        return ok("删除成功", "photo_id", i(p, "id"));
    }

    /** The certificate page the app opens in a WebView (tool_url + user_id, class_id, tool_id). */
    private static Object certificate(Store st, Http.Req q) {
        Map<String, Object> c = tool(st, q), u = st.user(q);
        boolean all = true;
        for (Map<String, Object> cc : Store.maps(c, "courses"))
            if (i(cc, "type") == 1) all &= CourseApi.completed(st.userCourse(s(u, "user_id"), i(cc, "course_id")));
        if (!all) return FileApi.html("结业证书", "<p>" + s(u, "realname") + "：完成全部必修课程后可获得结业证书。</p>");
        return FileApi.html("结业证书", "<p>" + s(u, "realname") + " 同志完成了" + s(c, "class_name") + "的全部必修课程，准予结业。</p>"
                + "<p>" + Store.today() + "</p><img src=\"@/img/certificate_" + s(c, "id") + "_" + s(u, "user_id") + ".png\" width=\"100%\">");
    }

    private static Object schedule(Store st, Http.Req q) {
        Map<String, Object> c = tool(st, q), u = st.user(q);
        List<Map<String, Object>> days = new ArrayList<>(Store.maps(c, "schedule"));
        days.sort(Comparator.comparing(d -> s(d, "course_date")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : days) {
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> x : Store.maps(d, "course_info")) {
                Map<String, Object> o = new LinkedHashMap<>(x);
                o.remove("code");
                o.put("sign", signed(st, u, s(x, "code")) ? 1 : 0);
                info.add(o);
            }
            out.add(kv("course_date", s(d, "course_date"), "course_info", info));
        }
        return ok("", "course", out);
    }

    private static boolean signed(Store st, Map<String, Object> u, String code) {
        for (Map<String, Object> x : st.maps("sign_ins")) if (s(x, "user_id").equals(s(u, "user_id")) && s(x, "code").equals(code)) return true;
        return false;
    }

    private static Object sign(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        String code = q.need("qrcode", "签到码");
        for (Map<String, Object> c : st.maps("classes"))
            for (Map<String, Object> d : Store.maps(c, "schedule"))
                for (Map<String, Object> x : Store.maps(d, "course_info")) {
                    if (!s(x, "code").equals(code)) continue;
                    if (status(c, u) != 2) throw fail("您不是该专题班学员");
                    if (signed(st, u, code)) throw fail("您已签到，无需重复签到");
                    st.maps("sign_ins").add(kv("user_id", s(u, "user_id"), "code", code, "class_id", s(c, "id"), "time", Store.now()));
                    return ok("签到成功：" + s(x, "course_name"));
                }
        throw fail("无效的签到二维码");
    }

    private static Map<String, Object> person(Map<String, Object> p) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : new String[]{"user_id", "realname", "position", "sex", "email", "mobile", "room_phone", "hotel", "room", "group_no", "class_committee"})
            o.put(k, s(p, k));
        o.put("avatar", p.containsKey("avatar") ? s(p, "avatar") : "@/img/avatar_" + s(p, "user_id") + ".png");
        return o;
    }

    private static Object students(Store st, Http.Req q) {
        Map<String, Object> c = tool(st, q);
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map.Entry<String, Object> e : m(c.get("members")).entrySet()) {
            Map<String, Object> u = st.userById(e.getKey());
            if (u == null || ((Number) e.getValue()).intValue() != 2) continue;
            Map<String, Object> p = new LinkedHashMap<>(u);
            p.put("group_no", m(c.get("groups")).getOrDefault(e.getKey(), "1"));
            people.add(p);
        }
        people.addAll(Store.maps(c, "classmates"));
        Map<String, List<Object>> groups = new TreeMap<>();
        for (Map<String, Object> p : people) groups.computeIfAbsent(s(p, "group_no"), k -> new ArrayList<>()).add(person(p));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) out.add(kv("group_no", g.getKey(), "user", g.getValue()));
        return ok("", "student", out);
    }
}
