/*
 * Signals failure of the scenery picture request to the parent's callback.
 */
package com.solronex.lvtu;

class SceneryPicFailed
  implements Runnable
{
  final SceneryPicProcess parent;

  SceneryPicFailed(SceneryPicProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
