package server;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/** A small multipart/form-data reader: text fields go to fields, file parts to files. */
final class Multipart {

    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files)
            throws UnsupportedEncodingException {
        int b = contentType.indexOf("boundary=");
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes("utf-8");
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes("utf-8"), start);
            String headers = new String(body, start, headerEnd - start, "utf-8");
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            String name = attr(headers, "name");
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (attr(headers, "filename") != null) {
                files.put(name, data);
            } else if (name != null) {
                fields.put(name, new String(data, "utf-8"));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + name.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
