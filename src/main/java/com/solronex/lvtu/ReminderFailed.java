package com.solronex.lvtu;

/**
 * Runnable that ReminderProcess posts on any failure, reporting onFailure through its callback.
 */
class ReminderFailed
    implements Runnable
{

    ReminderFailed(ReminderProcess process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onFailure();
    }

    final ReminderProcess process;
}
