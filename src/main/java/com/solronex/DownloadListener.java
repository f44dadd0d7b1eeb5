package com.solronex;

import android.content.Intent;
import android.net.Uri;

/** A download link of a page goes to the system, which downloads it. */
public class DownloadListener implements android.webkit.DownloadListener {
    private final WebActivity activity;

    public DownloadListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            activity.showToast("无法下载该文件");
        }
    }
}
