package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

/**
 * 团购支持TTS类型
 * 
 *
 */
@SuppressWarnings("unused")
public class GroupbuyDetailTTSData extends BaseResult {

	/**
	 * Extends BaseResult even though it is held as the tts field of GroupbuyDetailData.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * price_calendars and tts_types share one element type; both start null.
	 */
	public ArrayList<GroupbuyTTSDataCalendarAndType> price_calendars = null; // 例：2014-12-30	200.00	19	true
	public ArrayList<GroupbuyTTSDataCalendarAndType> tts_types = null; // 例：subject_vouchers	主题票
	public String product_id;	// 产品ID
	public String product_name;	// 产品名字
	public String tts_include;	// 产品包含
	public String refund_policy;	// 取消规则
	public String use_description;	//应用描述
	/**
	 * begin_date and end_date are plain strings; nothing here fixes their format.
	 */
	public String begin_date;	// 开始日期
	public String end_date;	// 结束日期
	/**
	 * A primitive boolean, so an absent value reads as false.
	 */
	public boolean is_tts_package;		// 是否团单
	public String tts_package_include;	// 团单包含
	public String book_info;		// 预定提示
	public String ticket_type;		// 券码类型
	public String phone; // 服务电话
	public String bussinessHour; // 营业时间
	public String area; 	// 地址详情
	public String pickup_address;  // 取票地点
	public String pickup_time;	// 取票时间
	public String tip;		// 订单提示
	public String attention;	// 注意事项
	public String before_book_desc;  //预约提示

	public String fee_include;  //费用包含
	public String fee_exclude;  //费用不包含
	public String traffic_way; //交通方式
	public String product_detail; //产品详情
}
