/*
 * Builds each bottom tab as a frame that holds a full-size icon from the adapter and, laid over it
 * at the bottom centre, a small label. IDS and NAMES are indexed by tab position, so their order
 * must match the order of the tabs.
 */
package com.solronex;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.utils.TabAdapter;
import com.solronex.view.TabFactory;

/**
 * The home screen's bottom tabs, in MainActivity's order (voice, orders, home, user centre,
 * favourites): the tab's icon, an ImageView with the tab's view id, with its name below.
 */
public class DefaultTabFactory implements TabFactory {
    /**
     * View ids by tab position.
     */
    private static final int[] IDS = { R.id.mod_nlp, R.id.mod_order, R.id.mod_main, R.id.mod_usercenter, R.id.mod_favor };
    private static final int[] NAMES = { R.string.main_voice, R.string.main_order, R.string.main_home,
            R.string.main_usercenter, R.string.main_favor };

    @Override
    public View createTabView(Context context, TabAdapter adapter, int index) {
        FrameLayout tab = new FrameLayout(context);
        tab.setBackgroundResource(R.drawable.main_tab_bg);
        ImageView icon = new ImageView(context);
        // An index past the tables leaves the icon without an id, and the check below skips the
        // label, so extra tabs get only an icon.
        if (index < IDS.length) {
            icon.setId(IDS[index]);
        }
        icon.setImageDrawable(adapter.getDrawable(index));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon fills the tab, and CENTER_INSIDE shrinks it only if it is larger than the tab.
        tab.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (index < NAMES.length) {
            TextView name = new TextView(context);
            name.setText(NAMES[index]);
            // 11 density-independent pixels, so the label keeps its size across screen densities.
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            name.setTextColor(context.getResources().getColorStateList(R.color.main_tab_text));
            // The label takes the tab's pressed or selected state, so its colour state list
            // follows the tab.
            name.setDuplicateParentStateEnabled(true);
            tab.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        return tab;
    }
}
