/*
 * Holds the sights section as one list of SightInfo entries, which is null until set and is
 * returned by reference through getSightInfos.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class Sight implements JsonParseable {
	private static final long serialVersionUID = 1L;
	
	private List<SightInfo> sightInfos;

	public List<SightInfo> getSightInfos() {
		return sightInfos;
	}

	public void setSightInfos(List<SightInfo> sightInfos) {
		this.sightInfos = sightInfos;
	}

}
