package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class LoginResult$UpgradeInfo implements JsonParseable{
	private static final long serialVersionUID = 1L;
	public String nversion;
	public String upgradeNote;
	public boolean force;
	public int upgradeFlag;
	/**
	 * Starts as an empty list, so it is non-null unless replaced with null.
	 */
	public ArrayList<String> upgradeAddress = new ArrayList<String>();
}
