/*
 * Image-loader callback that ties the detail activity's loading view to one image load: the view
 * is shown when the load starts and hidden on each of the three ways a load can end.
 */
package com.solronex.localman;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** 详情页背景图: 加载时显示转圈, 结束(成功、失败或取消)后隐藏 */
public class ImageLoadListener implements ImageLoadingListener {
    private final LocalmanDetailActivity activity;

    public ImageLoadListener(LocalmanDetailActivity activity) {
        this.activity = activity;
    }

    private void showLoading(boolean show) {
        // When the loading view is missing, every callback does nothing.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        showLoading(true);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure hides the spinner too, so a broken image does not leave it turning.
        showLoading(false);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        showLoading(false);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load also hides the spinner, just like success and failure.
        showLoading(false);
    }
}
