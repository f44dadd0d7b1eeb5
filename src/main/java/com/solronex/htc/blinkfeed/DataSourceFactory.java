/*
 * Builds the HTC BlinkFeed item list from stored home recommendations, emitting only items not yet
 * recorded in DataCache. buildSync posts a BANNER request on the main looper, then blocks on sLock
 * for up to ten seconds until sHandler calls unlock, and then builds from whatever recommendations
 * are stored. New items are prepended to the static sDataList, which truncateData trims by item
 * id. rebuild clears the recorded items once four hours have passed since the last clear, letting
 * them be emitted again.
 */
package com.solronex.htc.blinkfeed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.htc.feedframework.HtcFeedData;
import com.htc.feedframework.image.FeedImageData;
import com.solronex.model.param.BaseParam;
import com.solronex.model.response.HomeRecommendResult;
import com.solronex.model.response.HomeRecommendResult.HomeRecommendData;
import com.solronex.model.response.HomeRecommendResult.HomeRecommendItem;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DataSourceFactory {
	private static final String PACKAGE_NAME = "com.solronex";
	public static final String BLINK_FEED = ".blinkfeed";
	public static final String CACHE_TIME = "cache.time";
	/**
	 * 4*3600*1000 = 14,400,000 ms.
	 */
	public static final long ABANDON_TIME = 4*3600*1000;// 超出4小时废弃
	
	public static final String SP_ABNORMAL = "abnormal";
	
	private static final String FOOTER_TEXT = "出行助手";
	
	private static final String TAG = "BlinkFeed";
	private static final long WAITING = 10 * 1000;// 等待10秒
	
	private static Object sLock = new Object();
	/**
	 * Set by refresh and cleared in buildSync after the wait, so only one request is posted per
	 * pending build.
	 */
	private static boolean sRunning = false;
	private static List<HtcFeedData> sDataList = new ArrayList<HtcFeedData>();
	private static long sLastId = 0L;
	public static boolean isAbnormal = PreferenceUtils
			.getBoolean(SP_ABNORMAL, true);
	/**
	 * Time of the last cache clear, read once at class load and updated by rebuild.
	 */
	public static long sCacheTime = PreferenceUtils.getLong(CACHE_TIME, 0L);
	public static DataCache sDataCache;

	private static Runnable sRefreshable = new Runnable() {
		@Override
		public void run() {
			Request.startRequest(new BaseParam(), ServiceMap.BANNER, sHandler,
					RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
		}
	};

	static Handler sHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			NetworkParam param = (NetworkParam) msg.obj;
			int what = msg.what;
			// A message with what 1315 wakes the thread blocked in lock; 1317 with a zero status
			// stores the response data for build to load.
			if (what == 1315) {
				unlock();
			}
			if (what == 1317) {
				HomeRecommendResult result = (HomeRecommendResult) param.result;
				if (result.bstatus.code == 0) {
					result.data.saveHistory();
				}
			}
		}
	};

	/**
	 * 关键点是保存的数据与新数据去重
	 * @return 新增数据
	 */
	private static List<HtcFeedData> build() {
		// Stays true only if every examined item was already recorded; then nothing is saved.
		boolean unchanged = true;
		int size = 0;
		// 只刷新最新的2条数据
		HomeRecommendData newpage = HomeRecommendData.loadHistory();
		List<HomeRecommendItem> recList = newpage.recList;
		List<HtcFeedData> result = new ArrayList<HtcFeedData>(recList.size());
		DataCache oldpage = DataCache.loadHistory();
		sDataCache = oldpage;
		ArrayList<HomeRecommendItem> recordList = oldpage.cacheList;
		for (HomeRecommendItem recommend : recList) {
			// An empty record treats every item as new; otherwise matching relies on
			// HomeRecommendItem equality.
			if (recordList.size() == 0 || !recordList.contains(recommend)) {
				unchanged = false;
			} else {
				continue;
			}
			// Recording the item stops it being emitted again. With five fresh items and an empty
			// record, the first two are recorded and returned, the loop breaks, and the other
			// three wait for later builds.
			sDataCache.cacheList.add(recommend);
			result.add(buildItem(recommend));
			if (++size >= 2) {
				break;
			}
		}
		if (unchanged == false) {
			// Inline on the main thread, otherwise posted and saved later.
			runOnUiThread(sSaveWorker);
		}
		return result;
	}
	
	private static Runnable sSaveWorker = new Runnable() {
		@Override
		public void run() {
			if (sDataCache == null) {
				DebugLog.logError();
				return;
			}
			sDataCache.saveHistory();
		}
	};
	
	/**
	 * HTC BlinkFeed API
	 * @param recommend 推荐项
	 * @return HtcFeedData
	 */
	private static HtcFeedData buildItem(HomeRecommendItem recommend) {
		// The current time in ms, raised past the last id given out, becomes the id that truncateData matches against.
		sLastId = Math.max(System.currentTimeMillis(), sLastId + 1);
		HtcFeedData data = FeedDataFactory.get(FeedDataFactory.Type.ImageWithCaption, sLastId);
		data.addImageData(FeedImageData.createRemotePathImageData(100, recommend.imgUrl));
		data.footerText = FOOTER_TEXT;
		data.addImageData(FeedImageData.createApplicationIconImageData(200, PACKAGE_NAME));
		data.captionText = recommend.name;
		data.clickActionIntent = new Intent(Intent.ACTION_VIEW);
		data.clickActionIntent.putExtra("id", recommend.id);
		data.clickActionIntent.setData(Uri.parse(recommend.toUrl + BLINK_FEED));
		data.clickActionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		data.appendMetaFlags(5);
		return data;
	}
	
	public static List<HtcFeedData> buildSync(boolean needRebuild) {
		setExceptionHandler();
		if (needRebuild == true) {// 插入到首位
			refresh();
			// Returns after at most 10 s even with no response, so the build may use older stored
			// data.
			lock(WAITING);
			sRunning = false;
			List<HtcFeedData> extra = build();
			// New items go first: old [A,B] and new [C,D] give [C,D,A,B]. The returned list is the
			// shared static list itself.
			extra.addAll(sDataList);
			sDataList.clear();
			sDataList.addAll(extra);
		}
		return sDataList;
	}
	
	public static void setExceptionHandler() {
		// Only non-main threads get the logging handler; the main thread's is left alone.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			Thread thread = Thread.currentThread();
			thread.setUncaughtExceptionHandler(sExceptionHandler);
		}
	}
	
	private static Thread.UncaughtExceptionHandler sExceptionHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			DebugLog.logError();
		}
	};
	
	public static void refresh() {
		if (sRunning == false) {
			sRunning = true;
			runOnUiThread(sRefreshable);
		}
	}
	
	public static void rebuild() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				// With sCacheTime 0 the first call always clears; after a clear at T, calls before
				// T+14,400,000 do nothing.
				if (now - sCacheTime >= ABANDON_TIME) {
					sCacheTime = now;
					PreferenceUtils.save(CACHE_TIME, now);
					DataCache.clearHistory();
				}
			}
		});
	}
	
	/**
	 * True means r already ran inline; false means it was queued on the main looper.
	 */
	public static boolean runOnUiThread(Runnable r) {
		boolean done = false;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			done = true;
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
		return done;
	}
	
	/**
	 * 移除指定id的数据及其之后的所有数据
	 * @param id 数据id
	 * @return int 减少的个数
	 */
	public static int truncateData(long id) {
		// Example: ids [A,B,C,D] with C's id cuts at index 2, leaving [A,B] and returning 2. No
		// match returns 0 and leaves the list unchanged.
		int index = 0;
		int size = 0;
		List<HtcFeedData> newlist = new ArrayList<HtcFeedData>();
		List<HtcFeedData> oldlist = sDataList;
		size = oldlist.size();
		for (index=0; index<size; ++index) {
			HtcFeedData data = oldlist.get(index);
			if (data.getId() != id) {
				continue;
			}
			// Copied before clear because subList is a view of the list being cleared.
			newlist = new ArrayList<HtcFeedData>(oldlist.subList(0, index));
			sDataList.clear();
			sDataList.addAll(newlist);
			return (size - index);
		}
		return 0;
	}
	
	static void unlock() {
		synchronized (sLock) {
			// Wakes one thread waiting in lock; with none waiting, the notify is lost.
			sLock.notify();
		}
	}
	
	private static void lock(long wait) {
		synchronized (sLock) {
			try {
				sLock.wait(wait);
			} catch (InterruptedException e) {
				DebugLog.logError();
			}
		}
	}
}
