/*
 * Describes one request and travels with it. The caller fills param, key and the options,
 * NetworkManager attaches handler, and NetworkTask sets ke and result. The same object is msg.obj
 * in every message.
 */
package com.solronex.net;

import android.os.Handler;

import com.solronex.model.param.BaseParam;
import com.solronex.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 一次请求: 参数、服务、附带数据, 完成后带着解析出的结果回到 Handler (msg.obj).
 */
public class NetworkParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public BaseParam param;
    public IServiceMap key;
    /** 调用方附带的数据, 原样带回. */
    public Serializable ext;
    public BaseResult result;
    public boolean block;
    public boolean cancelAble;
    public String progressMessage;
    /** 本次应答的解码密钥. */
    public String ke;
    /** 非空时发往此地址 (仅当与设置的服务器同一主机时). */
    public String hostPath;
    public List<ParamPart> paramParts;
    /** 入队方式: ADD_ONORDER / ADD_INSERT2HEAD / ADD_CANCELSAMET / ADD_CANCELPRE. */
    public Request.RequestFeature addType = Request.RequestFeature.ADD_ONORDER;
    public boolean memCache;

    /**
     * Transient because a Handler cannot be serialized. excute keeps the last value set here when
     * no new handler is passed.
     */
    transient Handler handler;
}
