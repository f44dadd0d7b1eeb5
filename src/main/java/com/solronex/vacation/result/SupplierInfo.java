/*
 * Bean for supplier details: a name, a shop name, a boolean display flag and a nested
 * SupplierQualification, each with a getter and setter.
 */
package com.solronex.vacation.result;

import com.solronex.utils.JsonParseable;

public class SupplierInfo implements JsonParseable{
	private static final long serialVersionUID = 1L;

	private String name;
	private boolean isDisplayTq;
	private String shopName;
	private SupplierQualification supplierQualification;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public SupplierQualification getSupplierQualification() {
		return supplierQualification;
	}
	public void setSupplierQualification(
			SupplierQualification supplierQualification) {
		this.supplierQualification = supplierQualification;
	}
	/**
	 * The doubled "is" makes JavaBeans introspection derive the property name isDisplayTq, which
	 * matches the field name.
	 */
	public boolean isIsDisplayTq() {
		return isDisplayTq;
	}
	public void setIsDisplayTq(boolean isDisplayTq) {
		this.isDisplayTq = isDisplayTq;
	}
	
	
}
