/*
 * Runnable that, when run, reports failure to the owning BatchLocateProcess's callback.
 */
package com.solronex.lvtu;

class BatchLocateFailedTaskB implements Runnable {
	final BatchLocateProcess owner;
	BatchLocateFailedTaskB(BatchLocateProcess o){
		this.owner = o;
	}

	@Override
	public void run() {
		owner.callback.onFailure();
	}	
}
