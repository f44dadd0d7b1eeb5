/*
 * Uploads a list of photos read from the photo DAO one photo per step, and reports each step and
 * the end of the run to client callbacks registered through the binder. A start call fills the
 * shared fields and the list, then runUpload checks the cancel flag and network rules and posts a
 * PublishBatch to the upload thread, where runPublish either sends the photo for compression or
 * uploads it. When compressing, a finished compression calls runUpload again for the same batch,
 * and each upload queues compression of the following photo, so the next step is started from the
 * compress thread. Two scratch files, picked by the parity of mFlag, hold the compressed output. A
 * run ends in complete or failure, which notify clients, stop the service and release the wake
 * lock.
 */
package com.solronex.lvtu.sdk.service;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.exception.HttpException;
import com.solronex.lvtu.model.CompressedResource;
import com.solronex.lvtu.model.ImageInfo;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.common.DisapatchSingleThread;
import com.solronex.lvtu.sdk.data.PhotoAlbumDao;
import com.solronex.lvtu.sdk.http.LvtuApiCallback;
import com.solronex.lvtu.sdk.logic.ActivityLogic;
import com.solronex.lvtu.sdk.model.EmptyResult;
import com.solronex.lvtu.sdk.model.LvtuJsonResult;
import com.solronex.lvtu.sdk.model.PhotoShow;
import com.solronex.lvtu.sdk.model.PostResult;
import com.solronex.lvtu.sdk.model.PublishPhotoPost;
import com.solronex.lvtu.sdk.remote.IPublishCallback;
import com.solronex.lvtu.sdk.remote.IPublishService;
import com.solronex.lvtu.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class SyncPublishService extends WakeLockService {

	/**
	 * Uploads are posted to mUploadThread's handler and compressions to mCompressThread's, so
	 * compressing the next photo is queued apart from the current upload.
	 */
	DisapatchSingleThread mUploadThread;
	DisapatchSingleThread mCompressThread;

	// Manage the list that communicates to client process (send events)
	RemoteCallbackList<IPublishCallback> mCallbackList;

	// Communicate with server
	ActivityLogic mLogic;
	// Database interface
	PhotoAlbumDao mDao;

	// Form the client process to service
	int mActivityId;
	/**
	 * Copied into every PublishPhotoPost that publishPhoto builds.
	 */
	String mDeviceId;
	String mVersion;
	String mBatch;

	/**
	 * Photos for the current run; mCurrentIndex points at the photo being uploaded, and reaching
	 * the list size ends the run with complete.
	 */
	List<PhotoShow> mList;

	/**
	 * Set by stopUpload or by an HTTP error; it is checked in runUpload and again on the upload
	 * thread, so a queued step ends in failure instead of uploading.
	 */
	boolean mIsCancle;

	/**
	 * 1 for an activity run and 2 for a day run; it chooses which DAO update
	 * onPublishPhotoComplete makes.
	 */
	int mType;

	// Service process use handler handle request
	Handler mHandler;

	int mCurrentIndex;

	public SyncPublishService() {
		mUploadThread = new DisapatchSingleThread("LvtuTask #Upload");
		mCompressThread = new DisapatchSingleThread("LvtuTask #Compress");
		mType = 0;
	}

	// Implemention of the IPublishService
	IPublishService.Stub mBinder = new IPublishService.Stub() {

		/**
		 * Register the callback to callback list.
		 */
		@Override
		public void register(IPublishCallback callback)
				throws RemoteException {
			// Clients must register before starting, because progress, complete and failure only
			// reach registered callbacks.
			mCallbackList.register(callback);
		}

		/**
		 * Upload with batch by day
		 * 
		 */
		@Override
		public void startDayUpload(int activityId, String versionName,
				String deviceId, String batch) throws RemoteException {
			mBatch = batch;
			mIsCancle = false;
			mActivityId = activityId;
			mVersion = versionName;
			mDeviceId = deviceId;
			mType = 2;
			// A null or empty mList leaves the step without a photo, so runUpload reports failure.
			mList = mDao.getPhotosStatus(1);
			mCurrentIndex = 0;

			PublishBatch publishBatch = getPublishModel();
			runUpload(publishBatch);
		}

		/**
		 * Upload with batch by activity
		 */
		@Override
		public void startUpload(int activityId, String versionName,
				String deviceId, String batch) throws RemoteException {
			mBatch = batch;
			mIsCancle = false;
			mActivityId = activityId;
			mVersion = versionName;
			mDeviceId = deviceId;
			mType = 1;

			// Only status-1 photos of this activity are loaded, where startDayUpload loads every
			// status-1 photo.
			mList = mDao.getPhotosByActivityIdAndStatus(mActivityId, 1);
			mCurrentIndex = 0;
			PublishBatch publishBatch = getPublishModel();
			runUpload(publishBatch);
		}

		@Override
		public void stopUpload() throws RemoteException {
			// Takes effect at the next check in runUpload or on the upload thread; an upload
			// already running is not interrupted.
			mIsCancle = true;
		}

	};

	/**
	 * Its parity picks the scratch file that getCurrentFile returns, and toggleFile bumps it after
	 * each compression.
	 */
	int mFlag = 0;

	/**
	 * Lazily created as file0.jpg and file1.jpg in the app files directory.
	 */
	private final File[] mUploadFiles = new File[2];

	// One upload step: the photo to upload, its compressed file
	// and the photo to compress next in parallel
	class PublishBatch {
		String batch;
		PhotoShow photo;
		PhotoShow nextPhoto;
		File file;

		/**
		 * False until compressResource has written file; runPublish uses it to choose between
		 * compressing and uploading.
		 */
		boolean compressSurccess;

		PublishBatch() {
			compressSurccess = false;
		}
	}

	final void toggleFile() {
		mFlag++;
	}

	/**
	 * Even mFlag gives file0 and odd gives file1, while getNextFile returns the other one.
	 * Example: after the first compression mFlag is 1, so the next compression writes file1 while
	 * file0 holds the photo being uploaded.
	 */
	final File getCurrentFile() {
		if (mFlag % 2 == 0) {
			if (mUploadFiles[0] == null)
				mUploadFiles[0] = new File(BaseContext.getInstance()
						.getFilesDir(), "file0.jpg");
			return mUploadFiles[0];
		} else {
			if (mUploadFiles[1] == null)
				mUploadFiles[1] = new File(BaseContext.getInstance()
						.getFilesDir(), "file1.jpg");
			return mUploadFiles[1];
		}
	}

	private File getNextFile() {
		if (mFlag % 2 == 1) {
			if (mUploadFiles[0] == null)
				mUploadFiles[0] = new File(BaseContext.getInstance()
						.getFilesDir(), "file0.jpg");
			return mUploadFiles[0];
		} else {
			if (mUploadFiles[1] == null)
				mUploadFiles[1] = new File(BaseContext.getInstance()
						.getFilesDir(), "file1.jpg");
			return mUploadFiles[1];
		}
	}

	/**
	 * The photo stays null when mList is null or mCurrentIndex is past its end, which makes
	 * runUpload report failure. Example: with size 1 and index 0, photo is item 0 and nextPhoto is
	 * null.
	 */
	final PublishBatch getPublishModel() {
		PublishBatch model = new PublishBatch();
		model.batch = mBatch;
		if (mList == null)
			return model;
		if (mList.size() > mCurrentIndex)
			model.photo = mList.get(mCurrentIndex);
		if (mList.size() > (mCurrentIndex + 1))
			model.nextPhoto = mList.get(mCurrentIndex + 1);
		return model;
	}

	/**
	 * Builds the batch for the step after the current one. Example: with index 1 in a list of 3,
	 * photo is item 2 and nextPhoto stays null, so that step queues no further compression. mList
	 * is non-null here, because publishPhoto only runs for a batch that has a photo.
	 */
	private PublishBatch getNextPublishModel() {
		PublishBatch model = new PublishBatch();
		model.batch = mBatch;
		if (mList.size() > (mCurrentIndex + 1)) {
			model.photo = mList.get(mCurrentIndex + 1);
		}

		if (mList.size() > (mCurrentIndex + 2)) {
			model.nextPhoto = mList.get(mCurrentIndex + 2);
		}

		return model;
	}

	/**
	 * Runs before every step, including again after each compression, so cancel, network and
	 * preference changes take effect between photos.
	 */
	final void runUpload(final PublishBatch publish) {
		if (publish == null || publish.photo == null) {
			failure();
		} else if (this.mIsCancle) {
			// User can cancel the upload
			failure();
		} else {
			NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (networkInfo == null) {
				// We must stop if the network is closed
				failure();
			} else if (BaseContext.getInstance().getPreferences().getBoolean(
					"WIFI_UPLAOD", false)
					&& (networkInfo == null || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
				// Upload over wifi only
				failure();
			} else if (!BaseContext.getInstance().getPreferences().getBoolean(
					"REMOTE_UPLOAD", false)
					&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
					&& (networkInfo.isRoaming() || ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
							.isNetworkRoaming())) {
				// No upload while roaming unless allowed
				failure();
			} else {
				mUploadThread.getMyHandler().post(new Runnable() {
					@Override
					public void run() {
						// Checked again here because stopUpload may run after the post but before
						// the step starts.
						if (mIsCancle) {
							failure();
						} else {
							runPublish(publish);
						}
					}
				});
			}
		}
	}

	/**
	 * A targetSize of Integer.MAX_VALUE means no compression, and the original file is uploaded.
	 * Otherwise an uncompressed batch goes to the compress thread and comes back here through
	 * runUpload with compressSurccess true, to be published.
	 */
	final void runPublish(PublishBatch publish) {
		int targetSize = ImageUtils.getUploadSize(BaseContext.getInstance());
		if (targetSize != Integer.MAX_VALUE
				&& publish.photo != null
				&& !publish.compressSurccess) {
			if (publish.photo != null && publish.photo.getResource() != null) {
				Uri uri = publish.photo.getResource().getUri();
				compressResource(publish, new CompressedResource(publish.photo
						.getResource(), targetSize, targetSize, false));
				Log.d("TravelPublish",
						"Request Compress " + uri.toString() + " "
								+ getCurrentFile().getPath());
			}
		} else {
			publishPhoto(publish);
		}
	}

	private void compressResource(final PublishBatch batch,
			final CompressedResource resource) {
		mCompressThread.getMyHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					// We get the compress file
					if (batch != null) {
						Log.d("TravelPublish",
								"Compress Start "
										+ resource.getUri().toString());
						// Output goes to the current scratch file, and toggleFile runs only after
						// the write, so the next compression uses the other file.
						final File file = BaseContext
								.getInstance()
								.getResourceManager()
								.getCompressFile(resource,
										getCurrentFile().getPath());
						// Compress Image Data for future upload
						Log.d("CompressUpload", "Compressing "
								+ resource.getUri().toString());

						try {
							// Copies the listed EXIF tags from the original to the compressed
							// file; an error here is only printed, and the compressed file is
							// still used.
							final ExifInterface source = new ExifInterface(
									resource.getUri().getPath());
							final ExifInterface target = new ExifInterface(
									file.getPath());
							saveExifTag(source, target, "DateTime");
							saveExifTag(source, target, "FNumber");
							saveExifTag(source, target, "ExposureTime");
							saveExifTag(source, target, "Flash");
							saveExifTag(source, target, "FocalLength");
							saveExifTag(source, target, "GPSAltitude");
							saveExifTag(source, target, "GPSAltitudeRef");
							saveExifTag(source, target, "GPSDateStamp");
							saveExifTag(source, target, "GPSLatitude");
							saveExifTag(source, target, "GPSLatitudeRef");
							saveExifTag(source, target, "GPSLongitude");
							saveExifTag(source, target, "GPSLongitudeRef");
							saveExifTag(source, target, "GPSProcessingMethod");
							saveExifTag(source, target, "GPSTimeStamp");
							saveExifTag(source, target, "ISOSpeedRatings");
							saveExifTag(source, target, "Make");
							saveExifTag(source, target, "Model");
							saveExifTag(source, target, "WhiteBalance");

							target.saveAttributes();
						} catch (Exception e) {
							e.printStackTrace();
						}

						batch.compressSurccess = true;
						batch.file = file;
						toggleFile();
						Log.d("TravelPublish", batch.toString());
						// Re-entering runUpload makes the compressed batch pass the cancel and
						// network checks before it is posted to the upload thread.
						runUpload(batch);
					}
				} catch (BaseException e) {
					Log.d("TravelPublish", "CompressUpload " + e.toString());
					Log.d("CompressUpload", e.toString());
					e.printStackTrace();
					// A photo that cannot be compressed ends the whole run.
					failure();
				} catch (OutOfMemoryError e) {
					Log.d("TravelPublish", "CompressUpload " + e.toString());
					Log.d("CompressUpload", e.toString());
					e.printStackTrace();
					failure();
				} catch (IllegalArgumentException e) {
					Log.d("TravelPublish", "CompressUpload " + e.toString());
					Log.d("CompressUpload", e.toString());
					e.printStackTrace();
					failure();
				}
			}
		});
	}

	/**
	 * Absent tags are skipped, so setAttribute is never given a null value.
	 */
	final void saveExifTag(ExifInterface source, ExifInterface target,
			String tag) {
		if (source.getAttribute(tag) != null)
			target.setAttribute(tag, source.getAttribute(tag));
	}

	private void publishPhoto(PublishBatch batch) {
		PublishPhotoPost post = new PublishPhotoPost();
		final File upload;
		int targetSize = ImageUtils.getUploadSize(BaseContext.getInstance());
		// Compression of the following photo is queued before this upload, which keeps one
		// compression ahead of the uploads and is what starts the next step.
		if (batch.nextPhoto != null && targetSize != Integer.MAX_VALUE) {
			Uri uri = batch.nextPhoto.getResource().getUri();
			compressResource(getNextPublishModel(), new CompressedResource(
					batch.nextPhoto.getResource(), targetSize, targetSize,
					false));
			Log.d("TravelPublish", "Request Compress Next " + uri.toString()
					+ " " + getNextFile().getPath());
		}
		Uri uri = batch.photo.getResource().getUri();
		// With compression the scratch file written by compressResource is sent; without it the
		// original file is sent after ImageUtils.repairOrientation.
		if (targetSize != Integer.MAX_VALUE) {
			upload = batch.file;
			Log.d("TravelPublish", "File length " + upload.length());
			Log.d("TravelPublish", "Upload " + uri.toString() + " "
					+ batch.file.getPath());
		} else {
			upload = new File(uri.getPath());
			ImageUtils.repairOrientation(upload);
		}

		post.setActivityId(mActivityId);
		post.setAppVersion(mVersion);
		post.setBacthNo(mBatch);
		post.setDataType(1);
		post.setDeviceId(mDeviceId);
		post.setKey(batch.photo.getUid());
		// Location is read from the original file, not from the file being uploaded.
		final String path = batch.photo.getResource().getUri().getPath();
		try {
			post.setStream(new FileInputStream(upload));
			ImageInfo info = ImageUtils.getImageInfo(upload);
			if (info.getOrientation() == 6 || info.getOrientation() == 8
					|| info.getOrientation() == 5) {
			} else if (info.getOrientation() == 0) {
			}

			ExifInterface exif = new ExifInterface(path);
			// getLatLong leaves the array untouched when there is no GPS data, so a zero
			// coordinate counts as absent and is not sent.
			float[] latlng = new float[2];
			exif.getLatLong(latlng);
			if (latlng[0] != 0) {
				post.setLatitude(String.valueOf(latlng[0]));
			}
			if (latlng[1] != 0) {
				post.setLongitude(String.valueOf(latlng[1]));
			}
			// Orientation 0 or -1 is sent as 1, the EXIF value for normal orientation.
			if (info.getOrientation() == 0 || info.getOrientation() == -1) {
				post.setOrientation(String.valueOf(1));
			} else {
				post.setOrientation(String.valueOf(info.getOrientation()));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			onInternalPhotoFailure(batch.photo, null);
			advanceIndex();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			onInternalPhotoFailure(batch.photo, null);
			advanceIndex();
			return;
		}
		try {
			// The outcome is judged from the returned result; the callback methods only log.
			PostResult<EmptyResult> result = mLogic.getApi()
					.syncPublishTravelPhoto(post,
							new LvtuApiCallback<EmptyResult>() {
								@Override
								public void onComplete(int callbackKey,
										EmptyResult result) {
								}

								@Override
								public void onFailure(int callbackKey,
										LvtuJsonResult.Status status) {
									Log.d("onFailure", status.getDesc());
								}

								@Override
								public void onFailure(int callbackKey,
										BaseException exception) {
									exception.printStackTrace();
								}
							});

			// Code "0" means success. Any other code still sends progress to clients but leaves
			// the photo unmarked in the DAO.
			if (!result.getResultData().bStatus.getCode().equals("0")) {
				onPublishPhotoFailure(batch.photo,
						result.getResultData().bStatus);
			} else {
				onPublishPhotoComplete(batch.photo);
			}
		} catch (BaseException e) {
			if (e instanceof HttpException) {
				// A compression already queued reports the failure through runUpload.
				mIsCancle = true;
				if (batch.nextPhoto == null || targetSize == Integer.MAX_VALUE) {
					failure();
				}
				return;
			} else {
				// Other errors count as a failed photo, and the run moves on to the index step
				// below.
				onInternalPhotoFailure(batch.photo, e);
			}
		}

		// Example: with 3 photos, the third upload moves the index from 2 to 3, which equals the
		// size and calls complete.
		mCurrentIndex = mCurrentIndex + 1;
		if (mCurrentIndex == mList.size()) {
			complete();
		}
	}

	private void onInternalPhotoFailure(PhotoShow photo, BaseException exception) {
		// Photos without a POI report key 0.
		long key = photo.getPoi() == null ? 0 : photo.getPoi().getKey();
		progress(mActivityId, key, photo.getResource().getImageId());
		Log.d("TravelPublish", "onInternalPhotoFailure");
	}

	private void advanceIndex() {
		mCurrentIndex = mCurrentIndex + 1;
		if (mCurrentIndex == mList.size()) {
			complete();
		}
	}

	private void onPublishPhotoFailure(PhotoShow photo, LvtuJsonResult.Status status) {
		long key = photo.getPoi() == null ? 0 : photo.getPoi().getKey();
		progress(mActivityId, key, photo.getResource().getImageId());
		Log.d("TravelPublish", "onPublishPhotoFailure " + status.getDesc());
	}

	private void onPublishPhotoComplete(PhotoShow photo) {
		long key = photo.getPoi() == null ? 0 : photo.getPoi().getKey();
		progress(mActivityId, key, photo.getResource().getImageId());
		// Activity runs mark the photo by activity, POI key and image id; day runs mark it by
		// image id only.
		if (mType == 1) {
			mDao.updatePhotoUploaded(mActivityId, photo.getPoi().getKey(),
					photo.getResource().getImageId());
		} else {
			mDao.updateDayPhotoUploaded(photo.getResource().getImageId());
		}
		Log.d("TravelPublish", "onComplete " + photo.getResource().getUri());
	}

	/**
	 * Walks the callbacks from the highest index down, and ignores a RemoteException so the
	 * remaining clients still get the event. finishBroadcast must follow every beginBroadcast.
	 */
	private void progress(int activityId, long poiId, long imageId) {
		int n = mCallbackList.beginBroadcast();
		while (n > 0) {
			n--;
			try {
				mCallbackList.getBroadcastItem(n)
						.progress(activityId, poiId, imageId);
			} catch (RemoteException e) {
			}
		}
		mCallbackList.finishBroadcast();
	}

	/**
	 * Ends the run: notifies clients, then stops the service and releases the wake lock taken in
	 * onBind.
	 */
	private void complete() {
		int n = mCallbackList.beginBroadcast();
		while (n > 0) {
			n--;
			try {
				mCallbackList.getBroadcastItem(n).onComplete();
			} catch (RemoteException e) {
			}
		}
		mCallbackList.finishBroadcast();
		stopSelf();
		releaseWakeLock();
	}

	/**
	 * Same teardown as complete but sends onFailure; it can be called from the binder, upload or
	 * compress thread.
	 */
	private void failure() {
		int n = mCallbackList.beginBroadcast();
		while (n > 0) {
			n--;
			try {
				mCallbackList.getBroadcastItem(n).onFailure();
			} catch (RemoteException e) {
			}
		}
		mCallbackList.finishBroadcast();
		stopSelf();
		releaseWakeLock();
	}

	@Override
	public void onCreate() {
		// The DAO and logic lookups below go through BaseContext.getInstance(), so one is built
		// from this service when getInstance() returns null.
		if (BaseContext.getInstance() == null) {
			BaseContext baseContext = new BaseContext(this) {
			};
		}
		// Created in onCreate on the main thread; onUnbind uses it to defer teardown.
		mHandler = new Handler();
		mCallbackList = new RemoteCallbackList<IPublishCallback>();
		mDao = BaseContext.getInstance().getDbManager().getPhotosDao();
		mLogic = BaseContext.getInstance().getLogicManager().getActivityLogic();
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The wake lock is held from bind until complete, failure or unbind releases it.
		acquireWakeLock();
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Teardown is posted to the main thread instead of running inside onUnbind.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				stopSelf();
				releaseWakeLock();
			}
		});
		return super.onUnbind(intent);
	}
}
