/*
 * Runnable that reports failure to the owning LotteryInfoProcess's callback when run.
 */
package com.solronex.lvtu;

class LotteryInfoFailed implements Runnable {
	final LotteryInfoProcess owner;
	LotteryInfoFailed(LotteryInfoProcess o){
		this.owner = o;
	}
	
	@Override
	public void run() {
		owner.callback.onFailure();
	}	
}
