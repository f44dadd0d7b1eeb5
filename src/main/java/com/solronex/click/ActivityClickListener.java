/*
 * Checks run in order: no wrapped listener, a finishing activity, then the repeat window on
 * SystemClock.uptimeMillis. Only a click that passes all three updates lastClick and reaches the
 * wrapped listener.
 */
package com.solronex.click;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

/**
 * 页面上点击的统一入口：把点击交给被包装的监听器；页面已在关闭时不再处理。
 * 同一监听器在500毫秒内的重复点击只处理第一次（防止连点打开两个页面），
 * 调用enableRepeatClick后不再限制（如逐日翻动日期的按钮）。
 */
public class ActivityClickListener implements View.OnClickListener {

    private static final long REPEAT_INTERVAL = 500;

    private final View.OnClickListener listener;
    private boolean repeatEnabled;
    /**
     * Starting at minus the interval lets the first click through even at low uptime: at now 100,
     * 100 - (-500) is 600, not under 500.
     */
    private long lastClick = -REPEAT_INTERVAL;

    public ActivityClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored; this acts like the one-argument constructor.
     */
    public ActivityClickListener(View.OnClickListener listener, byte flag) {
        this(listener);
    }

    public ActivityClickListener enableRepeatClick() {
        repeatEnabled = true;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        Context context = v.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The now >= lastClick test fails only if the clock seems to run backwards, and such a
        // click is let through.
        if (!repeatEnabled && now - lastClick < REPEAT_INTERVAL && now >= lastClick) {
            return;
        }
        lastClick = now;
        listener.onClick(v);
    }
}
