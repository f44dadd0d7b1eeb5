/*
 * Response model for preparing a new reservation. It has helpers that store the chosen departure
 * and arrival cities through PreferenceUtils and read them back later. Each save method writes one
 * city under a fixed key, and getReserveHistoryCityData reads both keys back. All three helpers
 * act on the result passed in, not on this instance.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;

public class FlightReservePreCreateResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightReservePreCreateResult.FlightReservePreCreateData data;

    /**
     * Overwrites both cities on currentResult.data, using the default strings when nothing has
     * been stored. data must be non-null or this throws NullPointerException.
     */
    public void getReserveHistoryCityData(FlightReservePreCreateResult currentResult) {
        currentResult.data.depCity = PreferenceUtils.getString("flightReservePreCreateResult.data.depCity", "北京");
        currentResult.data.arrCity = PreferenceUtils.getString("flightReservePreCreateResult.data.arrCity", "上海");
    }

    public void saveReserveArrCityData(FlightReservePreCreateResult currentResult) {
        PreferenceUtils.putString("flightReservePreCreateResult.data.arrCity", currentResult.data.arrCity);
    }

    public void saveReserveDepCityData(FlightReservePreCreateResult currentResult) {
        PreferenceUtils.putString("flightReservePreCreateResult.data.depCity", currentResult.data.depCity);
    }

    public static class FlightReservePreCreateData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String depCity;
        public String arrCity;
        public ArrayList<FlightReserveMap> nocTimeList = new ArrayList<FlightReserveMap>();
        public String telNocDesc;
        public int phoneSwitch = 0;
    }


}
