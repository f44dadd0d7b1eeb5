/*
 * Holds one identity document of a passenger: its type code, holder name, number, expiry and
 * issuing place. It also defines the document type codes with their Chinese labels, which
 * Passenger uses to turn a code into a display name.
 */
package com.solronex.model.response.uc;

import com.solronex.utils.JsonParseable;

/**
 * 证件信息
 */
public class Cert implements JsonParseable {

	private static final long serialVersionUID = 1L;

	/**
	 * Never read by the lookups in Passenger, which match on type alone.
	 */
	public String certId;
	public String type; // 类型
	public String name; // 中文名
	public String number; // 号码

	public String invalidday; // 有效日期
	public String cardlssuePlaceName; // 签发地
	public String cardlssuePlace2Code;


	/**
	 * Shares the code TB with CARDTYPE_TB; getCertTypeDescByInterType resolves TB to this label,
	 * while getCertTypeDescByType resolves it to CARDTYPE_TB_DESC.
	 */
	public static final String CARDTYPE_TBZ = "TB";
	public static final String CARDTYPE_TBZ_DESC = "台胞证";
	public static final String CARDTYPE_TW = "TW";
	public static final String CARDTYPE_TW_DESC = "大陆居民往来台湾通行证";
	public static final String CARDTYPE_IDCARD = "NI";// 身份证
	public static final String CARDTYPE_IDCARD_DESC = "身份证";
	public static final String CARDTYPE_PASSPORT = "PP";// 护照
	public static final String CARDTYPE_PASSPORT_DESC = "护照";
	public static final String CARDTYPE_OTHER = "ID";// 其它
	public static final String CARDTYPE_OTHER_DESC = "其它";
	/**
	 * Same code as CARDTYPE_TBZ, so a TB code alone cannot tell the two labels apart; the caller
	 * picks the label by choosing which Passenger lookup to call.
	 */
	public static final String CARDTYPE_TB = "TB";
	public static final String CARDTYPE_TB_DESC = "台湾通行证";
	public static final String CARDTYPE_GA = "GA";
	public static final String CARDTYPE_GA_DESC = "港澳通行证";
	public static final String CARDTYPE_HX = "HX";
	public static final String CARDTYPE_HX_DESC = "回乡证";
	public static final String CARDTYPE_HY = "HY";
	public static final String CARDTYPE_HY_DESC = "国际海员证";
}
