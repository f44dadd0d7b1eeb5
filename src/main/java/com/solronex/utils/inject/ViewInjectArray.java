/*
 * Runtime annotation for an array field; ViewInjector fills element i from ids[i], leaving it null
 * when no view is found and strict is off.
 */
package com.solronex.utils.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 视图数组字段，按ids的顺序注入
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInjectArray {
    int[] ids();
}
