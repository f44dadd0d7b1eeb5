/*
 * Parcelable creator for Resource: it rebuilds each one through the Parcel constructor and
 * allocates typed arrays.
 */
package com.solronex.lvtu.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourceCreator implements Parcelable.Creator<Resource> {
	@Override
	public final Resource createFromParcel(Parcel source) {
		return new Resource(source);
	}

	@Override
	public final Resource[] newArray(int size) {
		return new Resource[size];
	}
}
