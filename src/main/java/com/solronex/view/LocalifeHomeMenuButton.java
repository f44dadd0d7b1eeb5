/*
 * Paints a home menu tile by hand instead of relying on ImageView content. The view id chosen in
 * XML selects the icon at construction and the title text, colour and layout in onDraw. The
 * lastmin tile also shows a label and a status text. Paints, backgrounds, badge flags and the
 * lastmin status are static, so every instance shares them: the first construction builds the
 * paints, and any instance can change the status seen by all. Touches are tracked manually to draw
 * a pressed overlay and fire performClick on release, and onMeasure forces roughly a 2:1
 * width-to-height shape.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.solronex.LocalifeMainFragment.LastMinStatus;
import com.solronex.R;
import com.solronex.model.response.hotel.LastMinTimeResult.LastMinTimeData;
import com.solronex.utils.BitmapCache;

import qunar.lego.compat.BitmapHelper;

public class LocalifeHomeMenuButton extends ImageView {

	/**
	 * Read by every holiday or railway tile during onDraw; setting these fields triggers no
	 * redraw, so a change shows on the next draw.
	 */
	public static boolean showHolidayBadge = false;
	public static boolean showRailwayBadge = false;

	/**
	 * Created once, lazily, in initResources and shared by all tiles; because titlePaint is
	 * shared, onDraw sets its colour before each use.
	 */
	private static Paint imagePaint;
	private static Paint titlePaint;
	private static Paint subtitlePaint;
	private static Paint smallPaint;
	private static Paint numberPaint;
	private static Paint alphaPaint;
	/**
	 * Static but reassigned by every construction, so the most recently built tile's drawables are
	 * the ones all tiles use.
	 */
	private static Drawable normalBackground;
	private static Drawable pressedBackground;
	private Bitmap iconBitmap;
	private Bitmap fingerprintBitmap;
	private Bitmap newLabelBitmap;
	private Bitmap lastMinLabelBitmap;
	/**
	 * -1 is the sentinel for not yet computed; onDraw fills it with 56dp in pixels on its first
	 * call.
	 */
	private static float cachedButtonHeight = -1;
	/**
	 * Width of the screen in dp, computed once per process; e.g. 1080px at density 3 gives 360dp,
	 * above the 330 threshold.
	 */
	private static float screenWidthDp = -1;
	private boolean pressed;
	private final int menuIndex = -1;
	/**
	 * Shared by all tiles and starting at NOT_START, so the lastmin text reads as not yet on sale
	 * until a status is set.
	 */
	private static LastMinStatus lastMinStatus = LastMinStatus.NOT_START;

	public LocalifeHomeMenuButton(final Context context) {
		super(context);
		initResources();
	}

	public LocalifeHomeMenuButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	public LocalifeHomeMenuButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}

	// takes the bitmap from the cache, decoding and caching it on a miss
	private Bitmap loadBitmap(int resId, String cacheKey) {
		// Lookup is by key only, so each key must map to exactly one resource or a later caller
		// gets the first decoded bitmap.
		Bitmap bitmap = BitmapCache.get(cacheKey);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), resId, null);
			BitmapCache.put(cacheKey, bitmap);
		}
		return bitmap;
	}

	private void initResources() {
		// Guarded by the sentinel, so only the first tile built reads the display metrics.
		if (screenWidthDp == -1) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenWidthDp = dm.widthPixels / dm.density;
		}
		// The id comes from the XML attributes applied by the super constructor. An id that matches
		// none of these cases leaves iconBitmap null, and onDraw then draws no icon.
		switch (getId()) {
		case R.id.mod_hotel:
			iconBitmap = loadBitmap(R.drawable.localife_home_hotel, "icon_home_hotel");
			break;
		case R.id.mod_groupbuy:
			iconBitmap = loadBitmap(R.drawable.localife_home_groupbuy, "icon_home_groupbuy");
			break;
		case R.id.mod_lastmin:
			iconBitmap = loadBitmap(R.drawable.localife_home_lastmin, "icon_home_lastmin");
			break;
		case R.id.mod_flight:
			iconBitmap = loadBitmap(R.drawable.localife_home_flight, "icon_home_flight");
			break;
		case R.id.mod_railway:
			iconBitmap = loadBitmap(R.drawable.localife_home_train, "icon_home_train");
			break;
		case R.id.mod_sight:
			iconBitmap = loadBitmap(R.drawable.localife_home_scenery, "icon_home_scenery");
			break;
		case R.id.mod_holiday:
			iconBitmap = loadBitmap(R.drawable.localife_home_travel, "icon_home_holiday");
			break;
		case R.id.mod_car:
			iconBitmap = loadBitmap(R.drawable.localife_home_car, "icon_home_car");
			break;
		case R.id.mod_ut:
			iconBitmap = loadBitmap(R.drawable.home_ut, "icon_home_ut");
			break;
		case R.id.mod_nearby:
			iconBitmap = loadBitmap(R.drawable.home_nearby, "icon_home_nearby");
			break;
		case R.id.mod_visa:
			iconBitmap = loadBitmap(R.drawable.localife_home_visa, "icon_life_home_visa");
			break;
		case R.id.mod_lvtu:
			iconBitmap = loadBitmap(R.drawable.localife_home_lvtu, "icon_life_home_lvtu");
			break;
		default:
			break;
		}
		// Every tile loads these three label bitmaps, though only the lastmin tile and
		// badge-bearing tiles draw them.
		fingerprintBitmap = loadBitmap(R.drawable.fingerprint, "icon_fingerprint");
		newLabelBitmap = loadBitmap(R.drawable.label_new, "icon_label_new");
		lastMinLabelBitmap = loadBitmap(R.drawable.localife_label_lastmin, "icon_label_lastmin");
		// normalBackground becomes this view's background, and the pressed drawable is only drawn
		// over the content in onDraw.
		normalBackground = getResources().getDrawable(R.drawable.bg_home_button_for_life);
		this.setBackgroundDrawable(normalBackground);
		pressedBackground = getResources().getDrawable(R.drawable.bg_home_button_pressed_for_life);
		// Each paint is built only once, so its text size comes from the first context's density.
		if (titlePaint == null) {
			titlePaint = new Paint();
			titlePaint.setColor(0xFFFFFFFF);
			titlePaint.setAntiAlias(true);
			titlePaint.setTextSize(BitmapHelper.dip2pxF(getContext(), 20));
			titlePaint.setTextAlign(Paint.Align.LEFT);
		}
		if (subtitlePaint == null) {
			subtitlePaint = new Paint();
			subtitlePaint.setColor(0xFF7C7C7C);
			subtitlePaint.setAntiAlias(true);
			// Wide screens over 330dp get a 16dp subtitle, narrower ones 13dp; the same threshold
			// picks the lastmin layout in onDraw.
			if (screenWidthDp > 330) {
				subtitlePaint.setTextSize(BitmapHelper.dip2pxF(getContext(), 16));
			} else {
				subtitlePaint.setTextSize(BitmapHelper.dip2pxF(getContext(), 13));
			}
			subtitlePaint.setTextAlign(Paint.Align.LEFT);
		}
		if (smallPaint == null) {
			smallPaint = new Paint();
			smallPaint.setColor(Color.WHITE);
			smallPaint.setAntiAlias(true);
			smallPaint.setTextSize(BitmapHelper.dip2pxF(getContext(), 12));
			smallPaint.setTextAlign(Paint.Align.LEFT);
		}
		if (numberPaint == null) {
			numberPaint = new Paint();
			numberPaint.setColor(Color.WHITE);
			numberPaint.setAntiAlias(true);
			numberPaint.setTextSize(BitmapHelper.dip2pxF(getContext(), 16));
		}

		if (imagePaint == null) {
			imagePaint = new Paint();
			imagePaint.setDither(true);
			imagePaint.setAntiAlias(true);
		}
		if (alphaPaint == null) {
			alphaPaint = new Paint();
			alphaPaint.setDither(true);
			alphaPaint.setAntiAlias(true);
			// Alpha 255 means fully opaque.
			alphaPaint.setAlpha(255);
		}
	}

	/**
	 * Invalidating removes the pressed overlay on the next draw.
	 */
	private void resetPressed() {
		this.pressed = false;
		invalidate();
	}

	/**
	 * Only this instance is invalidated, even though the status is shared; other tiles pick it up
	 * on their next draw.
	 */
	public final void setLastMinStatus(LastMinStatus lastMinStatus) {
		if (LocalifeHomeMenuButton.lastMinStatus != lastMinStatus) {
			LocalifeHomeMenuButton.lastMinStatus = lastMinStatus;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final float iconMargin = BitmapHelper.dip2pxF(getContext(), 10);
		// 画button
		if (iconBitmap != null) {
			// Icon sits 10dp from the left and is centred vertically with integer division, e.g.
			// height 201 and bitmap 80 give y = 60.
			canvas.drawBitmap(iconBitmap, iconMargin, (getHeight() - iconBitmap.getHeight()) / 2, imagePaint);
		}

		if (getId() == R.id.mod_lastmin) {
			// Pins the lastmin label to the right edge, 20 units down.
			canvas.drawBitmap(lastMinLabelBitmap, getWidth() - lastMinLabelBitmap.getWidth(), BitmapHelper.iPXToPX(
					getContext(), 20), imagePaint);
		}
		if (cachedButtonHeight == -1) {
			cachedButtonHeight = BitmapHelper.dip2pxF(getContext(), 56);
		}
		final int buttonWidth = getWidth();
		// Right-aligned text uses x = width - text width - padding, e.g. 500 - 120 - 20 = 360.
		final float padding = BitmapHelper.iPXToPX(getContext(), 20);
		final float titleY = BitmapHelper.iPXToPX(getContext(), 50);
		final float subTitleY = BitmapHelper.iPXToPX(getContext(), 90);

		// Ids without a case here draw no text.
		switch (getId()) {
		case R.id.mod_hotel:
			titlePaint.setColor(0xFFFA5F74);
			canvas.drawText("住酒店", buttonWidth - titlePaint.measureText("住酒店") - padding, titleY, titlePaint);
			break;
		case R.id.mod_groupbuy:
			String title = "组团购";
			titlePaint.setColor(0xFFF58C31);
			canvas.drawText(title, buttonWidth - titlePaint.measureText(title) - padding, titleY, titlePaint);

			String subTitle = "低价旅行精选";
			canvas.drawText(subTitle, buttonWidth - subtitlePaint.measureText(subTitle) - padding, subTitleY,
					subtitlePaint);
			break;
		case R.id.mod_lastmin:
			titlePaint.setColor(0xFF87368C);
			// The baseline is pushed below the label: 20 plus the label height minus ascent, which
			// is negative, so the whole glyph clears the label.
			canvas.drawText("夜销酒店", buttonWidth - titlePaint.measureText("夜销酒店") - padding, BitmapHelper.iPXToPX(
					getContext(), 20)
					+ lastMinLabelBitmap.getHeight() - titlePaint.ascent(), titlePaint);

			float bottomHeight, baseLine2, baseLine3, marginLeft;
			bottomHeight = BitmapHelper.iPXToPX(getContext(), 20);
			// bottomHeight is measured from the top, so these baselines sit just below the top
			// edge, offset by each paint's ascent plus a few pixels.
			baseLine2 = bottomHeight - numberPaint.ascent() + 8;
			baseLine3 = bottomHeight - smallPaint.ascent() + 10;
			// Status text starts 10px inside the left edge of the label bitmap.
			marginLeft = getWidth() - lastMinLabelBitmap.getWidth() + 10;
			if (lastMinStatus != null) {
				switch (lastMinStatus) {
				case NOT_START:
					// Wide screens draw the time in the larger number paint followed by the suffix
					// at x + w, while narrow screens draw both as one string in the small paint.
					if (screenWidthDp > 330) {
						// Static field read at draw time, so an updated time appears on the next
						// redraw.
						String last_start_time = LastMinTimeData.last_start_time;
						canvas.drawText(last_start_time, marginLeft, baseLine2, numberPaint);
						float w = numberPaint.measureText(last_start_time);
						canvas.drawText("以后开卖", marginLeft + w, baseLine2, smallPaint);
					} else {
						String last_start_time = LastMinTimeData.last_start_time + "以后开卖";
						canvas.drawText(last_start_time, marginLeft, baseLine3, smallPaint);
					}
					break;
				case LM_START:
					String now_text = "已开卖 Go!";
					canvas.drawText(now_text, marginLeft, baseLine3, smallPaint);
					break;
				// Any other status, like a null status, shows the loading text.
				default:
					canvas.drawText("加载中...", marginLeft, baseLine3, smallPaint);
					break;
				}
			} else {
				canvas.drawText("加载中...", marginLeft, baseLine3, smallPaint);
			}
			break;
		case R.id.mod_flight:
			titlePaint.setColor(0xFF29C4CC);
			canvas.drawText("订机票", buttonWidth - titlePaint.measureText("订机票") - padding, titleY, titlePaint);
			break;
		case R.id.mod_railway:
			titlePaint.setColor(0xFF2498B3);
			canvas.drawText("火车票", buttonWidth - titlePaint.measureText("火车票") - padding, titleY, titlePaint);

			canvas.drawText("手机订票利器", buttonWidth - subtitlePaint.measureText("手机订票利器") - padding, subTitleY,
					subtitlePaint);
			break;
		case R.id.mod_sight:
			titlePaint.setColor(0xFF27C26D);
			canvas.drawText("买门票", buttonWidth - titlePaint.measureText("买门票") - padding, titleY, titlePaint);
			break;
		case R.id.mod_holiday:
			titlePaint.setColor(0xFF27C26D);
			canvas.drawText("长线游", buttonWidth - titlePaint.measureText("长线游") - padding, titleY, titlePaint);
			canvas.drawText("周边游", buttonWidth - titlePaint.measureText("周边游") - padding, subTitleY, titlePaint);
			break;
		case R.id.mod_car:
			titlePaint.setColor(0xFF2EBBE6);
			canvas.drawText("接送机服务", buttonWidth - titlePaint.measureText("接送机服务") - padding, titleY, titlePaint);
			break;
		// The ut and nearby tiles left-align their text at 20 units instead of right-aligning it;
		// the ut subtitle sits 20 units above the bottom edge.
		case R.id.mod_ut:
			titlePaint.setColor(0xFF2EBBE6);
			canvas.drawText("车车", BitmapHelper.iPXToPXF(getContext(), 20), BitmapHelper.iPXToPXF(getContext(), 50),
					titlePaint);
			canvas.drawText("出租车打车平台", BitmapHelper.iPXToPXF(getContext(), 20), this.getHeight()
					- BitmapHelper.iPXToPXF(getContext(), 20), subtitlePaint);
			break;
		case R.id.mod_nearby:
			titlePaint.setColor(0xFF2EBBE6);
			canvas.drawText("身边", BitmapHelper.iPXToPXF(getContext(), 20), BitmapHelper.iPXToPXF(getContext(), 50),
					titlePaint);
			break;
		case R.id.mod_visa:
			titlePaint.setColor(0xFF1BC366);
			canvas.drawText("签证", buttonWidth - titlePaint.measureText("签证") - padding, titleY, titlePaint);
			break;
		case R.id.mod_lvtu:
			titlePaint.setColor(0xFF669EFF);
			canvas.drawText("旅行时景", buttonWidth - titlePaint.measureText("旅行时景") - padding, titleY, titlePaint);
			break;
		}

		// && binds tighter than ||, so this reads as (holiday and its flag) or (railway and its
		// flag).
		if (getId() == R.id.mod_holiday && showHolidayBadge || (getId() == R.id.mod_railway && showRailwayBadge)) {
			canvas.drawBitmap(newLabelBitmap, getWidth() - newLabelBitmap.getWidth(), 0, imagePaint);
		}

		// The overlay is drawn last so it covers the icon and text, and its bounds are reset each
		// draw to follow size changes.
		if (pressed) {
			pressedBackground.setBounds(0, 0, getWidth(), getHeight());
			pressedBackground.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The height from super is discarded and replaced below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 设定此View宽高比例为2:1
		int buttonMaxHeight = Math.round(getMeasuredWidth() / 2 - BitmapHelper.dip2px(getContext(), 2.25f));
		setMeasuredDimension(getMeasuredWidth(), buttonMaxHeight);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down marks the tile pressed and redraws to show the overlay.
			pressed = true;
			invalidate();

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			resetPressed();

			break;
		case MotionEvent.ACTION_UP: {
			// The flag is copied before it is reset, so a click fires only if no cancel, outside
			// or out-of-bounds move cleared it earlier.
			final boolean pressed = this.pressed;
			resetPressed();
			if (pressed) {
				performClick();
			}

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			// A move within 10dp of the bounds still counts as inside; e.g. width 300 at density 2
			// keeps x up to 319 pressed.
			final float ballRadius = BitmapHelper.dip2pxF(getContext(), 10);
			final boolean inView = x >= -ballRadius && y >= -ballRadius && x < getWidth() + ballRadius
					&& y < getHeight() + ballRadius;
			if (!inView) {
				resetPressed();
			}
			return true;
		}
		}
		// Every event is consumed, so clicks reach listeners only through the performClick on
		// release.
		return true;
	}
}
