/*
 * Feed item fixing view type 103 at construction, id passed through.
 */
package com.solronex.htc.blinkfeed;

import com.htc.feedframework.HtcFeedData;

public class FeedDataImageWithText extends HtcFeedData {
	public FeedDataImageWithText(long index) {
		super(index);
		setViewType(103);
	}
}
