/*
 * Bean pairing a MaintenanceModeInfo with a PriceInfo, each reached through a plain getter and
 * setter, with no logic of its own.
 */
package com.solronex.vacation.result;

import com.solronex.utils.JsonParseable;

public class DefaultMMP implements JsonParseable {
    private static final long serialVersionUID = 1L;

    private MaintenanceModeInfo maintenanceModeInfo;
    /**
     * The field shares its name with its type PriceInfo; in expressions inside this class the name
     * means the field.
     */
    private PriceInfo PriceInfo;

    public MaintenanceModeInfo getMaintenanceModeInfo() {
        return maintenanceModeInfo;
    }

    public PriceInfo getPriceInfo() {
        return PriceInfo;
    }

    public void setMaintenanceModeInfo(MaintenanceModeInfo maintenanceModeInfo) {
        this.maintenanceModeInfo = maintenanceModeInfo;
    }

    public void setPriceInfo(PriceInfo PriceInfo) {
        this.PriceInfo = PriceInfo;
    }

}
