/*
 * Builds the HTTP request entity for one call. The model is serialized to JSON by the given
 * GsonPacker and encrypted with the current date as key. The result is wrapped with fixed client
 * fields in a Post, and that Post's JSON travels in a single reqJson form field. The entity type
 * depends on hardMultipart and on whether a file stream was supplied.
 */
package com.solronex.lvtu.sdk.packer;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solronex.lvtu.http.MultipartEntity;
import com.solronex.lvtu.model.BaseModel;
import com.solronex.lvtu.packer.AbsEntityPacker;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.common.Const;
import com.solronex.lvtu.sdk.utils.CalendarUtility;
import com.solronex.lvtu.utils.CrcUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class LvtuPacker<T extends BaseModel> extends AbsEntityPacker<T> {

	T mData;
	String mPath;
	InputStream mInputStream;
	GsonPacker<T> mPacker;
	
	public LvtuPacker(GsonPacker<T> packer, T model, String path) {
		this(packer, model, path, null);
	}
	
	public LvtuPacker(GsonPacker<T> packer, T model, String path, InputStream fileStream) {
		mPacker = packer;
		mData = model;
		mPath = path;
		mInputStream = fileStream;
	}
	
	/**
	 * Fills the per-request fields of a new Post: ke gets the key, t gets the path (sent as the
	 * function id) and param gets the encrypted payload.
	 */
	private final Post progressParams(String param, String key){
		Post p = new Post();
		p.ke = key;
		p.t = mPath;
		p.param = param;
		return p;
	}
	
	private boolean hardMultipart = false;

	public boolean isHardMultipart() {
		return hardMultipart;
	}

	public void setHardMultipart(boolean hardMultipart) {
		this.hardMultipart = hardMultipart;
	}
	
	@Override
	public HttpEntity pack() {
		HttpEntity requestEntity = null;
		// This one date string both encrypts the JSON and is sent as Post.ke, so the two always
		// match within a request.
		String key = CalendarUtility.millis2CalendarString(System.currentTimeMillis(), "yyyy-MM-dd");
		String raw = null;
		try {
			if(mData != null){
				raw = mPacker.getPackString(mData);
				Log.d("Path", mPath);
				byte[] bytes = CrcUtils.encrypt(raw, key);
				// The encrypted bytes are decoded as GBK text so they can sit in the string field
				// param.
				raw = new String(bytes, "GBK");
			}
			// If mData is null, param stays null and only the fixed fields, key and path are sent.
			Post p = progressParams(raw, key);
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("reqJson", JSON.toJSONString(p)));
			
			// With hardMultipart the body is multipart even without a file. Otherwise it is a
			// URL-encoded form, unless a file stream is present; in that case it is multipart with
			// the file under Const.DEF.POST_FILE_NAME.
			if(hardMultipart)
			{
				if(mInputStream == null){
					requestEntity = new MultipartEntity(formparams, HTTP.UTF_8);
				}else{
					requestEntity = new MultipartEntity(formparams, mInputStream, Const.DEF.POST_FILE_NAME, Const.DEF.POST_FILE_NAME, HTTP.UTF_8);
				}

			}else
			{
				if(mInputStream == null){
					requestEntity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
				}else{
					requestEntity = new MultipartEntity(formparams, mInputStream, Const.DEF.POST_FILE_NAME, Const.DEF.POST_FILE_NAME, HTTP.UTF_8);
				}
			}

		} catch (Throwable e) {
			// Any failure propagates unchanged and unchecked to the caller instead of producing a
			// null entity.
			throw rethrow(e);
		}
		return requestEntity;
	}

	// Rethrows any throwable unchanged, without wrapping checked exceptions
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		throw (E) thrown;
	}

	/**
	 * Request envelope serialized into reqJson; fastjson writes its public fields as the JSON
	 * keys.
	 */
	public static class Post {

		public String did = "863664000007285";
		public String vid = "60001023";
		public String cid = "QUNAR_ANDROID";
		public String pid = "10010";
		public int cp = 0;
		public int re = 1;
		/** request date (yyyy-MM-dd), also the key used to encrypt param */
		public String ke;
		public String t; /** functionId */
		public String param;
		/**
		 * Computed each time a Post is created, from the BaseContext screen rect; for example, a
		 * width of 1080 and a height of 1920 give "1080x1920".
		 */
		public String ss = BaseContext.getInstance().getScreenRect().getWidth() + "x"
				+ BaseContext.getInstance().getScreenRect().getHeight();
	}
}
