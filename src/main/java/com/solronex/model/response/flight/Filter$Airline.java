package com.solronex.model.response.flight;

import java.io.Serializable;

/**
     * 航空公司
     */
    public class Filter$Airline implements Serializable {

        private static final long serialVersionUID = 1L;

        public String code;
        public String name;
        public String fullName;
        public int vSelected;

        /**
         * Identity is code alone; name, fullName and vSelected play no part, so a selected and an
         * unselected entry with the same code are equal.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((code == null) ? 0 : code.hashCode());
            return result;
        }

        /**
         * Agrees with hashCode: equal only for the same class and the same code, and two null
         * codes count as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Filter$Airline other = (Filter$Airline) obj;
            if (code == null) {
                if (other.code != null)
                    return false;
            } else if (!code.equals(other.code))
                return false;
            return true;
        }
    }
