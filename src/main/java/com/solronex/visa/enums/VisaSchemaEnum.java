/*
 * Maps each visa schema name to one VisaService, fetched once per constant through the
 * implementation's getInstance when the enum class initializes; getService returns that stored
 * service.
 */
package com.solronex.visa.enums;

import com.solronex.visa.schema.service.impl.VisaDetailServices;
import com.solronex.visa.schema.service.impl.VisaIndexServices;
import com.solronex.visa.schema.service.VisaService;

/**
 * Visa schemas and the service handling each of them
 */
public enum VisaSchemaEnum {
	index(VisaIndexServices.getInstance()), detail(VisaDetailServices.getInstance());
	private VisaService service;

	private VisaSchemaEnum(VisaService paramVisaService) {
		this.service = paramVisaService;
	}

	public final VisaService getService() {
		return this.service;
	}
}
