/*
 * Shows one day of airport weather: the date, up to two weather icons, the weather text and the
 * temperature. The constructor inflates the item layout into this view and injects the fields, and
 * setDate then fills them from one Weather entry.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.FlightAirportWeatherListResult;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

import qunar.lego.utils.DateTimeUtils;

/**
 * 机场天气item
 *
 */
public class FlightAirportWeatherView extends LinearLayout {
    @ViewInject(id = R.id.tv_date)
    private TextView dateText;
    @ViewInject(id = R.id.iv_weather_icon_1)
    private ImageView weatherIcon1;
    @ViewInject(id = R.id.iv_weather_icon_2)
    private ImageView weatherIcon2;
    @ViewInject(id = R.id.tv_tpr)
    private TextView tprText;
    @ViewInject(id = R.id.tv_wth)
    private TextView wthText;

    public FlightAirportWeatherView(Context context) {
        this(context, null);
    }

    public FlightAirportWeatherView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // attachToRoot is true, so the item's views become direct children of this view.
        LayoutInflater.from(context).inflate(R.layout.flight_weather_item, this, true);
        ViewInjector.inject(this);
    }

    /**
     * 设置日期及天气
     *
     * @param date
     * 天气信息
     *
     */
    public void setDate(FlightAirportWeatherListResult.Weather date) {
        // The date is parsed twice, once for the "yyyy.MM.dd" text and once for the weekday, and
        // the two are joined with two spaces.
        dateText.setText(DateTimeUtils
                .printCalendarByPattern(DateTimeUtils.getCalendar(date.date), "yyyy.MM.dd")
                + "  " + DateTimeUtils.getWeekDayFromCalendar(DateTimeUtils.getCalendar(date.date)));
        // 设置天气图标
        if (!TextUtils.isEmpty(date.iconURL1)) {
            // An icon with a URL is made visible before its bitmap is looked up; if no bitmap
            // comes back, it keeps whatever image it showed before.
            weatherIcon1.setVisibility(VISIBLE);
            Bitmap bitmap = PreferenceUtils.getBitmap(date.iconURL1);
            if (bitmap != null) {
                weatherIcon1.setImageBitmap(bitmap);
            }
        } else {
            weatherIcon1.setVisibility(GONE);
        }
        // The second icon follows the same rule on its own URL, so either icon can be hidden
        // independently.
        if (!TextUtils.isEmpty(date.iconURL2)) {
            weatherIcon2.setVisibility(VISIBLE);
            Bitmap bitmap = PreferenceUtils.getBitmap(date.iconURL2);
            if (bitmap != null) {
                weatherIcon2.setImageBitmap(bitmap);
            }
        } else {
            weatherIcon2.setVisibility(GONE);
        }
        // 设置天气和温度
        wthText.setText(date.dayWth);
        tprText.setText(date.dayTpr);
    }
}
