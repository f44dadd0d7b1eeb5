/*
 * Runnable that, when run, reports failure to the owning BatchLocateProcess's callback.
 */
package com.solronex.lvtu;

class BatchLocateFailedTaskA implements Runnable {
	final BatchLocateProcess owner;
	BatchLocateFailedTaskA(BatchLocateProcess o){
		this.owner = o;
	}

	@Override
	public void run() {
		owner.callback.onFailure();
	}	
}
