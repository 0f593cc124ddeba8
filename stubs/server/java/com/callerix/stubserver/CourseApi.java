package com.callerix.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.callerix.stubserver.Http.GSON;
import static com.callerix.stubserver.Http.fail;
import static com.callerix.stubserver.Http.ok;
import static com.callerix.stubserver.Store.i;
import static com.callerix.stubserver.Store.m;
import static com.callerix.stubserver.Store.s;

/**
 * Replacement backend (stubs/server), courses: the course as the app reads it (CourseBean with its
 * manifest of items and the user's progress), detail, elective, favourites, all course lists, study sync,
 * comments and notes.
 * <p>
 * study_sync takes the form field data: a JSON array of records (or an object holding one) with
 * user_course_id (or user_id + course_id), sco_id, session_time (seconds since the last sync, added up),
 * lesson_location, last_learn_time, scorm_status (an item counts as done when it is "completed", "passed"
 * or 1) and learn_times. A course is completed when all its items are done.
 */
final class CourseApi {
    static final int PAGE = 5;

    static void routes(Map<String, Http.Route> r, Store st) {
        r.put("/mobile/course", q -> detail(st, q));
        r.put("/mobile/course_elective", q -> elective(st, q));
        r.put("/mobile/course_unelective", q -> unelective(st, q));
        r.put("/mobile/course_favorite", q -> favourite(st, q, true));
        r.put("/mobile/course_unfavorite", q -> favourite(st, q, false));
        for (String k : new String[]{"course_category_recommend", "course_newest", "course_hot", "course_recommend", "course_type",
                "course_uncomplete", "course_complete", "course_collect", "course_list", "teacher_course", "course_search"})
            r.put("/mobile/" + k, q -> list(st, q, k));
        r.put("/mobile/study_sync", q -> sync(st, q));
        r.put("/mobile/course_comment_list", q -> comments(st, q));
        r.put("/mobile/course_comment_send", q -> sendComment(st, q));
        r.put("/mobile/course_comment_delete", q -> deleteComment(st, q));
        r.put("/mobile/tool/note", q -> notes(st, q));
        r.put("/mobile/course_note_update", q -> saveNote(st, q));
        r.put("/mobile/course_note_delete", q -> deleteNote(st, q));
    }

    // ---- the course as the app reads it ----------------------------------------------------

    static <T> List<T> page(List<T> all, int currentPage) {
        int from = (Math.max(1, currentPage) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static boolean done(Map<String, Object> progress) {
        String v = s(progress, "completed");
        return v.equals("completed") || v.equals("passed") || v.equals("1");
    }

    static boolean completed(Map<String, Object> uc) {
        return uc != null && !s(uc, "complete_time").isEmpty();
    }

    /** The items of a course (leaves and chapters), in order. */
    static List<Map<String, Object>> leaves(Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : Store.maps(c, "items")) {
            if (item.containsKey("children")) out.addAll(Store.maps(item, "children"));
            else out.add(item);
        }
        return out;
    }

    /** The manifest: ScormBean entries, chapters with their children. */
    static List<Object> manifest(Map<String, Object> c) {
        List<Object> out = new ArrayList<>();
        int[] sn = {0};
        int chapter = 0;
        for (Map<String, Object> item : Store.maps(c, "items")) {
            if (item.containsKey("children")) {
                Map<String, Object> p = scorm(c, s(c, "course_id") + "-ch" + (++chapter), s(item, "name"), 0, ++sn[0]);
                List<Object> children = Http.list(p.get("children"));
                for (Map<String, Object> ch : Store.maps(item, "children")) children.add(scorm(c, s(ch, "id"), s(ch, "name"), i(ch, "type"), ++sn[0]));
                p.put("is_child", 1);
                out.add(p);
            } else out.add(scorm(c, s(item, "id"), s(item, "name"), i(item, "type"), ++sn[0]));
        }
        return out;
    }

    private static Map<String, Object> scorm(Map<String, Object> c, String id, String name, int type, int sn) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("sco_id", id);
        o.put("sco_name", name);
        o.put("identifier", id);
        o.put("identifierref", id);
        String url = "", fluent = "", hd = "";
        if (type == 1 && i(c, "course_type") == 8) url = fluent = hd = "@/page/video/" + id + ".html";
        else if (type == 1) {
            url = "@/files/v/" + id + ".mp4";
            fluent = "@/files/v/" + id + "_L.mp4";
            hd = "@/files/v/" + id + "_H.mp4";
        } else if (type == 2) url = fluent = hd = "@/files/a/" + id + ".mp3";
        else if (type == 3) url = fluent = hd = "@/page/sco/" + id + ".html";
        else if (type == 4) url = fluent = hd = "@/files/d/" + id + ".pdf";
        o.put("url", url);
        o.put("url_fluent", fluent);
        o.put("url_HD", hd);
        o.put("course_id", s(c, "course_id"));
        o.put("is_child", 0);
        o.put("children", new ArrayList<>());
        o.put("type", type);
        o.put("sn", sn);
        return o;
    }

    /** A course as CourseBean, with the fields of this user (u may be null) and of the class it is seen in. */
    static Map<String, Object> json(Store st, Map<String, Object> c, Map<String, Object> u, String classId, String assignId) {
        int id = i(c, "course_id");
        Map<String, Object> lec = st.find("lecturers", "id", s(c, "lecturer_id"));
        Map<String, Object> uc = u == null ? null : st.userCourse(s(u, "user_id"), id);
        Map<String, Object> clazz = st.clazz(classId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("course_id", id);
        o.put("uuid", "course-" + id);
        o.put("course_no", "" + id);
        for (String k : new String[]{"course_name", "keyword", "introduction", "course_type", "courseware_type", "duration",
                "learning_hour", "definition", "online_date"})
            o.put(k, c.get(k));
        o.put("category", s(c, "subject"));
        o.put("provider", "网络学院");
        o.put("cover_image", "@/img/course_" + id + ".png");
        o.put("lecturer", s(lec, "lecturer_name"));
        o.put("lecturer_avatar", "@/img/lecturer_" + s(lec, "id") + ".png");
        o.put("lecturer_introduction", s(lec, "position_title"));
        o.put("lecturer_details", GSON.toJson(lec == null ? new ArrayList<>() : lec.get("details")));
        o.put("assessement_type", 0);
        o.put("course_status", 1);
        o.put("expire_date", "");
        o.put("offline_date", "");
        o.put("courseware_mobile_type", 1);
        o.put("courseware_tail", "");
        o.put("is_annual_enabled", "0");
        o.put("manifest", GSON.toJson(manifest(c)));
        int done = 0, likes = 0, dislikes = 0, scores = 0, rated = 0;
        for (Map<String, Object> x : st.maps("user_courses")) if (i(x, "course_id") == id && completed(x)) done++;
        for (Map<String, Object> x : st.maps("comments")) {
            if (i(x, "course_id") != id) continue;
            if (i(x, "like") == 1) likes++;
            if (i(x, "like") == 2) dislikes++;
            for (Map<String, Object> rt : Store.maps(x, "rating")) {
                scores += i(rt, "score");
                rated++;
            }
        }
        o.put("completed_count", "" + (i(c, "hot") + done));
        o.put("like_count", "" + likes);
        o.put("dislike_count", "" + dislikes);
        o.put("rating_score", rated == 0 ? "0.0" : String.format("%.1f", scores / (double) rated));
        o.put("user_course_id", uc == null ? 0 : i(uc, "id"));
        o.put("elective_type", uc == null ? 0 : i(uc, "elective_type"));
        o.put("elective_create", s(uc, "create_time"));
        o.put("score", "");
        o.put("is_completed", completed(uc) ? 1 : 0);
        o.put("complete_time", s(uc, "complete_time"));
        int status = completed(uc) ? 1 : 0;
        if (status == 1 && clazz != null && s(uc, "complete_time").compareTo(s(clazz, "end_date")) > 0) status = 2;
        o.put("completed_status", status);
        o.put("is_favorite", u != null && st.isFavourite(s(u, "user_id"), id) ? 1 : 0);
        o.put("study_duration", "" + i(uc, "study_seconds"));
        String last = "";
        List<Object> sco = new ArrayList<>();
        if (uc != null) for (Object p : m(uc.get("progress")).values()) {
            Map<String, Object> e = new LinkedHashMap<>(m(p));
            e.remove("session_time");
            sco.add(e);
            if (s(m(p), "last_learn_time").compareTo(last) > 0) last = s(m(p), "last_learn_time");
        }
        o.put("last_study", last);
        o.put("sco", sco.isEmpty() ? "" : GSON.toJson(sco));
        o.put("assign_id", num(assignId));
        o.put("assign_name", "");
        o.put("class_id", clazz == null ? 0 : num(classId));
        o.put("class_name", s(clazz, "class_name"));
        return o;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> course(Store st, Http.Req q) {
        Map<String, Object> c = st.course(num(q.need("course_id", "课程")));
        if (c == null) throw fail("课程不存在");
        return c;
    }

    static List<Object> jsonList(Store st, List<Map<String, Object>> courses, Map<String, Object> u, String classId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : courses) out.add(json(st, c, u, classId, "0"));
        return out;
    }

    // ---- detail, elective, favourites ------------------------------------------------------

    private static Object detail(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), c = course(st, q);
        List<Object> one = new ArrayList<>();
        one.add(json(st, c, u, q.str("class_id"), q.str("assign_id")));
        return ok("", "course", one);
    }

    /** Gives the user a record of this course (elective_type 1 required, 2 elective). */
    static Map<String, Object> enrol(Store st, Map<String, Object> u, int courseId, int electiveType, String classId) {
        Map<String, Object> uc = new LinkedHashMap<>();
        uc.put("id", st.next("user_course"));
        uc.put("user_id", s(u, "user_id"));
        uc.put("course_id", courseId);
        uc.put("elective_type", electiveType);
        uc.put("class_id", classId);
        uc.put("create_time", Store.today());
        uc.put("complete_time", "");
        uc.put("progress", new LinkedHashMap<>());
        uc.put("study_seconds", 0);
        st.maps("user_courses").add(uc);
        return uc;
    }

    private static Object elective(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), c = course(st, q);
        if (st.userCourse(s(u, "user_id"), i(c, "course_id")) != null) throw fail("您已选修该课程");
        String classId = num(q.str("class_id")) == 0 ? "" : q.str("class_id");
        int type = 2;
        if (!classId.isEmpty()) {
            Map<String, Object> clazz = st.clazz(classId);
            if (clazz == null) throw fail("专题班不存在");
            if (ClassApi.status(clazz, u) != 2) throw fail("请先报名该专题班");
            for (Map<String, Object> cc : Store.maps(clazz, "courses")) if (i(cc, "course_id") == i(c, "course_id")) type = i(cc, "type");
        }
        enrol(st, u, i(c, "course_id"), type, classId);
        return ok("选课成功");
    }

    private static Object unelective(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        Map<String, Object> uc = st.userCourseById(num(q.need("user_course_id", "选课记录")));
        if (uc == null || !s(uc, "user_id").equals(s(u, "user_id"))) throw fail("未找到该选课记录");
        if (i(uc, "elective_type") == 1) throw fail("必修课程不能退选");
        st.maps("user_courses").remove(uc);
        return ok("退选成功");
    }

    private static Object favourite(Store st, Http.Req q, boolean add) {
        Map<String, Object> u = st.user(q), c = course(st, q);
        String key = s(u, "user_id") + ":" + s(c, "course_id");
        List<String> favs = st.strings("favourites");
        if (add == favs.contains(key)) throw fail(add ? "您已收藏该课程" : "您未收藏该课程");
        if (add) favs.add(key);
        else favs.remove(key);
        return ok(add ? "收藏成功" : "已取消收藏");
    }

    // ---- lists -----------------------------------------------------------------------------

    private static Object list(Store st, Http.Req q, String kind) {
        Map<String, Object> u = st.user(q);
        String uid = s(u, "user_id");
        List<Map<String, Object>> all = new ArrayList<>(st.maps("courses"));
        all.sort(Comparator.comparing((Map<String, Object> c) -> s(c, "online_date")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> years = new ArrayList<>();
        String date = q.str("date"), type = q.str("type"), year = Store.today().substring(0, 4);
        for (Map<String, Object> c : all) {
            Map<String, Object> uc = st.userCourse(uid, i(c, "course_id"));
            boolean in;
            switch (kind) {
                case "course_category_recommend":
                    int ct = q.num("category_type", 0);
                    in = ct == 0 ? i(c, "recommended") == 1 : i(c, "home_type") == ct;
                    break;
                case "course_newest": // the app swaps the slots: date holds the mode, type the value
                    int ware = q.num("courseware_type", 0);
                    in = ware == 0 || i(c, "courseware_type") == ware;
                    if (date.equals("2")) in &= s(c, "online_date").compareTo(Store.day(-Math.max(1, num(type)))) >= 0;
                    else if (date.equals("1")) in &= s(c, "online_date").startsWith(type);
                    break;
                case "course_recommend":
                    in = i(c, "recommended") == 1;
                    break;
                case "course_type": // date "1": this year's courses; course_type "1" required, "2" elective
                    in = uc != null && (q.str("course_type").isEmpty() || q.str("course_type").equals(s(uc, "elective_type")))
                            && !(date.equals("1") && completed(uc) && !s(uc, "complete_time").startsWith(year));
                    break;
                case "course_uncomplete":
                    in = uc != null && !completed(uc);
                    break;
                case "course_complete": // the app sends the year in the class_id slot
                    String y = !q.str("class_id").isEmpty() ? q.str("class_id") : !q.str("year").isEmpty() ? q.str("year") : year;
                    in = completed(uc) && s(uc, "complete_time").startsWith(y);
                    break;
                case "course_collect":
                    in = st.isFavourite(uid, i(c, "course_id"));
                    break;
                case "course_list":
                    in = CatalogApi.inSubject(st, c, q.need("subject_id", "专题"));
                    break;
                case "teacher_course":
                    in = s(c, "lecturer_id").equals(q.need("lecturer_id", "讲师"));
                    break;
                case "course_search":
                    String k = q.str("keyword");
                    Map<String, Object> lec = st.find("lecturers", "id", s(c, "lecturer_id"));
                    in = (s(c, "course_name") + s(c, "keyword") + s(c, "introduction") + s(lec, "lecturer_name")).contains(k);
                    break;
                default:
                    in = true;
            }
            if (in) out.add(c);
        }
        if (kind.equals("course_hot")) out.sort(Comparator.comparing((Map<String, Object> c) -> i(c, "hot")).reversed());
        if (kind.equals("course_list") && CatalogApi.isTopic(st, q.str("subject_id"))) {
            TreeSet<String> ys = new TreeSet<>(Comparator.reverseOrder());
            for (Map<String, Object> c : out) ys.add(s(c, "online_date").substring(0, 4));
            years.addAll(ys);
            String want = q.str("year").isEmpty() && !years.isEmpty() ? years.get(0) : q.str("year");
            out.removeIf(c -> !s(c, "online_date").startsWith(want));
        }
        return ok("", "course", jsonList(st, page(out, q.num("currentPage", 1)), u, ""), "years", years);
    }

    // ---- study sync ------------------------------------------------------------------------

    private static Object sync(Store st, Http.Req q) {
        Object data;
        try {
            data = GSON.fromJson(q.need("data", "学习记录"), Object.class);
        } catch (RuntimeException e) {
            throw fail("学习记录格式不正确");
        }
        st.strings("syncs").add(q.str("data"));
        List<Object> records = new ArrayList<>();
        if (data instanceof List) records.addAll((List<?>) data);
        else if (data instanceof Map) {
            for (Object v : ((Map<?, ?>) data).values()) if (v instanceof List) records.addAll((List<?>) v);
            if (records.isEmpty()) records.add(data);
        } else throw fail("学习记录格式不正确");
        List<Object> delete = new ArrayList<>();
        Map<Integer, Map<String, Object>> touched = new LinkedHashMap<>();
        for (Object o : records) {
            if (!(o instanceof Map)) continue;
            Map<String, Object> rec = m(o);
            int ucId = i(rec, "user_course_id");
            Map<String, Object> uc = ucId != 0 ? st.userCourseById(ucId) : st.userCourse(s(rec, "user_id"), i(rec, "course_id"));
            if (uc == null) {
                if (ucId != 0 && !delete.contains(ucId)) delete.add(ucId);
                continue;
            }
            String sco = s(rec, "sco_id");
            if (!sco.isEmpty()) {
                Map<String, Object> p = m(m(uc.get("progress")).computeIfAbsent(sco, k -> new LinkedHashMap<String, Object>()));
                p.put("sco_id", sco);
                if (rec.containsKey("last_learn_time")) p.put("last_learn_time", s(rec, "last_learn_time"));
                if (rec.containsKey("lesson_location")) p.put("lesson_location", i(rec, "lesson_location"));
                Object status = rec.containsKey("scorm_status") ? rec.get("scorm_status") : rec.get("completed");
                if (status != null && !done(p)) p.put("completed", status instanceof Double ? (Object) ((Double) status).intValue() : status);
                p.putIfAbsent("completed", "0");
                p.putIfAbsent("last_learn_time", Store.now());
                p.putIfAbsent("lesson_location", 0);
                p.put("session_time", i(p, "session_time") + i(rec, "session_time"));
            }
            uc.put("study_seconds", i(uc, "study_seconds") + i(rec, "session_time"));
            Map<String, Object> c = st.course(i(uc, "course_id"));
            boolean all = c != null;
            if (c != null) for (Map<String, Object> leaf : leaves(c)) all &= done(m(m(uc.get("progress")).get(s(leaf, "id"))));
            if (all && !completed(uc)) uc.put("complete_time", Store.today());
            touched.put(i(uc, "id"), uc);
        }
        List<Object> courses = new ArrayList<>();
        for (Map<String, Object> uc : touched.values()) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("course_id", i(uc, "course_id"));
            o.put("user_course_id", i(uc, "id"));
            o.put("is_completed", completed(uc) ? 1 : 0);
            o.put("study_duration", "" + i(uc, "study_seconds"));
            courses.add(o);
        }
        return ok("同步成功", "delete", delete, "course", courses);
    }

    // ---- comments --------------------------------------------------------------------------

    private static Map<String, Object> own(Store st, String list, Map<String, Object> u, String id) {
        Map<String, Object> x = st.find(list, "id", id);
        if (x == null || !s(x, "user_id").equals(s(u, "user_id"))) return null;
        return x;
    }

    private static Object comments(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), c = course(st, q);
        Map<String, Object> mine = null;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> x : st.maps("comments")) {
            if (i(x, "course_id") != i(c, "course_id")) continue;
            if (s(x, "user_id").equals(s(u, "user_id"))) mine = x;
            else all.add(0, x);
        }
        if (mine != null) all.add(0, mine);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> x : page(all, q.num("currentPage", 1))) {
            Map<String, Object> w = st.userById(s(x, "user_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", s(x, "id"));
            o.put("realname", s(w, "realname"));
            o.put("comment", s(x, "comment"));
            o.put("create_time", s(x, "create_time"));
            o.put("avatar", s(w, "avatar"));
            o.put("verify_status", i(x, "verify_status"));
            o.put("is_mine", x == mine ? 1 : 0);
            o.put("my_comment_like", i(x, "like"));
            rows.add(o);
        }
        List<Object> rating = new ArrayList<>();
        for (Object name : Http.list(st.root.get("rating_names"))) {
            Map<String, Object> rt = new LinkedHashMap<>();
            rt.put("rating_name", name);
            rt.put("score", 0);
            if (mine != null) for (Map<String, Object> r : Store.maps(mine, "rating")) if (name.equals(r.get("rating_name"))) rt.put("score", i(r, "score"));
            rating.add(rt);
        }
        Map<String, Object> userComment = new LinkedHashMap<>();
        userComment.put("max_score", 5);
        userComment.put("comment", s(mine, "comment"));
        userComment.put("rating", rating);
        return ok("", "is_completed", i(c, "comment_after_completion"), "comment_message", "完成课程学习后才能评价",
                "verify_status", mine == null ? 0 : i(mine, "verify_status"), "comment_size", all.size(), "comment", rows,
                "user_comment", userComment);
    }

    private static Object sendComment(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), c = course(st, q);
        String like = q.str("like").isEmpty() ? "0" : q.str("like"), text = q.str("comment"), ratingText = q.str("rating");
        if (!like.matches("[012]")) throw fail("评价参数错误");
        List<Object> rating = new ArrayList<>();
        if (!ratingText.isEmpty()) {
            try {
                for (Object o : GSON.fromJson(ratingText, List.class)) {
                    Map<String, Object> rt = new LinkedHashMap<>();
                    rt.put("rating_name", s(m(o), "rating_name"));
                    rt.put("score", Math.max(0, Math.min(5, i(m(o), "score"))));
                    rating.add(rt);
                }
            } catch (RuntimeException e) {
                throw fail("评分格式不正确");
            }
        }
        if (text.isEmpty() && rating.isEmpty() && like.equals("0")) throw fail("请填写评价内容");
        Map<String, Object> mine = null;
        for (Map<String, Object> x : st.maps("comments"))
            if (i(x, "course_id") == i(c, "course_id") && s(x, "user_id").equals(s(u, "user_id"))) mine = x;
        if (mine != null && i(mine, "verify_status") == 1) throw fail("评价已审核，不能修改");
        boolean isNew = mine == null;
        if (isNew) {
            mine = new LinkedHashMap<>();
            mine.put("id", st.next("comment"));
            mine.put("user_id", s(u, "user_id"));
            mine.put("course_id", i(c, "course_id"));
            st.maps("comments").add(mine);
        }
        mine.put("comment", text);
        if (isNew || !like.equals("0")) mine.put("like", Integer.parseInt(like));
        if (!rating.isEmpty() || isNew) mine.put("rating", rating);
        mine.put("verify_status", 0);
        mine.put("create_time", Store.now());
        return ok(isNew ? "评价成功" : "评价已修改");
    }

    private static Object deleteComment(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        Map<String, Object> x = own(st, "comments", u, q.need("comment_id", "评价"));
        if (x == null) throw fail("只能删除自己的评价");
        if (i(x, "verify_status") == 1) throw fail("评价已审核，不能删除");
        st.maps("comments").remove(x);
        return ok("删除成功");
    }

    // ---- notes -----------------------------------------------------------------------------

    private static Object notes(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), c = course(st, q);
        int before = num(q.str("note_id"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> x : st.maps("notes"))
            if (i(x, "course_id") == i(c, "course_id") && s(x, "user_id").equals(s(u, "user_id"))) mine.add(0, x);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> x : mine) {
            if (before != 0 && i(x, "id") >= before || rows.size() == PAGE) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", s(x, "id"));
            o.put("notes", s(x, "notes"));
            o.put("create_time", s(x, "create_time"));
            rows.add(o);
        }
        return ok("", "note", rows, "note_size", mine.size());
    }

    private static Object saveNote(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q), c = course(st, q);
        String text = q.need("note", "笔记内容");
        Map<String, Object> note;
        if (!q.str("note_id").isEmpty()) {
            note = own(st, "notes", u, q.str("note_id"));
            if (note == null) throw fail("笔记不存在");
        } else {
            note = new LinkedHashMap<>();
            note.put("id", st.next("note"));
            note.put("user_id", s(u, "user_id"));
            note.put("course_id", i(c, "course_id"));
            st.maps("notes").add(note);
        }
        note.put("notes", text);
        note.put("create_time", Store.now());
        return ok("笔记已保存");
    }

    private static Object deleteNote(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        Map<String, Object> note = own(st, "notes", u, q.need("note_id", "笔记"));
        if (note == null) throw fail("笔记不存在");
        st.maps("notes").remove(note);
        return ok("笔记已删除");
    }
}
