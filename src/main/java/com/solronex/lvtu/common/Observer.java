package com.solronex.lvtu.common;

/**
 * Told when an Observable changes the status of one of its event types.
 */
public interface Observer {
	void onNotify(Observable target, byte type, byte status, Object data);
}
