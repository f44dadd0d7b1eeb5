/*
 * Serializable search request made of a scene and one KeyValue of slot strings. Both fields are
 * initialized where they are declared, so a fresh instance is GENERAL with every slot null.
 */
package com.solronex.nlp.model;

import java.io.Serializable;

/**
 * 语音搜索的场景与槽位
 */
public class NLPParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Scene {
        GENERAL, FLIGHT, HOTEL
    }

    /** 槽位，日期均为yyyy-MM-dd */
    public static class KeyValue implements Serializable {
        private static final long serialVersionUID = 1L;
        public String origin;
        public String destination;
        public String flight_leave_date;
        public String hotel_city;
        public String hotel_in_date;
        public String hotel_out_date;
        public String hotel_keyword;
    }

    public Scene scene = Scene.GENERAL;
    public KeyValue keyValue = new KeyValue();
}
