/*
 * Receives the payment result the WeChat SDK delivers to this activity and passes its code back to
 * TTSPaymentActivity. onCreate and onNewIntent each hand the current intent to api.a with this
 * activity as handler, and a(resp) forwards resp.a as err_code together with the WEIXIN_PAY
 * marker.
 */
package com.solronex.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.tencent.mm.sdk.e.a;
import com.tencent.mm.sdk.e.b;
import com.tencent.mm.sdk.e.c;

public class WXPayEntryActivity extends BaseActivity implements b
{

	private a api;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Zero animations keep this pass-through screen from showing a transition.
		overridePendingTransition(0, 0);

		api = c.a(this, "YOUR_WECHAT_APP_ID");
		api.a(this.getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent.
		setIntent(intent);
		api.a(intent, this);
	}

	@Override
	final public void a(com.tencent.mm.sdk.b.b resp)
	{
		// Nothing is sent back for a null response.
		if (resp != null)
		{
			Bundle data = new Bundle();
			data.putSerializable("intent_to", INTENT_TO.WEIXIN_PAY);
			data.putInt("err_code", resp.a);
			qBackToActivity(TTSPaymentActivity.class, data);
		}
	}
}
