package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.hotel.ShareInfo;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 团单详情 Model
 * 
 */
@SuppressWarnings("unused")
public class GroupbuyDetailResult extends BaseResult {

	public static final String TAG = "GroupbuyDetailResult";
	private static final long serialVersionUID = 1L;

	public GroupbuyDetailData data; // 主要数据

	// ----[ 分类数据 ]----
	public static class GroupbuyDetailData implements BaseData {
		private static final long serialVersionUID = 2290306373693205686L;
		public String id = ""; // 团单id || 点名
		public String title = ""; // 标题 || 团单
		public String city = "";
		public String roomType = ""; // 适用机型
		public String cat;
		public String note = "";
		public String marketPrice = ""; // 市场价
		/**
		 * Prices are strings; parse them before comparing or computing.
		 */
		public String realPrice = ""; // qunar价格
		public String sellCount = ""; // 已经卖出
		/**
		 * An unset int reads as 0, so a missing value reads as off sale.
		 */
		public int statu; // 状态，1为正常，0为下架
		public String delivery = "";
		public String qunarRed = ""; // 红包
		public String maxVouchers = "";
		public String discount = ""; // 折扣
		public String type = ""; // 类型（平日飞，假期飞）
		public String expressNote; // 快递默认文案
		public String expressFee; // 快递费用
		public String travelType; // "国际","港澳台","国内","省内"
		public String days; // 行程天数，"5日6晚"
		public String departure; // 航班- 出发地点
		public String arrive; // 航班- 出发到达
		public String groupDate; // 航班- 集合时间
		public ShareInfo shareInfo; // 分享信息
		public boolean ifCollected = false; // 是否已收藏
		// ---- Optional Keys ----
		public String trafficDesc; // "直飞
		public boolean consumptionSecurity; // 是否显示消费保障
		public String consumptionSecurityDesc; // 消费保障说明

		/**
		 * Unset reads as 0, so session info stays hidden.
		 */
		public int whetherRoom; // 是否展示场次信息  0/1
		public ArrayList<GroupbuyCoordinates> coordinates; // 门店信息列表
		public ArrayList<GroupbuyDetailHotelId> hotelIds; // 团单关联的酒店
		
		
		// ---- Group Buy Keys ----
		public int whetherPackage = -1; // 是否有套餐（0为无，其他值为有）
		/**
		 * These lists start null, not empty; check for null before iterating.
		 */
		public ArrayList<String> bigImgs = null; // 团单图
		public ArrayList<GroupbuyPackage> packages = null; // 套餐列表
		public ArrayList<GroupbuyRequiredOptionString> required = null; // 必选项（之前为optiona）
		public GroupbuyDetailTTSData tts = null;

		// ---- Detail ----
		public String intro = ""; // 详情的display_data正文介绍
		/**
		 * Counted in seconds, not milliseconds; a millisecond timer needs ×1000, so 90 becomes
		 * 90000.
		 */
		public long lessTime = 0; // 距团购结束剩余的秒
		
		//退款
		public boolean refund; //是否可退款
		public String refundUrl = ""; //团单支持退的链接
		public String refundDesc = ""; //团单退款描述
		public int refundWordColor; // 退款描述文字颜色
		
		public String hotel_seq = "";
		
		// 度假添加
		public String farefree; // 是否包机 0/1 非度假 ""
		public String score = ""; // 打分
		public String scoreNum = ""; // 被打分人次
		public String otherScoreDesc = ""; // 如：超过84%旅行者选择
		public String starClass = ""; // 星级
		public String hotelName = ""; // 所属酒店
		
		// 该团单可预定日期
		public String useTimeRange;// 可预约时间范围
		public String useTimeLimit;// 预约限制时间
		
		
		public ArrayList<RoomTypeDesc> roomTypeDesc = null; // 度假的 "房型详情"
	}

	// [ 度假团单 ]
	public static class RoomTypeDesc implements JsonParseable {
		private static final long serialVersionUID = 1L;
		/**
		 * Check-in and check-out in one string, joined by "-".
		 */
		public String checkIn_checkOut; // "2016.03.06-2016.05.05"
		public String roomType; // "探索世界二居室"
		/**
		 * The text carries the currency sign, so strip it before parsing.
		 */
		public String price; // "￥4599"
		public String hotelName; // 所属酒店
		public String city; // "三亚"
		public String nightRoom; // "三晚二居室房差"
		public String bedType; // "大床房"
	}

}
