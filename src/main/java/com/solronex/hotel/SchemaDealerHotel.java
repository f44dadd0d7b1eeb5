/*
 * Turns a hotel schema operation and its string parameters into a screen launch or, for
 * "orderFill", a pre-book request whose result it then acts on. deal matches names
 * case-insensitively, binds the map to a typed param through fastjson or by copying keys, and
 * opens the search screen for any unmatched name. Network callbacks are forwarded to the host when
 * it is itself a NetworkListener; otherwise blocking requests get a progress dialog here, tagged
 * with the request param's string.
 */
package com.solronex.hotel;

import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.SchemaDealer;
import com.solronex.SchemaDispatcher;
import com.solronex.model.param.hotel.HotelCommentEditParam;
import com.solronex.model.param.hotel.HotelCommentListParam;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.param.hotel.HotelListParam;
import com.solronex.model.param.hotel.HotelOrderDetailParam;
import com.solronex.model.param.hotel.HotelPreBookParam;
import com.solronex.model.param.hotel.LastMinListParam;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.net.NetworkListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DealerHandlerCallback;
import com.solronex.utils.DebugLog;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QProgressDialogFragment;
import com.solronex.utils.session.UserSession;

import java.util.Map;

import qunar.lego.utils.Goblin;

public class SchemaDealerHotel implements SchemaDealer, NetworkListener {
	private final ActivityLauncher host;
	/**
	 * Passed to the request started in deal; its callback is built around this dealer.
	 */
	final Handler handler;
	
	public SchemaDealerHotel(ActivityLauncher host) {
		this.host = host;
		handler = new Handler(new DealerHandlerCallback(this, null));
	}

	@Override
	public void deal(String operation, Map<String, String> params) {
		if ("orderFill".equalsIgnoreCase(operation)) {
			// Going through toJSON first yields a JSONObject, so fastjson can bind map keys to
			// same-named HotelPreBookParam fields.
			HotelPreBookParam p = JSON.toJavaObject((JSONObject) JSON.toJSON(params), HotelPreBookParam.class);

			// Nothing is opened here; the next screen is chosen in onMsgSearchComplete once the
			// HOTEL_PRE_BOOK result returns.
			Request.startRequest(p, ServiceMap.HOTEL_PRE_BOOK, handler,
					RequestFeature.BLOCK, RequestFeature.CANCELABLE, RequestFeature.ADD_INSERT2HEAD);
			
			return;
		}

		if ("search".equalsIgnoreCase(operation)) {
			HotelListParam param = JSON.toJavaObject((JSONObject) JSON.toJSON(params), HotelListParam.class);
			// Unlike "main" below, which opens the search form with the same param type, this goes
			// straight to the list screen.
			HotelListActivity.launch(host, param, true);

			return;
		}
		
		if ("main".equalsIgnoreCase(operation)) {
			HotelListParam param = JSON.toJavaObject((JSONObject) JSON.toJSON(params), HotelListParam.class);
			HotelSearchActivity.launch(host, param);

			return;
		}
		
		if ("lastminList".equalsIgnoreCase(operation)) {
			// The incoming params are not read; a fresh default LastMinListParam is always used.
			LastMinListActivity.start(host, new LastMinListParam());
			
			return;
		}
		
		if ("hotelDetail".equalsIgnoreCase(operation) || "detail".equalsIgnoreCase(operation)) {
			HotelDetailParam param = JSON.toJavaObject((JSONObject) JSON.toJSON(params), HotelDetailParam.class);
			// Both "hotelDetail" and "detail" land here, with SchemaDispatcher.TAG handed to the
			// launch.
			HotelDetailActivity.launch(host, param, SchemaDispatcher.TAG);
			
			return;
		}
		
		if ("lastminDetail".equalsIgnoreCase(operation)) {
			HotelDetailParam param = JSON.toJavaObject((JSONObject) JSON.toJSON(params), HotelDetailParam.class);
			HotelDetailActivity.launchWithLastMin(host, param, SchemaDispatcher.TAG);
			
			return;
		}
		
		if ("commentList".equalsIgnoreCase(operation)) {
			// Only hotelSeq and cat are copied; an absent key leaves the field null, and orderNo
			// goes to the launch separately.
			HotelCommentListParam param = new HotelCommentListParam();
			param.hotelSeq = params.get("hotelSeq");
			param.cat = params.get("cat");
			
			String orderNo = params.get("orderNo");
			HotelCommentActivity.startCommentWithOrder(host, param, orderNo);
			
			return;
		}
		
		if ("commentFill".equalsIgnoreCase(operation)) {
			// Built by hand from three keys rather than JSON binding, so other map entries are
			// ignored.
			HotelCommentEditParam param = new HotelCommentEditParam();
			param.cat = params.get("cat");
			param.hotelSeq = params.get("hotelSeq");
			param.orderNo = params.get("orderNo");
			
			HotelEditCommentActivity.start(host, param, true);
			return;
		}
		if ("cashbackAccountVerify".equalsIgnoreCase(operation)) {
			HotelOrderDetailParam param = new HotelOrderDetailParam();
			param.queryType = 2;
			// queryType is fixed at 2. orderInfo goes through Goblin.duch and must then parse as a
			// JSON object; getString throws if contactPhone or orderNo is missing.
			String orderInfo = params.get("orderInfo");
			try {
				orderInfo = Goblin.duch(orderInfo);
				org.json.JSONObject jo = new org.json.JSONObject(orderInfo);
				param.contactPhone = jo.getString("contactPhone");
				param.orderNo = jo.getString("orderNo");
				param.cat = params.get("cat");
				UserSession.init();
				// User id, name and uuid are filled only for a logged-in session; otherwise they
				// keep their defaults.
				if (UserSession.isLogin()) {
					UserSession.init();
					param.userId = UserSession.getUserId();
					UserSession.init();
					param.userName = UserSession.getUserName();
					UserSession.init();
					param.uuid = UserSession.getUuid();
				}
				HotelCashbackAccountVerifyActivity.launch(host, param);
			} catch (Exception e) {
				DebugLog.logException();
			}
			return;
		}
				
		// Also reached for a null operation, since equalsIgnoreCase returns false for null.
		HotelSearchActivity.launch(host, null);
	}
	
	@Override
	public void onNetStart(NetworkParam param) {
		if (host instanceof NetworkListener) {
			((NetworkListener) host).onNetStart(param);
		} else {
			if (param.block) {
				onShowProgress(param);
				
			}
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		// Keys other than HOTEL_PRE_BOOK are ignored.
		switch ((ServiceMap) param.key) {
		case HOTEL_PRE_BOOK:
			HotelPreBookResult result = (HotelPreBookResult) param.result;
			
        	if (result.bstatus.code == 0) {
				// If the response lacks its own param, the request's param is reused so the
				// orderType check and the order-fill screen have one.
				if (result.data.param == null) {
					result.data.param = (HotelPreBookParam) param.param;
				}
				
				// orderType 6 books through a web page at bookingUrl, and an empty URL shows an
				// alert instead; every other type opens the native order-fill screen.
				if (result.data.param.orderType == 6) {
                	if (TextUtils.isEmpty(result.data.bookingUrl)) {
                		host.qShowAlertMessage(host.getContext().getString(R.string.notice), "获取数据失败！");
                	} else {
                		host.qOpenWebView(result.data.bookingUrl);
                	}
                } else {
                	HotelOrderFillActivity.start24(host, result);
                }
    			return;
        	} else {
        		// On a non-zero status, BStatusHandler gets the first chance when the host is a
        		// BaseActivity; if it reports the status handled, no toast is shown.
        		if (host instanceof BaseActivity) {
	    			if (BStatusHandler.handle((BaseActivity) host, result.bstatus)) {
	    				return;
	    			}
	    		}
	    		host.showToast(result.bstatus.des);
        	}
        	break;
		default:
			break;
		}
	}
	
	@Override
	public void onNetCancel() {
		if (host instanceof NetworkListener) {
			((NetworkListener) host).onNetCancel();
		}
	}

	@Override
	public void onNetEnd(NetworkParam param) {
		if (host instanceof NetworkListener) {
			((NetworkListener) host).onNetEnd(param);
		} else {
			if (param.block) {
				onCloseProgress(param);
			}
		}
	}
	
	@Override
	public void onCloseProgress(NetworkParam param) {
		if (host instanceof NetworkListener) {
			((NetworkListener) host).onCloseProgress(param);
		} else {
			// Same tag onShowProgress used, so the dialog found belongs to this request;
			// exceptions from dismiss are ignored.
			String tag = param.toString();
			FragmentManager fm = host.getV4FragmentManager();
			QProgressDialogFragment f = (QProgressDialogFragment) fm
					.findFragmentByTag(tag);
			if (f != null) {
				try {
					f.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}
	
	@Override
	public void onNetError(NetworkParam param, int errorCode) {
		if (host instanceof NetworkListener) {
			((NetworkListener) host).onNetError(param, errorCode);
		} else {
			// The retry or cancel alert appears only for blocking requests, and the progress
			// dialog is closed after the alert is shown.
			if (param.block) {
				new AlertDialogBuilder(host.getContext())
						.setTitle(R.string.notice)
						.setMessage(R.string.net_network_error)
						.setPositiveButton(R.string.retry, new RetryClickListener(this, param))
						.setNegativeButton(R.string.cancel, new NetCancelListener(this))
						.show();
				onCloseProgress(param);
			}
		}
	}
	
	@Override
	public void onShowProgress(NetworkParam param) {
		if (host instanceof NetworkListener) {
			((NetworkListener) host).onShowProgress(param);
		} else {
			FragmentManager f = host.getV4FragmentManager();
			QProgressDialogFragment d = (QProgressDialogFragment) f
					.findFragmentByTag(param.toString());
			// A dialog already shown under this tag is updated in place instead of stacking a
			// second one.
			if (d == null) {
				QProgressDialogFragment.newInstance(param.progressMessage,
						param.cancelAble,
						new ProgressCancelListener(this, param)).show(
						host.getV4FragmentManager(), param.toString());
			} else {
				d.setMessage(param.progressMessage);
				d.setCancelable(param.cancelAble);
			}
		}
	}
}
