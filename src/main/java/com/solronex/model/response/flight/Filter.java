/*
 * Holds flight-list filter choices as five lists: airlines, time areas, plane types, departure
 * airports and arrival airports. Each element type bases equals and hashCode on one field only,
 * code for Airline and value for the others. As a result des, fullName, name and vSelected play no
 * part when elements are compared, found with contains or indexOf, or put in a hash set. All five
 * lists start empty rather than null.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选的信息
 */
public class Filter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Capacity 0 allocates no backing storage until the first add, and the list is empty but
     * non-null.
     */
    public List<Filter.Airline> aline = new ArrayList<Filter.Airline>(0);
    public List<Filter.TimeArea> timeArea = new ArrayList<Filter.TimeArea>(0);
    public List<Filter.PlaneDesc> planeDesc = new ArrayList<Filter.PlaneDesc>(0);
    public List<Filter.DepartAirport> depAirport = new ArrayList<Filter.DepartAirport>(0);
    public List<Filter.ArriveAirport> arrAirport = new ArrayList<Filter.ArriveAirport>(0);

    /**
     * 航空公司
     */
    public static class Airline implements Serializable {

        private static final long serialVersionUID = 1L;

        public String code;
        public String name;
        public String fullName;
        public int vSelected;

        /**
         * Hashes code alone to agree with equals: the result is 31 * 1 plus code's hash, or 31
         * when code is null. Two airlines with equal codes but different names or vSelected
         * therefore share a hash.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((code == null) ? 0 : code.hashCode());
            return result;
        }

        /**
         * Equal when both codes are null or both codes are equal. The getClass test makes an
         * instance of any subclass unequal to an Airline, and contains or remove on aline match by
         * code alone.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Filter.Airline other = (Filter.Airline) obj;
            if (code == null) {
                if (other.code != null)
                    return false;
            } else if (!code.equals(other.code))
                return false;
            return true;
        }
    }

    /**
     * 到达机场
     */
    public static class ArriveAirport implements Serializable {

        private static final long serialVersionUID = 1L;
        public String value;
        public String des;
        public int vSelected;

        /**
         * Same scheme as Airline but on value: a null value hashes to 31, otherwise 31 plus
         * value's hash, with int overflow wrapping.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((value == null) ? 0 : value.hashCode());
            return result;
        }

        /**
         * Compares value only, with null equal to null; des and vSelected play no part.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Filter.ArriveAirport other = (Filter.ArriveAirport) obj;
            if (value == null) {
                if (other.value != null)
                    return false;
            } else if (!value.equals(other.value))
                return false;
            return true;
        }
    }

    /**
     * 出发机场
     */
    public static class DepartAirport implements Serializable {

        private static final long serialVersionUID = 1L;
        public String value;
        public String des;
        public int vSelected;

        /**
         * Same arithmetic as ArriveAirport, yet the getClass test keeps a DepartAirport and an
         * ArriveAirport with the same value unequal.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((value == null) ? 0 : value.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Filter.DepartAirport other = (Filter.DepartAirport) obj;
            if (value == null) {
                if (other.value != null)
                    return false;
            } else if (!value.equals(other.value))
                return false;
            return true;
        }
    }

    /**
     * 机型
     */
    public static class PlaneDesc implements Serializable {

        private static final long serialVersionUID = 1L;
        public int value;
        public String des;
        public int vSelected;

        /**
         * value is an int, so the hash is 31 plus value directly: value 5 gives 36 and value 0
         * gives 31.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + value;
            return result;
        }

        /**
         * Equal only on a matching int value; there is no null case because value is primitive.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Filter.PlaneDesc other = (Filter.PlaneDesc) obj;
            if (value != other.value)
                return false;
            return true;
        }

    }

    /**
     * 时间区域
     */
    public static class TimeArea implements Serializable {

        private static final long serialVersionUID = 1L;

        public int value;
        public String des;
        public int vSelected;

        /**
         * Same arithmetic as PlaneDesc, so value -1 gives 30. A TimeArea never equals a PlaneDesc
         * of the same value because of the getClass test.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + value;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Filter.TimeArea other = (Filter.TimeArea) obj;
            if (value != other.value)
                return false;
            return true;
        }
    }
}
