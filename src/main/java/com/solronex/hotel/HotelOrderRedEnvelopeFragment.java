/*
 * Shows how many red envelopes the order can use and a switch whose state is written to
 * usedRedEnvelope in the booking parameters held by HotelOrderFillActivity. onActivityCreated
 * reads the pre-book data from that activity, sets the switch's starting state from the count, and
 * only then attaches the change listener. Tapping the explain icon shows the explanation text when
 * there is one.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.model.response.hotel.RedEnvelopeInfo;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

public class HotelOrderRedEnvelopeFragment extends BaseFragment implements OnCheckedChangeListener {
    @ViewInject(id = R.id.tv_hotel_order_redenvelope_title)
    private TextView redEnvelopeTitle;
    @ViewInject(id = R.id.tv_hotel_order_redenvelope_onoff)
    private OnOffButton redEnvelopeSwitch;
    @ViewInject(id = R.id.tv_hotel_order_redenvelope_explain)
    private TextView redEnvelopeExplain;
    @ViewInject(id = R.id.tv_hotel_order_redenvelope_explain_logo)
    private ImageView redEnvelopeExplainLogo;

    private HotelOrderFillActivity orderFillActivity;
    private HotelPreBookResult preBookResult;
    private HotelBookParam bookParam;
    private RedEnvelopeInfo redEnvelopeInfo;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.orderFillActivity = ((HotelOrderFillActivity) getContext());
        this.preBookResult = this.orderFillActivity.preBookResult;
        this.bookParam = this.orderFillActivity.bookParam;
        this.redEnvelopeInfo = this.preBookResult.data.redEnvelopeInfo;
        // The count sits inside a font tag, so Html.fromHtml renders it in orange within the
        // title.
        this.redEnvelopeTitle.setText(Html.fromHtml(new StringBuilder()
                .append("使用红包<font color='#F7941D'>").append(this.redEnvelopeInfo.redEnvelopeNum).append("</font>个")
                .toString()));
        HotelBookParam param = this.bookParam;
        boolean hasRedEnvelope = false;
        // A count above zero starts with the switch on, for example 3 envelopes. A count of 0 or
        // less starts with it off, and that state is written to bookParam before the switch shows
        // it.
        if (this.redEnvelopeInfo.redEnvelopeNum > 0) {
            hasRedEnvelope = true;
        }
        param.usedRedEnvelope = hasRedEnvelope;
        this.redEnvelopeSwitch.setChecked(this.bookParam.usedRedEnvelope);
        this.redEnvelopeSwitch.setOnCheckedChangeListener(this);
        this.redEnvelopeExplain.setText(this.redEnvelopeInfo.redEnvelopeTitle);
        this.redEnvelopeExplainLogo.setOnClickListener(new ActivityClickListener(this));
    }

    public void onCheckedChanged(OnOffButton onOffButton, boolean isChecked) {
        // Only this fragment's switch updates the flag, so the listener interface can be shared
        // safely.
        if (onOffButton.equals(this.redEnvelopeSwitch))
            this.bookParam.usedRedEnvelope = isChecked;
    }

    public void onClick(View v) {
        // The tip is shown only when redEnvelopeText is non-empty; other views are ignored.
        if (v.equals(this.redEnvelopeExplainLogo)&&!TextUtils.isEmpty(redEnvelopeInfo.redEnvelopeText))
        	showTipText(redEnvelopeInfo.redEnvelopeText);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_order_redenvelope_area, container, false);
    }
}
