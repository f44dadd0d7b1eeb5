/*
 * Holds one place with coordinates, address text, city code and name, plus a local auto flag.
 * Identity is defined by city code and name only, and toShowText builds the display string.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class Address implements JsonParseable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = Address.class.getSimpleName();

    public double latitude;
    public double longitude;
    public String address;
    public String cityCode = "";
    public String name;

    /**
     * Compares only cityCode and name, so two places with the same city and name but different
     * coordinates, address text or auto flag are equal; a cityCode of "" and one of null are not
     * equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        Address address = (Address) o;
        if (cityCode == null) {
            if (address.cityCode != null) {
                return false;
            }
        } else if (!cityCode.equals(address.cityCode)) {
            return false;
        }
        if (name == null) {
            if (address.name != null) return false;
        } else if (!name.equals(address.name)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same two fields as equals, so equal addresses always share a hash.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result
                + (this.cityCode == null ? 0 : this.cityCode.hashCode());
        result = 31 * result
                + (this.name == null ? 0 : this.name.hashCode());
        return result;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    /**
     * Has no initializer, so it is false until setAuto is called.
     */
    private boolean isAuto;

    /**
     * Joins the two strings with no separator, and string concatenation renders a null field as
     * the text null.
     */
    public String toShowText() {
        return address + name;
    }
}
