/*
 * Wraps help data for group buying: phone numbers, tip items, consumption-security notes and a
 * booking remark. All of these default to null.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.misc.HelpInfoItem;

import java.util.ArrayList;

/**
 * 团购电话 Model
 * 
 */
@SuppressWarnings({ "unused" })
public class GroupbuyHelpInfoResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public GroupbuySettingData data; // 主要数据

	// ----[ 分类数据 ]----
	public static class GroupbuySettingData {
		public ArrayList<String> telphones = null;
		public ArrayList<HelpInfoItem> helpinfo = null; // 温馨提示
		public ArrayList<HelpInfoItem> consumptionSecurityDesc= null;  //消费保障说明
		public String quanrTuanBookDesc = null;  //订单成功页面麦附的备注小于10000的
	}

}
