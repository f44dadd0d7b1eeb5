/*
 * Callback whose completion method receives two typed values, such as an Integer pair.
 */
package com.solronex.lvtu;

public interface LvtuProtocol$onPairCallback<T1, T2>
{

    public abstract void onCompleted(T1 first, T2 second);

    public abstract void onFailure();
}
