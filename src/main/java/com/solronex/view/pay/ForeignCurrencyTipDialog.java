/*
 * Dialog that explains a foreign-currency guarantee. onCreate fills the title, text and footer,
 * hiding each one that is empty. It adds one full-width image per URL, loaded through the image
 * fetcher, and makes the OK button dismiss the dialog. Every call to show stores "1" under
 * KEY_TIP_SHOWN, which callers can check before showing the dialog again.
 */
package com.solronex.view.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.BookVouchInfo.ForeignCurrencyTips;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageFetcherFactory;

/** 外币担保说明：标题、说明、示例图和底部文字；第一次显示后记下，以后不再自动弹出 */
public class ForeignCurrencyTipDialog extends Dialog implements View.OnClickListener {
    /**
     * Preference key that is written with "1" each time the dialog is shown.
     */
    public static final String KEY_TIP_SHOWN = "foreign_currency_tip_shown";

    private final ForeignCurrencyTips tips;

    public ForeignCurrencyTipDialog(Context context, ForeignCurrencyTips tips) {
        super(context);
        this.tips = tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_foreign_currency_tip);
        setText(R.id.tv_tip_title, tips.title);
        setText(R.id.tv_tip_text, tips.tipText);
        setText(R.id.tv_tip_foot, tips.tipFootText);
        LinearLayout images = (LinearLayout) findViewById(R.id.ll_tip_images);
        // A null URL list adds no images, and the image container stays empty.
        if (tips.tipImgUrls != null) {
            for (String url : tips.tipImgUrls) {
                ImageView image = new ImageView(getContext());
                images.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageFetcherFactory.create(getContext(), 300, R.drawable.placeholder).loadImage(url, image);
            }
        }
        findViewById(R.id.btn_tip_ok).setOnClickListener(this);
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        // Null or empty text hides the view, so a missing part leaves no blank gap.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // The flag is written after super.show(), so it is recorded even if the user dismisses the
        // dialog at once.
        PreferenceUtils.putString(KEY_TIP_SHOWN, "1");
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
