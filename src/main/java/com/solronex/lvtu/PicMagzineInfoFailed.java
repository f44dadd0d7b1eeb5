/*
 * Reports that the PicMagzine request failed, or that its reply could not be parsed, to the
 * parent's callback.
 */
package com.solronex.lvtu;

class PicMagzineInfoFailed
  implements Runnable
{
  final PicMagzineInfoProcess parent;

  PicMagzineInfoFailed(PicMagzineInfoProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
