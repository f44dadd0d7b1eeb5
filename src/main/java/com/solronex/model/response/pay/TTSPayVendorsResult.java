/*
 * Describes the payment options for one amount: balance pay, bank-card pay, a list of plugin
 * options, an insurance flag and extra info.
 */
package com.solronex.model.response.pay;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class TTSPayVendorsResult implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public String payAmount;
	public String domain;
	public TTSBalancePay accountPayInfo;
	public TTSBankPayInfo bankPayInfo;
	public List<TTSPluginPayInfo> pluginPayInfo;
	public boolean insurance;
	public String payInfoExtra;
}
