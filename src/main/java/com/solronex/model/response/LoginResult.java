package com.solronex.model.response;

/**
 * Response whose data carries the login payload.
 */
public class LoginResult extends BaseResult{
	private static final long serialVersionUID = 1L;

	public LoginResult$LoginData data;
}
