/*
 * A Parcelable holder for one extra flag on a photo, with BaseModel typing. The flag crosses a
 * Parcel as the int 1 or 0, and the parcel constructor turns it back into a boolean.
 */
package com.solronex.lvtu.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solronex.lvtu.model.BaseModel;

public class PhotoExtensions implements Parcelable, BaseModel {

    boolean mHasPostSurround;

    public PhotoExtensions() {

    }

    public PhotoExtensions(Parcel source) {
        mHasPostSurround = source.readInt() == 1;
    }

    public static final Creator<PhotoExtensions> CREATOR = new Creator<PhotoExtensions>() {
        @Override
        public final PhotoExtensions createFromParcel(Parcel source) {
            return new PhotoExtensions(source);
        }

        @Override
        public final PhotoExtensions[] newArray(int size) {
            return new PhotoExtensions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Boxes the primitive flag on return, so the result is never null.
     */
    public Boolean getHasPostSurround() {
        return mHasPostSurround;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setHasPostSurround(Boolean hasPostSetting) {
        this.mHasPostSurround = hasPostSetting;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mHasPostSurround ? 1 : 0);
    }

}
