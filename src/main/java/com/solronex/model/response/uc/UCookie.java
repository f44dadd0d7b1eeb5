/*
 * Carries three cookie strings, each empty rather than null by default.
 */
package com.solronex.model.response.uc;

import com.solronex.model.response.BaseResult;

public class UCookie extends BaseResult {
	public String qcookie = "";
	public String vcookie = "";
	public String tcookie = "";
}
