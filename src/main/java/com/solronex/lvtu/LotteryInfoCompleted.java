/*
 * Runnable that hands the whole parsed LotteryInfoResponse, unconverted, to the owning
 * LotteryInfoProcess's unit callback when it runs.
 */
package com.solronex.lvtu;

import com.solronex.lvtu.protobean.TravelProcess$LotteryInfoResponse;

class LotteryInfoCompleted implements Runnable {
	final LotteryInfoProcess owner;
	final TravelProcess$LotteryInfoResponse rep;
	LotteryInfoCompleted(LotteryInfoProcess o, TravelProcess$LotteryInfoResponse r) {
		this.owner = o;
		this.rep = r;
	}
	
	@Override
	public void run() {
		this.owner.callback.onCompleted(rep);
	}	
}
