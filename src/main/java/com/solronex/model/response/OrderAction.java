/*
 * Describes one order action: menu text, whether a verification code is needed, the request
 * address, a prompt message, params and an int actId. ACTION_ID_OP_PAY, ACTION_ID_OP_CANCLE and
 * ACTION_ID_OP_REFUND are defined as 1 to 3.
 */
package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

public class OrderAction implements JsonParseable {
	private static final long serialVersionUID = 1L;
	
	 public static final int ACTION_ID_OP_PAY = 1;
	 public static final int ACTION_ID_OP_CANCLE= 2;
	 public static final int ACTION_ID_OP_REFUND= 3;
	 
	 //弹出确认对话框
	 public static final String ACTION_TYPE_SHOW_DIALOG = "1";
	 //拨打电话
	 public static final String ACTION_TYPE_CALL_SERVER = "2";
	 //普通显示
	 public static final String ACTION_TYPE_SHOW_NORMAL = "3";
	/**操作按钮显示信息 */	
	public String menu;
	/**是否需要输入校验码 */	
	public boolean vcode;
	/**
	 *  操作请求地址
	 */
	public String act;
    /**
     * 处理该操作的提示语
     */
	public String msg;
	
	public int actId;
	
	public String params;
}
