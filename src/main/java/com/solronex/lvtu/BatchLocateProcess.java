package com.solronex.lvtu;

import com.solronex.lvtu.LvtuProtocol.onUnitCallback;

/**
 * Carries only the callback that the batch-locate runnables invoke.
 */
class BatchLocateProcess {
	final onUnitCallback callback;
	
	BatchLocateProcess(onUnitCallback cb) {
		this.callback = cb;
	}

}
