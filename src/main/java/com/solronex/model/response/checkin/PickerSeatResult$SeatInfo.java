package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

/**
 * One seat entry; type is an int code with no named constants here.
 */
public class PickerSeatResult$SeatInfo implements JsonParseable {
        public String h;
        public int y;
        public int v;
        public int x;
        public int type;
        private static final long serialVersionUID = 1L;
    
    }
