package com.callerix.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.callerix.stubserver.CatalogApi.kv;
import static com.callerix.stubserver.Http.fail;
import static com.callerix.stubserver.Http.ok;
import static com.callerix.stubserver.Store.i;
import static com.callerix.stubserver.Store.m;
import static com.callerix.stubserver.Store.s;

/**
 * Replacement backend (stubs/server), home and "my learning": the portal grid (index), the recommended
 * feed, notices, news, help centre, the online quiz entry and the learning record links.
 */
final class HomeApi {

    static void routes(Map<String, Http.Route> r, Store st) {
        r.put("/mobile/index", q -> index(st, q));
        r.put("/mobile/recommend", q -> recommend(st, q));
        r.put("/mobile/notice", q -> notices(st, q));
        // a news list (the feed's infoMore address), paged by currentPage
        r.put("/mobile/news", q -> {
            st.user(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : st.maps("news"))
                out.add(kv("title", s(n, "title"), "picture", "@/img/news_" + s(n, "id") + ".png", "info_url", s(n, "url")));
            return ok("", "info", CourseApi.page(out, q.num("currentPage", 1)));
        });
        r.put("/mobile/help_center_list", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : st.maps("help"))
                out.add(kv("id", s(h, "id"), "title", s(h, "title"), "content", s(h, "content"), "url", "@/page/help/" + s(h, "id")));
            return ok("", "help", out);
        });
        r.put("/mobile/online_answer_user_status", q -> {
            Map<String, Object> u = st.user(q);
            if (i(st.root, "online_answer_open") != 1) throw fail("答题活动暂未开放");
            String group = s(m(st.root.get("answer_signs")), s(u, "user_id"));
            return ok("", "register", group.isEmpty() ? 0 : 1, "url", group.isEmpty() ? "" : "@/page/answer?group_id=" + group,
                    "group", st.root.get("answer_groups"));
        });
        r.put("/mobile/online_answer_user_sign", q -> {
            Map<String, Object> u = st.user(q);
            String group = q.need("group_id", "所在党组织");
            if (st.find("answer_groups", "id", group) == null) throw fail("所选党组织不存在");
            m(st.root.get("answer_signs")).put(s(u, "user_id"), group);
            return ok("报名成功", "url", "@/page/answer?group_id=" + group);
        });
        r.put("/mobile/user_record", q -> {
            st.user(q);
            List<Object> years = new ArrayList<>();
            for (int k = 0; k < 5; k++) years.add("" + (Store.year() - k));
            List<Object> record = new ArrayList<>();
            record.add(kv("title", "学习档案", "url", "@/page/record_archive"));
            record.add(kv("title", "学时证明", "url", "@/page/record_hours"));
            return ok("", "years", years, "record", record);
        });
    }

    private static Object index(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        double total = 0, required = 0;
        String year = "" + Store.year();
        for (Map<String, Object> uc : st.maps("user_courses")) {
            if (!s(uc, "user_id").equals(s(u, "user_id"))) continue;
            double hours = Double.parseDouble(s(st.course(i(uc, "course_id")), "learning_hour"));
            if (s(uc, "complete_time").startsWith(year)) total += hours;
            if (i(uc, "elective_type") == 1 && (!CourseApi.completed(uc) || s(uc, "complete_time").startsWith(year))) required += hours;
        }
        List<Object> modules = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> mod : st.maps("modules"))
            modules.add(kv("img", "@/img/module_" + (++n) + ".png", "name", s(mod, "name"), "type", i(mod, "type"), "url", s(mod, "url")));
        return ok("", "data", kv("totalPeriod", total, "requiredPeriod", required, "imageurl", "@/img/banner_index.png", "module", modules));
    }

    private static List<Object> courses(Store st, Map<String, Object> u, int courseware, int homeType, int max) {
        List<Map<String, Object>> all = new ArrayList<>(st.maps("courses"));
        all.sort(Comparator.comparing((Map<String, Object> c) -> s(c, "online_date")).reversed());
        all.removeIf(c -> courseware != 0 && i(c, "courseware_type") != courseware || homeType != 0 && i(c, "home_type") != homeType);
        return CourseApi.jsonList(st, all.subList(0, Math.min(max, all.size())), u, "");
    }

    private static Object recommend(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        List<Object> big = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> b : st.maps("banners"))
            big.add(kv("category_name", s(b, "category_name"), "category", s(b, "category_name"), "type", i(b, "type"),
                    "logo", "@/img/banner_" + (++n) + ".png", "url", s(b, "url"), "param", s(b, "param")));
        List<Object> classes = new ArrayList<>();
        for (Map<String, Object> c : st.maps("classes")) if (i(c, "recommended") == 1) classes.add(ClassApi.json(st, c, u));
        List<Object> tabs = new ArrayList<>();
        tabs.add(kv("category", "最新课程", "category_type", -1, "course", courses(st, u, 1, 0, 4)));
        tabs.add(kv("category", "最新微课", "category_type", -2, "course", courses(st, u, 2, 0, 4)));
        for (Map<String, Object> h : st.maps("home_categories"))
            tabs.add(kv("category", s(h, "category"), "category_type", i(h, "category_type"), "course", courses(st, u, 0, i(h, "category_type"), 4)));
        List<Object> courseList = new ArrayList<>();
        courseList.add(kv("recommend_category", tabs));
        // "换一换" asks again: each answer shows the next two recommended courses
        List<Map<String, Object>> rec = new ArrayList<>();
        for (Map<String, Object> c : st.maps("courses")) if (i(c, "recommended") == 1) rec.add(c);
        int turn = i(u, "recommend_turn");
        u.put("recommend_turn", turn + 1);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (int k = 0; k < Math.min(2, rec.size()); k++) shown.add(rec.get((turn * 2 + k) % rec.size()));
        List<Object> category = new ArrayList<>();
        category.add(kv("category", "推荐课程", "category_type", 0, "course", CourseApi.jsonList(st, shown, u, "")));
        List<Object> subjects = new ArrayList<>(), topics = new ArrayList<>();
        for (Map<String, Object> tab : st.maps("subject_type")) {
            if (i(tab, "categoryType") == 0) continue;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> sub : st.maps("subjects")) if (i(sub, "type") == i(tab, "categoryType")) list.add(subject(sub));
            subjects.add(kv("subject_name", s(tab, "categorytab"), "subject_type", i(tab, "categoryType"), "subject", list));
        }
        for (Map<String, Object> sub : st.maps("subjects")) if (i(sub, "type") == 1) topics.add(subject(sub));
        List<Object> lecturerCategories = new ArrayList<>();
        for (Map<String, Object> lc : st.maps("lecturer_categories")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : st.maps("lecturers")) if (s(l, "category").equals(s(lc, "id"))) list.add(CatalogApi.lecturer(st, l));
            lecturerCategories.add(kv("category_id", s(lc, "id"), "category", s(lc, "name"), "lecturer", list));
        }
        return ok("", "recommend_big", big, "class_list", kv("class_name", "推荐专题班", "class", classes),
                "recommend_course_list", courseList, "recommend_category", category, "recommend_subject", subjects,
                "recommend_ts_topics", kv("subject_name", "特色专题", "subject", topics),
                "recommend_lecturer", kv("lecturer_name", "名师讲堂", "lecturer_category", lecturerCategories));
    }

    private static Map<String, Object> subject(Map<String, Object> sub) {
        return kv("subject_id", s(sub, "id"), "subject_name", s(sub, "name"), "subject_logo", "@/img/subject_" + s(sub, "id") + ".png");
    }

    private static Object notices(Store st, Http.Req q) {
        st.user(q);
        int before = CourseApi.num(q.str("notice_id"));
        List<Map<String, Object>> all = new ArrayList<>(st.maps("notices"));
        all.sort(Comparator.comparing((Map<String, Object> x) -> i(x, "id")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : all)
            if ((before == 0 || i(x, "id") < before) && out.size() < CourseApi.PAGE)
                out.add(kv("id", s(x, "id"), "title", s(x, "title"), "type", s(x, "type"), "create_time", s(x, "create_time"), "content", s(x, "content")));
        return ok("", "notice", out);
    }
}
