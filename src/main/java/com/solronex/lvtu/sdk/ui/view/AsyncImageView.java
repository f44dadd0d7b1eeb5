/*
 * Displays the bitmap for a Resource, either decoded at once through the resource manager or
 * produced by the ImageHandler on a two-thread pool shared by all instances. setResource picks the
 * path: a different instance that the resource manager reports as existing loads synchronously,
 * while the other loading paths show the default drawable and submit an ImageRenderTask. When a
 * task finishes, done() posts to mHandler, and the posted code shows the bitmap only if that task
 * is still mFuture and mResource is set, so replaced or cleared requests are dropped. Detaching
 * cancels the task and clears the resource, image and handler.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.model.Resource;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.utils.DebugLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncImageView extends ImageView implements Handler.Callback {
    public static int STATUS_EMPTY = 0;
    public static int STATUS_DISPLAY = 1;
    public static int STATUS_DEF_DISPLAY = 2;
    public static int STATUS_WORKING = 3;
    /**
     * Set to DISPLAY once a bitmap is shown and to EMPTY when a load starts or the resource is
     * cleared; refreshResouce reloads only from EMPTY or DEF_DISPLAY.
     */
    int mStatus = STATUS_EMPTY;
    Drawable mDefaultDrawable;
    Resource mResource;
    /**
     * Bound to the looper of the thread that constructs the view; done() runs elsewhere and uses
     * it to get back before touching the view.
     */
    Handler mHandler;
    ImageHandler mImageHandler;

    public static interface ImageHandler {
        public Bitmap getBitmap(Resource resource);

        public Bitmap getCacheBitmap(Resource res);
    }

    public AsyncImageView(Context context) {
        super(context);
        mHandler = new Handler();
    }

    class ImageWorker implements Callable<Bitmap> {
        Resource mWorkerResource;

        public ImageWorker(Resource res) {
            mWorkerResource = res;
        }

        @Override
        public Bitmap call() {
            return getDefaultImageHander().getBitmap(mWorkerResource);
        }
    }

    /**
     * The most recently submitted load; its identity lets a finished task tell whether its result
     * is still wanted.
     */
    ImageRenderTask mFuture;

    Callable<Bitmap> mWorker;

    class ImageRenderTask extends FutureTask<Bitmap> implements Comparable {

        public ImageRenderTask(Callable callable) {
            super(callable);
        }

        @Override
        public int compareTo(Object another) {
            return 0;
        }

        /**
         * Runs on the thread that completes or cancels the task, so get() does not block. A
         * cancelled task raises CancellationException and an exception from getBitmap arrives as
         * ExecutionException; both are only logged. A null bitmap leaves the default drawable in
         * place.
         */
        @Override
        protected void done() {
            try {
                Log.d("AsyncImageView", "future run");

                final Bitmap bitmap = get();
                if (bitmap != null)
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Example: a load for A is submitted, then one for B; when A finishes,
                            // mFuture is B's task, so A's bitmap is discarded. A null mResource
                            // means detach or setImageResource came in between.
                            if (mFuture != ImageRenderTask.this || mResource == null)
                                return;
                            mStatus = STATUS_DISPLAY;
                            Log.d("AsyncImageView", "display");
                            setImageBitmap(bitmap);
                        }
                    });
                else {
                    Log.d("AsyncImageView", "bitmap null");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (CancellationException e) {
                Log.d("AsyncImageView", "cancel");
            }
        }

    }

    public Drawable getDefaultImageDrawable() {
        return mDefaultDrawable;
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mHandler = new Handler();
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new Handler();
    }

    public ThreadPoolExecutor getExecutor() {
        return sExecutor != null ? sExecutor : null;
    }

    public Resource getResource() {
        return mResource;
    }

    @Override
    public boolean handleMessage(Message arg0) {
        return false;
    }

    /**
     * Fetched lazily from BaseContext; detaching clears it, so a handler given to setImageHandler
     * is replaced by the default once the view is detached and used again.
     */
    final ImageHandler getDefaultImageHander() {
        if (mImageHandler == null) {
            mImageHandler = BaseContext.getInstance().getCacheImageHandler();
        }
        return mImageHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        Log.d("AsyncImageView", getWidth() + " " + getHeight());
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d("AsyncImageView", "onDetachedFromWindow");
        if (mFuture != null) {
            // Cancels with interrupt; a result already posted is still rejected because mResource
            // is cleared next.
            mFuture.cancel(true);
        }
        mResource = null;
        setImageDrawable(null);
        mImageHandler = null;
        super.onDetachedFromWindow();
    }

    /**
     * For the current resource, setResource reaches one of two branches, and both show the default
     * drawable and start a new background load; a null mResource just leaves the view empty.
     */
    public void refreshResouce() {
        if (mStatus == STATUS_DEF_DISPLAY || mStatus == STATUS_EMPTY) {
            setResource(mResource, true);
        }
    }

    public void setDefaultImageDrawable(Drawable d) {
        mDefaultDrawable = d;
    }

    public void setImageHandler(ImageHandler handler) {
        mImageHandler = handler;
    }

    @Override
    public void setImageResource(int resId) {
        // Clears mResource as well, so a late result cannot overwrite the resource image.
        if (mFuture != null && !mFuture.isDone()) {
            mFuture.cancel(true);
        }
        mResource = null;
        super.setImageResource(resId);
    }

    public void setResource(final Resource resource) {
        setResource(resource, false);
    }

    public void setResource(final Resource resource, boolean force) {
        // Only resets state: the current image stays, and a running task's result is discarded
        // because mResource is now null.
        if (resource == null) {
            mStatus = STATUS_EMPTY;
            mResource = null;
            return;
        }

        // Fast path: a different instance that the resource manager holds is decoded on the
        // calling thread and replaces any pending load. If getBitmap throws BaseException,
        // mResource is already updated but the previous image and status stay.
        if (mResource != resource
                && BaseContext.getInstance().getResourceManager()
                        .exists(resource)) {
            mResource = resource;
            if (mFuture != null) {
                mFuture.cancel(true);
                mFuture = null;
            }

            Bitmap bitmap = null;
            try {
                bitmap = BaseContext.getInstance().getResourceManager()
                        .getBitmap(mResource);
                setImageBitmap(bitmap);
                mStatus = STATUS_DISPLAY;
            } catch (BaseException e) {
                getClass().getSimpleName();
                DebugLog.log();
                return;
            }
        } else if (mResource != null
                && mResource.hashCode() == resource.hashCode()
                && (mFuture == null || !mFuture.isDone()
                        || mResource.getStatus((byte) 2) != 1)) {
            if (mResource == resource && mStatus != STATUS_DISPLAY) {// 非完成且一样
                mResource = resource;
                if (mFuture != null && !mFuture.isDone()) {
                    mFuture.cancel(true);
                }
                setImageDrawable(mDefaultDrawable);
                mStatus = STATUS_EMPTY;
                if (mResource != null) {
                    if (mStatus == STATUS_WORKING) {
                        mFuture.cancel(true);
                    }

                    mWorker = new Callable<Bitmap>() {

                        @Override
                        public Bitmap call() {
                            Log.d("AsyncImageView", "Worker Run:"
                                    + resource.toString());
                            return getDefaultImageHander().getBitmap(
                                    resource);
                        }
                    };

                    mFuture = new ImageRenderTask(mWorker);
                    sExecutor.execute(mFuture);
                } else {
                    setImageDrawable(mDefaultDrawable);
                }
            }
        } else {
            // Covers the remaining requests, such as a resource the manager does not hold, or the
            // same resource after its load finished with getStatus((byte) 2) equal to 1.
            mResource = resource;
            if (mFuture != null && !mFuture.isDone()) {
                mFuture.cancel(true);
            }
            setImageDrawable(mDefaultDrawable);
            mStatus = STATUS_EMPTY;
            if (mResource != null) {
                if (mStatus == STATUS_WORKING) {
                    mFuture.cancel(true);
                }

                mWorker = new Callable<Bitmap>() {

                    @Override
                    public Bitmap call() {
                        Log.d("AsyncImageView", "Worker Run:"
                                + resource.toString());
                        return getDefaultImageHander().getBitmap(
                                resource);
                    }
                };

                mFuture = new ImageRenderTask(mWorker);
                // A cancelled task stays queued, but when a pool thread reaches it, it returns
                // without running the worker.
                sExecutor.execute(mFuture);

            } else {
                setImageDrawable(mDefaultDrawable);
            }
        }

    }

    /**
     * Capacity Integer.MAX_VALUE makes the queue effectively unbounded, so loads beyond the two
     * threads wait here; the discard-oldest handler acts only once the queue fills or the pool is
     * shut down.
     */
    private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<Runnable>(
            Integer.MAX_VALUE);

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public final Thread newThread(Runnable r) {
            return new Thread(r, "ImageTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * Core and maximum size are both 2, so the zero keep-alive never retires threads and at most
     * two bitmaps load at once across all instances.
     */
    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(
            2, 2, 0, TimeUnit.SECONDS, sWorkQueue, sThreadFactory);
    static {
        sExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());

    }

}
