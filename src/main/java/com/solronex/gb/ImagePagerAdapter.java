/*
 * Feeds a view pager with one GroupbuyImageFragment per entry in images, built on demand in
 * getItem. FragmentStatePagerAdapter may destroy off-screen pages and rebuild them later, so each
 * page's only input is its arguments Bundle.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 团购大图浏览：每张图一页，图片地址放在页面参数 "image" 里。
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private final ArrayList<String> images;

	public ImagePagerAdapter(FragmentManager fm, ArrayList<String> images) {
		super(fm);
		this.images = images;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new GroupbuyImageGalleryActivity.GroupbuyImageFragment();
		Bundle args = new Bundle();
		args.putString("image", images.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages, so getItem, which has no null guard of its own, is never
		// reached.
		return images == null ? 0 : images.size();
	}
}
