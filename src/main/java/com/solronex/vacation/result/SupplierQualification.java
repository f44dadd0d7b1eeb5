/*
 * Holds a supplier's licence number, id, legal representative, complaint phone, business scope and
 * int status. The fields are public and also have getters and setters, so reading or writing
 * either way has the same effect.
 */
package com.solronex.vacation.result;

import com.solronex.utils.JsonParseable;

public class SupplierQualification implements JsonParseable{
	private static final long serialVersionUID = 1L;
	public String license_no;
	public int supplier_id;
	public String legal_representative;
	public String complaint_tel;
	public String business_scope;
	/**
	 * Kept as a raw int. This class gives no meaning to particular values and does no range check.
	 */
	public int status;
	public String getLicense_no() {
		return license_no;
	}
	public void setLicense_no(String license_no) {
		this.license_no = license_no;
	}
	public int getSupplier_id() {
		return supplier_id;
	}
	public void setSupplier_id(int supplier_id) {
		this.supplier_id = supplier_id;
	}
	public String getLegal_representative() {
		return legal_representative;
	}
	public void setLegal_representative(String legal_representative) {
		this.legal_representative = legal_representative;
	}
	public String getComplaint_tel() {
		return complaint_tel;
	}
	public void setComplaint_tel(String complaint_tel) {
		this.complaint_tel = complaint_tel;
	}
	public String getBusiness_scope() {
		return business_scope;
	}
	public void setBusiness_scope(String business_scope) {
		this.business_scope = business_scope;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
