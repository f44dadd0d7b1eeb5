/*
 * Parses a lottery activity info response and posts either the activity id and name or a failure
 * to the Handler's thread. Unlike FeedProcess, the catch blocks here only print. The null check
 * that follows decides failure, because response stays null whenever parsing or reading throws.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.LvtuProtocol$onPairCallback;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.protobean.TravelProcess$LotteryActivityInfoResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class LotteryActivityProcess implements HttpClientProcess {
	final Handler workThread;
	final LvtuProtocol$onPairCallback callback;
	
	LotteryActivityProcess(Handler workTread, LvtuProtocol$onPairCallback cb) {
		this.workThread = workTread;
		this.callback = cb;
	}
	
	@Override
	public final void onComplete(RequestLine l, HttpResponse hrc) {
		TravelProcess$LotteryActivityInfoResponse response = null;
		try {
			response = TravelProcess$LotteryActivityInfoResponse.parseFrom(HttpClientHandler.GetProtobufBytes(hrc));
		} catch (InvalidProtocolBufferException e1) {
			e1.printStackTrace();
		}
		catch (IllegalStateException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		
		// Reached with null after any of the three caught exceptions; it posts the failure
		// runnable directly instead of calling onFailure, with the same effect.
		if (response == null) {
			workThread.post(new LotteryActivityFailed(this));
			return;
		}
		// The id is boxed to match the Long field that LotteryActivityCompleted stores.
		Long lActivityID = Long.valueOf(response.getLotteryActivityId());
		String lActivityName = response.getLotteryActivityName();
		workThread.post(new LotteryActivityCompleted(this, lActivityID, lActivityName));
	}
	
	@Override
	public final void onFailure(RequestLine l, Exception e) {
		workThread.post(new LotteryActivityFailed(this));
	}
}
