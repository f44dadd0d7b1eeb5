/*
 * Runnable that reports failure to the owning PostedGeneralWorkProcess's callback when it runs.
 */
package com.solronex.lvtu;

class PostedGeneralWorkFailed implements Runnable {
	final PostedGeneralWorkProcess owner;
	
	PostedGeneralWorkFailed(PostedGeneralWorkProcess o) {
		this.owner = o;
	}
	
	@Override
	public void run() {
		owner.callback.onFailure();
	}
}
