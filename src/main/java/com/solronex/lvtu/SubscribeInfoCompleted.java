/*
 * Carries the Boolean worked out by SubscribeInfoProcess into onCompleted, so the value reaches
 * the onUnitCallback on the posting handler's thread.
 */
package com.solronex.lvtu;

/**
 * Delivers the subscription flag on the handler's thread.
 */
class SubscribeInfoCompleted
    implements Runnable
{

    SubscribeInfoCompleted(SubscribeInfoProcess process, Boolean status)
    {
        this.process = process;
        this.status = status;
    }

    public void run()
    {
        process.callback.onCompleted(status);
    }

    final SubscribeInfoProcess process;
    final Boolean status;


}
