package com.solronex.lvtu;

/**
 * Reports a completed sight comment request on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$5$2
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$5 parent;

  LvtuProtocol$LvtuProtocolPrivate$5$2(LvtuProtocol$LvtuProtocolPrivate$5 outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onCompleted();
  }
}
