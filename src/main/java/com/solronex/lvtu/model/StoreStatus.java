package com.solronex.lvtu.model;

/**
 * Progress of one download being stored: total length and bytes received so far.
 */
public class StoreStatus {
	private final int totalSize;
	private int receivedSize;

	public StoreStatus(int totalSize) {
		this.totalSize = totalSize;
	}

	public void addReceivedSize(int size) {
		receivedSize += size;
	}

	public int getReceivedSize() {
		return receivedSize;
	}

	public int getTotalSize() {
		return totalSize;
	}

	/** Percent received, 0 when the length is unknown. */
	public int getPercent() {
		return totalSize > 0 ? (int) (receivedSize * 100L / totalSize) : 0;
	}
}
