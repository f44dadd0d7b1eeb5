/*
 * Describes the bank-card payment option by its menu text, suffix, vendor id and warm-tip string.
 */
package com.solronex.model.response.pay;

import com.solronex.utils.JsonParseable;

public class TTSBankPayInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public String menu;
	public String menuSuffix;
	public String venderId;
	public String warmTip;
}
