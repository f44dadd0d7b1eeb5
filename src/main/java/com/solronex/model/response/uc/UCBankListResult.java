/*
 * Reply that lists the user's bound bank cards, together with flags and images that control the
 * add-card screen. The data object holds the card list and a few status fields. Each BankCard
 * defines value equality so that two card objects with the same details count as one.
 */
package com.solronex.model.response.uc;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class UCBankListResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public static final String TAG = "MyBankCardsResult";

	public MyBankCardsData data;

	public static class MyBankCardsData implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public boolean unionPayOnline;

		public String cvv2pic;

		public String validPic;

		public String appCardBinUrl;

		public boolean canAddCard;

		/**
		 * Null rather than empty when the reply has no cards, so callers must check before
		 * iterating.
		 */
		public ArrayList<BankCard> bankCards = null;

		public String goodPoint;

		public String[] sloganLogo;

		public String sloganTxt;

		public int userStatus;
	}

	public static class BankCard implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public String bankName;

		public String icon;

		public String pbankId;

		public String openTime;

		public String lastUseTime;

		public String bankCard;

		public String validate;

		public String mobile;

		public int bandCardType;

		public BankCard() {

		}

		/**
		 * Combines the same eight string fields that equals compares, in the same order, so equal
		 * cards hash alike. bandCardType is not part of the hash.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((bankCard == null) ? 0 : bankCard.hashCode());
			result = prime * result + ((bankName == null) ? 0 : bankName.hashCode());
			result = prime * result + ((icon == null) ? 0 : icon.hashCode());
			result = prime * result + ((lastUseTime == null) ? 0 : lastUseTime.hashCode());
			result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
			result = prime * result + ((openTime == null) ? 0 : openTime.hashCode());
			result = prime * result + ((pbankId == null) ? 0 : pbankId.hashCode());
			result = prime * result + ((validate == null) ? 0 : validate.hashCode());
			return result;
		}

		/**
		 * Equal only when the runtime classes are identical and all eight string fields match,
		 * where null matches only null. bandCardType is ignored, so two cards that differ only in
		 * that number compare equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			BankCard other = (BankCard) obj;
			if (bankCard == null) {
				if (other.bankCard != null)
					return false;
			} else if (!bankCard.equals(other.bankCard))
				return false;
			if (bankName == null) {
				if (other.bankName != null)
					return false;
			} else if (!bankName.equals(other.bankName))
				return false;
			if (icon == null) {
				if (other.icon != null)
					return false;
			} else if (!icon.equals(other.icon))
				return false;
			if (lastUseTime == null) {
				if (other.lastUseTime != null)
					return false;
			} else if (!lastUseTime.equals(other.lastUseTime))
				return false;
			if (mobile == null) {
				if (other.mobile != null)
					return false;
			} else if (!mobile.equals(other.mobile))
				return false;
			if (openTime == null) {
				if (other.openTime != null)
					return false;
			} else if (!openTime.equals(other.openTime))
				return false;
			if (pbankId == null) {
				if (other.pbankId != null)
					return false;
			} else if (!pbankId.equals(other.pbankId))
				return false;
			if (validate == null) {
				if (other.validate != null)
					return false;
			} else if (!validate.equals(other.validate))
				return false;
			return true;
		}
	}
}
