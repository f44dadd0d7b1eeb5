/*
 * Builds a centered vertical block on a fixed background: a description line followed by rows of
 * up to three images each. The constructor only sets orientation, gravity and background. All
 * children are created in setData, which appends them, so each call adds another description and
 * image grid.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcher;

import qunar.lego.compat.BitmapHelper;

public class SloganView extends LinearLayout{

    public SloganView(Context context) {
        this(context, null);
    }

    public SloganView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        
        setBackgroundResource(R.drawable.app_background_bitmap);
    }
    
    /**
     * Needs a non-null imageFetcher whenever imageURLs has entries; null or empty URLs skip the
     * grid and leave only the text line.
     */
    public void setData(String desc, String[] imageURLs, ImageFetcher imageFetcher) {
        TextView descView = new TextView(getContext());
        descView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descView.setText(desc);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        descView.setGravity(Gravity.CENTER);
        descView.setPadding(0, BitmapHelper.dip2px(getContext(), 10), 0, BitmapHelper.dip2px(getContext(), 10));
        addView(descView);
        
        if (!QArrays.isEmptyArray(imageURLs)) {
            // three images per row
            int rowCount = (imageURLs.length % 3 == 0) ? imageURLs.length / 3 : imageURLs.length / 3 + 1;
            // The row count is the ceiling of length/3: 7 URLs give 7/3+1 = 3 rows, and 9 URLs
            // give exactly 3.
            for (int i = 0; i < rowCount; i++) {
                LinearLayout container = new LinearLayout(getContext());
                container.setGravity(Gravity.CENTER);
                
                for (int j = 0; j < 3; j++) {
                    // The bounds check leaves the last row short rather than padding it, so 7 URLs
                    // fill rows of 3, 3 and 1, each row centered.
                    if (i * 3 + j < imageURLs.length) {
                        ImageView iv = new ImageView(getContext());
                        iv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        imageFetcher.load(imageURLs[i * 3 + j], iv);
                        container.addView(iv);
                    }
                }
                
                addView(container);
            }
        }
        
        // Adds 10dp of padding on all four sides, converted to pixels for the current display
        // density.
        setPadding(BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10), BitmapHelper.dip2px(getContext(), 10));
    }

}
