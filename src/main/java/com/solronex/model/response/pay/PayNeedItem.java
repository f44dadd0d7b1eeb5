/*
 * Describes one form input a payment method asks for, with its title, visibility, parameter name,
 * sort key and, for choice inputs, a list of name/value options searched by display name.
 */
package com.solronex.model.response.pay;

import android.text.TextUtils;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 支付方式需要的内容组件
 *
 *
 */
public class PayNeedItem implements JsonParseable {

	public static class ListItemValue implements JsonParseable {

		private static final long serialVersionUID = 1L;

		/**
		 * 选项显示的内容名称,即呈现在界面上的数据
		 */
		public String name;

		/**
		 * 选项实际代表的值
		 */
		public String value;

	}

	private static final long serialVersionUID = 1L;

	/**
	 * 表单项标题,即呈现在界面上的内容,存在URL地址实例时,尝试替换链接
	 */
	public String name;

	/**
	 * 是否显示
	 */
	public String valid;

	/**
	 * 表单项参数名称
	 */
	public String paramName;

	/**
	 * 排序参数
	 */
	public String orderNum;

	/**
	 * 多个选择使用的values
	 */
	public ArrayList<ListItemValue> values;

	/**
	 * Returns the first option whose display name equals name. It returns null when name is empty,
	 * values is null or empty, or nothing matches, and every option's name must be non-null
	 * because equals is called on it.
	 */
	public ListItemValue getListItemValueByName(String name) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}

		if (this.values != null && values.size() > 0) {
			for (ListItemValue value : values) {
				if (value.name.equals(name)) {
					return value;
				}
			}
		}
		return null;
	}

}
