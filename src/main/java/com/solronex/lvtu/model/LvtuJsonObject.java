package com.solronex.lvtu.model;

import com.alibaba.fastjson.JSON;
import com.solronex.lvtu.sdk.model.LvtuJsonResult;

/**
 * JSON helpers of the lvtu beans (the nested request and reply classes).
 */
public class LvtuJsonObject {
	/** Parses the text, or gives null when it is empty or not valid for the type. */
	public static <T> T SaftParseObject(String json, Class<T> type) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return JSON.parseObject(json, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Upload of a live picture with its description.
	 */
	public static class LivePicRequest {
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

	/**
	 * Login (get or create the lvtu user) for the host app's user and device ids.
	 */
	public static class LvtuLoginRequest {
		private String lvxingUserId;
		private String uid;
		private String gid;
		private String pid;
		private String vid;

		public String getLvxingUserId() {
			return lvxingUserId;
		}

		public void setLvxingUserId(String lvxingUserId) {
			this.lvxingUserId = lvxingUserId;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getVid() {
			return vid;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}
	}

	/**
	 * Login reply: the lvtu user id.
	 */
	public static class LvtuLoginResponse extends LvtuJsonResult {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	/**
	 * Comment (score, text) or picture for a sight.
	 */
	public static class SightCommentRequest {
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

	/**
	 * Reply to a sight comment or picture; only the status is read.
	 */
	public static class SightCommentResponse extends LvtuJsonResult {
	}
}
