/*
 * Reports the result of a live picture upload through a general callback. onComplete parses the
 * JSON reply into an EmptyResult wrapped by LvtuParser and posts UploadLivePicCompleted, which
 * reads the status code to choose success or failure. onFailure posts UploadLivePicFailed. Parsing
 * happens before the post, while the status check runs later, on the handler's thread.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.sdk.model.EmptyResult;
import com.solronex.lvtu.sdk.model.PostResult;
import com.solronex.lvtu.sdk.parser.GsonParser;
import com.solronex.lvtu.sdk.parser.LvtuParser;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class UploadLivePicProcess
  implements HttpClientProcess
{
  final Handler workThread;
  final LvtuProtocol$onGeneralCallback callback;

  UploadLivePicProcess(Handler handler, LvtuProtocol$onGeneralCallback generalCallback)
  {
    this.workThread = handler;
    this.callback = generalCallback;
  }

  @Override
  public final void onComplete(RequestLine line, HttpResponse response)
  {
    PostResult resp = HttpClientHandler.GetParserResult(response, new LvtuParser<>(new GsonParser<>(EmptyResult.class)));
    workThread.post(new UploadLivePicCompleted(this, resp));
  }

  @Override
  public final void onFailure(RequestLine line, Exception e)
  {
    this.workThread.post(new UploadLivePicFailed(this));
  }
}
