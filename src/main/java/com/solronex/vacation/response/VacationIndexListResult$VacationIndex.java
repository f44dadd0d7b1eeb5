package com.solronex.vacation.response;

import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * One section of the index page, built by getVacationIndexList from the arrival and product lists.
 */
public class VacationIndexListResult$VacationIndex implements JsonParseable {
    private static final long serialVersionUID = 1L;

    public String name;
    public VacationIndexListResult$VacationIndexProduct product;
    public List<VacationIndexListResult$VacationIndexArrive> arriveList;


}
