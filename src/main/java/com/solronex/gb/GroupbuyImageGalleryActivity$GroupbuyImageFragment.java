package com.solronex.gb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.photoview.PhotoView;

/**
 * One gallery page, showing the URL stored under "image" in its bundle.
 */
public class GroupbuyImageGalleryActivity$GroupbuyImageFragment extends BaseFragment {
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
        imageUrl = myBundle.getString("image");
        // This cast requires the host to be GroupbuyImageGalleryActivity.
        imageFetcher = ((GroupbuyImageGalleryActivity) getActivity()).getImageFetcher();
        imageFetcher.loadImage(imageUrl, imageView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending load and drops the drawable, so the view stops holding the image.
        if (imageView != null) {
            ImageFetcher.cancelWork(imageView);
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saved under the same key that onActivityCreated reads.
        myBundle.putSerializable("image", imageUrl);
        super.onSaveInstanceState(savedInstanceState);
    }
}
