/*
 * Signals failure of the set-message-info request to the parent's general callback, on the
 * handler's thread.
 */
package com.solronex.lvtu;

class SetMessageInfoFailed
  implements Runnable
{
  final SetMessageInfoProcess parent;

  SetMessageInfoFailed(SetMessageInfoProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
