/*
 * Groups the enums used by the railway queries. Three of them carry an int that is sent to or
 * compared with the server. The two lookups, on SearchType and SortType, fall back to a default
 * instead of throwing.
 */
package com.solronex.model.param.railway;

/**
 * 火车票常量：搜索类型、排序方式、车站选择状态、车次售票状态。
 */
public class RailwayConstants {

    /** 搜索类型：直达、联程、联程更多。 */
    public enum SearchType {
        /**
         * These values go in the searchType field of the station-to-station query.
         */
        DIRECT(0), TRANSIT(1), TRANSIT_MORE(2);
        private final int value;

        SearchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Unknown or null values give DIRECT. */
        public static SearchType valueOfEnum(Integer value) {
            for (SearchType t : values()) {
                // The null check comes first so that a null Integer is never unboxed.
                if (value != null && t.value == value) {
                    return t;
                }
            }
            return DIRECT;
        }
    }

    /** 直达列表排序方式，value 为发给服务端的 sort。 */
    public enum SortType {
        /**
         * Lookups go by value, not by position, so reordering the constants is harmless but
         * changing a value changes what the server receives.
         */
        DEPARTURE_TIME_ASC(0), DEPARTURE_TIME_DES(1), ARRIVE_TIME_ASC(2), ARRIVE_TIME_DES(3), INTERVAL_ASC(4),
        PRICE_ASC(5), PRICE_DES(6);
        private final int value;

        SortType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Unknown values give DEPARTURE_TIME_ASC, the default sort. */
        public static SortType valueOfEnum(int value) {
            for (SortType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return DEPARTURE_TIME_ASC;
        }
    }

    /** 车次经停站的选择状态。 */
    public enum StateType {
        /**
         * Carries no value; states are compared by identity.
         */
        ENANBLE, UNENABLE, SELECTED
    }

    /** 车次售票状态，getValue() 与结果中的 trainStatus 比较。 */
    public enum TrainStateType {
        /**
         * Only getValue is available here; there is no lookup from an int back to a constant.
         */
        DEFAULT(0), ENABLE_BOOK(1), UNABLE_BOOK(2);
        private final int value;

        TrainStateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
