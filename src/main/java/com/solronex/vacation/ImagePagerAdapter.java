/*
 * Supplies the detail page's image gallery with one ImageView per URL. Each view is sized to the
 * given width and height and filled by the ImageFetcher.
 */
package com.solronex.vacation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.solronex.utils.image.ImageFetcher;

/** 详情页顶部图片画廊：每张图按给定宽高显示 */
class ImagePagerAdapter extends BaseAdapter {
    private final Context context;
    private final ImageFetcher imageFetcher;
    private final int width;
    private final int height;
    private final String[] urls;

    ImagePagerAdapter(Context context, ImageFetcher imageFetcher, int width, int height, String[] urls) {
        this.context = context;
        this.imageFetcher = imageFetcher;
        this.width = width;
        this.height = height;
        // Null URLs become an empty array, so getCount returns 0 and the gallery is empty instead
        // of failing.
        this.urls = urls == null ? new String[0] : urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any ImageView the gallery hands back is reused. Its layout params and scale type are set
        // again each time before loading.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Gallery.LayoutParams are used because these views are placed directly inside a Gallery.
        image.setLayoutParams(new Gallery.LayoutParams(width, height));
        // CENTER_CROP fills the fixed box and trims the edges of images whose aspect ratio
        // differs.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading is left to the fetcher, which receives the target view together with the URL.
        imageFetcher.loadImage(urls[position], image);
        return image;
    }
}
