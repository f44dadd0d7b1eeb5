/*
 * Shows a service-guarantee dialog for car services. The title comes from a string resource and
 * the body from one entry of a string array chosen by type. The dialog is built in code as a white
 * vertical layout, and tapping anywhere on it or outside it closes it.
 */
package com.solronex.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;

import qunar.lego.compat.BitmapHelper;

/**
 * 用车服务保障的说明（type：1接送机，2市内用车，3代驾），点任意处关闭
 */
public class CarGuaranteeDialog extends Dialog {

    public CarGuaranteeDialog(Context context, View anchor, int type) {
        super(context);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String[] texts = context.getResources().getStringArray(R.array.car_guarantee_texts);
        int pad = BitmapHelper.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        title.setText(R.string.car_guarantee_title);
        root.addView(title);
        TextView content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        content.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        content.setPadding(0, pad / 2, 0, 0);
        // type is clamped into the array: type 1 gives texts[0], type 0 or less also gives
        // texts[0], and with 3 texts type 5 gives texts[2].
        content.setText(texts[Math.max(0, Math.min(texts.length - 1, type - 1))]);
        root.addView(content);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        // A touch outside the dialog also closes it.
        setCanceledOnTouchOutside(true);
    }
}
