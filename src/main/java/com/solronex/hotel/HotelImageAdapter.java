/*
 * Gallery adapter that reuses an ImageView when the gallery hands one back. Otherwise it makes one
 * sized width by height, with centre-crop and a placeholder background. Each bind asks the image
 * loader for the URL at that position.
 */
package com.solronex.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.solronex.R;
import com.solronex.utils.image.ImageLoader;

/**
 * Photos of a hotel in the header gallery, each as wide and high as the gallery.
 */
public class HotelImageAdapter extends BaseAdapter {
	private final Context context;
	private final ImageLoader imageLoader;
	private final int width;
	private final int height;
	private final String[] urls;

	public HotelImageAdapter(Context context, ImageLoader imageLoader, int width, int height, String[] urls) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.width = width;
		this.height = height;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// A null array gives an empty gallery, so getItem and getView are not reached.
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		// A reused view keeps the setup it got when it was created, so only the image load is
		// repeated.
		if (convertView instanceof ImageView) {
			image = (ImageView) convertView;
		} else {
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Gallery.LayoutParams match the Gallery parent; the fixed size is the one passed to
			// the constructor.
			image.setLayoutParams(new Gallery.LayoutParams(width, height));
			image.setBackgroundResource(R.drawable.placeholder);
		}
		imageLoader.loadImage(urls[position], image);
		return image;
	}
}
