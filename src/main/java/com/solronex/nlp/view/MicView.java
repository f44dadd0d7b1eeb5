/*
 * Shows a microphone control with four visual states chosen by setState, and turns taps on its
 * three images into MicClickListener callbacks. The constructor inflates the layout, looks up each
 * child, schedules the dot animation after 300 ms when one is present and starts in state 1.
 * Volume updates from setCurrentDBLevelMeter are stored in waveOffset, then levelRunnable, built
 * on this view, is posted to apply them.
 */
package com.solronex.nlp.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.nlp.log.NLPLog;

public class MicView extends LinearLayout implements View.OnClickListener {
    private ImageView dotImage, waitingImage, listeningImage;
    private TextView micText;
    private RelativeLayout listeningLayout;
    View leftView, rightView;
    private MicClickListener micClickListener;
    private ProgressBar progressBar;
    private ImageView waveImage;
    /**
     * Pixel offset for the wave image, computed in setCurrentDBLevelMeter and available to
     * levelRunnable once it is posted.
     */
    int waveOffset;

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.mic, this);

        dotImage = (ImageView) findViewById(R.id.ivDDoDot);
        dotImage.setOnClickListener(new ActivityClickListener(this));

        waitingImage = (ImageView) findViewById(R.id.ivMicWaiting);
        waitingImage.setOnClickListener(new ActivityClickListener(this));

        listeningImage = (ImageView) findViewById(R.id.ivMicListening);
        listeningImage.setOnClickListener(new ActivityClickListener(this));

        waveImage = (ImageView) findViewById(R.id.tvWave);
        micText = (TextView) findViewById(R.id.tvMic);
        listeningLayout = (RelativeLayout) findViewById(R.id.rlListening);

        leftView = findViewById(R.id.vLeft);
        rightView = findViewById(R.id.vRight);

        progressBar = (ProgressBar) findViewById(R.id.progressCircle);

        try {
            // The cast throws if the layout gives the dot a drawable that is not an
            // AnimationDrawable; the catch then skips the animation and construction continues.
            AnimationDrawable animationDrawable = (AnimationDrawable) dotImage.getDrawable();
            if (animationDrawable != null) {
                postDelayed(new DotAnimationStarter(this, animationDrawable), 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts in the idle state, in which the waiting image and label are shown and the other
        // three views are hidden.
        setState(1);
    }

    @Override
    public void onClick(View v) {
        // micClickListener has no default, so setOnMicClickLinstener must be called before the
        // first tap; only a tap on the waiting image is logged.
        if (v.equals(waitingImage)) {
            NLPLog.logMicClick();
            micClickListener.onWaitingClick();
        } else if (v.equals(listeningImage)) {
            micClickListener.onListeningClick();
        } else if (v.equals(dotImage)) {
            micClickListener.onDotClick();
        }
    }

    public void setCurrentDBLevelMeter(float mDbCountTemp) {
        // Treats the level as a percentage of the wave width: width 200 and level 30 give 200 - 2
        // × 30 = 140, level 100 gives 0, and level 0 gives the full 200.
        waveOffset = Math.round((waveImage.getWidth() - waveImage.getWidth() / 100.0f * mDbCountTemp));
        // Applied through post, so the update runs on the UI thread even when levels arrive from
        // another thread.
        post(levelRunnable);
    }

    private final Runnable levelRunnable = new WaveLevelRunnable(this);

    public void setOnMicClickLinstener(MicClickListener micClickListener) {
        this.micClickListener = micClickListener;
    }

    public void setState(int state) {
        // Each case sets the label and all four visibility-controlled views, and a value outside 1
        // to 4 leaves the display unchanged. The progress bar shows in states 2 and 4, and only
        // state 4 also shows the dot.
        switch (state) {
            case 1:// mic
                micText.setText("单击说话");
                waitingImage.setVisibility(VISIBLE);
                listeningLayout.setVisibility(GONE);
                dotImage.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                break;
            case 2:// 上传中
                micText.setText("");
                waitingImage.setVisibility(GONE);
                listeningLayout.setVisibility(GONE);
                dotImage.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                break;
            case 3:// 正在聆听
                micText.setText("正在聆听");
                waitingImage.setVisibility(GONE);
                listeningLayout.setVisibility(VISIBLE);
                dotImage.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                break;
            case 4:
                micText.setText("识别中");
                waitingImage.setVisibility(GONE);
                listeningLayout.setVisibility(GONE);
                dotImage.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                break;
        }
    }
}
