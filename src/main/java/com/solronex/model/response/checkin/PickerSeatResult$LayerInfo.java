package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * One titled layer of seats.
 */
public class PickerSeatResult$LayerInfo implements JsonParseable {
        public String title;
        public List<PickerSeatResult$SeatInfo> seatInfos;
        private static final long serialVersionUID = 1L;
    
    }
