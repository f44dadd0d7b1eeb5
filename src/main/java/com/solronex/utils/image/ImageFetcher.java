/*
 * ImageLoader for pages; the short constructor passes null options and placeholder 0, which
 * ImageLoader treats as no placeholder.
 */
package com.solronex.utils.image;

import android.content.Context;

/**
 * 页面用的图片加载器，见{@link ImageLoader}
 */
public class ImageFetcher extends ImageLoader {

    public ImageFetcher(Context context, ImageOptions options, int width, int height, int placeholderRes) {
        super(context, options, width, height, placeholderRes);
    }

    public ImageFetcher(Context context, int width, int height) {
        super(context, null, width, height, 0);
    }
}
