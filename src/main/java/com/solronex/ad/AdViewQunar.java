/*
 * Shows a banner ad in a FrameLayout whose whole area is a Button taking clicks and keys, with an
 * optional close image. load builds requestUrl from the base URL, device fields, a size bucket,
 * orientation, query and a timestamp. The constructor sets interval to 0, so load starts one
 * RequestThread rather than the Timer. Images go through files/ad, named by the last URL segment
 * and pruned of old files whenever a view is built. closeAd stops the timer and notifies
 * adListener, and openUrl opens WebActivity.
 */
package com.solronex.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.utils.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "ViewConstructor", "HandlerLeak" })
public class AdViewQunar extends FrameLayout {

	private final Activity activity;

	int count = 0;
	private final String url; // 网址
	private final String brand;
	private final String model;
	private final String osVersion;

	final int width; // 宽
	private final int height; // 高
	private final int interval; // 请求间隔，0则单次请求
	private int orientation = 1;
	private final boolean showClose;
	private int where = 2;
	
	Bitmap bitmap; // Bitmap对象

	private int sizeWidth;
	private int sizeHeight;

	private final String cacheDir; // cache路径
	private final int screenWidth;

	private String query = "";
	String requestUrl; // 请求地址
	private final Timer timer = new Timer(); // 定时触发器

	final boolean closable;
	// Cleared by closeAd and openUrl, and settable through setPooling.
	boolean pooling = true;
	AdViewListener adListener;

	private int alphaClose = 255; // 关闭按钮
	int alphaAd = 255; // 广告
	
	int mode;
	final Button button;

	private ImageView closeButton; // 关闭按钮

	String baseUrl, adUrl;

	ScaleAnimation scaleAnimation;
	RotateAnimation rotateAnimation;
	TranslateAnimation slideAnimation;
	Animation fadeAnimation = null;
	TimerTask timerTask = new RefreshTask(this);
	final Handler handler = new RefreshHandler(this);

	OnClickListener clickListener = new ClickListener(this);

	OnKeyListener keyListener = new KeyListener(this);

	OnClickListener closeListener = new CloseListener(this);

	// Parallel tables indexed together by buildSizeParam. A width step pairs with closeSizeSteps
	// as the height for a wide ad and with heightSteps for a tall one.
	public final static int[] widthSteps = new int[] { 240, 320, 480, 640 };
	public final static int[] closeSizeSteps = new int[] { 33, 44, 66, 88 };
	public final static int[] heightSteps = new int[] { 320, 480, 800, 960 };

	/**
	 * 
	 * @param adActivity 绑定的Activity
	 * @param url 页面url
	 * @param width 广告宽度
	 * @param height 广告高度
	 * @param showClose 是否显示关闭按钮
	 */
	public AdViewQunar(Activity adActivity, String url, int width, int height, boolean showClose) {
		super(adActivity);
		this.activity = adActivity;
		this.url = url;
		this.width = width;
		this.height = height;
		this.interval = 0;
		this.showClose = showClose;
		this.closable = true;

		this.brand = Build.BRAND;
		this.model = Build.MODEL;
		this.osVersion = Build.VERSION.RELEASE;

		WindowManager wm = adActivity.getWindowManager();
		// Used only to size the close image in load.
		this.screenWidth = wm.getDefaultDisplay().getWidth();

		this.button = new Button(adActivity);
		this.button.setOnClickListener(this.clickListener);
		this.button.setOnKeyListener(this.keyListener);
		// The button covers the whole ad area, so it receives the clicks and key events.
		LayoutParams lp2 = new LayoutParams(width, height);
		lp2.gravity = Gravity.CENTER_VERTICAL;
		this.addView(this.button, lp2);

		this.cacheDir = adActivity.getFilesDir().getAbsolutePath() + "/ad";
		File c = new File(cacheDir);
		try {
			if (!c.exists()) {
				c.mkdir();
			}
			// Runs on each construction, so old images are pruned whenever a banner is created.
			clearOldCache();
		} catch (Exception e) {
		}
		
		this.mode = 1;
		// Fades from 0.1 to full opacity over one second. The scale, slide and rotate animations
		// below each last 500 ms and are built here but not started.
		this.fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
		fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		fadeAnimation.setDuration(1000);
		
		this.scaleAnimation = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		this.slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideAnimation.setFillAfter(true);
		slideAnimation.setFillBefore(false);
		slideAnimation.setDuration(500);
		
		this.rotateAnimation = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
	}

	/**
	 * 按广告宽度等比缩放图片
	 */
	static Bitmap zoomBitmap(AdViewQunar adView, Bitmap bitmap) {
		Bitmap zoomed;
		if (bitmap == null) {
			zoomed = null;
		} else {
			// Scales both axes by the ad width over the image width, keeping the aspect ratio. A
			// 480x66 image in a 720-wide ad gets scale 1.5 and becomes 720x99.
			float scale = (float) adView.width / bitmap.getWidth();
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			zoomed = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		}
		return zoomed;
	}

	// Reads at most 4114 bytes, so a longer body is cut off. Returns null on an
	// empty body or an IOException.
	static String fetchText(String url) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();

			byte[] bytes = new byte[4114];
			int n = 0;
			int r;
			// Fills the buffer until it is full or read returns 0 or -1. The finally block closes
			// the stream and disconnects on every path.
			while (n < bytes.length && (r = is.read(bytes, n, bytes.length - n)) > 0) {
				n += r;
			}
			if (n > 0) {
				return new String(bytes, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * 删除15天之前的缓存文件
	 */
	private void clearOldCache() {
		File[] files = new File(cacheDir).listFiles();
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (f.isFile()) {
				long time = f.lastModified();
				long curr = new Date().getTime();

				// Age is counted in whole days by integer division of milliseconds. A file 14.9
				// days old counts as 14 and is kept until it reaches 15.
				if (((curr - time) / 86400000L) >= 15) {
					f.delete();
				}
			}
		}
	}

	// Tries the cache first, then the network; returns null when neither yields an image.
	final Bitmap downloadBitmap(String url) {
		Bitmap b = null;
		try {
			// 解决url中间的空格问题
			String temp = url.replace(" ", "%20");
			b = loadCachedBitmap(temp);
			if (b == null) {
				HttpURLConnection conn = null;

				URL Url = new URL(temp);
				conn = (HttpURLConnection) Url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				b = BitmapFactory.decodeStream(is);
				is.close();
				conn.disconnect();

				int index = temp.lastIndexOf("/");
				temp = cacheDir + "/" + temp.substring(index + 1);
				// The file is opened before the decode result is checked, so a failed decode
				// leaves an empty file. loadCachedBitmap then decodes null, and the next call
				// downloads again.
				FileOutputStream fos = new FileOutputStream(temp);
				if (b != null) {
					b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return b;
	}

	// Picks the nearest width step and its paired height. Width 400 lies midway between 320 and
	// 480; the tie goes to 480, giving "480x66" for a wide ad. Width 360 is nearer 320, giving 320
	// with 44 for a wide ad or 480 for a tall one.
	private String buildSizeParam() {

		for (int i = 0; i < widthSteps.length; i++) {
			// An exact match always takes the height from closeSizeSteps, whatever the ad's shape.
			if (this.width == widthSteps[i]) {
				this.sizeWidth = width;
				this.sizeHeight = closeSizeSteps[i];
				break;
			} else if (this.width > widthSteps[i]) {
				continue;
			} else {

				if (i > 0 && ((this.width - widthSteps[i - 1]) < (widthSteps[i] - this.width))) {
					this.sizeWidth = widthSteps[i - 1];

					if (this.width > this.height) {
						this.sizeHeight = closeSizeSteps[i - 1];
					} else {
						this.sizeHeight = heightSteps[i - 1];
					}
				} else {
					this.sizeWidth = widthSteps[i];
					if (this.width > this.height) {
						this.sizeHeight = closeSizeSteps[i];
					} else {
						this.sizeHeight = heightSteps[i];
					}
				}
				break;
			}
		}

		// Reached when the width exceeds every step. Example: a 720x99 banner gives "640x88".
		if (sizeWidth == 0) {
			sizeWidth = widthSteps[3];
			if (this.width > this.height) {
				this.sizeHeight = closeSizeSteps[3];
			} else {
				this.sizeHeight = heightSteps[3];
			}
		}

		return sizeWidth + "x" + sizeHeight;
	}

	// Uses the same last-segment naming as downloadBitmap's write. Closes the stream in finally
	// and returns null on any exception.
	private Bitmap loadCachedBitmap(String url) {
		Bitmap bitmap = null;

		try {
			String temp = url;
			int index = url.lastIndexOf("/");
			temp = url.substring(index + 1);
			temp = cacheDir + "/" + temp;
			File file = new File(temp);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(temp);
				try {
					bitmap = BitmapFactory.decodeStream(fis);
				} finally {
					fis.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 关闭广告：停止请求并通知监听器
	 */
	static void closeAd(AdViewQunar adView) {
		// adListener must be set before any close, since it is called after the timer is
		// cancelled.
		adView.pooling = false;
		adView.stop();
		adView.adListener.onAdClosed();
	}

	public final void load() {
		try {
			if (this.showClose) {
				// The previous close image is removed first, so repeated load calls do not stack
				// them.
				this.removeView(closeButton);
				closeButton = new ImageView(this.activity);
				closeButton.setImageResource(R.drawable.qunar_ad_close);
				int w = 32;
				// Side by screen width: up to 320 gives 32, up to 480 gives 48, up to 540 gives
				// 54, wider gives 64. For example, 720 gives 64.
				if (this.screenWidth <= 320) {
					w = 32;
				} else if (this.screenWidth <= 480) {
					w = 48;
				} else if (this.screenWidth <= 540) {
					w = 54;
				} else {
					w = 64;
				}

				LayoutParams lp = new LayoutParams(w, w);
				// where defaults to 2, top right. Values 1 to 6 pick a corner or side, and any
				// other value keeps the default layout gravity.
				switch (this.where) {
				case 1:
					lp.gravity = Gravity.TOP | Gravity.LEFT;
					break;
				case 2:
					lp.gravity = Gravity.TOP | Gravity.RIGHT;
					break;
				case 3:
					lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
					break;
				case 4:
					lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
					break;
				case 5:
					lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					break;
				case 6:
					lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					break;
				default:
					break;
				}
				this.addView(closeButton, lp);
				closeButton.setAlpha(this.alphaClose);
				closeButton.setOnClickListener(this.closeListener);
			}

			String dateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
			// Rebuilt from url on every call, unlike AdSplash.fetchAd, which appends. Only model,
			// query and timestamp are URL-encoded.
			this.requestUrl = this.url + "&terminal=android&os_version=" + osVersion + "&brand=" + brand + "&model="
					+ URLEncoder.encode(model, "UTF-8");
			this.requestUrl += "&size=" + buildSizeParam() + "&sdk_version=0.1&orientation=" + this.orientation;
			this.requestUrl += "&query=" + URLEncoder.encode(query, "UTF-8") + "&timestamp=" + URLEncoder.encode(dateTime, "UTF-8");
			
			DebugLog.e();

			// A positive interval repeats with fixed delay after 1 ms. Otherwise a single
			// RequestThread runs.
			if (this.interval > 0) {
				this.timer.schedule(this.timerTask, 1, this.interval);
			} else {
				new RequestThread(this).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void openUrl(String url) {

		try {
			// Cleared before launching WebActivity, which gets the target as the "url" extra with
			// request code 0.
			pooling = false;

			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.setClass(activity, WebActivity.class);
			activity.startActivityForResult(intent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stop() {
		if (this.timer != null) {
			// A cancelled Timer accepts no new tasks, so a stopped view cannot resume periodic
			// requests.
			this.timer.cancel();
		}
	}

	public void setAdListener(AdViewListener adListener) {
		this.adListener = adListener;
	}

	public void setAlphaAd(int alpha) {
		this.alphaAd = alpha;
	}

	// Applied to the close image in load, so it must be set before load.
	public void setAlphaClose(int alpha) {
		this.alphaClose = alpha;
	}

	// Sent in the next request URL that load builds.
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setPooling(boolean pooling) {
		this.pooling = pooling;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	// Read by load, so set it before load to move the close image.
	public void setWhere(int where) {
		this.where = where;
	}
}
