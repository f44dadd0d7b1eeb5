/*
 * Handles the HTTP reply to the comment and praise reminder query. The body is parsed as a
 * protobuf response, each status becomes a Boolean, and the pair is posted to the stored Handler
 * as a ReminderCompleted task. A parse or read error, like a transport failure, posts
 * ReminderFailed instead. Either way, the callback runs on the Handler's thread.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class ReminderProcess
    implements HttpClientProcess
{

    public final void onComplete(RequestLine requestline, HttpResponse httpresponse)
    {
        Object remindInfo = null;
        try
        {
            remindInfo = FeedProcess$GetCommentOrPraiseRemindInfoResponse.parseFrom(HttpClientHandler.GetProtobufBytes(httpresponse));
        }
        catch(InvalidProtocolBufferException invalidprotocolbufferexception)
        {
        	// Each error branch returns after onFailure, so no completion task is posted for a
        	// body that could not be read.
        	invalidprotocolbufferexception.printStackTrace();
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
        boolean remindOn = true;
        boolean commentOn;
        boolean praiseOn;
        Boolean commentStatus;
        Boolean praiseStatus;
        // Only a status of exactly 1 counts as on; for example, 0, 2 or -1 all give false.
        if(((FeedProcess$GetCommentOrPraiseRemindInfoResponse) (remindInfo)).getCommentResultStatus() == 1)
            commentOn = remindOn;
        else
            commentOn = false;
        commentStatus = Boolean.valueOf(commentOn);
        if(((FeedProcess$GetCommentOrPraiseRemindInfoResponse) (remindInfo)).getPraiseResultStatus() == 1)
            praiseOn = remindOn;
        else
            praiseOn = false;
        praiseStatus = Boolean.valueOf(praiseOn);
        // Posting rather than calling the callback directly makes it run on the Handler's thread.
        workThread.post(new ReminderCompleted(this, commentStatus, praiseStatus));
    }

    public final void onFailure(RequestLine requestline, Exception exception)
    {
        workThread.post(new ReminderFailed(this));
    }

    /**
     * Handler the result tasks are posted to, and the pair callback those tasks invoke; both are
     * set once in the constructor.
     */
    final Handler workThread;
    final LvtuProtocol$onPairCallback callback;

    ReminderProcess(Handler handler, LvtuProtocol$onPairCallback onpaircallback)
    {
        workThread = handler;
        callback = onpaircallback;
    }

}
