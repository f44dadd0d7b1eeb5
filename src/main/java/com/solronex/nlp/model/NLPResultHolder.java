/*
 * Process-wide singleton holding one NLPResult reference. store overwrites it, and getResult
 * returns the latest value, or null before the first store.
 */
package com.solronex.nlp.model;

/**
 * 最近一次找到机票的结果
 */
public class NLPResultHolder {
    private static final NLPResultHolder instance = new NLPResultHolder();
    private NLPResult result;

    public static NLPResultHolder getInstance() {
        return instance;
    }

    public void store(NLPResult result) {
        this.result = result;
    }

    public NLPResult getResult() {
        return result;
    }
}
