/*
 * Encodes text and bytes by XOR-ing them with a keystream of MD5 blocks made from a per-channel
 * key, so dn1 both encodes and decodes. e/d and the poll and link helpers wrap it in unpadded
 * URL-safe Base64, ea/da in lowercase hex, and eg works on raw bytes. Every string conversion uses
 * UTF-8.
 */
package qunar.lego.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.zip.CRC32;

/**
 * 客户端协议与本地存储的编码: 以密钥派生的 MD5 块流与数据逐字节异或(对称, 同一运算既编码也解码),
 * 文本形式为 URL 安全的 Base64 (无填充); 本地存储 (ea/da) 用十六进制, 可作文件名.
 * 客户端与服务端共用此类.
 */
public final class Goblin {

    /**
     * Each channel XORs with its own key, so text encoded for one channel must be decoded with the
     * same one.
     */
    private static final String POLL_KEY = "poll";
    private static final String STORE_KEY = "store";
    private static final String URL_KEY = "uch";
    private static final String G_KEY = "b7d";
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final String B64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    private Goblin() {
    }

    /** 以 key 对字节做流异或; 编码与解码是同一运算. */
    public static byte[] dn1(byte[] data, String key) {
        byte[] out = new byte[data.length];
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] k = utf8(key == null ? "" : key);
            byte[] block = null;
            for (int i = 0; i < data.length; i++) {
                // A new 16-byte block is made at each multiple of 16: block n is MD5 of the key
                // bytes followed by n as four big-endian bytes.
                if (i % 16 == 0) {
                    md5.reset();
                    md5.update(k);
                    int n = i / 16;
                    md5.update(new byte[] { (byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n });
                    block = md5.digest();
                }
                // Byte i uses byte i % 16 of block i / 16, so for i = 20 it is byte 4 of block 1;
                // output length always equals input length.
                out[i] = (byte) (data[i] ^ block[i % 16]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static byte[] en1(byte[] data, String key) {
        return dn1(data, key);
    }

    /** 解码 e(String, String) 的结果. */
    public static String d(String text, String key) {
        return str(dn1(fromB64(text), key));
    }

    public static String e(String text, String key) {
        return toB64(dn1(utf8(text), key));
    }

    /** 轮询接口 (code 2) 的应答. */
    public static String dPoll(String text) {
        // Surrounding whitespace is trimmed first, because Base64 decoding would reject it as a
        // bad char.
        return d(text.trim(), POLL_KEY);
    }

    public static String ePoll(String text) {
        return e(text, POLL_KEY);
    }

    /** 链接参数中带的编码文本. */
    public static String duch(String text) {
        return d(text, URL_KEY);
    }

    public static String euch(String text) {
        return e(text, URL_KEY);
    }

    /**
     * Raw byte form with its own key and no text encoding; applying it twice returns the input.
     */
    public static byte[] eg(byte[] data) {
        return dn1(data, G_KEY);
    }

    /** 本地存储编码, 结果只含 0-9a-f. */
    public static String ea(String text) {
        byte[] b = dn1(utf8(text), STORE_KEY);
        char[] c = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            // High nibble first, masked after the sign-extending shift, so byte 0xA7 becomes "a7"
            // and the output has twice as many characters as there are bytes.
            c[i * 2] = HEX[(b[i] >> 4) & 0xf];
            c[i * 2 + 1] = HEX[b[i] & 0xf];
        }
        return new String(c);
    }

    public static String da(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd length");
        }
        byte[] b = new byte[text.length() / 2];
        for (int i = 0; i < b.length; i++) {
            // Character.digit accepts either letter case; a non-hex character yields -1 and is
            // rejected below.
            int hi = Character.digit(text.charAt(i * 2), 16);
            int lo = Character.digit(text.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not encoded");
            }
            b[i] = (byte) ((hi << 4) | lo);
        }
        return str(dn1(b, STORE_KEY));
    }

    public static long getCrc32(String text) {
        CRC32 crc = new CRC32();
        crc.update(utf8(text));
        return crc.getValue();
    }

    private static String toB64(byte[] b) {
        StringBuilder sb = new StringBuilder((b.length * 4 + 2) / 3);
        for (int i = 0; i < b.length; i += 3) {
            int n = (b[i] & 0xff) << 16;
            if (i + 1 < b.length) {
                n |= (b[i + 1] & 0xff) << 8;
            }
            if (i + 2 < b.length) {
                n |= b[i + 2] & 0xff;
            }
            // Characters emitted per group: 1 remaining byte gives 2, 2 bytes give 3, and 3 bytes
            // give min(4, 5) = 4, so no '=' padding appears.
            int chars = Math.min(4, (b.length - i) * 4 / 3 + 1);
            for (int j = 0; j < chars; j++) {
                sb.append(B64.charAt((n >> (18 - 6 * j)) & 0x3f));
            }
        }
        return sb.toString();
    }

    private static byte[] fromB64(String s) {
        int len = s.length();
        // A final group of one character cannot carry a full byte, so such lengths are invalid.
        if (len % 4 == 1) {
            throw new IllegalArgumentException("bad length");
        }
        // Full groups give 3 bytes and a 2- or 3-char tail gives 1 or 2; length 6 gives 3 + 1 = 4
        // = 6 * 3 / 4.
        byte[] out = new byte[len * 3 / 4];
        int o = 0;
        for (int i = 0; i < len; i += 4) {
            int n = 0;
            int chars = Math.min(4, len - i);
            for (int j = 0; j < 4; j++) {
                int v = 0;
                if (j < chars) {
                    v = B64.indexOf(s.charAt(i + j));
                    if (v < 0) {
                        throw new IllegalArgumentException("bad char");
                    }
                }
                n = (n << 6) | v;
            }
            // A group of k characters decodes to k - 1 bytes, taken from the top of the 24-bit
            // value.
            for (int j = 0; j < chars - 1; j++) {
                out[o++] = (byte) (n >> (16 - 8 * j));
            }
        }
        return out;
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(byte[] b) {
        try {
            return new String(b, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
