package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.http.HttpClientProcess;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

/**
 * Any completed request counts as success, and the body is never read. Here
 * SetMessageInfoCompleted is the success runnable and SetMessageInfoFailed the failure one.
 */
final class SetMessageInfoProcess
  implements HttpClientProcess
{
  final Handler workThread;
  final LvtuProtocol$onGeneralCallback callback;

  SetMessageInfoProcess(Handler handler, LvtuProtocol$onGeneralCallback generalCallback)
  {
    this.workThread = handler;
    this.callback = generalCallback;
  }

  @Override
  public final void onComplete(RequestLine line, HttpResponse response)
  {
    workThread.post(new SetMessageInfoCompleted(this));
  }

  @Override
  public final void onFailure(RequestLine line, Exception e)
  {
    this.workThread.post(new SetMessageInfoFailed(this));
  }
}
