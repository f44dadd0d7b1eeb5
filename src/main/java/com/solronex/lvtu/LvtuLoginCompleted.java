/*
 * Runs on the login handler's thread and reports the parsed login reply: a null result, or a
 * status code other than the string "0", goes to the parent's onFailure; otherwise the reply's
 * user id goes to onCompleted.
 */
package com.solronex.lvtu;

import com.solronex.lvtu.model.LvtuJsonObject;
import com.solronex.lvtu.sdk.model.PostResult;

class LvtuLoginCompleted
  implements Runnable
{
  final LvtuLoginProcess parent;
  final PostResult resp;
	
  LvtuLoginCompleted(LvtuLoginProcess outer, PostResult result)
  {
    this.parent = outer;
    this.resp = result;
  }

  @Override
  public void run()
  {
    if ((this.resp == null) || (!((LvtuJsonObject.LvtuLoginResponse)this.resp.getResultData()).bStatus.getCode().equals("0")))
    {
      this.parent.callback.onFailure();
      return;
    }
    this.parent.callback.onCompleted(((LvtuJsonObject.LvtuLoginResponse)this.resp.getResultData()).getUserId());
  }
}
