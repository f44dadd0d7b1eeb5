package com.solronex.lvtu;

/**
 * Delivers three result values, e.g. experience score, beat rate and city names.
 */
public interface LvtuProtocol$onTripletCallback<T1, T2, T3>
{

    public abstract void onCompleted(T1 first, T2 second, T3 third);

    public abstract void onFailure();
}
