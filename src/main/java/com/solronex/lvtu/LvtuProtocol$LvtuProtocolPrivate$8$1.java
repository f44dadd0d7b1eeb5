package com.solronex.lvtu;

/**
 * Passes the unread flag worked out by the parent to the callback on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$8$1
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$8 parent;
  final Boolean hasUnread;

  LvtuProtocol$LvtuProtocolPrivate$8$1(LvtuProtocol$LvtuProtocolPrivate$8 outer, Boolean unread)
  {
    this.parent = outer;
    this.hasUnread = unread;
  }

  @Override
  public void run()
  {
    this.parent.callback.onCompleted(this.hasUnread);
  }
}
