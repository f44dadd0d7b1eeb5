package com.solronex.model.param.hotel;

import com.solronex.model.response.Table;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.QArrays;

import java.util.ArrayList;

/**
 * Defaults describe two adults and no children. adultNames starts with a single slot whatever
 * adultsNum is.
 */
public class HotelBookParam$GuestInfo implements JsonParseable {
	private static final long serialVersionUID = 4820419438096368078L;

	/**
	 * 成人数量
	 */
	public int adultsNum = 2;
	/**
	 * 儿童数量
	 */
	public int childrenNum = 0;
	/**
	 * 住客名称
	 */
	public String[] adultNames = new String[1];
	/**
	 *	床型 
	 */
	public String bedType;
	/**
	 * 儿童年龄
	 */
	public ArrayList<String> childrenAges;
	public ArrayList<Table> cAges;

	public Table bed;
	
	/**
	 * A selected bed Table takes precedence over the plain bedType string.
	 */
	public String getBedType() {
		return bed == null ? bedType : bed.value;
	}

	public ArrayList<String> getChildrenAges() {
		// When cAges is empty by QArrays.isEmptyCollection, the childrenAges field is returned as
		// it is.
		if(QArrays.isEmptyCollection(cAges)){
			return childrenAges;
		}else{
			// A new list is built in cAges order, so editing it leaves the childrenAges field
			// unchanged.
			ArrayList<String> childrenAges = new ArrayList<String>();
			for (Table age : cAges) {
				childrenAges.add(age.value);
			}
			return childrenAges;
		}
	}
}
