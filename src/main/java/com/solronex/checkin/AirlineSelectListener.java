/*
 * Handles a pick in the airline dialog: once the index is known to lie inside the activity's
 * script list, it becomes selectedIndex and a blocking type-4 request for that airline's script
 * starts with the activity's parameter JSON.
 */
package com.solronex.checkin;

import android.content.DialogInterface;

import com.solronex.model.response.checkin.LuaResult;
import com.solronex.net.Request.RequestFeature;

/**
 * 选择航空公司: 记下序号, 取该公司的登录脚本(类型4)重新生成证件面板.
 * 取消进度时 onCancel 把序号和航空公司行恢复为上一次成功的选择.
 */
class AirlineSelectListener implements DialogInterface.OnClickListener {
    private final CheckInActivity activity;

    AirlineSelectListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores the click when the script list is missing or which is past its end.
        if (activity.luaResult == null || activity.luaResult.data == null
                || activity.luaResult.data.luaArray == null || which >= activity.luaResult.data.luaArray.size()) {
            return;
        }
        activity.selectedIndex = which;
        LuaResult.LuaBean bean = activity.luaResult.data.luaArray.get(which);
        activity.startLuaRequest(4, bean.luaName, activity.paramJson, RequestFeature.BLOCK);
    }
}
