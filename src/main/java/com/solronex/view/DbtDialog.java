/*
 * Builds a notice dialog in code from a DbtResult.Dbt: title1, an optional title2, an HTML body
 * that scrolls, and one button. A button tap goes to the listener if one is given and otherwise
 * closes the dialog. close() can record in preferences that this type and version of the notice
 * was dismissed for good.
 */
package com.solronex.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.model.response.DbtResult;
import com.solronex.utils.PreferenceUtils;

import qunar.lego.compat.BitmapHelper;

/**
 * 说明对话框（如担保、退改说明）：标题、副标题与正文，一个“知道了”按钮，按钮交给监听器处理。
 * type：1机票，2酒店。
 */
public class DbtDialog extends Dialog {

    /**
     * Part of the preference key that close() writes.
     */
    private final int type;
    private final DbtResult.Dbt dbt;

    public DbtDialog(Context context, int type, DbtResult.Dbt dbt, final DbtDialogListener listener) {
        super(context);
        this.type = type;
        this.dbt = dbt;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = BitmapHelper.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // A null dbt still builds the dialog, but with an empty title and body and the default
        // button text.
        title.setText(dbt == null ? "" : dbt.title1);
        root.addView(title);
        // The subtitle row is added only when title2 has text.
        if (dbt != null && !TextUtils.isEmpty(dbt.title2)) {
            TextView title2 = new TextView(context);
            title2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            title2.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            title2.setText(dbt.title2);
            root.addView(title2);
        }
        ScrollView scroll = new ScrollView(context);
        TextView content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        content.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        content.setPadding(0, pad / 2, 0, pad / 2);
        content.setText(dbt == null || dbt.content == null ? "" : Html.fromHtml(dbt.content));
        scroll.addView(content);
        // Zero height with weight 1 lets the scroll area take the remaining space, so a long body
        // scrolls and the button stays below it.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(context);
        ok.setText(dbt != null && !TextUtils.isEmpty(dbt.extN) ? dbt.extN : "知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With a listener set, the listener decides whether and how to close; the
                    // dialog stays open until it calls close or dismiss.
                    listener.onClick(DbtDialog.this);
                } else {
                    close(false);
                }
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public int getType() {
        return type;
    }

    public DbtResult.Dbt getDbt() {
        return dbt;
    }

    /** 关闭；neverShowAgain为true时记下此版本的说明不再自动弹出 */
    public void close(boolean neverShowAgain) {
        if (neverShowAgain && dbt != null) {
            // For example, type 2 with ver 3 stores "dbt_hidden_2_3". With a null dbt nothing is
            // stored.
            PreferenceUtils.putBoolean("dbt_hidden_" + type + "_" + dbt.ver, true);
        }
        dismiss();
    }
}
