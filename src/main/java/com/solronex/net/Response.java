/*
 * Turns raw byte responses from the server into strings or result objects, using fixed byte
 * offsets, big-length fields read through ByteUtils.readInt and bounds checks before every copy.
 * dealWithResponse picks a decoding path from the service code and then hands the text to fastjson
 * for the service's result class. parseResponse, getResponseBody and getResponseStringWithDeType
 * each walk a header and, where a flag byte equals 1, let setResource consume an embedded block of
 * images first. setResource returns the offset just past that block, so callers read their next
 * length field from there, and decoded images go into the shared BitmapCache.
 */
package com.solronex.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.BitmapCache;
import com.solronex.utils.ByteUtils;
import com.solronex.utils.LogUtils;

import java.io.UnsupportedEncodingException;

import qunar.lego.utils.Goblin;

/**
 * 用于放一些处理Response通用的静态方法.
 */
public final class Response {
	
	private Response() {
	}

	/**
	 * POST 结果多态处理.
	 */
	public static BaseResult dealWithResponse(byte[] data, NetworkParam param) {
        // Null data skips all decoding and yields null; codes 0 and 3 use the full framed format
        // with param.ke, code 1 is plain UTF-8, and code 2 is UTF-8 passed through Goblin.dPoll.
        BaseResult result = null;
        if (data != null) {
            try {
            	String postResult = null;
            	IServiceMap serviceMap = param.key;
            	int type = serviceMap.getCode();
            	switch (type) {
                    case 0:
                    case 3:
                        String encryptKey = param.ke;
                    	postResult = parseResponse(data, encryptKey);
                        break;
                    case 1:
                        postResult = new String(data, 0, data.length, "utf-8");
                        break;
                    case 2:
                        String encryptData = new String(data, 0, data.length, "utf-8");
                        postResult = Goblin.dPoll(encryptData);
                        break;
                }

                result = JSON.parseObject(postResult, serviceMap.getClazz());
            } catch (Exception e) {
                // Any failure, including a malformed frame or JSON that does not fit the class, is
                // logged and reported as null rather than thrown.
                Log.e("Response", "dealWithResponse failed", e);
                LogUtils.logError();
                return null;
            }
        }
        return result;
    }
	
	public static byte[] getResponseBody(byte[] obj, int posForssl) {
		byte[] res = null;
        // Layout from posForssl: one flag byte, four skipped bytes when the flag is non-zero, a
        // four-byte length, the body, then four trailing bytes. With posForssl 0, flag 0 and
        // length 10, the body starts at 5, the array must hold at least 19 bytes, and the result
        // is 14 bytes.
        if (obj != null && obj.length > posForssl) {
            byte hasRes = obj[posForssl];
            int pos = posForssl + 1;
            if (hasRes != 0) {
                pos += 4;
            }
            int message = ByteUtils.readInt(obj, pos);
            pos += 4;
            if (message < 0 || !validLength(obj, pos, message + 4)) {
                return null;
            }
            byte[] newobj = new byte[message];
            System.arraycopy(obj, pos, newobj, 0, newobj.length);
            res = new byte[newobj.length + 4];
            System.arraycopy(newobj, 0, res, 0, newobj.length);
            // The four bytes after the body are appended so the caller gets body plus tail in one
            // array.
            System.arraycopy(obj, pos + message, res, newobj.length, 4);
        }
        return res;
	}
	
	/**
	 * 读取服务器返回头指示.<br>第9byte代表返回头.
	 */
	public static int getResponseHead(byte[] obj) {
		final int readingPos = 8;
		int res = -1;
		if (readingPos < obj.length) {
			// The byte is sign-extended, so a stored 0xFF also reads as -1, the same value as a
			// too-short array.
			res = obj[readingPos];
		}
		return res;
	}
	
	public static byte[] getResponseStringWithDeType(byte[] input, int posForssl) {
        byte[] result = null;
        try {
            // Masking makes the flag unsigned; only exactly 1 means an image block precedes the
            // length field.
            int res = (input[posForssl]) & 0xFF;
            int pos = posForssl + 1;
            if (res == 1) {
                pos = setResource(input, pos);
            }
            try {
                int message = ByteUtils.readInt(input, pos);
                pos += 4;
                if (message >= 0 && validLength(input, pos, message + 4)) {
                    // Returns the body together with its four trailing bytes, matching
                    // getResponseBody's shape; out-of-range reads are caught and give null.
                    result = ByteUtils.subArray(input, pos, message + 4);
                }
            } catch (Exception e) {
                LogUtils.logException();
            }
        } catch (Exception e) {
            LogUtils.logException();
        }
        return result;
    }

	/** POST结果处理. */
	public static String parseResponse(byte[] obj, String key) throws UnsupportedEncodingException {
        String resString = null;
        int resHead = getResponseHead(obj);
        if (resHead != 0) {// 错误返回值，直接返回null
            return null;
        }
        // Byte 9 packs two values: the high nibble is the encode mode and the low nibble the
        // compression flag, so 0x11 means mode 1, compressed.
        final int headPos = 9;
        if (!valid(obj, headPos)) {
            return null;
        }
        byte tempByte = obj[headPos];
        int encodeMode = (tempByte & 0xf0) >> 4;
        int isjsonzip = tempByte & 0x0f;
        byte[] snourceData;
        int message = 0;
        // Compressed frames keep their length at 14 and data at 18; uncompressed ones at 10 and
        // 14.
        if (isjsonzip != 0) {
            message = ByteUtils.readInt(obj, 14);
            if (!validLength(obj, 18, message)) {
                return null;
            }
            snourceData = ByteUtils.subArray(obj, 18, message);
        } else {
            message = ByteUtils.readInt(obj, 10);
            if (!validLength(obj, 14, message)) {
                return null;
            }
            snourceData = ByteUtils.subArray(obj, 14, message);
        }
        // Mode 0 inflates before reading the inner frame and applies Goblin.d with the key to the
        // text at the end; mode 1 applies Goblin.dn1 to the bytes before inflating. Any other mode
        // returns null.
        if (encodeMode == 0) {
            if (isjsonzip != 0) {
                snourceData = ByteUtils.inflate(snourceData);
            }
            // The inner frame starts with a flag byte; 1 means an image block follows it,
            // otherwise the length field sits right after the flag.
            int d3dType = snourceData[0] & 0xff;
            int pos3d = 0;
            if (d3dType == 1) {
                pos3d = 1;
                pos3d = setResource(snourceData, pos3d);
            } else {
                pos3d = 1;
            }
            message = ByteUtils.readInt(snourceData, pos3d);
            pos3d = pos3d + 4;
            if (!validLength(snourceData, pos3d, message)) {
                return null;
            }
            byte[] b = ByteUtils.subArray(snourceData, pos3d, message);
            String objString = new String(b, "utf-8");
            resString = Goblin.d(objString, key);
        } else if (encodeMode == 1) {
            snourceData = Goblin.dn1(snourceData, key);
            if (isjsonzip != 0) {
                snourceData = ByteUtils.inflate(snourceData);
            }
            int d3 = snourceData[0] & 0xff;
            int pos3dn = 0;
            if (d3 == 1) {
                pos3dn = 1;
                pos3dn = setResource(snourceData, pos3dn);
            } else {
                pos3dn = 1;
            }
            message = ByteUtils.readInt(snourceData, pos3dn);
            pos3dn = pos3dn + 4;
            if (!validLength(snourceData, pos3dn, message)) {
                return null;
            }
            byte[] b = ByteUtils.subArray(snourceData, pos3dn, message);
            resString = new String(b, "utf-8");
        }
        return resString;
    }
	
	/**
	 * 设置动态更新的资源.
	 * 
	 * @param input POST结果.
	 * @param pos 待更新资源起始位置.
	 */
	public static int setResource(byte[] input, int pos) {
        int res = 0;
        res = ByteUtils.readInt(input, pos);
        int newpos = pos + 4;
        // A zero count marker means no images, and the returned offset is just past the marker.
        if (res == 0) {
        } else {
            int mun = ByteUtils.readInt(input, newpos);
            newpos = newpos + 4;
            for (int i = 0; i < mun; i++) {
                Bitmap image = null;
                try {
                    // Each entry is a one-byte name length (0 to 255), the UTF-8 name, a type
                    // byte, a four-byte size and the image bytes.
                    int nameLen = input[newpos];
                    nameLen = nameLen & 0xff;
                    newpos++;
                    String name = new String(input, newpos, nameLen, "utf-8");
                    newpos = newpos + nameLen;
                    int idtype = input[newpos];
                    idtype = idtype & 0xff;
                    newpos++;
                    int size = ByteUtils.readInt(input, newpos);
                    newpos = newpos + 4;
                    if (idtype <= 1) {
                        if (size > 0) {
                            image = BitmapFactory.decodeByteArray(input, newpos, size);
                        }
                    }
                    // The offset always advances by size, even when the entry is not decoded, so
                    // later entries stay aligned.
                    newpos = newpos + size;
                    if (image != null && name.length() > 0) {
                        BitmapCache.putBitmap(name, image);
                    }
                } catch (UnsupportedEncodingException e) {
                    return newpos;
                }
            }
        }
        return newpos;
    }
	
	private static boolean valid(byte[] obj, int pos) {
		return pos < obj.length && pos >= 0;
	}

	private static boolean validLength(byte[] obj, int pos, int len) {
		// Comparing len against obj.length - pos rather than pos + len avoids int overflow on
		// large lengths.
		return obj != null && pos >= 0 && pos <= obj.length && len >= 0 && len <= obj.length - pos;
	}
}
