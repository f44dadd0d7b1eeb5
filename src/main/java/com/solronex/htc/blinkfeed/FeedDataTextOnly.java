/*
 * Feed item fixing view type 100 at construction, id passed through.
 */
package com.solronex.htc.blinkfeed;

import com.htc.feedframework.HtcFeedData;

public class FeedDataTextOnly extends HtcFeedData {
	public FeedDataTextOnly(long index) {
		super(index);
		setViewType(100);
	}
}
