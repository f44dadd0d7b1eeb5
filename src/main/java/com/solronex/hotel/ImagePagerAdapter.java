/*
 * State pager adapter that makes a new image fragment for each page on demand. Each fragment gets
 * its Img through the arguments Bundle under the key "image", and the arguments are kept when the
 * fragment is recreated.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solronex.model.response.hotel.HotelImageResult.Img;

import java.util.ArrayList;

/**
 * One page per photo of a category.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private final ArrayList<Img> images;

	public ImagePagerAdapter(FragmentManager fm, ArrayList<Img> images) {
		super(fm);
		this.images = images;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new HotelImageDetailFragment.ImageFragment();
		Bundle args = new Bundle();
		// putSerializable requires Img to implement Serializable.
		args.putSerializable("image", images.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null list gives no pages.
		return images == null ? 0 : images.size();
	}
}
