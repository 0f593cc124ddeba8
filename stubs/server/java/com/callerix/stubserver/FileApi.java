package com.callerix.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.callerix.stubserver.Store.i;
import static com.callerix.stubserver.Store.m;
import static com.callerix.stubserver.Store.s;

/**
 * Replacement backend (stubs/server), files and pages: small generated files by extension under /files/
 * (mp4, mp3, pdf, txt, png, apk; not real media, but with the right type and length, served with Range
 * so a paused download resumes; the update package is the file the store's update_package names, if any),
 * uploaded files under /files/upload/, generated PNG images under /img/,
 * and the web pages the app opens in a WebView under /page/ (web courseware, web video, maintenance,
 * records, help, outside links).
 */
final class FileApi {
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();
    private static final Map<String, String> TITLES = Map.of("user_record_report", "学习报表", "exam_user_list", "指定考试",
            "exam_course_start", "课程考试", "record_archive", "学习档案", "record_hours", "学时证明", "zwy", "在线学院",
            "answer", "组工答题", "news", "学习动态", "portal", "网上专题");

    static void routes(Map<String, Http.Route> r, Store st) {
        r.put("/files/", q -> {
            String name = q.path.substring("/files/".length());
            if (name.startsWith("upload/")) {
                byte[] b = (byte[]) m(st.root.get("uploads")).get(name.substring(7));
                if (b == null) throw Http.fail("文件不存在");
                return new Http.Raw(type(name), b, true);
            }
            String update = s(st.root, "update_package");
            if (name.endsWith(".apk") && !update.isEmpty()) return new Http.Raw(type(name), Files.readAllBytes(Paths.get(update)), true);
            return new Http.Raw(type(name), bytes(name), true);
        });
        r.put("/img/", q -> new Http.Raw("image/png", bytes(q.path.substring(5)), true));
        r.put("/page/", q -> page(st, q, q.path.substring("/page/".length())));
        r.put("/mobile/download", q -> q.has("qrcode") ? html("网页登录", "<p>请使用手机APP扫描二维码登录。</p>")
                : new Http.Raw(type(".apk"), bytes("app.apk"), true));
    }

    static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain;charset=utf-8";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    /** Keeps an uploaded file; returns its address. */
    static String saveUpload(Store st, Http.Upload f) {
        String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : ".jpg";
        String name = "u" + st.next("upload") + ext;
        m(st.root.get("uploads")).put(name, f.data);
        return "@/files/upload/" + name;
    }

    /** The generated content of a file name, the same on every call. */
    static byte[] bytes(String name) {
        return CACHE.computeIfAbsent(name, FileApi::make);
    }

    private static byte[] make(String name) {
        try {
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            switch (ext) {
                case "mp4": // an ftyp box and a free box, 256 KB
                    DataOutputStream d = new DataOutputStream(out);
                    d.writeInt(24);
                    d.writeBytes("ftypisom");
                    d.writeInt(0x200);
                    d.writeBytes("isomiso2");
                    d.writeInt(256 * 1024 - 24);
                    d.writeBytes("free");
                    d.write(new byte[256 * 1024 - 32]);
                    break;
                case "mp3": // 300 silent MPEG-1 layer III frames, 128 kbit/s
                    for (int k = 0; k < 300; k++) {
                        out.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64});
                        out.write(new byte[413]);
                    }
                    break;
                case "pdf":
                    return pdf(name);
                case "png":
                    return png(name);
                case "apk":
                    try (ZipOutputStream z = new ZipOutputStream(out)) {
                        z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                        z.write(new byte[16 * 1024]);
                        z.closeEntry();
                    }
                    break;
                default:
                    for (int k = 0; k < 40; k++) out.write(("学员手册 " + name + " 第" + (k + 1) + "条：按时参加学习，遵守学习纪律。\n").getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] pdf(String name) {
        String text = name.replaceAll("[^A-Za-z0-9_. -]", "");
        String content = "BT /F1 18 Tf 20 100 Td (" + text + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + content.length() + ">>\nstream\n" + content + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int k = 0; k < objects.length; k++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
        }
        int start = b.length();
        b.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 96x64 PNG with stripes in a colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        int w = 96, h = 64, rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = ((x + y) / 8) % 2 == 0 ? rgb : (rgb >> 1) & 0x7F7F7F;
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        new DataOutputStream(ihdr).writeInt(w);
        new DataOutputStream(ihdr).writeInt(h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", idat.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    static Http.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
        return new Http.Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8), false);
    }

    private static Http.Raw page(Store st, Http.Req q, String name) {
        String id = name.replaceAll(".*/", "").replace(".html", "");
        if (name.startsWith("sco/") || name.startsWith("video/")) {
            for (Map<String, Object> c : st.maps("courses"))
                for (Map<String, Object> item : CourseApi.leaves(c))
                    if (s(item, "id").equals(id))
                        return html(s(item, "name"), name.startsWith("video/")
                                ? "<video src=\"@/files/v/" + id + ".mp4\" controls width=\"100%\"></video>"
                                : "<p>" + s(c, "course_name") + "</p><p>" + s(c, "introduction") + "</p>");
            throw Http.fail("课件不存在");
        }
        if (name.startsWith("help/")) {
            Map<String, Object> h = st.find("help", "id", id);
            if (h == null) throw Http.fail("帮助不存在");
            return html(s(h, "title"), "<p>" + s(h, "content") + "</p>");
        }
        if (name.equals("maintenance")) return html("系统维护中", "<p>系统正在维护，请稍后再试。</p>");
        Map<String, Object> u = st.userById(q.str("user_id"));
        StringBuilder body = new StringBuilder();
        if (u != null) {
            String year = q.str("year").isEmpty() ? "" + Store.year() : q.str("year");
            int done = 0;
            double hours = 0;
            for (Map<String, Object> uc : st.maps("user_courses"))
                if (s(uc, "user_id").equals(s(u, "user_id")) && s(uc, "complete_time").startsWith(year)) {
                    done++;
                    hours += Double.parseDouble(s(st.course(i(uc, "course_id")), "learning_hour"));
                }
            body.append("<p>").append(s(u, "realname")).append("：").append(year).append("年已完成 ").append(done)
                    .append(" 门课程，共 ").append(hours).append(" 学时。</p>");
        }
        for (Map.Entry<String, String> e : q.p.entrySet())
            body.append("<p>").append(e.getKey()).append("=").append(e.getValue().replace("<", "&lt;")).append("</p>");
        return html(TITLES.getOrDefault(name, name), body.toString());
    }
}
