/*
 * Opens the right detail page for a schema link, tagging the launch with "schema".
 */
package com.solronex.gb;

import com.solronex.model.param.gb.GroupbuyDetailParam;

/**
 * 协议跳转到团购详情：稍后在启动页的 Handler 上打开，酒店团购（type 1 或 isHotelGroup 1）进酒店详情。
 */
public class GroupbuyDetailStartTask implements Runnable {
	private final SchemaDealerGroup dealer;
	private final GroupbuyDetailParam param;

	public GroupbuyDetailStartTask(SchemaDealerGroup dealer, GroupbuyDetailParam param) {
		this.dealer = dealer;
		this.param = param;
	}

	@Override
	public void run() {
		// The constant is compared first, so a null type just falls through to the flag check.
		if ("1".equals(param.type) || param.isHotelGroup == 1) {
			GroupbuyHotelDetailActivity.launch(dealer.activity, param, "schema");
		} else {
			GroupbuyDetailActivity.launch(dealer.activity, param, "schema");
		}
	}
}
