package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import qunar.lego.utils.Goblin;

/**
 * Stand-in for the app's own server (the client API that com.solronex.net.Request talks to):
 * an HTTP server on 127.0.0.1. Point the app at url() through its COMMENURL preference.
 * Answers come from the parts' handler classes (see Part); images are small placeholders.
 */
public final class Server {

    /** Handler classes looked up as server.NAME + "Part"; missing ones are skipped. */
    static final String[] PARTS = { "Core", "Flight", "Hotel", "Gb", "Car", "Railway", "Sight", "Checkin", "Pay",
            "Uc", "Locallife", "Vacation", "Visa", "Lvtu", "Nlp" };

    private final Services services = new Services();
    private final Store store = new Store();
    private HttpServer http;
    private ExecutorService pool;
    private volatile long passed;

    public static void main(String[] args) throws IOException {
        Server s = new Server();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server: " + s.url());
    }

    /** Starts on 127.0.0.1:port (0: a free port, see port()). */
    public synchronized Server start(int port) throws IOException {
        for (String name : PARTS) {
            Class<?> c;
            try {
                c = Class.forName("server." + name + "Part");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                services.setPart(name);
                ((Part) c.newInstance()).register(services);
            } catch (Exception e) {
                System.err.println("stand-in server: part " + name + " not loaded");
                e.printStackTrace();
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Throwable t) {
                    t.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(t).getBytes("utf-8"));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** The value for the app's COMMENURL preference. */
    public String url() {
        return base() + "/ca";
    }

    public Store store() {
        return store;
    }

    /** The stand-in's clock: the wall clock, moved on only by a test's own passTime. */
    public long now() {
        return System.currentTimeMillis() + passed;
    }

    public void passTime(long ms) {
        passed += ms;
    }

    /** Only a test's own call marks a payment paid. */
    public void setPaid(String orderId) {
        store.setPaid(orderId, true);
    }

    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        for (Map.Entry<String, RawService> e : services.byPath.entrySet()) {
            if (path.startsWith(e.getKey())) {
                Map<String, String> headers = new HashMap<String, String>();
                for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
                RawCall raw = new RawCall(this, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers, body);
                byte[] out = e.getValue().answer(raw);
                send(ex, 200, raw.contentType, out);
                return;
            }
        }
        if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/img/") || path.matches(".*\\.(png|jpg|jpeg|gif)$"))) {
            send(ex, 200, "image/png", placeholder(path));
            return;
        }
        Map<String, String> fields = new HashMap<String, String>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, fields, files);
        } else {
            parseForm(new String(body, "utf-8"), fields);
        }
        String key = fields.get("k");
        if (key == null && "GET".equals(ex.getRequestMethod())) {
            // links in results (web pages) get a plain page
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + path + "</h3></body></html>").getBytes("utf-8"));
            return;
        }
        Service service = key == null ? null : services.byKey.get(key);
        if (service == null) {
            System.err.println("stand-in server: no handler for service " + key + " (" + fields.get("t") + ")");
            send(ex, 404, "text/plain", ("no handler: " + key).getBytes("utf-8"));
            return;
        }
        String p = fields.get("p");
        JSONObject param = p == null || p.length() == 0 ? new JSONObject() : JSON.parseObject(p);
        int code = fields.get("c") == null ? 0 : Integer.parseInt(fields.get("c"));
        Call call = new Call(this, key, fields.get("t"), code, param, fields.get("ke"), files, fields.get("v"));
        Object answer = service.answer(call);
        String json = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
        send(ex, 200, "application/octet-stream", frame(json, code, call.ke));
    }

    /** The reply body as net.Response.dealWithResponse decodes it for the service's code. */
    public static byte[] frame(String json, int code, String ke) throws IOException {
        byte[] utf8 = json.getBytes("utf-8");
        switch (code) {
            case 1:
                return utf8;
            case 2:
                return Goblin.ePoll(json).getBytes("utf-8");
            case 3: {
                // mode 0, not compressed: the text is encoded with ke
                byte[] inner = block(Goblin.e(json, ke).getBytes("utf-8"));
                return head(0x00, inner.length, 0, inner);
            }
            default: {
                // mode 1, compressed: the deflated block is encoded with ke
                byte[] inner = block(utf8);
                Deflater d = new Deflater();
                d.setInput(inner);
                d.finish();
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                while (!d.finished()) {
                    z.write(buf, 0, d.deflate(buf));
                }
                d.end();
                byte[] enc = Goblin.en1(z.toByteArray(), ke);
                return head(0x11, inner.length, enc.length, enc);
            }
        }
    }

    /** A flag byte 0 (no resources), the length, the bytes. */
    private static byte[] block(byte[] b) {
        byte[] out = new byte[5 + b.length];
        putInt(out, 1, b.length);
        System.arraycopy(b, 0, out, 5, b.length);
        return out;
    }

    /** 8 header bytes, status 0, mode byte, then the length(s) and data. */
    private static byte[] head(int mode, int len, int zipLen, byte[] data) {
        boolean zip = (mode & 0x0f) != 0;
        int start = zip ? 18 : 14;
        byte[] out = new byte[start + data.length];
        out[8] = 0;
        out[9] = (byte) mode;
        putInt(out, 10, len);
        if (zip) {
            putInt(out, 14, zipLen);
        }
        System.arraycopy(data, 0, out, start, data.length);
        return out;
    }

    static void putInt(byte[] b, int pos, int v) {
        b[pos] = (byte) (v >>> 24);
        b[pos + 1] = (byte) (v >>> 16);
        b[pos + 2] = (byte) (v >>> 8);
        b[pos + 3] = (byte) v;
    }

    /** Adds the fields of a URL-encoded form or query string (null or empty adds none). */
    static void parseForm(String s, Map<String, String> fields) throws IOException {
        if (s == null || s.length() == 0) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, i), "utf-8"), URLDecoder.decode(pair.substring(i + 1), "utf-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 16x16 PNG in one colour taken from the path, so different images look different. */
    static byte[] placeholder(String path) throws IOException {
        int h = path.hashCode();
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (0x80 | (h >> 16));
                raw[row + 2 + x * 3] = (byte) (0x80 | (h >> 8));
                raw[row + 3 + x * 3] = (byte) (0x80 | h);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zl = d.deflate(z);
        d.end();
        byte[] idat = new byte[zl];
        System.arraycopy(z, 0, idat, 0, zl);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, size);
        putInt(ihdr, 4, size);
        ihdr[8] = 8;
        ihdr[9] = 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len);
        byte[] t = type.getBytes("ascii");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }
}
