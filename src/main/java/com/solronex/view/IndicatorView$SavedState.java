package com.solronex.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds the selected dot index. The parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
public class IndicatorView$SavedState extends View.BaseSavedState {
	
	public static final Parcelable.Creator<IndicatorView$SavedState> CREATOR = new IndicatorSavedStateCreator();
	
	public int selectedTabIndex;
	
	public IndicatorView$SavedState(Parcel parcel) {
		super(parcel);
		selectedTabIndex = parcel.readInt();
	}
	
	public IndicatorView$SavedState(Parcelable parcelable, int selectedTabIndex) {
		super(parcelable);
		this.selectedTabIndex = selectedTabIndex;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeInt(selectedTabIndex);
	}
}
