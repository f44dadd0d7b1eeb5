/*
 * Serializable summary of one saved reservation: its route, date window, discount text, status, a
 * color type and a count, as listed by FlightReserverListResult.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

public class FlightReserver implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String depCity;
    public String arrCity;
    public String beginDate;
    public String endDate;
    public String discountDesc;
    public String fstatus;
    public int colorType;
    public int count;
}
