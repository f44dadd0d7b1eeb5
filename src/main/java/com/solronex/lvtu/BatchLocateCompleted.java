/*
 * Runnable that, when run, hands its stored BatchLocateResult to the owning BatchLocateProcess's
 * callback through onCompleted.
 */
package com.solronex.lvtu;

import com.solronex.lvtu.model.BatchLocateResult;

class BatchLocateCompleted implements Runnable {
	final BatchLocateProcess owner;
	final BatchLocateResult result;
	BatchLocateCompleted(BatchLocateProcess o, BatchLocateResult r) {
		this.owner = o;
		this.result = r;
	}
	
	@Override
	public void run() {
		this.owner.callback.onCompleted(result);
	}
}
