package com.solronex.lvtu;

/**
 * The failure runnable for its parent, posted on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$7$2
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$7 parent;

  LvtuProtocol$LvtuProtocolPrivate$7$2(LvtuProtocol$LvtuProtocolPrivate$7 outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
