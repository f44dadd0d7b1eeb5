/*
 * Shows a list of image URLs in a swipeable pager, opening on a chosen position and showing a
 * 1-based "current/total" counter. start packs the URL list, title and position into a bundle that
 * onCreate reads; onCreate closes the screen when there is no list. A single ImageFetcher, sized
 * to the screen height, is owned by the activity, and every GroupbuyImageFragment page borrows it
 * to load its own URL into a zoomable view. onPageSelected keeps the counter in step as the user
 * swipes.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.photoview.PhotoView;

import java.util.ArrayList;

public class GroupbuyImageGalleryActivity extends BaseActivity implements OnPageChangeListener {

    @ViewInject(value = R.id.pager)
    private ViewPager viewPager;
    @ViewInject(value = R.id.txIndicator)
    private TextView indicator;

    private ArrayList<String> images;
    private int position;
    private String title;

    public static void start(ActivityLauncher context, ArrayList<String> images, String title, int position) {
        Bundle b = new Bundle();
        b.putSerializable("images", images);
        b.putString("title", title);
        b.putInt("position", position);
        // The bundle keys set here must match the ones read in onCreate.
        context.qStartActivity(GroupbuyImageGalleryActivity.class, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sight_image_gallery);

        title = myBundle.getString("title");
        position = myBundle.getInt("position");
        images = (ArrayList<String>) myBundle.getSerializable("images");
        if (images == null) {
            finish();
            return;
        }

        setTitleBar(title, true);

        // The fetcher is created with fade-in turned off before the adapter is set, because pages
        // ask for it through getImageFetcher as soon as they are built.
        mImageFetcher = ImageFetcherFactory.create(this, getResources().getDisplayMetrics().heightPixels, 0);
        mImageFetcher.setImageFadeIn(false);

        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), images));
        viewPager.setCurrentItem(position);
        // The index is zero-based, so position 0 of 5 images shows "1/5".
        indicator.setText(position + 1 + "/" + images.size());

    }

    final ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pagePosition) {
        indicator.setText(pagePosition + 1 + "/" + images.size());
    }

    /**
     * One pager page; it casts getActivity() to the gallery activity, so it only works when hosted
     * there.
     */
    public static class GroupbuyImageFragment extends BaseFragment {
        @ViewInject(value = R.id.image_zoom_view)
        private PhotoView imageView;

        private String imageUrl;
        private ImageFetcher imageFetcher;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.sight_image_frag, container, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Reads the URL under "image", the key onSaveInstanceState writes back into myBundle.
            imageUrl = myBundle.getString("image");
            imageFetcher = ((GroupbuyImageGalleryActivity) getActivity()).getImageFetcher();
            imageFetcher.loadImage(imageUrl, imageView);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (imageView != null) {
                // Cancels any pending load for this view and drops its drawable when the page is
                // destroyed.
                ImageFetcher.cancelWork(imageView);
                imageView.setImageDrawable(null);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle savedInstanceState) {
            myBundle.putSerializable("image", imageUrl);
            super.onSaveInstanceState(savedInstanceState);
        }
    }
}
