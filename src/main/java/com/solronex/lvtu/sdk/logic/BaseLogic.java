/*
 * Base for SDK logic modules: start records the context, runs the subclass init, and reports RUN
 * then COMPLETE under LOGIC_STATUS through the Observable status mechanism. The setCurrentStatus
 * override sends every COMPLETE or FAIL back to NORMAL, so a status type can run again.
 */
package com.solronex.lvtu.sdk.logic;

import com.solronex.lvtu.common.Observable;
import com.solronex.lvtu.sdk.BaseContext;

public abstract class BaseLogic extends Observable {
	public static final byte LOGIC_STATUS = 0x1e;

	public static final byte STATUS_NORMAL = 0;
	public static final byte STATUS_RUN = 1;
	public static final byte STATUS_COMPLETE = 2;
	public static final byte STATUS_FAIL = 3;
	BaseContext mContext;

	protected abstract void destory(BaseContext context);

	public BaseContext getContext() {
		return mContext;
	}

	protected abstract void init(BaseContext context);

	@Override
	public boolean setCurrentStatus(byte type, byte status, Object data) {
		// The value returned to callers comes from this first call; the reset to NORMAL below does
		// not change it.
		boolean retVal = super.setCurrentStatus(type, status, data);

		if (status == STATUS_COMPLETE || status == STATUS_FAIL) {
			// 结束状态都要设定回初始状态,这样才能启动后续的
			super.setCurrentStatus(type, STATUS_NORMAL, null);
		}

		return retVal;
	}

	public void start(BaseContext context) {
		setCurrentStatus(LOGIC_STATUS, STATUS_RUN, null);
		mContext = context;
		init(context);
		setCurrentStatus(LOGIC_STATUS, STATUS_COMPLETE, null);
	}

	public void stop() {
		destory(mContext);
		mContext = null;
		// Clears the inherited status to 0, the same value as STATUS_NORMAL.
		mStatus = 0;
	}
}
