package com.solronex.model.response.flight;

import java.io.Serializable;

/**
     * 出发机场
     */
    public class Filter$DepartAirport implements Serializable {

        private static final long serialVersionUID = 1L;
        public String value;
        public String des;
        public int vSelected;

        /**
         * Identity is value alone; des and vSelected play no part, so the selection state does not
         * affect equality.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((value == null) ? 0 : value.hashCode());
            return result;
        }

        /**
         * Agrees with hashCode: equal only for the same class and the same value, and two null
         * values count as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Filter$DepartAirport other = (Filter$DepartAirport) obj;
            if (value == null) {
                if (other.value != null)
                    return false;
            } else if (!value.equals(other.value))
                return false;
            return true;
        }
    }
