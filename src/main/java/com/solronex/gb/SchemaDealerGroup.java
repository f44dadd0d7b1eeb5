/*
 * Routes a schema group name, compared without regard to case, with its string parameters to a
 * groupbuy screen. fastjson binds the parameter map to the screen's param type. groupDetail posts
 * a GroupbuyDetailStartTask on the launcher's handler after 100 ms, list opens
 * GroupbuyListActivity with the param in a bundle, and search goes through
 * GroupbuyProductListActivity.start. Any other name does nothing.
 */
package com.solronex.gb;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.SchemaDealer;
import com.solronex.model.param.gb.GroupbuyDetailParam;
import com.solronex.model.param.gb.GroupbuyProductAndSearchListParam;
import com.solronex.utils.ActivityLauncher;

import java.util.Map;

public class SchemaDealerGroup implements SchemaDealer {
	final ActivityLauncher activity;

	public SchemaDealerGroup(ActivityLauncher activs) {
		activity = activs;
	}

	@Override
	public void deal(String group, Map<String, String> paramTable) {
		if ("groupDetail".equalsIgnoreCase(group)) {
			// Map keys are matched to the param's field names, and every value arrives as a
			// string.
			final GroupbuyDetailParam param = JSON.toJavaObject(
					(JSONObject) JSON.toJSON(paramTable),
					GroupbuyDetailParam.class);
			activity.getHandler().postDelayed(new GroupbuyDetailStartTask(this, param), 100L);
		} else if ("list".equalsIgnoreCase(group)) {
			GroupbuyProductAndSearchListParam param = JSON.toJavaObject(
					(JSONObject) JSON.toJSON(paramTable),
					GroupbuyProductAndSearchListParam.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("GroupbuyProductAndSearchListParam", param);
			activity.qStartActivity(GroupbuyListActivity.class, bundle);
		} else if ("search".equalsIgnoreCase(group)) {
			GroupbuyProductAndSearchListParam param = JSON.toJavaObject(
					(JSONObject) JSON.toJSON(paramTable),
					GroupbuyProductAndSearchListParam.class);
			GroupbuyProductListActivity.start(activity, param);
		}
	}

}
