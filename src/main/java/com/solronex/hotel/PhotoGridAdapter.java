/*
 * Adapter that shows album photos as square cells and keeps the list of picked paths. Each cell is
 * a frame holding an image and a check mark. A tap reads the path from the cell's tag, picks or
 * unpicks it, redraws the grid and reports the new count to the listener. The picked list is the
 * adapter's own copy and can be read back through getSelectedPaths.
 */
package com.solronex.hotel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solronex.utils.image.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's photos in square cells; a tap picks or unpicks one, at most nine.
 */
public class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener {
	private static final int MAX_COUNT = 9;
	private final Context context;
	private final List<String> photos;
	/**
	 * Side of each square cell in pixels, used for both the cell and its image.
	 */
	private final int size;
	private final ArrayList<String> selected;
	private final PhotoCountListener countListener;
	private final ImageFetcher imageFetcher;

	public PhotoGridAdapter(Context context, List<String> photos, int size, ArrayList<String> selected,
			PhotoCountListener countListener, ImageFetcher imageFetcher) {
		this.context = context;
		this.photos = photos;
		this.size = size;
		// Copying the given list means picks made here do not change the caller's list; a null
		// list starts empty.
		this.selected = selected == null ? new ArrayList<String>() : new ArrayList<String>(selected);
		this.countListener = countListener;
		this.imageFetcher = imageFetcher;
	}

	/**
	 * Returns the adapter's live list, so later taps keep changing what the caller holds.
	 */
	public ArrayList<String> getSelectedPaths() {
		return selected;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell;
		// A reused cell already has its image at child 0, its mark at child 1 and this adapter as
		// its click listener; only a new cell builds them.
		if (convertView instanceof FrameLayout) {
			cell = (FrameLayout) convertView;
		} else {
			cell = new FrameLayout(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image, new FrameLayout.LayoutParams(size, size));
			TextView mark = new TextView(context);
			mark.setText("✓");
			mark.setTextColor(Color.WHITE);
			mark.setBackgroundColor(0xff1ba9ba);
			mark.setGravity(Gravity.CENTER);
			// The mark is a quarter of the cell in the top-right corner, for example 50 by 50
			// pixels on a 200-pixel cell.
			cell.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.RIGHT));
			cell.setOnClickListener(this);
		}
		String path = photos.get(position);
		// The path is stored as the tag so onClick knows which photo a cell shows, even after the
		// cell is reused for another position.
		cell.setTag(path);
		imageFetcher.loadImage(path, (ImageView) cell.getChildAt(0));
		// The mark is set on every bind so a reused cell does not keep the previous photo's state.
		cell.getChildAt(1).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
		return cell;
	}

	@Override
	public void onClick(View v) {
		String path = (String) v.getTag();
		// Unpicking is always allowed, and the limit is checked only when adding.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= MAX_COUNT) {
			Toast.makeText(context, "最多只能选择" + MAX_COUNT + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(path);
		}
		// Redraws all cells so the marks match the picked list, then reports its size.
		notifyDataSetChanged();
		countListener.updateCount(selected.size());
	}
}
