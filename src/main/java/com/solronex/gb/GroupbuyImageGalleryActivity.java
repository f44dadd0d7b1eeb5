package com.solronex.gb;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;

/**
 * Pages through a list of image URLs and shows a one-based "current/total" indicator.
 */
public class GroupbuyImageGalleryActivity extends BaseActivity implements OnPageChangeListener {

    @ViewInject(value = R.id.pager)
    private ViewPager viewPager;
    @ViewInject(value = R.id.txIndicator)
    private TextView indicator;

    private ArrayList<String> images;
    private int position;
    private String title;

    /**
     * position is zero-based. If images is null, the gallery closes at creation.
     */
    public static void start(ActivityLauncher context, ArrayList<String> images, String title, int position) {
        Bundle b = new Bundle();
        b.putSerializable("images", images);
        b.putString("title", title);
        b.putInt("position", position);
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

        // The fetcher is sized to the screen height. It must exist before the adapter is set,
        // because the pages get it through getImageFetcher.
        mImageFetcher = ImageFetcherFactory.create(this, getResources().getDisplayMetrics().heightPixels, 0);
        mImageFetcher.setImageFadeIn(false);

        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), images));
        viewPager.setCurrentItem(position);
        // The indicator is one-based, so position 0 of 5 images shows "1/5".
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

}
