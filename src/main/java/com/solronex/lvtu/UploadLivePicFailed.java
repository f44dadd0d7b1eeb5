/*
 * Reports an upload request that did not complete to the parent's callback.
 */
package com.solronex.lvtu;

class UploadLivePicFailed
  implements Runnable
{
  final UploadLivePicProcess parent;

  UploadLivePicFailed(UploadLivePicProcess outer)
  {
    this.parent = outer;
  }

  @Override
  public void run()
  {
    this.parent.callback.onFailure();
  }
}
