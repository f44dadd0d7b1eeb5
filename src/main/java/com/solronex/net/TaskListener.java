package com.solronex.net;

/**
 * {@link NetworkTask}回调接口.在请求完成或取消时调用.
 */
public interface TaskListener {
	
	/**
	 * NetworkTask 完成回调.
	 * @param task 完成回调的task.
	 */
	void onTaskComplete(NetworkTask task);
	
	/** Task cancel 回调. */
	void onTaskCancel(NetworkTask task);
	
}
