/*
 * Pull-to-refresh loading layout that plays a frame animation in place of the base layout's image
 * handling. The base LoadingLayout hands its drawable to onLoadingDrawableSet, which keeps it only
 * when it is an AnimationDrawable. refreshingImpl later starts that drawable and resetImpl stops
 * it. The pull, pull-to-refresh and release hooks do nothing, and the default drawable comes from
 * R.drawable.loading.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.solronex.R;

// 自定义加载图标
@SuppressLint("ViewConstructor")
public class AnimationDrawableLoadingLayout extends LoadingLayout {

    public AnimationDrawableLoadingLayout(Context context, Mode mode, Orientation scrollDirection,
            TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    /**
     * The set, start and stop steps share this field. It stays null until an AnimationDrawable
     * arrives, and while it is null, refreshing and reset leave the header untouched.
     */
    AnimationDrawable animationDrawable;

    @Override
    protected final void pullToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected final void onPullImpl(float scaleOfLayout) {
        // NO-OP
    }

    @Override
    protected final void onLoadingDrawableSet(Drawable imageDrawable) {
        // Only an AnimationDrawable is kept; any other drawable is ignored and animationDrawable keeps its
        // previous value.
        if (null != imageDrawable&& imageDrawable instanceof AnimationDrawable) {
        	animationDrawable  = (AnimationDrawable) imageDrawable;
            // CENTER_INSIDE scales each frame to fit inside the header image without cropping it.
            mHeaderImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    protected final void refreshingImpl() {
    	if (animationDrawable != null) {
    		
			// Posting defers start() to the view's message queue, so it runs on the UI thread
			// after the current call returns.
			post(new Runnable() {
				
				@Override
				public void run() {
					animationDrawable.start();
				}
			});
		}
    
    }

    @Override
    protected final void releaseToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected final void resetImpl() {
    	if (animationDrawable != null) {
    		// Stop is posted the same way as start, so the two calls run in the order they were
    		// queued.
    		post(new Runnable() {

    			@Override
    			public void run() {
    				animationDrawable.stop();
    			}
    		});
    	}
    }

    @Override
    protected final int getDefaultDrawableResId() {
        return R.drawable.loading;
    }
}
