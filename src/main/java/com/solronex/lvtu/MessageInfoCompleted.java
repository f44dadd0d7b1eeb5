/*
 * Delivers the unread flag computed by the message info process to its callback, on the handler's
 * thread.
 */
package com.solronex.lvtu;

class MessageInfoCompleted
  implements Runnable
{
  final MessageInfoProcess parent;
  final Boolean hasUnread;

  MessageInfoCompleted(MessageInfoProcess outer, Boolean unread)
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
