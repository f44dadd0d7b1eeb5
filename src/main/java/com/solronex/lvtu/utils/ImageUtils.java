/*
 * Reads EXIF orientation from image files, rotates bitmaps by a number of degrees, picks the
 * upload size from the active network type, and reads an image's pixel size without decoding its
 * pixels. Read errors give neutral values instead of exceptions: 0 degrees from getOrientation and
 * orientation -1 from getImageInfo.
 */
package com.solronex.lvtu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solronex.lvtu.model.ImageInfo;
import com.solronex.lvtu.sdk.common.Const;

import java.io.File;
import java.io.IOException;

/**
 * EXIF orientation and upload size helpers.
 */
public final class ImageUtils {
	private ImageUtils() {
	}

	/** Rotation in degrees that the EXIF data of the file asks for (0 when none). */
	public static int getOrientation(String path) {
		try {
			int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (o) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				// Mirrored and transposed orientations, and a missing tag, all give 0.
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static int getOrientation(File file) {
		return getOrientation(file.getAbsolutePath());
	}

	public static Bitmap rotateToPortrait(Bitmap bitmap, int degree) {
		// Multiples of 360, such as 0 or -360, return the same bitmap instance; otherwise a new
		// bitmap is made and the input is left to the caller.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degree);
		// Filtering smooths the resampled pixels; a 90 or 270 degree turn swaps width and height.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	/** Longest side of an uploaded photo: larger on wifi. */
	public static int getUploadSize(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network falls through to the mobile size.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			return Const.API.SIZE_WIFI_UPLOAD;
		}
		return Const.API.SIZE_GPRS_UPLOAD;
	}

	public static ImageInfo getImageInfo(File file) {
		ImageInfo info = new ImageInfo();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Only the bounds are decoded, so no pixel memory is allocated.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
		info.setWidth(opt.outWidth);
		info.setHeight(opt.outHeight);
		try {
			// Stores the raw EXIF tag value, 0 when it is absent, unlike getOrientation, which
			// maps it to degrees.
			info.setOrientation(new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		} catch (IOException e) {
			info.setOrientation(-1);
		}
		return info;
	}

	/** Marks the file's EXIF orientation as normal when it has none (so uploads carry a value). */
	public static void repairOrientation(File file) {
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			if (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) == 0) {
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
				// Rewrites the EXIF data of the file in place.
				exif.saveAttributes();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
