/*
 * Bean holding the CASHCSS and CASHTip strings with plain getters and setters and no other logic.
 */
package com.solronex.vacation.result;

import com.solronex.utils.JsonParseable;

public class ActivityTips implements JsonParseable {
    private static final long serialVersionUID = 1L;

    /**
     * The upper-case field names are kept exactly as spelled, and the accessors repeat that
     * spelling.
     */
    private String CASHCSS;
    private String CASHTip;

    public String getCASHCSS() {
        return CASHCSS;
    }

    public String getCASHTip() {
        return CASHTip;
    }

    public void setCASHCSS(String CASHCSS) {
        this.CASHCSS = CASHCSS;
    }

    public void setCASHTip(String CASHTip) {
        this.CASHTip = CASHTip;
    }

}
