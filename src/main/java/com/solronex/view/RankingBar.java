package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RatingBar;

/**
 * A RatingBar for display only. Users cannot change it.
 */
public class RankingBar extends RatingBar {
    public RankingBar(final Context context) {
        this(context, null);
    }

    public RankingBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }


    // 禁止所有的触摸事件
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Returning false means no touch reaches the bar, and the parent may handle the gesture.
        return false;
    }

    // 禁止所有的按键操作
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Not calling super keeps RatingBar's arrow-key handling from altering the rating;
        // returning false lets focus navigation and Back reach the parent and activity.
        return false;
    }
}
