package com.solronex.utils;

/**
 * 按编码找枚举值
 */
public final class Enums {

    private Enums() {
    }

    /** 编码为code的枚举值；没有时抛出IllegalArgumentException */
    public static <E extends Enum<E> & Enums$IType> E getByCode(Class<E> type, int code) {
        for (E e : type.getEnumConstants()) {
            if (e.getCode() == code) {
                return e;
            }
        }
        throw new IllegalArgumentException(type.getSimpleName() + " has no code " + code);
    }
}
