/*
 * Serializable holder for two string fields, Q and A, with no behavior of its own.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

public class FlightBuyNotice implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Q;
    public String A;
}
