/*
 * A device photo shown in a list, holding its LocalResource, update time, POI, owner uid,
 * extensions and a status bit field. The checked flag sits in bit 0 and the uploaded flag in bit
 * 1, reached through getStatus(int) and setStatus(int, boolean). The object can cross Android
 * components as a Parcelable, and writeToParcel and the parcel constructor must keep the same
 * field order.
 */
package com.solronex.lvtu.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solronex.lvtu.model.LocalResource;
import com.solronex.lvtu.utils.ParcelUtils;

import java.util.Calendar;

public class PhotoShow implements Parcelable {

    /**
     * Bit position of the checked flag, the same offset that isChecked and setChecked use.
     */
    public static int MASK_OFFSET_CHECK = 0;

    public static int MASK_OFFSET_UPLOAD = 1;

    private LocalResource resource;

    private long lastUpdateTime;

    private int lastUpdateDay;

    private POIItem poi;

    private String uid;

    private int status;

    private PhotoExtensions photoExtensions;

    public PhotoShow() {

    }

    public PhotoShow(Parcel source) {
        resource = ParcelUtils.readFromParcel(source, LocalResource.class);
        lastUpdateTime = source.readLong();
        poi = ParcelUtils.readFromParcel(source, POIItem.class);
        uid = ParcelUtils.readFromParcel(source);
        photoExtensions = ParcelUtils.readFromParcel(source, PhotoExtensions.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Packs month and day as month * 100 + day, read in the default time zone; 7 March gives 307.
     */
    public int getDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastUpdateTime);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        return month * 100 + day;
    }

    /**
     * Formats as year, month and day, each followed by its Chinese unit character.
     */
    public String getDateByYear() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastUpdateTime);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        return year + "年" + month + "月" + day + "日";
    }

    /**
     * Treats 0 as not yet set and caches getDate() the first time; a later setLastUpdateTime does
     * not refresh a cached value.
     */
    public int getLastUpdateDay() {

        if (lastUpdateDay == 0) {
            lastUpdateDay = getDate();
        }
        return lastUpdateDay;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public PhotoExtensions getPhotoExtensions() {
        return photoExtensions;
    }

    public POIItem getPoi() {
        return poi;
    }

    public LocalResource getResource() {
        return resource;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Isolates one bit and shifts it down; with status 2 and offset 1, (2 & 2) >> 1 is 1, so it
     * returns true.
     */
    public boolean getStatus(int offset) {
        return (1 << offset & status) >> offset == 1;
    }

    public String getUid() {
        return uid;
    }

    public boolean isChecked() {
        return getStatus(0);
    }

    public boolean isUploaded() {
        return getStatus(1);
    }

    public void setChecked(boolean checked) {
        setStatus(0, checked);
    }

    public void setLastUpdateDay(int lastUpdateDay) {
        this.lastUpdateDay = lastUpdateDay;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPhotoExtensions(PhotoExtensions photoExtensions) {
        this.photoExtensions = photoExtensions;
    }

    public void setPoi(POIItem poi) {
        this.poi = poi;
    }

    public void setResource(LocalResource resource) {
        this.resource = resource;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus(int offset, boolean value) {
        // Clears the bit at offset and then ORs in the new value; setting offset 0 to true when
        // status is 2 gives 1 | (2 & ~1) = 3.
        status = (value ? 1 : 0) << offset | status & ~(1 << offset);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploaded(boolean uploaded) {
        setStatus(1, uploaded);
    }

    public static final Creator<PhotoShow> CREATOR = new Creator<PhotoShow>() {
        @Override
        public final PhotoShow createFromParcel(Parcel source) {
            return new PhotoShow(source);
        }

        @Override
        public final PhotoShow[] newArray(int size) {
            return new PhotoShow[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order resource, time, poi, uid, extensions must match the parcel constructor; status
        // and lastUpdateDay are not written.
        ParcelUtils.writeToParcel(dest, resource);
        dest.writeLong(lastUpdateTime);
        ParcelUtils.writeToParcel(dest, poi);
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, photoExtensions);
    }

}
