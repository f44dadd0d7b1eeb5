/*
 * Holds a parsed bank-list response whose data payload splits BankInfo entries into debit and
 * credit lists and adds two picture strings. Each BankInfo carries pay limits, a SuggestionMapping
 * of search strings and a BankNeedFields set of per-field descriptors. BankInfo identity rests on
 * bankId alone, so list lookups and hash collections treat two entries with the same bankId as one
 * bank. BankNeedField.getListItemValueByName scans its values list for the item whose name matches
 * exactly.
 */
package com.solronex.model.response.pay;

import android.text.TextUtils;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.WarmTip;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class TTSBankListResult extends BaseResult {
	public static final String TAG = "TTSBankListResult";
	private static final long serialVersionUID = 1L;
	public TTSBankListData data;
	public static class TTSBankListData implements BaseData {
		private static final long serialVersionUID = 1L;
		public ArrayList<BankInfo> debitCardList;
		public ArrayList<BankInfo> creditCardList;
		
		public String cvv2Pic;
		public String validPic;
	}
	
	public static class BankInfo implements JsonParseable {
		public static final String TAG = "BankInfo";
		private static final long serialVersionUID = 1L;
		public String bankId;
		public String bankValue;
		public String name;
		public boolean isPopular;
		public String payType;
		public String cardType;
		public String venderId;
		public String needPassWord;// 是否需要密码
		public String needPassWordMsg;// 需要密码的提示
		public String httpsPayUrl;
		public String extra;
		public ArrayList<WarmTip> payLimits;
		public SuggestionMapping suggestionMapping;
		public BankNeedFields bankNeedFields;
		
		/**
		 * Compares bankId only, with two null ids counting as equal; every other field, including
		 * name and cardType, is ignored. So a debit entry and a credit entry sharing a bankId are
		 * equal.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null)
				return false;
			if (getClass() != o.getClass())
				return false;

			BankInfo other = (BankInfo) o;
			if (bankId == null) {
				if (other.bankId != null)
					return false;
			} else if (!bankId.equals(other.bankId))
				return false;
			return true;
		}
		
		/**
		 * The hash is 31 plus the bankId hash, or 31 when bankId is null (31 * 1 + 0). This
		 * matches equals, so equal entries land in the same bucket.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((bankId == null) ? 0 : bankId.hashCode());
			return result;
		}
	}
	
	public static class BankNeedFields implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public BankNeedField cardNo;
		public BankNeedField cvv2;
		public BankNeedField expiredDate;
		public BankNeedField cardHolderName;
		public BankNeedField cardHolderId;
		public BankNeedField idType;
		public BankNeedField telCode;
		public BankNeedField phone;
	}
	
	public static class BankNeedField implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String name;
		public String paramName;
		public String valid;
		public String orderNum;
		public ArrayList<ListItemValue> values;
		
		/**
		 * Returns null for a null or empty name, for a null or empty values list, or when no item
		 * matches. Otherwise it returns the first item whose name equals the argument.
		 */
		public ListItemValue getListItemValueByName(String name){
			if(TextUtils.isEmpty(name)){
				return null;
			}
			
			if(values != null && values.size() > 0){
				for(ListItemValue listItem : values){
					if(listItem.name.equals(name)){
						return listItem;
					}
				}
			}
			
			return null;
		}
	}
	
	public static class ListItemValue implements JsonParseable{
		private static final long serialVersionUID = 1L;
		public String name;
		public String value;
	}
	
	public static class SuggestionMapping implements JsonParseable {
		private static final long serialVersionUID = 1L;
		/**
		 * Every mapping string starts empty, so a field left unset reads as an empty string rather
		 * than null.
		 */
		public String fullCN = "";
		public String simplifiedCN1 = "";
		public String simplifiedCN2 = "";
		public String pinyin1 = "";
		public String pinyin2 = "";
		public String pinyin3 = "";
		public String acronym1 = "";
		public String acronym2 = "";
	}
}
