/*
 * Serializable outcome of one script run; type says how to read msg and mapping.
 */
package com.solronex.utils.checkin;

import java.io.Serializable;
import java.util.Map;

/**
 * Lua执行结果. type: 0 结果是json, 1 结果是以脚本名为键的内容, 2 执行失败(msg是异常)
 */
public class LuaRunnerResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String msg;
    public long runtime;
    /** 脚本输出的全部键值(包括图片等二进制内容) */
    public Map<String, byte[]> mapping;
}
