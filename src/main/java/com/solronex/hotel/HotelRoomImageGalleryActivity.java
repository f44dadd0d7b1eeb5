/*
 * Shows room images one per page in a ViewPager, starting at a given index, with an indicator
 * reading "current/total". The activity owns a single ImageFetcher with caching turned off. Each
 * RoomImageFragment page gets that fetcher from its host activity through getImageFetcher, so the
 * fragment works only inside this activity. Each fragment reads its image and a type from
 * myBundle. Type 0 shows room info and source with the description visible; type 1 shows title and
 * tag with the description hidden.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelDetailPriceResult;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.photoview.PhotoView;

import java.util.ArrayList;

public class HotelRoomImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	@ViewInject(id = R.id.pager)
	private ViewPager pager;
	@ViewInject(id = R.id.txIndicator)
	private TextView indicatorView;

	private ArrayList<HotelDetailPriceResult.RoomImage> images;
	private String title;
	private int type;
	private int position;

	/**
	 * position is a zero-based index into images; type is passed on to the pager adapter.
	 */
	public static void launch(ActivityLauncher launcher, ArrayList<HotelDetailPriceResult.RoomImage> images,
			String title, int position, int type) {
		Bundle extras = new Bundle();
		extras.putSerializable("images", images);
		extras.putString("title", title);
		extras.putInt("position", position);
		extras.putInt("type", type);
		launcher.qStartActivity(HotelRoomImageGalleryActivity.class, extras);
	}

	/**
	 * Lets the fragments share the activity's fetcher instead of each creating its own.
	 */
	final ImageFetcher getImageFetcher() {
		return mImageFetcher;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_room_image_gallery);
		title = myBundle.getString("title");
		position = myBundle.getInt("position");
		type = myBundle.getInt("type");
		// Unchecked cast from the Bundle; a missing list closes the activity before any view is
		// set up.
		images = (ArrayList<HotelDetailPriceResult.RoomImage>) myBundle.getSerializable("images");
		if (images == null) {
			finish();
		} else {
			setTitleBar(title, true);
			// The fetcher is sized from the screen height in pixels, and caching is disabled on
			// the next line.
			mImageFetcher = ImageFetcherFactory.create(this, getResources().getDisplayMetrics().heightPixels, 0);
			mImageFetcher.setCacheEnabled(false);
			pager.setOnPageChangeListener(this);
			pager.setAdapter(new RoomImagePagerAdapter(getSupportFragmentManager(), images, type));
			pager.setCurrentItem(position);
			// Called directly so the indicator is filled on first display instead of waiting for a
			// page-change callback.
			onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are zero-based, so page 0 of 5 images reads "1/5".
		indicatorView.setText((position + 1) + "/" + images.size());
	}

	public static class RoomImageFragment extends BaseFragment {

		@ViewInject(id = R.id.image_zoom_view)
		private PhotoView imageView;
		@ViewInject(id = R.id.tx_title)
		private TextView titleView;
		@ViewInject(id = R.id.tx_source)
		private TextView sourceView;
		@ViewInject(id = R.id.tx_desc)
		private View descView;

		private HotelDetailPriceResult.RoomImage image;
		private ImageFetcher imageFetcher;
		private int type;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			image = (HotelDetailPriceResult.RoomImage) myBundle.getSerializable("image");
			type = myBundle.getInt("type", 0);
			// This cast requires the fragment to be hosted by HotelRoomImageGalleryActivity.
			imageFetcher = ((HotelRoomImageGalleryActivity) getActivity()).getImageFetcher();
			imageFetcher.display(image.url, imageView);
			// A type other than 0 or 1 leaves the text views as the layout defines them.
			if (type == 0) {
				titleView.setText("客房信息：" + image.title);
				sourceView.setText("图片来源：" + image.author);
				descView.setVisibility(View.VISIBLE);
			} else if (type == 1) {
				titleView.setText("图片标题：" + image.title);
				// Type 1 limits the title width to 35 ems and keeps the tag on one line.
				titleView.setMaxEms(35);
				sourceView.setText("图片标签：" + image.author);
				sourceView.setSingleLine(true);
				descView.setVisibility(View.GONE);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
			return inflater.inflate(R.layout.hotel_room_image_frag, container, false);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// The bitmap is handed back to the fetcher first, then the view drops its drawable.
			if (imageView != null) {
				imageFetcher.recycle(imageView);
				imageView.setImageDrawable(null);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			// Stores the image back into myBundle before the base class saves state.
			myBundle.putSerializable("image", image);
			super.onSaveInstanceState(outState);
		}
	}
}
