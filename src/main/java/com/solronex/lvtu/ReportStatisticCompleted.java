package com.solronex.lvtu;

/**
 * Runnable that tells the statistics callback of ReportStatisticProcess that the upload succeeded.
 */
class ReportStatisticCompleted
    implements Runnable
{

    ReportStatisticCompleted(ReportStatisticProcess process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onCompleted();
    }

    final ReportStatisticProcess process;
}
