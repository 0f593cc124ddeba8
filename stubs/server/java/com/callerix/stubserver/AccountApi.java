package com.callerix.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static com.callerix.stubserver.Http.fail;
import static com.callerix.stubserver.Http.ok;
import static com.callerix.stubserver.Store.i;
import static com.callerix.stubserver.Store.m;
import static com.callerix.stubserver.Store.s;

/**
 * Replacement backend (stubs/server), accounts and the app itself: login, session check (user_status),
 * version check, sms codes, registration, password recovery and change, profile, interests, crash
 * reports, login tips, website QR login, the outside SSO link and the sync-fail upload.
 */
final class AccountApi {
    private static final Random RANDOM = new Random();

    static void routes(Map<String, Http.Route> r, Store st) {
        r.put("/mobile/login", q -> login(st, q));
        r.put("/mobile/user_status", q -> userStatus(st, q));
        r.put("/mobile/version_check", q -> versionCheck(st, q));
        r.put("/mobile/register_sms", q -> sms(st, q, "register"));
        r.put("/mobile/get_sms", q -> sms(st, q, "password"));
        r.put("/mobile/register", q -> register(st, q));
        r.put("/mobile/password_getback", q -> passwordGetback(st, q));
        r.put("/mobile/password_change", q -> passwordChange(st, q));
        r.put("/mobile/user_detail", q -> ok("", "user", userJson(st, st.user(q))));
        r.put("/mobile/user", q -> user(st, q));
        r.put("/mobile/learning_interest", q -> interests(st, q));
        r.put("/mobile/learning_interest_select", q -> selectInterests(st, q));
        r.put("/mobile/exception_push", q -> crashReport(st, q));
        r.put("/mobile/user_tips", q -> tips(st, q));
        r.put("/mobile/login_checkCodeLogin", q -> checkCodeLogin(st, q));
        r.put("/web/qrlogin", q -> webQrLogin(st, q));
        r.put("/mobile/zwy_login", q -> {
            Map<String, Object> u = st.user(q);
            return ok("", "url", "@/page/zwy?user_id=" + s(u, "user_id") + "&token=" + s(u, "token"));
        });
        r.put("/mobile/syncfail_upload_file", q -> syncFailUpload(st, q));
        r.put("/mobile/datetime", q -> ok("", "datetime", Store.now()));
    }

    /** The user as the app stores it (UserBean). */
    static Map<String, Object> userJson(Store st, Map<String, Object> u) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : new String[]{"user_id", "token", "username", "realname", "avatar", "email", "mobile", "org_name", "position", "sex"})
            o.put(k, s(u, k));
        if (i(u, "user_status") != 1) o.put("token", "");
        o.put("about_phone", s(st.root, "about_phone"));
        o.put("about_QQ", s(st.root, "about_QQ"));
        o.put("user_status", i(u, "user_status"));
        o.put("message", i(u, "user_status") == 1 ? "" : s(u, "message"));
        o.put("interest", i(u, "interest"));
        o.put("course_property", 0);
        o.put("is_standard_version", 1);
        return o;
    }

    private static Object login(Store st, Http.Req q) {
        String name = q.need("username", "用户名"), password = q.need("password", "密码");
        Map<String, Object> u = st.user(name);
        if (u == null || !password.equals(s(u, "password"))) throw fail("用户名或密码错误");
        if (i(u, "user_status") == 1) {
            u.put("token", UUID.randomUUID().toString());
            u.put("last_login", Store.now());
            u.put("client_id", q.str("client_id"));
            u.put("phone_system", q.str("phone_system") + " " + q.str("phone_system_version"));
        }
        return ok("登录成功", "user", userJson(st, u));
    }

    private static Object userStatus(Store st, Http.Req q) {
        String id = q.str("user_id");
        if (id.isEmpty()) throw fail("请先登录");
        Map<String, Object> u = st.userById(id);
        if (u == null) throw fail("用户不存在");
        int status = 1;
        String msg = "";
        if (i(u, "user_status") != 1) {
            status = 0;
            msg = s(u, "message");
        } else if (!q.str("token").equals(s(u, "token"))) {
            status = 2;
            msg = "您的账号已在其他设备登录，请重新登录";
        }
        return ok(msg, "user_status", status, "sync_fail", i(u, "sync_fail"), "year", "" + Store.year(), "theme", "0");
    }

    private static Object versionCheck(Store st, Http.Req q) {
        String version = q.need("version", "版本号"), latest = s(st.root, "latest_version");
        String[] a = latest.split("\\."), b = version.split("\\.");
        int cmp = 0;
        for (int k = 0; cmp == 0 && k < Math.max(a.length, b.length); k++)
            cmp = Integer.compare(k < a.length ? num(a[k]) : 0, k < b.length ? num(b[k]) : 0);
        if (cmp <= 0) return ok("已是最新版本", "version_status", 0, "update_url", "");
        return ok("发现新版本 " + latest + "，是否现在更新？", "version_status", i(st.root, "force_update") == 1 ? 2 : 1,
                "update_url", "@/files/app-" + latest + ".apk");
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String mobile(Http.Req q) {
        String mobile = q.need("mobile", "手机号");
        if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return mobile;
    }

    private static Object sms(Store st, Http.Req q, String purpose) {
        String mobile = mobile(q);
        boolean known = st.find("users", "mobile", mobile) != null;
        if (purpose.equals("register") && known) throw fail("该手机号已注册");
        if (purpose.equals("password") && !known) throw fail("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("code", code);
        c.put("purpose", purpose);
        c.put("time", Store.now());
        m(st.root.get("sms")).put(mobile, c);
        return ok("验证码已发送：" + code, "sms", code);
    }

    /** Checks and uses up the code last sent to this mobile for this purpose. */
    private static void useCode(Store st, String mobile, String code, String purpose) {
        Map<String, Object> c = m(m(st.root.get("sms")).get(mobile));
        if (c == null || !purpose.equals(s(c, "purpose"))) throw fail("请先获取验证码");
        if (!s(c, "code").equals(code)) throw fail("验证码错误");
        m(st.root.get("sms")).remove(mobile);
    }

    private static Object register(Store st, Http.Req q) {
        String mobile = mobile(q), code = q.need("sms", "验证码"), realname = q.need("realname", "姓名"), password = q.need("password", "密码");
        if (st.find("users", "mobile", mobile) != null) throw fail("该手机号已注册");
        useCode(st, mobile, code, "register");
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("user_id", "" + st.next("user"));
        u.put("username", mobile);
        u.put("password", password);
        u.put("realname", realname);
        u.put("mobile", mobile);
        for (String k : new String[]{"email", "org_name", "position", "sex", "token"}) u.put(k, "");
        u.put("avatar", "@/img/avatar_new.png");
        u.put("user_status", 1);
        u.put("interest", 0);
        u.put("interests", new ArrayList<>());
        u.put("sync_fail", 0);
        st.maps("users").add(u);
        return ok("注册成功，请登录");
    }

    private static Object passwordGetback(Store st, Http.Req q) {
        String mobile = mobile(q), code = q.need("sms", "验证码"), password = q.need("password", "新密码");
        Map<String, Object> u = st.find("users", "mobile", mobile);
        if (u == null) throw fail("该手机号未注册");
        useCode(st, mobile, code, "password");
        u.put("password", password);
        return ok("密码已重置，请登录");
    }

    private static Object passwordChange(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        String old = q.need("old_password", "原密码"), password = q.need("new_password", "新密码");
        if (!old.equals(s(u, "password"))) throw fail("原密码错误");
        u.put("password", password);
        return ok("密码修改成功");
    }

    private static Object user(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        if (q.files.containsKey("avatar")) {
            String url = FileApi.saveUpload(st, q.files.get("avatar"));
            u.put("avatar", url);
            return ok("头像修改成功", "avatar", url);
        }
        if (q.has("email")) {
            String email = q.str("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确");
            u.put("email", email);
            return ok("邮箱修改成功");
        }
        if (q.has("mobile")) {
            String mobile = mobile(q);
            Map<String, Object> other = st.find("users", "mobile", mobile);
            if (other != null && other != u) throw fail("该手机号已被使用");
            u.put("mobile", mobile);
            return ok("手机号修改成功");
        }
        throw fail("没有要修改的内容");
    }

    private static Object interests(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        List<Object> mine = Http.list(u.get("interests"));
        List<Object> out = new ArrayList<>();
        for (Object name : Http.list(st.root.get("interests"))) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("interest_name", name);
            o.put("interest_selected", mine.contains(name) ? 1 : 0);
            out.add(o);
        }
        return ok("", "interest", out);
    }

    private static Object selectInterests(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        List<?> names;
        try {
            names = Http.GSON.fromJson(q.need("interest", "学习兴趣"), List.class);
        } catch (RuntimeException e) {
            throw fail("学习兴趣格式不正确");
        }
        if (names == null) throw fail("学习兴趣格式不正确");
        List<Object> chosen = new ArrayList<>();
        for (Object name : names) if (Http.list(st.root.get("interests")).contains(name) && !chosen.contains(name)) chosen.add(name);
        u.put("interests", chosen);
        u.put("interest", 1);
        return ok("保存成功");
    }

    private static Object crashReport(Store st, Http.Req q) {
        q.need("exception", "异常信息");
        Map<String, Object> report = new LinkedHashMap<>(q.p);
        report.put("time", Store.now());
        st.maps("crash_reports").add(report);
        return ok("已收到");
    }

    private static Object tips(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        int open = 0;
        for (Map<String, Object> uc : st.maps("user_courses"))
            if (s(uc, "user_id").equals(s(u, "user_id")) && i(uc, "elective_type") == 1 && s(uc, "complete_time").isEmpty()) open++;
        return ok("", "data", open == 0 ? "" : s(u, "realname") + "，您本年度还有 " + open + " 门必修课程未完成，请抓紧学习。");
    }

    private static Object checkCodeLogin(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        Map<String, Object> login = m(m(st.root.get("qr_logins")).get(q.need("qrcode", "二维码")));
        if (login == null) throw fail("二维码已失效，请刷新网页后重新扫描");
        if (!s(login, "user_id").isEmpty()) throw fail("二维码已使用，请刷新网页");
        login.put("user_id", s(u, "user_id"));
        login.put("time", Store.now());
        return ok("登录成功，请在网页上继续操作");
    }

    /** The website's side of the QR login: GET without qrcode opens one, with qrcode tells who confirmed it. */
    private static Object webQrLogin(Store st, Http.Req q) {
        if (q.has("qrcode")) {
            Map<String, Object> login = m(m(st.root.get("qr_logins")).get(q.str("qrcode")));
            if (login == null) throw fail("二维码不存在");
            Map<String, Object> u = st.userById(s(login, "user_id"));
            return ok(u == null ? "等待扫码" : "已登录", "user_id", s(login, "user_id"), "realname", s(u, "realname"));
        }
        String text = st.newQrLogin(q.has("title") ? q.str("title") : "网页登录");
        return ok("", "qrcode", text.replaceAll(".*qrcode=([^&]*).*", "$1"), "text", text);
    }

    private static Object syncFailUpload(Store st, Http.Req q) {
        Map<String, Object> u = st.user(q);
        Http.Upload f = q.files.get("file");
        if (f == null) throw fail("请选择要上传的文件");
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("user_id", s(u, "user_id"));
        rec.put("file", f.filename);
        rec.put("size", f.data.length);
        st.maps("sync_fail_uploads").add(rec);
        u.put("sync_fail", 0);
        return ok("上传成功");
    }
}
