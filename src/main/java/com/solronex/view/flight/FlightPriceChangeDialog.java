/*
 * An AlertDialog built entirely in its constructor from the prepay data. A title or message from
 * the data is used when it is not empty; otherwise a default title and a message built from
 * oldprice and newprice are shown. There is only a positive button.
 */
package com.solronex.view.flight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.solronex.model.response.pay.TTSPrePayResult;

/**
 * 支付前机票价格变动的提示：显示原价和新价，确定后执行 onConfirm（由调用方决定继续支付或返回）。
 */
public class FlightPriceChangeDialog extends AlertDialog {

    public FlightPriceChangeDialog(Context context, TTSPrePayResult.TTSPrePayData data, final Runnable onConfirm) {
        super(context);
        setTitle(TextUtils.isEmpty(data.changePriceTitle) ? "价格变动" : data.changePriceTitle);
        setMessage(TextUtils.isEmpty(data.changePriceContent)
                ? "机票价格由¥" + data.oldprice + "变为¥" + data.newprice + "，是否继续？" : data.changePriceContent);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // onConfirm must not be null. AlertDialog closes itself after a button click, so
                // this only runs the caller's action.
                onConfirm.run();
            }
        });
    }
}
