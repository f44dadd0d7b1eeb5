/*
 * Runs one request on a background thread. run checks the memory cache; on a miss it posts a form
 * built from the param and hands the bytes to the response parser. It then reports to the handler
 * and to the manager. cancel may race with run from another thread, but both decide under the
 * task's lock through cancelled and finished, so only one of them sends the final messages and
 * tells the listener. status goes from START (set by the manager) to RUNNING, then to SUCCESS or
 * ERROR, or to END on cancel.
 */
package com.solronex.net;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.solronex.ConfigurationActivity;
import com.solronex.model.response.BaseResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次请求的执行: 在后台线程 POST 到服务器, 经 {@link Response#dealWithResponse} 解析,
 * 再向 handler 发 TaskStatus.SUCCESS 或 TaskStatus.ERROR (arg1 为错误码), 最后发 TaskStatus.END;
 * msg.obj 均为 {@link NetworkParam}. 被取消时发 TaskStatus.NONE (取消) 与 END.
 */
public class NetworkTask implements Runnable {

    /** 连接失败或服务器未给出应答. */
    static final int ERR_NET = 1;
    /** 应答无法解析. */
    static final int ERR_DATA = 2;

    /**
     * Shared source for each request's ke and for the multipart boundaries.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public final NetworkParam param;
    final Handler handler;
    private final TaskListener listener;
    volatile int status = TaskStatus.NONE;
    private volatile boolean cancelled;
    /**
     * Guarded by the task's lock; set once run commits to delivering its result.
     */
    private boolean finished;

    NetworkTask(NetworkParam param, Handler handler, TaskListener listener) {
        this.param = param;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        status = TaskStatus.RUNNING;
        BaseResult result = null;
        int err = 0;
        // The key joins the service name and the param's JSON. For example, service S with param
        // {"a":1} gives S{"a":1}, so equal params of one service share an entry.
        String cacheKey = param.memCache ? param.key.name() + JSON.toJSONString(param.param) : null;
        if (cacheKey != null) {
            result = NetworkManager.getInstance().cached(cacheKey);
        }
        if (result == null) {
            try {
                // A fresh key is made for each network attempt and sent as field ke; a cache hit
                // skips this step.
                param.ke = Long.toHexString(RANDOM.nextLong());
                byte[] data = post();
                result = Response.dealWithResponse(data, param);
                // A null parse result counts as a data error. Only answers whose bstatus code is 0
                // are cached, so a failed answer is fetched again next time.
                if (result == null) {
                    err = ERR_DATA;
                } else if (cacheKey != null && result.bstatus != null && result.bstatus.code == 0) {
                    NetworkManager.getInstance().cache(cacheKey, result);
                }
            } catch (Exception e) {
                // Any exception while posting or parsing, including an unset server, counts as a
                // network error and leaves result null.
                err = ERR_NET;
            }
        }
        synchronized (this) {
            // If cancel got here first, it has already notified and removed the task, so run sends
            // nothing more.
            if (cancelled) {
                return;
            }
            // Once finished is set, any later cancel returns at once.
            finished = true;
        }
        // result is stored before the messages go out, so the handler can read it from msg.obj.
        param.result = result;
        status = err == 0 ? TaskStatus.SUCCESS : TaskStatus.ERROR;
        send(status, err);
        send(TaskStatus.END, 0);
        listener.onTaskComplete(this);
    }

    /** @param notify 是否向 handler 发取消与结束消息. */
    public void cancel(boolean notify) {
        synchronized (this) {
            // Ignored once already cancelled, once run has committed, or once status has reached
            // END.
            if (cancelled || finished || status >= TaskStatus.END) {
                return;
            }
            cancelled = true;
        }
        status = TaskStatus.END;
        if (notify) {
            // A message of type NONE signals the cancellation, followed by END.
            send(TaskStatus.NONE, 0);
            send(TaskStatus.END, 0);
        }
        // The manager drops the task from its lists. If it was running, its thread still finishes
        // the request, but run discards the outcome.
        listener.onTaskCancel(this);
    }

    void send(int what, int arg1) {
        // A task without a handler runs without sending any messages.
        if (handler != null) {
            Message msg = handler.obtainMessage(what, param);
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }

    private String serverUrl() throws IOException {
        // An unset server throws the IOException here, and run turns it into ERR_NET.
        String base = ConfigurationActivity.ServerFragment.commentUrl();
        if (base == null || base.length() == 0) {
            throw new IOException("no server set");
        }
        if (param.hostPath != null && param.hostPath.length() > 0) {
            URL b = new URL(base);
            URL h = new URL(param.hostPath);
            // hostPath wins only when host and port match exactly. URL.getPort returns -1 when no
            // port is written, so a base without a port and a hostPath with :80 do not match.
            if (b.getHost().equals(h.getHost()) && b.getPort() == h.getPort()) {
                return param.hostPath;
            }
        }
        return base;
    }

    private byte[] post() throws IOException {
        // Insertion order fixes the field order on the wire: k, t, c, p, ke, v.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("k", param.key.name());
        fields.put("t", param.key.getDesc());
        fields.put("c", String.valueOf(param.key.getCode()));
        // A null param is sent as an empty p.
        fields.put("p", param.param == null ? "" : JSON.toJSONString(param.param));
        fields.put("ke", param.ke);
        // the client's version (versionName), by which the server decides whether to offer an upgrade
        fields.put("v", com.solronex.utils.DeviceInfo.get().second);
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl()).openConnection();
        try {
            // 15 s to connect and 30 s between reads; a timeout throws and becomes ERR_NET.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Any file part switches the whole body to multipart; otherwise the form is
            // URL-encoded.
            if (param.paramParts != null && !param.paramParts.isEmpty()) {
                String boundary = "----q" + Long.toHexString(RANDOM.nextLong());
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream out = conn.getOutputStream();
                for (Map.Entry<String, String> f : fields.entrySet()) {
                    // Each field becomes its own text part, written as UTF-8 without encoding.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                            + "\"\r\n\r\n" + f.getValue() + "\r\n").getBytes("utf-8"));
                }
                for (ParamPart part : param.paramParts) {
                    // Each file part is named by part.name and labelled with the file's own name.
                    // Its bytes are streamed rather than loaded whole.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name
                            + "\"; filename=\"" + part.file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("utf-8"));
                    InputStream in = new FileInputStream(part.file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("utf-8"));
                }
                // The closing boundary ends with two extra dashes.
                out.write(("--" + boundary + "--\r\n").getBytes("utf-8"));
                out.close();
            } else {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> f : fields.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // Values are URL-encoded as UTF-8; the keys are plain letters and are written
                    // as they are.
                    sb.append(f.getKey()).append('=').append(URLEncoder.encode(f.getValue(), "utf-8"));
                }
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(sb.toString().getBytes("utf-8"));
                out.close();
            }
            // Any status other than 200 is treated as a failed request.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body);
                return body.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            // The connection is released on every path, including when an exception is thrown.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Copies through an 8 KB buffer until read returns 0 or -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
