/*
 * Persists one object per file as UTF-8 JSON through fastjson. read, write and delete are
 * synchronized on the instance, so two stores for the same name do not share that lock. write goes
 * through a .tmp file renamed over the target.
 */
package com.solronex.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Keeps one object as JSON in a file under the app's files dir. */
public class FileStore {
    private final File file;

    public FileStore(Context context, String name) {
        file = new File(context.getFilesDir(), name);
    }

    public synchronized <T> T read(Class<T> clazz) {
        // A missing file and any read or parse failure both return null, so callers cannot tell
        // them apart.
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads until read returns zero or less; end of stream gives -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), "UTF-8"), clazz);
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized boolean write(Object value) {
        OutputStream out = null;
        try {
            File tmp = new File(file.getPath() + ".tmp");
            out = new FileOutputStream(tmp);
            out.write(JSON.toJSONString(value).getBytes("UTF-8"));
            // Closing and nulling before the rename flushes the bytes and keeps the finally block
            // from closing the stream again.
            out.close();
            out = null;
            // write reports the rename's result, so a failed rename returns false even though the
            // JSON was written to the .tmp file.
            return tmp.renameTo(file);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public synchronized void delete() {
        file.delete();
    }

    private static void close(java.io.Closeable c) {
        // A null stream is skipped and closing errors are ignored.
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
