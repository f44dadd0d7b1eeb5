/*
 * Shows a swipeable full-screen gallery of hotel images read from the fragment bundle under
 * "imgs". The outer fragment gives its ViewPager an ImagePagerAdapter over that list and listens
 * for page changes. On each change it refreshes a "current/total" indicator and shows a title tip
 * for images that have a title. Each page is an ImageFragment: it reads its own image from its
 * bundle under "image" and loads the full picture through the host activity's ImageFetcher. Both
 * fragments write their data back into their bundle on save.
 */
package com.solronex.hotel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelImageResult;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.photoview.PhotoView;

import java.util.ArrayList;

import qunar.lego.utils.tip.TitleTip;
import qunar.lego.utils.tip.TitleTipFactory;

/**
 * 酒店图片大图浏览界面
 */
public class HotelImageDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	@ViewInject(id = R.id.pager)
	private ViewPager pager;

	@ViewInject(id = R.id.txIndicator)
	private TextView indicator;

	private ArrayList<HotelImageResult.Img> imageList;
	 private TitleTip pageTracker;

	/**
	 * 从Bundle取出数据，生成要显示的内容
	 */
	@Override
	@SuppressLint("ShowToast")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The same "imgs" key is written back in onSaveInstanceState, so the list is found again
		// after the fragment is re-created.
		imageList = (ArrayList<HotelImageResult.Img>) myBundle.getSerializable("imgs");
		// Returning here leaves the pager without a listener or adapter, so onPageSelected never
		// runs against a null or empty list.
		if (imageList == null || imageList.isEmpty()) {
			showToast("数据错误！");
			return;
		}
		// The tip is created only after the empty check, and onPageSelected can run only after
		// this point, so it never sees a null tip.
		pageTracker = TitleTipFactory.instance.create(getContext());
		pager.setOnPageChangeListener(this);
		pager.setAdapter(new ImagePagerAdapter(getChildFragmentManager(), imageList));
		// Setting the adapter does not report the first page to the listener, so the indicator and
		// tip are set here by hand; on a fresh pager this gives "1/N".
		onPageSelected(pager.getCurrentItem());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hotel_image_detail_frag, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The indicator is one-based: position 2 in a list of 5 shows "3/5".
		indicator.setText((position + 1) + "/" + imageList.size());
		if (TextUtils.isEmpty(imageList.get(position).title)){
			return;
		}
    	pageTracker.setText(imageList.get(position).title);
	    // The tip is hidden and shown again on every titled page, so it comes back with the new
	    // text.
	    pageTracker.hide();
	    pageTracker.show();
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The list is written into myBundle, the bundle read in onActivityCreated, rather than
		// into outState.
		myBundle.putSerializable("imgs", imageList);
		super.onSaveInstanceState(outState);
	}


	/**
	 * Holds one pager page and shows one image in a zoomable PhotoView.
	 */
	public static class ImageFragment extends BaseFragment{
		@ViewInject(id = R.id.image_zoom_view)
		private PhotoView photoView;

		private HotelImageResult.Img image;

		private ImageFetcher imageLoader;


		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			image = (HotelImageResult.Img) myBundle.getSerializable("image");
			// The cast requires the host to be a HotelImageDetailActivity; any other host throws
			// ClassCastException here.
			imageLoader = ((HotelImageDetailActivity) getActivity()).getImageFetcher();
			imageLoader.loadFullImage(image.url, photoView);

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.hotel_image_frag, container, false);
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Cancels any pending load and drops the drawable so the page stops referencing the
			// bitmap; this is skipped when the view was never injected.
			if (photoView != null) {
				ImageFetcher.cancelLoad(photoView);
				photoView.setImageDrawable(null);
			}
		}
		@Override
		public void onSaveInstanceState(Bundle outState) {
			myBundle.putSerializable("image",image);
			super.onSaveInstanceState(outState);
		}

	}
}
