/*
 * Turns a scheme host and its query map into the matching screen: homeLocalLife opens WebActivity,
 * sidemap opens the vendor map, nativeList opens the list screen and nativeHome the local life
 * home. Hosts are compared without regard to case, and unknown hosts do nothing. The deal argument
 * named host hides the field, so this.host is the launcher used to start screens.
 */
package com.solronex.open;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solronex.SchemaDealer;
import com.solronex.WebActivity;
import com.solronex.model.param.HomeLocalLifeParam;
import com.solronex.model.param.open.LocalifeCommonParam;
import com.solronex.model.param.open.LocalifeListParam;
import com.solronex.model.response.open.SideMap;
import com.solronex.model.response.open.VendorInMap;
import com.solronex.utils.ActivityLauncher;

import java.util.Map;

public class SchemaDealerOpen implements SchemaDealer {

	private final ActivityLauncher host;

	public SchemaDealerOpen(ActivityLauncher host) {
		this.host = host;
	}

	@Override
	public void deal(String host, Map<String, String> params) {
		// params must not be null; every branch reads from it.
		if ("homeLocalLife".equalsIgnoreCase(host)) {
			String pageCode = params.get("pageCode");
			String extraParam = params.get("extraParam");
			HomeLocalLifeParam lifeParam = new HomeLocalLifeParam();
			if (params.containsKey("cat")) {
				lifeParam.cat = params.get("cat");
			}
			if (!TextUtils.isEmpty(pageCode)) {
				try {
					// A page code that is not a number leaves the parameter's default.
					lifeParam.pageCode = Integer.parseInt(pageCode);
				} catch (NumberFormatException e) {
					// keep the default page code
				}
			}
			if (!TextUtils.isEmpty(extraParam)) {
				lifeParam.extraParam = extraParam;
			}
			String url = "";
			if (params.containsKey("url")) {
				url = params.get("url");
			}
			// A non-empty url opens that page directly; otherwise the web screen gets lifeParam.
			if (!TextUtils.isEmpty(url)) {
				WebActivity.startLocalLife(this.host, url);
			} else {
				WebActivity.startWithParam(this.host, lifeParam);
			}
		} else if ("sidemap".equalsIgnoreCase(host)) {
			String title = params.get("title");
			String aroundInfo = params.get("vendorList");
			SideMap map = new SideMap();
			map.title = title;
			try {
				// Unparseable vendor JSON leaves a null list, which the map screen shows with no
				// markers.
				map.vendorList = JSON.parseArray(aroundInfo, VendorInMap.class);
			} catch (JSONException e) {
				map.vendorList = null;
			}
			OpenSideMapActivity.start(this.host, map);
		} else if ("nativeList".equalsIgnoreCase(host)) {
			LocalifeListParam localifePram = new LocalifeListParam();
			if (params.containsKey("cateId")) {
				localifePram.cateId = params.get("cateId");
			}
			String title = "";
			if (params.containsKey("title")) {
				title = params.get("title");
			}
			if (params.containsKey("extraParam")) {
				localifePram.extraParam = params.get("extraParam");
			}
			if (params.containsKey("cat")) {
				localifePram.cat = params.get("cat");
			}
			// Always asks for the first page: 15 items from offset 0.
			localifePram.count = 15;
			localifePram.start = 0;
			LocalLifeListActivity.start(this.host, localifePram, title);
		} else if ("nativeHome".equalsIgnoreCase(host)) {
			LocalifeCommonParam commonParam = new LocalifeCommonParam();
			if (params.containsKey("extraParam")) {
				commonParam.extraParam = (params.get("extraParam"));
			}
			if (params.containsKey("cat")) {
				commonParam.cat =(params.get("cat"));
			}
			LocalLifeMainActivity.launch(this.host, commonParam);
		}
	}
}
