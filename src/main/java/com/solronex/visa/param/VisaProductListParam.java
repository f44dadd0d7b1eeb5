/*
 * Mutable product-list request fields, with helpers that tie the price sort to a
 * VacationProductListResult.Sort. setSortValue clears all three sort fields and sets obprice only
 * when the sort's name contains "价格". compareSort tests whether a param already holds that sort's
 * value. clone gives a field-by-field copy.
 */
package com.solronex.visa.param;

import com.solronex.vacation.param.VacationBaseParam;
import com.solronex.vacation.result.VacationProductListResult;

public class VisaProductListParam extends VacationBaseParam implements Cloneable {

	private static final long serialVersionUID = 1L;
	public static final String TAG = VisaProductListParam.class.getSimpleName();

	/**
	 * 请求来源标识，默认qnr_vac_mapp
	 */
	public String src = "qnr_vac_mapp";

	/**
	 * 出发地信息
	 */
	public String dep;
	public String query;

	/**
	 * 行程天数
	 */
	public String itineraryday;

	/**
	 * 出签天数
	 */
	public String visa_pre_days;

	/**
	 * 产品类型
	 */
	public String type;

	/**
	 * 显示哪一个国家的产品
	 */
	public String city;

	/**
	 * 套餐类型
	 */
	public String hotellv;

	/**
	 * 排序信息
	 */

	public String action;

	/**
	 * 热度排序
	 */
	public String obpop;

	/**
	 * 价格排序
	 */
	public String obprice;

	public String obhotellv;

	/**
	 * 出行时间
	 */
	public String date;

	/**
	 * 价格范围
	 */

	public String price;

	/**
	 * 签证类型
	 */
	public String express_type;

	/**
	 * 分页信息，页码
	 */
	public String pageNo;
	/**
	 * 分页信息，每页记录数
	 */

	public String pageLength;

	/**
	 * 过滤类型
	 */
	public String filterType;

	/**
	 * 产品主题标签
	 */
	public String subject = "";

	/**
	 * 路线ID
	 */
	public String playId;

	/**
	 * 是否是全部包含
	 */
	public String freepack = "0";

	/**
	 * Returns true only when the sort's name contains "价格" and its value equals obprice. A null
	 * param, sort or obprice gives false. sort.name must be non-null.
	 */
	public static boolean compareSort(VisaProductListParam paramProduct,
			VacationProductListResult.Sort sort) {
		if (paramProduct == null || sort == null || paramProduct.obprice == null) {
			return false;
		}
		if (sort.name.indexOf("价格") >= 0) {
			return paramProduct.obprice.equals(sort.value);
		}
		return false;
	}

	public static VisaProductListParam setSortValue(
			VisaProductListParam paramProduct,
			VacationProductListResult.Sort sort) {
		if (paramProduct != null) {
			// Clearing first means a null sort or a non-price sort leaves no ordering field set.
			// For example, a sort named "热度" clears obprice without setting obpop.
			paramProduct.obpop = null;
			paramProduct.obprice = null;
			paramProduct.obhotellv = null;
			if (sort != null && sort.name.indexOf("价格") >= 0) {
				paramProduct.obprice = sort.value;
			}
		}
		return paramProduct;

	}

	@Override
	public VisaProductListParam clone() {
		try {
			// super.clone copies field values shallowly; the String fields are then shared between
			// copy and source.
			VisaProductListParam product = (VisaProductListParam) super.clone();
			return product;
		} catch (CloneNotSupportedException ne) {
			// The fallback is a new instance with default values, not a copy of this one.
			return new VisaProductListParam();
		}
	}

}
