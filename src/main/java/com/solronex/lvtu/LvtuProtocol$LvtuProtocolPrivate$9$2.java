package com.solronex.lvtu;

/**
 * Reports a failed picture request on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$9$2
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$9 parent;

  LvtuProtocol$LvtuProtocolPrivate$9$2(LvtuProtocol$LvtuProtocolPrivate$9 outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
