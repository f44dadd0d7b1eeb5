package com.solronex.vacation.response;

import com.solronex.utils.JsonParseable;

public class VacationIndexListResult$VacationIndexArrive implements JsonParseable {
    private static final long serialVersionUID = 1L;

    public String arrival;
    public String cutArrival;
    /**
     * Kept as text, not as a number.
     */
    public String minPrice;
}
