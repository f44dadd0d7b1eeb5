/*
 * Enumerates four product kinds, each with an int id, a lowercase key and a Chinese label; only
 * the label has a getter.
 */
package com.solronex.vacation.result;

public enum ProductType {
    /**
     * The trailing comma before the semicolon is legal and adds no constant.
     */
    DIY_TOUR(0, "free", "自由行"), GROUP_TOUR(1, "group", "跟团游"), CRUISE(2, "cruise", "邮轮"), VISA(
            3, "visa", "签 证"),;

    private int id;
    private String name;
    private String nameZh;

    private ProductType(int id, String name, String nameZh) {
        this.id = id;
        this.name = name;
        this.nameZh = nameZh;
    }

    /**
     * @return the nameZh
     */
    public final String getNameZh() {
        return nameZh;
    }
}
