/*
 * Bean describing one product entry: a string enId and an int id, a name and display title, type
 * and price-type strings, three long date values, and a group of visa fields. Every member is a
 * plain getter or setter with no checks. Any value is stored as given, including null strings and
 * zero or negative numbers.
 */
package com.solronex.vacation.result;

import com.solronex.utils.JsonParseable;

public class MaintenanceModeInfo implements JsonParseable {
    private static final long serialVersionUID = 1L;
    private String enId;
    /**
     * The numeric id is separate from the string enId above, and neither is derived from the
     * other.
     */
    private int id;
    private String name;
    private String displayTitle;
    private String maintenanceModeType;
    private String priceType;
    /**
     * Dates are held as raw long numbers. No unit conversion happens here, and nothing checks that
     * startDate comes before endDate.
     */
    private long startDate;
    private long endDate;
    /**
     * Stored alongside startDate and endDate; nothing in this class compares the three.
     */
    private long currentDate;

    /**
     * The visa fields keep their underscore names. Most are strings; only visa_deal_days is an
     * int.
     */
    private String visa_type;
    private String visa_stay_days;
    private String visa_valid_period;
    /**
     * The one numeric visa field, so it reads 0 rather than null when never set.
     */
    private int visa_deal_days;
    private String visa_entry_num;
    private String visa_description;

    /**
     * Accessors run in alphabetical order, getters first and then setters.
     */
    public long getCurrentDate() {
        return currentDate;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getEnId() {
        return enId;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public String getMaintenanceModeType() {
        return maintenanceModeType;
    }

    public String getName() {
        return name;
    }

    public String getPriceType() {
        return priceType;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getVisa_deal_days() {
        return visa_deal_days;
    }

    public String getVisa_description() {
        return visa_description;
    }

    public String getVisa_entry_num() {
        return visa_entry_num;
    }

    public String getVisa_stay_days() {
        return visa_stay_days;
    }

    public String getVisa_type() {
        return visa_type;
    }

    public String getVisa_valid_period() {
        return visa_valid_period;
    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setEnId(String enId) {
        this.enId = enId;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaintenanceModeType(String maintenanceModeType) {
        this.maintenanceModeType = maintenanceModeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setVisa_deal_days(int visa_deal_days) {
        this.visa_deal_days = visa_deal_days;
    }

    public void setVisa_description(String visa_description) {
        this.visa_description = visa_description;
    }

    public void setVisa_entry_num(String visa_entry_num) {
        this.visa_entry_num = visa_entry_num;
    }

    public void setVisa_stay_days(String visa_stay_days) {
        this.visa_stay_days = visa_stay_days;
    }

    public void setVisa_type(String visa_type) {
        this.visa_type = visa_type;
    }

    public void setVisa_valid_period(String visa_valid_period) {
        this.visa_valid_period = visa_valid_period;
    }

}
