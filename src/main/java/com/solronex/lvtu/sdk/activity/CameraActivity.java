/*
 * Launches the system camera to take one photo into a prepared file, then writes the phone's
 * location into the photo and returns the photo's Uri. onCreate posts gotoSysCamera unless the
 * saved state already holds the file path. onActivityResult then either finishes with RESULT_OK
 * and the Uri, or deletes the file and finishes. Location arrives through onMyLocationChanged
 * while the LocationHelper runs between onResume and onStop, and both mLocation and
 * mLocationHelper.lastLocation feed the choice of coordinates. savePicLocation writes those
 * coordinates into the EXIF GPS tags and into the MediaStore row for the file.
 */
package com.solronex.lvtu.sdk.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;

import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.utils.ToastUtils;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.LocationAware;
import com.solronex.utils.LocationHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 调用系统相机拍照并写入位置信息的Activity
 * */
public class CameraActivity extends BaseActivity implements LocationAware {

    /**
     * Started in onResume and stopped in onStop or onUserLeaveHint; its lastLocation can replace
     * mLocation when that fix is recent.
     */
    protected LocationHelper mLocationHelper;
    /**
     * Latest fix from onMyLocationChanged; while it is null, no coordinates are written after the
     * shot.
     */
    Location mLocation;
    final int REQUES_CAMERA = 9;// 启动系统相机请求码
    File mCameraFile;// 临时保存拍摄的图片
    /**
     * Uri of mCameraFile, handed to the camera as EXTRA_OUTPUT and returned as the result data.
     */
    Uri mPhotoUri;
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationHelper = new LocationHelper(this, myBundle);
        mHandler = new Handler();
        String cameraPath = savedInstanceState != null ? savedInstanceState.getString("mCameraFile") : null;
        // A saved path means the camera was already launched before the activity was recreated, so
        // only the file and Uri are restored and the camera is not started again.
        if (cameraPath != null) {
            mCameraFile = new File(cameraPath);
            mPhotoUri = Uri.fromFile(mCameraFile);
        } else
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                gotoSysCamera();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the target path across recreation while the camera app is in front; onCreate reads
        // it back.
        if (mCameraFile != null) outState.putString("mCameraFile", mCameraFile.getPath());
    }

    @Override
    public void onMyLocationChanged(Location location) {
        mLocation = location;
    }

    final void gotoSysCamera() {
        // Free memory in MB, taken as the heap limit minus native heap allocation; below 2 the
        // camera is not launched and nothing else happens.
        long meraryleft = Runtime.getRuntime().maxMemory() / 1024 / 1024 - Debug.getNativeHeapAllocatedSize() / 1024 / 1024;
        if (meraryleft >= 2) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // On failure a toast is shown and the method returns without starting the camera.
                mCameraFile = BaseContext.getInstance().getFileSysHandler().getWorldWideFile();
            } catch (IOException e) {
                ToastUtils.showLongToast(this, "无法获取拍照文件");
                e.printStackTrace();
                return;
            }
            try {
                // Failures here are only printed; the camera is still started with this Uri.
                new FileOutputStream(mCameraFile).close();
                // 拍照前要预先生成的图片文件
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mPhotoUri = Uri.fromFile(mCameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
            // The result comes back in onActivityResult with REQUES_CAMERA.
            startActivityForResult(intent, REQUES_CAMERA);
        }
    }

    /**
     * Always returns true; EXIF errors are printed and the MediaStore update still runs.
     */
    final boolean savePicLocation(String filename, double longitude, double latitude) {
        try {
            ExifInterface exif = new ExifInterface(filename);
            // Works on absolute values; the sign is carried only by the N/S and E/W reference tags
            // below.
            int latitudeSeconds = (int) Math.floor(Math.abs(latitude));
            int latitudeMinutes = (int) Math.floor(60 * (Math.abs(latitude) - latitudeSeconds));
            int longitudeSeconds = (int) Math.floor(Math.abs(longitude));
            int longitudeMinutes = (int) Math.floor(60 * (Math.abs(longitude) - longitudeSeconds));
            // Example: latitude 31.2304 gives latitudeSeconds 31 and latitudeMinutes
            // floor(0.2304*60)=13; the leftover 31.2304-(31+13/60)≈0.013733 times 3.6E06 is about
            // 49440, written over 1000, so the tag reads about 31/1,13/1,49440/1000.
            String strGpsLatitude = latitudeSeconds + "/1," + latitudeMinutes + "/1," + (Math.abs(latitude) - (latitudeSeconds + latitudeMinutes / 60.0)) * 3.6E06 + "/1000";
            String strGpsLongitude = longitudeSeconds + "/1," + longitudeMinutes + "/1," + (Math.abs(longitude) - (longitudeSeconds + longitudeMinutes / 60.0)) * 3.6E06 + "/1000";
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, strGpsLatitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, strGpsLongitude);
            if (latitude >= 0) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            } else {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
            }
            if (longitude >= 0) {
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
            } else {
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
            }
            // Nothing reaches the file before this call writes the tags back.
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ContentValues values = new ContentValues();
        values.put(ImageColumns.LATITUDE, latitude);
        values.put(ImageColumns.LONGITUDE, longitude);
        // Matches the MediaStore row whose DATA column equals the path; external storage is tried
        // first, and the internal volume only when no external row changed.
        int effectrow = getContentResolver().update(Images.Media.EXTERNAL_CONTENT_URI, values, ImageColumns.DATA + " = ?", new String[]{filename});
        if (effectrow == 0) effectrow = getContentResolver().update(Images.Media.INTERNAL_CONTENT_URI, values, ImageColumns.DATA + " = ?", new String[]{filename});
        Log.i("onReceiveLocation", "write GPS info filename:" + filename + " effectrow=" + effectrow);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success needs the matching request code, a file the camera filled (length above zero)
        // and RESULT_OK; a cancelled shot leaves the empty file, so length 0 takes the else
        // branch.
        if ((requestCode == REQUES_CAMERA) && (mCameraFile != null) && (mCameraFile.length() > 0) && (resultCode == Activity.RESULT_OK)) {
            // Posted so the EXIF work and finish run after this callback returns.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mLocation != null) {
                        try {
                            ExifInterface exif = new ExifInterface(mCameraFile.getPath());
                            float[] latlong = new float[2];
                            // latlong stays 0,0 when the photo has no GPS tags, and the check
                            // below relies on that.
                            exif.getLatLong(latlong);
                            Log.d("Earth", "Location not null");
                            if (mLocationHelper.lastLocation != null) {
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
                                // A helper fix less than 600000 ms (ten minutes) old replaces
                                // mLocation.
                                if (mLocationHelper.lastLocation.getTime() + 600000 > cal.getTimeInMillis()) mLocation = mLocationHelper.lastLocation;
                            }
                            // Coordinates are written only when the photo has none of its own.
                            if (latlong[0] == 0 && latlong[1] == 0 && mLocation != null) {
                                Log.d("Earth", "Location wirte " + mLocation.getLongitude() + " " + mLocation.getLatitude());
                                savePicLocation(mCameraFile.getPath(), mLocation.getLongitude(), mLocation.getLatitude());
                            } else Log.d("Earth", "Exif has " + latlong[1] + " " + latlong[0]);
                        } catch (IOException e) {
                            getClass().getSimpleName();
                            DebugLog.error();
                        }
                    } else Log.d("Earth", "Location null");
                    // The result is set even when reading the EXIF failed, as long as the shot
                    // succeeded.
                    Intent intent = new Intent();
                    intent.setData(mPhotoUri);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            // Removes the empty or unused file; the activity finishes without setting a result, so
            // the caller sees RESULT_CANCELED.
            if (mCameraFile != null) mCameraFile.delete();
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Restarts locating each time the activity comes back to the front, including after the
        // camera app closes.
        mLocationHelper.startLocating();
        super.onResume();
    }

    @Override
    protected void onStop() {
        mLocationHelper.stopLocating();
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        // Also stops locating when the user leaves with Home, before onStop.
        mLocationHelper.stopLocating();
        super.onUserLeaveHint();
    }
}
