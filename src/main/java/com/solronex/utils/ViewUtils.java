/*
 * Null-tolerant helpers that fill text and image views and hide them with GONE when there is
 * nothing to show, plus text joining, list and dialog helpers and a counter for tag keys. Most
 * setters do nothing for a null view, and the alias methods each forward to a single
 * implementation.
 */
package com.solronex.utils;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.utils.dlg.AlertDialog2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视图小工具：按内容显示或隐藏、设置文字图片、生成setTag用的键
 */
public final class ViewUtils {

    /** setTag(int, Object)的键须带包号，这里用未被资源占用的0x7e */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger(0x7e000001);

    private ViewUtils() {
    }

    public static int generateTagKey() {
        // Atomic, so keys stay unique across threads; generateId and generateViewId draw from the
        // same counter, so no two calls get the same value.
        return NEXT_KEY.getAndIncrement();
    }

    public static int generateId() {
        return generateTagKey();
    }

    public static int generateViewId() {
        return generateTagKey();
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so a hidden view gives up its space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            // Null is replaced by an empty string.
            view.setText(text == null ? "" : text);
        }
    }

    /** 几段文字接起来显示 */
    public static void setText(TextView view, CharSequence first, CharSequence... rest) {
        // Null parts are skipped: (view, "¥", null, "120") shows ¥120.
        setText(view, joinText(first, joinText(rest)));
    }

    /** 有文字时显示，没有时隐藏 */
    public static void showText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        // The text is set even when it is empty, so the hidden view does not keep stale text.
        view.setText(text);
        setVisible(view, !TextUtils.isEmpty(text));
    }

    public static void setTextOrHide(TextView view, CharSequence text) {
        showText(view, text);
    }

    public static void showTextIf(TextView view, boolean show, CharSequence text) {
        if (view == null) {
            return;
        }
        // When the view is hidden, its old text is left in place.
        if (show) {
            view.setText(text);
        }
        setVisible(view, show);
    }

    public static void setTextIfVisible(TextView view, boolean show, CharSequence text) {
        showTextIf(view, show, text);
    }

    /** 原价样式：带删除线，空时隐藏 */
    public static void setNetWorkPrice(TextView view, String price) {
        if (view == null) {
            return;
        }
        // Shows ¥ followed by the price, e.g. ¥980, or hides the view when the price is empty.
        showText(view, TextUtils.isEmpty(price) ? null : "¥" + price);
        // OR-ing keeps the paint's other flags; the strike-through is applied even when the view
        // is hidden.
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** 规则说明（可含HTML），空时隐藏 */
    public static void setRules(TextView view, String rules) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(rules)) {
            view.setVisibility(View.GONE);
        } else {
            // The rules are parsed as HTML, so tags in them render as styling.
            view.setText(Html.fromHtml(rules));
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setRulesText(TextView view, String rules) {
        setRules(view, rules);
    }

    public static void setImageBitmap(ImageView view, Bitmap bitmap) {
        if (view == null) {
            return;
        }
        view.setImageBitmap(bitmap);
        // A null bitmap clears the image and hides the view.
        setVisible(view, bitmap != null);
    }

    public static void setImage(ImageView view, Bitmap bitmap) {
        setImageBitmap(view, bitmap);
    }

    public static void showDrawable(ImageView view, Drawable drawable) {
        if (view == null) {
            return;
        }
        view.setImageDrawable(drawable);
        setVisible(view, drawable != null);
    }

    public static Drawable createDrawable(int color) {
        return new ColorDrawable(color);
    }

    /** 把非空的几段依次接起来 */
    public static CharSequence joinText(CharSequence... parts) {
        // A SpannableStringBuilder keeps the spans of styled parts.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (CharSequence p : parts) {
            if (p != null) {
                sb.append(p);
            }
        }
        return sb;
    }

    public static CharSequence formatText(CharSequence... parts) {
        return joinText(parts);
    }

    public static CharSequence buildText(CharSequence... parts) {
        return joinText(parts);
    }

    public static void resetChoiceMode(ListView list) {
        if (list == null) {
            return;
        }
        // Clears the checks and cycles the mode through NONE, so the list ends in single-choice
        // mode with nothing checked, whatever its mode was before.
        list.clearChoices();
        list.setChoiceMode(ListView.CHOICE_MODE_NONE);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public static void disableChildren(ViewGroup group) {
        if (group == null) {
            return;
        }
        // Recurses into nested groups; the group passed in keeps its own state.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(false);
            child.setClickable(false);
            if (child instanceof ViewGroup) {
                disableChildren((ViewGroup) child);
            }
        }
    }

    /** 显示列表提示框，并选中第index项 */
    public static void showDialog(AlertDialog2 dialog, int index) {
        if (dialog == null) {
            return;
        }
        // The dialog is shown first, because a dialog's content views exist only once show() has
        // created it.
        dialog.show();
        ListView list = dialog.getListView();
        if (list == null && dialog.findViewById(android.R.id.list) instanceof ListView) {
            list = (ListView) dialog.findViewById(android.R.id.list);
        }
        // An index outside the list's items is ignored, so a negative index just shows the dialog.
        if (list != null && index >= 0 && index < list.getCount()) {
            list.setItemChecked(index, true);
            list.setSelection(index);
        }
    }
}
