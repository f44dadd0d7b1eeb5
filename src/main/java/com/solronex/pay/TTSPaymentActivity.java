/*
 * Hosts the payment selection screen. start35 and its two aliases launch it with a
 * TTSPayCommonInfo in the bundle, and onCreate reads that object and adds TTSPaymentSelectFragment
 * once as the bottom back-stack entry. Back presses pop fragments until that entry is on top, then
 * either finish directly or ask for confirmation with a message built from the order's type. A
 * WeChat payment result arrives through onNewIntent and is routed to the selection fragment.
 * payInfo is shared by all these paths and written back in onSaveInstanceState.
 */
package com.solronex.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager.BackStackEntry;

import com.solronex.R;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.DebugLog;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.dlg.AlertDialogBuilder;

/**
 * 支付模块的收银台页面。
 */
public class TTSPaymentActivity extends BaseTTSActivity
{
	/**
	 * Order data read in onCreate; onBackPressed relies on its fromType, type and moduleType.
	 */
	public TTSPayCommonInfo payInfo;

	/**
	 * 启动支付页面并等待返回结果。
	 */
	public static void start35( ActivityLauncher launcher, TTSPayCommonInfo mitem, int requestCode )
	{
		// This key must match the one onCreate reads and onSaveInstanceState writes.
		Bundle bundle = new Bundle();
		bundle.putSerializable("TTSPayCommonInfo", mitem);
		launcher.qStartActivityForResult(TTSPaymentActivity.class, bundle, requestCode);
	}

	/**
	 * Alias of start35; startForResult below behaves identically.
	 */
	public static void start( ActivityLauncher launcher, TTSPayCommonInfo mitem, int requestCode )
	{
		start35(launcher, mitem, requestCode);
	}

	public static void startForResult( ActivityLauncher launcher, TTSPayCommonInfo mitem, int requestCode )
	{
		start35(launcher, mitem, requestCode);
	}

	 //----------------------------------------LifeCycle--------------------------------------------
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		DebugLog.trace();
		// myBundle comes from the base class; a missing extra gives null, and the activity closes
		// without adding any fragment.
		payInfo = (TTSPayCommonInfo) myBundle.getSerializable("TTSPayCommonInfo");
		if( payInfo == null )
		{
			finish();
		}
		else
		{
			//已存在时不重复添加fragment。
			Fragment f = getSupportFragmentManager().findFragmentByTag("TTSPaymentSelectFragment");
			// After recreation the fragment manager restores the fragment under this tag, so this
			// lookup stops a second copy from being stacked.
			if( f == null )
			{
				f = new TTSPaymentSelectFragment();
				// The back-stack name given here is what onBackPressed compares against to
				// recognise the bottom entry.
				getSupportFragmentManager().beginTransaction()
						 .add(R.id.fragmentContainer, f, "TTSPaymentSelectFragment")
						 .addToBackStack("TTSPaymentSelectFragment")
						 .commit();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Only the top entry is inspected. With an empty stack the press is ignored and the
		// default back behaviour never runs.
		int stackCount = getSupportFragmentManager().getBackStackEntryCount();
		if (stackCount > 0)
		{
			BackStackEntry fragmentTag = getSupportFragmentManager().getBackStackEntryAt(stackCount - 1);
			if( fragmentTag != null )
			{
				hideSoftInput();
				boolean b = "TTSPaymentSelectFragment".equals(fragmentTag.getName());
				if ( b )//最底fragment弹出,及screen层finish
				{
					// fromType 1 skips the confirmation and closes with a slide-out animation.
					if( payInfo.fromType == 1 )
					{
						finish();
						overridePendingTransition( 0, R.anim.slide_out_right );//类push.效果
					}
					else
					{
						// %1$s and %3$s name the action, and %2$s names the order category.
						String pTmp = "您的订单还未%1$s，如现在退出，可稍后进入“%2$s订单”继续完成%3$s，请确认是否退出？";
						String p0 = "支付";
						String p1;
						String p2 = "支付";
						//类型或模块未知时显示未格式化的模板
						String dlgBody = pTmp;

						// Each case sets a category label. moduleType 0 keeps "支付" in both action
						// slots, and 1 replaces both with "担保". Example: type 2 with moduleType 1
						// gives "您的订单还未担保…“酒店订单”继续完成担保…". Any other type or moduleType leaves the
						// template's placeholders unfilled.
						switch( payInfo.type )
						{
							case 5 :
								p1 = "火车票";
								if( payInfo.moduleType == 0 )
								{
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								else if( payInfo.moduleType == 1 )
								{
									p0 = "担保";
									p2 = "担保";
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								break;
							case 2:
								p1 = "酒店";
								if( payInfo.moduleType == 0 )
								{
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								else if( payInfo.moduleType == 1 )
								{
									p0 = "担保";
									p2 = "担保";
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								break;
							case 3:
								p1 = "团购";
								if( payInfo.moduleType == 0 )
								{
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								else if( payInfo.moduleType == 1 )
								{
									p0 = "担保";
									p2 = "担保";
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								break;
							case 4:
								p1 = "景点";
								if( payInfo.moduleType == 0 )
								{
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								else if( payInfo.moduleType == 1 )
								{
									p0 = "担保";
									p2 = "担保";
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								break;

							case 1:
								p1 = "机票";
								if( payInfo.moduleType == 0 )
								{
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								else if( payInfo.moduleType == 1 )
								{
									p0 = "担保";
									p2 = "担保";
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								break;

							case 6:
								p1 = "接送机";
								if( payInfo.moduleType == 0 )
								{
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								else if( payInfo.moduleType == 1 )
								{
									p0 = "担保";
									p2 = "担保";
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								break;
							case 7:
								p1 =   "度假" ;

								if( payInfo.moduleType == 0 )
								{
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								else if( payInfo.moduleType == 1 )
								{
									p0 = "担保";
									p2 = "担保";
									dlgBody = String.format( pTmp, p0, p1, p2 );
								}
								break;
						}

						// Cancel only dismisses the dialog; confirming hands this activity to
						// ExitConfirmListener.
						Dialog confirmDlg = new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(dlgBody).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new ExitConfirmListener(this)).create();
						confirmDlg.show();
					}
				}
				else
				{
					// Above the bottom entry, back removes only the top fragment.
					getSupportFragmentManager().popBackStack();
				}
			}
		}
	}

	@Override
	public void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );
		if( intent != null )
		{
			//微信支付回调
			INTENT_TO iTo = (INTENT_TO) intent.getSerializableExtra( "intent_to" );
			if( iTo != null && iTo == INTENT_TO.WEIXIN_PAY )
			{
				// -10000 is the fallback when the extra is absent, so that case lands in the
				// generic error branch.
				int errCode = intent.getIntExtra( "err_code", -10000 );
				// Only the fragment currently in the container is checked, and a result is acted
				// on only when it is the selection fragment.
				BasePayFragment f = (BasePayFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
				if( f != null )
				{
					if( f instanceof TTSPaymentSelectFragment )
					{
						// 0 means success and triggers requestPostPay; -2 is treated as a user
						// cancel.
						if( errCode == 0 )
						{
							( (TTSPaymentSelectFragment)f ).requestPostPay();
						}
						else if( errCode == -2 )//用户取消
						{
							showMessageDialog( "支付取消,请重新支付" );
						}
						else
						{
							//其他错误
							showMessageDialog( "支付遇到点问题,请重新支付" );
						}
					}
				}
			}
		}
	}



	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		// payInfo is put back into myBundle before the base class saves state.
		myBundle.putSerializable("TTSPayCommonInfo", payInfo);
		super.onSaveInstanceState( outState );
	}

	//----------------------------------------Common-Method----------------------------------------

	private void showMessageDialog( String title )
	{
		// Not cancelable, so the user must tap the confirm button, which has no listener and only
		// dismisses.
		AlertDialogBuilder builder = new AlertDialogBuilder( getContext() );
		builder.setTitle( R.string.notice ).setMessage( title ).setCancelable( false ).setPositiveButton( R.string.sure, null ).show();
	}
}
