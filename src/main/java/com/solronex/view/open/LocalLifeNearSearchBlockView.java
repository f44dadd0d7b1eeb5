/*
 * Inflates one block layout into itself. setData then fills the icon, the background colour and
 * the name from one near-search entry. A bitmap found through PreferenceUtils is used directly;
 * otherwise the icon is requested from imageLoader.
 */
package com.solronex.view.open;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.open.LocalifeNearSearchResult;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class LocalLifeNearSearchBlockView extends LinearLayout {
    @ViewInject(id = R.id.txView)
    private TextView nameView;
    @ViewInject(id = R.id.imgIcon)
    private ImageView iconView;

    /**
     * Set by the caller; if it is still null when setData runs and no saved bitmap exists, the
     * icon is left empty.
     */
    public ImageFetcher imageLoader;

    public LocalLifeNearSearchBlockView(Context context) {
        super(context);
        // Attaching to this view makes the layout's views children of this block, which is where
        // the injector then finds them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.local_life_near_search_block, this, true);
        ViewInjector.inject(this);
    }

    public void setData(LocalifeNearSearchResult.LocalifeNearSearchBlock item) {
        Bitmap bitmap = PreferenceUtils.loadBitmap(item.icon);
        if (bitmap != null) {
            // A saved bitmap is set as the background of the icon view, while the loader receives
            // the view itself to fill.
            iconView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            if (imageLoader != null) {
                imageLoader.loadImage(item.icon, iconView);
            }
        }
        setBackgroundDrawable(ViewUtils.createDrawable(item.labelBGColor));
        nameView.setText(item.name);
    }
}
