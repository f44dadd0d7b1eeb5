/*
 * Runnable that passes the two lottery numbers, jn then sn, to the owning
 * TravelLotteryWorkProcess's pair callback when run.
 */
package com.solronex.lvtu;

class TravelLotteryWorkCompleted implements Runnable {
	final TravelLotteryWorkProcess owner;
	final int jn;
	final int sn;
	TravelLotteryWorkCompleted(TravelLotteryWorkProcess o, int val1, int val2) {
		this.owner = o;
		this.jn = val1;
		this.sn = val2;
	}
	
	@Override
	public void run() {
		this.owner.callback.onCompleted(jn, sn);
	}		
}
