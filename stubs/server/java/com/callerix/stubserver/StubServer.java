package com.callerix.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement backend (stubs/server) for the app: a small HTTP server on loopback that serves the
 * interface JSON (/mobile/interface.json) and every endpoint it names, computing each answer from the
 * request and its {@link Store} (seed data plus what earlier requests changed).
 * <p>
 * Tests: {@link #ensureStarted()} (once per JVM; it sets the system property cloudclassroom.interface
 * to the interface URL) and {@link #data()}. By hand: {@code java ... com.callerix.stubserver.StubServer [port]}.
 */
public final class StubServer {
    public static final String PROPERTY = "cloudclassroom.interface";
    private static StubServer instance;

    private final Store store;
    private final String url;
    private HttpServer http;
    private final Map<String, Http.Route> routes = new HashMap<>();

    private StubServer(Store store, String url) {
        this.store = store;
        this.url = url;
    }

    /** Starts the server once per JVM on a free loopback port; later calls (from any class loader) share it. */
    public static synchronized StubServer ensureStarted() {
        if (instance != null) return instance;
        synchronized (System.getProperties()) {
            String url = System.getProperty(PROPERTY);
            Object root = System.getProperties().get(Store.ROOT_PROPERTY);
            if (url != null) {
                instance = new StubServer(root instanceof Map ? new Store(Store.m(root)) : null, url);
            } else {
                try {
                    instance = start(0);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot start the replacement server", e);
                }
            }
        }
        return instance;
    }

    /** The live data of the running server (see {@link Store}). */
    public static Store data() {
        Store s = ensureStarted().store;
        if (s == null) throw new IllegalStateException(PROPERTY + " points at a server outside this JVM");
        return s;
    }

    /** The interface JSON URL. */
    public String url() {
        return url;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8077);
        instance = s;
        System.out.println(s.url);
        Thread.currentThread().join();
    }

    private static StubServer start(int port) throws IOException {
        Store store = Store.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String address = "127.0.0.1:" + http.getAddress().getPort();
        store.root.put("base", "http://" + address);
        StubServer s = new StubServer(store, "http://" + address + "/mobile/interface.json");
        s.http = http;
        AccountApi.routes(s.routes, store);
        HomeApi.routes(s.routes, store);
        CourseApi.routes(s.routes, store);
        CatalogApi.routes(s.routes, store);
        ClassApi.routes(s.routes, store);
        FileApi.routes(s.routes, store);
        s.routes.put("/mobile/interface.json", s::interfaceJson);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", ex -> {
            Http.Req r = null;
            try {
                r = Http.parse(ex, address);
                Object out;
                int delay;
                synchronized (store.root) {
                    Http.Route route = s.route(r.path);
                    try {
                        out = route == null ? Http.failure("无此接口：" + r.path) : route.handle(r);
                    } catch (Http.Fail f) {
                        out = Http.failure(f.getMessage());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        out = Http.failure("服务器错误：" + e);
                    }
                    delay = Store.i(store.root, "download_delay_ms");
                }
                Http.send(r, out, delay);
            } catch (Exception e) {
                e.printStackTrace();
                ex.close();
            }
        });
        Thread starter = new Thread(http::start); // its daemon state passes to the server's dispatcher thread
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.getProperties().put(Store.ROOT_PROPERTY, store.root);
        System.setProperty(PROPERTY, s.url);
        return s;
    }

    /** The handler of a path: an exact route, or the longest route ending in "/" that starts it. */
    private Http.Route route(String path) {
        Http.Route r = routes.get(path);
        for (String p = path; r == null && p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            r = routes.get(p + "/");
        }
        return r;
    }

    /** Every key of the app's InterfaceJsonBean. */
    private static final String[] KEYS = ("user register login zwy_login datetime version_check get_sms register_sms course_list "
            + "course_hot course_recommend course_newest subject subject_search search_keyword learning_interest "
            + "learning_interest_select course evaluation evaluation_info download study_sync recommend course_unelective "
            + "exception_push course_category_recommend subject_recommend course_unfavorite category course_favorite notice "
            + "course_type course_search toolbox toolbox_exam toolbox_training toolbox_offline_course toolbox_class_sign "
            + "toolbox_certificate toolbox_evaluate toolbox_resource toolbox_discuss_user toolbox_vote toolbox_album "
            + "toolbox_class_student toolbox_class_staff toolbox_survey exam_course_start teacher teacher_course "
            + "clazz_recommend exam_user_list course_elective class_course toolbox_album_upload toolbox_album_zan "
            + "toolbox_album_delete user_detail online_answer_user_status online_answer_user_sign password_change "
            + "password_getback questionnaire clazz help_center_list clazz_detail course_collect course_complete "
            + "course_uncomplete user_status clazz_register clazz_user_status login_checkCodeLogin collect index "
            + "course_comment_list course_comment_send course_comment_delete user_record course_note_list "
            + "course_note_delete course_note_update user_tips user_record_report syncfail_upload_file").split(" ");

    /** Keys served by another key's route or by a tool route. */
    private static final String[][] ALIASES = {{"evaluation", "course_comment_list"}, {"evaluation_info", "course_comment_list"},
            {"toolbox_evaluate", "course_comment_list"}, {"collect", "course_collect"}, {"course_home_recommend", "course_category_recommend"},
            {"course_note_list", "tool/note"}, {"toolbox_resource", "tool/resource"}, {"toolbox_album", "tool/photo"},
            {"toolbox_class_student", "tool/student"}, {"toolbox_class_staff", "tool/staff"}, {"toolbox_class_sign", "tool/sign"},
            {"toolbox_certificate", "tool/certificate"}, {"toolbox_discuss_user", "tool/discuss"}, {"toolbox_offline_course", "tool/schedule"}};

    private Object interfaceJson(Http.Req r) {
        Map<String, Object> urls = new LinkedHashMap<>();
        Map<String, String> alias = new HashMap<>();
        for (String[] a : ALIASES) alias.put(a[0], a[1]);
        for (String k : KEYS) {
            String path = "/mobile/" + alias.getOrDefault(k, k);
            urls.put(k, "@" + (routes.containsKey(path) ? path : "/page/" + k));
        }
        urls.put("course_home_recommend", "@/mobile/course_category_recommend");
        urls.put("under_construction", Store.s(store.root, "under_construction"));
        urls.put("under_construction_url", "@/page/maintenance");
        return Http.ok("", "interfaces", urls);
    }
}
