/*
 * Turns an HTTP response into a GlobalFeedItem and reports the outcome on the supplied Handler's
 * thread. onComplete reads the protobuf body through HttpClientHandler.GetProtobufBytes, parses it
 * as a FeedResponse and copies its fields one by one into a new item. Any of the three caught read
 * or parse exceptions is printed and routed to onFailure. Both outcomes are wrapped in
 * FeedCompleted or FeedFailed runnables and posted, so the callback runs on the Handler's looper
 * rather than on the thread that delivered the response.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.LvtuProtocol$onUnitCallback;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.model.GlobalFeedItem;
import com.solronex.lvtu.protobean.FeedProcess$FeedResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class FeedProcess implements HttpClientProcess {
	/**
	 * Handler whose looper runs the posted result runnables; the callback is reached only through
	 * these posts.
	 */
	final Handler workThread;
	final LvtuProtocol$onUnitCallback callback;
	
	FeedProcess(Handler workTread, LvtuProtocol$onUnitCallback cb) {
		this.workThread = workTread;
		this.callback = cb;
	}
	
	@Override
	public final void onComplete(RequestLine l, HttpResponse hrc) {
		FeedProcess$FeedResponse response = null;
		// Each catch branch calls onFailure and then returns, so the field copy below runs only
		// with a parsed, non-null response.
		try {
			response = FeedProcess$FeedResponse.parseFrom(HttpClientHandler.GetProtobufBytes(hrc));
		} catch (InvalidProtocolBufferException e1) {
			e1.printStackTrace();
			onFailure(l, e1);
			return;
		}
		catch (IllegalStateException e2) {
			e2.printStackTrace();
			onFailure(l, e2);
			return;
		} catch (IOException e3) {
			e3.printStackTrace();
			onFailure(l, e3);
			return;
		}
		
		GlobalFeedItem item = new GlobalFeedItem();
		item.setAddressId(response.getAddressId());
		item.setAddressName(response.getAddressName());
		item.setAddressType(response.getAddressType());
		item.setCityId(response.getCityId());
		item.setCityName(response.getCityName());
		item.setContinentId(response.getContinentId());
		item.setContinentName(response.getContinentName());
		item.setCountryId(response.getCountryId());
		item.setCountryName(response.getCountryName());
		item.setHeadUrl(response.getHeadUrl());
		item.setLat(response.getLat());
		item.setLng(response.getLng());
		item.setLivePicId(response.getLivePicId());
		item.setMinUrl(response.getMinUrl());
		item.setNickName(response.getNickName());
		item.setProvinceId(response.getProvinceId());
		item.setProvinceName(response.getProvinceName());
		item.setShotTimeMs(response.getShotTimeMs());
		item.setStatus(response.getStatus());
		item.setUrl(response.getUrl());
		item.setUserId(response.getUserId());
		item.setDesc(response.getDesc());
		item.setFeedUrl(response.getFeedUrl());
		
		workThread.post(new FeedCompleted(this, item));
	}
	
	@Override
	public final void onFailure(RequestLine l, Exception e) {
		workThread.post(new FeedFailed(this));
	}
}
