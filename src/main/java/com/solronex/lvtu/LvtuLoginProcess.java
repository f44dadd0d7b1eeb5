/*
 * Handles the outcome of the login request and passes the result to the handler's thread.
 * onComplete parses the body as JSON into an LvtuLoginResponse wrapped by LvtuParser, then posts
 * LvtuLoginCompleted, which checks the status code and extracts the user id. onFailure posts
 * LvtuLoginFailed. Both runnables read this object's callback field, which is why it is
 * package-visible.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.model.LvtuJsonObject;
import com.solronex.lvtu.sdk.model.PostResult;
import com.solronex.lvtu.sdk.parser.GsonParser;
import com.solronex.lvtu.sdk.parser.LvtuParser;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class LvtuLoginProcess
  implements HttpClientProcess
{
  final Handler workThread;
  final LvtuProtocol$onUnitCallback callback;

  LvtuLoginProcess(Handler handler, LvtuProtocol$onUnitCallback unitCallback)
  {
    this.workThread = handler;
    this.callback = unitCallback;
  }

  @Override
  public final void onComplete(RequestLine line, HttpResponse response)
  {
	PostResult resp = HttpClientHandler.GetParserResult(response, new LvtuParser<>(new GsonParser<>(LvtuJsonObject.LvtuLoginResponse.class)));
	workThread.post(new LvtuLoginCompleted(this, resp));
  }

  @Override
  public final void onFailure(RequestLine line, Exception e)
  {
    this.workThread.post(new LvtuLoginFailed(this));
  }
}
