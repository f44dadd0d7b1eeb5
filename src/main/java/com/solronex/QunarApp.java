/*
 * Serves as the process-wide application object: onCreate sets up shared state, starts StartupTask
 * on its own thread and listens for connectivity changes, but only in the process named after the
 * package. dealLoginLogic turns a login reply into push settings, an upgrade screen or cleanup,
 * and update requests for local data tables. Crash reports and user-behaviour logs live as files
 * whose names carry a checksum. Each log store is written, renamed while an upload is pending,
 * checked and then sent or deleted, with preferences carrying the state between calls. Activities
 * register weak references here so the newest live one can be found and all of them can be
 * finished together, and every request made here replies to the shared handler.
 */
package com.solronex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solronex.db.CityDataChecker;
import com.solronex.data.CalendarDataLoader;
import com.solronex.db.CityQueryHelper;
import com.solronex.dbt.DbtLoader;
import com.solronex.db.ForeignCityProvider;
import com.solronex.db.HotCityStore;
import com.solronex.model.param.BaseParam;
import com.solronex.model.param.CitysUpdateParam;
import com.solronex.model.param.DbtParam;
import com.solronex.model.param.ExceptionLogParam;
import com.solronex.model.param.UELogParam;
import com.solronex.model.response.Global;
import com.solronex.model.response.LoginResult;
import com.solronex.net.NetworkManager;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.AppLogger;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.DeviceInfo;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.map.MapUtils;
import com.solronex.utils.push.PushProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;

import qunar.lego.utils.ArrayUtils;
import qunar.lego.utils.DateTimeUtils;
import qunar.lego.utils.Goblin;

/**
 * Implements four interfaces so other code can reach login status, log sending, the shared handler
 * and network type through the application object, and so crashes on the main thread come here
 * first.
 */
public class QunarApp extends Application implements ClientStatusProvider, UELogController, ErrorLogSender,
        Thread.UncaughtExceptionHandler
{
    /** Singleton */
    private static WeakReference<QunarApp> instance;
    
    /**
     * Static screen size, 0 until written; nothing in this class writes either value.
     */
    public  static int             screenWidth = 0;
    
    public  static int             screenHeight = 0;
    
    public Global global;
    
    /**
     * Read from the configuration in onCreate and left null if that lookup throws; dealErrorMsg
     * uses it to lowercase Build field names and to print the country and language lines.
     */
    public Locale locale;
    
    public String ext;

    /** Client login status, -1 until set */
    private int clientLoginStatus = -1;

    /** 0: nothing to UE log; 1: we are sending the ue log */
    private int ueLogStatus = 0;
    
    /**
     * One entry per activity class, in insertion order; setActiveContext re-inserts a class so its
     * newest registration sits last, which getLastContext relies on. Weak references let finished
     * activities be collected without unregistering.
     */
    private final LinkedHashMap<Class<? extends BaseActivity>, WeakReference<Context>> contextObjects = new LinkedHashMap<>();

    /**
     * Every registration is appended and nothing here removes entries, so the list can hold
     * repeats and cleared references; onClose walks it to finish each activity still alive.
     */
    private final LinkedList<WeakReference<Context>> openedActivities = new LinkedList<>();
    
    AppLogger logger = AppLogger.getLogger(getClass());
    
    /**
     * Passed to every Request.startRequest call in this class, so replies to login follow-ups,
     * data updates and log uploads all arrive on this handler.
     */
    public Handler handler= new ServiceHandler(this);
    
    /**
     * Non-null only while registered; onClose unregisters it and clears the field.
     */
    private NetConnChangeReceiver netConnChangeReceiver;

    /**
     * Returns the instance assigned in onCreate, which happens only in the process whose name
     * matches the package name.
     */
    public static QunarApp getContext()
    {
        return instance.get();
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Installed before the process check, so every process routes uncaught exceptions on this
        // thread through uncaughtException.
        Thread.currentThread().setUncaughtExceptionHandler(this);
        
        String currentProcessName = getCurrentProcessName(this);
        // A null name, from a failed lookup or an unmatched pid, counts as the main process and
        // startup continues; only a known name that differs from the package name stops here.
        if (currentProcessName != null && !currentProcessName.equalsIgnoreCase(getPackageName()))
        {
            // Secondary processes skip everything below: no instance, no startup thread, no
            // receiver, no map key.
            return;
        }
        
        instance = new WeakReference<QunarApp>(this);
        DeviceInfo.getInstance();
      
        // Copies the persisted setting into the static flag, false when never stored.
        SettingsFragment.autoSwapImageEnabled = PreferenceUtils.get("autoSwapImage", false);
        
        // Written on every start, so the tip flag is true after each launch.
        PreferenceUtils.put("flight_international_time_tip", true);
        
        try {
            locale = getResources().getConfiguration().locale;
        } catch (Exception e) {
        }
        
        File databasePath;
        // Any temp.db left from an earlier run is deleted, so each launch starts without it.
        databasePath = getDatabasePath("temp.db");
        if (databasePath != null && databasePath.exists()) {
            databasePath.delete();
        }
        
        // StartupTask runs on a new thread, keeping its work off the thread running onCreate.
        new Thread(new StartupTask(this)).start();
        // The null check keeps a second registration from happening while one is active; the
        // action is the platform's connectivity broadcast.
        if (netConnChangeReceiver == null) {
            netConnChangeReceiver = new NetConnChangeReceiver();
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netConnChangeReceiver, filter);
        }
        MapUtils.setBaiduMapKey(getContext());
    }

    /**
     * Matches this process's pid against the running-process list and returns its name; returns
     * null if the list lookup throws or no entry matches.
     */
    private String getCurrentProcessName(Context context)
    {
        String processName = null;

        try
        {
            int pid = android.os.Process.myPid();

            // ActivityManager
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));

            // get all process
            List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();

            // Stops at the first entry with the same pid.
            while (i.hasNext())
            {
                ActivityManager.RunningAppProcessInfo info = i.next();

                // get current running pid.
                if (info.pid == pid)
                {
                    processName = info.processName;
                    break;
                }
            }
        }
        catch (Exception e)
        {
        }

        return processName;
    }

    /**
     * Expects param.result to be a LoginResult and acts only when bstatus.code is 0. It runs in
     * three steps: push setup, then either the upgrade screen or cleanup, then version checks for
     * local data tables.
     */
    public void dealLoginLogic(NetworkParam param)
    {
        LoginResult lResult = (LoginResult)param.result;
        if (lResult.bstatus.code == 0)
        {
            // Three literal tags, the third being the first two values joined.
            Set<String> tags = new HashSet<String>();
            tags.add("cC1000");
            tags.add("v60001049");
            tags.add("v60001049" + "cC1000");
            // Push is enabled exactly when pushClose is false; when closed, the tags, alias and
            // remind request below are skipped.
            PushProxy.get().setEnablePush(!lResult.data.pushClose);
            if(!lResult.data.pushClose)
            {
                PushProxy.get().setTags(tags);
	            if (!TextUtils.isEmpty(DeviceInfo.getInstance().deviceId))
	            {
	            	// The alias is the device id with each "-" turned into "_" and "g" in front,
	            	// e.g. "12-ab" becomes "g12_ab".
	            	PushProxy.get().setAlias("g" + DeviceInfo.getInstance().deviceId.replaceAll("-", "_"));
	            	PushProxy.get().sendExtraRequest(null);
	            }
                // lastminRemind defaults to true and then picks PUSH_RLASTMIN; a stored false
                // picks PUSH_CLASTMIN.
                Request.startRequest(null, PreferenceUtils.get("lastminRemind", true) ? ServiceMap.PUSH_RLASTMIN
                        : ServiceMap.PUSH_CLASTMIN, getHandler());
            }
            // The upgrade screen opens only when upgradeInfo exists and upgradeFlag is above 0;
            // the whole login result travels in the bundle.
            if (lResult.data.upgradeInfo != null && lResult.data.upgradeInfo.upgradeFlag > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("loginResult", lResult);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getLastContext(), UpgradeActivity.class);
                // startActivity is called on the Application rather than an Activity, which
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else
            {
                // With no upgrade pending, the stored upgrade URL and version are cleared.
                PreferenceUtils.put("url_for_upgrade", "");
                PreferenceUtils.put("new_version", "");
                try {
                    File dataPath = getContext().getFilesDir();
                    if (dataPath != null && dataPath.exists() && dataPath.isDirectory()) {
                        // Deletes only the entries FilesDirFilter accepts; its rules live in that
                        // class.
                        File[] files = dataPath.listFiles(new FilesDirFilter(this));
                        for (File file : files) {
                            file.delete();
                        }
                    }
                
                    // The prefs folder path is built from a literal prefix and the package name,
                    // and only files accepted by SharedPrefsFilter are deleted. Any exception in
                    // this cleanup is logged and swallowed, so the version checks still run.
                    File cachePath = new File("/data/data/" + getPackageName() + "/shared_prefs/");
                    if (cachePath.isDirectory()) {
                        File[] files = cachePath.listFiles(new SharedPrefsFilter(this));
                        for (File file : files) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    logger.logError();
                }
            }
            //检测公共数据升级
	        // 国内机票公共数据
	        if (CityDataChecker.isDataReady(getApplicationContext())) {
	            // Version checks run only when CityDataChecker reports the data ready. Each one
	            // compares a local table version with the server's and queues an update only when
	            // the local version is lower, all with ADD_ONORDER.
	            CityQueryHelper cityDb = new CityQueryHelper(getApplicationContext(), handler);
	            if (cityDb.getVersion() < lResult.data.flightCityVer) {
	                CitysUpdateParam cityParam = new CitysUpdateParam();
	                // Sends the local version as text, e.g. local 12 against server 15 sends ver
	                // "12"; equal or higher local versions send nothing.
	                cityParam.ver = cityDb.getVersion() + "";
	                Request.startRequest(cityParam, ServiceMap.UPDATE_FLIGHT_CITY, handler, RequestFeature.ADD_ONORDER);
	            }
	            // 国内酒店公共数据
	            ForeignCityProvider hotelCityDb = new ForeignCityProvider(getApplicationContext(), handler);
	            
	            if (hotelCityDb.getVersion() < lResult.data.hotelCityVer) {
	                CitysUpdateParam cityParam = new CitysUpdateParam();
	                cityParam.ver = hotelCityDb.getVersion() + "";
	                Request.startRequest(cityParam, ServiceMap.UPDATE_HOTEL_CITY, handler, RequestFeature.ADD_ONORDER);
	            }
	            
	            CalendarDataLoader calendar = new CalendarDataLoader(getApplicationContext(), handler);
	            if (calendar.getVersion() < lResult.data.hdver) {
	                // The holiday update uses an anonymous BaseParam with no fields of its own.
	                BaseParam calendarParam = new BaseParam() {
                        private static final long serialVersionUID = 1L;
	                };
	                Request.startRequest(calendarParam, ServiceMap.UPDATE_HOLIDAYS, handler, RequestFeature.ADD_ONORDER);
	            }
	            
                HotCityStore store = new HotCityStore(getApplicationContext(), handler);
                if (store.getVersion() < lResult.data.hotcityVer) {
                    BaseParam calendarParam = new BaseParam() {
                        private static final long serialVersionUID = 1L;
                    };
                    Request.startRequest(calendarParam, ServiceMap.UPDATE_HOTCITYS, handler, RequestFeature.ADD_ONORDER);
                }

	            // 国内机票错误提示
	            DbtLoader dbtLoader = new DbtLoader(getApplicationContext(), handler);
	            // DbtLoader keeps a separate version per model, so "flight" and "hotel" are each
	            // compared with their own server value and zero, one or two requests go out.
	            if (dbtLoader.getVersion("flight") < lResult.data.flightDbtVer) {
	    	        DbtParam dbtParam = new DbtParam();
	    	    	dbtParam.model = "flight";
	    	    	Request.startRequest(dbtParam, ServiceMap.UPDATE_DBT, handler, RequestFeature.ADD_ONORDER);
	            }
	            // 酒店错误提示
	            if (dbtLoader.getVersion("hotel") < lResult.data.hotelDbtVer) {
	    	        DbtParam dbtParam = new DbtParam();
	    	    	dbtParam.model = "hotel";
	    	    	Request.startRequest(dbtParam, ServiceMap.UPDATE_DBT, handler, RequestFeature.ADD_ONORDER);
	            }
	        }
        }
    }
    
    /************************************* 错误日志处理区域 *************************************/

    public void saveLog(Throwable ex, Object... parmams) {
        ex.getMessage();
        DebugLog.logError();
        
        BufferedWriter bw = null;
        try {
            // Defaults to true here, while sel, rl and rel read the same key with default false,
            // so with the key unset, logs are written but not sent or cleaned.
            if (PreferenceUtils.get("common_errorlog", true)) {
                // The "el" folder holds every crash file that gef, sel, rl and rel later see; it
                // is created when missing.
                File f = ImageFetcherFactory.getFile(getContext(), "el");
                if (!f.exists()) {
                    f.mkdirs();
                }
                // The first write of a day goes to a file named by the date pattern yyyyMMdd.
                File logFile = new File(f, DateTimeUtils.printCalendarByPattern(Calendar.getInstance(), "yyyyMMdd"));
                String info = dealErrorMsg(ex, logFile, parmams);
                // Append mode, so the text is added to any file already under that name.
                FileOutputStream fis = new FileOutputStream(logFile, true);
                bw = new BufferedWriter(new OutputStreamWriter(fis));
                // Each newline becomes the two characters backslash and n, so the text handed to
                // Goblin.ea is a single line.
                info = info.replaceAll("\n", "\\\\n");
                bw.write(Goblin.ea(info));
                bw.flush();
                
                // The checksum covers info as it was before Goblin.ea; sel later compares it with
                // the checksum of Goblin.da applied to the file contents.
                String crc32 = Goblin.getCrc32(info) + "";
                
                // The new name is Goblin.ea of "log" plus the checksum, then "_" and the dated
                // name; sel and rl split at the first "_" to get that prefix back. Since the dated
                // name is gone, the next crash that day starts a fresh dated file.
                logFile.renameTo(new File(logFile.getParentFile(), Goblin.ea("log" + crc32) + "_" + logFile.getName()));
            }
        } catch (Exception e) {

        } finally {
            try {
                if (bw != null) bw.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Builds one report: a header of package name, timestamp, version code, version name and three
     * literal codes joined by "-", then an imei line, every declared Build field, locale, extra
     * values and the stack trace. A failed package lookup or field read throws, and saveLog's
     * catch drops the report.
     */
    private String dealErrorMsg(Throwable ex, File logFile, Object... parmams)
            throws PackageManager.NameNotFoundException, IllegalAccessException {
        StringBuilder bu1 = new StringBuilder();
        // The separator is added only when the target file already exists, so it marks an entry
        // appended after an earlier one.
        if (logFile.exists()) {
            bu1.append("\n===============\n");
        }
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        bu1.append(info.packageName);
        bu1.append("-");
        bu1.append(DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss"));
        bu1.append("-");
        bu1.append(info.versionCode);
        bu1.append("-");
        bu1.append(info.versionName);
        bu1.append("-");
        bu1.append("12010");
        bu1.append("-");
        bu1.append("60001049");
        bu1.append("-");
        bu1.append("C1000");
        
        bu1.append("\n");
        bu1.append("imei:");
        bu1.append(NetworkManager.getIMEI());
        
        bu1.append("\n");
        Field[] fs = null;
        // Reflection over Build's declared fields, each printed as its lowercase name, "=", and
        // the value read with a null receiver.
        fs = Build.class.getDeclaredFields();
        for (Field field : fs) {
            field.setAccessible(true);
            bu1.append(field.getName().toLowerCase(locale));
            bu1.append("=");
            bu1.append(field.get(null).toString());
            bu1.append("\n");
        }

        bu1.append("country=").append(locale.getCountry()).append("\n");
        bu1.append("language=").append(locale.getLanguage()).append("\n");

        // Each extra value gets its own line; String.valueOf prints a null value as "null".
        if (!ArrayUtils.isEmpty(parmams)) {
            for (Object parm : parmams) {
                bu1.append(String.valueOf(parm));
                bu1.append("\n");

            }
        }

        bu1.append("\n");
        // printStackTrace into a StringWriter captures the trace as text for the report.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        ex.printStackTrace(pw);
        bu1.append(sw.toString());
        return bu1.toString();
    }
    
    /**
     * 发送本地保存的错误日志，发送中的日志文件加上"temp_"前缀
     */
    @Override
    public void sel() {
        // Runs only when common_errorlog is stored as true; gef returns null for a missing or
        // empty folder, and then nothing is done.
        if (PreferenceUtils.get("common_errorlog", false)) {
            File[] files = gef();
            File nf = null;
            if (files == null) {
                return;
            }

            BufferedReader br = null;
            try {
                for (int j = 0; j < files.length; j++) {
                    // The text before the first "_" is decoded and must start with "log". A name
                    // without "_" makes substring throw, and that file is then skipped.
                    String crc32;
                    try {
                        crc32 = Goblin.da(files[j].getName().substring(0,files[j].getName().indexOf("_")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    /*
                     * 如果文件前缀为"temp_"则表示其为正在发送的日志文件， 如果crc32不以"log"开头也表示其为错误文件，
                     * 这两种情况我们需要跳过
                     */
                    if (!files[j].getName().startsWith("temp_") && crc32.startsWith("log")) {
                        // The file becomes "temp_" plus its name before reading, so later sel
                        // passes skip it while the upload is pending; a leftover file with that
                        // name is deleted first so the name is free.
                        nf = new File(files[j].getParentFile(), "temp_" + files[j].getName());
                        if (nf.exists()) {
                            nf.delete();
                        }
                        files[j].renameTo(nf);
                        // Closes the reader left from an earlier file before br is reused.
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        br = new BufferedReader(new InputStreamReader(new FileInputStream(nf)));
                        String line = null;
                        StringBuilder builder = new StringBuilder();
                        // Lines are joined with no separator; saveLog writes the entry as one
                        // line.
                        while ((line = br.readLine()) != null) {
                            builder.append(line);
                        }
                        String logString = Goblin.da(builder.toString());
                        // errorlog文件大小最大不超过6k
                        int logLenth = logString.toString().getBytes().length;
                        // Integer division sets the limit: 7167 bytes gives 6 and is kept, 7168
                        // gives 7 and the file is deleted. Byte length uses the platform default
                        // charset.
                        if (logLenth / 1024 > 6) {
                            nf.delete();
                            continue;
                        }

                        // The prefix with every "log" removed must equal the checksum of the text
                        // from Goblin.da. On a match the upload is queued under the name without
                        // "temp_"; on a mismatch the temp_ file stays on disk.
                        if (crc32.replace("log", "").equals(Goblin.getCrc32(logString) + "")) {
                            ExceptionLogParam exceptionLogParam = new ExceptionLogParam();
                            exceptionLogParam.error = logString;
                            exceptionLogParam.setFileName(files[j].getName());
                            Request.startRequest(exceptionLogParam, ServiceMap.ANDROIDERROR, handler,
                                    RequestFeature.ADD_ONORDER);
                            try {
                                br.close();
                                br = null;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }finally{
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } 
                }
            }
        }
    }

    // 按文件名删除日志文件，文件名为空时删除所有正在发送的日志文件
    public void rl(String fileName) {
        // Same default-false gate as sel. A null or empty fileName deletes pending temp_ files;
        // any other value deletes only an exact name match. Any exception, such as a name with no
        // "_" making substring throw, ends the whole pass.
        if (PreferenceUtils.get("common_errorlog", false)) {
            try {
                File[] files = gef();
                if (files == null) {
                    return;
                }
                if (fileName == null || TextUtils.isEmpty(fileName)) {
                    for (int j = 0; j < files.length; j++) {
                        // Strips "temp_" so the text before the next "_" is the prefix saveLog
                        // wrote.
                        String name = files[j].getName().startsWith("temp_") ? files[j].getName().substring("temp_".length()) : files[j].getName();
                        String crc32 = Goblin.da(name.substring(0,name.indexOf("_")));
                        /*
                         * 文件前缀为"temp_"且crc32以"log"开头的是正在发送的日志文件，进行删除
                         */
                        if (files[j].getName().startsWith("temp_") && crc32.startsWith("log")) {
                            files[j].delete();
                        }
                    }
                } else {
                    for (int j = 0; j < files.length; j++) {
                        // Compares the full name as given; no "temp_" prefix is added or removed.
                        if (files[j].getName().equals(fileName)) {
                            files[j].delete();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // 把temp_xxx重命名为xxx
    public void rel() {
        // Renames every temp_ file back so the next sel pass picks it up again; replace drops each
        // "temp_" anywhere in the name, not just the leading one.
        if (PreferenceUtils.get("common_errorlog", false)) {
            try {
                File[] files = gef();
                File nf = null;
                if (files == null) {
                    return;
                }
                for (int j = 0; j < files.length; j++) {
                    if (files[j].getName().startsWith("temp_")) {
                        nf = new File(files[j].getParentFile(), files[j].getName().replace("temp_", ""));
                        files[j].renameTo(nf);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Returns null when the folder is missing, when listing fails, or when it is empty, so callers
     * check only for null.
     */
    public File[] gef() {
        File errFolderFile = ImageFetcherFactory.getFile(getContext(), "el");
        File files[] = null;
        if (errFolderFile != null && errFolderFile.exists()) {
            files = errFolderFile.listFiles();
            if (files != null && files.length <= 0) {
                files = null;
            }
        }
        return files;
    }
    
    /************************************* UE错误日志处理区域开始 *************************************/
    /**
     * 取出用户行为日志文件，校验通过后发送到服务端
     */
    @Override
    public void sendUELog() {
        // 读取日志文件，重命名为临时文件后发送
        if (PreferenceUtils.get("uelog_switch", true) && getUELogStatus() != 1) {
            BufferedReader br = null;
            try {

                // The current log name comes from appendUELog; with none stored, nothing is sent.
                String uelogFileName = PreferenceUtils.get("ue_log_file_name", "");
                if (TextUtils.isEmpty(uelogFileName)) {
                    return;
                }
                File f = ImageFetcherFactory.getFile(getContext(), uelogFileName);
                if (f == null || !f.exists()) {
                    return;
                }
                // The extension is cut at the last "." and the rest goes through Goblin.da; the
                // text before the first "_" is the checksum appendUELog put in the name.
                String uelogCrc32 = Goblin.da(uelogFileName.substring(0, uelogFileName.lastIndexOf("."))).split("_")[0];
                // The pending copy is named "t__" plus the current name.
                String tempFileName = "t__" + uelogFileName;
                File tempFile = new File(f.getParentFile(), tempFileName);
                // Count and current name are cleared before the rename, so the next appendUELog
                // starts a new file; the pending name is kept for removeSentUELog.
                PreferenceUtils.put("ue_log_count", 0);
                PreferenceUtils.put("ue_log_file_name", "");
                PreferenceUtils.put("ue_log_file_name_temp", tempFileName);
                f.renameTo(tempFile);
                br = new BufferedReader(new InputStreamReader(new FileInputStream(tempFile)));
                String line = null;
                StringBuilder builder = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
                // The checksum covers the raw file text, matching appendUELog, which checksums the
                // string it writes. On a match, the text passed through Goblin.da is queued as
                // behaviors.
                if (uelogCrc32.equals(Goblin.getCrc32(builder.toString()) + "")) {
                    UELogParam uELogParam = new UELogParam();
                    uELogParam.behaviors = Goblin.da(builder.toString());
                    Request.startRequest(uELogParam, ServiceMap.UE_LOG, handler, RequestFeature.ADD_ONORDER);
                }else{
                    // On a mismatch the pending file is deleted and every log preference is
                    // cleared.
                    if (tempFile.exists()) {
                        tempFile.delete();
                        PreferenceUtils.put("ue_log_file_name_temp", "");
                    }
                    PreferenceUtils.put("ue_log_count", 0);
                    PreferenceUtils.put("ue_log_file_name", "");
                }
            }             
            catch (Exception e) {
            }finally{
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } 
                }
            }
        }
    }

    /**
     * Deletes the pending "t__" file only when the status is 0. The pending name is cleared only
     * if the delete succeeds, so a failed delete leaves it for a later call.
     */
    public void removeSentUELog() {
        // 删除已发送的用户行为日志文件
        if (PreferenceUtils.get("uelog_switch", true)) {
            if (getUELogStatus() == 0) {
                String tempUelogFileName = PreferenceUtils.get("ue_log_file_name_temp", "");
                if (!TextUtils.isEmpty(tempUelogFileName)) {
                    File f = ImageFetcherFactory.getFile(getContext(), tempUelogFileName);
                    if (f.exists() && f.delete()) {
                        PreferenceUtils.put("ue_log_file_name_temp", "");
                        QunarApp.class.getSimpleName();
                        DebugLog.logInfo();
                    } else {
                        QunarApp.class.getSimpleName();
                        DebugLog.logInfo();
                    }
                }
            }
        }
    }
    
    /**
     * Discards the file still being appended to; count and name are reset only when the delete
     * succeeds.
     */
    public void removeCurrentUELog(){
        if (PreferenceUtils.get("uelog_switch", true)) {
            String uelogFileName = PreferenceUtils.get("ue_log_file_name", "");
            if (TextUtils.isEmpty(uelogFileName)) {
                return;
            }
            File f = ImageFetcherFactory.getFile(getContext(), uelogFileName);
            if (f != null && f.exists()) {
                boolean success = f.delete();
                if (success) {
                    PreferenceUtils.put("ue_log_count", 0);
                    PreferenceUtils.put("ue_log_file_name", "");
                    QunarApp.class.getSimpleName();
                    DebugLog.logInfo();
                } else {
                    QunarApp.class.getSimpleName();
                    DebugLog.logInfo();
                }
            }
        }
    }

    /**
     * 把已有日志与新消息合并，编码后写入新的日志文件，文件名由crc32和日期生成
     * 
     * @param message
     */
    public void appendUELog(String message) {
        if (PreferenceUtils.get("uelog_switch", true)) {
            // The class lock makes concurrent appends run one at a time, so none reads a file
            // another is replacing.
            synchronized (QunarApp.class) {
                // Counts 0 through 25 allow a write, and each write adds 1, so at most 26 messages
                // go into one file. After that, messages are dropped until sendUELog or
                // removeCurrentUELog resets the count.
                if (PreferenceUtils.get("ue_log_count", 0) <= 25) {
                    BufferedReader br = null;
                    BufferedWriter bw = null;
                    try {
                        StringBuilder uelogStr = new StringBuilder();
                        StringBuilder allUelogStr = new StringBuilder();
                        String uelogFileName = PreferenceUtils.get("ue_log_file_name", "");
                        File f = null;
                        // Existing content is read and the old file deleted, because the merged
                        // text is written under a new name.
                        if (!TextUtils.isEmpty(uelogFileName)) {
                            f = ImageFetcherFactory.getFile(getContext(), uelogFileName);
                            if (f.exists()) {
                                br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                                String line = null;
                                while ((line = br.readLine()) != null) {
                                    uelogStr.append(line);
                                }
                                f.delete();
                            }
                        }
                        // The new message follows the old text with no separator.
                        allUelogStr.append(Goblin.da(uelogStr.toString()));
                        allUelogStr.append(message);
                        String encode = Goblin.ea(allUelogStr.toString());
                        String crc32 = Goblin.getCrc32(encode) + "";
                        // The name is Goblin.ea of the checksum, "_" and the date pattern
                        // yyyyMMdd, plus ".txt". Because the checksum changes with the content,
                        // every write produces a new file name.
                        String fileName = Goblin.ea(crc32 + "_" + DateTimeUtils.printCalendarByPattern(Calendar.getInstance(), "yyyyMMdd")) + ".txt";

                        // 向本地文件写入内容
                        f = ImageFetcherFactory.getFile(getContext(), fileName);
                        // Not append mode; the file holds exactly the merged text.
                        FileOutputStream fis = new FileOutputStream(f);
                        bw = new BufferedWriter(new OutputStreamWriter(fis));
                        bw.write(encode);
                        bw.flush();
                        // Name and count are stored only after the write and flush succeed.
                        PreferenceUtils.put("ue_log_file_name", fileName);
                        PreferenceUtils.put("ue_log_count", PreferenceUtils.get("ue_log_count", 0) + 1);
 
                    } catch (IOException e) {
                        e.getMessage();
                        DebugLog.logError();
                    }finally{
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e) {
                            }
                        }
                        if (bw != null) {
                            try {
                                bw.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends only with a nonzero count that is at least 9 or with startNow set; e.g. count 3 sends
     * only when startNow is true, and count 0 never sends. Any exception, including a missing
     * instance, is swallowed.
     */
    public static void startUELogRequest(boolean startNow) {
        try {
            int count = PreferenceUtils.get("ue_log_count", 0);
            if (count != 0 && (count >= 9 || startNow)) {
                UELogController uelogController = getContext();
                // A status of 0 means no upload is in progress.
                if (uelogController.getUELogStatus() == 0) {
                    uelogController.sendUELog();
                }
            }
        } catch (Exception e) {
        }
    }

    /************************************* UE错误日志处理区域结束 *************************************/

    /************************************* 界面关闭处理区域开始 *************************************/

    /**
     * 关闭所有已打开的页面并注销网络监听
     */
    public void onClose() {
    	// Puts the login status back to its initial -1.
    	setClientLoginStatus(-1);
        // 关闭页面
        for (WeakReference<Context> context : openedActivities) {
            // References already cleared are skipped; only live Activity objects are finished.
            if (context.get() != null && context.get() instanceof Activity) {
                ((Activity) context.get()).finish();
            }
        }
        
        if (netConnChangeReceiver != null) {
            unregisterReceiver(netConnChangeReceiver);
            netConnChangeReceiver = null;
        }
    }

    /************************************* 界面关闭处理区域结束 *************************************/
    
    /************************************* 用户登陆处理区域开始 *************************************/
    /**
     * 在内存中记录当前用户的登陆状态
     * 
     * @return 登陆状态
     */
    @Override
    public int getClientLoginStatus() {
        return this.clientLoginStatus;
    }
    
    /**
     * 在内存中记录当前用户的登陆状态
     * 
     * @param loginStatus
     */
    public void setClientLoginStatus(int loginStatus) {
    	this.clientLoginStatus = loginStatus;
    }
    /************************************* 用户登陆处理区域结束 *************************************/

    /************************************* context管理区域 *************************************/
    public synchronized void setActiveContext(Class<? extends BaseActivity> key, Context context) {
        // One weak reference is shared by the map and the list.
        WeakReference<Context> activityContext = new WeakReference<Context>(context);
        // Removing first makes put append the key at the end; a plain put on an existing
        // LinkedHashMap key keeps its old position.
        contextObjects.remove(key);
        contextObjects.put(key, activityContext);
        openedActivities.add(activityContext);
    }

    public synchronized void resetActiveContext(Class<? extends BaseActivity> key) {
        // Only the map entry goes; the reference stays in openedActivities for onClose.
        contextObjects.remove(key);
    }

    public synchronized Context getActiveContext(Class<? extends BaseActivity> key) {
        WeakReference<Context> context = contextObjects.get(key);
        if (context == null) return null;
        Context ac = context.get();
        // A cleared reference is pruned and null is returned.
        if (ac == null) {
            contextObjects.remove(key);
        }
        return ac;
    }
    
    /**
     * 返回最近登记且仍存活的页面
     * @return
     */
    public synchronized Context getLastContext() {
        // Iterates over a copy of the keys, so entries can be removed from the map inside the
        // loop.
        List<Class<? extends BaseActivity>> list = new ArrayList<Class<? extends BaseActivity>>(contextObjects.keySet());
        // Walks keys from newest to oldest insertion. setActiveContext removes a key before putting
        // it again, so a re-registered activity class moves to the end.
        for (ListIterator<Class<? extends BaseActivity>> lli = list.listIterator(list.size()); lli.hasPrevious();) {
            Class<? extends BaseActivity> key = lli.previous();
            WeakReference<Context> context = contextObjects.get(key);
            if (context == null) return null;
            Context ac = context.get();
            // Cleared entries are pruned and the search moves to older keys; e.g. with keys A, B,
            // C and C collected, C is removed and B's context is returned.
            if (ac == null) {
                contextObjects.remove(key);
            } else {
                return ac;
            }
        }
        // Null when no registered context is still alive.
        return null;
    }
    /************************************* context管理区域结束 *************************************/

	@Override
	public Handler getHandler() {
		return this.handler;
	}

	@Override
	public int getUELogStatus() {
		return this.ueLogStatus;
	}
	
	/**
	 * The only writer of ueLogStatus here; a value of 1 blocks sendUELog, and removeSentUELog and
	 * startUELogRequest act only on 0.
	 */
	public void setUELogStatus(int uelogStatus) {
		ueLogStatus = uelogStatus;
	}

	@Override
	public String getNetworkInfo() {
		String netInfo = null ;
		ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns the active network's type name, or null when there is no active network.
		NetworkInfo ni = manager.getActiveNetworkInfo();
		if(ni != null){
			netInfo = ni.getTypeName();
		}
		return netInfo ;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Writes the crash report first, then hands the exception to the default handler so the
		// platform's usual crash handling still runs.
		saveLog(ex);

		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, ex);
	}
	
}
