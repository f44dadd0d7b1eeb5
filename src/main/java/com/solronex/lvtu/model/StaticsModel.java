/*
 * Holds a count for one item within one version, keyed by a single int that combines both.
 */
package com.solronex.lvtu.model;

public class StaticsModel {
	private int itemID;
	private int version;
	private int count;

	public StaticsModel(int version, int id) {
		setVersion(version);
		setItemID(id);
	}

	public static int keyBuilder(int version, int id) {
		// Version 3 with id 25 gives 30025; ids of 10000 or more overlap the next version's keys.
		return version * 10000 + id;
	}

	public int getKey() {
		return keyBuilder(version, itemID);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getItemID() {
		return itemID;
	}

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
