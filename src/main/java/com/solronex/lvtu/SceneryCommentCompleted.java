/*
 * Signals success of the scenery comment request to the parent's general callback, with no data.
 */
package com.solronex.lvtu;

class SceneryCommentCompleted
  implements Runnable
{
  final SceneryCommentProcess parent;

  SceneryCommentCompleted(SceneryCommentProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onCompleted();
  }
}
