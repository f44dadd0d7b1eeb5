/*
 * Builds request bodies for activity-related server endpoints and sends them through the inner Api
 * helper, which is bound to the shared HTTP handler. BaseLogic.start calls init, which creates
 * mApi, so every public method here needs start to have run first; before that mApi is null. Each
 * Api method follows the same path: a LvtuApiRequest is built for a URI from makeUri, the post is
 * wrapped in a LvtuPacker backed by a GsonPacker for its class, and obtainRequest pairs that
 * packer with a LvtuParser/GsonParser for the result class. The resulting request is then executed
 * and returned as a handle, except for the synchronous publish, which returns the parsed result.
 */
package com.solronex.lvtu.sdk.logic;

import android.content.Context;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.http.AbstractHttpRequest;
import com.solronex.lvtu.http.ApiReqeust;
import com.solronex.lvtu.http.HttpHandler;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.http.LvtuApi;
import com.solronex.lvtu.sdk.http.LvtuApiCallback;
import com.solronex.lvtu.sdk.model.BatchLocateForActivityPost;
import com.solronex.lvtu.sdk.model.BatchLocateForActivityResult;
import com.solronex.lvtu.sdk.model.EmptyResult;
import com.solronex.lvtu.sdk.model.GeoItem;
import com.solronex.lvtu.sdk.model.GetActivityPicListPost;
import com.solronex.lvtu.sdk.model.GetActivityPicListResult;
import com.solronex.lvtu.sdk.model.LvtuJsonResult;
import com.solronex.lvtu.sdk.model.PhotoArrangeItem;
import com.solronex.lvtu.sdk.model.PostResult;
import com.solronex.lvtu.sdk.model.PublishPhotoPost;
import com.solronex.lvtu.sdk.model.ReportUidPost;
import com.solronex.lvtu.sdk.model.StatisticPost;
import com.solronex.lvtu.sdk.packer.GsonPacker;
import com.solronex.lvtu.sdk.packer.LvtuPacker;
import com.solronex.lvtu.sdk.parser.GsonParser;
import com.solronex.lvtu.sdk.parser.LvtuParser;

import java.util.ArrayList;
import java.util.List;

public class ActivityLogic extends BaseLogic {

	public static final byte BATCH_LOCATE_ACTIVITY_FINISH = 0b0;
	private Api mApi;

	@Override
	protected void destory(BaseContext context) {
	}

	/**
	 * Packs the device id and activity id into a GetActivityPicListPost; the result reaches the
	 * caller only through the callback.
	 */
	public void getActivityPicList(long activityId, String deviceId,
			LvtuApiCallback<GetActivityPicListResult> callback) {
		GetActivityPicListPost post = new GetActivityPicListPost();
		post.setDeviceId(deviceId);
		post.setActivityId(activityId);
		mApi.getActivityPicList(post, callback);
	}

	public Api getApi() {
		return mApi;
	}

	@Override
	protected void init(BaseContext context) {
		// Takes the handler from the BaseContext singleton rather than the context argument;
		// getContext() is already set here because start assigns mContext before calling init.
		mApi = new Api(BaseContext.getInstance().getHttpHandler(), getContext());
	}

	/**
	 * The uid is stored in the post's device-id field, which is the only field set on
	 * ReportUidPost here.
	 */
	public void postUid(String uid) {
		ReportUidPost post = new ReportUidPost();
		post.setDeviceId(uid);
		// Fire-and-forget report; the result is ignored
		mApi.reportUid(post, new LvtuApiCallback<EmptyResult>() {

			@Override
			public void onFailure(int code, BaseException e) {
			}

			@Override
			public void onFailure(int code, LvtuJsonResult.Status status) {
			}

			@Override
			public void onComplete(int code, EmptyResult result) {
			}
		});

	}

	/**
	 * Returns the handle from Api.sendBatchLocateForActivity; actRequestId becomes the post's
	 * activity id.
	 */
	public AbstractHttpRequest<?> sendBatchLocateForActivity(String deviceId,
															 long actRequestId, String appVersionId, List<PhotoArrangeItem> finalOutPhotosForPost,
															 LvtuApiCallback<BatchLocateForActivityResult> callback) {
		BatchLocateForActivityPost post = new BatchLocateForActivityPost();
		post.setActivityId(actRequestId);
		post.setDeviceId(deviceId);
		post.setAppVersion(appVersionId);

		// With a null or empty list, setGeoList is never called and the post goes out without a
		// geo list.
		if (finalOutPhotosForPost != null && finalOutPhotosForPost.size() > 0) {
			List<GeoItem> geos = new ArrayList<GeoItem>();
			// One GeoItem per photo, in list order. With two photos where only the second has a
			// location, both items carry key and shot time, but only the second gets coordinates
			// and data type 1.
			for (PhotoArrangeItem i : finalOutPhotosForPost) {
				GeoItem item = new GeoItem();
				item.setKey(i.getPhotoKey());
				if (i.HasLocation()) {
					item.setLongitude(i.getLongitude());
					item.setLatitude(i.getLatitude());
					item.setDataType(1);
				}
				item.setShotTimeMs(i.getShotTime());
				geos.add(item);
			}
			post.setGeoList(geos);
		}
		AbstractHttpRequest<?> request = mApi.sendBatchLocateForActivity(post,
				callback);
		return request;

	}

	/**
	 * Inner class, so it can be created only through an ActivityLogic instance; the string fields
	 * are endpoint paths that makeUri turns into URIs.
	 */
	public class Api extends LvtuApi {
		private final String BATCH_LOCATE_FOR_ACTIVITY = "addressN/batchLocateForActivity.htm";
		private final String GET_ACTIVITY_PICLIST = "picN/getActivityPicList.htm";
		private final String REPORT_UID = "addressN/uploadQunarAppToken.htm";

		private final String PUBLISH_PHOTO = "picN/publishPicToActivity.htm";

		private final String STATISTIC_URL = "common/reportLog.htm";
		private final String STATISTIC_T = "common/userActionForActivity";

		public Api(HttpHandler handler, Context context) {
			super(handler, context);
		}

		public AbstractHttpRequest<PostResult<GetActivityPicListResult>> getActivityPicList(
				GetActivityPicListPost post,
				LvtuApiCallback<GetActivityPicListResult> callback) {
			// The same request constant 2 is passed by every method in this class.
			ApiReqeust mRequest = new LvtuApiRequest<>(2,
					makeUri(GET_ACTIVITY_PICLIST), callback);
			LvtuPacker packer = new LvtuPacker(new GsonPacker(
					GetActivityPicListPost.class), post, GET_ACTIVITY_PICLIST);
			AbstractHttpRequest<PostResult<GetActivityPicListResult>> request = mRequest
					.obtainRequest(new LvtuParser(new GsonParser(
							GetActivityPicListResult.class)), packer, null);
			handler.executeRequest(request);
			return request;
		}

		public AbstractHttpRequest<PostResult<EmptyResult>> publishTravelPhoto(
				PublishPhotoPost post, LvtuApiCallback<EmptyResult> callback) {
			ApiReqeust mRequest = new LvtuApiRequest<>(2, makeUri(PUBLISH_PHOTO),
					callback);
			// Unlike the other calls, the packer also receives the post's stream, and
			// setHardMultipart(true) forces a multipart body.
			LvtuPacker packer = new LvtuPacker(new GsonPacker(
					PublishPhotoPost.class), post, PUBLISH_PHOTO,
					post.getStream());
			packer.setHardMultipart(true);
			AbstractHttpRequest<PostResult<EmptyResult>> request = mRequest
					.obtainRequest(new LvtuParser(new GsonParser(
							EmptyResult.class)), packer, null);
			handler.executeRequest(request);
			return request;
		}

		public AbstractHttpRequest<PostResult<EmptyResult>> reportUid(
				ReportUidPost post, LvtuApiCallback<EmptyResult> callback) {
			ApiReqeust mRequest = new LvtuApiRequest<>(2, makeUri(REPORT_UID), callback);
			LvtuPacker packer = new LvtuPacker(new GsonPacker(
					ReportUidPost.class), post, REPORT_UID);
			AbstractHttpRequest<PostResult<EmptyResult>> request = mRequest
					.obtainRequest(new LvtuParser(new GsonParser(
							EmptyResult.class)), packer, null);
			handler.executeRequest(request);
			return request;
		}



		public AbstractHttpRequest<PostResult<BatchLocateForActivityResult>> sendBatchLocateForActivity(
				BatchLocateForActivityPost post,
				LvtuApiCallback<BatchLocateForActivityResult> callback) {
			ApiReqeust mRequest = new LvtuApiRequest<>(2,
					makeUri(BATCH_LOCATE_FOR_ACTIVITY), callback);
			LvtuPacker packer = new LvtuPacker(new GsonPacker(
					BatchLocateForActivityPost.class), post,
					BATCH_LOCATE_FOR_ACTIVITY);
			AbstractHttpRequest<PostResult<BatchLocateForActivityResult>> request = mRequest
					.obtainRequest(new LvtuParser(new GsonParser(
							BatchLocateForActivityResult.class)), packer, null);
			handler.executeRequest(request);
			return request;
		}

		public AbstractHttpRequest<PostResult<EmptyResult>> setSDKStatistic(
				StatisticPost post, LvtuApiCallback<EmptyResult> callback) {
			ApiReqeust mRequest = new LvtuApiRequest<>(2, makeUri(STATISTIC_URL),
					callback);
			// The packer gets STATISTIC_T as its path argument, while the URI is built from
			// STATISTIC_URL.
			LvtuPacker packer = new LvtuPacker(new GsonPacker(
					StatisticPost.class), post, STATISTIC_T);
			AbstractHttpRequest<PostResult<EmptyResult>> request = mRequest
					.obtainRequest(new LvtuParser(new GsonParser(
							EmptyResult.class)), packer, null);
			handler.executeRequest(request);
			return request;
		}

		/**
		 * Builds the same request as publishTravelPhoto but runs it through executeRequestSync and
		 * returns the handler's result cast to PostResult, not a request handle; the callback is
		 * still attached to the request.
		 */
		public PostResult<EmptyResult> syncPublishTravelPhoto(
				PublishPhotoPost post, LvtuApiCallback<EmptyResult> callback) {
			ApiReqeust mRequest = new LvtuApiRequest<>(2, makeUri(PUBLISH_PHOTO),
					callback);
			LvtuPacker packer = new LvtuPacker(new GsonPacker(
					PublishPhotoPost.class), post, PUBLISH_PHOTO,
					post.getStream());
			packer.setHardMultipart(true);
			AbstractHttpRequest<PostResult<EmptyResult>> request = mRequest
					.obtainRequest(new LvtuParser(new GsonParser(
							EmptyResult.class)), packer, null);
			return (PostResult) handler.executeRequestSync(request);
		}

	}



}
