/*
 * Feeds a view pager one photo fragment per RoomImage, and gives each fragment its image and the
 * shared type through its arguments bundle.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solronex.model.response.hotel.HotelDetailPriceResult.RoomImage;

import java.util.ArrayList;

/**
 * One page per room (or comment) photo; type tells the page what its texts say.
 */
public class RoomImagePagerAdapter extends FragmentStatePagerAdapter {
	private final ArrayList<RoomImage> images;
	private final int type;

	public RoomImagePagerAdapter(FragmentManager fm, ArrayList<RoomImage> images, int type) {
		super(fm);
		this.images = images;
		this.type = type;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new HotelRoomImageGalleryActivity.RoomImageFragment();
		Bundle args = new Bundle();
		// Data goes in as arguments rather than constructor fields, so when the pager restores its
		// state the recreated fragment gets the same data.
		args.putSerializable("image", images.get(position));
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager instead of failing here.
		return images == null ? 0 : images.size();
	}
}
