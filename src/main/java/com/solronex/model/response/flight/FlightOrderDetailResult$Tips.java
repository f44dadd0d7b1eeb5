package com.solronex.model.response.flight;

import java.io.Serializable;

/**
 * One tip entry of title, content and logo.
 */
public class FlightOrderDetailResult$Tips implements Serializable {

	private static final long serialVersionUID = 1L;

	/** tips 标题 */
	public String title;

	/** tips 内容 */
	public String content;

	public String logo;

}
