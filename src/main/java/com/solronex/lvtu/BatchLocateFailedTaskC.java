/*
 * Runnable that, when run, reports failure to the owning BatchLocateProcess's callback.
 */
package com.solronex.lvtu;

class BatchLocateFailedTaskC implements Runnable {
	final BatchLocateProcess owner;
	BatchLocateFailedTaskC(BatchLocateProcess o){
		this.owner = o;
	}

	@Override
	public void run() {
		owner.callback.onFailure();
	}	
}
