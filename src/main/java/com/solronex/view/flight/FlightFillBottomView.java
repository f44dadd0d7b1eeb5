/*
 * Builds the bottom panel of the flight fill form. The constructors inflate a fixed layout and
 * bind the annotated child views. setDatas then fills the panel from one FlightInterTTSAVResult: a
 * ticketing notice, the provider name and logo, a phone and download row, and issue-time text.
 * Each section gets its visibility set on every call, so the panel can be filled again with new
 * data.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class FlightFillBottomView extends LinearLayout {

    @ViewInject(id = R.id.iv_ota_logo)
    ImageView otaLogoView;
    @ViewInject(id = R.id.tv_ota_name)
    TextView otaNameView;
    @ViewInject(id = R.id.tv_ota_phone)
    private TextView otaPhoneView;
    @ViewInject(id = R.id.btn_flagship_phone)
    private Button flagshipPhoneButton;
    
    @ViewInject(id = R.id.ll_flagship)
    private LinearLayout flagshipLayout;
    @ViewInject(id = R.id.tv_download_title)
    private TextView downloadTitleView;
    @ViewInject(id = R.id.btn_download)
    private Button downloadButton;

    @ViewInject(id = R.id.flight_ticket_time_view)
    private View ticketTimeView;
    @ViewInject(id = R.id.flight_ticket_time)
    private TextView ticketTimeText;
    @ViewInject(id = R.id.flight_ave_out_ticket_time)
    private TextView aveOutTicketTimeView;

    public FlightFillBottomView(Context context) {
        super(context);
        initView();
    }

    public FlightFillBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated with a null parent, so its root layout params are dropped; the
        // explicit MATCH_PARENT by WRAP_CONTENT params replace them before the view is added.
        ViewGroup bottomView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.flight_fill_bottom_item, null);
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomView);

        // This runs after addView so that the ids in the inflated layout can be found from this
        // view when the annotated fields are bound.
        ViewInjector.inject(this);// 实例化控件

    }

    public void setDatas(FlightInterTTSAVResult data, OnClickListener listener) {
        // A special-price fare shows the notice row even when the notice is empty; the text is
        // then set to that empty or null notice.
        if (data.data.isSpeprice || !TextUtils.isEmpty(data.data.ticketTimeNotice)) {
            ticketTimeView.setVisibility(VISIBLE);
            ticketTimeText.setText(data.data.ticketTimeNotice);
        } else {
            ticketTimeView.setVisibility(GONE);
        }
        otaNameView.setText(data.data.provider);

        if (!TextUtils.isEmpty(data.data.providerLogo)) {
            // The logo bitmap is looked up through PreferenceUtils with the logo string as key; a
            // null result hides the image the same way an empty key does.
            Bitmap bitmap = PreferenceUtils.getBitmap(data.data.providerLogo);
            if (bitmap != null) {
                otaLogoView.setImageBitmap(bitmap);
                otaLogoView.setVisibility(View.VISIBLE);
                otaLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
                // This registers on the name view's tree observer, so LogoLayoutListener runs on
                // layout passes with this view and the bitmap.
                otaNameView.getViewTreeObserver().addOnGlobalLayoutListener(new LogoLayoutListener(this, bitmap));
            } else {
                otaLogoView.setVisibility(View.GONE);
            }
        } else {
            otaLogoView.setVisibility(View.GONE);
        }
        // vendorType 1 counts only with a non-null advert that has a non-empty adURL; otherwise
        // even a vendorType 1 provider takes the phone-only branch.
        if (data.data.vendorType == 1 && data.data.advert != null && !TextUtils.isEmpty(data.data.advert.adURL)) {//旗舰店显示拨打电话和下载同时显示
            flagshipLayout.setVisibility(VISIBLE);
            otaPhoneView.setText(data.data.providerTelephone);
            downloadTitleView.setText(data.data.advert.adTitle);

            // Both buttons get a wrapper around the same caller listener, so one handler serves
            // the phone and the download clicks.
            flagshipPhoneButton.setOnClickListener(new ActivityClickListener(listener));
            downloadButton.setOnClickListener(new ActivityClickListener(listener));
            
            flagshipPhoneButton.setVisibility(VISIBLE);
        } else {//非旗舰店只显示拨打电话
            flagshipLayout.setVisibility(GONE);
            // In this branch a service-phone label is put in front of the number in the text
            // itself, while the flagship branch shows the bare number.
            otaPhoneView.setText("服务电话: " + data.data.providerTelephone);
            flagshipPhoneButton.setVisibility(GONE);
        }
        
        // 出票时间: ticketTime 与 ticketTimeDesc 拼接显示
        if(TextUtils.isEmpty(data.data.ticketTime) && TextUtils.isEmpty(data.data.ticketTimeDesc)){
            aveOutTicketTimeView.setVisibility(View.GONE);
        }else{
            aveOutTicketTimeView.setVisibility(View.VISIBLE);
            // Null parts become empty strings so the text never reads "null". For example,
            // ticketTime "30 min" with ticketTimeDesc null shows "30 min", and both empty hides
            // the view.
            String ticketTime = data.data.ticketTime == null ? "" : data.data.ticketTime;
            String ticketTimeDesc = data.data.ticketTimeDesc == null ? "" : data.data.ticketTimeDesc;
            String str = ticketTime + ticketTimeDesc;
            aveOutTicketTimeView.setText(str); 
        }
    }

}
