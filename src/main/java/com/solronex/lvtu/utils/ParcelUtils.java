/*
 * Writes each value after a byte that is 0 for null and 1 otherwise; each read method consumes
 * that byte first. Reads must therefore follow the same order and types as the writes, or every
 * later field is misread.
 */
package com.solronex.lvtu.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes nullable strings and Parcelables to a Parcel, each preceded by a presence byte.
 */
public final class ParcelUtils {
	private ParcelUtils() {
	}

	public static void writeToParcel(Parcel dest, String value) {
		dest.writeByte((byte) (value == null ? 0 : 1));
		if (value != null) {
			dest.writeString(value);
		}
	}

	public static String readFromParcel(Parcel source) {
		return source.readByte() == 0 ? null : source.readString();
	}

	public static void writeToParcel(Parcel dest, Parcelable value) {
		dest.writeByte((byte) (value == null ? 0 : 1));
		if (value != null) {
			dest.writeParcelable(value, 0);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Parcelable> T readFromParcel(Parcel source, Class<T> type) {
		if (source.readByte() == 0) {
			return null;
		}
		// The class loader of the given type must be able to load the concrete class that was
		// written.
		return (T) source.readParcelable(type.getClassLoader());
	}
}
