/*
 * Parses a protobuf MessageInfoResponse from the reply body and reduces it to one Boolean flag.
 * Both outcomes are delivered by posting a runnable to the handler: MessageInfoCompleted carries
 * the flag, and MessageInfoFailed carries nothing.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.protobean.FeedProcess$MessageInfoResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class MessageInfoProcess
  implements HttpClientProcess
{
  final Handler workThread;
  final LvtuProtocol$onUnitCallback callback;

  MessageInfoProcess(Handler handler, LvtuProtocol$onUnitCallback unitCallback)
  {
    this.workThread = handler;
    this.callback = unitCallback;
  }

  @Override
  public final void onComplete(RequestLine line, HttpResponse response)
  {
	FeedProcess$MessageInfoResponse messageInfoReponse = null;
    try
    {
      messageInfoReponse = FeedProcess$MessageInfoResponse.parseFrom(HttpClientHandler.GetProtobufBytes(response));
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Each caught exception only logs and leaves the response null, so a body that cannot be read
    // or parsed ends in the failure runnable instead of an exception.
    if (messageInfoReponse == null)
    {
      workThread.post(new MessageInfoFailed(this));
      return;
    }
    // Only a result status of exactly 2 gives TRUE. A status of 0, 1 or any other value gives
    // FALSE, and that still counts as success.
    Boolean hasUnread = Boolean.valueOf(messageInfoReponse.getResultStatus() == 2);
    workThread.post(new MessageInfoCompleted(this, hasUnread));
  }

  @Override
  public final void onFailure(RequestLine line, Exception e)
  {
    this.workThread.post(new MessageInfoFailed(this));
  }
}
