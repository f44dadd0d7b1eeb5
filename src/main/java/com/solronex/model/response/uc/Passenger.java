/*
 * Holds one traveller: name, gender, birthday, the document in use, extra documents, and
 * per-ticket price, tax and insurance figures. Extra documents sit in certs, where addCert keeps
 * at most one entry per type code and the getCert lookups find them by code. equals relies on
 * those lookups to treat two records as one person, and the static methods turn a type code into a
 * Chinese label using the codes defined in Cert.
 */
package com.solronex.model.response.uc;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 乘客信息
 */
public class Passenger implements JsonParseable {

	private static final long serialVersionUID = 1L;

	public final static int BABY = 1; // 婴儿
	public final static int CHILD = 2;
	public final static int ADULT = 3;

	public static final String TAG = "Passengers";
	public String id;

	public static final String PASSENGER_CARD_ID = "NI"; // 身份证
	public static final String PASSENGER_CARD_PASSPORT = "PP"; // 护照
	public static final String PASSENGER_CARD_TB = "TB"; // 台胞证
	public static final String PASSENGER_CARD_GA = "GA"; // 港澳
	public static final String PASSENGER_CARD_OTHER = "ID";

	/**
	 * Starts as an empty string rather than null, so equals can compare names on a passenger built
	 * with the default constructor.
	 */
	public String name = "";
	public String totName = "";

	public boolean isTgq;
	public String certID;

	public static final String SEX_TYPE_MALE = "1";
	public static final String SEX_TYPE_FEMALE = "2";
	public static final String SEX_UNKNOWN = "0";
	/**
	 * Defaults to SEX_UNKNOWN, which is "0", until the reply or the user supplies 1 or 2.
	 */
	public String gender = SEX_UNKNOWN;
	public String insuranceProduct;
	public String cardType; // 证件类型
	public String cardTypeDesc;
	public String cardno; // 证件号码
	public String cardExpired; // 证件过期时间
	// 国籍
	public String nationality2Code;
	public String nationalityName;

	public boolean isChild;
	public String birthday;

	public String ageTypeDesc;
	
	public int positionInList;
	// 证件列表
	public ArrayList<Cert> certs;
	public String constructionFee;
	public String fuelTax;
	public String insuranceCompany;

	public String insuranceNo;

	public String insuranceTotal;

	public String insureCode;

	public String tot;

	public String totalPrice;

	public String passengerPrice;
	public String passengerPriceTag;

	public String tax;

	public String ageType;

	public String invalidday;

	public String cardlssuePlace2Code;

	public String cardlssuePlaceName;

	private boolean isCheck;

	/**
	 * Selection state for the screen; the fastjson annotation leaves it out of serialized output.
	 */
	@JSONField(serialize = false)
	public boolean isCheck() {
		return isCheck;
	}

	@JSONField(serialize = false)
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * Two passengers match when isChild is the same, both names are equal and non-null,
	 * this.cardType is non-null, both hold the same number for this.cardType, and both birthdays
	 * are equal or both null. Otherwise identity decides through Object.equals. The other side's
	 * cardType is never compared. Because getCertNumberByType returns "" when no document matches,
	 * two passengers with no certs, the same name and the same birthday compare equal, since ""
	 * equals "".
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Passenger) {
			if (isChild == ((Passenger) o).isChild && null != name && name.equals(((Passenger) o).name) && null != cardType) {
				String cert = getCertNumberByType(cardType);
				if (null != cert && cert.equals(((Passenger) o).getCertNumberByType(cardType))) {
					if (null != birthday && birthday.equals(((Passenger) o).birthday)) {
						return true;
					} else if (null == birthday && null == ((Passenger) o).birthday) {
						return true;
					}
				}
			}
		}

		return super.equals(o);
	}

	/**
	 * Built from isChild, name and birthday, which equals also compares, so records that equals
	 * treats as one person hash alike. Example: isChild true, name null, birthday null gives
	 * 31*(31*1+0)+0 = 961.
	 */
	@Override
	public int hashCode() {
		int result = isChild ? 1 : 0;
		result = 31 * result + (name == null ? 0 : name.hashCode());
		result = 31 * result + (birthday == null ? 0 : birthday.hashCode());
		return result;
	}

	/**
	 * Both accessors tell fastjson to skip the property when reading and when writing.
	 */
	@JSONField(serialize = false, deserialize = false)
	public int getPositionInList() {
		return positionInList;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setPositionInList(int positionInList) {
		this.positionInList = positionInList;
	}

	public int bx = 0;

	public String mTicketNo;
	
	/**
	 * 根据证件类型返回证件名称
	 * 
	 * @param certType
	 *            证件类型
	 * @return 证件名称,未知类型返回空串
	 */
	public static String getCertTypeDescByInterType(String certType) {
		// TB reaches the CARDTYPE_TBZ branch here, so it yields 台胞证, unlike getCertTypeDescByType.
		if (certType == null) {
			return "";
		} else if (certType.equals(Cert.CARDTYPE_IDCARD)) {
			return Cert.CARDTYPE_IDCARD_DESC;
		} else if (certType.equals(Cert.CARDTYPE_PASSPORT)) {// 护照
			return Cert.CARDTYPE_PASSPORT_DESC;
		} else if (certType.equals(Cert.CARDTYPE_OTHER)) {// 其它
			return Cert.CARDTYPE_OTHER_DESC;
		} else if (certType.equals(Cert.CARDTYPE_GA)) {// 港澳通行证
			return Cert.CARDTYPE_GA_DESC;
		} else if (certType.equals(Cert.CARDTYPE_HX)) {// 回乡证
			return Cert.CARDTYPE_HX_DESC;
		} else if (certType.equals(Cert.CARDTYPE_HY)) {// 国际海员证
			return Cert.CARDTYPE_HY_DESC;
		}else if (certType.equals(Cert.CARDTYPE_TW)) {// 大陆居民往来台湾通行证
			return Cert.CARDTYPE_TW_DESC;
		}else if (certType.equals(Cert.CARDTYPE_TBZ)) {// 台胞证
			return Cert.CARDTYPE_TBZ_DESC;
		}else {
			return "";
		}
	}

	/**
	 * 根据证件类型返回证件名称,TB 取台湾通行证
	 * 
	 * @param certType
	 *            证件类型
	 * @return 证件名称,未知类型返回空串
	 */
	public static String getCertTypeDescByType(String certType) {
		if (certType == null) {
			return "";
		} else if (certType.equals(Cert.CARDTYPE_IDCARD)) {
			return Cert.CARDTYPE_IDCARD_DESC;
		} else if (certType.equals(Cert.CARDTYPE_PASSPORT)) {// 护照
			return Cert.CARDTYPE_PASSPORT_DESC;
		} else if (certType.equals(Cert.CARDTYPE_OTHER)) {// 其它
			return Cert.CARDTYPE_OTHER_DESC;
		} else if (certType.equals(Cert.CARDTYPE_TB)) {// 台湾通行证
			return Cert.CARDTYPE_TB_DESC;
		} else if (certType.equals(Cert.CARDTYPE_GA)) {// 港澳通行证
			return Cert.CARDTYPE_GA_DESC;
		} else if (certType.equals(Cert.CARDTYPE_HX)) {// 回乡证
			return Cert.CARDTYPE_HX_DESC;
		} else if (certType.equals(Cert.CARDTYPE_HY)) {// 国际海员证
			return Cert.CARDTYPE_HY_DESC;
		}else if (certType.equals(Cert.CARDTYPE_TW)) {// 大陆居民往来台湾通行证
			return Cert.CARDTYPE_TW_DESC;
		}else if (certType.equals(Cert.CARDTYPE_TBZ)) {// 台胞证
			return Cert.CARDTYPE_TBZ_DESC;
		}else {
			return "";
		}
	}

	/**
	 * Creates the list on first use. If a document of the same type code is already held, only its
	 * number is overwritten and aCert is dropped, so the other fields of the old entry stay.
	 * Otherwise aCert is appended. The list therefore holds at most one entry per type code.
	 */
	public void addCert(Cert aCert) {
		if (certs == null) {
			certs = new ArrayList<Cert>();
		}
		for (Cert cert : certs) {
			if (cert.type.equals(aCert.type)) {
				cert.number = aCert.number;
				return;
			}
		}
		certs.add(aCert);
	}

	/**
	 * Returns the first document whose type equals the given code, or null for a null code, a
	 * missing or empty list, or no match.
	 */
	public Cert getCertByType(String type) {
		if (certs == null || certs.size() == 0 || type == null) {
			return null;
		}
		Iterator<Cert> iterator = certs.iterator();
		while (iterator.hasNext()) {
			Cert cert = iterator.next();
			if (cert.type != null && cert.type.equals(type)) {
				return cert;
			}
		}
		return null;
	}

	/**
	 * Same search as getCertByType, but it returns "" when nothing matches, which equals relies
	 * on. A matching document whose number is null still yields null.
	 */
	public String getCertNumberByType(String type) {
		if (certs == null || certs.size() == 0 || type == null) {
			return "";
		}
		Iterator<Cert> iterator = certs.iterator();
		while (iterator.hasNext()) {
			Cert cert = iterator.next();
			if (cert.type != null && cert.type.equals(type)) {
				return cert.number;
			}
		}
		return "";
	}
}
