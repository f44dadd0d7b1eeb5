package com.solronex.lvtu;

/**
 * Runnable that calls onCompleted on the callback held by the given SetPicMagzineProcess.
 */
class SetPicMagzineCompleted
    implements Runnable
{

    SetPicMagzineCompleted(SetPicMagzineProcess process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onCompleted();
    }

    final SetPicMagzineProcess process;
}
