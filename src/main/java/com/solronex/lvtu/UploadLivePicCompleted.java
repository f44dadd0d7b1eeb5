/*
 * Decides the upload's outcome on the handler's thread from the parsed EmptyResult. A status code
 * equal to the string "0" calls onCompleted, and any other code, such as "1", calls onFailure.
 */
package com.solronex.lvtu;

import com.solronex.lvtu.sdk.model.EmptyResult;
import com.solronex.lvtu.sdk.model.PostResult;

class UploadLivePicCompleted
  implements Runnable
{
  final UploadLivePicProcess parent;
  final PostResult resp;
	
  UploadLivePicCompleted(UploadLivePicProcess outer, PostResult result)
  {
    this.parent = outer;
    this.resp = result;
  }

  @Override
  public void run()
  {
    if (!((EmptyResult)this.resp.getResultData()).bStatus.getCode().equals("0"))
    {
      this.parent.callback.onFailure();
      return;
    }
    this.parent.callback.onCompleted();
  }
}
