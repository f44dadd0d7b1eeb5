package com.solronex.lvtu;

/**
 * Runs the failure callback on the thread of the posting handler.
 */
class LvtuProtocol$LvtuProtocolPrivate$10$2
    implements Runnable
{

    LvtuProtocol$LvtuProtocolPrivate$10$2(LvtuProtocol$LvtuProtocolPrivate$10 process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onFailure();
    }

    final LvtuProtocol$LvtuProtocolPrivate$10 process;
}
