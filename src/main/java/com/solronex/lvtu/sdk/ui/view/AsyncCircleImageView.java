/*
 * Shows images through CircleBitmapDrawable: a bitmap set directly or inside a BitmapDrawable,
 * including one delivered by the base class's background load, is wrapped before display, while
 * other drawables pass through unchanged.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class AsyncCircleImageView extends AsyncImageView {

    public AsyncCircleImageView(Context context) {
        super(context, null);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The base class's load paths call setImageBitmap, so every loaded image is wrapped here.
        super.setImageDrawable(new CircleBitmapDrawable(getContext()
                .getResources(), bm));
    }

    @Override
    public void setImageDrawable(Drawable d) {
        // Null is not a BitmapDrawable and goes straight to the base, which is how the base clears
        // the image on detach.
        if (d instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            super.setImageDrawable(new CircleBitmapDrawable(getContext()
                    .getResources(), bitmap));
        } else {
            super.setImageDrawable(d);
        }
    }

}
