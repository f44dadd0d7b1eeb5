/*
 * Builds the comment list rows in code rather than from a layout. Each row is a vertical
 * LinearLayout holding title, info line, content and a photo strip. A new row creates all five
 * photo views once, and each bind only fills or hides them, so recycled rows keep the same child
 * structure. Photo taps go to the shared click listener, which can read the photo index from the
 * plain tag and the row position from the R.id.image tag.
 */
package com.solronex.hotel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelCommentListResult.HotelCommentItem;
import com.solronex.model.response.hotel.HotelDetailPriceResult.RoomImage;
import com.solronex.utils.image.ImageFetcher;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * Comment rows: title, author, date and score, the text, and up to five photos. A photo carries
 * its own index as tag and the row index under R.id.image for the click listener.
 */
public class CommentAdapter extends BaseAdapter {
	/**
	 * Fixed number of photo slots in every row; extra images of a comment are not shown.
	 */
	private static final int MAX_PHOTOS = 5;
	private final Context context;
	private final List<HotelCommentItem> comments;
	private final View.OnClickListener photoClickListener;
	private final ImageFetcher imageFetcher;
	/**
	 * Side length used for both the width and the height of each photo view.
	 */
	private final int photoSize;

	public CommentAdapter(Context context, List<HotelCommentItem> comments, View.OnClickListener photoClickListener,
			ImageFetcher imageFetcher, int photoSize) {
		this.context = context;
		this.comments = comments;
		this.photoClickListener = photoClickListener;
		this.imageFetcher = imageFetcher;
		this.photoSize = photoSize;
	}

	/**
	 * Empties the list the adapter was given, so the caller's list is changed too.
	 */
	public void clear() {
		comments.clear();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		// A recycled row is used as is, because every row built here is a LinearLayout with the
		// same four children.
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
		} else {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			// 10 dp of padding converted to pixels for the current screen.
			int pad = BitmapHelper.dip2px(context, 10F);
			row.setPadding(pad, pad, pad, pad);
			TextView title = new TextView(context);
			title.setTextColor(Color.BLACK);
			title.setTextSize(16);
			TextView info = new TextView(context);
			info.setTextColor(Color.GRAY);
			info.setTextSize(12);
			TextView content = new TextView(context);
			content.setTextColor(Color.DKGRAY);
			content.setTextSize(14);
			LinearLayout photos = new LinearLayout(context);
			photos.setOrientation(LinearLayout.HORIZONTAL);
			// All five photo views are created up front so binding only toggles visibility and
			// never adds views.
			for (int i = 0; i < MAX_PHOTOS; i++) {
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setPadding(2, 2, 2, 2);
				image.setOnClickListener(photoClickListener);
				photos.addView(image, new LinearLayout.LayoutParams(photoSize, photoSize));
			}
			row.addView(title);
			row.addView(info);
			row.addView(content);
			row.addView(photos);
		}
		HotelCommentItem item = comments.get(position);
		// Children are read by position in the order they were added: 0 title, 1 info, 2 content,
		// 3 photo strip.
		TextView title = (TextView) row.getChildAt(0);
		title.setText(item.title);
		// An empty title is hidden so it takes no space.
		title.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
		StringBuilder info = new StringBuilder();
		if (!TextUtils.isEmpty(item.author)) {
			info.append(item.author).append("  ");
		}
		if (!TextUtils.isEmpty(item.date)) {
			info.append(item.date).append("  ");
		}
		// Author and date are added only when present, each followed by two spaces, then the score
		// with 分. For example, author "A" with an empty date and score 4 gives "A  4分".
		info.append(item.score).append("分");
		((TextView) row.getChildAt(1)).setText(info.toString());
		((TextView) row.getChildAt(2)).setText(item.content);
		LinearLayout photos = (LinearLayout) row.getChildAt(3);
		// The number of photos is capped at the slot count, so 7 images show as 5, and a null list
		// counts as 0.
		int count = item.imgs == null ? 0 : Math.min(item.imgs.size(), MAX_PHOTOS);
		photos.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		for (int i = 0; i < MAX_PHOTOS; i++) {
			ImageView image = (ImageView) photos.getChildAt(i);
			if (i < count) {
				RoomImage img = item.imgs.get(i);
				image.setVisibility(View.VISIBLE);
				// The plain tag holds the photo index; the R.id.image tag holds the row position.
				image.setTag(i);
				image.setTag(R.id.image, position);
				// The small image is preferred, and the full url is used when smallUrl is empty.
				imageFetcher.loadImage(TextUtils.isEmpty(img.smallUrl) ? img.url : img.smallUrl, image);
			} else {
				// Unused slots are hidden, so a recycled row does not show the previous comment's
				// photos.
				image.setVisibility(View.GONE);
			}
		}
		return row;
	}
}
