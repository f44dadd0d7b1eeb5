package com.solronex.lvtu;

/**
 * Runs the failure callback on the thread of the posting handler.
 */
class LvtuProtocol$LvtuProtocolPrivate$11$2
    implements Runnable
{

    LvtuProtocol$LvtuProtocolPrivate$11$2(LvtuProtocol$LvtuProtocolPrivate$11 process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onFailure();
    }

    final LvtuProtocol$LvtuProtocolPrivate$11 process;
}
