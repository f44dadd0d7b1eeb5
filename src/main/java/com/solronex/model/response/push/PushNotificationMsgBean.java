/*
 * Carries one push notification's id, title and content as parsed strings.
 */
package com.solronex.model.response.push;

import com.solronex.utils.JsonParseable;

public class PushNotificationMsgBean implements JsonParseable {
	private static final long serialVersionUID = -4048950687726342779L;
	public String content;
	public String id;
	public String title;
}
