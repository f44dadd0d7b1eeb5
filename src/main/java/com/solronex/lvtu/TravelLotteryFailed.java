/*
 * Runnable that reports failure to the owning TravelLotteryProcess's callback when run.
 */
package com.solronex.lvtu;

class TravelLotteryFailed implements Runnable {
	final TravelLotteryProcess owner;
	TravelLotteryFailed(TravelLotteryProcess o){
		this.owner = o;
	}
	
	@Override
	public void run() {
		owner.callback.onFailure();
	}	
}
