/*
 * Vertical layout that turns a list of strings into one multi-line text view. Each setDatas call
 * joins the entries with newlines, puts a prefix in front of each, and appends a new QTextView.
 * Views from earlier calls stay, so repeated calls stack blocks rather than replace them. Text
 * size, in dp, and text color apply only to views created after they are set.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import java.util.List;

public class DescListView extends LinearLayout {

    private Context context = null;
    private float textSize = 14;
    private int textColor = Color.BLACK;

    public DescListView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public DescListView(Context context, AttributeSet attris) {
        super(context, attris);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    private void addTextView(String text) {
        QTextView textView = new QTextView(context);
        // Size is taken in dp units, 14 by default.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        textView.setTextColor(textColor);
        // A fully transparent background, so whatever sits behind the layout shows through.
        textView.setBackgroundColor(Color.parseColor("#00ffffff"));
        textView.setPadding(0, 0, 0, 0);
        textView.setText(text);
        this.addView(textView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDatas(String prefix, List<String> datas) {
        StringBuilder sb = new StringBuilder();
        // For example, prefix "- " and entries a and b give "- a\n- b". An empty list still adds a
        // view, with empty text.
        for (int i = 0; i < datas.size(); i++) {
            // String concatenation turns a null prefix or entry into the text "null".
            sb.append(prefix + datas.get(i));
            if (i != datas.size() - 1) {
                sb.append("\n");
            }
        }
        addTextView(sb.toString());
    }

    public void setDatas(String prefix, String[] datas) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.length; i++) {
            sb.append(prefix + datas[i]);
            if (i != datas.length - 1) {
                sb.append("\n");
            }
        }
        addTextView(sb.toString());
    }

    /**
     * Each entry uses the prefix at the same index, so prefixs must have at least as many items as
     * datas or get throws an IndexOutOfBoundsException.
     */
    public void setDatas(List<String> prefixs, List<String> datas) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            sb.append(prefixs.get(i) + datas.get(i));
            if (i != datas.size() - 1) {
                sb.append("\n");
            }
        }
        addTextView(sb.toString());
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

}
