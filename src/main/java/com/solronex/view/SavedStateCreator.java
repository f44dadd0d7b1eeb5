/*
 * Parcelable.Creator for RankViewSavedState: createFromParcel passes the Parcel to the state's
 * constructor, and newArray allocates an empty typed array.
 */
package com.solronex.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RankView保存状态的Parcelable.Creator
 */
class SavedStateCreator implements Parcelable.Creator<RankViewSavedState> {
    @Override
    public RankViewSavedState createFromParcel(Parcel source) {
        return new RankViewSavedState(source);
    }

    @Override
    public RankViewSavedState[] newArray(int size) {
        return new RankViewSavedState[size];
    }
}
