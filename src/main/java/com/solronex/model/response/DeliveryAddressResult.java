/*
 * Response carrying address choices as code/name pairs in two lists, root and second, plus a
 * hasNext flag that defaults to true.
 */
package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class DeliveryAddressResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	public AddressData data;
	
	public static class AddressContent{
		public String code="";
		public String name="";
	}

	public static class AddressData implements JsonParseable{
		private static final long serialVersionUID = 1L;
	
		public boolean hasNext=true;
		/**
		 * Both lists start null, so a list that is never assigned stays null.
		 */
		public List<AddressContent> root=null;
		public List<AddressContent> second=null;
	}
}
