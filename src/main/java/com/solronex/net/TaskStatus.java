package com.solronex.net;

/** NetworkTask 状态 .*/ 
public interface TaskStatus {

	/** 未执行.*/
	final int NONE = 1312;
	
	/** 开始.*/
	final int START = NONE + 1;
	
	/** 执行中.*/
	final int RUNNING = START + 1;
	
	/** 停止.*/
	final int END = RUNNING + 1;
	
	/** 成功.*/
	final int SUCCESS = END + 2;
	
	/** 错误.*/
	final int ERROR = END + 1;
}
