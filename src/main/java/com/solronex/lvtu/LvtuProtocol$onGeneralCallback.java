/*
 * Two-method callback for requests above that pass back no result values.
 */
package com.solronex.lvtu;

public interface LvtuProtocol$onGeneralCallback
{

    public abstract void onCompleted();

    public abstract void onFailure();
}
