/*
 * Header for the sight list that shows the first banner from a SightListResult. setDatas stores
 * the result, sizes the banner image to the full screen width and loads the image into it. A click
 * on the banner then opens WebActivity with that banner's wapUrl. The click path reads the stored
 * result, so setDatas must run first. The hosting context must be an ActivityLauncher.
 */
package com.solronex.sight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.model.response.sight.SightListResult;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class SightListHeaderView extends LinearLayout implements View.OnClickListener {

    public SightListHeaderView(Context context) {
        super(context, null);
        inflate(context, R.layout.sight_list_headerview, this);
        // Injection runs after inflating so the annotated fields resolve to views in the inflated
        // layout. bannerView must be set before the click listener is attached.
        ViewInjector.inject(this);
        bannerView.setOnClickListener(this);
    }

    @ViewInject(value = R.id.banner)
    private View bannerView;
    @ViewInject(value = R.id.banner_img)
    private ImageView bannerImage;
    private SightListResult result;

    @Override
    public void onClick(View view) {
        if (view == bannerView) {
            Bundle bundle = new Bundle();
            // Always uses the first banner, the same one setDatas displays.
            bundle.putString("url", result.data.banner.get(0).wapUrl);
            bundle.putInt("open_type_key", 0);
            ((ActivityLauncher) getContext()).qStartActivity(WebActivity.class, bundle);
        }
    }

    public void setDatas(SightListResult result) {
        this.result = result;
        SightListResult.SightListBanner b = result.data.banner.get(0);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height;
        if (b.bannerHeight > 0) {
            height = b.bannerHeight;
        } else {
            // Without a server height, the banner keeps a 320:50 ratio using integer division. For
            // example, a width of 1080 gives 54000 / 320 = 168.
            height = width * 50 / 320;
        }
        LinearLayout.LayoutParams layoutParams = (LayoutParams) bannerImage.getLayoutParams();
        // The loader is created with the same width and height that are applied to the image's
        // layout params below.
        ImageLoader loader = ImageFetcherFactory.create(getContext(), width, height, 0);
        layoutParams.height = height;
        layoutParams.width = width;
        bannerImage.setLayoutParams(layoutParams);
        loader.load(b.imgUrl, bannerImage);
        bannerView.setVisibility(View.VISIBLE);
    }
}
