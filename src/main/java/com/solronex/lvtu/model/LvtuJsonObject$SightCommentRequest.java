package com.solronex.lvtu.model;

/**
 * Comment (score, text) or picture for a sight.
 */
public class LvtuJsonObject$SightCommentRequest {
	private String userId;
	private long sightId;
	private int type;
	private double score;
	private String content;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getSightId() {
		return sightId;
	}

	public void setSightId(long sightId) {
		this.sightId = sightId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
