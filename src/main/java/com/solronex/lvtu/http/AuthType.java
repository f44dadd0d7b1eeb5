package com.solronex.lvtu.http;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Signs a request that is ready to be sent (headers from its parameters).
 */
public interface AuthType {
	void signRequest(HttpRequest request, List<NameValuePair> params)
			throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException;
}
