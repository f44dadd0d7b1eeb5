/*
 * Builds a clickable button by inflating a left or right layout into itself and binding its child
 * views to the annotated fields. It then offers setters for the label, the icon, the photo and a
 * background colour that is also applied to a triangle child.
 */
package com.solronex.view.open;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class LocalLifeSearchButton extends LinearLayout {
	@ViewInject(id = R.id.llIconBtn)
	private LinearLayout iconButtonContainer;
	@ViewInject(id = R.id.txIconBtnText)
	private TextView labelView;
	@ViewInject(id = R.id.imgIcon)
	private ImageView iconView;
	@ViewInject(id = R.id.imageView)
	private ImageView photoView;
	@ViewInject(id = R.id.vTriangle)
	private View triangleView;

	public ImageLoader imageLoader;
	public ImageLoader iconLoader;

	public LocalLifeSearchButton(Context context, boolean isLeft, ImageLoader imgLoader, ImageLoader iLoader) {
		super(context);
		imageLoader = imgLoader;
		iconLoader = iLoader;

		// The isLeft flag picks the layout; the annotated ids are expected to exist in both
		// layouts.
		if (isLeft) {
			LayoutInflater.from(getContext()).inflate(R.layout.local_life_search_button_left, this, true);
		} else {
			LayoutInflater.from(getContext()).inflate(R.layout.local_life_search_button_right, this, true);
		}

		// Runs after inflation, so the ids named by the annotated fields are already in this
		// view's hierarchy.
		ViewInjector.inject(this);

		setClickable(true);
		setFocusable(true);
	}

	public void setIcon(String imgUrl) {
		// Tries the bitmap from PreferenceUtils first; only when that is null does it fall back to
		// iconLoader, and with no loader the icon is left as it is.
		Bitmap image = PreferenceUtils.loadBitmap(imgUrl);

		if (image != null) {
			iconView.setBackgroundDrawable(new BitmapDrawable(image));
		} else {
			if (iconLoader != null) {
				iconLoader.display(imgUrl, iconView);
			}
		}
	}

	public void setIconBtnBGColor(int color) {
		// Pads the colour to six hex digits, as in 0xFF8800 becoming "#ff8800", and passes the
		// same value on to whichever triangle class the child is.
		iconButtonContainer.setBackgroundColor(Color.parseColor("#" + String.format("%06x", color)));

		if (triangleView instanceof LocalLifeSearchButtonTriangleLeft) {
			((LocalLifeSearchButtonTriangleLeft) triangleView).setColor(color);
		} else if (triangleView instanceof LocalLifeSearchButtonTriangleRight) {
			((LocalLifeSearchButtonTriangleRight) triangleView).setColor(color);
		}
	}

	public void setIconBtnText(String text) {
		labelView.setText(text);
	}

	public void setImage(String imgUrl) {
		if (imageLoader != null) {
			imageLoader.display(imgUrl, photoView);
		}
	}
}
