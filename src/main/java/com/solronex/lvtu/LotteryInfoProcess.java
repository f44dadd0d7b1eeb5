/*
 * Parses a lottery info response and posts the raw protobuf message, or a failure, to the supplied
 * Handler's thread. No fields are extracted here; consumers receive the message itself through
 * LotteryInfoCompleted. Each caught exception goes through onFailure, which posts
 * LotteryInfoFailed. The success path posts LotteryInfoCompleted, so every handled outcome posts
 * one runnable.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.LvtuProtocol$onUnitCallback;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfoResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class LotteryInfoProcess implements HttpClientProcess {
	final Handler workThread;
	final LvtuProtocol$onUnitCallback callback;
	
	LotteryInfoProcess(Handler workTread, LvtuProtocol$onUnitCallback cb) {
		this.workThread = workTread;
		this.callback = cb;
	}
	
	@Override
	public final void onComplete(RequestLine l, HttpResponse hrc) {
		TravelProcess$LotteryInfoResponse response = null;
		// Parse errors are printed and reported as failures; completion is posted only on success.
		try {
			response = TravelProcess$LotteryInfoResponse.parseFrom(HttpClientHandler.GetProtobufBytes(hrc));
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
		
		// The response is non-null here because every catch branch returns.
		workThread.post(new LotteryInfoCompleted(this, response));
	}
	
	@Override
	public final void onFailure(RequestLine l, Exception e) {
		workThread.post(new LotteryInfoFailed(this));
	}
}
