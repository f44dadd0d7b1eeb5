/*
 * Holds one key/value string pair from a response, with value-based equality and hashing so pairs
 * can be compared or kept in hash-based collections.
 */
package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

public class Table implements JsonParseable {
    private static final long serialVersionUID = 8115278893856355719L;
    public String key;
    public String value;

    /**
     * Two pairs are equal only when both key and value match, and a null field matches only null;
     * the exact class check means an instance of a subclass never equals a plain Table.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        Table other = (Table) o;
        if (key == null) {
            if (other.key != null) return false;
        } else if (!key.equals(other.key))
            return false;
        if (value == null) {
            if (other.value != null) return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Follows equals field by field, and a null field counts as 0; for example, null key and
        // null value give 31*0+0 = 0.
        int result = key == null ? 0 : key.hashCode();
        result = 31 * result + (value == null ? 0 : value.hashCode());
        return result;
    }

    /**
     * Assigns key, and setCode below assigns value, so these setters fill the pair under other
     * names.
     */
    public void setName(String value) {
        this.key = value;
    }

    public void setCode(String value) {
        this.value = value;
    }

}
