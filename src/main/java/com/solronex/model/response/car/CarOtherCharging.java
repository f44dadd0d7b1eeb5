/*
 * One named extra-charge entry, holding a name and a content text.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class CarOtherCharging implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarOtherCharging.class.getSimpleName();

	public String name;
	public String content;

}
