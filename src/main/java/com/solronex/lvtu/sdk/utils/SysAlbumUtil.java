/*
 * Collects photos from the device's external image store into PhotoAlbumItem lists, reads their
 * EXIF data, and saves or geotags images. Each query walks a MediaStore cursor of id and file
 * path. It skips empty files and webp/ico/icon files, then builds an item and fills its time,
 * camera and location fields through setExif. While scanning, it writes a 0–40 progress value into
 * MyContext.sortPercentStep1 and notifies DataMonitor listeners after each added item.
 * getImageOriginalAll merges a camera-folder query with an optional large-JPEG query,
 * deduplicating by photo key.
 */
package com.solronex.lvtu.sdk.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.util.Log;

import com.solronex.lvtu.common.ApiHelper;
import com.solronex.lvtu.common.DataMonitor;
import com.solronex.lvtu.model.LocalResource;
import com.solronex.lvtu.model.Resource;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.MyContext;
import com.solronex.lvtu.sdk.model.PhotoAlbumItem;

import java.io.File;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

public class SysAlbumUtil {

	/**
	 * Fills the item's EXIF fields from its file. lastUpdateTime comes from the EXIF DateTime tag,
	 * parsed as "yyyy:MM:dd HH:mm:ss" in the device's default time zone. It falls back to the
	 * file's modification time when the tag is absent or unparseable, and to the current time when
	 * the result is 0 or less. Any exception is printed and leaves the fields set so far.
	 */
	@SuppressLint({ "SimpleDateFormat", "InlinedApi" })
	private static void setExif(PhotoAlbumItem item) {
		try {
			ExifInterface exif;
			exif = getExif(item.original.getUri().getPath());
			String dt = exif != null ? exif.getAttribute(ExifInterface.TAG_DATETIME) : null;
			if (dt != null) {
				ParsePosition pos = new ParsePosition(0);
				try {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy:MM:dd HH:mm:ss");
					formatter.setTimeZone(TimeZone.getDefault());
					Date date = formatter.parse(dt, pos);
					if (date != null) {
						item.lastUpdateTime = date.getTime();
					} else
						item.lastUpdateTime = getFileLastModified(item.original
								.getUri().getPath());
				} catch (IllegalArgumentException ex) {
					// An IllegalArgumentException here gives 0, which the check below replaces
					// with the current time.
					item.lastUpdateTime = 0;
				}
			} else {
				item.lastUpdateTime = getFileLastModified(item.original.getUri()
						.getPath());
			}

			if (item.lastUpdateTime <= 0)
				item.lastUpdateTime = System.currentTimeMillis();
			// Without EXIF data only the time is set, so all camera fields keep their previous
			// values.
			if (exif == null)
				return;

			item.flash = exif.getAttribute(ExifInterface.TAG_FLASH);
			item.fnNumber = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
			item.iso = exif.getAttribute(ExifInterface.TAG_ISO);
			item.exposureTime = exif
					.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
			item.focalLength = exif
					.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
			float[] latLon = new float[2];
			// If getLatLong fails, latLonValue is left as it was; a pair holding NaN or an
			// infinity is dropped to null.
			if (exif.getLatLong(latLon)) {
				item.latLonValue = latLon;
				if (Float.isInfinite(item.latLonValue[0])
						|| Float.isNaN(item.latLonValue[0])
						|| Float.isInfinite(item.latLonValue[1])
						|| Float.isNaN(item.latLonValue[1]))
					item.latLonValue = null;
			}
			item.imageHeight = exif
					.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
			item.imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
			item.mark = exif.getAttribute(ExifInterface.TAG_MAKE);
			item.model = exif.getAttribute(ExifInterface.TAG_MODEL);
			item.orientation = exif
					.getAttribute(ExifInterface.TAG_ORIENTATION);
			item.whiteBalance = exif
					.getAttribute(ExifInterface.TAG_WHITE_BALANCE);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returns null when the file cannot be read as EXIF, so callers must null-check.
	 */
	public static ExifInterface getExif(String path) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return exif;
	}

	/**
	 * A null path gives 0; File.lastModified also gives 0 for a missing file.
	 */
	public static long getFileLastModified(String path) {
		if (path != null)
			return new File(path).lastModified();
		return 0;
	}

	/**
	 * Returns the file path stored for one image id in the external image table, or null on an SQL
	 * error.
	 */
	private static String getImageById(ContentResolver cr, String id) {
		Cursor cursor = null;
		String path = null;
		try {
			String[] projection = { MediaStore.Images.ImageColumns._ID,
					MediaStore.Images.ImageColumns.DATA };

			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, "_id=" + id, null, null);

			if (cursor != null) {
				cursor.moveToFirst();
				int pathColoum = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);

				path = cursor.getString(pathColoum);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return path;
	}

	/**
	 * Scans every external image with no filter and attaches a thumbnail when one exists. Unlike
	 * innerGetImageOriginalAll, it does not deduplicate by photo key.
	 */
	public static void forceGetImageOriginalAll(ContentResolver cr,
			ArrayList<PhotoAlbumItem> list) {

		Cursor cursor = null;
		try {
			String[] projection = { MediaStore.Images.ImageColumns._ID,
					MediaStore.Images.ImageColumns.DATA };

			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, null);

			if (cursor != null) {
				int count = cursor.getCount();
				int n = 0;
				// An empty table marks this stage as fully done (40) straight away.
				if (count == 0) {
					MyContext.sortPercentStep1 = 40;
				}
				if (cursor.moveToFirst()) {
					int idCulome = cursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					int pathColoum = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					do {
						int id = cursor.getInt(idCulome);
						String path = cursor.getString(pathColoum);

						File f = new File(path);
						// File.length is 0 for missing or empty files, so stale MediaStore rows
						// are skipped.
						long len = f.length();
						if (len > 0) {
							// skip image formats that are not handled
							try {
								// The text after the last dot is the suffix; a path with no dot
								// yields the whole path, which never matches. A path made only of
								// dots splits to an empty array, and the exception from indexing
								// it skips the row.
								String[] strs = path.split("\\.");
								String suffix = strs[strs.length - 1];
								if (suffix.equalsIgnoreCase("webp")
										|| suffix.equalsIgnoreCase("ico")
										|| suffix.equalsIgnoreCase("icon")) {
									Log.i("found other extension file!", suffix);
									// In a do-while, continue jumps to the moveToNext condition,
									// so the cursor still advances.
									continue;
								}
							} catch (Exception e) {
								e.printStackTrace();
								continue;
							}

							n++;

							PhotoAlbumItem item = new PhotoAlbumItem();

							String thumPath = getImageThumbnailById(cr, id);
							if (!TextUtils.isEmpty(thumPath))
								item.thum = new Resource(Uri.parse("file://"
										+ thumPath));

							item.original = new LocalResource(id, Uri.parse("file://"
									+ path));
							setExif(item);
							list.add(item);
							// Progress is scaled to 0–40. For example, the 5th kept file of 20
							// gives 25 percent, then 10.
							int percent = n * 100 / count;
							MyContext.sortPercentStep1 = (int) (percent * 0.4);
							DataMonitor.getInstance().notifyDataListener(
									2,
									1048577,
									null);
						}

					} while (cursor.moveToNext());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/**
	 * Clears the list and first loads images from buckets whose lowercased name is camera,
	 * 100media, 100andro, media or pictures. When ApiHelper allows it, JPEGs at least 480 pixels
	 * in each dimension are added too. Any whose photo key is already among the bucket results is
	 * skipped.
	 */
	public static void getImageOriginalAll(ContentResolver cr,
			ArrayList<PhotoAlbumItem> list) {
		list.clear();
		innerGetImageOriginalAll(
				cr,
				list,
				"LOWER(bucket_display_name)=? or LOWER(bucket_display_name)= ? or LOWER(bucket_display_name)= ? or LOWER(bucket_display_name)= ? or LOWER(bucket_display_name)= ?",
				new String[] { "camera", "100media", "100andro", "media",
						"pictures" }, 0, 16);

		int count = list.size();

		// Keys are taken only from the bucket results; otherList is already deduplicated within
		// itself by innerGetImageOriginalAll.
		HashSet<String> keys = new HashSet<>();
		for (PhotoAlbumItem pai : list) {
			keys.add(pai.getPhotoKey());
		}

		Log.i("getImageOriginalAll", "photos size=" + list.size());
		ArrayList<PhotoAlbumItem> otherList = new ArrayList<>();
		if (ApiHelper.HAS_GET_EXIF_WIDTH_AND_HEIGHT) {
			innerGetImageOriginalAll(cr, otherList, MediaColumns.MIME_TYPE
					+ "=\"image/jpeg\" and " + ImageColumns.WIDTH + " >= 480 and "
					+ ImageColumns.HEIGHT + " >= 480", new String[] {},
					16, 10);

			for (PhotoAlbumItem item : otherList) {
				if (!keys.contains(item.getPhotoKey())) {
					list.add(item);
				}
			}
		}
	}

	/**
	 * Looks up the thumbnail row whose image_id matches. It returns that row's file path, or null
	 * when there is none or an SQL error occurs.
	 */
	private static String getImageThumbnailById(ContentResolver cr, int id) {

		Cursor cursor = null;
		String path = null;
		try {

			String[] projection = { ImageColumns._ID, ImageColumns.DATA };
			cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					projection, "image_id=" + id, null, null);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					int pathColoum = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					path = cursor.getString(pathColoum);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return path;
	}

	/**
	 * Appends items matching the where clause to the list, skipping any photo key already seen in
	 * this call. A failing query returns without touching the list.
	 */
	protected static void innerGetImageOriginalAll(ContentResolver cr,
			ArrayList<PhotoAlbumItem> list, String whereClause,
			String[] whereArgs, int dbPercentStep,
			int dbPercentAll) {
		HashSet<String> keys = new HashSet<>();
		Cursor cursor = null;
		String[] projection = { MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.DATA };
		try {
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, whereClause, whereArgs,
					null
			);
		} catch (SQLException e) {
			e.printStackTrace();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			return;
		}

		if (cursor != null) {

			try {
				int count = cursor.getCount();
				int n = 0;
				if (count == 0) {
					MyContext.sortPercentStep1 = 40;
				}

				if (cursor.moveToFirst()) {
					int idCulome = cursor
							.getColumnIndex(MediaStore.Images.Media._ID);
					int pathColoum = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);

					do {
						int id = cursor.getInt(idCulome);
						String path = cursor.getString(pathColoum);

						File f = new File(path);
						long len = f.length();
						if (len > 0) {
							// skip image formats that are not handled
							try {
								String[] strs = path.split("\\.");
								String suffix = strs[strs.length - 1];
								if (suffix.equalsIgnoreCase("webp") || suffix.equalsIgnoreCase("ico") || suffix.equalsIgnoreCase("icon")) {
									Log.i("found other extension file!", suffix);
									continue;
								}
							} catch (Exception e) {
								e.printStackTrace();
								continue;
							}

							// n counts every kept file, duplicates included, so progress tracks
							// how many rows were scanned rather than how many items were added.
							n++;

							PhotoAlbumItem item = new PhotoAlbumItem();

							item.original = new LocalResource(id, Uri.parse("file://"
									+ path));
							setExif(item);
							String photoKey = item.getPhotoKey();
							// Only a new key adds the item and triggers a progress update and
							// listener notification.
							if (!keys.contains(photoKey)) {
								keys.add(photoKey);

								list.add(item);

								int percent = n * 100 / count;
								MyContext.sortPercentStep1 = (int) (percent * 0.4);

								DataMonitor.getInstance()
										.notifyDataListener(
												2,
												1048577,
												null);
							}
						}
					} while (cursor.moveToNext());
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
		}
	}

	/**
	 * Inserts the bitmap into the system gallery only while external storage is mounted. Returns
	 * the string MediaStore.insertImage gives back, or null when storage is unavailable or the
	 * insert throws.
	 */
	public static String saveImageToAlbum(Bitmap bitmap, String title,
			String name) {
		String str = null;

		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			try {
				str = MediaStore.Images.Media.insertImage(BaseContext.getInstance()
						.getContentResolver(), bitmap, title, name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	/**
	 * Writes decimal-degree coordinates into the file's GPS EXIF tags as degrees, minutes and
	 * milliseconds-of-arc rationals. For example, lat 12.2525 gives 12 degrees,
	 * floor(0.2525*60)=15 minutes, and (0.2525-0.25)*3600000, about 9000/1000, or 9 seconds.
	 */
	public static void setExifInfomation(String path, double lat, double lon) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int p[] = new int[6];
			// Signs are stripped here and carried by the N/S and E/W reference tags set below.
			double aLat = Math.abs(lat);
			double aLon = Math.abs(lon);
			p[0] = (int) Math.floor(aLat);
			p[1] = (int) Math.floor((aLat - p[0]) * 60);
			p[3] = (int) Math.floor(aLon);
			p[4] = (int) Math.floor((aLon - p[3]) * 60);

			exif.setAttribute(
					ExifInterface.TAG_GPS_LATITUDE,
					p[0] + "/1," + p[1] + "/1," + (aLat - (p[0] + ((double) p[1] / 60))) * 3600000 + "/1000");
			exif.setAttribute(
					ExifInterface.TAG_GPS_LONGITUDE,
					p[3] + "/1," + p[4] + "/1," + (aLon - (p[3] + ((double) p[4] / 60))) * 3600000 + "/1000");

			// Only a strictly positive value gets N or E; zero and negatives get S or W.
			if (lat > 0) {
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
			} else {
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
			}
			if (lon > 0) {
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
			} else {
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
			}
			// Changes reach the file only through saveAttributes; an IOException is logged and the
			// file is left as it was.
			exif.saveAttributes();
		} catch (IOException e) {
			Log.e("PictureActivity", e.getLocalizedMessage());
		}
	}

}
