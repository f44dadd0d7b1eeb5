package server;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data sets the server ships, JSON files in stubs/server/data/ (e.g. data/cities.json),
 * read from the class path (server/data/NAME) or else from that folder below the working
 * directory or one of its parents. Parsed once per name.
 */
public final class Data {

    private static final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    private Data() {
    }

    /** The parsed JSON of data/NAME: a JSONObject or a JSONArray. */
    @SuppressWarnings("unchecked")
    public static <T> T json(String name) {
        Object v = cache.get(name);
        if (v == null) {
            v = JSON.parse(text(name));
            cache.put(name, v);
        }
        return (T) v;
    }

    public static String text(String name) {
        try {
            InputStream in = Data.class.getClassLoader().getResourceAsStream("server/data/" + name);
            if (in == null) {
                File dir = new File("").getAbsoluteFile();
                while (dir != null && in == null) {
                    File f = new File(dir, "stubs/server/data/" + name);
                    if (f.isFile()) {
                        in = new FileInputStream(f);
                    }
                    dir = dir.getParentFile();
                }
            }
            if (in == null) {
                throw new IllegalStateException("data set not found: " + name);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), "utf-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
