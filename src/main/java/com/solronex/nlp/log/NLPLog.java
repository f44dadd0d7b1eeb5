/*
 * Keeps one static, process-wide list of timestamped lines. log appends a line with an HH:mm:ss
 * prefix, and dump joins every line, each ending in a newline. Both share the class lock with init
 * and clear, which each empty the list.
 */
package com.solronex.nlp.log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 语音会话日志：本次会话的识别文本与机器人回复，每条带时间；打开SHOW_NLP_LOG时显示在对话里
 */
public final class NLPLog {
    private static final List<String> lines = new ArrayList<String>();

    private NLPLog() {
    }

    public static synchronized void init() {
        lines.clear();
    }

    public static synchronized void clear() {
        lines.clear();
    }

    public static synchronized void log(String text) {
        lines.add(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()) + " " + text);
    }

    public static void logMicClick() {
        log("[点击麦克风]");
    }

    public static synchronized String dump() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }
}
