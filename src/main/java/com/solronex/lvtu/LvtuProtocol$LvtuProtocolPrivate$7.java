package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.http.HttpClientProcess;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

/**
 * Any completed request counts as success, and the body is never read. Here $1 is the success
 * runnable and $2 the failure one.
 */
final class LvtuProtocol$LvtuProtocolPrivate$7
  implements HttpClientProcess
{
  final Handler workThread;
  final LvtuProtocol$onGeneralCallback callback;

  LvtuProtocol$LvtuProtocolPrivate$7(Handler handler, LvtuProtocol$onGeneralCallback generalCallback)
  {
    this.workThread = handler;
    this.callback = generalCallback;
  }

  @Override
  public final void onComplete(RequestLine line, HttpResponse response)
  {
    workThread.post(new LvtuProtocol$LvtuProtocolPrivate$7$1(this));
  }

  @Override
  public final void onFailure(RequestLine line, Exception e)
  {
    this.workThread.post(new LvtuProtocol$LvtuProtocolPrivate$7$2(this));
  }
}
