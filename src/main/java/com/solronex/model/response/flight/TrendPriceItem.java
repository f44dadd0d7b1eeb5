/*
 * One point of a price trend: a date, a price kept as text, and an isCheapest flag.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

public class TrendPriceItem implements Serializable {
    private static final long   serialVersionUID = 1L;
    
    public String               date;
    public String               price;
    public boolean              isCheapest;
}
