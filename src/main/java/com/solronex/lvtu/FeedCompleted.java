/*
 * Runnable that passes a built GlobalFeedItem to the owning FeedProcess's callback through
 * onCompleted when run.
 */
package com.solronex.lvtu;

import com.solronex.lvtu.model.GlobalFeedItem;

class FeedCompleted implements Runnable {
	final FeedProcess owner;
	final GlobalFeedItem item;
	FeedCompleted(FeedProcess o, GlobalFeedItem i){
		this.owner = o;
		this.item = i;
	}
	
	@Override
	public void run() {
		owner.callback.onCompleted(item);
	}	
}
