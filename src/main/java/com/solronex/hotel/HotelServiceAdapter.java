/*
 * Each cell is a horizontal row built in code. Child 0 is a 15 dip square icon and child 1 is a
 * dark grey name padded 5 dip from it. getView finds the icon and the name by these indexes in
 * both new and recycled cells, so the order of the addView calls must stay as it is.
 */
package com.solronex.hotel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.hotel.HotelDetailResult.ServicePic;
import com.solronex.utils.image.ImageFetcher;

import qunar.lego.compat.BitmapHelper;

/**
 * Cells of the hotel's services: a small icon and the service name.
 */
public class HotelServiceAdapter extends BaseAdapter {
	private final Context context;
	private final ImageFetcher imageFetcher;
	private final ServicePic[] pics;

	public HotelServiceAdapter(Context context, ImageFetcher imageFetcher, ServicePic[] pics) {
		this.context = context;
		this.imageFetcher = imageFetcher;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		// A null array gives no cells.
		return pics == null ? 0 : pics.length;
	}

	@Override
	public Object getItem(int position) {
		return pics[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell;
		// Any LinearLayout passed back is treated as such a cell, with the icon and the name at
		// indexes 0 and 1.
		if (convertView instanceof LinearLayout) {
			cell = (LinearLayout) convertView;
		} else {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.HORIZONTAL);
			cell.setGravity(Gravity.CENTER_VERTICAL);
			int size = BitmapHelper.dip2px(context, 15);
			ImageView icon = new ImageView(context);
			cell.addView(icon, new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(context);
			name.setTextColor(Color.DKGRAY);
			name.setPadding(BitmapHelper.dip2px(context, 5), 0, 0, 0);
			cell.addView(name);
		}
		ServicePic pic = pics[position];
		// Bound on every call, so a recycled cell gets this position's icon and name.
		imageFetcher.loadImage(pic.url, (ImageView) cell.getChildAt(0));
		((TextView) cell.getChildAt(1)).setText(pic.name);
		return cell;
	}
}
