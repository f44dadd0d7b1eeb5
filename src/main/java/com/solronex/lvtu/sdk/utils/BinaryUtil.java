/*
 * Static helpers that pack an int into four bytes, read one back from a stream, and turn
 * Serializable objects into byte arrays and back with Java serialisation. Failures come back as -1
 * or null instead of being thrown.
 */
package com.solronex.lvtu.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Ints in network (big-endian) byte order and object serialisation for blobs.
 */
public final class BinaryUtil {
	private BinaryUtil() {
	}

	public static byte[] littleToBig(int value) {
		// Most significant byte first: 0x01020304 gives {1, 2, 3, 4}. Each cast keeps only the low
		// eight bits of the shifted value.
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	/** Reads four bytes as a big-endian int; a stream that ends early gives -1. */
	public static int readInt(InputStream in) {
		int value = 0;
		try {
			for (int i = 0; i < 4; i++) {
				int b = in.read();
				if (b < 0) {
					return -1;
				}
				// Each new byte shifts the earlier ones up, so bytes 1, 2, 3, 4 build 0x01020304.
				value = (value << 8) | b;
			}
		} catch (IOException e) {
			return -1;
		}
		return value;
	}

	public static byte[] serializeObject(Object obj) {
		// Objects that are not Serializable, and null as well, give null instead of an exception.
		if (!(obj instanceof Serializable)) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(obj);
			// Closing flushes the object stream before the bytes are taken.
			oos.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null on corrupt data or when the stored class cannot be found.
	 */
	public static Object deserializeObject(byte[] data) {
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return ois.readObject();
			} finally {
				ois.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
