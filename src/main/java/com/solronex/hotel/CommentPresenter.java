/*
 * Manages the title bar of hotel pages and keeps the stay dates of every open page in step. Each
 * presenter registers itself in the static instances list. updateParam copies new dates to all the
 * others, so presenters must be removed when their page closes. Favourite taps send the add or
 * delete request at once when logged in. Otherwise they open the login with the request serialised
 * as JSON, and the reply comes back through onActivityResult with request code 12586. refresh
 * redraws the title bar whenever the title or the detail result changes.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.param.hotel.HotelAddFavorParam;
import com.solronex.model.param.hotel.HotelDelFavorParam;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar of the hotel pages (detail, photos, map): the title, 关注 (favourite, through the login
 * with request code 12586 when needed) and 分享.
 */
public class CommentPresenter implements View.OnClickListener {

	/** Something a page holds while it is shown and gives back when it closes. */
	public interface Resource {
		void release();
	}

	/** A pending request of the page. */
	public interface PendingRequest {
		void cancel();
	}

	/** Every presenter of a page that is open; a page removes its own when it closes. */
	public static final List<CommentPresenter> instances = new ArrayList<CommentPresenter>();
	/**
	 * A second name for the same list object, not a copy.
	 */
	public static final List<CommentPresenter> presenters = instances;

	public Resource resource;
	public Resource mapResources;
	public PendingRequest tagRequest;

	private final BaseActivity activity;
	private final TitleBarItem favorItem;
	private final TitleBarItem shareItem;
	private String title;
	private HotelDetailParam detailParam;
	private HotelDetailResult detailResult;

	public CommentPresenter(BaseActivity activity) {
		this.activity = activity;
		favorItem = new TitleBarItem(activity);
		favorItem.setTextTypeItem("关注");
		favorItem.setOnClickListener(this);
		shareItem = new TitleBarItem(activity);
		shareItem.setImageTypeItem(R.drawable.icon_share);
		shareItem.setOnClickListener(this);
		// Registering here is what lets updateParam reach this presenter.
		instances.add(this);
	}

	/** Adds the user and the current position to a detail request. */
	public static void prepareParam(HotelDetailParam param) {
		// User fields are filled only when logged in; otherwise they keep whatever the param
		// already holds.
		if (UserSession.getInstance().isLogin()) {
			param.userName = UserSession.getInstance().getUserName();
			param.uuid = UserSession.getInstance().getUuid();
			param.userId = UserSession.getInstance().getUserId();
		}
		// Position is added only when a location is known.
		if (LocationHelper.getLocation() != null) {
			param.currLatitude = String.valueOf(LocationHelper.getLocation().getLatitude());
			param.currLongitude = String.valueOf(LocationHelper.getLocation().getLongitude());
		}
	}

	/** New stay dates of one page reach the other open hotel pages. */
	public static void updateParam(HotelDetailParam param) {
		for (CommentPresenter p : instances) {
			// Compares by identity, so a presenter holding the same param object is skipped, since
			// it already has the new dates, and presenters without a param are ignored.
			if (p.detailParam != null && p.detailParam != param) {
				p.detailParam.fromDate = param.fromDate;
				p.detailParam.toDate = param.toDate;
			}
		}
	}

	public void setTitle(String title) {
		this.title = title;
		refresh();
	}

	/**
	 * Same as setTitle.
	 */
	public void setHotelName(String name) {
		setTitle(name);
	}

	public void setDetailParam(HotelDetailParam param) {
		this.detailParam = param;
	}

	public void bindParam(HotelDetailParam param) {
		// Same as setDetailParam.
		setDetailParam(param);
	}

	public void setDetailResult(HotelDetailResult result) {
		this.detailResult = result;
		refresh();
	}

	public void bindDetail(HotelDetailResult result) {
		// Same as setDetailResult.
		setDetailResult(result);
	}

	private void refresh() {
		// The favourite and share items appear only once detail data has arrived; before that the
		// bar shows the title alone.
		if (detailResult != null && detailResult.data != null) {
			// The label and the selected state both follow data.collect.
			favorItem.setTextTypeItem(detailResult.data.collect ? "已关注" : "关注");
			favorItem.setSelected(detailResult.data.collect);
			activity.setTitleBar(title, true, favorItem, shareItem);
		} else {
			activity.setTitleBar(title, true);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing until the detail data and its dinfo are present.
		if (detailResult == null || detailResult.data == null || detailResult.data.dinfo == null) {
			return;
		}
		if (v == shareItem) {
			// Uses the share info's title and text when present, and otherwise falls back to the
			// hotel's name and dinfo.add.
			if (detailResult.data.dinfo.shareInfo != null) {
				activity.qStartShareActivity(detailResult.data.dinfo.shareInfo.title,
						detailResult.data.dinfo.shareInfo.info);
			} else {
				activity.qStartShareActivity(detailResult.data.dinfo.name, detailResult.data.dinfo.add);
			}
		} else if (v == favorItem) {
			BaseCommonParam param;
			ServiceMap key;
			// An already favourited hotel is removed; otherwise it is added with its name, city,
			// point, image and the current stay dates.
			if (detailResult.data.collect) {
				HotelDelFavorParam del = new HotelDelFavorParam();
				del.id = detailResult.data.dinfo.hotelSeq;
				del.userName = UserSession.getInstance().getUserName();
				del.uuid = UserSession.getInstance().getUuid();
				param = del;
				key = ServiceMap.HOTEL_DEL_FAVOR;
			} else {
				HotelAddFavorParam add = new HotelAddFavorParam();
				add.id = detailResult.data.dinfo.hotelSeq;
				add.name = detailResult.data.dinfo.name;
				add.city = detailResult.data.dinfo.city;
				add.cityUrl = detailResult.data.dinfo.cityUrl;
				add.gpoint = detailResult.data.dinfo.gpoint;
				add.imgUrl = detailResult.data.dinfo.imgurl;
				// The dates are null when no detail param has been set.
				add.fromDate = detailParam == null ? null : detailParam.fromDate;
				add.toDate = detailParam == null ? null : detailParam.toDate;
				add.userName = UserSession.getInstance().getUserName();
				add.uuid = UserSession.getInstance().getUuid();
				param = add;
				key = ServiceMap.HOTEL_ADD_FAVOR;
			}
			if (UserSession.getInstance().isLogin()) {
				Request.startRequest(param, key, activity.mHandler);
				// The flag flips and the bar redraws right after the request starts, without
				// waiting for its answer.
				detailResult.data.collect = !detailResult.data.collect;
				refresh();
			} else {
				// Without a login, the prepared request is handed to the login as JSON under
				// request code 12586, and its answer returns in onActivityResult.
				new LoginDialogBuilder(activity, 7, true).setRequestCode(12586)
						.setJsonData(JSON.toJSONString(param)).create().show();
			}
		}
	}

	/** The login of the favourite returns the favourite's answer as "jsonData". */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return of the favourite login with data, for a page that has a detail
		// result, is handled.
		if (requestCode != 12586 || resultCode != Activity.RESULT_OK || data == null || detailResult == null) {
			return;
		}
		String jsonData = data.getStringExtra("jsonData");
		// A missing answer is reported as a network error and leaves the favourite state
		// unchanged.
		if (TextUtils.isEmpty(jsonData)) {
			activity.showToast(activity.getString(R.string.net_network_error));
			return;
		}
		BaseResult result = JSON.parseObject(jsonData, BaseResult.class);
		// Code 0 flips the favourite flag and redraws; any other code shows the server's
		// description.
		if (result.bstatus.code == 0) {
			detailResult.data.collect = !detailResult.data.collect;
			refresh();
		} else {
			activity.showToast(result.bstatus.des);
		}
	}
}
