/*
 * Serializable entry tying a passenger name, id and phone number to a qorderid; every field starts
 * as an empty string, not null.
 */
package com.solronex.model.param.flight;

import java.io.Serializable;

public class TTSOrderLink implements Serializable {

	private static final long serialVersionUID = 1L;
	/*** 乘机人姓名 **/
	public String uname = "";
	/*** 乘机人id **/
	public String uuid = "";
	/*** 手机号 **/
	public String phone = "";
	/*** 查询组装返回的qorderid **/
	public String qorderid = "";
}
