package com.solronex.lvtu;

/**
 * Reports a completed request on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$6$2
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$6 parent;

  LvtuProtocol$LvtuProtocolPrivate$6$2(LvtuProtocol$LvtuProtocolPrivate$6 outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onCompleted();
  }
}
