package com.solronex.lvtu;

/**
 * Runs the failure callback on the thread of the posting handler.
 */
class LvtuProtocol$LvtuProtocolPrivate$1$2
    implements Runnable
{

    LvtuProtocol$LvtuProtocolPrivate$1$2(LvtuProtocol$LvtuProtocolPrivate$1 process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onFailure();
    }

    final LvtuProtocol$LvtuProtocolPrivate$1 process;
}
