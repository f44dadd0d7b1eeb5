package com.solronex.lvtu;

/**
 * Delivers the subscription flag on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$11$1
    implements Runnable
{

    LvtuProtocol$LvtuProtocolPrivate$11$1(LvtuProtocol$LvtuProtocolPrivate$11 process, Boolean status)
    {
        this.process = process;
        this.status = status;
    }

    public void run()
    {
        process.callback.onCompleted(status);
    }

    final LvtuProtocol$LvtuProtocolPrivate$11 process;
    final Boolean status;


}
