/*
 * Runnable that applies micView.waveOffset as right padding on the tvWave view. Negative offsets
 * are clamped to 0, and nothing happens if the view is absent.
 */
package com.solronex.nlp.view;

import android.view.View;

/**
 * 按音量显示声波图：waveOffset为从右边遮住的宽度，音量越大露出越多
 */
class WaveLevelRunnable implements Runnable {
    private final MicView micView;

    WaveLevelRunnable(MicView micView) {
        this.micView = micView;
    }

    @Override
    public void run() {
        View wave = micView.findViewById(com.solronex.R.id.tvWave);
        if (wave != null) {
            wave.setPadding(0, 0, Math.max(0, micView.waveOffset), 0);
        }
    }
}
