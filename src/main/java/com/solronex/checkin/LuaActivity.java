/*
 * Base screen for the check-in flow that runs Lua scripts off the main thread and delivers their
 * results back on the main thread. A script comes either from the caller (startLuaLocal) or from
 * the CHECKIN_GETLUA service (startLuaRequest, then onMsgSearchComplete). Its LuaMsg is recorded
 * in pendingMsgs and posted to luaHandler. handleMessage runs it with runLuaSync and then posts
 * the result to uiHandler, where it is dispatched to the abstract hooks. Pages chain through
 * startNextLuaWithExtra, whose intent extras onCreate reads back into nextData and nextExtra.
 */
package com.solronex.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.model.param.checkin.LuaParam;
import com.solronex.model.response.checkin.LuaResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.checkin.LuaHandlers;
import com.solronex.utils.checkin.LuaMsg;
import com.solronex.utils.checkin.LuaRunnerResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qunar.lego.utils.LuaRunner;
import qunar.lego.utils.CheckUtils;

public abstract class LuaActivity extends BaseFlipActivity implements
		Handler.Callback {

	private static final String TAG = LuaActivity.class.getSimpleName();
	
	/**
	 * Worker-side handler created from this activity; resetLuaHandler swaps it for a new one, so
	 * callers must not keep a reference to it.
	 */
	protected Handler luaHandler = LuaHandlers.newHandler(this);
	/**
	 * Bound to the main looper with this activity as callback, so results come back into the
	 * action -1 branch of handleMessage on the UI thread.
	 */
	protected final Handler uiHandler = new Handler(Looper.getMainLooper(), this);
	/**
	 * Messages started but not yet delivered; resetLuaHandler walks this list to mark each one
	 * cancelled.
	 */
	private final List<LuaMsg> pendingMsgs = new ArrayList<LuaMsg>();
	
	// 点击下一页按钮, 可能需要额外传一些信息到下一页
	protected String fromType;
	// 获取的数据
	protected Serializable nextData;
	protected Serializable nextExtra;
	
	// 这里是新线程
	private static LuaRunnerResult runLuaSync(String luaName, String luaCode, String params) {
		
		// Refuses the main looper, so this may only be reached through a handler dispatching on
		// another thread.
		if(Looper.myLooper() == Looper.getMainLooper()) {
			throw new RuntimeException("This thread forbids LUA requests");
		}
		
		if(CheckUtils.isEmpty(luaName) || CheckUtils.isEmpty(luaCode)) {
			throw new RuntimeException("NOT ALLOW NULL!");
		}
		// Parameters go to the script as UTF bytes under the "json" key; with empty params the
		// script gets a null map.
		Map<String, byte[]> parasIn = null;
		if(!CheckUtils.isEmpty(params)) {
			parasIn = new HashMap<String, byte[]>();
			parasIn.put("json", params.getBytes());
		}
		// Result type is 0 for a "json" output, 1 for an output keyed by luaName, and 2 for any
		// throwable, including a null or unrecognised result, with msg holding the exception text.
		LuaRunnerResult result = new LuaRunnerResult();
		try {
			long t_start = System.currentTimeMillis();
			Map<String, byte[]> rslt = LuaRunner.runLua(luaName, luaCode, parasIn);
			long t_end = System.currentTimeMillis();
			
			if(rslt == null) {
				throw new RuntimeException("the lua reuslt is null...");
			}
			else {
				result.runtime = t_end - t_start;
				result.mapping = rslt;
				if(rslt.containsKey("json")) {
					result.type = 0;
					result.msg = new String(rslt.get("json"));
				}
				else if(rslt.containsKey(luaName)) {
					result.type = 1;
					result.msg = new String(rslt.get(luaName));
				}
				else {
					throw new RuntimeException("don't know result...");
				}
			}
		}
		catch(Throwable e) {
			result.type = 2;
			result.msg = e.toString();
		}

		return result;
	}
	
	/**
	 * A send failure is only logged, so the LuaMsg then stays in pendingMsgs without a result.
	 */
	private void sendToLuaHandler(Message msg) {
		try {
			luaHandler.sendMessage(msg);
		}
		catch(RuntimeException e) {
			DebugLog.error();
		};

	}
	
	/**
	 * Synchronized on the activity; called from the main-thread delivery branch.
	 */
	private synchronized void removePending(LuaMsg msg) {
		this.pendingMsgs.remove(msg);
	}
	
	/**
	 * 处理Lua结果
	 * 1. 失败,
	 * 2. json数据,
	 * 3. name(需要在本地中执行的)
	 */
	protected abstract void onLuaDispatched(int type, String extraData, LuaMsg msg, LuaRunnerResult result);
	/**
	 * 在本地运行lua, 需要自己取name
	 * @param type
	 * type是一个用户自定义参数,比如1, 2, 3, 它是为了标示请求的
	 */
	protected void startLuaLocal(int type, String name, String code, String param, Request.RequestFeature... features) {
		DebugLog.debug();
		LuaMsg luaMsg = new LuaMsg();
		luaMsg.luaName = name;
		luaMsg.luaCode = code;
		luaMsg.luaParam = param;
		luaMsg.type = type;
		luaMsg.tstart = System.currentTimeMillis();
		// Registered before posting so that a resetLuaHandler call in between still marks it
		// cancelled.
		this.pendingMsgs.add(luaMsg);
		sendToLuaHandler(luaMsg.build(1));
	}

	/**
	 * 先从服务器获取lua代码, 再在本地运行
	 */
	protected void startLuaRequest(int type, String last_lua, String param, Request.RequestFeature ... features) {
		DebugLog.debug();
		LuaMsg luaMsg = new LuaMsg();
		luaMsg.luaName = last_lua;
		luaMsg.luaParam = param;
		luaMsg.type = type;
		luaMsg.tstart = System.currentTimeMillis();
		this.pendingMsgs.add(luaMsg);
		
		LuaParam model = new LuaParam();
		model.luaName = last_lua;
		
		// The LuaMsg travels as the request's extension object and comes back as param.ext in
		// onMsgSearchComplete, which fills in luaCode and posts it.
		Request.startRequest(model, luaMsg, ServiceMap.CHECKIN_GETLUA, getHandler());
	}

	/**
	 * 跳转到下一页
	 */
	protected final void startNextLua(String json, Class<? extends JsonParseable> jsonCls, Class<? extends LuaActivity> cls) {
		startNextLuaWithExtra(json, jsonCls, cls, null);
	}
	protected final void startNextLuaWithExtra(String json, Class<? extends JsonParseable> jsonCls, Class<? extends LuaActivity> activityCls, Serializable extra) {
		Intent intent = new Intent(getApplicationContext(), activityCls);
		if(extra != null) {
			intent.putExtra("lua.go.next.extra", extra);
		}
		intent.putExtra("fromType", fromType);
		// The JSON is parsed into jsonCls with fastjson and cast to Serializable, so jsonCls must
		// implement Serializable or the cast throws.
		intent.putExtra("lua.go.next.data", (Serializable) JSONObject.parseObject(json, jsonCls)); 
		qStartActivity(intent);
	}

	/**
	 * Always returns false; onMsgSearchComplete calls it but ignores the value.
	 */
	@Deprecated
	protected boolean shouldHandleResult(int type, LuaResult result) {
		return false;
	}
	
	/**
	 * 
	 * @param type 你自己请求的参数
	 * @param json 结果json
	 * @param msg 请求msg, 你自己的
	 * @param result 这属于内部参数. 需要了解内部参数可以了解下.
	 */
	protected abstract void onJsonResult(int type, String json, LuaMsg msg, LuaRunnerResult result);
	/**
	 * Lua结果不是json时调用
	 */
	protected abstract void onLuaFailed();
	/**
	 * Unchecked cast: a wrong T fails only where the caller uses the value.
	 */
	protected final <T> T getNextData() {
		return (T) nextData;
	}
	protected final <T> T getNextExtra() {
		return (T) nextExtra;
	}
	protected abstract void onNextResult(int index, String ticketNo);

	/**
	 * Marks pending messages cancelled so their results are dropped on delivery, cancels queued
	 * work and replaces luaHandler.
	 */
	protected final void resetLuaHandler() {
		for(LuaMsg msg : this.pendingMsgs) {
			msg.isCancel = true;
		}
		// 取消现在所有的操作
		LuaHandlers.cancelAll();
		DebugLog.debug();
		luaHandler = LuaHandlers.newHandler(this);
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		if(msg.obj instanceof  LuaMsg) {
			LuaMsg luaMsg = (LuaMsg) msg.obj;
			if(luaMsg.action == 1) {
				
				// The script always runs under the name "lua.error", so a type-1 result needs an
				// output keyed by that name.
				LuaRunnerResult result = LuaActivity.runLuaSync("lua.error", luaMsg.luaCode, luaMsg.luaParam);
				DebugLog.debug();
				//THREAD ENVIRONMENT
				luaMsg.result = result;
				// The result is stored on the LuaMsg before it is reposted, which is how it
				// reaches the UI thread.
				uiHandler.sendMessage(luaMsg.build(-1));
			}
			else if(luaMsg.action == -1) {
				
				LuaRunnerResult result = (LuaRunnerResult) luaMsg.result;
				if(Looper.myLooper() != Looper.getMainLooper()) {
					throw new RuntimeException("This thread forbids 'distribute' requests");
				}
				
				DebugLog.debug();
				
				luaMsg.tend = System.currentTimeMillis();
				// Removed before the cancel check, so cancelled messages also leave pendingMsgs.
				removePending(luaMsg);
				// 只是完全取消
				if(luaMsg.isCancel) {
					DebugLog.debug();
					return true;
				}
				
				//明确的父类处理这个
				onLuaDispatched(luaMsg.type, result.msg, luaMsg, result);
				
				// onLuaDispatched has already seen every delivered result; only type 0 reaches
				// onJsonResult, while types 1 and 2 both go to onLuaFailed.
				if(result.type == 0) {
					onJsonResult(luaMsg.type, result.msg, luaMsg, result);
				}
				else {
					onLuaFailed();
				}
			}
		}
		else {
			DebugLog.debug();
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		DebugLog.debug();
		
		// Only request code 100 with RESULT_OK is handled; the extra key is read as an int and the
		// data key as a string.
		if(requestCode == 100 && resultCode == RESULT_OK) {
			if(data.getExtras() == null || !data.getExtras().containsKey("lua.go.next.extra")) {
				return;
			}
			this.onNextResult(data.getExtras().getInt("lua.go.next.extra"), data.getExtras().getString("lua.go.next.data"));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the same keys startNextLuaWithExtra writes; both stay null when the previous page
		// sent none.
		this.nextData = myBundle.getSerializable("lua.go.next.data");
		this.nextExtra = myBundle.getSerializable("lua.go.next.extra");
	}
	
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		
		// On success the first luaArray entry supplies the code and the LuaMsg is posted as in
		// startLuaLocal; an empty array or null entry only logs.
		if(param.key == ServiceMap.CHECKIN_GETLUA) {
			LuaResult model = (LuaResult) param.result;
			if(model != null && model.bstatus.code == 0) {
				LuaMsg luaMsg = (LuaMsg) param.ext;
				if(luaMsg != null) {
					if(model == null || model.data == null || CheckUtils.isEmpty(model.data.luaArray)) {
						DebugLog.debug();
						return;
					}

					shouldHandleResult(luaMsg.type, model);
					LuaResult.LuaBean luaBean = model.data.luaArray.get(0);
					if(luaBean != null) {
						luaMsg.luaCode = luaBean.luaValue;
						sendToLuaHandler(luaMsg.build(1));
					}
					else {
						DebugLog.debug();
					}
				}
				else {
					DebugLog.debug();
					return;
				}
			}
			else if(model != null) {
				// A non-zero status shows its description, and the LuaMsg stays in pendingMsgs.
				qShowAlertMessage(R.string.notice, model.bstatus.des);
			}
		}
	}
	
}
