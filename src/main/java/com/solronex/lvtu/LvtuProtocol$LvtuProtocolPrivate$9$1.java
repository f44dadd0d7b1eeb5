package com.solronex.lvtu;

import java.util.List;

/**
 * Delivers the picture list built by the parent to the callback on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$9$1
  implements Runnable
{
  final LvtuProtocol$LvtuProtocolPrivate$9 parent;
  final List dialyPictureInfo;

  LvtuProtocol$LvtuProtocolPrivate$9$1(LvtuProtocol$LvtuProtocolPrivate$9 outer, List pictures)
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
