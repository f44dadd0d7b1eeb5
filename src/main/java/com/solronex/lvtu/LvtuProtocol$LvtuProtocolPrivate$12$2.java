package com.solronex.lvtu;

/**
 * Runs the failure callback on the thread of the posting handler.
 */
class LvtuProtocol$LvtuProtocolPrivate$12$2
    implements Runnable
{

    LvtuProtocol$LvtuProtocolPrivate$12$2(LvtuProtocol$LvtuProtocolPrivate$12 process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onFailure();
    }

    final LvtuProtocol$LvtuProtocolPrivate$12 process;
}
