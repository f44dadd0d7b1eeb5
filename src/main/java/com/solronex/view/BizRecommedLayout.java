/*
 * Lays buttons out as a vertical stack of horizontal rows, with columns slots per row (3 by
 * default). addButton keeps each row padded to exactly columns equal-weight slots by using
 * invisible placeholder buttons: it strips the placeholders before appending and adds new ones
 * afterwards. For example, with 3 columns and 4 buttons, the second row holds 1 button and 2
 * placeholders. Adding a fifth button removes 2 placeholders, appends it and adds back 1.
 * removeButtonsByTag drops the matching buttons from the list and rebuilds every row from scratch.
 * removeAllViews also clears the button list, so the two stay in sync.
 */
package com.solronex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.solronex.utils.QArrays;

import java.util.ArrayList;
import java.util.Iterator;

public class BizRecommedLayout extends LinearLayout {


    /**
     * The row that receives the next button; it is replaced whenever a new row starts.
     */
    private LinearLayout currentRow;
    private int columns = 3;
    /**
     * Holds real buttons only, in insertion order; placeholders are never stored here.
     */
    private final ArrayList<BizRecommedButton> buttons = new ArrayList<BizRecommedButton>();

    public BizRecommedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public BizRecommedLayout(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
    }


    public final void addButton(BizRecommedButton button) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the count before this button is added, so a new row starts at counts 0, columns, 2
        // * columns and so on.
        if (buttons.size() % columns == 0) {
            currentRow = new LinearLayout(getContext());
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            currentRow.setLayoutParams(rowParams);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            addView(currentRow, rowParams);
        }

        // Every slot, placeholder or real, gets weight 1, so slots share the row width equally.
        params.weight=1;

        // A partly filled row ends with columns - (count % columns) placeholders; with 3 columns
        // and 4 buttons that is 2 to remove.
        if (buttons.size() % columns != 0) {// 删除预空占位控件
            for (int i = 0; i < columns - buttons.size() % columns; i++) {
                currentRow.removeViewAt(currentRow.getChildCount() - 1);
            }
        }

        button.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        buttons.add(button);
        currentRow.addView(button, params);

        // Refills the row after the new button; this is skipped when the row is now exactly full.
        if (buttons.size() % columns != 0) {
            for (int i = 0; i < columns - buttons.size() % columns; i++) {
                BizRecommedButton preButton = new BizRecommedButton(getContext());
                preButton.setVisibility(INVISIBLE);
                currentRow.addView(preButton, params);
            }
        }
    }


    @Override
    public void removeAllViews() {

        super.removeAllViews();
        if (buttons != null) {
            buttons.clear();
        }
    }


    public final void removeButtonsByTag(String ...value) {

        if (!QArrays.isEmptyArray(value)) {
            if (!QArrays.isEmptyCollection(buttons)) {
                Iterator<BizRecommedButton> it = buttons.iterator();
                while (it.hasNext()) {
                    BizRecommedButton recommedButton = it.next();
                    if (recommedButton != null) {
                        for (String s : value) {
                            // Tags are cast to String, so each button's tag must be a String or
                            // null; a null tag never matches.
                            if (!TextUtils.isEmpty(s) && s.equals((String) recommedButton.getTag())) {
                                // Break leaves the value loop so each button is removed at most
                                // once.
                                it.remove();
                                break;
                            }
                        }
                    }
                }
            }

            // Once any tags are given, the rows are rebuilt even if no button matched; an empty or
            // missing argument leaves the layout untouched.
            super.removeAllViews();

            if (!QArrays.isEmptyCollection(buttons)) {
                // Ceiling division: 5 buttons in 3 columns gives 5 / 3 + 1 = 2 rows.
                int rows = buttons.size() % columns == 0 ? buttons.size() / columns : buttons.size()/ columns + 1;
                // Width 0 with weight 1 gives each slot an equal share of the row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                for (int i = 0; i < rows; i++) {
                    currentRow = new LinearLayout(getContext());
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                    addView(currentRow, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    for (int j = 0; j < columns; j++) {
                        if (columns * i + j < buttons.size()) {
                            BizRecommedButton button = buttons.get(columns * i + j);

                            // Buttons still sit inside the old row objects that were just
                            // detached, and adding a child that already has a parent throws. The
                            // old row is emptied first so the button can move.
                            if (button.getParent() != null) {
                                ViewGroup viewGroup = (ViewGroup) button.getParent();
                                if (viewGroup != null) {
                                    viewGroup.removeAllViewsInLayout();
                                }
                            }
                            currentRow.addView(button, params);
                        } else {
                            BizRecommedButton preButton = new BizRecommedButton(getContext());
                            preButton.setVisibility(INVISIBLE);
                            currentRow.addView(preButton, params);
                        }
                    }
                }
            }
        }
    }


    /**
     * columns is read on every later call, but rows already built keep the slot count they were
     * given.
     */
    public void setColum(int columns) {
        this.columns = columns;
    }
}
