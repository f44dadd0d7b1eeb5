package com.solronex.ad;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Fetches one ad: the answer is {"img": picture address, "url": page to open}. The picture is
 * sized to the view, then the view is told on its handler (1 loaded, 0 failed).
 */
public class RequestThread extends Thread {
    private final AdViewQunar adView;

    public RequestThread(AdViewQunar adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        try {
            String text = AdViewQunar.fetchText(adView.requestUrl);
            JSONObject ad = text == null ? null : JSON.parseObject(text.trim());
            if (ad != null && ad.getString("img") != null) {
                adView.baseUrl = ad.getString("img");
                adView.adUrl = ad.getString("url");
                adView.bitmap = AdViewQunar.zoomBitmap(adView, adView.downloadBitmap(adView.baseUrl));
                if (adView.bitmap != null) {
                    adView.handler.sendEmptyMessage(1);
                    return;
                }
            }
        } catch (Exception e) {
        }
        adView.handler.sendEmptyMessage(0);
    }
}
