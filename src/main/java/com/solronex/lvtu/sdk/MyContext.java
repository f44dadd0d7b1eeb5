/*
 * The concrete BaseContext that getInstance creates; its constructor runs all of BaseContext's
 * setup, then keeps the wrapped Context.
 */
package com.solronex.lvtu.sdk;

import android.content.Context;

import java.io.File;

public class MyContext extends BaseContext {
	private static final int LOCATION_MESSAGE = 1;
	private static final int ERROR_MESSAGE = 2;
	public static int sortPercentStep1 = 0;
	private int mSortCityCount;

	File environmentPath;
	private Context mContext;
	String mChannel;

	public MyContext(Context context) {
		super(context);
		mContext = context;
	}
}
