/*
 * A plain mutable holder for one timetable stop. It is filled through the setters and read
 * straight from its public fields.
 */
package com.solronex.view.railway;

/** 时刻表中的一站：站名、到达、出发、停留，以及是否为上车站/下车站。 */
public class StationRow {
    /**
     * The text fields start as empty strings, so they are null only if a setter is passed null.
     */
    public String name = "";
    public String arrTime = "";
    public String depTime = "";
    public String stayTime = "";
    public boolean departure;
    public boolean arrival;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Does the same as setName.
     */
    public void setStationName(String name) {
        this.name = name;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    /**
     * These flags can only be set to true; nothing here clears them.
     */
    public void markDeparture() {
        departure = true;
    }

    public void markArrival() {
        arrival = true;
    }
}
