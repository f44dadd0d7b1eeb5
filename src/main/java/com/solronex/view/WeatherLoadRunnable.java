/*
 * Downloads the image at data.weatherUrl on whatever thread runs it. Only when the bitmap decodes
 * does it store the bitmap in data, publish data through the static HomeMenuButton.weatherData and
 * ask the button to redraw. A bad URL, a timeout or an image that does not decode leaves all of
 * that shared state as it was.
 */
package com.solronex.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solronex.model.response.WeatherResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台取天气图标，取到后首页按钮显示天气
 */
class WeatherLoadRunnable implements Runnable {
    private final HomeMenuButton button;
    private final WeatherResult.WeatherData data;

    WeatherLoadRunnable(HomeMenuButton button, WeatherResult.WeatherData data) {
        this.button = button;
        this.data = data;
    }

    @Override
    public void run() {
        Bitmap icon = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(data.weatherUrl).openConnection();
            // The 10-second connect and read limits bound how long the worker can block.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                icon = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            icon = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // decodeStream returns null for data it cannot decode, which is handled the same as a
        // network error.
        if (icon == null) {
            return;
        }
        data.weatherIcon = icon;
        HomeMenuButton.weatherData = data;
        // postInvalidate can be called from a thread other than the UI thread.
        button.postInvalidate();
    }
}
