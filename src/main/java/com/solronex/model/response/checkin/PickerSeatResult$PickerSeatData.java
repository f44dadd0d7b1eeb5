package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

import java.util.List;

/**
 * Flight and passenger details plus the seat layers; num stays a string and is not parsed here,
 * and layerinfo is null unless filled.
 */
public class PickerSeatResult$PickerSeatData implements BaseResult.BaseData {
        public String deptDate;
        public String flightNo;
        public String passengerName;
        public String planeType;
        public String deptCityName;
        public String arrCityName;
        public String space;
        public String extra;
        public String btnRequest;
        public String num;
        public List<PickerSeatResult$LayerInfo> layerinfo;
        private static final long serialVersionUID = 1L;
    
    }
