/*
 * Converts a protobuf GetPicMagzinePerDayInfoResponse into a list of DialyPictureInfo models and
 * delivers it on the handler's thread. onComplete reads the body bytes, parses them, maps each
 * per-day entry in order and posts PicMagzineInfoCompleted with the list. A read or parse error,
 * or a request that did not complete, posts PicMagzineInfoFailed instead.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.model.DialyPictureInfo;
import com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoResponse;
import com.solronex.lvtu.protobean.FeedProcess$PicMagzinePerDayInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class PicMagzineInfoProcess
  implements HttpClientProcess
{
  final Handler workThread;
  final LvtuProtocol$onUnitCallback callback;

  PicMagzineInfoProcess(Handler handler, LvtuProtocol$onUnitCallback unitCallback)
  {
    this.workThread = handler;
    this.callback = unitCallback;
  }

  @Override
  public final void onComplete(RequestLine line, HttpResponse response)
  {
	FeedProcess$GetPicMagzinePerDayInfoResponse getPicMagzinePerDayInfoResponse = null;
    try
    {
      getPicMagzinePerDayInfoResponse = FeedProcess$GetPicMagzinePerDayInfoResponse.parseFrom(HttpClientHandler.GetProtobufBytes(response));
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
    // The three catches only log, so a null response here is the one signal that the body was
    // unusable.
    if (getPicMagzinePerDayInfoResponse == null)
    {
      workThread.post(new PicMagzineInfoFailed(this));
      return;
    }
    // A parsed reply with no entries still succeeds and delivers an empty list; the list keeps the
    // order of the reply's entries.
    List<DialyPictureInfo> list = new ArrayList<>();
    for (FeedProcess$PicMagzinePerDayInfo item: getPicMagzinePerDayInfoResponse.getPicMagzinePerDayInfoList())
    {
      DialyPictureInfo info = new DialyPictureInfo();
      // The field names do not match one to one: the entry's jump URL becomes the model's url, and
      // the entry's url becomes miniUrl.
      info.setUrl(item.getJumpUrl());
      info.setContent(item.getContent());
      info.setId(item.getId());
      info.setNum(item.getNum());
      info.setTitle(item.getTitle());
      info.setOpenType(item.getOpenType());
      info.setMiniUrl(item.getUrl());
      info.setTitleColor(item.getTitleColor());
      list.add(info);
    }
    workThread.post(new PicMagzineInfoCompleted(this, list));
  }

  @Override
  public final void onFailure(RequestLine line, Exception e)
  {
    this.workThread.post(new PicMagzineInfoFailed(this));
  }
}
