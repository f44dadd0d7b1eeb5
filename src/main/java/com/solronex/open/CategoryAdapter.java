/*
 * Builds every category row from scratch in code: a title TextView followed by horizontal lines of
 * equally wide cells. The caller supplies the list and may set a listener. Clicks come back
 * through this adapter's own onClick, which unpacks the two-element tag stored on the cell and
 * forwards both parts.
 */
package com.solronex.open;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.open.LocalifeCategoryResult;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * One row per category: its name, then its sub-categories three to a line (the caller pads each
 * list to whole lines with empty entries, which show as blank cells). A tap on a named
 * sub-category reports the category and the sub-category.
 */
public class CategoryAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final List<LocalifeCategoryResult.Category> categories;
    /**
     * This listener is optional; taps are dropped while it is null.
     */
    private OnSubCateSelectedListener listener;

    public CategoryAdapter(Context context, List<LocalifeCategoryResult.Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnSubCateSelectedListener(OnSubCateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never reached for it.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view tree is built on every call, so a row never
        // carries over listeners or tags from a recycled row.
        LocalifeCategoryResult.Category category = categories.get(position);
        int pad = BitmapHelper.dip2px(context, 10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(category.text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // A color of 0 means unset and falls back to black. Otherwise the alpha byte is forced to
        // opaque, so an RGB value of 0x3366cc becomes 0xff3366cc.
        title.setTextColor(category.color == 0 ? Color.BLACK : 0xff000000 | category.color);
        title.setPadding(pad, pad, pad, pad / 2);
        root.addView(title);
        LinearLayout line = null;
        List<LocalifeCategoryResult.SubCates> subCates = category.subCates;
        for (int i = 0; subCates != null && i < subCates.size(); i++) {
            // Opens a new horizontal line every third cell. Indices 0, 3 and 6 start lines, so 7
            // sub-categories make 3 lines and the last line holds one cell.
            if (i % 3 == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(line);
            }
            LocalifeCategoryResult.SubCates sub = subCates.get(i);
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad, 0, pad);
            cell.setText(sub.text);
            cell.setTextColor(sub.tcolor == 0 ? Color.DKGRAY : 0xff000000 | sub.tcolor);
            // Cells with empty text get no tag and no listener, so padding cells cannot be
            // clicked.
            if (!TextUtils.isEmpty(sub.text)) {
                cell.setTag(new Object[] {category, sub});
                cell.setOnClickListener(this);
            }
            // Width 0 with weight 1 splits each line into equal columns, keeping cells aligned
            // even on a short final line.
            line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        // The tag is the {category, sub} array set in getView. Cells without a tag never get this
        // listener, but the null check covers it anyway.
        Object[] pair = (Object[]) v.getTag();
        if (listener != null && pair != null) {
            listener.onSubCateSelected((LocalifeCategoryResult.Category) pair[0], (LocalifeCategoryResult.SubCates) pair[1]);
        }
    }
}
