/*
 * Inflates the daily-news list layout into this FrameLayout and right away requests
 * picture-magazine info for the current time. When the request completes, it fills the list
 * through a DailyNewsAdapter. show and close animate the layout's own height with DropDownAnim,
 * which rewrites the height in the layout params on every animation frame. Callers pass a target
 * height to show, while close starts from the current measured height.
 */
package com.solronex.lvtu.sdk.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.lvtu.LvtuProtocol;
import com.solronex.lvtu.LvtuProtocol$onUnitCallback;
import com.solronex.lvtu.model.DialyPictureInfo;
import com.solronex.lvtu.sdk.ui.adapter.DailyNewsAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LvtuDailyFrameLayout extends FrameLayout {

    ListView mListView2;
    DailyNewsAdapter mAdapter;

    public LvtuDailyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lvtu_fragment_dailynews, this, true);
        mListView2 = (ListView) findViewById(R.id.listview_daily);

        // The timestamp has the form year-month-day hour:minute:second and uses the device's
        // default locale and time zone, because no Locale is given.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime = dateFormat.format(new Date());

        // The adapter is set only when the request completes, so until then the list has no
        // adapter. On failure nothing happens and the list stays empty.
        LvtuProtocol.getPicMagzineInfo(datetime, new LvtuProtocol$onUnitCallback<List<DialyPictureInfo>>() {
            @Override
            public void onCompleted(List<DialyPictureInfo> list) {
                // Each completion builds a new adapter over the returned list and replaces any
                // earlier one.
                mAdapter = new DailyNewsAdapter(getContext(), list, mListView2);
                mListView2.setAdapter(mAdapter);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Animates a view's height linearly between 0 and targetHeight; down selects growing rather
     * than shrinking.
     */
    static class DropDownAnim extends Animation {
        final LvtuDailyFrameLayout layout;
        private final int targetHeight;
        private final View view;
        private final boolean down;

        public DropDownAnim(LvtuDailyFrameLayout layout, View view, int targetHeight, boolean down) {
            this.layout = layout;
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The cast truncates. With targetHeight 400 at interpolatedTime 0.25, down gives 100
            // and up gives 300.
            int newHeight = down ? (int) (targetHeight * interpolatedTime) : (int) (targetHeight * (1 - interpolatedTime));
            // Changes the view's existing LayoutParams in place, so the view must already have
            // layout params. requestLayout makes the new height take effect on this frame.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Returning true tells the animation system that the view's bounds change while this runs.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Collapses from the current height to 0 over 500 ms. The params keep the last frame's value,
     * so the layout stays at height 0 afterwards.
     */
    public void close() {
        DropDownAnim anim = new DropDownAnim(this, this, getHeight(), false);
        anim.setDuration(500);
        startAnimation(anim);
    }

    /**
     * Grows from 0 to the given height over 500 ms.
     */
    public void show(int height) {
        DropDownAnim animation = new DropDownAnim(this, this, height, true);
        animation.setDuration(500);
        startAnimation(animation);
    }
}
