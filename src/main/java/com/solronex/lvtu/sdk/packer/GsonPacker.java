/*
 * Turns a model into a JSON string with fastjson for other packers to embed; pack() itself builds
 * no HTTP entity and returns null.
 */
package com.solronex.lvtu.sdk.packer;

import com.alibaba.fastjson.JSON;
import com.solronex.lvtu.model.BaseModel;
import com.solronex.lvtu.packer.AbsEntityPacker;

import java.lang.reflect.Type;

import org.apache.http.HttpEntity;

public class GsonPacker<T extends BaseModel> extends AbsEntityPacker<T> {

	Type type;
	public GsonPacker(Class<T> cls){
		type = cls;
	}
	@Override
	public HttpEntity pack() {
		return null;
	}
	
	public String getPackString(T model){
		return JSON.toJSONString(model);
	}
	
}
