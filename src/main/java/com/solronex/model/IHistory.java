/*
 * Contract that QHistory uses to name, version, save and restore any history type holding items of
 * type T.
 */
package com.solronex.model;

public interface IHistory<T> {
	/**
	 * 
	 * @return 历史文件名字，如：FlightHistory
	 */
	public String getHistoryName();

	/**
	 * 
	 * @return 历史文件版本号，如：1
	 */
	public int getHistoryVersion();

	public void addHistory(T o);

	public int getCount();
}
