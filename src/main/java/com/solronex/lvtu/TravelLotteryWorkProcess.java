/*
 * Parses a travel response, picks out the lottery numbers for types 1 and 2, and posts them or a
 * failure to the Handler's thread. Read and parse exceptions are only printed. The null check that
 * follows turns them into a posted TravelLotteryWorkFailed, the same runnable onFailure posts for
 * transport errors.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.LvtuProtocol$onPairCallback;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfo;
import com.solronex.lvtu.protobean.TravelProcess$TravelResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class TravelLotteryWorkProcess implements HttpClientProcess {
	final Handler workThread;
	final LvtuProtocol$onPairCallback callback;	
	
	TravelLotteryWorkProcess(Handler workTread, LvtuProtocol$onPairCallback cb) {
		this.workThread = workTread;
		this.callback = cb;
	}
	
	@Override
	public final void onComplete(RequestLine l, HttpResponse hrc) {
		TravelProcess$TravelResponse response = null;
		try {
			response = TravelProcess$TravelResponse.parseFrom(HttpClientHandler.GetProtobufBytes(hrc));
		} catch (InvalidProtocolBufferException e1) {
			e1.printStackTrace();
		}
		catch (IllegalStateException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		
		if (response == null) {
			// Unlike TravelLotteryProcess, failure here is posted directly rather than through
			// onFailure; the callback sees the same result.
			workThread.post(new TravelLotteryWorkFailed(this));
			return;
		}
		
		// counts of lottery type 1 and lottery type 2
		int jn = 0;
		int sn = 0;
		// If a type appears more than once, the last entry wins because values are assigned, not
		// summed. Other types are ignored, and a missing type leaves 0. Example: entries (2,1),
		// (1,6), (2,2) give jn 6 and sn 2.
		for (TravelProcess$LotteryInfo item : response.getLotteryInfoList()) {
			if (item.getLotteryType() == 1) {
				jn = item.getLotteryNum();
			}
			else if(item.getLotteryType() == 2) {
				sn = item.getLotteryNum();
			}
		}
		
		workThread.post(new TravelLotteryWorkCompleted(this, jn, sn));
	}
	
	@Override
	public final void onFailure(RequestLine l, Exception e) {
		workThread.post(new TravelLotteryWorkFailed(this));
	}

}
