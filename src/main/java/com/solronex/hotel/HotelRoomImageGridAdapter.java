/*
 * Grid adapter over a room's image list. Each cell is a reused or new ImageView, as wide as its
 * column and 60 dip high, cropped to fill and backed by a placeholder. The image is loaded from
 * its small URL when there is one, otherwise from the full URL.
 */
package com.solronex.hotel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelDetailPriceResult.RoomImage;
import com.solronex.utils.image.ImageLoader;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * Square thumbnails of a room's photos.
 */
public class HotelRoomImageGridAdapter extends BaseAdapter {
	private final Context context;
	private final ImageLoader imageLoader;
	private final List<RoomImage> images;

	public HotelRoomImageGridAdapter(Context context, ImageLoader imageLoader, List<RoomImage> images) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.images = images;
	}

	@Override
	public int getCount() {
		// A null list gives no cells.
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView instanceof ImageView) {
			image = (ImageView) convertView;
		} else {
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// AbsListView.LayoutParams match the grid parent. The height is converted from 60 dip,
			// so it is the same physical size on every screen density.
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					BitmapHelper.dip2px(context, 60F)));
			image.setBackgroundResource(R.drawable.placeholder);
		}
		RoomImage img = images.get(position);
		// The thumbnail is preferred; a null or empty smallUrl falls back to url.
		imageLoader.loadImage(TextUtils.isEmpty(img.smallUrl) ? img.url : img.smallUrl, image);
		return image;
	}
}
