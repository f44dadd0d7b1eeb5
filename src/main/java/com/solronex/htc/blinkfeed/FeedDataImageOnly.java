/*
 * Feed item fixing view type 101 at construction, id passed through.
 */
package com.solronex.htc.blinkfeed;

import com.htc.feedframework.HtcFeedData;

public class FeedDataImageOnly extends HtcFeedData {
	public FeedDataImageOnly(long index) {
		super(index);
		setViewType(101);
	}
}
