/*
 * Runnable that reports failure to the owning FeedProcess's callback when run.
 */
package com.solronex.lvtu;

class FeedFailed implements Runnable {
	final FeedProcess owner;
	FeedFailed(FeedProcess o){
		this.owner = o;
	}
	
	@Override
	public void run() {
		owner.callback.onFailure();
	}	
}
