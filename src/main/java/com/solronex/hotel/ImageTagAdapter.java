/*
 * Builds each tab label on every call from a tag's name and count; for example, name lobby and
 * count 12 give "lobby(12)".
 */
package com.solronex.hotel;

import com.solronex.model.response.hotel.HotelImageResult.Tag;
import com.solronex.view.TagAdapter;

/**
 * Photo categories as tabs: "name(count)".
 */
public class ImageTagAdapter extends TagAdapter {
	private final Tag[] tags;

	public ImageTagAdapter(Tag[] tags) {
		this.tags = tags;
	}

	@Override
	public int getCount() {
		// A null array gives no tabs.
		return tags == null ? 0 : tags.length;
	}

	@Override
	public String getTag(int index) {
		return tags[index].tag + "(" + tags[index].count + ")";
	}
}
