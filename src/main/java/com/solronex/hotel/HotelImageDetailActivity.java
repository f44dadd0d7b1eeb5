/*
 * Hosts the hotel image browser. start packs the title, the image and detail params and the detail
 * result into the launch bundle. onCreate finishes if any of them is missing; otherwise it
 * configures a CommentPresenter and an ImageFetcher and adds HotelImageCategoryFragment once.
 * Results for request 12586 go to the presenter, and onDestroy releases the presenter's resource
 * and drops it from CommentPresenter.instances.
 */
package com.solronex.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.solronex.R;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.param.hotel.HotelImageParam;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.image.ImageFetcherFactory;

public class HotelImageDetailActivity extends BaseActivity
{
	HotelImageParam imageParam;
	private HotelDetailParam detailParam;
	private HotelDetailResult detailResult;


	private CommentPresenter controller;

	public static void start(ActivityLauncher caller, String title,
			HotelImageParam imageParam, HotelDetailParam detailParam, HotelDetailResult detailResult)
	{
		Bundle data = new Bundle();
		data.putString("title", title);
		data.putSerializable("param", imageParam);
		data.putSerializable("detailParam", detailParam);
		data.putSerializable("detailResult", detailResult);
		caller.qStartActivity(HotelImageDetailActivity.class, data);
	}

	final ImageFetcher getImageFetcher()
	{
		return mImageFetcher;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 12586)
		{
			// Only this request code reaches the presenter; all others take the default handling.
			controller.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_image_page);
		
		imageParam = (HotelImageParam) myBundle.getSerializable("param");
		detailParam = (HotelDetailParam) myBundle.getSerializable("detailParam");
		detailResult = (HotelDetailResult) myBundle.getSerializable("detailResult");
		if (imageParam == null || detailParam == null || detailResult == null)
		{
			finish();
			return;

		}
		controller = new CommentPresenter(this);
		controller.setTitle(myBundle.getString("title"));
		controller.setDetailParam(detailParam);
		controller.setDetailResult(detailResult);
		// The display height in pixels is passed as the first size argument.
		mImageFetcher = ImageFetcherFactory.create(this, getResources()
				.getDisplayMetrics().heightPixels, 0);
		mImageFetcher.setOption(false);
		// After recreation the fragment manager restores the tagged fragment, so this check keeps
		// a second copy from being added.
		if (getSupportFragmentManager().findFragmentByTag("img_category") == null)
		{
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			Fragment fragment = new HotelImageCategoryFragment();
			// The whole activity bundle becomes the fragment's arguments, so "param" and "result"
			// are read under the same keys.
			fragment.setArguments(myBundle);
			transaction.add(R.id.fl_category_container, fragment,
					"img_category");
			transaction.commit();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// controller is null when onCreate finished early.
		if (controller != null && controller.resource != null)
		{
			controller.resource.release();
		}
		// Removes this presenter from the class-wide instances collection.
		CommentPresenter.instances.remove(controller);
	}

}
