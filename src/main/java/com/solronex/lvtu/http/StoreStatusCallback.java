package com.solronex.lvtu.http;

import com.solronex.lvtu.model.StoreStatus;

/**
 * A StatusCallback whose status updates are StoreStatus values.
 */
public interface StoreStatusCallback extends StatusCallback<StoreStatus> {
}
