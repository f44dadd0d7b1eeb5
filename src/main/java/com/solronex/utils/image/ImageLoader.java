/*
 * Loads network images into an ImageView through the universal-image-loader singleton, which is
 * initialized once with a three-thread pool. Each instance keeps its own size bound, placeholder,
 * fade and cache flags, and builds DisplayImageOptions from them on every call. It can also add an
 * ImageCache, which loadImage checks first and which a listener fills after each sized load.
 * Pausing, resuming and clearing the memory cache act on the shared engine, so they affect every
 * loader. After close, setExitTasksEarly(true) or their aliases, both loadImage overloads return
 * at once until setExitTasksEarly(false) is called.
 */
package com.solronex.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.solronex.utils.imagecache.ImageCache;
import com.solronex.utils.imagecache.ImageCacheHolder;

import java.util.List;

/**
 * 把网络图片异步加载进ImageView（由universal-image-loader完成下载、内存与磁盘缓存）。
 * 加载中与失败时显示占位图；图片按给定的最大尺寸缩小。
 */
public class ImageLoader {

    protected final Context context;
    private final int width;
    private final int height;
    private int placeholderRes;
    private boolean fadeIn = true;
    private boolean cacheEnabled = true;
    /**
     * While true, both loadImage overloads return without loading or touching the view.
     */
    private boolean exitTasksEarly;
    private ImageOptions options;
    private ImageCache imageCache;

    public ImageLoader(Context context, ImageOptions options, int width, int height, int placeholderRes) {
        // The application context is kept when available, so the loader holds no reference to a
        // shorter-lived Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        this.width = width;
        this.height = height;
        // Only drawable or color resources are kept as the placeholder; anything else becomes 0,
        // meaning no placeholder.
        this.placeholderRes = isDrawable(context, placeholderRes) ? placeholderRes : 0;
        // Makes sure the shared engine is initialized before any load.
        engine(this.context);
    }

    private static boolean isDrawable(Context context, int res) {
        if (res == 0) {
            return false;
        }
        try {
            return "drawable".equals(context.getResources().getResourceTypeName(res))
                    || "color".equals(context.getResources().getResourceTypeName(res));
        } catch (Exception e) {
            // A lookup that throws, such as for an unknown id, counts as not drawable.
            return false;
        }
    }

    /** 只用于清理缓存等不加载图片的场合 */
    public ImageLoader(Context context) {
        this(context, null, 0, 0, 0);
    }

    /** 加载中与失败时显示的占位图 */
    public void setLoadingImage(int resId) {
        placeholderRes = isDrawable(context, resId) ? resId : 0;
    }

    static com.nostra13.universalimageloader.core.ImageLoader engine(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Locking on this class keeps loaders created on different threads from both calling init.
        synchronized (ImageLoader.class) {
            if (!loader.isInited()) {
                loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext() != null
                        ? context.getApplicationContext() : context).threadPoolSize(3).build());
            }
        }
        return loader;
    }

    private DisplayImageOptions displayOptions() {
        // PNG as the format selects ARGB_8888, which keeps alpha; any other format, or no options,
        // selects RGB_565, which uses half the bytes per pixel and has no alpha. Fade-in lasts 200
        // ms.
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .cacheInMemory(cacheEnabled).cacheOnDisk(cacheEnabled)
                .bitmapConfig(options != null && options.getFormat() == Bitmap.CompressFormat.PNG
                        ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565)
                .displayer(fadeIn ? new FadeInBitmapDisplayer(200) : new SimpleBitmapDisplayer());
        if (placeholderRes != 0) {
            b.showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes);
        } else {
            // Without a placeholder the view is cleared before loading, so a reused view does not
            // show its previous image.
            b.resetViewBeforeLoading(true);
        }
        return b.build();
    }

    public void loadImage(String url, ImageView imageView) {
        if (imageView == null || exitTasksEarly) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // A pending load is cancelled first, so an older request cannot replace the
            // placeholder later.
            cancelWork(imageView);
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }
        if (imageCache != null) {
            // A hit in the added ImageCache is shown at once, and the engine is not called.
            Bitmap cached = imageCache.get(url);
            if (cached != null) {
                cancelWork(imageView);
                imageView.setImageBitmap(cached);
                return;
            }
        }
        // Example: width 100 and height 0 give a 100x100 bound; width 0 or Integer.MAX_VALUE gives
        // no bound, leaving the size to the view.
        ImageSize size = width > 0 && width < Integer.MAX_VALUE
                ? new ImageSize(width, height > 0 ? height : width) : null;
        // The caching listener is attached only when an ImageCache has been added.
        engine(context).displayImage(url, new SizedImageAware(imageView, size), displayOptions(),
                imageCache == null ? null : new CachingListener(imageCache));
    }

    /** 加载并把进度交给listener；fadeIn为是否淡入 */
    public void loadImage(String url, ImageView imageView, boolean fadeIn,
            com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        if (imageView == null || exitTasksEarly) {
            return;
        }
        // fadeIn is changed only while the options are built and is then restored, so the loader's
        // setting is unchanged. This overload has no empty-URL placeholder step, no ImageCache and
        // no size bound.
        boolean old = this.fadeIn;
        this.fadeIn = fadeIn;
        DisplayImageOptions opts = displayOptions();
        this.fadeIn = old;
        engine(context).displayImage(url, imageView, opts, listener);
    }

    public void loadImageWithListener(String url, ImageView imageView, boolean fadeIn,
            com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        loadImage(url, imageView, fadeIn, listener);
    }

    public void load(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void display(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void loadIcon(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /** 内存中已有的图片，没有为null */
    public Bitmap getCachedBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The ImageCache is read first. On a miss, the engine's memory cache can hold one URL at
        // several sizes, and the first bitmap found is returned.
        if (imageCache != null && imageCache.get(url) != null) {
            return imageCache.get(url);
        }
        List<Bitmap> list = MemoryCacheUtils.findCachedBitmapsForImageUri(url, engine(context).getMemoryCache());
        return list.isEmpty() ? null : list.get(0);
    }

    public static void cancelWork(ImageView imageView) {
        cancelLoad(imageView);
    }

    /** 取消该视图上等待中的加载 */
    public static void cancelLoad(ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader engine =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The method is static, so it uses the singleton directly and does nothing until some
        // loader has initialized it.
        if (imageView != null && engine.isInited()) {
            engine.cancelDisplayTask(imageView);
        }
    }

    /** 按原图大小加载（不缩小） */
    public void loadFullImage(String url, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The view is passed without a size bound or the caching listener, and the early-exit flag
        // is not checked here.
        engine(context).displayImage(url, imageView, displayOptions());
    }

    public void recycle(ImageView imageView) {
        cancelWork(imageView);
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public void addImageCache(ImageCacheHolder holder, ImageOptions options) {
        this.options = options;
        // The holder's cache is created once and then shared: a later call keeps the existing
        // cache even with other options, though this loader's options are still replaced.
        if (holder.getImageCache() == null) {
            holder.setImageCache(new ImageCache(options));
        }
        imageCache = holder.getImageCache();
    }

    public void setPauseWork(boolean pause) {
        if (pause) {
            engine(context).pause();
        } else {
            engine(context).resume();
        }
    }

    public void setPaused(boolean paused) {
        setPauseWork(paused);
    }

    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
        // Setting the flag also resumes the shared engine, undoing any setPauseWork(true).
        if (exit) {
            engine(context).resume();
        }
    }

    public void setExitEarly(boolean exit) {
        setExitTasksEarly(exit);
    }

    public void setImageFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setFadeInEnabled(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setOption(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setCacheEnabled(boolean enabled) {
        // This takes effect from the next load, because the display options are rebuilt on each
        // call.
        this.cacheEnabled = enabled;
    }

    /** 暂停中的加载继续进行 */
    public void flush() {
        engine(context).resume();
    }

    public void flushCache() {
        flush();
    }

    public void clearCache() {
        // Clears the engine's memory cache for every loader, plus this loader's ImageCache; the
        // disk cache is left as it is.
        engine(context).clearMemoryCache();
        if (imageCache != null) {
            imageCache.clear();
        }
    }

    /** 页面关闭：停止等待中的加载 */
    public void close() {
        // Same effect as setExitTasksEarly(true).
        exitTasksEarly = true;
        engine(context).resume();
    }

    public void release() {
        close();
    }

    public void recycle() {
        close();
    }

    private static final class SizedImageAware extends ImageViewAware {
        private final ImageSize size;

        SizedImageAware(ImageView view, ImageSize size) {
            super(view);
            this.size = size;
        }

        @Override
        public int getWidth() {
            int w = super.getWidth();
            // Reports the view's width unless it is unknown or larger than the bound. Example:
            // with bound 100, a 300-wide view gives 100, an 80-wide view gives 80, and a view not
            // yet laid out (0) gives 100.
            return size != null && (w <= 0 || w > size.getWidth()) ? size.getWidth() : w;
        }

        @Override
        public int getHeight() {
            int h = super.getHeight();
            // The same rule applies to the height.
            return size != null && (h <= 0 || h > size.getHeight()) ? size.getHeight() : h;
        }
    }

    private static final class CachingListener
            extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        private final ImageCache cache;

        CachingListener(ImageCache cache) {
            this.cache = cache;
        }

        @Override
        public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
            // Only successful loads reach here; the bitmap is stored under its URI, so the next
            // loadImage finds it without calling the engine.
            if (loadedImage != null) {
                cache.put(imageUri, loadedImage);
            }
        }
    }

}
