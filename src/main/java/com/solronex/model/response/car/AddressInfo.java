/*
 * Holds a reverse-geocoded location: district, street, street number, name and coordinates.
 * toShowText shows only the name.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class AddressInfo implements JsonParseable {
    private static final long serialVersionUID = 1L;

    public static final String TAG = AddressInfo.class.getSimpleName();

    /**
     * The district is held as a double, not as text.
     */
    public double district;
    public String streetNumber;
    public String street;
    public String name;
    public double latitude;
    public double longitude;

    public String toShowText() {
        return name;
    }
}
