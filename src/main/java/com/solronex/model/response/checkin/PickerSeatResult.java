/*
 * Seat selection response: PickerSeatData describes the flight and passenger as strings and holds
 * a list of LayerInfo. Each LayerInfo is a titled group of SeatInfo entries, so the seat map is
 * read by walking layerinfo, then each layer's seatInfos.
 */
package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class PickerSeatResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public PickerSeatData data;

    public static class LayerInfo implements JsonParseable {
        public String title;
        public List<SeatInfo> seatInfos;
        private static final long serialVersionUID = 1L;
    
    }

    public static class PickerSeatData implements BaseResult.BaseData {
        public String deptDate;
        public String flightNo;
        public String passengerName;
        public String planeType;
        public String deptCityName;
        public String arrCityName;
        public String space;
        public String extra;
        public String btnRequest;
        /**
         * Kept as a String, so callers must parse it before doing any arithmetic.
         */
        public String num;
        public List<LayerInfo> layerinfo;
        private static final long serialVersionUID = 1L;
    
    }

    public static class SeatInfo implements JsonParseable {
        public String h;
        public int y;
        public int v;
        public int x;
        public int type;
        private static final long serialVersionUID = 1L;
    
    }
}
