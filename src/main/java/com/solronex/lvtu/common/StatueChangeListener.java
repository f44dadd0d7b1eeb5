/*
 * Callback interface that receives a status change as a type byte and a status byte.
 */
package com.solronex.lvtu.common;

public interface StatueChangeListener {
	void onStatueChange(byte type,byte status);
}
