package com.solronex.lvtu;

/**
 * Delivers the comment and praise flags, in that order, on the handler's thread.
 */
class LvtuProtocol$LvtuProtocolPrivate$10$1
    implements Runnable
{

    LvtuProtocol$LvtuProtocolPrivate$10$1(LvtuProtocol$LvtuProtocolPrivate$10 process, Boolean commentStatus, Boolean praiseStatus)
    {
        this.process = process;
        this.commentStatus = commentStatus;
        this.praiseStatus = praiseStatus;
    }

    public void run()
    {
        process.callback.onCompleted(commentStatus, praiseStatus);
    }

    final LvtuProtocol$LvtuProtocolPrivate$10 process;
    final Boolean commentStatus;
    final Boolean praiseStatus;


}
