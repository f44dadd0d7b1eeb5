/*
 * Wraps a `List<Traveller>` as a `Serializable` so it can be stored in a `Bundle`, keeping the
 * list reference it was given.
 */
package com.solronex.vacation;

import com.solronex.vacation.model.Traveller;

import java.io.Serializable;
import java.util.List;

public class VacationTravellerListData implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Traveller> travellers;
	
	public VacationTravellerListData(List<Traveller> travellers) {
		super();
		this.travellers = travellers;
	}

	public final List<Traveller> getTravellers() {
		return travellers;
	}
}
