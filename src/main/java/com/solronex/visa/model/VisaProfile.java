/*
 * Holds a map from card type to its required-type entries and flattens it into three lookup
 * structures. Call encapsulationTypes after setRequiredProfiles. Until then, or when the map is
 * null or empty, getCardTypes, getIdentityTypesMap and getProfileMap return null or whatever an
 * earlier call built.
 */
package com.solronex.visa.model;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisaProfile implements JsonParseable {

	private static final long serialVersionUID = 1L;

	private Map<String, List<VisaRequiredType>> requiredProfiles;

	/**
	 * 包装类型
	 */
	public void encapsulationTypes() {
		if (requiredProfiles != null && !requiredProfiles.isEmpty()) {
			// Both maps are rebuilt on each call, so a repeat call replaces earlier results rather
			// than merging into them.
			identityTypesMap = new HashMap<String, String[]>();
			profileMap = new HashMap<String, List<RequiredProfile>>();
			List<String> cardTypesList = new ArrayList<String>();
			for (Map.Entry<String, List<VisaRequiredType>> entry : requiredProfiles
					.entrySet()) {
				cardTypesList.add(entry.getKey());
				List<String> typeList = new ArrayList<String>();
				List<VisaRequiredType> profileList = entry.getValue();
				// A null entry list still records the card type, mapped to an empty type array.
				if (profileList != null) {
					for (VisaRequiredType visaRequiredType : profileList) {
						typeList.add(visaRequiredType.getType());
						// The key joins card type and required type with an underscore, so card
						// "A" with type "B" gives "A_B". A duplicate type under one card
						// overwrites the earlier profile list.
						profileMap.put(entry.getKey() + "_"
								+ visaRequiredType.getType(),
								visaRequiredType.getRequiredProfiles());
					}
				}
				identityTypesMap.put(entry.getKey(),
						typeList.toArray(new String[] {}));
			}
			// The array follows the entry iteration order of whichever Map was passed to
			// setRequiredProfiles.
			cardTypes = cardTypesList.toArray(new String[] {});
		}
	}

	private String[] cardTypes;
	private Map<String, String[]> identityTypesMap;

	private Map<String, List<RequiredProfile>> profileMap;

	/**
	 * @return the cardTypes
	 */
	public String[] getCardTypes() {
		return cardTypes;
	}

	/**
	 * @return the identityTypesMap
	 */
	public Map<String, String[]> getIdentityTypesMap() {
		return identityTypesMap;
	}

	/**
	 * @return the profileMap
	 */
	public Map<String, List<RequiredProfile>> getProfileMap() {
		return profileMap;
	}

	public Map<String, List<VisaRequiredType>> getRequiredProfiles() {
		return requiredProfiles;
	}

	public void setRequiredProfiles(
			Map<String, List<VisaRequiredType>> requiredProfiles) {
		this.requiredProfiles = requiredProfiles;
	}

}
