/*
 * Carries RankView's rating, step size, star count, gap and touch flag across recreation, on top
 * of View's base saved state. writeToParcel and the Parcel constructor must handle these fields in
 * the same order after the super state, because a Parcel is read back sequentially.
 */
package com.solronex.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class RankViewSavedState extends View.BaseSavedState {
    float rating;
    float stepSize;
    int max;
    float padding;
    int invalidTouch;

    public static final Parcelable.Creator<RankViewSavedState> CREATOR = new SavedStateCreator();

    RankViewSavedState(final Parcel source) {
        super(source);
        rating = source.readFloat();
        stepSize = source.readFloat();
        max = source.readInt();
        padding = source.readFloat();
        invalidTouch = source.readInt();
    }

    RankViewSavedState(final Parcelable source) {
        super(source);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(rating);
        dest.writeFloat(stepSize);
        dest.writeInt(max);
        dest.writeFloat(padding);
        dest.writeInt(invalidTouch);
    }
}
