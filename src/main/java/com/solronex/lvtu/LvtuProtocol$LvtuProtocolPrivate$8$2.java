package com.solronex.lvtu;

/**
 * Reports a failed message info request on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$8$2
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$8 parent;

  LvtuProtocol$LvtuProtocolPrivate$8$2(LvtuProtocol$LvtuProtocolPrivate$8 outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
