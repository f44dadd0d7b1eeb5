package com.solronex.hotel;

/**
 * Told how many photos are picked.
 */
public interface PhotoCountListener {
	void updateCount(int count);
}
