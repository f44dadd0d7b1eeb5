package com.solronex.net;

import com.solronex.model.response.BaseResult;

/**
 * 一个服务接口: 服务名(desc), 结果类, 应答的编码方式(code). 由各 ServiceMap 枚举实现.
 */
public interface IServiceMap {

    Class<? extends BaseResult> getClazz();

    /** 0、3: 带 ke 的分帧应答; 1: UTF-8 明文; 2: Goblin 轮询编码. */
    int getCode();

    String getDesc();

    String getProgressMessage(IServiceMap type);

    /** 枚举常量名, 服务端据此区分同名服务. */
    String name();
}
