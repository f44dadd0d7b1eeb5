package com.solronex.lvtu;

/**
 * The success runnable for its parent, posted on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$7$1
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$7 parent;

  LvtuProtocol$LvtuProtocolPrivate$7$1(LvtuProtocol$LvtuProtocolPrivate$7 outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onCompleted();
  }
}
