/*
 * Feed item fixing view type 104 at construction, id passed through.
 */
package com.solronex.htc.blinkfeed;

import com.htc.feedframework.HtcFeedData;

public class FeedDataImageWithCaption extends HtcFeedData {
	public FeedDataImageWithCaption(long index) {
		super(index);
		setViewType(104);
	}
}
