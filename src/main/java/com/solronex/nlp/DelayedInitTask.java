/*
 * Runnable that calls stopRecognition on the given activity's nlpController each time it runs.
 */
package com.solronex.nlp;

/**
 * 进入页面后停掉可能残留的识别，使麦克风回到“单击说话”
 */
class DelayedInitTask implements Runnable {
    private final NLPGeneralSearchActivity activity;

    DelayedInitTask(NLPGeneralSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.nlpController.stopRecognition();
    }
}
