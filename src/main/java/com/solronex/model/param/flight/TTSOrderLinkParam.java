/*
 * Request wrapping a list of TTSOrderLink entries; lolist starts as an empty ArrayList, so entries
 * can be added without a null check.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

import java.util.ArrayList;
import java.util.List;

public class TTSOrderLinkParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	public List<TTSOrderLink> lolist = new ArrayList<TTSOrderLink>();

}
