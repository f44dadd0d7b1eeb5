/*
 * Summarises one group-buy deal for display in a list: its ids, title, image, trading area,
 * prices, sales count, distance, a package flag and a read flag.
 */
package com.solronex.model.response.gb;

import com.solronex.utils.JsonParseable;

/**
 * 团单基本结构
 * 
 *
 */
@SuppressWarnings("unused")
public class GroupbuyProduct implements JsonParseable {

	private static final long serialVersionUID = -2802705156922102544L;
	public String id = ""; // 团单id
	public String name = ""; // 团单id（与id一样）
	public String type = ""; // test这个字段应该从本地获得
	public String title = ""; // bookMobile中为join_content
	public String trading_area;
	public String titleImg = ""; // bookMobile中为 tname
	public String marketPrice = ""; // 市场价
	public String referPrice = ""; // 市场价
	public String realPrice = ""; // Qunar价
	/**
	 * The sales count is an int, while the other numeric-looking values here are kept as strings.
	 */
	public int sell_count = 0;
	public String maxVouchers = ""; // tuName
	public String qunarRed = ""; // 去哪儿红包
	public String distance = ""; // 距离
	/**
	 * -1 is the unset default, which is distinct from 0 (no packages). Any other value means the
	 * deal has packages.
	 */
	public int whetherPackage = -1; // 是否有套餐（0为无，其他值为有）

	/**
	 * Starts false on every new instance.
	 */
	public boolean isRead = false;

}
