/*
 * Order list request in which start and count default to 0 and 15, and type and input default to
 * 0, a value none of the neighbouring constants uses.
 */
package com.solronex.model.param;

public class LocalLifeOrderListParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	
	public static final int TYPE_NETWORK = 2;
	
	public static final int TYPE_LOCAL = 1;
	
	public int type;
	
	public static final int QUERY_LOCAL_EXIST = 1;
	
	public static final int BIND_LOCAL = 2;
	
	public int input;
	
	public int start = 0;
	
	public int count = 15;
	
	public String userName;
	
	public String uuid;
}
