package com.solronex.lvtu.http;

/**
 * Callback of an api call: the parsed result or the error, with the call id.
 */
public interface ApiCallback<T> extends RequestCallback<T> {
}
