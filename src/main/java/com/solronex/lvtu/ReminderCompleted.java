/*
 * Runnable that hands the comment and praise reminder flags to the ReminderProcess callback;
 * ReminderProcess posts it to its Handler.
 */
package com.solronex.lvtu;

class ReminderCompleted
    implements Runnable
{

    ReminderCompleted(ReminderProcess process, Boolean commentStatus, Boolean praiseStatus)
    {
        this.process = process;
        this.commentStatus = commentStatus;
        this.praiseStatus = praiseStatus;
    }

    public void run()
    {
        process.callback.onCompleted(commentStatus, praiseStatus);
    }

    final ReminderProcess process;
    final Boolean commentStatus;
    final Boolean praiseStatus;


}
