/*
 * Maps a layout type to the HtcFeedData subclass that sets its view type, built with the given id;
 * the default branch throws IllegalArgumentException and is not reached for the five declared
 * constants.
 */
package com.solronex.htc.blinkfeed;

import com.htc.feedframework.HtcFeedData;

public class FeedDataFactory {
	public enum Type {
		ImageOnly, ImageOnlyNoFooter, ImageWithCaption, ImageWithText, TextOnly
	}

	public static HtcFeedData get(Type type, long id) {
		HtcFeedData data = null;
		switch (type) {
		case TextOnly:
			data = new FeedDataTextOnly(id);
			break;
		case ImageOnly:
			data = new FeedDataImageOnly(id);
			break;
		case ImageOnlyNoFooter:
			data = new FeedDataImageOnlyNoFooter(id);
			break;
		case ImageWithText:
			data = new FeedDataImageWithText(id);
			break;
		case ImageWithCaption:
			data = new FeedDataImageWithCaption(id);
			break;
		default:
			throw new IllegalArgumentException("Anomaly requested");
		}
		return data;
	}
}
