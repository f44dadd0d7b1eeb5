/*
 * Reply that carries the user's saved contacts, each with name, email, phone and a list of
 * addresses. The wrapper data object holds the contact list, and each Contact also carries a flag
 * the screen can set to mark it as selected.
 */
package com.solronex.model.response.uc;

import com.solronex.model.param.uc.UCAddContactParam;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

public class ContactListResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public ContactData data;

	public static final String TAG = "ContactListResult";

	public static class ContactData implements BaseData {
		private static final long serialVersionUID = 1L;
		public static final String TAG = "ContactData";
		/**
		 * 获取收货人信息列表
		 */
		public ArrayList<Contact> contacts;

		public ContactData() {

		}

	}

	public static class Contact implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public static final String TAG = "Contact";

		public String name;
		public String email;
		public String id;
		public String tel;
		/**
		 * Reuses the Address type of the add-contact request, so the addresses read here have the
		 * same shape as those sent when adding a contact.
		 */
		public List<UCAddContactParam.Address> addresses;

		/**
		 * Starts false; nothing in this class sets it.
		 */
		public boolean isChecked;

		public Contact() {
		}

	}

}
