package com.solronex.lvtu;

/**
 * Reports a failed request on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$6$1
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$6 parent;

  LvtuProtocol$LvtuProtocolPrivate$6$1(LvtuProtocol$LvtuProtocolPrivate$6 outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
