package com.solronex.utils.push;

import java.util.Set;

public interface IPush {
    /**
     * 初始化推送
     */
    void init();

    /**
     * 发送clientId或rToken
     */
    void sendExtraRequest(String allParams);

    /**
     * 设置别名
     *
     * @param alias 别名
     */
    void setAlias(String alias);

    /**
     * 设置debug模式
     *
     * @param isDebugMode 是否是debug模式
     */
    void setDebugMode(boolean isDebugMode);

    /**
     * 是否开启推送
     *
     * @param enablePush 是否开启推送
     */
    void setEnablePush(boolean enablePush);

    /**
     * 设置标签
     *
     * @param tags 标签的Set
     */
    void setTags(Set<String> tags);

    /**
     * 设置标签
     *
     * @param tags 标签的可变参数
     */
    void setTags(String... tags);

    /**
     * 终止推送服务
     */
    void stopService();
}
