package com.callerix.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.callerix.stubserver.Http.ok;
import static com.callerix.stubserver.Store.i;
import static com.callerix.stubserver.Store.s;

/**
 * Replacement backend (stubs/server), the catalogue: category tree, subjects (filtered by category,
 * year and subject type), subject search, hot search words and lecturers.
 */
final class CatalogApi {

    static void routes(Map<String, Http.Route> r, Store st) {
        r.put("/mobile/category", q -> {
            st.user(q);
            return ok("", "category_group", st.root.get("category_group"), "subject_type", st.root.get("subject_type"));
        });
        r.put("/mobile/subject", q -> subjects(st, q, false));
        r.put("/mobile/subject_recommend", q -> subjects(st, q, false));
        r.put("/mobile/subject_search", q -> subjects(st, q, true));
        r.put("/mobile/search_keyword", q -> {
            st.user(q);
            List<Object> words = new ArrayList<>();
            for (Object k : Http.list(st.root.get("keywords"))) words.add(kv("keyword_name", k));
            return ok("", "keyword", words);
        });
        r.put("/mobile/teacher", q -> lecturers(st, q));
    }

    static Map<String, Object> kv(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) o.put((String) kv[k], kv[k + 1]);
        return o;
    }

    /** Every category by id, with "parent" set to the id of the category holding it. */
    static Map<String, Map<String, Object>> categories(Store st) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> g : st.maps("category_group")) walk(Store.maps(g, "category"), "", out);
        return out;
    }

    private static void walk(List<Map<String, Object>> list, String parent, Map<String, Map<String, Object>> out) {
        for (Map<String, Object> c : list) {
            Map<String, Object> copy = new LinkedHashMap<>(c);
            copy.put("parent", parent);
            out.put(s(c, "id"), copy);
            walk(Store.maps(c, "category"), s(c, "id"), out);
        }
    }

    /** Whether the subject belongs to the category id (or one below it), or is that subject. */
    static boolean subjectIn(Store st, Map<String, Object> subject, String id) {
        if (id.isEmpty() || s(subject, "id").equals(id)) return true;
        Map<String, Map<String, Object>> cats = categories(st);
        for (String c = s(subject, "category"); !c.isEmpty(); c = s(cats.get(c), "parent")) if (c.equals(id)) return true;
        return false;
    }

    /** Whether the course is in the subject or category id. */
    static boolean inSubject(Store st, Map<String, Object> course, String id) {
        Map<String, Object> subject = st.find("subjects", "id", s(course, "subject"));
        return subject != null && subjectIn(st, subject, id);
    }

    static boolean isTopic(Store st, String id) {
        Map<String, Object> subject = st.find("subjects", "id", id);
        return subject != null ? i(subject, "type") == 1 : i(categories(st).get(id), "is_topics") == 1;
    }

    private static Object subjects(Store st, Http.Req q, boolean search) {
        st.user(q);
        String category = q.str("category_id"), year = q.str("year"), keyword = q.str("keyword");
        int type = q.num("type", 0);
        List<Object> out = new ArrayList<>();
        TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
        years.add("" + Store.year());
        for (Map<String, Object> sub : st.maps("subjects")) years.add(s(sub, "year"));
        String want = year.isEmpty() ? years.first() : year;
        for (Map<String, Object> sub : st.maps("subjects")) {
            boolean in = search ? (s(sub, "name") + s(sub, "subject_remark")).contains(keyword)
                    : subjectIn(st, sub, category) && want.equals(s(sub, "year")) && (type == 0 || type == i(sub, "type"));
            if (!in) continue;
            int count = 0;
            double hours = 0;
            for (Map<String, Object> c : st.maps("courses"))
                if (s(c, "subject").equals(s(sub, "id"))) {
                    count++;
                    hours += Double.parseDouble(s(c, "learning_hour"));
                }
            out.add(kv("id", s(sub, "id"), "name", s(sub, "name"), "subject_remark", s(sub, "subject_remark"), "course_count", "" + count,
                    "total_period", String.format("%.1f", hours), "logo", "@/img/subject_" + s(sub, "id") + ".png"));
        }
        return ok("", "subject", out, "years", new ArrayList<>(years));
    }

    private static Object lecturers(Store st, Http.Req q) {
        st.user(q);
        String type = q.str("lecturer_type");
        List<Object> categories = new ArrayList<>();
        categories.add(kv("id", "", "name", "全部讲师"));
        categories.addAll(Http.list(st.root.get("lecturer_categories")));
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> l : st.maps("lecturers")) if (type.isEmpty() || type.equals(s(l, "category"))) all.add(lecturer(st, l));
        return ok("", "category", categories, "lecturer", CourseApi.page(all, q.num("currentPage", 1)));
    }

    /** A lecturer as LecturerBean. */
    static Map<String, Object> lecturer(Store st, Map<String, Object> l) {
        int count = 0;
        for (Map<String, Object> c : st.maps("courses")) if (s(c, "lecturer_id").equals(s(l, "id"))) count++;
        return kv("id", s(l, "id"), "lecturer_name", s(l, "lecturer_name"), "total_course", "" + count,
                "position_title", s(l, "position_title"), "position_title_short", s(l, "position_title_short"),
                "avatar", "@/img/lecturer_" + s(l, "id") + ".png", "details", l.get("details"));
    }
}
