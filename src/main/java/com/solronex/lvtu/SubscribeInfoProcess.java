/*
 * Parses the response body as a FeedProcess$GetSubscribeInfoResponse and reports to an
 * onUnitCallback either a Boolean subscription flag or a failure. Each outcome is posted through
 * workThread as SubscribeInfoCompleted or SubscribeInfoFailed, so the callback runs on that
 * handler's thread. A read or parse error inside onComplete is routed through onFailure, so a bad
 * body ends in the failure callback instead of the success one.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.protobean.FeedProcess$GetSubscribeInfoResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

/**
 * Reads the subscribe-info protobuf and reports it to an onUnitCallback as one Boolean.
 */
final class SubscribeInfoProcess
    implements HttpClientProcess
{

    public final void onComplete(RequestLine requestline, HttpResponse httpresponse)
    {
        Object subscribeInfo = null;
        try
        {
            // GetProtobufBytes reads the body. The three catches cover a malformed message, an
            // IllegalStateException and an I/O failure while reading.
            subscribeInfo = FeedProcess$GetSubscribeInfoResponse.parseFrom(HttpClientHandler.GetProtobufBytes(httpresponse));
        }
        catch(InvalidProtocolBufferException invalidprotocolbufferexception)
        {
        	invalidprotocolbufferexception.printStackTrace();
        	// Reusing onFailure posts SubscribeInfoFailed. The return keeps the status check from
        	// running on a null result.
        	onFailure(requestline, invalidprotocolbufferexception);
        	return;
        }
        catch(IllegalStateException illegalstateexception)
        {
        	illegalstateexception.printStackTrace();
        	onFailure(requestline, illegalstateexception);
        	return;
        }
        catch(IOException ioexception)
        {
        	ioexception.printStackTrace();
        	onFailure(requestline, ioexception);
        	return;
        }
        boolean subscribed;
        Boolean status;
        // Only result status 1 counts as subscribed. Every other value reports false.
        if(((FeedProcess$GetSubscribeInfoResponse) (subscribeInfo)).getResultStatus() == 1)
            subscribed = true;
        else
            subscribed = false;
        status = Boolean.valueOf(subscribed);
        // Posted so that onCompleted runs on the handler's thread.
        workThread.post(new SubscribeInfoCompleted(this, status));
    }

    public final void onFailure(RequestLine requestline, Exception exception)
    {
        // The exception is dropped, so the callback only hears that the request failed.
        workThread.post(new SubscribeInfoFailed(this));
    }

    final Handler workThread;
    final LvtuProtocol$onUnitCallback callback;

    SubscribeInfoProcess(Handler handler, LvtuProtocol$onUnitCallback onunitcallback)
    {
        workThread = handler;
        callback = onunitcallback;
    }

}
