/*
 * Pairs one required-type name with its list of RequiredProfile entries. VisaProfile reads both to
 * key its profile lookup by card type plus this type.
 */
package com.solronex.visa.model;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class VisaRequiredType implements JsonParseable {

	private static final long serialVersionUID = 1L;

	private String type;

	private List<RequiredProfile> requiredProfiles;

	public List<RequiredProfile> getRequiredProfiles() {
		return requiredProfiles;
	}

	public String getType() {
		return type;
	}

	public void setRequiredProfiles(List<RequiredProfile> requiredProfiles) {
		this.requiredProfiles = requiredProfiles;
	}

	public void setType(String type) {
		this.type = type;
	}

}
