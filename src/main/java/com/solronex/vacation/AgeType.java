/*
 * Traveller age categories with numeric ids; isAdult compares constants by name.
 */
package com.solronex.vacation;

public enum AgeType {
	NOLIMIT(0), ADULT(1), CHILD(2);
	AgeType(int id) {
		this.id = id;
	}

	int id;

	public final boolean isAdult() {
		return this.name().equals(ADULT.name());
	}
}
