/*
 * Parses the upload-and-score response and hands the feat rate, the experience score and a list of
 * sight city names to a triplet callback. No Handler is involved: success and failure both call
 * the callback synchronously from onComplete or onFailure. Read and parse exceptions are only
 * printed. The null check that follows turns them into a direct onFailure callback.
 */
package com.solronex.lvtu;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.LvtuProtocol$onTripletCallback;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.protobean.TravelProcess$SightInfo;
import com.solronex.lvtu.protobean.TravelProcess$UploadPoiAndComputeExperieceScoreResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class UploadPoiProcess implements HttpClientProcess {
	final LvtuProtocol$onTripletCallback callback;
	
	UploadPoiProcess(LvtuProtocol$onTripletCallback cb) {
		this.callback = cb;
	}
	
	@Override
	public final void onComplete(RequestLine l, HttpResponse hrc) {
		TravelProcess$UploadPoiAndComputeExperieceScoreResponse response = null;
		try {
			response = TravelProcess$UploadPoiAndComputeExperieceScoreResponse.parseFrom(HttpClientHandler.GetProtobufBytes(hrc));
		} catch (InvalidProtocolBufferException e1) {
			e1.printStackTrace();
		}
		catch (IllegalStateException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		
		if (response == null) {
			callback.onFailure();
			return;
		}
		int featRate = response.getFeatRate();
		int experience = response.getExperieceScore();
		List<String> names = new ArrayList<String>();
		// Adds one name per SightInfo, in response order. Duplicates are kept, and an empty list
		// is passed when the response has no sights.
		for (TravelProcess$SightInfo item : response.getSightInfoList()) {
			names.add(item.getCityName());
		}
		
		// called directly on the HTTP thread, not posted to a handler
		callback.onCompleted(featRate, experience, names);		
	}
	
	@Override
	public final void onFailure(RequestLine l, Exception e) {
		this.callback.onFailure();
	}
}
