package com.solronex.vacation.response;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class VacationIndexListResult$VacationIndexArriveList implements JsonParseable {
    private static final long serialVersionUID = 1L;

    /**
     * getVacationIndexList passes these lists on by reference, without copying them.
     */
    public List<VacationIndexListResult$VacationIndexArrive> around;//周边
    public List<VacationIndexListResult$VacationIndexArrive> abroad;//出境
    public List<VacationIndexListResult$VacationIndexArrive> domestic;//国内
}
