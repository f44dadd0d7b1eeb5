/*
 * Draws one coloured home-screen menu tile whose icon, background colour, text, size and icon
 * position are all chosen by its view id. The constructor loads bitmaps through PreferenceUtils,
 * decoding a drawable and storing it back when the key is missing, and creates Paints and layout
 * values as static fields shared by every tile. onMeasure makes six ids half-height tiles and the
 * rest square, and onDraw layers background, text, icon, an optional "new" label and a fingerprint
 * overlay. The static lastMinStatus and weatherData feed onDraw for the mod_lastmin and mod_lvtu
 * tiles. onTouchEvent drives the pressed flag and scale animations, and clicks on release.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.solronex.MainFragment;
import com.solronex.R;
import com.solronex.model.response.WeatherResult;
import com.solronex.model.response.hotel.LastMinTimeResult;
import com.solronex.utils.PreferenceUtils;

import qunar.lego.compat.BitmapHelper;

public class HomeMenuButton extends ImageView {
    /**
     * Static: the first tile built creates these through the null checks in the constructor, and
     * every tile then draws with the same instances, so restyling one here restyles all tiles.
     */
    private static Paint titlePaint, subtitlePaint, smallTextPaint,
            bitmapPaint, dimPaint;
    /**
     * Static, so one status is shared by every tile; setLastMinStatus changes it, and only the
     * mod_lastmin parts of onDraw read it.
     */
    private static MainFragment.LastMinStatus lastMinStatus = MainFragment.LastMinStatus.NOT_START;
    /* 天气数据 */
    public static WeatherResult.WeatherData weatherData = null;
    /**
     * -1 means not yet computed; onDraw sets it once to 56 dp in pixels, the text start on short
     * tiles, to the right of their icon at 10 dp.
     */
    private static float textStartX = -1;
    /**
     * Screen width in dp, computed by the first constructor; e.g. 1080 px at density 3 gives 360
     * dp, which passes the > 330 test in onDraw.
     */
    private static float screenWidthDp = -1;
    /**
     * Both flags are read once when the class initialises; onTouchEvent writes false to the same
     * keys on click, but these final fields keep the value read at load, so the label stays until
     * the class is loaded again.
     */
    private static final boolean dangdiNewSignEnabled = PreferenceUtils.getBoolean("showDangdiNewSign", true);
    private static final boolean visaNewSignEnabled = PreferenceUtils.getBoolean("showVisaNewSign", true);

    /**
     * Stays white for any id not handled by the constructor switch.
     */
    private int backgroundColor = Color.WHITE;
    private Bitmap icon, fingerprintIcon, newLabelIcon;
    private ScaleAnimation pressAnimation, releaseAnimation;
    /**
     * Set on ACTION_DOWN and cleared by resetPressState; onDraw shows the fingerprint while it is
     * true, and ACTION_UP clicks only if it is still true.
     */
    private boolean pressed;

    public HomeMenuButton(Context context) {
        this(context, null);
    }

    /**
     * getId() below returns the id that the View constructor reads from attrs, so a tile made with
     * the one-argument constructor matches no case and keeps a null icon and white background.
     */
    public HomeMenuButton(Context c, AttributeSet attrs) {
        super(c, attrs);

        // The -1 test on a static field means only the first tile reads the display metrics.
        if (screenWidthDp == -1) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenWidthDp = metrics.widthPixels / metrics.density;
        }

        // Each case reads its icon under its own key and, on a miss, decodes the drawable and
        // stores it under that key so later lookups can find it.
        switch (this.getId()) {
            case R.id.mod_hotel:
                icon = PreferenceUtils.getBitmap("icon_home_hotel");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_hotel, null);
                    PreferenceUtils.putBitmap("icon_home_hotel", icon);
                }
                backgroundColor = 0xfffb667b;
                break;
            case R.id.mod_flight:
                icon = PreferenceUtils.getBitmap("icon_home_flight");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_flight, null);
                    PreferenceUtils.putBitmap("icon_home_flight", icon);
                }
                backgroundColor = 0xff01cad4;
                break;
            case R.id.mod_groupbuy:
                icon = PreferenceUtils.getBitmap("icon_home_groupbuy");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_groupbuy, null);
                    PreferenceUtils.putBitmap("icon_home_groupbuy", icon);
                }
                backgroundColor = 0xfff48221;
                break;
            case R.id.mod_lastmin:
                icon = PreferenceUtils.getBitmap("icon_home_lastmin");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_lastmin, null);
                    PreferenceUtils.putBitmap("icon_home_lastmin", icon);
                }
                backgroundColor = 0xffdd455a;
                break;
            case R.id.mod_railway:
                icon = PreferenceUtils.getBitmap("icon_home_train");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_train, null);
                    PreferenceUtils.putBitmap("icon_home_train", icon);
                }
                backgroundColor = 0xff0e8dab;
                break;
            case R.id.mod_car:
                icon = PreferenceUtils.getBitmap("icon_home_car");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_car, null);
                    PreferenceUtils.putBitmap("icon_home_car", icon);
                }
                backgroundColor = 0xff22bbe9;
                break;
            case R.id.mod_sight:
                icon = PreferenceUtils.getBitmap("icon_home_scenery");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_scenery, null);
                    PreferenceUtils.putBitmap("icon_home_scenery", icon);
                }
                backgroundColor = 0xff1bc366;
                break;
            case R.id.mod_ut:
                icon = PreferenceUtils.getBitmap("icon_home_ut");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_ut, null);
                    PreferenceUtils.putBitmap("icon_home_ut", icon);
                }
                backgroundColor = 0xff22bbe9;
                break;
            case R.id.mod_holiday:
                icon = PreferenceUtils.getBitmap("icon_home_holiday");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_travel, null);
                    PreferenceUtils.putBitmap("icon_home_holiday", icon);
                }
                backgroundColor = 0xff1bc366;
                break;
            case R.id.mod_nearby:
                icon = PreferenceUtils.getBitmap("icon_home_nearby");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_nearby, null);
                    PreferenceUtils.putBitmap("icon_home_nearby", icon);
                }
                backgroundColor = 0xfff1c40f;
                break;
            case R.id.mod_visa:
                icon = PreferenceUtils.getBitmap("icon_home_visa");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_visa, null);
                    PreferenceUtils.putBitmap("icon_home_visa", icon);
                }
                backgroundColor = 0xff1bc366;
                break;
            case R.id.mod_lvtu:
                icon = PreferenceUtils.getBitmap("icon_home_lvtu");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_lvtu, null);
                    PreferenceUtils.putBitmap("icon_home_lvtu", icon);
                }
                backgroundColor = 0xff498cff;
                break;
            case R.id.mod_dangdi:
                icon = PreferenceUtils.getBitmap("icon_home_dangdi");
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.home_dangdi, null);
                    PreferenceUtils.putBitmap("icon_home_dangdi", icon);
                }
                backgroundColor = 0xffa739f5;
        }
        // These two bitmaps are loaded for every tile whatever its id, since onDraw may draw
        // either one on any tile.
        fingerprintIcon = PreferenceUtils.getBitmap("icon_fingerprint");
        if (fingerprintIcon == null) {
            fingerprintIcon = BitmapFactory.decodeResource(getResources(), R.drawable.fingerprint, null);
            PreferenceUtils.putBitmap("icon_fingerprint", fingerprintIcon);
        }

        newLabelIcon = PreferenceUtils.getBitmap("icon_label_new");
        if (newLabelIcon == null) {
            newLabelIcon = BitmapFactory.decodeResource(getResources(), R.drawable.label_new, null);
            PreferenceUtils.putBitmap("icon_label_new", newLabelIcon);
        }

        // Text sizes are given in dp (20, 16 and 14) and converted with dip2pxF, so text scales
        // with screen density.
        if (titlePaint == null) {
            titlePaint = new Paint();
            titlePaint.setColor(Color.WHITE);
            titlePaint.setAntiAlias(true);
            titlePaint.setTextSize(BitmapHelper.dip2pxF(getContext(), 20));
            titlePaint.setTextAlign(Paint.Align.LEFT);
        }
        if (subtitlePaint == null) {
            subtitlePaint = new Paint();
            // ANDing with 0xccffffff keeps white's RGB and cuts alpha from 0xff to 0xcc (204 of
            // 255), so subtitles are slightly translucent.
            subtitlePaint.setColor(Color.WHITE & 0xccffffff);
            subtitlePaint.setAntiAlias(true);
            subtitlePaint.setTextSize(BitmapHelper.dip2pxF(getContext(), 16));
            subtitlePaint.setTextAlign(Paint.Align.LEFT);
        }
        if (smallTextPaint == null) {
            smallTextPaint = new Paint();
            smallTextPaint.setColor(Color.WHITE);
            smallTextPaint.setAntiAlias(true);
            smallTextPaint.setTextSize(BitmapHelper.dip2pxF(getContext(), 14));
            smallTextPaint.setTextAlign(Paint.Align.LEFT);
        }
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setDither(true);
            bitmapPaint.setAntiAlias(true);
        }
        if (dimPaint == null) {
            dimPaint = new Paint();
            dimPaint.setDither(true);
            dimPaint.setAntiAlias(true);
            // Alpha 128 of 255 draws bitmaps at about half opacity; onDraw uses it for the
            // last-minute icon until sales start.
            dimPaint.setAlpha(128);
        }
        if (pressAnimation == null) {
            // The tile shrinks from 1 to 0.95 around its own centre (at 0.5/0.5).
            // Fill-after keeps it shrunk after 200 ms until the release animation runs.
            pressAnimation = new ScaleAnimation(1f, 0.95f, 1, 0.95f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            pressAnimation.setFillAfter(true);
            pressAnimation.setDuration(200);
        }
        if (releaseAnimation == null) {
            // Reverses the press animation: it scales from 0.95 back to 1 around the centre in 200
            // ms, and fill-after leaves the tile at full size.
            releaseAnimation = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            releaseAnimation.setFillAfter(true);
            releaseAnimation.setDuration(200);
        }
    }

    /**
     * Shared by ACTION_UP, CANCEL/OUTSIDE and a move out of bounds: it clears the flag, redraws
     * without the fingerprint and plays the grow-back animation.
     */
    private void resetPressState() {
        this.pressed = false;
        this.invalidate();
        this.startAnimation(releaseAnimation);
    }

    /**
     * 设置"夜销酒店"状态
     */
    public final void setLastMinStatus(MainFragment.LastMinStatus status) {
        // Redraws only on a real change; the field is static, so every tile sees the new value but
        // only this one is invalidated.
        if (lastMinStatus != status) {
            lastMinStatus = status;
            invalidate();
        }
    }

    /**
     * 加载天气数据
     */
    public final void loadWeatherData(WeatherResult.WeatherData data) {
        if (data != null) {
            // Null data is ignored; otherwise a new thread runs WeatherLoadRunnable with this view
            // and the data, so the caller does not wait on it.
            new Thread(new WeatherLoadRunnable(this, data)).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background fills the whole canvas first, so all text and bitmaps drawn after it sit
        // on top.
        canvas.drawColor(backgroundColor);

        // Computed on the first draw of any tile and reused by every tile, since the field is
        // static.
        if (textStartX == -1) {
            textStartX = BitmapHelper.dip2pxF(getContext(), 56f);
        }

        // Square tiles put the title at (20, 50) and the subtitle 20 above the bottom edge, in
        // iPXToPXF units; short tiles start text at textStartX with baselines at 42% and 68% of
        // the height, or a single title at 60%.
        switch (this.getId()) {
            case R.id.mod_hotel:
                canvas.drawText("酒店", BitmapHelper.iPXToPXF(getContext(), 20),
                        BitmapHelper.iPXToPXF(getContext(), 50), titlePaint);
                canvas.drawText("国内 国际 团购",
                        BitmapHelper.iPXToPXF(getContext(), 20), getHeight()
                                - BitmapHelper.iPXToPXF(getContext(), 20),
                        subtitlePaint);
                break;
            case R.id.mod_flight:
                canvas.drawText("机票", BitmapHelper.iPXToPXF(getContext(), 20),
                        BitmapHelper.iPXToPXF(getContext(), 50), titlePaint);
                break;
            case R.id.mod_groupbuy:
                canvas.drawText("团购", BitmapHelper.iPXToPXF(getContext(), 20),
                        BitmapHelper.iPXToPXF(getContext(), 50), titlePaint);
                canvas.drawText("酒店旅行精选", BitmapHelper.iPXToPXF(getContext(), 20),
                        getHeight() - BitmapHelper.iPXToPXF(getContext(), 20),
                        subtitlePaint);
                break;
            case R.id.mod_holiday:
                canvas.drawText("长线游 周边游", BitmapHelper.iPXToPXF(getContext(), 20),
                        BitmapHelper.iPXToPXF(getContext(), 50), titlePaint);
                break;
            case R.id.mod_lastmin:
                canvas.drawText("夜销酒店", textStartX, getHeight() * 0.42f,
                        titlePaint);
                // A null status shows the loading text, the same as any status other than
                // NOT_START and LM_START.
                if (lastMinStatus != null) {
                    switch (lastMinStatus) {
                        case NOT_START:
                            // Above 330 dp the start time is drawn in the 20 dp title paint and
                            // the label at a fixed 106.7 dp; at 320 dp, for example, both are
                            // joined into one string in the 14 dp paint.
                            if (screenWidthDp > 330) {
                                canvas.drawText(LastMinTimeResult.LastMinTimeData.last_start_time, textStartX,
                                        getHeight() * 0.68f, titlePaint);
                                canvas.drawText("以后开卖",
                                        BitmapHelper.dip2pxF(getContext(), 106.7f),
                                        getHeight() * 0.68f, smallTextPaint);
                            } else {
                                canvas.drawText(
                                        LastMinTimeResult.LastMinTimeData.last_start_time + "以后开卖",
                                        textStartX, getHeight() * 0.68f,
                                        smallTextPaint);
                            }
                            break;
                        case LM_START:
                            canvas.drawText("已开卖 Go!", textStartX,
                                    getHeight() * 0.68f, smallTextPaint);
                            break;
                        default:
                            canvas.drawText("加载中...", textStartX,
                                    getHeight() * 0.68f, smallTextPaint);
                            break;
                    }
                } else {
                    canvas.drawText("加载中...", textStartX,
                            getHeight() * 0.68f, smallTextPaint);
                }
                break;
            case R.id.mod_railway:
                canvas.drawText("火车票", textStartX,
                        getHeight() * 0.42f, titlePaint);
                canvas.drawText("手机订票利器", textStartX,
                        getHeight() * 0.68f, subtitlePaint);
                break;
            case R.id.mod_car:
                canvas.drawText("接送机", textStartX, getHeight() * 0.6f,
                        titlePaint);
                break;
            case R.id.mod_sight:
                canvas.drawText("门票", textStartX, getHeight() * 0.6f,
                        titlePaint);
                break;
            case R.id.mod_ut:
                canvas.drawText("车车", BitmapHelper.iPXToPXF(getContext(), 20),
                        BitmapHelper.iPXToPXF(getContext(), 50), titlePaint);
                canvas.drawText("出租车打车平台", BitmapHelper.iPXToPXF(getContext(), 20),
                        getHeight() - BitmapHelper.iPXToPXF(getContext(), 20),
                        subtitlePaint);
                break;

            case R.id.mod_nearby:
                canvas.drawText("身边", BitmapHelper.iPXToPXF(getContext(), 20),
                        BitmapHelper.iPXToPXF(getContext(), 50), titlePaint);
                break;

            case R.id.mod_visa:
                canvas.drawText("签证", textStartX, getHeight() * 0.6f,
                        titlePaint);
                break;

            case R.id.mod_dangdi:
                canvas.drawText("当地人", textStartX, getHeight() * 0.42f,
                        titlePaint);
                canvas.drawText("陪吃陪玩陪乐", textStartX, getHeight() * 0.68f,
                        subtitlePaint);
                break;
            case R.id.mod_lvtu:
                canvas.drawText("旅行时景", BitmapHelper.iPXToPXF(getContext(), 20),
                        BitmapHelper.iPXToPXF(getContext(), 50), titlePaint);
                // The icon's top sits 30 dp above the bottom edge, and the text starts 30 units
                // from the left plus the icon width, so it follows the icon whatever its size.
                if (weatherData != null) {
                    canvas.drawBitmap(weatherData.weatherIcon,
                            BitmapHelper.iPXToPXF(getContext(), 20),
                            getHeight() - BitmapHelper.dip2pxF(getContext(), 30),
                            bitmapPaint);
                    canvas.drawText(weatherData.weatherContent,
                            BitmapHelper.iPXToPXF(getContext(), 30) + weatherData.weatherIcon.getWidth(), getHeight()
                                    - BitmapHelper.iPXToPXF(getContext(), 20),
                            subtitlePaint);
                } else {
                    canvas.drawText("世界各地新鲜事", BitmapHelper.iPXToPXF(getContext(), 20),
                            getHeight() - BitmapHelper.iPXToPXF(getContext(), 20),
                            subtitlePaint);
                }
                break;
        }

        // Short tiles (the six ids that onMeasure halves) put the icon 10 dp from the left and
        // centred vertically, clear of text at textStartX; all other tiles centre it both ways.
        if (icon == null) {
            // No icon was picked for this id, so only the text is drawn.
        } else if (getId() == R.id.mod_lastmin ||
                getId() == R.id.mod_car ||
                getId() == R.id.mod_railway ||
                getId() == R.id.mod_sight ||
                getId() == R.id.mod_visa ||
                getId() == R.id.mod_dangdi) {
            // The last-minute icon goes through dimPaint for every status except LM_START,
            // including null.
            if (lastMinStatus != MainFragment.LastMinStatus.LM_START && getId() == R.id.mod_lastmin) {
                canvas.drawBitmap(icon, BitmapHelper.dip2pxF(getContext(), 10),
                        (getHeight() - icon.getHeight()) / 2, dimPaint);
            } else {
                canvas.drawBitmap(icon, BitmapHelper.dip2pxF(getContext(), 10),
                        (getHeight() - icon.getHeight()) / 2, bitmapPaint);
            }
        } else {
            // Centred: e.g. a 300 px tile with a 120 px icon draws it at (300 - 120) / 2 = 90 on
            // each axis.
            canvas.drawBitmap(icon, (getWidth() - icon.getWidth()) / 2,
                    (getHeight() - icon.getHeight()) / 2, bitmapPaint);
        }

        // The label is anchored to the top-right corner: x is the tile width minus the label
        // width, and y is 0.
        if ((getId() == R.id.mod_dangdi && dangdiNewSignEnabled) ||
                (getId() == R.id.mod_visa && visaNewSignEnabled)) {
            canvas.drawBitmap(newLabelIcon, getWidth() - newLabelIcon.getWidth(), 0, bitmapPaint);
        }

        // Drawn last, so while pressed the fingerprint covers both icon and text.
        if (pressed) {
            canvas.drawBitmap(fingerprintIcon,
                    (getWidth() - fingerprintIcon.getWidth()) / 2,
                    (getHeight() - fingerprintIcon.getHeight()) / 2,
                    bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth holds the width the parent allowed; only the
        // height is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        switch (this.getId()) {
            case R.id.mod_lastmin:
            case R.id.mod_railway:
            case R.id.mod_car:
            case R.id.mod_sight:
            case R.id.mod_visa:
            case R.id.mod_dangdi:
                // Height is half the width minus 2.25 dp; e.g. a 540 px wide tile becomes 270 px
                // minus 2.25 dp in pixels.
                setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() / 2 -
                        BitmapHelper.dip2px(getContext(), 2.25f)));
                break;
            default:
                // All other ids are square, with height equal to the measured width.
                setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch returns true, so the tile consumes the whole gesture and keeps receiving
        // MOVE and UP events after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressed = true;
                this.invalidate();
                this.startAnimation(pressAnimation);
                return true;
            case MotionEvent.ACTION_UP:
                // pressed is copied before resetPressState clears it; a cancel or an earlier move
                // out of bounds has already made it false, so no click fires.
                boolean press = this.pressed;
                resetPressState();
                if (press) {
                    // After the click, the "new" sign key for dangdi or visa is set to false; the
                    // static flags above govern when the label disappears.
                    performClick();
                    if (getId() == R.id.mod_dangdi) {
                        PreferenceUtils.putBoolean("showDangdiNewSign", false);
                    } else if (getId() == R.id.mod_visa) {
                        PreferenceUtils.putBoolean("showVisaNewSign", false);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                resetPressState();
                return true;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                // Moves up to 10 dp outside the bounds still count as inside; e.g. if 10 dp is 30
                // px, a finger at x = -25 keeps the press and x = -31 ends it.
                final float dp10 = BitmapHelper.dip2pxF(getContext(), 10);
                boolean insideView = x >= -dp10 && y >= -dp10
                        && x < getWidth() + dp10 && y < getHeight() + dp10;
                // The press resets once, because pressed is false afterwards; moving back inside
                // does not press the tile again.
                if (!insideView && this.pressed) {
                    resetPressState();
                }
                return true;
            default:
                return true;
        }
    }

}
