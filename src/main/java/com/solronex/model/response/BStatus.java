package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * 应答状态: code 为 0 表示成功, des 为提示文字, action 为服务端要求客户端做的动作.
 */
public class BStatus implements JsonParseable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String des;
    public QAction action;

    public static class QAction implements JsonParseable {
        private static final long serialVersionUID = 1L;

        /** 24: 关闭填单页; 25: 按 resets 清空填单页的部分内容. */
        public int pageto;
        public int[] resets;
    }
}
