/*
 * Shows a hotel's comments with one tab per kind. The static starters pack a HotelCommentListParam
 * and an optional order number into the bundle. onCreate builds the tab labels from TYPES and
 * checks the remembered tab. onSegmentChecked hides the other tabs' fragments and shows or creates
 * the selected one from a copy of the list parameters. The write button appears only when an order
 * number was passed in, and it opens the comment editor for that order and hotel.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelCommentEditParam;
import com.solronex.model.param.hotel.HotelCommentListParam;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.OnSegmentCheckedListener;
import com.solronex.view.SegmentedControl;

/**
 * 酒店点评: the hotel's comments by kind (全部, 好评, 中评, 差评), one HotelCommentTagFragment per
 * kind. Opened for an order it offers to write the order's comment.
 */
public class HotelCommentActivity extends BaseFlipActivity implements OnSegmentCheckedListener {

	/**
	 * Tab index i shows comment type TYPES[i]; the same index drives the labels, the fragment tags
	 * and each fragment's parameters.
	 */
	private static final int[] TYPES = { HotelCommentListParam.COMMENT_TYPE_ALL,
			HotelCommentListParam.COMMENT_TYPE_GOOD, HotelCommentListParam.COMMENT_TYPE_MIDDLE,
			HotelCommentListParam.COMMENT_TYPE_BAD };

	@ViewInject(id = R.id.segmentedControl)
	private SegmentedControl tabControl;
	@ViewInject(id = R.id.btn_comment_write)
	private Button writeButton;

	private HotelCommentListParam listParam;
	private String orderNo;

	public static void startCommentFromDetail(ActivityLauncher launcher, HotelDetailParam detailParam,
			HotelDetailResult detailResult) {
		HotelCommentListParam param = new HotelCommentListParam();
		param.hotelSeq = detailResult.data.dinfo.hotelSeq;
		param.cityName = detailResult.data.dinfo.city;
		// The city URL comes from the detail parameters when they are given, and otherwise from
		// the detail result.
		param.cityUrl = detailParam == null ? detailResult.data.dinfo.cityUrl : detailParam.cityUrl;
		startCommentFromDetail(launcher, param);
	}

	public static void startCommentFromDetail(ActivityLauncher launcher, HotelCommentListParam param) {
		// Passes a null order number, so the write button stays hidden.
		startCommentWithOrder(launcher, param, null);
	}

	public static void startCommentWithOrder(ActivityLauncher launcher, HotelCommentListParam param, String orderNo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(HotelCommentListParam.TAG, param);
		bundle.putString("orderNo", orderNo);
		launcher.qStartActivity(HotelCommentActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listParam = (HotelCommentListParam) myBundle.getSerializable(HotelCommentListParam.TAG);
		// Without list parameters there is nothing to show, so the activity finishes at once and
		// skips the rest of setup.
		if (listParam == null) {
			finish();
			return;
		}
		orderNo = myBundle.getString("orderNo");
		setContentView(R.layout.hotel_comment);
		setTitleBar("酒店点评", true);
		String[] labels = new String[TYPES.length];
		for (int i = 0; i < TYPES.length; i++) {
			labels[i] = HotelCommentListParam.getCommentTypeName(TYPES[i]);
		}
		tabControl.setTabArray(labels);
		tabControl.setOnCheckedChangeListener(this);
		writeButton.setVisibility(TextUtils.isEmpty(orderNo) ? View.GONE : View.VISIBLE);
		writeButton.setOnClickListener(new ActivityClickListener(this));
		// Checks the tab index stored under "checked" in myBundle, or tab 0 when none is stored.
		tabControl.setCheck(myBundle.getInt("checked", 0));
	}

	@Override
	public void onSegmentChecked(int index) {
		// The index is stored so that onCreate checks the same tab the next time it reads
		// myBundle.
		myBundle.putInt("checked", index);
		FragmentManager fm = getSupportFragmentManager();
		// Fragments are looked up by the tag comment_<index>, so each kind is created at most once
		// and is only shown again afterwards.
		String tag = "comment_" + index;
		FragmentTransaction transaction = fm.beginTransaction();
		for (int i = 0; i < TYPES.length; i++) {
			Fragment f = fm.findFragmentByTag("comment_" + i);
			// The other existing fragments are hidden rather than removed, so the comments they
			// have loaded are kept.
			if (f != null && i != index) {
				transaction.hide(f);
			}
		}
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment == null) {
			// The JSON round trip gives each new fragment its own copy of listParam, so setting
			// the type and page does not change the shared parameters or other tabs.
			HotelCommentListParam param = JSON.parseObject(JSON.toJSONString(listParam), HotelCommentListParam.class);
			param.commentType = TYPES[index];
			// Every newly created tab starts at page 1.
			param.pageNum = 1;
			Bundle args = new Bundle();
			args.putSerializable("HotelCommentListParam", param);
			fragment = new HotelCommentTagFragment();
			fragment.setArguments(args);
			transaction.add(R.id.fl_comment_container, fragment, tag);
		} else {
			transaction.show(fragment);
		}
		// commitAllowingStateLoss lets the switch go through even after the state was saved, but
		// then the switch is not part of the saved state.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		// Base click handling runs first; only a click on the write button builds the edit
		// parameters.
		super.onClick(v);
		if (v == writeButton) {
			HotelCommentEditParam param = new HotelCommentEditParam();
			param.orderNo = orderNo;
			param.hotelSeq = listParam.hotelSeq;
			HotelEditCommentActivity.start(this, param);
		}
	}
}
