/*
 * Builds a NetworkParam from a parameter object, a service key and optional features, then passes
 * it with a handler to the NetworkManager singleton's excute. getRequest takes the key's progress
 * message and lets apply turn features into flags. Every startRequest overload ends in excute with
 * a null third argument. An explicit progressMessage replaces the key's message only when
 * non-null, and ext is attached after the features are applied.
 */
package com.solronex.net;

import android.os.Handler;

import com.solronex.model.param.BaseParam;

import java.io.Serializable;

/**
 * 发起请求的入口. 请求在后台线程经 HTTP 发往设置中的服务器 (COMMENURL), 结果以
 * {@link TaskStatus} 消息 (msg.obj 为 {@link NetworkParam}) 回到 handler 所在线程.
 */
public final class Request {

    /** 请求特性. */
    public enum RequestFeature {
        /** 显示进度框, 请求期间阻塞界面. */
        BLOCK,
        /** 进度框可取消. */
        CANCELABLE,
        /** 依次排队 (默认). */
        ADD_ONORDER,
        /** 排到队首. */
        ADD_INSERT2HEAD,
        /** 取消同一 handler 上同一服务的未完成请求后排队. */
        ADD_CANCELSAMET,
        /** 取消同一 handler 上所有未完成请求后排队. */
        ADD_CANCELPRE,
        /** 成功结果在内存中缓存, 相同参数直接取用. */
        MEMCACHE
    }

    private Request() {
    }

    /**
     * key must not be null, since its own getProgressMessage is called with it; a null or empty
     * features array leaves the param's defaults.
     */
    public static NetworkParam getRequest(BaseParam param, IServiceMap key, RequestFeature... features) {
        NetworkParam p = new NetworkParam();
        p.param = param;
        p.key = key;
        p.progressMessage = key.getProgressMessage(key);
        apply(p, features);
        return p;
    }

    /**
     * BLOCK, CANCELABLE and MEMCACHE each set their own flag and combine freely; every other value
     * is an ADD_ type stored in addType, so the last one wins. For example (ADD_CANCELPRE, BLOCK,
     * ADD_INSERT2HEAD) gives block true and addType ADD_INSERT2HEAD. Null entries are skipped.
     */
    static void apply(NetworkParam p, RequestFeature[] features) {
        if (features == null) {
            return;
        }
        for (RequestFeature f : features) {
            if (f == null) {
                continue;
            }
            switch (f) {
                case BLOCK:
                    p.block = true;
                    break;
                case CANCELABLE:
                    p.cancelAble = true;
                    break;
                case MEMCACHE:
                    p.memCache = true;
                    break;
                default:
                    p.addType = f;
                    break;
            }
        }
    }

    /**
     * Sends a param built earlier, for example by getRequest, without changing any of its fields.
     */
    public static void startRequest(NetworkParam param, Handler handler) {
        NetworkManager.getInstance().excute(param, handler, null);
    }

    public static void startRequest(BaseParam param, IServiceMap key, Handler handler, RequestFeature... features) {
        startRequest(param, null, key, handler, null, features);
    }

    public static void startRequest(BaseParam param, Serializable ext, IServiceMap key, Handler handler,
            RequestFeature... features) {
        startRequest(param, ext, key, handler, null, features);
    }

    public static void startRequest(BaseParam param, IServiceMap key, Handler handler, String progressMessage,
            RequestFeature... features) {
        startRequest(param, null, key, handler, progressMessage, features);
    }

    public static void startRequest(BaseParam param, Serializable ext, IServiceMap key, Handler handler,
            String progressMessage, RequestFeature... features) {
        NetworkParam p = getRequest(param, key, features);
        p.ext = ext;
        if (progressMessage != null) {
            p.progressMessage = progressMessage;
        }
        NetworkManager.getInstance().excute(p, handler, null);
    }
}
