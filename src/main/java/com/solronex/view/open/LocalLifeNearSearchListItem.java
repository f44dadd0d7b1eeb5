/*
 * Builds one category card: a header LocalLifeSearchButton followed by a grid of subcategory text
 * cells, a set number per row. setDate fills the header and creates one cell for each subcategory.
 * addItemView does the row and spacer bookkeeping: it strips the previous spacers, adds the cell,
 * then pads the row with grey-lined filler views. Each click handler is created with this item and
 * its data, and listener holds whatever was passed to setOnListener.
 */
package com.solronex.view.open;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.open.LocalifeNearSearchResult;
import com.solronex.utils.image.ImageLoader;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class LocalLifeNearSearchListItem extends LinearLayout {
    public LocalLifeSearchButton searchButton = null;
    public ArrayList<TextView> itemViews = new ArrayList<TextView>();
    public LinearLayout currentRow = null;

    /**
     * Read by both setDate, for the cell backgrounds, and addItemView, for the rows, so it is
     * expected to stay unchanged once cells exist.
     */
    public int columns = 3;//每行显示的列数
    public ListItemListener listener;

    /**
     * The branches differ only in the flag passed on. The button is built here, but it is added to
     * the layout only in setDate.
     */
    public LocalLifeNearSearchListItem(Context context,ImageLoader imgImageLoader, ImageLoader iconImageLoader, boolean bShowImage) {
        super(context);
        if (bShowImage) {
            this.searchButton = new LocalLifeSearchButton(getContext(), true, imgImageLoader, iconImageLoader);
        } else {
            this.searchButton = new LocalLifeSearchButton(getContext(), false, imgImageLoader, iconImageLoader);
        }
        setBackgroundResource(R.drawable.line_window_blod);
        setOrientation(LinearLayout.VERTICAL);
    }

    private int getItemPadding() {
        return BitmapHelper.dip2px(getContext(), 10);
    }

    private void addItemView(TextView button) {
        LayoutParams rowlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A new horizontal row is added whenever the cell count is a multiple of columns, so the
        // first cell always creates one.
        if (itemViews.size() % columns == 0) {
            currentRow = new LinearLayout(getContext());
            currentRow.setLayoutParams(rowlayoutParams);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            addView(currentRow, rowlayoutParams);
        }
        rowlayoutParams.weight = 1;

        // Takes off the filler views left by the previous call; with three columns and two cells
        // already in the row, one trailing filler is removed.
        if (itemViews.size() % columns != 0) {
            for (int i = 0; i < columns - itemViews.size() % columns; i++) {
                currentRow.removeViewAt(currentRow.getChildCount() - 1);
            }
        }
        button.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));

        itemViews.add(button);
        currentRow.addView(button, rowlayoutParams);

        // With four subcategories and three columns, the second row holds one cell and two
        // fillers. Their top-line background continues the grid lines across the empty cells.
        if (itemViews.size() % columns != 0) {
            for (int i = 0; i < columns - itemViews.size() % columns; i++) {
                TextView space = new TextView(getContext());
                space.setBackgroundResource(R.drawable.top_line_gray_normal);
                currentRow.addView(space, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
            }
        }

    }

    /**
     * Meant to be called once per instance: a second call would try to add the header button again
     * while it already has a parent, which addView rejects.
     */
    public void setDate(LocalifeNearSearchResult.LocalifeNearSearchList item) {
        searchButton.setIconBtnBGColor(item.labelBGColor);
        searchButton.setIconBtnText(item.cateName);
        searchButton.setImage(item.imgUrl);
        searchButton.setIcon(item.icon);
        addView(searchButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A null subcategory list leaves only the header on the card.
        if (item.subCateList != null) {
            for (int i = 0; i < item.subCateList.size(); i++) {
                LocalifeNearSearchResult.LocalifeNearSearchSubCate subCate = item.subCateList.get(i);
                TextView cateButton = new TextView(getContext());
                cateButton.setText(subCate.name);
                cateButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                cateButton.setTextColor(Color.GRAY);
                cateButton.setGravity(Gravity.CENTER);
                // Remainders 0 and 1 get a right and top line and remainder 2 gets only a top
                // line, so the last of the default three columns has no right border. The branches
                // cover only remainders 0 to 2.
                if (i % columns == 0) {
                    cateButton.setBackgroundResource(R.drawable.selector_righttop_nearsearch_line);
                } else if (i % columns == 1) {
                    cateButton.setBackgroundResource(R.drawable.selector_righttop_nearsearch_line);
                } else if (i % columns == 2) {
                    cateButton.setBackgroundResource(R.drawable.selector_top_nearsearch_line);
                }
                cateButton.setPadding(0, getItemPadding(), 0, getItemPadding());
                // Each cell's handler is created with this item and that cell's own subcategory.
                cateButton.setOnClickListener(new ActivityClickListener(new SubCateClickHandler(this,subCate)));
                addItemView(cateButton);
            }
        }
        // The header's click handler is built from the whole category entry rather than from a
        // subcategory.
        searchButton.setOnClickListener(new ActivityClickListener(new ListClickHandler(this,item)));
    }

    public void setOnListener(ListItemListener listener) {
        this.listener = listener;
    }

}
