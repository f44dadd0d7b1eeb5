package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

/**
 * Details of one chosen flight. ttsSource defaults to TTS_SOURCE_SINGLE, so multi-segment and
 * round-trip callers must set it. meal defaults to 0, which is none of the listed kinds, and
 * codeShare defaults to false.
 */
public class FlightTTSAVParam extends BaseCommonParam {

	/** 单程 **/
	public final static String TTS_SOURCE_SINGLE = "single";

	/** 多程第一段 **/
	public final static String TTS_SOURCE_MULTIWAY_ONE = "multiway_one";

	/** 多程第二段 **/
	public final static String TTS_SOURCE_MULTIWAY_TWO = "multiway_two";

	/** 往返去程 **/
	public final static String TTS_SOURCE_ROUND_GO = "round_go";

	/** 返程 **/
	public final static String TTS_SOURCE_ROUND_BACK = "round_back";

	/**
	 * Serialized instances depend on this fixed id; keep it in step when fields change.
	 */
	private static final long serialVersionUID = 1L;

	/** 日期 **/
	public String date;

	/** 出发时间 **/
	public String depTime;

	/** 到达时间 **/
	public String arrTime;

	/** 出发城市 **/
	public String depcode;

	/** 到达城市 **/
	public String arrcode;

	/** 二字 + 航班号 **/
	public String fcode;

	/** 供应商名称, 如: 东航 **/
	public String providerName;

	/** 供应商logo地址 **/
	public String providerLogo;

	/** 供应商电话 **/
	public String providerTelephone;

	/** 机型 **/
	public String planetype;

	/** 价格描述 , "&yen576&nbsp;&nbsp;折扣 9.0" **/
	public String detailPrice;

	/** 是否共享 **/
	public boolean codeShare = false;

	/** 实际承载者航线 如:上海-纽约 **/
	public String airline;

	/** 实际承载者短名称 如:南航 **/
	public String airShortName;

	/** 执行该航班的承运航空公司 如:上海-纽约 **/
	public String shareAirLine;

	/** 执行该航班的承运航空公司短名 如:南航 **/
	public String shareAirShortName;

	/** 该航班的付款条件 如:"接受信用卡" **/
	public String it;

	/** 舱位 + 折扣 **/
	public String cabin;

	/** 机场代码+登机口 **/
	public String depTerminal;

	/** 机场代码+登机口 **/
	public String arrTerminal;

	/** 机票所含餐的种类 如 : 1 - 有餐点；2 - 经济舱点心；3 - 正餐 * */
	public int meal;

	/** IM默认负责人的名字 如:张三 **/
	public String bu;

	/** IM默认负责人的用户名 **/
	public String uname;

	/** IM默认负责人的公司 **/
	public String domain;

	/** TTS标签 **/
	public String tag;

	/** 已愿意接受儿童搜素标识，和BU一起组成统计代码 **/
	public String correct;

	/** 优选商家易点的wrapperId -- String,如果没有就无此字段 * */
	public String wrapperId;

	/** 使用承运航空公司代码logo下载图片的模板，填入代码得到承运图片地址。 **/
	public String imgsize;

	/** null|cqa|cqOrder 用于团队统计 **/
	public String platform;

	/** 用于团队统计 **/
	public String feedLog;

	/** 客户端代码标识 **/
	public String ttsSource = TTS_SOURCE_SINGLE;
}
