/*
 * Holds the unit callback that the batch-locate completion and failure runnables invoke.
 */
package com.solronex.lvtu;

import com.solronex.lvtu.LvtuProtocol$onUnitCallback;

class BatchLocateProcess {
	final LvtuProtocol$onUnitCallback callback;
	
	BatchLocateProcess(LvtuProtocol$onUnitCallback cb) {
		this.callback = cb;
	}

}
