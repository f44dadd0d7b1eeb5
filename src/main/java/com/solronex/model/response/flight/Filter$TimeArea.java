package com.solronex.model.response.flight;

import java.io.Serializable;

/**
     * 时间区域
     */
    public class Filter$TimeArea implements Serializable {

        private static final long serialVersionUID = 1L;

        public int value;
        public String des;
        public int vSelected;

        /**
         * Hash is 31 + value, e.g. value 0 gives 31; des and vSelected play no part.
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
            Filter$TimeArea other = (Filter$TimeArea) obj;
            if (value != other.value)
                return false;
            return true;
        }
    }
