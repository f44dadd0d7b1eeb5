package com.solronex.lvtu;

/**
 * Runnable that calls onFailure on the callback held by the given SubscribeInfoProcess.
 */
class SubscribeInfoFailed
    implements Runnable
{

    SubscribeInfoFailed(SubscribeInfoProcess process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onFailure();
    }

    final SubscribeInfoProcess process;
}
