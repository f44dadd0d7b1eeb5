/*
 * Handles load events for one product ImageView. Both callbacks do nothing once the activity is
 * finishing.
 */
package com.solronex.visa;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solronex.R;

/** 产品图：加载失败时显示默认图，成功后按比例填满 */
class ProductImageLoadListener extends SimpleImageLoadingListener {
	private final VisaProductDetailActivity activity;
	private final ImageView imageView;

	ProductImageLoadListener(VisaProductDetailActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (!activity.isFinishing()) {
			// Shows the bundled loading_img drawable in place of the failed image.
			imageView.setImageResource(R.drawable.loading_img);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is ignored, leaving the view as it was.
		if (loadedImage != null && !activity.isFinishing()) {
			// CENTER_CROP scales the image to fill the view and crops whatever overflows.
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(loadedImage);
		}
	}
}
