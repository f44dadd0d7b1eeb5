/*
 * Builds and holds the app's shared services behind one ContextWrapper. The constructor creates a
 * priority thread pool. The file-system, HTTP and compression handlers and the resource manager
 * all share that pool. The constructor also opens the settings preferences, measures the screen
 * and points the static API URLs at the online hosts. The image cache, database manager and logic
 * manager are built lazily on first request. A string-keyed attribute map lets callers pass
 * objects between screens. Every constructor call overwrites the static instance that getInstance
 * returns.
 */
package com.solronex.lvtu.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Debug;
import android.os.Environment;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.solronex.QunarApp;
import com.solronex.lvtu.QunarLvtuTunnel;
import com.solronex.lvtu.common.DiscardOldestPolicy;
import com.solronex.lvtu.common.PriorityRunnable;
import com.solronex.lvtu.common.ResourceCache;
import com.solronex.lvtu.common.ResourceManager;
import com.solronex.lvtu.fs.FileSysHandler;
import com.solronex.lvtu.fs.IFileSysHandler;
import com.solronex.lvtu.fs.IResourceCompressHandler;
import com.solronex.lvtu.fs.ResourceCompressHandler;
import com.solronex.lvtu.http.DefaultHttpHandler;
import com.solronex.lvtu.http.HttpHandler;
import com.solronex.lvtu.model.Resource;
import com.solronex.lvtu.sdk.common.Const;
import com.solronex.lvtu.sdk.common.LogicManager;
import com.solronex.lvtu.sdk.data.DBManager;
import com.solronex.lvtu.sdk.ui.view.AsyncImageView;
import com.solronex.lvtu.utils.DipPixUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseContext extends ContextWrapper {
	private static BaseContext mSelf;

	public BaseContext(Context context) {
		super(context);
		// The most recently constructed instance, MyContext included, becomes the one getInstance
		// hands out.
		mSelf = this;
		attrs = new HashMap();
		// Queued tasks are handed to threads in priority order rather than arrival order, which is
		// why executeWorker takes PriorityRunnable; 30 is only the starting capacity.
		mWorkQueue = new PriorityBlockingQueue(30);
		mThreadFactory = new ThreadFactory() {

			String mName;
			private final AtomicInteger mCount;

			// Threads are named "LvtuTask #1", "#2" and so on; the counter is atomic because the
			// pool may create threads from several threads at once.
			public Thread newThread(Runnable r) {
				return new Thread(r, (new StringBuilder())
						.append("LvtuTask #").append(mCount.getAndIncrement())
						.toString());
			}

			{
				mCount = new AtomicInteger(1);
			}
		};
		
		// 5 core threads, at most 20; the keep-alive unit is microseconds, so idle extra threads
		// end after 100 microseconds.
		mExecutor = new ThreadPoolExecutor(5, 20, 100L,
				TimeUnit.MICROSECONDS, mWorkQueue,
				mThreadFactory);
		mExecutor.setRejectedExecutionHandler(new DiscardOldestPolicy());
		File dir = null;
		// "mounted" is the value of Environment.MEDIA_MOUNTED; without mounted external storage
		// the app's internal files directory is used instead.
		if (Environment.getExternalStorageState().equals("mounted"))
		    dir = Environment.getExternalStorageDirectory();
		else
		    dir = context.getFilesDir();

		// If the handler cannot be created, a long toast asks the user to free storage and reopen,
		// and the process is killed.
		try {
			mFileSysHandler = new FileSysHandler(mExecutor, dir,
					"lvtu", "resource");
		} catch (IllegalStateException e) {
			Toast.makeText(context, "存储已满，请清理存储后重新打开", Toast.LENGTH_LONG).show();
			Process.killProcess(Process.myPid());
		}
		// Everything below depends on mFileSysHandler and mExecutor, so this order must hold.
		mHttpHandler = new DefaultHttpHandler(context, mExecutor);
		mCompressHandler = new ResourceCompressHandler(this,
				mFileSysHandler);
		mResourceManager = new ResourceManager(this, mFileSysHandler,
				mHttpHandler, mCompressHandler);
		// MODE_MULTI_PROCESS makes other processes of the app reread this file rather than rely on
		// a stale copy.
		mPreferences = getSharedPreferences("SETTING", MODE_PRIVATE | MODE_MULTI_PROCESS);
		mScreenRect = DipPixUtil.getWindowDiaplay(this);
		// Construction always selects API_ONLINE, taking the hosts from QunarLvtuTunnel.
		changeApi(1);
	}

	int 										mApiType = 0;
	public static final int API_ONLINE 			= 1;
	public static final int API_BETA 			= 2;
	public static final int API_DEV 			= 3;
	
	private Map<String, Object> 				attrs;
	private BlockingQueue<Runnable> 			mWorkQueue;
	private ThreadFactory 						mThreadFactory;
	private ThreadPoolExecutor 					mExecutor;
	private IFileSysHandler 					mFileSysHandler;
	private HttpHandler 						mHttpHandler;
	private IResourceCompressHandler 			mCompressHandler;
	private ResourceManager 					mResourceManager;
	private SharedPreferences 					mPreferences;
	private ResourceCache 						mResourceCache;
	private LogicManager 						mLogicManager;
	private AsyncImageView.ImageHandler 	 	mCacheImageHandler;
	private DipPixUtil.DisplayRect 				mScreenRect = null;
	private String 								mChannel;
	
	/**
	 * Lazily wraps the application's base context in a MyContext when nothing has been constructed
	 * yet.
	 */
	public static BaseContext getInstance() {
		if (mSelf == null) {
			mSelf = new MyContext(QunarApp.getContext().getBaseContext());
		}

		return mSelf;
	}
	
	public boolean containsAttr(String key) {
		return attrs == null ? false : attrs.containsKey(key);
	}


	public void executeWorker(PriorityRunnable run) {
		mExecutor.execute(run);
	}

	/**
	 * The cast is unchecked, so a wrong type K fails with ClassCastException at the caller; a
	 * missing key gives null.
	 */
	@SuppressWarnings("unchecked")
	public <K> K getAttr(String key) {
		return ((K) ((attrs == null || !attrs.containsKey(key)) ? null
				: attrs.get(key)));
	}

	/**
	 * Image lookups go through getResourceCache, so the first image request also creates the
	 * cache.
	 */
	public AsyncImageView.ImageHandler getCacheImageHandler() {
		if (mCacheImageHandler == null)
			mCacheImageHandler = new AsyncImageView.ImageHandler(){

				@Override
				public Bitmap getBitmap(Resource res) {
					return getResourceCache().get(res);
				}
				
				@Override
				public Bitmap getCacheBitmap(Resource res) {
					return getResourceCache().getCached(res);
				}};

		return mCacheImageHandler;
	}

	public String getChannelId(){
		return mChannel;
	}
	
	public DBManager getDbManager(){
		if (dbManager == null){
			dbManager = new DBManager(this);
		}
		return dbManager;
	}
	
	private DBManager dbManager = null;

	private String mUid = null;
	@SuppressLint("MissingPermission")
    public String getDeviceUID() {
		// The cached ID is reused; while it is still null or empty, each call asks
		// TelephonyManager again and then falls back to the tunnel's uid.
		if(TextUtils.isEmpty(mUid)){
			mUid = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		}
		if (TextUtils.isEmpty(mUid)){
			mUid = QunarLvtuTunnel.getUid();
		}
		return mUid;
	}

	public IFileSysHandler getFileSysHandler() {
		return mFileSysHandler;
	}

	public HttpHandler getHttpHandler() {
		return mHttpHandler;
	}
	
	public LogicManager getLogicManager(){
		if (mLogicManager == null) {
			mLogicManager = new LogicManager(this);
			// init runs once, only when the manager is first created.
			mLogicManager.init();
		}
		return mLogicManager;
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}

	public ResourceCache getResourceCache() {
		if (mResourceCache == null) {
			// a tenth of the native heap in use, capped at the configured maximum
			long maxMemory = Debug.getNativeHeapAllocatedSize();
			// Example: 40,000,000 bytes allocated gives a 4,000,000-byte cache, unless that
			// exceeds Max_IMAGE_CACHESIZE.
			int cacheSize = (int) (maxMemory / 10L);

			if (cacheSize > Const.SYS.Max_IMAGE_CACHESIZE) {
				cacheSize = Const.SYS.Max_IMAGE_CACHESIZE;
			}

			mResourceCache = new ResourceCache(cacheSize, getResourceManager());
		}

		return mResourceCache;
	}

	public ResourceManager getResourceManager() {
		return mResourceManager;
	}

	public DipPixUtil.DisplayRect getScreenRect() {
		return mScreenRect;
	}

	/**
	 * Recreates the map if needed; putting an existing key replaces its value.
	 */
	public void putAttr(String key, Object value) {
		if (attrs == null) {
			attrs = new HashMap();
		}
		attrs.put(key, value);
	}

	public void removeAttr(String key) {
		if (attrs.containsKey(key)) {
			attrs.remove(key);
		}
	}

	/**
	 * Sets both hosts for the given type; any other type leaves them unchanged. The three page
	 * URLs are then rebuilt from HOST_TOUCH, so they must be derived after the switch.
	 */
	private void changeApi(int type) {
		switch (type) {
		case API_BETA:
			Const.API.HOST = "http://beta.app.example/mobile_ugc/";
			Const.API.HOST_TOUCH = "http://touch.beta.app.example/mobile_ugc/";
			break;
		case API_DEV:
			Const.API.HOST = "http://dev.app.example/mobile_ugc/";
			Const.API.HOST_TOUCH = "http://touch.dev.app.example/mobile_ugc/";
			break;
		case API_ONLINE:
			Const.API.HOST = QunarLvtuTunnel.getApiHost();
			Const.API.HOST_TOUCH = QunarLvtuTunnel.getTouchHost();
			break;
		}
		
		Const.API.WEB_URL = Const.API.HOST_TOUCH + "app/getAppDesIndex.htm?lvf=2";
		Const.API.POI_URL = Const.API.HOST_TOUCH + "app/hotelPicSet.htm?lvf=2";
		Const.API.EXT_AGREEMENT_URL = Const.API.HOST_TOUCH + "app/hotelUserAgreement.htm?lvf=2";
	}
	/**
	 * Picks image size limits from the longer screen side. For example, 1280x800 gives 1280, which
	 * is at least 1000, so it takes the first branch; 854x480 takes the second; 480x320 takes the
	 * last. Only the lower two branches set SIZE_WIFI_UPLOAD.
	 */
	private void checkSrceen() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int maxWidth = Math.max(dm.widthPixels, dm.heightPixels);
		if (maxWidth >= 1000) {
			// WXGA (1280x800)
			Const.SYS.GRID_ITEM_MAX_WIDTH = 200;
			Const.SYS.GRID_ITEM_MAX_HEIGHT = 200;
			Const.SYS.GRID_BIG_MAX_WIDTH = 300;
			Const.SYS.GRID_BIG_MAX_HEIGHT = 300;
			Const.SYS.LIST_BIG_MAX_WIDTH = 672;
			Const.SYS.LIST_BIG_MAX_HEIGHT = 276;
			Const.SYS.TRAVEL_PHOTO_MAX_WIDHT = 720;
			Const.SYS.TRAVEL_PHOTO_MAX_HEIGHT = 720;
		} else if (maxWidth >= 800) {
			// WVGA(800x480)
			Const.SYS.GRID_ITEM_MAX_WIDTH = 150;
			Const.SYS.GRID_ITEM_MAX_HEIGHT = 150;
			Const.SYS.GRID_BIG_MAX_WIDTH = 250;
			Const.SYS.GRID_BIG_MAX_HEIGHT = 250;
			Const.SYS.LIST_BIG_MAX_WIDTH = 672;
			Const.SYS.LIST_BIG_MAX_HEIGHT = 276;
			Const.SYS.TRAVEL_PHOTO_MAX_WIDHT = 480;
			Const.SYS.TRAVEL_PHOTO_MAX_HEIGHT = 480;
			Const.API.SIZE_WIFI_UPLOAD = 1500;
		} else {
			// HVGA (480x320)
			Const.SYS.GRID_ITEM_MAX_WIDTH = 70;
			Const.SYS.GRID_ITEM_MAX_HEIGHT = 70;
			Const.SYS.GRID_BIG_MAX_WIDTH = 100;
			Const.SYS.GRID_BIG_MAX_HEIGHT = 100;
			Const.SYS.LIST_BIG_MAX_WIDTH = 300;
			Const.SYS.LIST_BIG_MAX_HEIGHT = 150;
			Const.SYS.TRAVEL_PHOTO_MAX_WIDHT = 320;
			Const.SYS.TRAVEL_PHOTO_MAX_HEIGHT = 320;
			Const.API.SIZE_WIFI_UPLOAD = 1000;
		}
	}
}
