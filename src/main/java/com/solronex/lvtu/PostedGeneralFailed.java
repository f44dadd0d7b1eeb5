/*
 * Runnable that reports failure to the owning PostedGeneralProcess's callback when run.
 */
package com.solronex.lvtu;

class PostedGeneralFailed implements Runnable {
	final PostedGeneralProcess owner;
	
	PostedGeneralFailed(PostedGeneralProcess o) {
		this.owner = o;
	}
	
	@Override
	public void run() {
		owner.callback.onFailure();
	}
}
