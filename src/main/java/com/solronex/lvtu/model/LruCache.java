/*
 * Bounded map whose total weight, summed by sizeOf, stays at or under maxSize after each put by
 * evicting from the least recently used end.
 */
package com.solronex.lvtu.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps values up to a total size (sizeOf), dropping the least recently used. get makes a missing
 * value with create; getCached only looks.
 */
public abstract class LruCache<K, V> {
	/**
	 * The true flag orders entries by access, so a lookup moves an entry to the end and the
	 * iterator starts at the least recently used one.
	 */
	private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(16, 0.75f, true);
	private final int maxSize;
	private int size;

	public LruCache(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.maxSize = maxSize;
	}

	protected V create(K key) {
		return null;
	}

	protected int sizeOf(K key, V value) {
		return 1;
	}

	public final V get(K key) {
		V value = getCached(key);
		if (value != null) {
			return value;
		}
		value = create(key);
		if (value != null) {
			put(key, value);
		}
		return value;
	}

	public final synchronized V getCached(K key) {
		return key == null ? null : map.get(key);
	}

	public final synchronized V put(K key, V value) {
		V previous = map.put(key, value);
		// sizeOf must give the same value for an entry each time, or size drifts from the sum of
		// the entries.
		size += sizeOf(key, value);
		if (previous != null) {
			size -= sizeOf(key, previous);
		}
		trimToSize(maxSize);
		return previous;
	}

	public final synchronized V remove(K key) {
		V previous = map.remove(key);
		if (previous != null) {
			size -= sizeOf(key, previous);
		}
		return previous;
	}

	public final synchronized void evictAll() {
		map.clear();
		size = 0;
	}

	private void trimToSize(int max) {
		// With maxSize 3 and sizeOf 1, a fourth put makes size 4 and removes the least recently
		// used entry, leaving 3.
		while (size > max && !map.isEmpty()) {
			Map.Entry<K, V> eldest = map.entrySet().iterator().next();
			map.remove(eldest.getKey());
			size -= sizeOf(eldest.getKey(), eldest.getValue());
		}
	}
}
