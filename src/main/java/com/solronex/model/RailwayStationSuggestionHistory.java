/*
 * Keeps railway station suggestions newest first in one lazily created shared instance, read
 * through QHistory.loadHistory and replaced by an empty history if loading throws. Every accepted
 * add and every clear writes the whole object back through QHistory.saveHistory, and getStations
 * and setStations move the list to and from an array.
 */
package com.solronex.model;

import com.solronex.model.response.railway.RailwaySuggestionResult;
import com.solronex.utils.QArrays;

import java.util.LinkedList;

public class RailwayStationSuggestionHistory implements IHistory<RailwaySuggestionResult.Suggests> {
	private static RailwayStationSuggestionHistory instance;

	public static RailwayStationSuggestionHistory getInstance() {
		if (instance == null) {
			try {
				instance = QHistory.loadHistory(RailwayStationSuggestionHistory.class);
			} catch (Exception e) {
				instance = new RailwayStationSuggestionHistory();
			}
		}
		return instance;
	}

	private final int MAX_SIZE = 4;

	private final LinkedList<RailwaySuggestionResult.Suggests> stations = new LinkedList<RailwaySuggestionResult.Suggests>();

	@Override
	public void addHistory(RailwaySuggestionResult.Suggests station) {
		// A suggestion already present by equals is neither moved nor saved again. Trimming runs
		// before the insert, so a list of five drops its oldest entry and stays at five.
		if (!stations.contains(station)) {
			while (stations.size() > MAX_SIZE) {
				stations.removeLast();
			}
			stations.addFirst(station);
			QHistory.saveHistory(this);
		}

	}

	public void clear() {
		stations.clear();
		QHistory.saveHistory(this);
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public String getHistoryName() {
		return "RailwayStationSuggestion.history";
	}

	@Override
	public int getHistoryVersion() {
		return 1;
	}

	public RailwaySuggestionResult.Suggests[] getStations() {
		return stations.toArray(new RailwaySuggestionResult.Suggests[stations.size()]);
	}

	public void setStations(RailwaySuggestionResult.Suggests[] stations) {
		this.stations.clear();
		this.stations.addAll(QArrays.readOnlyList(stations));
	}

}
