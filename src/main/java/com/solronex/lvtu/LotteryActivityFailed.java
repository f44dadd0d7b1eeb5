/*
 * Runnable that reports failure to the owning LotteryActivityProcess's callback when it runs.
 */
package com.solronex.lvtu;

class LotteryActivityFailed implements Runnable {
	final LotteryActivityProcess owner;
	LotteryActivityFailed(LotteryActivityProcess o){
		this.owner = o;
	}
	
	@Override
	public void run() {
		owner.callback.onFailure();
	}	
}
