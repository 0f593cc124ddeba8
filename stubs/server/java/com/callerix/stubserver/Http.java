package com.callerix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement backend (stubs/server), HTTP plumbing: request parameters from the query string and from
 * urlencoded or multipart bodies (as xUtils3 sends them), the JSON envelope {status, message, ...},
 * raw answers (files, pages) with Range support, and the "@/" marker that stands for this server's
 * address in every answer.
 */
final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A handler of one path. Returns a Map (JSON answer) or a Raw. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** Wrong input: answered as {"status":0,"message":...}. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static Fail fail(String message) {
        return new Fail(message);
    }

    static final class Upload {
        String filename, contentType;
        byte[] data;
    }

    static final class Raw {
        int code = 200;
        String type;
        byte[] body;
        boolean ranged;

        Raw(String type, byte[] body, boolean ranged) {
            this.type = type;
            this.body = body;
            this.ranged = ranged;
        }
    }

    static final class Req {
        HttpExchange ex;
        String method, path, base;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        boolean has(String k) {
            return p.containsKey(k);
        }

        /** The parameter, or "" when it was not sent. */
        String str(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(str(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A required parameter. */
        String need(String k, String what) {
            String v = str(k);
            if (v.isEmpty()) throw fail("请输入" + what);
            return v;
        }
    }

    /** {"status":1,"message":msg, k1:v1, k2:v2 ...}. */
    static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("status", 1);
        o.put("message", msg);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static Map<String, Object> failure(String msg) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("status", 0);
        o.put("message", msg);
        return o;
    }

    static Req parse(HttpExchange ex, String boundAddress) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null || host.isEmpty() ? boundAddress : host);
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) multipart(body, m.group(1), r);
            } else if (type == null || type.toLowerCase().contains("urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), r.p);
            }
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = Math.max(dataStart, next - 2);
            String name = header(head, "name"), filename = header(head, "filename");
            if (name != null) {
                if (filename == null) {
                    r.p.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
                } else {
                    Upload u = new Upload();
                    u.filename = filename;
                    Matcher m = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(head);
                    u.contentType = m.find() ? m.group(1).trim() : "application/octet-stream";
                    u.data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                    r.files.put(name, u);
                }
            }
            pos = next;
        }
    }

    private static String header(String head, String attr) {
        Matcher m = Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Replaces the "@/" marker in front of a path by this server's address. */
    static String resolve(String text, String base) {
        return text.replace("\"@/", "\"" + base + "/");
    }

    /** Writes a JSON answer (Map or List) or a Raw; a Raw with ranged=true honours "Range: bytes=a-b". */
    static void send(Req r, Object out, int delayMs) throws IOException {
        HttpExchange ex = r.ex;
        Raw raw;
        if (out instanceof Raw) {
            raw = (Raw) out;
            if (raw.type.startsWith("text/")) raw.body = resolve(new String(raw.body, StandardCharsets.UTF_8), r.base).getBytes(StandardCharsets.UTF_8);
        } else {
            raw = new Raw("application/json;charset=utf-8", resolve(GSON.toJson(out), r.base).getBytes(StandardCharsets.UTF_8), false);
        }
        int from = 0, to = raw.body.length - 1, code = raw.code;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (raw.ranged) {
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
            if (m != null && m.find() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) from = Math.max(0, raw.body.length - Integer.parseInt(m.group(2)));
                else {
                    from = Integer.parseInt(m.group(1));
                    if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
                }
                if (from >= raw.body.length || from > to) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + raw.body.length);
                    ex.sendResponseHeaders(416, -1);
                    ex.close();
                    return;
                }
                code = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + raw.body.length);
            }
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        if (!raw.ranged) ex.getResponseHeaders().set("Cache-Control", "no-store");
        int len = to - from + 1;
        if ("HEAD".equals(r.method)) {
            ex.getResponseHeaders().set("Content-Length", "" + len);
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(code, len == 0 ? -1 : len);
        try (OutputStream os = ex.getResponseBody()) {
            for (int off = from; off <= to; off += 16384) {
                os.write(raw.body, off, Math.min(16384, to + 1 - off));
                if (delayMs > 0 && raw.ranged) {
                    os.flush();
                    try {
                        Thread.sleep(delayMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        } catch (IOException e) {
            // the client went away (a paused download)
        }
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return (List<Object>) o;
    }
}
