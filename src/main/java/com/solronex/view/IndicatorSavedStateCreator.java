/*
 * Creator that rebuilds IndicatorView.SavedState objects from a Parcel, and makes arrays of them,
 * when Android restores saved view state.
 */
package com.solronex.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IndicatorView保存状态的Parcelable.Creator
 */
class IndicatorSavedStateCreator implements Parcelable.Creator<IndicatorView.SavedState> {
    /**
     * Reading is left to the SavedState constructor that takes a Parcel.
     */
    @Override
    public IndicatorView.SavedState createFromParcel(Parcel source) {
        return new IndicatorView.SavedState(source);
    }

    @Override
    public IndicatorView.SavedState[] newArray(int size) {
        return new IndicatorView.SavedState[size];
    }
}
