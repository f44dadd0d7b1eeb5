/*
 * Callbacks a screen implements to follow a request: start, search completion, an error with its
 * code, end, cancel, and showing or closing progress.
 */
package com.solronex.net;

/**
 * 请求各阶段在主线程上的回调 (由处理 {@link TaskStatus} 消息的 Handler 分发).
 */
public interface NetworkListener {

    void onNetStart(NetworkParam param);

    void onMsgSearchComplete(NetworkParam param);

    void onNetError(NetworkParam param, int errCode);

    void onNetEnd(NetworkParam param);

    void onNetCancel();

    void onShowProgress(NetworkParam param);

    void onCloseProgress(NetworkParam param);
}
