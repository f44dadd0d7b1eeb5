package com.solronex.vacation.response;

import com.solronex.utils.JsonParseable;

/**
 * One featured product per section. getVacationIndexList pairs each one with the matching arrival
 * list.
 */
public class VacationIndexListResult$VacationIndexProductList implements JsonParseable {
    private static final long serialVersionUID = 1L;

    public VacationIndexListResult$VacationIndexProduct aroundProduct;
    public VacationIndexListResult$VacationIndexProduct domesticProduct;
    public VacationIndexListResult$VacationIndexProduct abroadProduct;
}
