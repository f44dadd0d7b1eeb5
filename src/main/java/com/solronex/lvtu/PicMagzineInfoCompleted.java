/*
 * Passes the list of DialyPictureInfo built by the process to its callback's onCompleted, on the
 * handler's thread; the list may be empty.
 */
package com.solronex.lvtu;

import java.util.List;

class PicMagzineInfoCompleted
  implements Runnable
{
  final PicMagzineInfoProcess parent;
  final List dialyPictureInfo;

  PicMagzineInfoCompleted(PicMagzineInfoProcess outer, List pictures)
  {
    this.parent = outer;
    this.dialyPictureInfo = pictures;
  }

  @Override
  public void run()
  {
    this.parent.callback.onCompleted(this.dialyPictureInfo);
  }
}
