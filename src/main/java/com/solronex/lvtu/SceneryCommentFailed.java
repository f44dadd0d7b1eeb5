/*
 * Signals failure of the scenery comment request to the parent's general callback, on the
 * handler's thread.
 */
package com.solronex.lvtu;

class SceneryCommentFailed
  implements Runnable
{
  final SceneryCommentProcess parent;

  SceneryCommentFailed(SceneryCommentProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
