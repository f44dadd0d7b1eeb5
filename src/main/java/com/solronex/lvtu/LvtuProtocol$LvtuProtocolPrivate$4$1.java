package com.solronex.lvtu;

/**
 * Reports a failed request to the general callback on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$4$1
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$4 parent;

  LvtuProtocol$LvtuProtocolPrivate$4$1(LvtuProtocol$LvtuProtocolPrivate$4 outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
