package com.solronex.lvtu;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.exception.InternalException;
import com.solronex.lvtu.model.ExperienceItem;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos of the device's media store: their places for the experience score, the album list
 * and smaller copies for uploads.
 */
public final class LocalPhotoHelper {
	/** Longest side of an uploaded copy. */
	private static final int UPLOAD_SIZE = 1024;

	private LocalPhotoHelper() {
	}

	private static ContentResolver resolver() {
		return BaseContext.getInstance().getContentResolver();
	}

	/** Id of the newest photo (0 when there is none); a change means new photos. */
	public static int GetLastImageID() {
		Cursor c = resolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, null, null, MediaStore.Images.Media._ID + " DESC");
		if (c == null) {
			return 0;
		}
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** Every photo that has a place: longitude, latitude and time taken. */
	@SuppressWarnings("deprecation")
	public static List<ExperienceItem> GetLocalPhotos() {
		ArrayList<ExperienceItem> items = new ArrayList<ExperienceItem>();
		Cursor c = resolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.LATITUDE,
						MediaStore.Images.Media.DATE_TAKEN },
				MediaStore.Images.Media.LATITUDE + " IS NOT NULL AND " + MediaStore.Images.Media.LONGITUDE + " IS NOT NULL",
				null, null);
		if (c == null) {
			return items;
		}
		try {
			while (c.moveToNext()) {
				double lng = c.getDouble(0);
				double lat = c.getDouble(1);
				if (lng == 0 && lat == 0) {
					continue;
				}
				items.add(new ExperienceItem(lng, lat, c.getLong(2)));
			}
		} finally {
			c.close();
		}
		return items;
	}

	/** Photos, newest first: columns _id, file path (1), time taken. */
	public static Cursor getPhotoImagesCursorOrderByDate() {
		return resolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.DATE_TAKEN },
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
	}

	/**
	 * Writes an upright JPEG copy of the photo, at most UPLOAD_SIZE on its longest side, into the
	 * cache folder and gives its path.
	 */
	public static String LoadCompressBitmap(String path) throws BaseException {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		if (opt.outWidth <= 0 || opt.outHeight <= 0) {
			throw new InternalException(2004, "not an image: " + path);
		}
		int sample = 1;
		while (Math.max(opt.outWidth, opt.outHeight) / (sample * 2) >= UPLOAD_SIZE) {
			sample *= 2;
		}
		opt = new BitmapFactory.Options();
		opt.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
		if (bitmap == null) {
			throw new InternalException(2004, "not an image: " + path);
		}
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest > UPLOAD_SIZE) {
			float scale = UPLOAD_SIZE / (float) longest;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		}
		bitmap = ImageUtils.rotateToPortrait(bitmap, ImageUtils.getOrientation(path));
		File out = new File(BaseContext.getInstance().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			throw new InternalException(2004, e);
		}
		return out.getAbsolutePath();
	}
}
