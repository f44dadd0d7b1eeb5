/*
 * Subclass of SwipeBackHelper that adds nothing but a constructor.
 */
package com.solronex.utils;

/**
 * 向右横滑返回，同{@link SwipeBackHelper}
 */
public class GestureHelper extends SwipeBackHelper {

    public GestureHelper(BaseActivity activity) {
        super(activity);
    }
}
