/*
 * Reports failure of the message info request to the parent's callback.
 */
package com.solronex.lvtu;

class MessageInfoFailed
  implements Runnable
{
  final MessageInfoProcess parent;

  MessageInfoFailed(MessageInfoProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
