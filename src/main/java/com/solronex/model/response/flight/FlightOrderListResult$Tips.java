package com.solronex.model.response.flight;

import java.io.Serializable;

/**
 * Same shape as FlightOrderDetailResult$Tips, kept as a separate type.
 */
public class FlightOrderListResult$Tips implements Serializable {

	private static final long serialVersionUID = 1L;

	/** tips 标题 */
	public String title;

	/** tips 内容 */
	public String content;

	public String logo;

}
