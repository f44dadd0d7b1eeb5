/*
 * Image resource on the device, built either from an image id and Uri or from a Parcel, and
 * written to a Parcel with the image id after the base fields.
 */
package com.solronex.lvtu.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示本地资源，继承自Resource。
 */
public class LocalResource extends Resource {

	public LocalResource(final long imageId, final Uri mUri) {
		super(mUri, TYPE_IMG);
		mImageId = imageId;
		// The Uri constructor makes both setStatus calls, while the Parcel constructor repeats
		// only this first one.
		this.setStatus((byte) 2, (byte) 2);
		this.setStatus((byte) 0, (byte) 1);
	}

	public LocalResource(final Parcel in) {
		super(in);
		mImageId = in.readLong();
		this.setStatus((byte) 2, (byte) 2);
	}

	public static final Parcelable.Creator<LocalResource> CREATOR = new Parcelable.Creator<LocalResource>() {
		@Override
		public final LocalResource createFromParcel(final Parcel in) {
			return new LocalResource(in);
		}

		@Override
		public final LocalResource[] newArray(final int size) {
			return new LocalResource[size];
		}
	};
	long mImageId;

	public long getImageId() {
		return mImageId;
	}

	public void setImageId(final long imageId) {
		mImageId = imageId;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		// Written last so that the Parcel constructor, which reads the image id right after
		// super(in), reads fields in the same order.
		dest.writeLong(mImageId);
	}

}
