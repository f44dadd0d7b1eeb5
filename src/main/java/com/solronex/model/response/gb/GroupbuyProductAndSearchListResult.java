/*
 * Holds one product list response: data carries the products, the hit city, a total and several
 * filter lists. Each filter is a key/value entry with a count and a 0/1 selected flag. A "more"
 * filter groups a nested list of filters under a choose mode. TabStatus keeps one 0/1 flag per
 * filter tab. copyValue lets one data object take another's total, filters and tab flags while
 * keeping its own product list.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class GroupbuyProductAndSearchListResult extends BaseResult{

	private static final long serialVersionUID = 1L;
	
	public static final String TAG = "GroupbuyProductAndSearchListResult";

	public GroupbuyProductAndSearchListData data ;

	public static class GroupbuyProductAndSearchListData implements BaseData {

		private static final long serialVersionUID = -3357774684214146817L;
		public List<GroupbuyProduct> productList;

		public String hitCity;
		public String hitCityStr;
		public int total;
		public List<GroupbuyProductFilter> tags;
		public List<GroupbuyProductFilter> starFilter;
		public List<GroupbuyProductFilter> priceFilter;
		public List<GroupbuyProductFilter> aroundCityFilter;
		public List<GroupbuyProductFilter> depCityFilter;
		public List<GroupbuyProductMoreFilter> moreFilter;
		public List<GroupbuyProductFilter> sortFilter;
		/**
		 * Its four flags follow the CHOOSED_YES and CHOOSED_NO values declared inside TabStatus.
		 */
		public TabStatus tabStatus;

		/**
		 * 定位到的城市
		 */
		public String locationCity = "";

		// 复制除商品列表和定位城市以外的字段
		public void copyValue(GroupbuyProductAndSearchListData data) {
			// A null argument leaves every field unchanged. Lists and tabStatus are assigned by
			// reference, so afterwards both objects share the same instances, and changing one
			// list changes the other.
			if (data != null) {
				hitCity = data.hitCity;
				hitCityStr = data.hitCityStr;
				total = data.total;
				tags = data.tags;
				starFilter = data.starFilter;
				priceFilter = data.priceFilter;
				aroundCityFilter = data.aroundCityFilter;
				depCityFilter = data.depCityFilter;
				moreFilter = data.moreFilter;
				sortFilter = data.sortFilter;
				tabStatus = data.tabStatus;
			}
		}

	}

	public static class GroupbuyProductFilter implements JsonParseable {

		private static final long serialVersionUID = 889107745910138931L;


		/**
		 * 将selected 转 boolean 方便使用
		 */
		public boolean isSelected() {
			// Only the exact value 1 counts as selected; 0, 2 or -1 all read as false.
			return (selected == 1);
		}

		public int count;

		public int selected;

		public String key;

		public String value;


	}

	public static class GroupbuyProductMoreFilter implements JsonParseable {

		private static final long serialVersionUID = 545841801402869289L;

		public String key;

		public String value;

		public int chooseMode;

		public boolean isSingleChooseMode() {
			// An unset chooseMode is 0, which equals CHOOSE_MODE_SINGLE, so missing data is
			// treated as single choice.
			return (chooseMode == CHOOSE_MODE_SINGLE);
		}

		public static final int CHOOSE_MODE_SINGLE = 0;

		public static final int CHOOSE_MODE_MULT = 1;

		public List<GroupbuyProductFilter> list;
	}

	public static class TabStatus implements JsonParseable {

		private static final long serialVersionUID = -3409952509663317470L;
		//0没选 1有选
		public int priceFilter;
		//0没选 1有选
		public int aroundCity;
		//0没选 1有选
		public int depCity;
		//0没选 1有选
		public int moreFilter;

		public static final int CHOOSED_YES = 1;

		public static final int CHOOSED_NO = 0;

	}

}
