/*
 * A filter row with a title and a group of compound buttons. setData rebuilds the row from option
 * names and checked indices. Subclasses can override createGroup and createOption to change the
 * widgets. onCheckedChanged keeps the "不限" rule on every user change, and getSelection reads back
 * the checked indices.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选菜单中的一行：标题加多选项。第 0 项为"不限"：选它会清掉其他项，选其他项会清掉它，
 * 全部取消时回到"不限"。
 */
public class RailwayFilterItem extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    /**
     * A button's position in this list is the index of its name, and position 0 is the "不限"
     * option.
     */
    protected final List<CompoundButton> options = new ArrayList<CompoundButton>();
    /**
     * Guards against re-entry. Calling setChecked inside onCheckedChanged fires this same listener
     * again, and while the flag is set those nested calls return at once.
     */
    private boolean updating;

    public RailwayFilterItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(20, 10, 20, 10);
    }

    public void setData(String title, List<String> names, List<Integer> selected) {
        removeAllViews();
        options.clear();
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.DKGRAY);
        addView(titleView);
        LinearLayout group = createGroup();
        for (int i = 0; i < names.size(); i++) {
            CompoundButton button = createOption(names.get(i));
            // The checked state is set before the listener is attached, so the initial state skips
            // the "不限" rules. A null or empty selected list leaves every option unchecked until
            // the user clicks one.
            button.setChecked(selected != null && selected.contains(i));
            button.setOnCheckedChangeListener(this);
            options.add(button);
            group.addView(button);
        }
        addView(group);
    }

    protected LinearLayout createGroup() {
        LinearLayout group = new LinearLayout(getContext());
        group.setOrientation(VERTICAL);
        return group;
    }

    protected CompoundButton createOption(String name) {
        CheckBox box = new CheckBox(getContext());
        box.setText(name);
        return box;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (updating) {
            return;
        }
        updating = true;
        // Returns -1 for a button not in the list, and then neither branch runs.
        int index = options.indexOf(buttonView);
        if (index == 0 && isChecked) {
            for (int i = 1; i < options.size(); i++) {
                options.get(i).setChecked(false);
            }
        } else if (index > 0 && isChecked) {
            options.get(0).setChecked(false);
        }
        // Example: with options [不限, A, B], unchecking A when it is the only checked item leaves
        // the selection empty, so 不限 is checked again. Unchecking 不限 while it is alone re-checks
        // it right away.
        if (getSelection().isEmpty() && !options.isEmpty()) {
            options.get(0).setChecked(true);
        }
        updating = false;
    }

    /** 选中项的序号。 */
    public List<Integer> getSelection() {
        List<Integer> selection = new ArrayList<Integer>();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isChecked()) {
                selection.add(i);
            }
        }
        return selection;
    }

    /**
     * Returns the same index list as getSelection.
     */
    public List<Integer> getSelectedValue() {
        return getSelection();
    }
}
