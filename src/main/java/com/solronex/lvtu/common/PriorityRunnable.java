package com.solronex.lvtu.common;

/**
 * Work item of the lvtu executor; its queue orders items by priority, higher first, then by age.
 */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {
	private static long sSeq;
	private final long seq;
	private final int priority;

	public PriorityRunnable() {
		this(0);
	}

	public PriorityRunnable(int priority) {
		this.priority = priority;
		synchronized (PriorityRunnable.class) {
			seq = sSeq++;
		}
	}

	public int getPriority() {
		return priority;
	}

	@Override
	public int compareTo(PriorityRunnable other) {
		if (priority != other.priority) {
			return priority > other.priority ? -1 : 1;
		}
		return seq < other.seq ? -1 : (seq == other.seq ? 0 : 1);
	}
}
