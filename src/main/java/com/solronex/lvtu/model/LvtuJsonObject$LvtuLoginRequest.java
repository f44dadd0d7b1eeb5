package com.solronex.lvtu.model;

/**
 * Login (get or create the lvtu user) for the host app's user and device ids.
 */
public class LvtuJsonObject$LvtuLoginRequest {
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
