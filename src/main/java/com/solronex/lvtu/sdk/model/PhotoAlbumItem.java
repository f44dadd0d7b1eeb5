/*
 * A photo taken from the device album, with location, time, image size and camera details.
 * getPhotoLocalInfo packs these into a map and serializes it with BinaryUtil; parsePhotoLocalInfo
 * reads such bytes back into _localInfoMap and the location array. Identity rests on the original
 * resource's URI, compared without regard to case, so original must be set before equals,
 * hashCode, getPhotoKey or obtainKey are used.
 */
package com.solronex.lvtu.sdk.model;

import com.solronex.lvtu.model.LocalResource;
import com.solronex.lvtu.model.Resource;
import com.solronex.lvtu.sdk.utils.BinaryUtil;
import com.solronex.lvtu.sdk.utils.MD5Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PhotoAlbumItem {
    //用户ID
    public String uid;

    //照片所属城市ID
    public int cityId;

    //google Lat pos
    public float googleLat;

    public float googleLon;

    //最后更新日期(月)
    public int lastUpdateMonth = 0;

    //最后更新日期(日)
    public int lastUpdateDay = 0;

    //最后更新时间戳
    public long lastUpdateTime = 0;

    //poi点
    public long poiId;

    //缩略图
    public Resource thum = null;

    //原图
    public LocalResource original = null;

    //本地照片额外信息
    private HashMap<String, Object> _localInfoMap = null;

    /**
     * Set true by parsePhotoLocalInfo when stored bytes hold a nonzero latitude and longitude.
     */
    public boolean needLocate = false;

    private long photoId;

    public String flash = null;

    /**
     * Index 0 is latitude and index 1 is longitude, as written by setLocation and
     * parsePhotoLocalInfo.
     */
    public float[] latLonValue = null;

    /**
     * Kept as text and turned into an Integer only by getPhotoLocalInfo; a value that is not a
     * whole number makes that call throw NumberFormatException.
     */
    public String imageHeight = null;

    public String imageWidth = null;

    public String mark = null;

    public String model = null;

    public String orientation = null;

    public String whiteBalance = null;

    public String fnNumber = null;

    public String iso = null;

    public String exposureTime = null;

    public String focalLength = null;

    boolean isChecked;

    public boolean HasLocation() {

        return latLonValue != null;
    }

    @Override
    public boolean equals(Object o) {
        // Matches only objects of exactly this class, not subclasses, and then compares original
        // URIs ignoring case.
        if (o.getClass() == PhotoAlbumItem.class) {
            PhotoAlbumItem object = (PhotoAlbumItem)o;
            if (original.getUriString().equalsIgnoreCase(object.original.getUriString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Lower-cases with Locale.ROOT so URIs that equals treats as the same always hash alike,
        // whatever the device locale.
        return original.getUriString().toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * Gives only the day of the month, read in the device's default time zone.
     */
    public int getDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastUpdateTime);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads the "height" entry that getPhotoLocalInfo stores as an Integer, and gives 0 when there
     * is no map or no entry.
     */
    public int getImageHeight() {

        return _localInfoMap != null && _localInfoMap.containsKey("height")
            ? (Integer)_localInfoMap.get("height") : 0;
    }

    public int getImageWidth() {

        return _localInfoMap != null && _localInfoMap.containsKey("width")
            ? (Integer)_localInfoMap.get("width") : 0;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public float getLatitude() {
        return latLonValue != null && latLonValue.length > 0
            ? latLonValue[0] : 0;
    }

    public HashMap<String, Object> getLocalPhotoInfo() {

        return _localInfoMap;
    }

    public float getLongitude() {
        return latLonValue != null && latLonValue.length > 1
            ? latLonValue[1] : 0;
    }

    public String getName() {
        return null;
    }

    public long getPhotoId() {
        return photoId;
    }

    /**
     * Uses location plus time when both coordinates are above zero; for example, lat 31.2, lon
     * 121.5 and time 1000 hash the text "31.2-121.5-1000-". Otherwise the original URI is hashed,
     * so a photo at zero or negative coordinates is keyed by its URI.
     */
    public String getPhotoKey() {
        return MD5Utils.getMD5(latLonValue != null && latLonValue[0] > 0 && latLonValue[1] > 0 ?
                latLonValue[0] + "-" + latLonValue[1] + "-"
                + lastUpdateTime + "-" : original.getUriString());
    }

    /**
     * Adds only the values that are present, and records lastUpdateTime under both "shotTime" and
     * "cameraTime". The float coordinates are boxed as Float, which parsePhotoLocalInfo relies on
     * when it casts them back.
     */
    public byte[] getPhotoLocalInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (latLonValue != null && latLonValue.length > 0) {
            map.put("latitude", latLonValue[0]);
        }
        if (latLonValue != null && latLonValue.length > 1) {
            map.put("longitude", latLonValue[1]);
        }
        map.put("shotTime", lastUpdateTime);
        map.put("cameraTime", lastUpdateTime);
        if (imageHeight != null && imageHeight.trim().length() > 0) {
            map.put("height", Integer.valueOf(imageHeight));
        }
        if (imageWidth != null && imageWidth.trim().length() > 0) {
            map.put("width", Integer.valueOf(imageWidth));
        }
        if (model != null && model.trim().length() > 0) {
            map.put("cameraModel", model);
        }
        if (fnNumber != null && fnNumber.trim().length() > 0) {
            map.put("fnumber", fnNumber);
        }
        if (iso != null && iso.trim().length() > 0) {
            map.put("cameraIso", iso);
        }
        if (exposureTime != null && exposureTime.trim().length() > 0) {
            map.put("exposureTime", exposureTime);
        }
        if (focalLength != null && focalLength.trim().length() > 0) {
            map.put("focalLength", focalLength);
        }
        if (whiteBalance != null && whiteBalance.trim().length() > 0) {
            map.put("whiteBalance", whiteBalance);
        }
        return BinaryUtil.serializeObject(map);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Long.toHexString widens the int first, so a negative hash gives sixteen hex digits starting
     * with eight f characters.
     */
    public String obtainKey() {
        return Long.toHexString(original.hashCode());
    }

    /**
     * Null or empty input leaves the current map and location unchanged.
     */
    public void parsePhotoLocalInfo(byte[] photoLocalInfo) {
        if (photoLocalInfo != null && photoLocalInfo.length > 0) {
            _localInfoMap = (HashMap<String, Object>)BinaryUtil
                    .deserializeObject(photoLocalInfo);
            if (_localInfoMap != null && _localInfoMap.containsKey("latitude")
                    && _localInfoMap.containsKey("longitude")) {
                Float latitude = (Float)_localInfoMap.get("latitude");
                Float longitude = (Float)_localInfoMap.get("longitude");
                // Compares the unboxed floats; when either coordinate is exactly 0 the map is
                // still kept, but latLonValue and needLocate stay as they were.
                if (latitude != 0 && longitude != 0) {
                    needLocate = true;
                    latLonValue = new float[]{latitude, longitude};
                }
            }
        }
    }

    /**
     * Left empty: it reads nothing from the bytes and changes no state.
     */
    public void parsePhotoServerInfo(byte[] photoServerInfo) {

    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Expects a date and a time separated by one space, each as three colon-separated integers. A
     * missing part throws ArrayIndexOutOfBoundsException, and a non-number throws
     * NumberFormatException. Date.UTC takes the year less 1900 and a zero-based month.
     */
    public void setDataTime(String str) {
        String[] temp = str.split(" ");
        Date now = new Date();
        String[] left = temp[0].trim().split(":");
        String[] right = temp[1].trim().split(":");
        // Date.UTC reads the clock fields as UTC, so lastUpdateTime holds epoch milliseconds that
        // getDate later shows in the default zone.
        lastUpdateTime = Date.UTC(Integer.parseInt(left[0]) - 1900,
                Integer.parseInt(left[1]) - 1, Integer.parseInt(left[2]),
                Integer.parseInt(right[0]), Integer.parseInt(right[1]),
                Integer.parseInt(right[2]));
    }

    public void setLocalPhotoInfo(HashMap<String, Object> localInfo) {

        this._localInfoMap = localInfo;
    }

    /**
     * Replaces the whole array, so getLatitude and getLongitude see the new pair together.
     */
    public void setLocation(float lat, float lon) {

        latLonValue = new float[]{lat, lon};
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

}
