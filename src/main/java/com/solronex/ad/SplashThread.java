package com.solronex.ad;

import java.io.File;
import java.io.FileWriter;

/**
 * Fetches the next splash ad: the answer's lines are the picture address, "starttime=..." and
 * "endtime=..."; the picture and these lines are stored for the next start.
 */
public class SplashThread extends Thread {
    private final AdSplash splash;

    public SplashThread(AdSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        String text = AdSplash.fetchText(splash.requestUrl);
        if (text == null) {
            splash.handler.sendEmptyMessage(0);
            return;
        }
        String[] lines = text.trim().split("\\s*\n\\s*");
        if (lines.length < 3 || !lines[1].startsWith("starttime=") || !lines[2].startsWith("endtime=")
                || splash.loadBitmap(lines[0]) == null) {
            splash.handler.sendEmptyMessage(0);
            return;
        }
        try {
            try (FileWriter writer = new FileWriter(new File(splash.cacheDir, "adSplash.txt"))) {
                writer.write(lines[0] + "\n" + lines[1] + "\n" + lines[2] + "\n");
            }
            splash.adUrl = lines[0];
            splash.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            splash.handler.sendEmptyMessage(0);
        }
    }
}
