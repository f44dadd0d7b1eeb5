package com.solronex.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelImageResult;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.photoview.PhotoView;

/**
 * One page of the image pager. It shows the single image stored under the "image" key.
 */
public class HotelImageDetailFragment$ImageFragment extends BaseFragment{
	@ViewInject(id = R.id.image_zoom_view)
	private PhotoView photoView;

	private HotelImageResult.Img image;

	private ImageFetcher imageLoader;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		image = (HotelImageResult.Img) myBundle.getSerializable("image");
		// The host activity must be a HotelImageDetailActivity, or this cast throws. Every page
		// shares that activity's fetcher.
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
		// Cancels any pending load and drops the drawable, so the view holds no image after the
		// page is destroyed.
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
