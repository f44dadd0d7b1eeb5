/*
 * Holds two price trend series, goFTrend and backFTrend, each a list of TrendPriceItem.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;
import java.util.List;

public class TrendPrice implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public List<TrendPriceItem> goFTrend;
    public List<TrendPriceItem> backFTrend;
}
