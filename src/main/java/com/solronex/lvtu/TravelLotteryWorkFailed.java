/*
 * Runnable that reports failure to the owning TravelLotteryWorkProcess's callback when it runs.
 */
package com.solronex.lvtu;

class TravelLotteryWorkFailed implements Runnable {
	final TravelLotteryWorkProcess owner;
	TravelLotteryWorkFailed(TravelLotteryWorkProcess o){
		this.owner = o;
	}
	
	@Override
	public void run() {
		owner.callback.onFailure();
	}	
}
