package com.solronex.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Parcel order is super state, then checked as one byte, then offset as an int.
 */
public class OnOffButton$SavedState extends View.BaseSavedState {
    public boolean checked;
    public int x;

    OnOffButton$SavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Must read fields in the same order writeToParcel writes them.
     */
    OnOffButton$SavedState(Parcel in) {
        super(in);
        this.checked = (in.readByte() == 1);
        this.x = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (checked ? 1 : 0));
        out.writeInt(x);
    }

    public static final Parcelable.Creator<OnOffButton$SavedState> CREATOR = new ProgressCancelListener();

}
