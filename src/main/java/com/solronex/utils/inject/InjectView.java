/*
 * Runtime field annotation that gives a view id through id, or through value when id is 0; unlike
 * ViewInject, it has no click or optional flags.
 */
package com.solronex.utils.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 与{@link ViewInject}相同的注入
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value() default 0;

    int id() default 0;
}
