package com.solronex.vacation.response;

import com.solronex.utils.JsonParseable;

public class VacationChannelResult$VacationChannelArrive implements JsonParseable {
    private static final long serialVersionUID = 7620231111993295770L;
    public String arrive;
    public String imgUrl;
    /**
     * Primitive ints, so an unset value reads as 0 rather than null.
     */
    public int adultPrice;
    public int productCount;

}
