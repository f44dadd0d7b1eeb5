/*
 * Inflates the pay-info layout and exposes its provider, status, order number and price text views
 * as public fields. There is no setter, so callers fill these fields directly.
 */
package com.solronex.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.inject.ViewInject;

public class TTSPayInfoView extends LinearLayout {
    @ViewInject(id = R.id.tv_provider)
    public TextView providerView;
    
    @ViewInject(id = R.id.tv_order_status)
    public TextView orderStatusView;
    
    @ViewInject(id = R.id.tv_order_no)
    public TextView orderNoView;
    
    @ViewInject(id = R.id.tv_order_price)
    public TextView orderPriceView;

    public TTSPayInfoView(Context context) {
        this(context, null);
    }

    public TTSPayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater.from(context).inflate(R.layout.tts_pay_info, this, true);
        
        // Injection is skipped in the layout editor preview, where isInEditMode is true, so the
        // fields stay null there.
        if (!isInEditMode()) {
            ViewInjector.inject(this);
        }
    }

}
