package com.solronex.hotel.filter;

/**
 * One choice of a hotel list filter (brand, type, condition ...): shown by name, sent by value,
 * and rebuilt from a stored value/name pair.
 */
public interface FilterOption<T> {

	String getName();

	String getValue();

	T newInstance(String value, String name);
}
