/*
 * Shows the device's images, newest first, in a four-column grid and returns the paths the user
 * ticks. onCreate reads already picked paths from the bundle, queries MediaStore for image file
 * paths, sizes the grid cells from the screen width and builds an ImageFetcher for the thumbnails.
 * PhotoGridAdapter keeps the selection and reports its size through updateCount. The confirm
 * button returns the adapter's list under the same key the caller used to pass paths in.
 */
package com.solronex.hotel;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solronex.ImageCacheGlobal;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

/**
 * 相册多图选择界面
 */
public class MultiPhotoChooserActivity extends BaseActivity implements PhotoCountListener {
    @ViewInject(id = R.id.gridview)
    private GridView photoGrid;

    @ViewInject(id = R.id.textView)
    private TextView countText;

    @ViewInject(id = R.id.btn_sure)
    private View confirmButton;

    @ViewInject(id = android.R.id.empty)
    private View emptyView;

    private ArrayList<String> selectedPaths;

    private PhotoGridAdapter photoAdapter;

    private ArrayList<String> allPhotos;

    /**
     * The caller's picks go in under selectedList, and the chosen paths come back under that key
     * with RESULT_OK.
     */
    public static void startPicker(BaseActivity baseActivity, ArrayList<String> pickedPics, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("selectedList", pickedPics);
        baseActivity.qStartActivityForResult(MultiPhotoChooserActivity.class, bundle, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.multi_photo_chooser_page);

        selectedPaths = myBundle.getStringArrayList("selectedList");
        // A caller may pass no list, and the counter then starts at 0.
        int selectedCount = selectedPaths == null ? 0 : selectedPaths.size();

        confirmButton.setOnClickListener(new ActivityClickListener(this));
        setTitleBar("选择图片 ", true);

        updateCount(selectedCount);

        String[] projection = { MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns._ID };
        // managedQuery hands the cursor's lifecycle to the activity, which is why it is not closed
        // here; rows come sorted by DATE_TAKEN, newest first.
        Cursor origincursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        allPhotos = new ArrayList<String>();
        if (null != origincursor) {
            for (int i = 0; i < origincursor.getCount(); i++) {
                origincursor.moveToPosition(i);
                String path = origincursor.getString(origincursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                // Skips rows with no path and PNG files whose extension is all lower or all upper
                // case; e.g. a.Png is kept.
                if (path == null || path.endsWith(".png") || path.endsWith(".PNG")) {
                	DebugLog.debug();
                    continue;
                }
                allPhotos.add(path);
                DebugLog.debug();
            }
        }

        // Four columns with three 2dp gaps: e.g. a 1080px screen, no padding and 2dp = 6px give
        // (1080 - 18) / 4 = 265px after integer division.
        int imageOptionWidth = (QunarApp.screenWidth - photoGrid
                .getPaddingLeft() - photoGrid.getPaddingRight()
                - BitmapHelper.dip2px(getContext(), 2) * 3) / 4;

        photoGrid.setColumnWidth(imageOptionWidth);
        photoGrid.setEmptyView(emptyView);
        // Thumbnails are fetched as squares of the cell size.
        mImageFetcher = new ImageFetcher(this, imageOptionWidth,
                imageOptionWidth);
        ImageOptions options = new ImageOptions(this, "caches");
        options.attachContext(this);
        // With PNG chosen, the PNG instance of the global image cache backs the fetcher.
        options.compressFormat = Bitmap.CompressFormat.PNG;
        if (options.compressFormat == Bitmap.CompressFormat.PNG) {
            mImageFetcher.addImageCache(ImageCacheGlobal.PNG_INSTANCE, options);
        } else {
            mImageFetcher.addImageCache(ImageCacheGlobal.INSTANCE, options);
        }
        mImageFetcher.setFadeInEnabled(false);
        mImageFetcher.setLoadingImage(R.drawable.placeholder_click);

        // The adapter receives the preselected paths and this activity as the listener that
        // updates the counter.
        photoAdapter = new PhotoGridAdapter(this, allPhotos, imageOptionWidth, selectedPaths,
                this, mImageFetcher);
        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnScrollListener(new PhotoScrollListener(this));
    }

    @Override
    public final void updateCount(int count) {
        // Shows the count over nine; e.g. 3 gives "3/9".
        countText.setText(count + "/9");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(confirmButton)) {
            // The adapter holds the current selection, and its list replaces the field before
            // being returned.
            selectedPaths = photoAdapter.getSelectedPaths();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("selectedList", selectedPaths);
            qBackForResult(RESULT_OK, bundle);
        }
    }

}
