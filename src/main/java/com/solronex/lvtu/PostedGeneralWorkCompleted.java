/*
 * Runnable that signals completion, with no data, to the owning PostedGeneralWorkProcess's
 * callback.
 */
package com.solronex.lvtu;

class PostedGeneralWorkCompleted implements Runnable {
	final PostedGeneralWorkProcess owner;
	
	PostedGeneralWorkCompleted(PostedGeneralWorkProcess o) {
		this.owner = o;
	}
	
	@Override
	public void run() {
		owner.callback.onCompleted();
	}
}
