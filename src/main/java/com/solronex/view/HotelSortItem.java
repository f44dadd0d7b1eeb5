/*
 * Checkable list row that inflates its own layout and shows its icon only while checked.
 * setChecked hides the icon as INVISIBLE rather than GONE, so the label keeps its position.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class HotelSortItem extends LinearLayout implements Checkable {
    private boolean checked;
    @ViewInject(value = R.id.iv1)
    private ImageView icon;
    @ViewInject(value = R.id.tv1)
    private TextView label;

    public HotelSortItem(Context context) {
        this(context, null);
    }

    public HotelSortItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.hotel_sort_list_item, this);
        // Runs after inflate, so the R.id.iv1 and R.id.tv1 children named in the annotations
        // already exist.
        ViewInjector.inject(this);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Acts only on a change, so until the first change the icon's visibility is whatever the
        // layout gives it.
        if (this.checked != checked) {
            this.checked = checked;
            icon.setVisibility(this.checked ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置文本
     */
    public void setText(CharSequence text) {
        label.setText(text);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
