/*
 * Subclass that passes all of its arguments unchanged to the hotel image adapter.
 */
package com.solronex.gb;

import android.content.Context;

import com.solronex.hotel.HotelImageAdapter;
import com.solronex.utils.image.ImageLoader;

/**
 * 团购详情头部的大图，每张与图库同宽同高（与酒店详情的图库相同）。
 */
public class GalleryImageAdapter extends HotelImageAdapter {

	public GalleryImageAdapter(Context context, ImageLoader imageLoader, int width, int height, String[] urls) {
		super(context, imageLoader, width, height, urls);
	}
}
