package com.solronex.lvtu;

/**
 * Runnable that tells the statistics callback of ReportStatisticProcess that the upload failed.
 */
class ReportStatisticFailed
    implements Runnable
{

    ReportStatisticFailed(ReportStatisticProcess process)
    {
        this.process = process;
    }

    public void run()
    {
        process.callback.onFailure();
    }

    final ReportStatisticProcess process;
}
