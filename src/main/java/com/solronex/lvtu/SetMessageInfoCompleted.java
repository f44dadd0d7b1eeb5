/*
 * Signals success of the set-message-info request to the parent's general callback, on the
 * handler's thread.
 */
package com.solronex.lvtu;

class SetMessageInfoCompleted
  implements Runnable
{
  final SetMessageInfoProcess parent;

  SetMessageInfoCompleted(SetMessageInfoProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onCompleted();
  }
}
