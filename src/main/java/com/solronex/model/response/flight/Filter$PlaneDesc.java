package com.solronex.model.response.flight;

import java.io.Serializable;

/**
     * 机型
     */
    public class Filter$PlaneDesc implements Serializable {

        private static final long serialVersionUID = 1L;
        public int value;
        public String des;
        public int vSelected;

        /**
         * Hash is 31 + value, e.g. value 2 gives 33; des and vSelected play no part.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + value;
            return result;
        }

        /**
         * Equal when the class and the int value match, whatever des and vSelected hold.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Filter$PlaneDesc other = (Filter$PlaneDesc) obj;
            if (value != other.value)
                return false;
            return true;
        }

    }
