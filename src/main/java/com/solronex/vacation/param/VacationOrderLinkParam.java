/*
 * Request naming a user, a uuid and a list of order ids, all set by the caller, since this class
 * does not read UserSession itself.
 */
package com.solronex.vacation.param;

import java.util.List;

public class VacationOrderLinkParam extends VacationBaseParam {
    public static final String TAG = "VacationOrderLinkParam";

    private static final long serialVersionUID = 1L;

    public String userName;
    public String uuid;
    public List<String> orderIds;
}
