package com.solronex.click;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 页面上点击的统一入口：把点击交给被包装的监听器；页面已在关闭时不再处理。
 */
public class ActivityClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;

    public ActivityClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public ActivityClickListener(View.OnClickListener listener, byte flag) {
        this(listener);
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
        listener.onClick(v);
    }
}
