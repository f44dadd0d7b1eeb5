package com.solronex.lvtu.model;

/**
 * Upload of a live picture with its description.
 */
public class LvtuJsonObject$LivePicRequest {
	private String userId;
	private String description;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
