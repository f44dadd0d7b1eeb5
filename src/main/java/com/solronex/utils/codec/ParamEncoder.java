/*
 * Base64 helpers: convert turns bytes into standard Base64 without line breaks and back again,
 * while encode produces URL-safe text without padding for use in links.
 */
package com.solronex.utils.codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 字节与可存放、可放进地址的文字之间的转换（Base64）。convert两个方向互为逆运算。
 */
public final class ParamEncoder {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ParamEncoder() {
    }

    /** 字节转成存放用的文字 */
    public static String convert(byte[] data) {
        // Null maps to the empty string, which convert(String) turns back into an empty array
        // rather than null.
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** 存放用的文字转回字节；不是合法内容时为空 */
    public static byte[] convert(String text) {
        if (text == null) {
            return new byte[0];
        }
        try {
            // Trimming allows surrounding whitespace; null or malformed input yields an empty
            // array.
            return Base64.decode(text.trim(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** 可直接放进地址参数的文字（URL安全的Base64） */
    public static String encode(byte[] data) {
        // encode has no decoding counterpart in this class, and its output differs from convert's
        // output.
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }

    public static String encode(String text) {
        return text == null ? "" : encode(text.getBytes(UTF8));
    }
}
