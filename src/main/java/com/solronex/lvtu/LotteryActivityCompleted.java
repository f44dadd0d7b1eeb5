/*
 * Runnable that passes the boxed activity id and the activity name to the owning
 * LotteryActivityProcess's pair callback when run.
 */
package com.solronex.lvtu;

class LotteryActivityCompleted implements Runnable {
	final LotteryActivityProcess owner;
	final Long activityId;
	final String activityName;
	LotteryActivityCompleted(LotteryActivityProcess o, Long i, String s) {
		this.owner = o;
		this.activityId = i;
		this.activityName = s;
	}
	
	@Override
	public void run() {
		this.owner.callback.onCompleted(activityId, activityName);
	}	
}
