/*
 * Turns a URL or path into a cache file name: the 32-character lowercase hex MD5 of its UTF-8
 * bytes, or the decimal String.hashCode when MD5 or UTF-8 is unavailable.
 */
package com.solronex.utils.image;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缓存文件名：地址或路径的MD5
 */
public final class DiskKeys {

    private DiskKeys() {
    }

    public static String hashKey(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask keeps negative bytes from sign-extending, and %02x pads, so byte 0x0a
                // prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        } catch (java.io.UnsupportedEncodingException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
