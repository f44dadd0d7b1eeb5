/*
 * Mutable result holding a feat rate, a score and a collection of city names.
 */
package com.solronex.lvtu.model;

import java.util.ArrayList;
import java.util.Collection;

public class ExperienceResult {
	private int featRate;
	private int score;
	/**
	 * Starts as an empty list; the getter hands back this same collection, and the setter replaces
	 * it, null included.
	 */
	private Collection<String> cityNames = new ArrayList<String>();

	public Collection<String> getCityNames() {
		return cityNames;
	}

	public int getFeatRate() {
		return featRate;
	}

	public int getScore() {
		return score;
	}

	public void setCityNames(final Collection<String> cityNames) {
		this.cityNames = cityNames;
	}

	public void setFeatRate(final int featRate) {
		this.featRate = featRate;
	}

	public void setScore(final int score) {
		this.score = score;
	}
}
