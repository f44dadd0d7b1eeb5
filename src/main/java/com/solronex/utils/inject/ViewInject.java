/*
 * Runtime field annotation read by ViewInjector: a nonzero id takes priority over value, and any
 * of click, needClick or clickable turns on click wiring.
 */
package com.solronex.utils.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的视图id（id或value）。click/needClick/clickable为true时，被注入的对象若是
 * View.OnClickListener，就成为该视图的点击监听；optional为true时视图可以不存在。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int value() default 0;

    int id() default 0;

    boolean click() default false;

    boolean needClick() default false;

    boolean clickable() default false;

    boolean optional() default false;
}
