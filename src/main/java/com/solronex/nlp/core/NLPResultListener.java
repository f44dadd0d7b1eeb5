package com.solronex.nlp.core;

import com.solronex.nlp.model.NLPResult;

/**
 * NLPSearchController的回调。state：0 开始聆听，4 识别中，5 得到结果，11789 没听清，61440 已停止，
 * 65535 出错（见controller.errorCode）
 */
public interface NLPResultListener {
    void setMicLevel(int level);

    void handleRecognitionState(int state, NLPResult result, String log);

    /** 开始聆听前调用：检查网络，并可带上页面的初始条件 */
    void checkNetwork();
}
