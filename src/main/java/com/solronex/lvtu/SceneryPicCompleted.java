/*
 * Signals success of the scenery picture request to the parent's callback, with no data.
 */
package com.solronex.lvtu;

class SceneryPicCompleted
  implements Runnable
{
  final SceneryPicProcess parent;

  SceneryPicCompleted(SceneryPicProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onCompleted();
  }
}
