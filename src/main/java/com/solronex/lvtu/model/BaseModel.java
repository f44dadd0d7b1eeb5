package com.solronex.lvtu.model;

/**
 * Model的标记接口。
 */
public interface BaseModel {
}
