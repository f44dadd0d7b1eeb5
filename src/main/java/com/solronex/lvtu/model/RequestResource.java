/*
 * Resource that is also its own download status listener: each progress report replaces the stored
 * status, a failure clears it and completion leaves the last one.
 */
package com.solronex.lvtu.model;

import android.net.Uri;

import com.solronex.lvtu.http.StoreStatusCallback;

/**
 * A downloaded picture that follows its own download: the progress is kept in it.
 */
public class RequestResource extends Resource implements StoreStatusCallback {
	/**
	 * Volatile so a status written by the thread that reports progress is seen by threads reading
	 * getStoreStatus.
	 */
	private volatile StoreStatus storeStatus;

	public RequestResource(String uriString) {
		super(uriString);
	}

	public RequestResource(Uri uri, byte resType) {
		super(uri, resType);
	}

	public StoreStatus getStoreStatus() {
		return storeStatus;
	}

	@Override
	public void statusCallback(int callId, StoreStatus status) {
		storeStatus = status;
	}

	@Override
	public void onComplete(int callId, java.io.File result) {
	}

	@Override
	public void onFailure(int callId, com.solronex.lvtu.exception.BaseException error) {
		storeStatus = null;
	}
}
