/*
 * Serializable pair of an int key and a string value, used as one entry in option lists.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

public class FlightReserveMap implements Serializable {

    private static final long serialVersionUID = 1L;

    public int key;
    public String value;
}
