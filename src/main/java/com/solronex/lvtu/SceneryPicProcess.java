/*
 * Maps the outcome of the scenery picture request to a general callback without reading the reply.
 * Any completed request posts SceneryPicCompleted and a failed one posts SceneryPicFailed; both
 * run on the handler's thread.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.http.HttpClientProcess;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class SceneryPicProcess
  implements HttpClientProcess
{
  final Handler workThread;
  final LvtuProtocol$onGeneralCallback callback;

  SceneryPicProcess(Handler handler, LvtuProtocol$onGeneralCallback generalCallback)
  {
    this.workThread = handler;
    this.callback = generalCallback;
  }

  @Override
  public final void onComplete(RequestLine line, HttpResponse response)
  {
    workThread.post(new SceneryPicCompleted(this));
  }

  @Override
  public final void onFailure(RequestLine line, Exception e)
  {
	workThread.post(new SceneryPicFailed(this));
  }
}
