// Stand-in for the company's back end, which can't be had here: a small record store over JDK's
// HttpServer on loopback. routes.tsv (beside this file) maps each path the app posts to a collection
// and a kind; seed.json holds what only the back office fills. See README ("The stand-in server").
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer {

    /** One row of routes.tsv: kind, collection and the kind's field spec. */
    static class Route {
        String kind, collection, spec, extra;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JSONObject>> data = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final File dir, uploads;
    private HttpServer http;

    public StubServer(File dir, File uploads) throws IOException {
        this.dir = dir;
        this.uploads = uploads;
        for (String line : Files.readAllLines(new File(dir, "routes.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (line.startsWith("#") || f.length < 3) continue;
            Route r = new Route();
            r.kind = f[1];
            r.collection = f[2];
            r.spec = f.length > 3 ? f[3] : "";
            r.extra = f.length > 4 ? f[4] : "";
            routes.put(f[0], r);
        }
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
        for (String collection : seed.keySet()) {
            for (Object o : seed.getJSONArray(collection)) {
                table(collection).add((JSONObject) o);
            }
        }
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the files of stubs/server. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(new File("stubs/server"), new File("target/stub-uploads"));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                s.handle(exchange);
            }
        });
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app's `server.url` setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server at " + s.url());
    }

    /** The records of a collection, for tests and the admin calls. */
    public synchronized List<JSONObject> table(String collection) {
        List<JSONObject> t = data.get(collection);
        if (t == null) data.put(collection, t = new ArrayList<>());
        return t;
    }

    /** The last code sendCode gave the phone. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/upload/") || path.startsWith("/files/"))) {
                // Uploads, or the back office's own files (icons, covers) in files/ beside this file.
                File f = path.startsWith("/files/") ? new File(dir, path.substring(1)) : new File(uploads, path.substring("/upload/".length()));
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
                return;
            }
            Map<String, String> p = params(ex);
            String key = path.startsWith("/interface/") ? path.substring("/interface/".length()) : path.substring(1);
            Route r = routes.get(key);
            Object answer = path.startsWith("/admin/") ? Rules.admin(this, path, p) : r == null ? fail("接口不存在: " + key) : answer(r, p);
            send(ex, 200, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(Route r, Map<String, String> p) {
        List<JSONObject> t = table(r.collection);
        switch (r.kind) {
            case "create": {
                JSONObject rec = new JSONObject(new LinkedHashMap<String, Object>());
                rec.putAll(p);
                rec.remove("page");
                defaults(rec, r.extra);
                String[] f = r.spec.split(",");
                int id = next(r.collection);
                if (!f[0].isEmpty()) rec.put(f[0], id);
                if (f.length > 1) rec.put(f[1], r.collection + id);
                if (!rec.containsKey("createTime")) rec.put("createTime", now());
                t.add(rec);
                return ok(rec);
            }
            case "update": {
                List<JSONObject> found = find(t, r.spec, p, true);
                if (found.isEmpty()) return fail("记录不存在");
                for (JSONObject rec : found) {
                    rec.putAll(p);
                    defaults(rec, r.extra);
                }
                return ok(found.get(0));
            }
            case "delete":
                t.removeAll(find(t, r.spec, p, true));
                return ok(null);
            case "list":
                return ok(p.containsKey("page") && !"1".equals(p.get("page")) ? new JSONArray() : new JSONArray(new ArrayList<Object>(find(t, r.spec, p))));
            case "one": {
                List<JSONObject> found = find(t, r.spec, p, true);
                return found.isEmpty() ? fail("记录不存在") : ok(found.get(0));
            }
            default:
                return Rules.apply(this, r, p);
        }
    }

    /**
     * The records whose fields match the spec: items `field[=param][|any]`, comma-separated. An item
     * whose param was not posted (or was posted empty, or as its `any` value) doesn't filter; a posted
     * value with commas matches any of its parts.
     */
    List<JSONObject> find(List<JSONObject> t, String spec, Map<String, String> p) {
        return find(t, spec, p, false);
    }

    /** With keyed set (update, delete, one), a spec none of whose params was posted matches nothing. */
    List<JSONObject> find(List<JSONObject> t, String spec, Map<String, String> p, boolean keyed) {
        List<JSONObject> out = new ArrayList<>();
        boolean posted = spec.isEmpty();
        for (JSONObject rec : t) {
            boolean match = true;
            for (String item : spec.isEmpty() ? new String[0] : spec.split(",")) {
                String any = item.contains("|") ? item.substring(item.indexOf('|') + 1) : null;
                String field = any != null ? item.substring(0, item.indexOf('|')) : item;
                String param = field.contains("=") ? field.substring(field.indexOf('=') + 1) : field;
                field = field.contains("=") ? field.substring(0, field.indexOf('=')) : field;
                String v = p.get(param);
                if (v == null || v.isEmpty() || v.equals(any)) continue;
                posted = true;
                boolean one = false;
                for (String part : v.split(",")) {
                    one |= part.equals(rec.getString(field));
                }
                match &= one;
            }
            if (match) out.add(rec);
        }
        return keyed && !posted ? new ArrayList<JSONObject>() : out;
    }

    /** Sets `field=value` pairs (semicolon-separated) that the record lacks. */
    static void defaults(Map<String, ? super String> rec, String extra) {
        for (String kv : extra.isEmpty() ? new String[0] : extra.split(";")) {
            String k = kv.substring(0, kv.indexOf('='));
            if (!rec.containsKey(k)) rec.put(k, kv.substring(kv.indexOf('=') + 1));
        }
    }

    synchronized int next(String collection) {
        int id = ids.containsKey(collection) ? ids.get(collection) + 1 : 1000 + table(collection).size() + 1;
        ids.put(collection, id);
        return id;
    }

    synchronized String newCode(String phone) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub server] code for " + phone + ": " + code);
        return code;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject();
        o.put("success", true);
        o.put("result", "操作成功");
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String message) {
        JSONObject o = new JSONObject();
        o.put("success", false);
        o.put("result", message);
        return o;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json;charset=utf-8" : "text/plain");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The posted fields: query, urlencoded form, or multipart (files saved under uploads, given as their path). */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            put(p, k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** A repeated field (a File[] upload) joins its values with commas. */
    private static void put(Map<String, String> p, String k, String v) {
        p.put(k, p.containsKey(k) && !p.get(k).isEmpty() ? p.get(k) + "," + v : v);
    }

    private void multipart(byte[] body, String boundary, Map<String, String> p) throws IOException {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(headers, "name");
            String file = attr(headers, "filename");
            if (name == null) continue;
            if (file == null) {
                put(p, name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                uploads.mkdirs();
                String stored = UUID.randomUUID() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                Files.write(new File(uploads, stored).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                put(p, name, "upload/" + stored);
            }
        }
    }

    private static String attr(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
