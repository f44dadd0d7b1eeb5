/*
 * Shows a grid of photos from a cursor with a check mark on each photo, and shares mSelectedList
 * with the caller as the set of chosen file paths. newView inflates a cell, stores a ViewHolder in
 * its tag and wires the check click. bindView fills a recycled cell for the current row. Each
 * click toggles the path in the list and then calls mCallback.
 */
package com.solronex.lvtu.sdk.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.lvtu.model.CompressedResource;
import com.solronex.lvtu.model.Resource;
import com.solronex.lvtu.sdk.common.Const;
import com.solronex.lvtu.sdk.ui.view.AsyncImageView;
import com.solronex.lvtu.sdk.ui.view.SquareImageView;

import java.util.ArrayList;

public class CommentPhotoAlbumAdapter extends BaseCursorResourceAdapter {

	private final LayoutInflater mInflater;
	/**
	 * This is the same list object the caller passed, so toggles here are visible to the caller
	 * without copying; contains and remove scan it linearly.
	 */
	final ArrayList<String> mSelectedList;
	final onNotify mCallback;

	public interface onNotify {
		void onNotify();
	}

	class ViewHolder {
		Uri url;
		AsyncImageView mImage;
		SquareImageView mCheckImageView;
		TextView tv;
	}

	public CommentPhotoAlbumAdapter(Context context, Cursor c, ArrayList<String> selectList, onNotify mOnNotify) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		mSelectedList = selectList;
		mCallback = mOnNotify;
	}

	@Override
	public void addObserver() {

	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		String data = cursor.getString(1);
		holder.url = Uri.parse("file://" + data);
		Resource resource = new Resource(holder.url);
		CompressedResource cResource = new CompressedResource(resource, Const.SYS.GRID_ITEM_MAX_WIDTH, Const.SYS.GRID_BIG_MAX_HEIGHT);
		holder.mImage.setResource(cResource);
		if (mSelectedList.contains(data)) {
			holder.mCheckImageView.setSelected(true);
		} else {
			holder.mCheckImageView.setSelected(false);
		}
		// The path is stored on the check view, so the click handler, which is created once per
		// cell, toggles whichever row the cell shows after recycling.
		holder.mCheckImageView.setTag(R.id.selectPhotosCheckImageView, data);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View view = mInflater.inflate(R.layout.lvtu_item_photo_gridview, null);
		final ViewHolder holder = new ViewHolder();
		holder.mImage = findViewById(view, R.id.photo_poi_list_item_image);
		holder.mCheckImageView = findViewById(view, R.id.selectPhotosCheckImageView);
		view.setTag(holder);
		holder.mCheckImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LvtuStatistic.traceItem(69);
				String filePath = (String) v.getTag(R.id.selectPhotosCheckImageView);
				if (mSelectedList.contains(filePath)) {
					holder.mCheckImageView.setSelected(false);
					mSelectedList.remove(filePath);
				} else {
					holder.mCheckImageView.setSelected(true);
					mSelectedList.add(filePath);
				}
				mCallback.onNotify();
			}
		});
		return view;
	}

	@Override
	public void removeObserver() {

	}
}
