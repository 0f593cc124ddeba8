package com.callerix.stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement backend (stubs/server), the data: the seed (resources/stubserver/seed.json) and everything
 * requests change (users, sms codes, tokens, electives, favourites, comments, notes, photos and likes,
 * study progress, class registrations, sign-ins, QR logins, crash reports, uploads), in memory.
 * <p>
 * All of it sits in one tree of plain java.util maps and lists ({@link #root()}), shared through the
 * system properties, so a test running in another class loader (Robolectric) sees and changes the same
 * live state. Lock: synchronize on root() (the server does so for each request).
 * <p>
 * Top-level keys: the seed's lists (users, courses, classes, comments, notes, user_courses, ...) and
 * under_construction ("0"/"1"), latest_version (an update is offered when above the app's version),
 * force_update (0/1) (these three start from the system properties stubserver.under_construction,
 * stubserver.latest_version and stubserver.force_update, else "0", "1.2.2" and 0), update_package (the path
 * of the file served as the update, from stubserver.update_package: the pom hands it the app's package signed
 * at build time; without it a generated unsigned one), download_delay_ms (pause per 16 KB of a file, so that
 * a download can be paused; from stubserver.download_delay_ms, else 0),
 * online_answer_open (0/1), sms {mobile: {code, purpose}}, likes ["uid:photoId"], sign_ins
 * [{user_id, code, time}], qr_logins {qrcode: {title, user_id}}, crash_reports [{...}],
 * syncs [study_sync data texts], answer_signs {uid: group_id}, uploads {name: bytes} and
 * sync_fail_uploads [{user_id, file, size}]. Seed users start with the token "token-" + user_id;
 * each login gives a new one.
 */
public final class Store {
    static final String ROOT_PROPERTY = "cloudclassroom.stubserver.store";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, Object> root;

    Store(Map<String, Object> root) {
        this.root = root;
    }

    // ---- for tests -------------------------------------------------------------------------

    /** The live data tree (lock it while changing several things). */
    public Map<String, Object> root() {
        return root;
    }

    public Object get(String key) {
        synchronized (root) {
            return root.get(key);
        }
    }

    /** Puts everything back as the seed has it (the server keeps running, at the same address). */
    public void reset() {
        synchronized (root) {
            Object base = root.get("base");
            Map<String, Object> fresh = load().root;
            root.clear();
            root.putAll(fresh);
            root.put("base", base);
        }
    }

    /** Sets a top-level value, e.g. set("under_construction", "1"). */
    public void set(String key, Object value) {
        synchronized (root) {
            root.put(key, value);
        }
    }

    /** A user by user_id, username or mobile (the live map: password, token, interest, ...), or null. */
    public Map<String, Object> user(String idOrName) {
        synchronized (root) {
            for (Map<String, Object> u : maps("users"))
                if (idOrName.equals(s(u, "user_id")) || idOrName.equals(s(u, "username")) || idOrName.equals(s(u, "mobile")))
                    return u;
            return null;
        }
    }

    /** The last sms code sent to this mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (root) {
            Map<String, Object> c = m(m(root.get("sms")).get(mobile));
            return c == null ? null : s(c, "code");
        }
    }

    /** A live list of the tree, e.g. list("comments"), list("notes"), list("user_courses"), list("crash_reports"). */
    public List<Map<String, Object>> list(String key) {
        synchronized (root) {
            return maps(key);
        }
    }

    /** The user's record of a course (user_course_id as "id", progress, complete_time), or null. */
    public Map<String, Object> userCourse(String userId, int courseId) {
        synchronized (root) {
            for (Map<String, Object> uc : maps("user_courses"))
                if (userId.equals(s(uc, "user_id")) && i(uc, "course_id") == courseId) return uc;
            return null;
        }
    }

    public boolean isFavourite(String userId, int courseId) {
        synchronized (root) {
            return strings("favourites").contains(userId + ":" + courseId);
        }
    }

    /** Opens a website QR login as the web page would; returns the text of its QR code. */
    public String newQrLogin(String title) {
        synchronized (root) {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("title", title);
            q.put("user_id", "");
            m(root.get("qr_logins")).put(code, q);
            return s(root, "base") + "/mobile/download?qrcode=" + code + "&title=" + java.net.URLEncoder.encode(title, StandardCharsets.UTF_8);
        }
    }

    /** The user_id that confirmed this QR login ("" while pending), or null for an unknown code. */
    public String qrLoginUser(String qrcode) {
        synchronized (root) {
            Map<String, Object> q = m(m(root.get("qr_logins")).get(qrcode));
            return q == null ? null : s(q, "user_id");
        }
    }

    // ---- loading ---------------------------------------------------------------------------

    static Store load() {
        Map<String, Object> seed;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            seed = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {
                    }.getType());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> root = m(plain(seed));
        // the start can switch these: mvn ... -Dstubserver.latest_version=1.3.0
        root.put("under_construction", System.getProperty("stubserver.under_construction", "0"));
        root.put("latest_version", System.getProperty("stubserver.latest_version", "1.2.2"));
        root.put("force_update", Integer.getInteger("stubserver.force_update", 0));
        root.put("update_package", System.getProperty("stubserver.update_package", ""));
        root.put("download_delay_ms", Integer.getInteger("stubserver.download_delay_ms", 0));
        root.put("online_answer_open", 1);
        for (String k : new String[]{"sms", "qr_logins", "answer_signs", "uploads", "seq"}) root.put(k, new LinkedHashMap<>());
        for (String k : new String[]{"likes", "sign_ins", "crash_reports", "syncs", "sync_fail_uploads"}) root.put(k, new ArrayList<>());
        Store st = new Store(root);
        for (Map<String, Object> u : st.maps("users")) {
            u.put("token", "token-" + s(u, "user_id"));
            u.put("sync_fail", 0);
            u.put("avatar", "@/img/avatar_" + s(u, "user_id") + ".png");
        }
        for (Map<String, Object> c : st.maps("courses")) c.put("online_date", day(-i(c, "days_ago")));
        for (Map<String, Object> s : st.maps("subjects")) s.put("year", "" + (year() - i(s, "years_ago")));
        for (Map<String, Object> n : st.maps("notices")) n.put("create_time", day(-i(n, "days_ago")) + " 09:00:00");
        for (String k : new String[]{"comments", "notes"})
            for (Map<String, Object> n : st.maps(k)) n.put("create_time", day(-i(n, "days_ago")) + " 10:00:00");
        for (Map<String, Object> uc : st.maps("user_courses")) {
            uc.put("create_time", day(-i(uc, "days_ago")));
            if (uc.containsKey("complete_years_ago")) {
                long y = i(uc, "complete_years_ago");
                uc.put("complete_time", y == 0 ? today() : (year() - y) + "-06-30");
            } else uc.put("complete_time", "");
            if (!uc.containsKey("progress")) uc.put("progress", new LinkedHashMap<>());
            int seconds = 0;
            for (Object p : m(uc.get("progress")).values()) seconds += i(m(p), "session_time");
            uc.put("study_seconds", seconds);
        }
        for (Map<String, Object> c : st.maps("classes")) {
            c.put("begin_date", day(i(c, "begin")));
            c.put("end_date", day(i(c, "end")));
            for (Object o : Http.list(c.get("schedule"))) m(o).put("course_date", day(i(m(o), "day")));
            for (Object o : Http.list(c.get("discuss"))) m(o).put("discuss_date", day(i(m(o), "day")));
            for (Object o : Http.list(c.get("resources"))) m(o).put("create_time", day(-i(m(o), "days_ago")));
            for (Object o : Http.list(c.get("photos"))) m(o).put("tool_id", 602);
        }
        return st;
    }

    /** Gson's maps and lists as java.util ones, so other class loaders can use them. */
    private static Object plain(Object o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<?>) o) out.add(plain(x));
            return out;
        }
        return o;
    }

    // ---- helpers for the handlers ----------------------------------------------------------

    @SuppressWarnings("unchecked")
    static Map<String, Object> m(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> maps(String key) {
        return (List<Map<String, Object>>) root.get(key);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Map<String, Object> owner, String key) {
        Object o = owner.get(key);
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    List<String> strings(String key) {
        return (List<String>) root.get(key);
    }

    /** A value as text ("" for none; whole numbers without ".0"). */
    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v == null) return "";
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return "" + ((Double) v).longValue();
        return v.toString();
    }

    static int i(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The next id of a kind, above every id the seed uses. */
    int next(String kind) {
        Map<String, Object> seq = m(root.get("seq"));
        int n = Math.max(i(seq, kind), 10000) + 1;
        seq.put(kind, n);
        return n;
    }

    static int year() {
        return LocalDate.now().getYear();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String day(long offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    Map<String, Object> find(String list, String key, String value) {
        for (Map<String, Object> x : maps(list)) if (value.equals(s(x, key))) return x;
        return null;
    }

    Map<String, Object> course(int id) {
        return find("courses", "course_id", "" + id);
    }

    Map<String, Object> clazz(String id) {
        return find("classes", "id", id);
    }

    Map<String, Object> userById(String id) {
        return find("users", "user_id", id);
    }

    /** The sender of a request (parameter user_id), who must exist and be enabled. */
    Map<String, Object> user(Http.Req r) {
        String id = r.str("user_id");
        if (id.isEmpty()) throw Http.fail("请先登录");
        Map<String, Object> u = userById(id);
        if (u == null) throw Http.fail("用户不存在，请重新登录");
        if (i(u, "user_status") != 1) throw Http.fail(s(u, "message").isEmpty() ? "账号已停用" : s(u, "message"));
        return u;
    }

    Map<String, Object> userCourseById(int id) {
        return find("user_courses", "id", "" + id);
    }
}
