/*
 * Looks up enum constants by numeric code through the IType interface, whose default getCode reads
 * the code by reflection.
 */
package com.solronex.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 按编码找枚举值
 */
public final class Enums {

    private Enums() {
    }

    /** 编码为code的枚举值；没有时抛出IllegalArgumentException */
    public static <E extends Enum<E> & IType> E getByCode(Class<E> type, int code) {
        // Linear scan in declaration order; with duplicate codes the first constant wins.
        for (E e : type.getEnumConstants()) {
            if (e.getCode() == code) {
                return e;
            }
        }
        throw new IllegalArgumentException(type.getSimpleName() + " has no code " + code);
    }

    /**
     * 带数字编码与说明的枚举；编码默认取枚举中第一个int型实例字段的值
     */
    public interface IType {

        default int getCode() {
            // Takes the first non-static int field that getDeclaredFields returns, an order the
            // reflection API does not specify; for a constant with its own body, getClass() is
            // that constant's subclass, whose fields are searched instead. Returns -1 with no such
            // field or if reading fails.
            for (Field f : getClass().getDeclaredFields()) {
                if (f.getType() == int.class && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        return f.getInt(this);
                    } catch (IllegalAccessException e) {
                        return -1;
                    }
                }
            }
            return -1;
        }

        /** 说明文字，默认为枚举名 */
        default String getDesc() {
            return this instanceof Enum ? ((Enum<?>) this).name() : toString();
        }
    }
}
