/*
 * Builds one tab view for the flight home page bottom bar, taking the icon and label from the
 * TabAdapter at the given index. The tab is a vertical, centered LinearLayout with a shared
 * background. Both children copy the tab's drawable state, so they change together with it.
 */
package com.solronex.flight;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.TabAdapter;
import com.solronex.view.TabFactory;

/** 机票首页底部标签：图标在上，文字在下 */
class FlightTabFactory implements TabFactory {
    @Override
    public View createTabView(Context context, TabAdapter adapter, int index) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setBackgroundResource(R.drawable.flight_tab_bg);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(adapter.getDrawable(index));
        // Without this, a state-dependent icon drawable would stay in its default look when the
        // tab is pressed or selected.
        icon.setDuplicateParentStateEnabled(true);
        tab.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(context);
        label.setText(adapter.getLabel(index));
        // Size is 11 in dip, so the label scales with screen density but ignores the user's font
        // scale setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // This color state list reacts to the state that the next line copies from the tab.
        label.setTextColor(context.getResources().getColorStateList(R.color.flight_tab_text));
        label.setDuplicateParentStateEnabled(true);
        tab.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return tab;
    }
}
