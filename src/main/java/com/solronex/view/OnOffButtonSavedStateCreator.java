/*
 * Rebuilds OnOffButton.SavedState objects by passing the Parcel to their constructor, and
 * allocates typed arrays of them, as Parcelable.Creator requires.
 */
package com.solronex.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OnOffButton保存状态的Parcelable.Creator
 */
class OnOffButtonSavedStateCreator implements Parcelable.Creator<OnOffButton.SavedState> {
    @Override
    public OnOffButton.SavedState createFromParcel(Parcel source) {
        return new OnOffButton.SavedState(source);
    }

    @Override
    public OnOffButton.SavedState[] newArray(int size) {
        return new OnOffButton.SavedState[size];
    }
}
