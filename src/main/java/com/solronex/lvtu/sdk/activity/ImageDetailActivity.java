/*
 * Shows the image named by the launching Intent's data Uri in an ImageZoomView, with zoom-in and
 * zoom-out buttons in a bottom bar. onCreate inflates the layout and wires the views and a shared
 * ZoomState in findViewById, then loads the picture through init and setImage. The bar fades in on
 * show and fades out on hide. Every show schedules a HIDE message, so the bar disappears after
 * mShowTime ms without a tap. Pressing Back returns RESULT_OK with this process's ID.
 */
package com.solronex.lvtu.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Toast;

import com.solronex.R;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.ui.view.ImageZoomView;
import com.solronex.lvtu.sdk.ui.view.ImageZoomView.ZoomLimitLitener;
import com.solronex.lvtu.sdk.ui.view.ZoomState;
import com.solronex.lvtu.utils.ImageUtils;

import java.io.File;

/**
 * 展示图片并支持缩放。
 */
public class ImageDetailActivity extends Activity implements OnClickListener {
    /**
     * Extra key under which the Back handler returns this process's ID.
     */
    public static final String DOWNIMAGEACT = "downimageact";

    public static final String ACTION = "action";

    /**
     * 表示图片展示Activity所属进程的ID
     */
    public static final String SHOWIMAGE_PROCESS_ID = "downimage_pid";

    public static final String PHOTO_FOR_INTENT = "photo";

    public static final int REQUET_CODE_FOR_IMG = 0x50;

    private static final int REQUEST_HEIGHT = 600;
    private static final int REQUEST_WIDTH = 800;
    private Uri imageUri;
    private Bitmap bitmap;
    private ImageZoomView imageView;
    /**
     * True while the button bar is visible; decides whether hide and show animate and what a tap
     * does.
     */
    private boolean mShowing = true;
    private final int HIDE = 1;
    /**
     * Delay in ms before a shown bar is hidden again.
     */
    private final int mShowTime = 4000;
    private boolean isOnActivity = true;// 表示该Activity是否处于活动状态；
    // 默认是true
    private View zoomLayout;
    Button zoomButton;
    Button narrowButton;
    private ZoomState mZoomState;

    // 延时隐藏缩放按钮
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only HIDE is handled; other message codes are ignored.
            switch (msg.what) {
                case HIDE:
                    hide();
                    break;
            }
        }
    };

    private void findViewById() {
        // A fresh ZoomState, which resetZoomState below centres at pan 0.5,0.5 with zoom 1.
        mZoomState = new ZoomState();
        imageView = (ImageZoomView) findViewById(R.id.downloadact_image);
        imageView.setZoomState(mZoomState);
        imageView.setZoomPercent((float) 1.2);
        imageView.setMaxZoom((float) 2.0);
        imageView.setMinZoom((float) 0.5);
        imageView.setOnClickListener(this);
        resetZoomState();
        zoomButton = (Button) findViewById(android.R.id.button3);
        zoomButton.setOnClickListener(this);
        narrowButton = (Button) findViewById(android.R.id.button2);
        narrowButton.setOnClickListener(this);
        zoomLayout = findViewById(R.id.showimage_btm_layout);
        // Taps on the window, as on the image, fall to the else branch of onClick and toggle the
        // bar.
        getWindow().getDecorView().setOnClickListener(this);
        // The view's limit callbacks enable or disable the zoom-out and zoom-in buttons with the
        // flag it passes.
        imageView.setLimitLitener(new ZoomLimitLitener() {

            @Override
            public void onMinLimitChange(boolean enable) {
                narrowButton.setEnabled(enable);
            }

            @Override
            public void onMaxLimitChange(boolean enable) {
                zoomButton.setEnabled(enable);

            }
        });
    }

    /**
     * @category 重置中心点
     */
    private void resetZoomState() {
        mZoomState.setPanX(0.5f);
        mZoomState.setPanY(0.5f);
        mZoomState.setZoom(1f);
        // Pushes the new pan and zoom to registered observers.
        mZoomState.notifyObservers();
    }

    /**
     * @category 隐藏控制按钮
     */
    final void hide() { // fade out
        AlphaAnimation animation = null;
        // Animates only when the bar is showing; the bar is set GONE either way.
        if (mShowing) {
            animation = new AlphaAnimation(1F, 0F);
            mShowing = false;
            animation.setDuration(500);
        }
        setButtonsVisibility(View.GONE, animation);
    }

    /**
     * @category 重置控制按钮状态
     */
    private void setButtonsVisibility(int state, Animation animation) {
        if (animation != null) {
            // Clears a running fade so the new one starts from its own start alpha.
            zoomLayout.clearAnimation();
            zoomLayout.startAnimation(animation);
        }
        zoomLayout.setVisibility(state);
    }

    /**
     * @category 设置图片
     */
    private void setImage(final Uri imageUri) {
        // 根据路径获取Bitmap,并设置宽高，避免OOM
        File file = new File(imageUri.getPath());
        String scheme = imageUri.getScheme();
        // Only file paths, or a Uri with no scheme, are checked for existence; other schemes go
        // straight to loading.
        if ((scheme == null || "file".equals(scheme)) && !file.exists()) {
            Toast.makeText(ImageDetailActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Loads a bitmap bounded by 1600 by 1600 through the resource manager, then rotates it
            // by the orientation value ImageUtils returns for the path.
            Bitmap compareBitmap = BaseContext.getInstance().getResourceManager().getCompareBitmap(imageUri, 1600, 1600);
            int digree = ImageUtils.getOrientation(imageUri.getPath());
            Bitmap rotatrBitmap = ImageUtils.rotateToPortrait(compareBitmap, digree);
            // The unrotated bitmap is recycled only when rotation produced a new one; if the same
            // object comes back, it is still in use.
            if (rotatrBitmap != compareBitmap) compareBitmap.recycle();
            imageView.setImage(rotatrBitmap);
        } catch (Exception e) {
            Toast.makeText(ImageDetailActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
        }
    }


    private void show() {
        AlphaAnimation animation = null;
        // Fades in only when the bar was hidden.
        if (!mShowing) {
            animation = new AlphaAnimation(0F, 1F);
            animation.setDuration(500);
        }
        setButtonsVisibility(View.VISIBLE, animation);
        mShowing = true;
        // The message is obtained before removeMessages but is not queued yet, so removal cancels
        // only an earlier pending HIDE; each show restarts the 4000 ms timer.
        Message message = mHandler.obtainMessage(HIDE);
        mHandler.removeMessages(HIDE);
        mHandler.sendMessageDelayed(message, mShowTime);
    }

    /**
     * @category 初始化
     */
    protected void init() {
        Intent intent = getIntent();
        imageUri = intent.getData();
        setImage(imageUri);
    }

    @Override
    public void onClick(View v) {
        // The zoom buttons keep the bar up and restart its timer; any other clicked view, such as
        // the image or the window, toggles the bar.
        if (v.equals(zoomButton)) {// 放大
            show();
            imageView.zoomInImage();
        } else if (v.equals(narrowButton)) {// 缩小
            show();
            imageView.zoomOutImage();
        } else {
            if (mShowing) {
                hide();
            } else {
                show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageshow);
        // Views must be wired before init, because setImage hands the bitmap to imageView.
        findViewById();
        init();
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isOnActivity = false;
            Intent intent = new Intent();
            // The caller gets this process's ID under DOWNIMAGEACT, and the key press is consumed.
            intent.putExtra(ImageDetailActivity.DOWNIMAGEACT, android.os.Process.myPid());
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        isOnActivity = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        isOnActivity = false;
        super.onStop();
    }
}
