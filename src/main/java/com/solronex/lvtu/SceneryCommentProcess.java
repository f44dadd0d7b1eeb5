/*
 * Reports the outcome of a scenery comment request through a general callback that carries no
 * data. onComplete runs the reply body through the JSON parser for SightCommentResponse and then
 * posts SceneryCommentCompleted. onFailure posts SceneryCommentFailed. Both runnables run on the
 * handler's thread and read this object's callback field.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.model.LvtuJsonObject;
import com.solronex.lvtu.sdk.parser.GsonParser;
import com.solronex.lvtu.sdk.parser.LvtuParser;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class SceneryCommentProcess
  implements HttpClientProcess
{
  final Handler workThread;
  final LvtuProtocol$onGeneralCallback callback;

  SceneryCommentProcess(Handler handler, LvtuProtocol$onGeneralCallback generalCallback)
  {
    this.workThread = handler;
    this.callback = generalCallback;
  }

  @Override
  public final void onComplete(RequestLine line, HttpResponse response)
  {
    	// The parsed result is not inspected; any completed request counts as success.
    	HttpClientHandler.GetParserResult(response, new LvtuParser<>(new GsonParser<>(LvtuJsonObject.SightCommentResponse.class)));
    	workThread.post(new SceneryCommentCompleted(this));
  }

  @Override
  public final void onFailure(RequestLine line, Exception e)
  {
    this.workThread.post(new SceneryCommentFailed(this));
  }
}
