/*
 * Posted by the login process when the request fails, and reports that failure to its callback.
 */
package com.solronex.lvtu;

class LvtuLoginFailed
  implements Runnable
{
  final LvtuLoginProcess parent;

  LvtuLoginFailed(LvtuLoginProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
