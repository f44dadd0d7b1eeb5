/*
 * Static shortcuts that each forward to the matching ImageFetcherFactory.create overload.
 */
package com.solronex.utils.image;

import android.content.Context;

/**
 * 同{@link ImageFetcherFactory}的create
 */
public final class ImageLoaderFactory {

    private ImageLoaderFactory() {
    }

    /**
     * One size is used as both width and height; createImageFetcher below does the same.
     */
    public static ImageFetcher create(Context context, int size, int placeholderRes) {
        return ImageFetcherFactory.create(context, size, placeholderRes);
    }

    public static ImageFetcher createImageFetcher(Context context, int size, int placeholderRes) {
        return ImageFetcherFactory.create(context, size, placeholderRes);
    }

    public static ImageFetcher create(Context context, int width, int height, int placeholderRes) {
        return ImageFetcherFactory.create(context, width, height, placeholderRes);
    }

    public static ImageFetcher create(Context context, ImageOptions options, int width, int height,
            int placeholderRes) {
        return ImageFetcherFactory.create(context, options, width, height, placeholderRes);
    }
}
