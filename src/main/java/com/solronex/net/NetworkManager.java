/*
 * Queues and runs network requests through one lazily created instance. excute builds a
 * NetworkTask, may first cancel tasks bound to the same handler, and puts the new task at the head
 * or tail of pending. It then calls schedule, which moves tasks from the head of pending into
 * running until four run, each on its own daemon thread. Tasks report back through onTaskComplete
 * or onTaskCancel, which remove them and call schedule again to fill the freed slot. pending and
 * running are guarded by the instance's lock; memCache, a small LRU of successful results, has its
 * own lock.
 */
package com.solronex.net;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solronex.QunarApp;
import com.solronex.model.response.BaseResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 请求队列: 按 RequestFeature 排队, 同时最多执行 MAX_RUNNING 个, 每个在自己的后台线程上.
 */
public final class NetworkManager implements TaskListener {

    private static final int MAX_RUNNING = 4;
    private static final int MAX_CACHED = 20;
    private static NetworkManager instance;

    private final LinkedList<NetworkTask> pending = new LinkedList<NetworkTask>();
    private final List<NetworkTask> running = new ArrayList<NetworkTask>();
    /**
     * Access-ordered map: each get moves its key to the end, and a put that brings the map to 21
     * entries drops the least recently used one.
     */
    private final Map<String, BaseResult> memCache = new LinkedHashMap<String, BaseResult>(16, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, BaseResult> eldest) {
            return size() > MAX_CACHED;
        }
    };

    private NetworkManager() {
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * 执行请求. handler 为 null 时沿用该请求上次的 handler, features 为 null 时沿用其设置.
     */
    public void excute(NetworkParam param, Handler handler, Request.RequestFeature[] features) {
        // Keeping the old handler lets a caller re-run a param without passing the handler again.
        if (handler != null) {
            param.handler = handler;
        }
        // addType is read below only after Request.apply has run on the param.
        Request.apply(param, features);
        NetworkTask task = new NetworkTask(param, param.handler, this);
        synchronized (this) {
            if (param.addType == Request.RequestFeature.ADD_CANCELSAMET
                    || param.addType == Request.RequestFeature.ADD_CANCELPRE) {
                // Iterates a copy because cancel calls back into onTaskCancel, which removes tasks
                // from the lists. The new task is not queued yet, so it is never cancelled here.
                for (NetworkTask t : snapshot()) {
                    // CANCELSAMET cancels this handler's tasks for the same service key; CANCELPRE
                    // cancels all of this handler's tasks. Handlers and keys are compared by
                    // identity.
                    if (t.handler == task.handler && (param.addType == Request.RequestFeature.ADD_CANCELPRE
                            || t.param.key == param.key)) {
                        t.cancel(true);
                    }
                }
            }
            task.status = TaskStatus.START;
            if (param.addType == Request.RequestFeature.ADD_INSERT2HEAD) {
                pending.addFirst(task);
            } else {
                pending.addLast(task);
            }
        }
        // START is posted before schedule can start the thread, so it reaches the handler ahead of
        // the task's later messages.
        task.send(TaskStatus.START, 0);
        schedule();
    }

    /** 取消该请求, handler 收到取消与结束消息. */
    public void cancelTask(NetworkParam param) {
        // Matches by identity, so every queued or running task built from this param object is
        // cancelled.
        for (NetworkTask t : snapshot()) {
            if (t.param == param) {
                t.cancel(true);
            }
        }
    }

    /** 取消发往该 handler 的全部请求, 不再通知. */
    public void cancelTaskByHandler(Handler handler) {
        for (NetworkTask t : snapshot()) {
            if (t.handler == handler) {
                t.cancel(false);
            }
        }
    }

    /** 退出时取消全部请求. */
    public void destroy() {
        // The instance stays usable afterwards, and new requests can still be queued.
        for (NetworkTask t : snapshot()) {
            t.cancel(false);
        }
        synchronized (memCache) {
            memCache.clear();
        }
    }

    @Override
    public void onTaskComplete(NetworkTask task) {
        synchronized (this) {
            running.remove(task);
        }
        schedule();
    }

    @Override
    public void onTaskCancel(NetworkTask task) {
        synchronized (this) {
            // A cancelled task may be pending or already running, so both lists are tried. A
            // running one frees its slot here, while its thread finishes the request and then
            // discards the result.
            pending.remove(task);
            running.remove(task);
        }
        schedule();
    }

    BaseResult cached(String key) {
        synchronized (memCache) {
            return memCache.get(key);
        }
    }

    void cache(String key, BaseResult result) {
        synchronized (memCache) {
            memCache.put(key, result);
        }
    }

    /**
     * Running tasks come first, then pending ones in queue order.
     */
    private synchronized List<NetworkTask> snapshot() {
        List<NetworkTask> all = new ArrayList<NetworkTask>(running);
        all.addAll(pending);
        return all;
    }

    private void schedule() {
        List<NetworkTask> start = new ArrayList<NetworkTask>();
        synchronized (this) {
            Iterator<NetworkTask> it = pending.iterator();
            // For example, with 3 running and 2 pending, only the head of pending moves, and the
            // other waits for the next call.
            while (running.size() < MAX_RUNNING && it.hasNext()) {
                NetworkTask t = it.next();
                it.remove();
                running.add(t);
                start.add(t);
            }
        }
        // Threads start outside the lock, so the lock is held only for list changes.
        for (NetworkTask t : start) {
            Thread thread = new Thread(t, "net-" + t.param.key.name());
            // Daemon threads do not keep the process alive at exit.
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Each device id getter returns an empty string when the value is null or reading it throws.
     */
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) QunarApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getADID() {
        try {
            String id = Settings.Secure.getString(QunarApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSN() {
        String sn = Build.SERIAL;
        return sn == null ? "" : sn;
    }
}
