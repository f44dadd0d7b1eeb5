package com.solronex.lvtu;

/**
 * Runnable that calls onFailure on the callback held by the given SetPicMagzineProcess.
 */
class SetPicMagzineFailed
    implements Runnable
{

    SetPicMagzineFailed(SetPicMagzineProcess process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onFailure();
    }

    final SetPicMagzineProcess process;
}
