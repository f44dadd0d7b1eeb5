/*
 * Feed item fixing view type 102 at construction, id passed through.
 */
package com.solronex.htc.blinkfeed;

import com.htc.feedframework.HtcFeedData;

public class FeedDataImageOnlyNoFooter extends HtcFeedData {
	public FeedDataImageOnlyNoFooter(long index) {
		super(index);
		setViewType(102);
	}
}
