/*
 * Runnable that signals completion, with no data, to the owning PostedGeneralProcess's callback.
 */
package com.solronex.lvtu;

class PostedGeneralCompleted implements Runnable {
	final PostedGeneralProcess owner;
	
	PostedGeneralCompleted(PostedGeneralProcess o) {
		this.owner = o;
	}
	
	@Override
	public void run() {
		owner.callback.onCompleted();
	}
}
