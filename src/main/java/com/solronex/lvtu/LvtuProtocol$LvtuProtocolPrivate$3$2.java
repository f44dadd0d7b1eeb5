package com.solronex.lvtu;

/**
 * Reports a failed login request on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$3$2
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$3 parent;

  LvtuProtocol$LvtuProtocolPrivate$3$2(LvtuProtocol$LvtuProtocolPrivate$3 outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
