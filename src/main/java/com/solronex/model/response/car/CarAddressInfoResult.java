/*
 * Wraps an address lookup response whose payload holds an availability flag, the current city,
 * detailed address info for the point and a list of candidate addresses.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class CarAddressInfoResult extends BaseResult {
    public static final String TAG = CarAddressInfoResult.class
            .getSimpleName();

    private static final long serialVersionUID = 1L;

    public CarAddressInfoData data;

    public static class CarAddressInfoData implements BaseData {
        private static final long serialVersionUID = 1L;

        /**
         * An int flag, not a boolean.
         */
        public int available;

        public City currentCity;

        public AddressInfo addressInfo;

        public ArrayList<Address> addressList;

    }
}
