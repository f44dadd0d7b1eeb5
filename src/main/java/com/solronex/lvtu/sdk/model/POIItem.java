package com.solronex.lvtu.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solronex.lvtu.utils.ParcelUtils;

/**
 * A point of interest made of a numeric key and a name that can travel between Android components
 * as a Parcelable. The parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
public class POIItem implements Parcelable {
    private long key = 0;
    private String name = null;

    public POIItem() {
        super();
    }

    public POIItem(long key, String name) {
        super();
        this.key = key;
        this.name = name;
    }

    public static final Creator<POIItem> CREATOR = new Creator<POIItem>() {
        @Override
        public final POIItem createFromParcel(Parcel source) {
            return new POIItem(source);
        }

        @Override
        public final POIItem[] newArray(int size) {
            return new POIItem[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Compares only the key; the name plays no part, so two items with the same key and different
     * names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o.getClass() == POIItem.class &&
                ((POIItem)o).key == key) {
            return true;
        }
        return false;
    }

    public long getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the key. Equal keys still give equal hashes, which matches
        // equals.
        return (int)key;
    }

    /**
     * Reads key and then name, mirroring writeToParcel; changing either side alone would shift
     * every later field.
     */
    public POIItem(Parcel source) {
        key = source.readLong();
        name = ParcelUtils.readFromParcel(source);
    }

    public void setKey(long key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(key);
        ParcelUtils.writeToParcel(dest, name);
    }

}
