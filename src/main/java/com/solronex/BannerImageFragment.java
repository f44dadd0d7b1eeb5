/*
 * Shows one banner page. It reads a HomeRecommendItem from myBundle under "image", loads its image
 * through the hosting MainActivity's ImageFetcher, and hides the loading view once a bitmap
 * arrives. A tap checks the item's endTime. An expired banner makes the parent
 * LocalifeMainFragment request banners again; otherwise the item's toUrl is opened and the tap is
 * logged. onSaveInstanceState writes the item back to myBundle, and onDestroy cancels the pending
 * load.
 */
package com.solronex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solronex.model.response.HomeRecommendResult.HomeRecommendItem;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.UELog;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.LoadingView;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * 自定义Fragment，显示图片
 */
public class BannerImageFragment extends BaseFragment {

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bannerItem = (HomeRecommendItem) myBundle.getSerializable("image");
		// The cast requires the host activity to be MainActivity; any other host throws
		// ClassCastException here.
		imageLoader = ((MainActivity) getActivity()).getImageFetcher();
		if (bannerItem != null){
			imageLoader.loadImage(bannerItem.imgUrl, imageView, true, new ImageLoadingListener() {
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Only a non-null bitmap hides the loading view; failed or cancelled loads
					// leave it showing.
					if (loadedImage != null) {
						loadingView.setVisibility(View.GONE);
						
					}
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
			});
			// The click listener is attached only when an item exists, so onClick, reached through
			// this listener, always has bannerItem.
			imageView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(final View v) {
		Calendar calendar;
		calendar = DateTimeUtils.getCalendar(bannerItem.endTime);
		
		// If endTime is earlier than now, the banner has expired, and the parent fragment
		// refetches banners instead of following toUrl.
		if (calendar.before(DateTimeUtils.getCurrentDateTime())) {
			((LocalifeMainFragment)getParentFragment()).requestBanner();
		} else {
			// Any exception thrown while opening the page or logging is caught and dropped, and
			// the remaining statements in the block are skipped.
			try {
				qStartActivity(bannerItem.toUrl, null);
				
				JSONObject object = new JSONObject(1);
				object.put("id", bannerItem.id);
				// With id 12 and position 3, the UE log tag is "Banner_12_3", and event 204
				// carries the JSON {"id":12}.
				UELog.log(getContext().getClass().getSimpleName(), "Banner_"+bannerItem.id+"_"+bannerItem.position);
				StatisticsUtils.getInstance().logEventWithData(204, JSON.toJSONString(object));
			} catch (final Exception e) {
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.item_banner, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageView != null) {
			// Cancelling the fetch and clearing the drawable keeps a late image load from landing
			// on a destroyed view.
			ImageFetcher.cancelWork(imageView);
			imageView.setImageDrawable(null);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The item is stored in myBundle, the same bundle onActivityCreated reads, rather than in
		// outState.
		myBundle.putSerializable("image", bannerItem);
		super.onSaveInstanceState(outState);
	}

	@ViewInject(id = R.id.imageview)
	private ImageView imageView;

	@ViewInject(id = R.id.loading)
	LoadingView loadingView;
	
	private HomeRecommendItem bannerItem;
	private ImageFetcher imageLoader;
	
}
