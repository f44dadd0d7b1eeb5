/*
 * Orders TrafficInfo by ascending seq for the TreeSets in TosAndBacks by returning the seq
 * difference: seq 3 against 5 gives -2, so 3 sorts first.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

import java.util.Comparator;

class TrafficInfoComparator implements JsonParseable, Comparator<TrafficInfo>{
	
	private static final long serialVersionUID = 1L;

	final TosAndBacks owner;

	TrafficInfoComparator(TosAndBacks owner) {
		this.owner = owner;
	}

	@Override
	public int compare(TrafficInfo o1, TrafficInfo o2) {
		return o1.getSeq() - o2.getSeq();
	}
}
