package com.solronex.lvtu;

/**
 * Runs the success callback on the thread of the posting handler.
 */
class LvtuProtocol$LvtuProtocolPrivate$12$1
    implements Runnable
{

    LvtuProtocol$LvtuProtocolPrivate$12$1(LvtuProtocol$LvtuProtocolPrivate$12 process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onCompleted();
    }

    final LvtuProtocol$LvtuProtocolPrivate$12 process;
}
