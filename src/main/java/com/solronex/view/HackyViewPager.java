/*
 * ViewPager whose touch interception catches any Exception from the superclass, prints its stack
 * trace and carries on.
 */
package com.solronex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截触摸事件时捕获父类抛出的异常，避免崩溃
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // After an exception the event is not intercepted, leaving it to the child views.
        return false;
    }

}
