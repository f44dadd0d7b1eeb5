/*
 * Shows a vertical list of text options, each row with a check icon, and tracks which indices are
 * selected. Callers set options and selection through setDatas or setSelected, which fill
 * selectedIndices and call buildItems to inflate one row per option, checking the icons of
 * selected rows. Row clicks go to handleItemClick, which in multi-choice mode keeps item 0
 * exclusive of the others and updates icon backgrounds directly. In single-choice mode
 * highlightItem replaces the selection with one index.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.Styleable;

import java.util.LinkedList;
import java.util.List;

/**
 * 列表选择组件
 */
@Deprecated
public class FilterListChoiceView extends LinearLayout {

    /**
     * Option labels; buildItems creates one row per entry.
     */
    CharSequence[] items;
    boolean singleChoice = false;

    /**
     * Selected indices in the order added; getSelectedIndices hands out this same list.
     */
    LinkedList<Integer> selectedIndices;
    /**
     * Holds each row's icon view, not the row itself, by item position; backgrounds set on these
     * show the check state.
     */
    LinkedList<View> itemViews;
    /**
     * Index of the item being handled; buildItems leaves it at the highest selected row.
     */
    int selectedIndex;

    private LayoutInflater inflater;
    private LinearLayout container;

    public FilterListChoiceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attribute 0 supplies the option texts and attribute 1 the single-choice flag, default
        // false.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.FilterListChoice);
        items = typedArray.getTextArray(0);
        singleChoice = typedArray.getBoolean(1, false);

        this.inflater = LayoutInflater.from(getContext());
        this.container = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not density-scaled.
        layoutParams1.setMargins(10, 0, 10, 0);
        container.setLayoutParams(layoutParams1);
        container.setOrientation(LinearLayout.VERTICAL);

        itemViews = new LinkedList<View>();
        selectedIndices = new LinkedList<Integer>();

        addView(container);

        typedArray.recycle();
    }

    /**
     * Checks only item i's icon and unchecks all others; in single-choice mode it also makes i the
     * sole selection. itemViews must already hold an icon for each item.
     */
    final void highlightItem(int i) {

        if (singleChoice) {
            selectedIndices.clear();
            selectedIndices.add(Integer.valueOf(i));
        }

        for (int j = 0; j < items.length; j++) {
            if (j == i) {
                itemViews.get(j).setBackgroundResource(R.drawable.checked_bg1);
            } else {
                itemViews.get(j).setBackgroundResource(R.drawable.uncheck_bg1);
            }
        }
    }

    /**
     * 处理选项点击：第0项与其他项互斥，其他项全部选中时归为第0项
     */
    static void handleItemClick(FilterListChoiceView view) {
        // selectedIndex is taken as the item just clicked. In single-choice mode the rows are
        // redrawn only when the selection is not already exactly that item.
        if (view.singleChoice) {
            if (view.selectedIndices.size() != 1 || view.selectedIndex != view.selectedIndices.get(0).intValue()) {
                view.highlightItem(view.selectedIndex);
            }
        } else if (view.selectedIndices.contains(view.selectedIndex)) {
            // Clicking a selected item unchecks it, except item 0, which stays; if that empties
            // the list, item 0 is selected again.
            if (view.selectedIndex != 0) {
                view.itemViews.get(view.selectedIndex).setBackgroundResource(R.drawable.uncheck_bg1);
                view.selectedIndices.remove(Integer.valueOf(view.selectedIndex));
            }
            if (view.selectedIndices.size() == 0) {
                view.selectedIndex = 0;
                view.selectedIndices.clear();
                view.selectedIndices.add(Integer.valueOf(view.selectedIndex));
                view.highlightItem(view.selectedIndex);
            }
        } else if (view.selectedIndex == 0) {
            // Clicking an unselected item 0 clears every other choice.
            view.selectedIndices.clear();
            view.selectedIndices.add(Integer.valueOf(view.selectedIndex));
            view.highlightItem(view.selectedIndex);
        } else {
            // Choosing any other item first drops item 0 if it was selected.
            if (view.selectedIndices.contains(0)) {
                view.itemViews.get(0).setBackgroundResource(R.drawable.uncheck_bg1);
                view.selectedIndices.clear();
            }
            view.selectedIndices.add(Integer.valueOf(view.selectedIndex));
            view.itemViews.get(view.selectedIndex).setBackgroundResource(R.drawable.checked_bg1);
            // Selecting every item except 0 collapses to item 0: with 4 items and [1, 2] selected,
            // clicking 3 gives [1, 2, 3], size 3 = 4 - 1, so the selection becomes [0]. Lists of
            // two items are excluded.
            if (view.selectedIndices.size() == view.items.length - 1 && !view.selectedIndices.contains(0) && view.items.length > 2) {
                view.selectedIndices.clear();
                view.selectedIndex = 0;
                view.selectedIndices.add(Integer.valueOf(view.selectedIndex));
                view.highlightItem(view.selectedIndex);
            }
        }
    }

    /**
     * Rebuilds all rows from items; with an empty selection the container is left empty.
     */
    private void buildItems() {

        container.removeAllViews();
        if (selectedIndices.size() > 0) {
            if (itemViews != null && itemViews.size() > 0)
                itemViews.clear();

            for (int i = 0; i < items.length; i++) {

                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.filter_list_choice_item, null);

                RelativeLayout rlChoiceItem = (RelativeLayout) relativeLayout.findViewById(R.id.rl_filter_list_choice_item);
                // The clickable row is tagged with its item index.
                rlChoiceItem.setTag(Integer.valueOf(i));

                TextView text = (TextView) relativeLayout.findViewById(R.id.tv_filter_list_choice_item);
                View icon = relativeLayout.findViewById(R.id.iv_filter_list_choice_item);

                LinearLayout line = (LinearLayout) relativeLayout.findViewById(R.id.filter_list_choice_line);
                // The last row hides its divider.
                if (i == items.length - 1) {
                    line.setVisibility(INVISIBLE);
                }
                itemViews.add(icon);

                text.setText(items[i]);

                rlChoiceItem.setOnClickListener(new ItemClickListener(this));

                // Selected rows start checked; the rest keep the layout's own icon background.
                for (int j = 0; j < selectedIndices.size(); j++) {
                    if (i == selectedIndices.get(j).intValue()) {
                        icon.setBackgroundResource(R.drawable.checked_bg1);
                        selectedIndex = i;
                    }
                }
                container.addView(relativeLayout);
            }
        }
    }

    /**
     * 获取选中项的index
     * @return 选中项的index
     */
    public final List<Integer> getSelectedIndices() {
        // Returns the live list, so changes made by the caller alter this view's selection state.
        return selectedIndices;
    }

    /**
     * @param databases  选项文字数组
     * @param singleChoice 是否单选
     * @param index 选中项的index
     */
    public void setDatas(String[] databases, Boolean singleChoice, int index) {

        // singleChoice is unboxed, so passing null throws NullPointerException.
        this.singleChoice = singleChoice.booleanValue();
        items = databases;
        setSelected(index);
    }

    /**
     * Keeps the current single-choice setting.
     */
    public void setDatas(String[] databases, Integer[] idx) {
        items = databases;
        setSelected(idx);
    }

    public void setDatas(String[] databases, String[] selectedValues) {
        // An entry that matches no item is left out. If an item appears twice, the later index
        // wins.
        Integer[] selected = new Integer[selectedValues.length];
        for (int i = 0; i < databases.length; i++) {
            for (int j = 0; j < selectedValues.length; j++) {
                if (selectedValues[j].equals(databases[i]))
                    selected[j] = i;
            }
        }
        // Matches keep the order of selectedValues: options [A, B, C] with values [C, X, A] give
        // [2, null, 0], then [2, 0].
        List<Integer> matched = new LinkedList<Integer>();
        for (Integer s : selected) {
            if (s != null)
                matched.add(s);
        }
        setDatas(databases, matched.toArray(new Integer[matched.size()]));
    }

    /**
     * Replaces the selection with the single index i; rows are rebuilt only when there are at
     * least two options, otherwise the old rows stay.
     */
    public void setSelected(int i) {
        if (selectedIndices != null) {
            selectedIndices.clear();
        } else {
            selectedIndices = new LinkedList<Integer>();
        }
        selectedIndices.add(Integer.valueOf(i));

        if (items != null && items.length > 1) {
            buildItems();
        }
    }

    /**
     * Like setSelected(int) but with several indices, added in array order.
     */
    public void setSelected(Integer[] idx) {
        if (selectedIndices != null) {
            selectedIndices.clear();
        } else {
            selectedIndices = new LinkedList<Integer>();
        }
        for (int i = 0; i < idx.length; i++) {
            selectedIndices.add(idx[i]);
        }
        if (items != null && items.length > 1) {
            buildItems();
        }
    }

}
