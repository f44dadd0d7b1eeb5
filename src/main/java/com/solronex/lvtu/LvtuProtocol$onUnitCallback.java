package com.solronex.lvtu;

/**
 * Delivers one result value, e.g. the lvtu user ID or a parsed reply.
 */
public interface LvtuProtocol$onUnitCallback<T>
{

    public abstract void onCompleted(T result);

    public abstract void onFailure();
}
