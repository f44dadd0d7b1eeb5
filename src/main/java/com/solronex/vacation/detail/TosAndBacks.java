/*
 * Keeps outbound and return TrafficInfo items in two sets that share one comparator ordering them
 * by seq.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

import java.util.Set;
import java.util.TreeSet;

public class TosAndBacks implements JsonParseable {
	private static final long serialVersionUID = 1L;
	
	private final TrafficInfoComparator comparator = new TrafficInfoComparator(this);
	
	/**
	 * A TreeSet treats equal seq as duplicates: adding seq 2 twice keeps only the first item, and
	 * the setters may replace these sets with any Set.
	 */
	private Set<TrafficInfo> tos = new TreeSet<TrafficInfo>(comparator);
	private Set<TrafficInfo> backs = new TreeSet<TrafficInfo>(comparator);

	public Set<TrafficInfo> getBacks() {
		return backs;
	}

	public Set<TrafficInfo> getTos() {
		return tos;
	}

	public void setBacks(Set<TrafficInfo> backs) {
		this.backs = backs;
	}

	public void setTos(Set<TrafficInfo> tos) {
		this.tos = tos;
	}
}
