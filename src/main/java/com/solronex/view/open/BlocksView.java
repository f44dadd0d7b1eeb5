/*
 * Builds a vertical stack with one inflated section per city block, each with a divider, a title
 * and a grid of tags. setBlocks replaces all sections, and setup only appends to what is there.
 * The tag click listener is captured into each section's adapter when the section is built, so it
 * must be set before the blocks are.
 */
package com.solronex.view.open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.open.LocalifeCityFeaturesResult;
import com.solronex.utils.ListUtils;
import com.solronex.utils.ViewUtils;

import java.util.List;

public class BlocksView extends LinearLayout {

    /**
     * Read only in setupOne, so changing it later leaves sections that are already built with the
     * old listener.
     */
    private View.OnClickListener tagsClickListener;

    private static final String TAG = BlocksView.class.getSimpleName();

    public BlocksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BlocksView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public final boolean setBlocks(List<LocalifeCityFeaturesResult.CityCharacteristicBlock> cityScenics) {
        // An empty list returns false and keeps the current sections on screen instead of clearing
        // them.
        if (ListUtils.isEmpty(cityScenics)) {
            return false;
        } else {
            removeAllViews();
            setup(cityScenics);
            return true;
        }
    }

    public void setOnTagsClickListener(View.OnClickListener l) {
        this.tagsClickListener = l;
    }

    /**
     * Does not clear existing children, and its index starts again at 0, so a direct second call
     * appends a new set whose first section also hides its divider.
     */
    public void setup(List<LocalifeCityFeaturesResult.CityCharacteristicBlock> list) {
        for (int i = 0; i < list.size(); i++) {
            setupOne(list.get(i), i);
        }
    }

    public void setupOne(LocalifeCityFeaturesResult.CityCharacteristicBlock cityScenic, int index) {
        // Inflated without a parent, so the layout params are built and passed explicitly when the
        // section is added below.
        View inflate = inflate(getContext(), R.layout.nearby_view_blocks, null);
        View line = inflate.findViewById(R.id.top_divider);
        TextView title = (TextView) inflate.findViewById(R.id.tv_title);
        GridView tags = (GridView) inflate.findViewById(R.id.tv_tags);
        ViewUtils.setText(title, cityScenic.subTitle);
        // The divider is hidden only on the first section, so lines appear between sections and
        // never above the top one.
        ViewUtils.setVisible(line, index != 0);
        tags.setAdapter(new TagsAdapter(getContext(), cityScenic.arrays, this.tagsClickListener));
        LinearLayout.LayoutParams params = generateDefaultLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        addView(inflate,params);
    }
}
