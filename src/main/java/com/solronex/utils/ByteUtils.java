/*
 * Static helpers for response bytes: big-endian int reads, range copies, and zlib inflation.
 */
package com.solronex.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** 应答字节的读取 (大端整数) 与解压. */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static int readInt(byte[] b, int pos) {
        // Each byte is masked with 0xff to stop sign extension; bytes 00 00 01 02 read as 258.
        // Needs pos + 3 inside the array.
        return ((b[pos] & 0xff) << 24) | ((b[pos + 1] & 0xff) << 16) | ((b[pos + 2] & 0xff) << 8) | (b[pos + 3] & 0xff);
    }

    public static byte[] subArray(byte[] b, int pos, int len) {
        byte[] out = new byte[len];
        // An out-of-range pos or len throws IndexOutOfBoundsException from arraycopy.
        System.arraycopy(b, pos, out, 0, len);
        return out;
    }

    /** zlib 解压; 数据损坏时抛 IllegalArgumentException. */
    public static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // Starts at twice the input size; the stream grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buf = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // No output while the inflater wants more input or a dictionary means the data
                // ended early; empty input hits this on the first pass.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IllegalArgumentException("truncated");
                }
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IllegalArgumentException(e);
        } finally {
            // Frees the inflater's native memory on every path, including the thrown ones.
            inflater.end();
        }
        return out.toByteArray();
    }
}
