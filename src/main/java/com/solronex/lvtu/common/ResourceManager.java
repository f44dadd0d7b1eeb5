/*
 * Downloads remote resources into a file-system cache, makes scaled or cropped copies of images,
 * and tells Observers when a resource is ready. Two concurrent maps track downloads and
 * compressions that are in flight, keyed by resource. A repeated request gets the existing call id
 * instead of starting again. Each completion callback removes its map entry, updates the
 * resource's status and usually notifies observers with the resource as the argument. A finished
 * download for a CompressedResource leads into getCompareBitmap, which writes the compressed copy.
 * The bitmap helpers read image bounds first, then decode with a power-of-two inSampleSize.
 */
package com.solronex.lvtu.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.exception.InternalException;
import com.solronex.lvtu.fs.AbstractCompressRequest;
import com.solronex.lvtu.fs.IFileSysHandler;
import com.solronex.lvtu.fs.IResourceCompressHandler;
import com.solronex.lvtu.http.AbstractHttpRequest;
import com.solronex.lvtu.http.HttpHandler;
import com.solronex.lvtu.http.ResRequest;
import com.solronex.lvtu.http.StoreStatusCallback;
import com.solronex.lvtu.model.CompressOptions;
import com.solronex.lvtu.model.CompressedResource;
import com.solronex.lvtu.model.LocalResource;
import com.solronex.lvtu.model.RequestResource;
import com.solronex.lvtu.model.Resource;
import com.solronex.lvtu.utils.ImageUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceManager extends Observable {

	private static final String TAG = "RemoteResourceManager";
	private static final boolean DEBUG = false;
	private final HttpHandler httpHandler;
	private final IResourceCompressHandler compressHandler;
	final IFileSysHandler fileSysHandler;
	/**
	 * Holds a download from just before its HTTP request is executed until its onComplete or
	 * onFailure removes it; exists() treats a key found here as not yet available.
	 */
	final Map<Resource, ResRequest> onRequestMapping;
	/**
	 * Compressions in progress; getCompareBitmap and getCompressFile do no work for a key that is
	 * already present.
	 */
	final Map<CompressedResource, AbstractCompressRequest> onCompressMapping;
	final Context context;

	public ResourceManager(Context context, IFileSysHandler fileSysHandler,
						   final HttpHandler httpHandler, IResourceCompressHandler compressHandler) {
		this.context = context;
		this.fileSysHandler = fileSysHandler;
		this.httpHandler = httpHandler;
		this.compressHandler = compressHandler;
		// Concurrent maps let completion callbacks remove entries while other callers check or
		// insert them.
		onRequestMapping = new ConcurrentHashMap<Resource, ResRequest>();
		onCompressMapping = new ConcurrentHashMap<CompressedResource, AbstractCompressRequest>();
	}

	/**
	 * Does nothing when no download is registered; it cancels by call id only and does not remove
	 * the map entry itself.
	 */
	public void cancel(Resource resource) {
		ResRequest resRequest = onRequestMapping.get(resource);
		if (resRequest != null) {
			httpHandler.cancelRequest(resRequest.getCallId());
		}
	}

	/**
	 * Each call marks the change itself, under the lock, so that two downloads finishing at once
	 * both reach the observers: with a shared setChanged the later notice would be dropped.
	 */
	@Override
	public synchronized void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}

	/**
	 * A LocalResource counts as present without a file-system check unless it is still registered
	 * as downloading; any other resource is looked up in the cache by its file name.
	 */
	public boolean exists(Resource resource) {
		if (onRequestMapping.containsKey(resource))
			return false;
		if (resource instanceof LocalResource)
			return true;
		return fileSysHandler.exists(resource.getFileName());
	}

	public boolean exists(String key) {
		return fileSysHandler.exists(key);
	}

	/**
	 * Decodes at full size first. On OutOfMemoryError it reopens the stream, because the first one
	 * was partly read, and retries at half resolution in RGB_565, which uses 2 bytes per pixel
	 * instead of 4. For example, 4000x3000 becomes 2000x1500, about 6 MB instead of 48 MB. A
	 * second OutOfMemoryError is wrapped in InternalException.
	 */
	public Bitmap getBitmap(Resource resource) throws InternalException {
		Bitmap bm;
		InputStream in = getInputStream(resource);
		try {
			bm = BitmapFactory.decodeStream(in);
		} catch (OutOfMemoryError e) {
			closeQuietly(in);
			in = getInputStream(resource);
			try {
				Options options = new Options();
				options.inPreferredConfig = Config.RGB_565;
				options.inSampleSize = 2;
				bm = BitmapFactory.decodeStream(in, null, options);
			} catch (OutOfMemoryError e1) {
				throw new InternalException(2004, e1);
			}
		} finally {
			// Closes whichever stream is current, the first or the reopened one.
			closeQuietly(in);
		}
		return bm;
	}

	/**
	 * Accepts null. An IOException on close is logged and not thrown, so it cannot replace the
	 * result being returned.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			Log.e(TAG, "close failed", e);
		}
	}

	/**
	 * Doubles inSampleSize until the height fits, then keeps doubling until the width fits too, so
	 * both limits are met. Example: a 4000x3000 image with limits of width 800 and height 600
	 * gives heights 1500, 750 and 375, a sample of 8 and a width of 500; the width loop does not
	 * run, and the decoded image is about 500x375.
	 */
	public Bitmap getCompareBitmap(Uri uri, int width, int height)
			throws InternalException {
		try {
			Options options = new Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(uri.getPath(), options);
			int expectHeight = height;
			int expectWidth = width;
			int oHeight = options.outHeight;
			int oWidth = options.outWidth;
			Bitmap bitmap = null;
			// Zero bounds mean the bounds decode failed, and the method returns null.
			if (options.outHeight != 0 && options.outWidth != 0) {

				options.inSampleSize = 1;

				while (options.outHeight > expectHeight) {
					options.outHeight = options.outHeight / 2;
					// The width is recomputed from the original ratio rather than halved again, so
					// rounding errors do not build up.
					options.outWidth = oWidth * options.outHeight / oHeight;
					options.inSampleSize = options.inSampleSize << 1;
				}
				Log.d("getCompareBitmap", options.outHeight + "_"
						+ options.outWidth + "_" + options.inSampleSize);
				while (options.outWidth > expectWidth) {
					options.outWidth = options.outWidth / 2;
					options.outHeight = oHeight * options.outWidth / oWidth;
					options.inSampleSize = options.inSampleSize << 1;
				}
				Log.d("getCompareBitmap", options.outHeight + "_"
						+ options.outWidth + "_" + options.inSampleSize);

				// Must be cleared, or the second decode would again return only bounds.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
			}
			return bitmap;
		} catch (OutOfMemoryError e) {
			throw new InternalException(2004, e);
		}
	}

	/**
	 * Builds options from the source image, runs the compress request through compressHandler and
	 * returns the handler's bitmap. The request's onComplete writes the bitmap as a quality-90
	 * JPEG to the compressed resource's cache file and notifies observers. Returns null if a
	 * compression for this resource is already registered or the handler throws.
	 */
	public Bitmap getCompareBitmap(final CompressedResource resource) {
		final CompressOptions options = getCompressOptions(resource);
		String filePath;
		// Sources with the file scheme are read in place; any other source is read from the cache
		// under the original's file name.
		if (resource.getOriResource().getUri().getScheme().equals("file"))
			filePath = resource.getOriResource().getUri().getPath();
		else {
			filePath = fileSysHandler.getPath(resource.getOriResource().getFileName());
		}
		Bitmap bitmap = null;
		if (!onCompressMapping.containsKey(resource)) {
			AbstractCompressRequest request = new AbstractCompressRequest(
					resource.getOriResource(), filePath, options) {

				@Override
				public void onComplete(Bitmap bm) {
					resource.setStatus((byte) 2,
							(byte) 2);
					setChanged();
					onCompressMapping.remove(resource);
					synchronized (bm) {
						FileOutputStream out = null;
						try {
							fileSysHandler.create(resource.getFileName());
							File file = fileSysHandler.getFile(resource.getFileName());
							out = new FileOutputStream(file);
							bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
						} catch (IOException e) {
							// Setting the stream to null keeps finally from closing it again. The
							// failure path then deletes the partial file, and return skips the
							// notification.
							closeQuietly(out);
							out = null;
							onFailure(new BaseException(e));
							return;
						} finally {
							closeQuietly(out);
						}
					}
					notifyObservers(resource);
				}

				@Override
				public void onFailure(BaseException e) {
					resource.setStatus((byte) 2,
							(byte) 1);
					onCompressMapping.remove(resource);
					fileSysHandler.delFile(resource.getFileName());
					e.printStackTrace();
				}
			};
			// Registered before compression starts, so a second call for the same resource returns
			// null instead of compressing twice.
			onCompressMapping.put(resource, request);
			try {
				if (options.isCrop()) {
					bitmap = compressHandler.compressResourceWithCrop(request);
				} else {
					bitmap = compressHandler.compressResource(request);
				}
			} catch (Exception e) {
				// Handler exceptions go through the failure path, which clears the map entry so a
				// later call can try again.
				request.onFailure(new BaseException(e));
			}

		}
		return bitmap;
	}

	/**
	 * 获取map比较大时的粗显示
	 */
	public Bitmap getCompareLargeBitmap(Uri uri, int width, int height)
			throws InternalException {
		try {
			Options options = new Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(uri.getPath(), options);
			int expectHeight = height;
			int expectWidth = width;
			int oHeight = options.outHeight;
			int oWidth = options.outWidth;
			Bitmap bitmap = null;
			// Each axis gets its own power-of-two factor, and the smaller one is used, which keeps
			// more detail than getCompareBitmap. Example: 4000x3000 with a target of 800x600 gives
			// i=4 (2000, then 1000; 500 is not above 800) and j=4 (1500, then 750), so the sample
			// is 4 and the decoded image is 1000x750.
			if (options.outHeight != 0 && options.outWidth != 0) {
				options.inSampleSize = 1;
				int i = 1, j = 1;
				while ((oWidth / 2) > expectWidth) {
					oWidth = oWidth / 2;
					i = i << 1;
				}
				while ((oHeight / 2) > expectHeight) {
					oHeight = oHeight / 2;
					j = j << 1;
				}
				options.inSampleSize = Math.min(i, j);
				options.inJustDecodeBounds = false;

				bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
			}
			return bitmap;
		} catch (OutOfMemoryError e) {
			throw new InternalException(2004, e);
		}
	}

	/**
	 * Compresses the same way as getCompareBitmap(CompressedResource), but writes the handler's
	 * bitmap as a quality-85 JPEG to the caller's path, replacing any existing file. Returns null
	 * if a compression is already registered or the write fails. Exceptions from the handler reach
	 * the caller.
	 */
	public File getCompressFile(final CompressedResource resource, String path) {
		final CompressOptions options = getCompressOptions(resource);
		String filePath;
		if (resource.getOriResource().getUri().getScheme().equals("file"))
			filePath = resource.getOriResource().getUri().getPath();
		else {
			filePath = fileSysHandler.getPath(resource.getOriResource().getFileName());
		}
		File file = null;
		if (!onCompressMapping.containsKey(resource)) {
			AbstractCompressRequest request = new AbstractCompressRequest(
					resource.getOriResource(), filePath, options) {

				// Unlike in getCompareBitmap, completion writes no cache file, because the file is
				// written at the given path below.
				@Override
				public void onComplete(Bitmap bm) {
					resource.setStatus((byte) 2,
							(byte) 2);
					setChanged();
					onCompressMapping.remove(resource);
					notifyObservers(resource);
				}

				@Override
				public void onFailure(BaseException e) {
					resource.setStatus((byte) 2,
							(byte) 1);
					onCompressMapping.remove(resource);
					fileSysHandler.delFile(resource.getFileName());
					e.printStackTrace();
				}
			};
			onCompressMapping.put(resource, request);
			Bitmap bm = null;
			if (options.isCrop()) {
				bm = compressHandler.compressResourceWithCrop(request);
			} else {
				bm = compressHandler.compressResource(request);
			}
			FileOutputStream out = null;
			try {
				file = new File(path);
				if (file.exists())
					file.delete();
				file.createNewFile();
				out = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
				// The bitmap is recycled once written, so only the file is left; it must not be
				// used after this.
				bm.recycle();
			} catch (IOException e) {
				file = null;
			} finally {
				closeQuietly(out);
			}
		}
		return file;
	}

	/**
	 * Reads the EXIF orientation and the source bounds without decoding pixels, stores the
	 * orientation on the original resource, and packs these with the target size and crop flag.
	 */
	public CompressOptions getCompressOptions(
			final CompressedResource resource) {
		Options opt = new Options();
		opt.inJustDecodeBounds = true;
		int orientation;
		String filePath;
		if (resource.getOriResource().getUri().getScheme().equals("file")) {
			orientation = ImageUtils.getOrientation(resource.getOriResource()
					.getUri().getPath());
			resource.getOriResource().setOrientaion(orientation);
			filePath = resource.getOriResource().getUri().getPath();
		} else {
			orientation = ImageUtils.getOrientation(fileSysHandler
					.getFile(resource.getOriResource().getFileName()));
			resource.getOriResource().setOrientaion(orientation);
			filePath = fileSysHandler.getPath(resource.getOriResource().getFileName());
		}
		BitmapFactory.decodeFile(filePath, opt);
		int oHeight = opt.outHeight;
		int oWidth = opt.outWidth;
		return new CompressOptions(resource.getWidth(), resource.getHeight(),
				oWidth, oHeight, resource.getOriResource().getOrientaion(),
				resource.isCrop());
	}

	/**
	 * Computes a centered crop. bFile picks the URI path over the cache file, as the scheme test
	 * does in getCompressOptions. Returns null when the bounds cannot be read.
	 */
	public CompressOptionsTemp getCompressOptionsTemp(
			final CompressedResource resource, boolean bFile) {
		Options opt = new Options();
		opt.inJustDecodeBounds = true;
		int orientation;
		String filePath;
		if (bFile) {
			orientation = ImageUtils.getOrientation(resource.getOriResource()
					.getUri().getPath());
			resource.getOriResource().setOrientaion(orientation);
			filePath = resource.getOriResource().getUri().getPath();
		} else {
			orientation = ImageUtils.getOrientation(fileSysHandler
					.getFile(resource.getOriResource().getFileName()));
			resource.getOriResource().setOrientaion(orientation);
			filePath = fileSysHandler.getPath(resource.getOriResource().getFileName());
		}
		BitmapFactory.decodeFile(filePath, opt);
		int oHeight = opt.outHeight;
		int oWidth = opt.outWidth;
		int nWidth = resource.getWidth();//控件标准宽度
		int nHeight = resource.getHeight();//控件标准高度
		int dstX = 0;
		int dstY = 0;
		CompressOptionsTemp compressOptionsTemp = null;
		if (opt.outHeight != 0 && opt.outWidth != 0) {
			// The body runs once, since every branch ends in break.
			while (true) {
				if (nWidth <= opt.outWidth || nHeight <= opt.outHeight) {
					// When the target is wider than the image but not taller, nothing is scaled; a
					// vertical offset centers the target height within the image.
					if (nWidth > opt.outWidth && nHeight <= opt.outHeight) {
						dstY = (opt.outHeight - nHeight) / 2;
						break;
					} else if (nWidth <= opt.outWidth
							&& nHeight > opt.outHeight) {
						dstX = (opt.outWidth - nWidth) / 2;
						break;
					} else {
						// Comparing cross products picks the scale that covers the target.
						// Example: a 4000x3000 source with an 800x800 target gives timesH
						// 2,400,000 and timesW 3,200,000, so the width becomes 1066, the height
						// 800 and dstX is 133.
						int timesH = opt.outHeight * nWidth;
						int timesW = opt.outWidth * nHeight;
						if (timesH == timesW) {
							opt.outHeight = nHeight;
							opt.outWidth = nWidth;
						} else if (timesH > timesW) {
							opt.outHeight = timesH / oWidth;
							opt.outWidth = nWidth;
							dstY = (opt.outHeight - nHeight) / 2;
						} else {
							opt.outWidth = timesW / oHeight;
							opt.outHeight = nHeight;
							dstX = (opt.outWidth - nWidth) / 2;
						}
						break;
					}
				} else {
					// target larger than the image in both directions: keep the image size
					break;
				}
			}
			int degree = 0;
			// EXIF ROTATE_90 maps to 270 degrees and ROTATE_270 to 90. Any other orientation,
			// flips included, leaves 0.
			switch (resource.getOriResource().getOrientaion()) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 270;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 90;
					break;
			}

			// The crop size is the scaled size minus both offsets, for example 1066 - 2*133 = 800.
			// When the difference is odd, integer division drops a pixel.
			compressOptionsTemp = new CompressOptionsTemp(opt.outWidth, opt.outHeight, dstX, dstY, opt.outWidth - dstX * 2, opt.outHeight - dstY * 2, degree);
			Log.d("ResourceManager", opt.outWidth + ":" + opt.outHeight + "_" + dstX + ":" + dstY + "_" + (opt.outWidth - dstX * 2) + ":" + (opt.outHeight - dstY * 2));
			return compressOptionsTemp;
		}
		return compressOptionsTemp;
	}

	public File getFile(Resource resource) {
		return fileSysHandler.getFile(resource.getFileName());
	}

	public File getFile(String key) {
		return fileSysHandler.getFile(key);
	}

	public Uri getFileUri(Resource resource) {
		File file = getFile(resource);
		return Uri.fromFile(file);
	}

	public InputStream getInputStream(Resource resource) {
		return getInputStream(resource.getFileName());
	}

	/**
	 * Returns null, after logging, if the file-system handler throws IOException or runs out of
	 * memory.
	 */
	public InputStream getInputStream(String key) {
		InputStream inputStream = null;
		try {
			inputStream = fileSysHandler.getInputStream(key);
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		} catch (OutOfMemoryError oom) {
			Log.e(TAG, oom.getMessage());
		}
		return inputStream;
	}

	/**
	 * A resource with the file scheme resolves to its own URI; any other resource resolves to its
	 * cached file.
	 */
	public Uri getUri(Resource resource) {
		if (resource.getUri().getScheme().equals("file"))
			return resource.getUri();
		File file = getFile(resource);
		return Uri.fromFile(file);
	}

	public void invalidate(URI uri) {
		// The cache key is the URI's string after Uri.encode.
		fileSysHandler.invalidate(Uri.encode(uri.toString()));
	}

	public void remove(Resource resource) {
		fileSysHandler.delFile(resource.getFileName());
	}

	public void remove(String key) {
		fileSysHandler.delFile(key);
	}

	/**
	 * Returns an existing call id when the compressed resource or its original is already
	 * downloading. Otherwise an http or https original is downloaded, and on success observers are
	 * notified for the original before it is compressed. A file original is compressed at once.
	 * The result is 0 in every case except an existing download, and any other scheme does
	 * nothing.
	 */
	public int request(final CompressedResource resource) throws URISyntaxException {
		int result = 0;
		if (onRequestMapping.containsKey(resource)) {
			ResRequest resRequest = onRequestMapping.get(resource);
			result = resRequest.getCallId();
		} else {
			final Resource oriResource = resource.getOriResource();
			final String scheme = oriResource.getUri().getScheme().toLowerCase();
			if (scheme.equals("http") || scheme.equals("https")) {
				ResRequest resRequest;
				if (onRequestMapping.containsKey(oriResource))
					return onRequestMapping.get(oriResource).getCallId();
				// The original serves as the store callback when it implements
				// StoreStatusCallback.
				resRequest = new ResRequest(oriResource, fileSysHandler, oriResource instanceof StoreStatusCallback ? (StoreStatusCallback) oriResource : null) {

					@Override
					public void onComplete(int httpCode, File file) {
						oriResource.setStatus((byte) 2, (byte) 2);
						setChanged();
						onRequestMapping.remove(oriResource);
						notifyObservers(oriResource);
						getCompareBitmap(resource);
					}

					@Override
					public void onFailure(int status, BaseException e) {
						oriResource.setStatus((byte) 2, (byte) 1);
						onRequestMapping.remove(oriResource);
						// noinspection ResultOfMethodCallIgnored
						fileSysHandler.delFile(oriResource.getFileName());
						e.printStackTrace();
					}
				};
				AbstractHttpRequest<File> httpRequest = resRequest.obtainRequest();
				// Registered before execution, so other callers see the download as in flight.
				onRequestMapping.put(oriResource, resRequest);
				httpHandler.executeRequest(httpRequest);
			} else if (scheme.equals("file")) {
				try {
					getCompareBitmap(resource);
				} catch (BaseException e) {
					result = 0;
				}
			}

		}
		return result;
	}

	public int request(final RequestResource resource) throws URISyntaxException {
		// The resource is passed as its own StoreStatusCallback.
		return request(resource, resource);
	}

	/**
	 * Only http and https are accepted; any other scheme throws RuntimeException. Success and
	 * failure both notify observers.
	 */
	public int request(final Resource resource) throws URISyntaxException {
		int result;
		if (onRequestMapping.containsKey(resource)) {
			ResRequest resRequest = onRequestMapping.get(resource);
			result = resRequest.getCallId();
		} else {
			String scheme = resource.getUri().getScheme().toLowerCase();
			if (scheme.equals("http") || scheme.equals("https")) {
				ResRequest resRequest;
				resRequest = new ResRequest(resource, fileSysHandler) {

					@Override
					public void onComplete(int httpCode, File file) {
						resource.setStatus((byte) 2, (byte) 2);
						setChanged();
						onRequestMapping.remove(resource);
						notifyObservers(resource);
						// When getStatus((byte) 0) is 1, a media-scanner broadcast is sent for the
						// cached file.
						if (resource.getStatus((byte) 0) == 1) {
							Intent intent = new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(fileSysHandler.getFile(resource.getFileName())));
							context.sendBroadcast(intent);
						}
					}

					@Override
					public void onFailure(int httpCode, BaseException e) {
						resource.setStatus((byte) 2, (byte) 1);
						onRequestMapping.remove(resource);
						fileSysHandler.delFile(resource.getFileName());
						setChanged();
						notifyObservers(resource);
						e.printStackTrace();
					}
				};
				AbstractHttpRequest<File> httpRequest = resRequest.obtainRequest();
				onRequestMapping.put(resource, resRequest);
				httpHandler.executeRequest(httpRequest);
				result = httpRequest.getCallId();
			} else {
				throw new RuntimeException("request only support http");
			}

		}
		return result;
	}

	/**
	 * There is no scheme check here. On success the callback runs after the map entry is removed
	 * and before observers are notified; on failure observers are not notified.
	 */
	public int request(final Resource resource,
					   final StoreStatusCallback callback) throws URISyntaxException {
		int result = 0;
		if (onRequestMapping.containsKey(resource)) {
			ResRequest resRequest = onRequestMapping.get(resource);
			result = resRequest.getCallId();
		} else {
			ResRequest resRequest = new ResRequest(resource, fileSysHandler,
					callback) {

				@Override
				public void onComplete(int httpCode, File file) {
					resource.setStatus((byte) 2, (byte) 2);
					setChanged();
					onRequestMapping.remove(resource);
					callback.onComplete(httpCode, file);
					notifyObservers(resource);
				}

				@Override
				public void onFailure(int httpCode, BaseException e) {
					resource.setStatus((byte) 2, (byte) 1);
					onRequestMapping.remove(resource);
					fileSysHandler.delFile(resource.getFileName());
					callback.onFailure(httpCode, e);
					e.printStackTrace();
				}
			};
			AbstractHttpRequest<File> httpRequest = resRequest.obtainRequest();
			onRequestMapping.put(resource, resRequest);
			httpHandler.executeRequest(httpRequest);
			result = resRequest.getCallId();
		}
		return result;
	}

	public String saveTo(Resource resource, String path) {
		File file = fileSysHandler.getFile(resource.getFileName());
		return fileSysHandler.saveTo(file, path);
	}

	/**
	 * The same string is used as both the cache key and the destination path.
	 */
	public String saveTo(String path) {
		File file = fileSysHandler.getFile(path);
		return fileSysHandler.saveTo(file, path);
	}

	/**
	 * Only the file-system handler is cleaned up; both in-flight maps keep their entries.
	 */
	public void shutdown() {
		fileSysHandler.cleanup();
	}

	/**
	 * Result of getCompressOptionsTemp: the size to scale the source to, a crop rectangle inside
	 * that scaled image, and a rotation in degrees. As an inner class, each instance holds a
	 * reference to its manager.
	 */
	public class CompressOptionsTemp {
		public int thumbWidth;//缩放后的宽高
		public int thumbHeight;
		public int dstX;//原始图像从哪开始裁剪
		public int dstY;
		public int dstWidth;//裁剪图像后保留的宽高
		public int dstHeight;
		public int rotate;
		public CompressOptionsTemp(int tWidth, int tHeight, int x, int y, int dstWidth, int dstHeight, int rotate){
			this.thumbWidth = tWidth;
			this.thumbHeight = tHeight;
			this.dstX = x;
			this.dstY = y;
			this.dstWidth = dstWidth;
			this.dstHeight = dstHeight;
			this.rotate = rotate;
		}
	}
}
