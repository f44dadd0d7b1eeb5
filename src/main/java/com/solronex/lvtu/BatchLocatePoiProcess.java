/*
 * Turns the reply to a batch locate request into one BatchLocateResult and reports it through the
 * unit callback. onComplete reads the body as protobuf bytes, parses it, copies the first matched
 * entry and posts a success runnable to the handler. A parse error, or a reply with no matches,
 * posts the failure runnable instead. onFailure also posts the failure runnable, so on every path
 * the callback runs on the handler's thread rather than in the HTTP callback.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientProcess;
import com.solronex.lvtu.model.BatchLocateResult;
import com.solronex.lvtu.protobean.TravelProcess$BatchLocatePoiResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class BatchLocatePoiProcess
  implements HttpClientProcess
{
  final Handler workThread;
  final LvtuProtocol$onUnitCallback callback;

  BatchLocatePoiProcess(Handler handler, LvtuProtocol$onUnitCallback unitCallback)
  {
    this.workThread = handler;
    this.callback = unitCallback;
  }

  @Override
  public final void onComplete(RequestLine line, HttpResponse response)
  {
    TravelProcess$BatchLocatePoiResponse locateResponse = null;
    // Declared final so the anonymous success runnable can capture it. It is assigned only in the
    // match branch, and the other branch returns first, which keeps it definitely assigned where
    // it is captured.
    final BatchLocateResult locateResult;
    try
    {
    	locateResponse = TravelProcess$BatchLocatePoiResponse.parseFrom(HttpClientHandler.GetProtobufBytes(response));
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
      locateResponse = null;
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
      locateResponse = null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      locateResponse = null;
    }
    // Null covers all three caught exceptions, and a parsed reply with zero matches is handled the
    // same way as a parse failure.
    if ((locateResponse != null) && (locateResponse.getMatchPoiInfoCount() > 0))
    {
      locateResult = new BatchLocateResult();
      // Only entry 0 is read: with three matches, the first one's fields come back and the other
      // two are dropped.
      locateResult.setAddressId(locateResponse.getMatchPoiInfo(0).getAddressId());
      locateResult.setAreaId(locateResponse.getMatchPoiInfo(0).getAreaId());
      locateResult.setAreaName(locateResponse.getMatchPoiInfo(0).getAreaName());
      locateResult.setCityId(locateResponse.getMatchPoiInfo(0).getCityId());
      locateResult.setCityName(locateResponse.getMatchPoiInfo(0).getCityName());
      locateResult.setCountryId(locateResponse.getMatchPoiInfo(0).getCountryId());
      locateResult.setCountryName(locateResponse.getMatchPoiInfo(0).getCountryName());
      locateResult.setName(locateResponse.getMatchPoiInfo(0).getName());
    }
    else
    {
      workThread.post(new Runnable()
      {
	  	public void run()
	  	{
	  		// Both runnables skip the call when no callback was supplied.
	  		if (callback != null)
	      		callback.onFailure();
	  	}
      });
      return;
    }

    workThread.post(new Runnable()
    {
  	  public void run()
  	  {
		  if (callback != null)
		      callback.onCompleted(locateResult);
  	  }
    });
    return;
  }

  @Override
  public final void onFailure(RequestLine line, Exception e)
  {
    workThread.post(new Runnable()
    {
  	  public void run()
  	  {
		  if (callback != null)
		      callback.onFailure();
  	  }
    });
  }
}
