/*
 * Hosts the main travel screen: a gesture web view whose index URL is built from launch-intent
 * extras, a slide-down daily magazine panel, an animated bottom toolbar, subscription toggling and
 * new-message badges. onCreate may first launch a search detail screen. onCreateView then binds
 * views, wires listeners, starts asynchronous subscription and message queries, schedules an
 * optional panel opening after first layout, and loads the URL. Four flags (mIsExpand,
 * mIsToolbarExpand, mIsSubscribed, mIsHasNewMessage) are shared between click, touch and network
 * callbacks. Results returned with request code 200 reload the web view with the URL they carry.
 */
package com.solronex.lvtu.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.config.AppConfig;
import com.solronex.lvtu.ActivityHelper;
import com.solronex.lvtu.ILvtuActivity;
import com.solronex.lvtu.LvtuCustomDialogHelper;
import com.solronex.lvtu.LvtuCustomDialogHelper.onDialogDismiss;
import com.solronex.lvtu.LvtuCustomDialogHelper.onDialogDismissWithUnit;
import com.solronex.lvtu.LvtuFilpActivity;
import com.solronex.lvtu.LvtuProtocol;
import com.solronex.lvtu.LvtuProtocol$onGeneralCallback;
import com.solronex.lvtu.LvtuProtocol$onUnitCallback;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.lvtu.LvtuWebApiFilter;
import com.solronex.lvtu.LvtuWebApiFilter.LvtuWebApi;
import com.solronex.lvtu.QunarLvtuTunnel;
import com.solronex.lvtu.sdk.activity.CameraActivity;
import com.solronex.lvtu.sdk.ui.view.GestureWebView;
import com.solronex.lvtu.sdk.ui.view.ToolbarAnimationFrameLayout;
import com.solronex.lvtu.utils.ToastUtils;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.view.TitleBarItem;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LvtuMainFragment extends BaseFragment implements OnClickListener, OnKeyListener, OnTouchListener{
	/**
	 * Title shown until the first page finishes loading, after which onPageFinished replaces it
	 * with the page's own title.
	 */
	private static final String MainFragmentTitle = "旅行时景";
	/**
	 * 在main页面打开DailyOpen
	 */
	public static final String MainFragmentDailyOpen = "DailyOpen";
	/**
	 * Extra key for a Bundle of string parameters; loadInstantUrl turns every entry into a
	 * name-value pair for the index URL, and onCreate opens a search detail screen when it
	 * contains destCity.
	 */
	public static final String MainFragmentInstantSearch = "instantSearch";
	/**
	 * 是否订阅
	 */
	private boolean mIsSubscribed = false;
	/**
	 * 是否有新消息
	 */
	boolean mIsHasNewMessage = false;
	/**
	 * 底部bar是否扩展
	 */
	boolean mIsToolbarExpand = false;

	private TextView mTitleTextView;
	/**
	 * Arrow item that toggles the daily panel; its right-hand drawable is switched between up and
	 * down arrows by onDailyMagazineChanged.
	 */
	private TextView mExpandItem;
	/**
	 * Label that reFreshIsSubscribed sets from the subscription state; being assigned in
	 * onCreateView, it also serves as that method's readiness check.
	 */
	TextView mSubscribeTextView;
	private LinearLayout mSubscribeLayout;
	ImageView mSubscribeImageView;
	
	
	// 扩展Item
	private LinearLayout mLinearLayout;
	/**
	 * Row of toolbar buttons, shown 300 ms after the expand animation ends and hidden at once on
	 * collapse.
	 */
	LinearLayout mExpandLayout;
	private TextView mdestination;
	private TextView mMessage;
	private TextView mMyPhoto;
	private TextView mCamera;
	private TextView mEarth;

	// 收缩Item
	ImageView mNewMsgToolbarImageView;
	/**
	 * Shown together with mNewMsgToolbarImageView when getMessageInfo reports new messages, and
	 * hidden together once messages are read.
	 */
	ImageView mNewMsgTabImageView;
	private ImageView mToolbarImageView;

	private FrameLayout mBottomFrameLayout;
	private ToolbarAnimationFrameLayout mToolbarAnimationFrameLayout;
	
	/**
	 * Daily magazine panel; starts GONE and is given its height when opened by
	 * onDailyMagazineChanged.
	 */
	private LvtuDailyFrameLayout mDailyFrameLayout;

	/**
	 * Main web view; its touches reach onTouch, and its height and width size the daily panel and
	 * the toolbar animation.
	 */
	GestureWebView mTravelTime;
	View mView;

	/**
	 * Camera request code; the camera is started through the host activity, so its result goes to
	 * the activity rather than to onActivityResult here, which only handles 200.
	 */
	final int CAMERA_REQUEST = 8;
	/**
	 * Whether the daily panel is open; read by the delayed auto-open, the touch handler and both
	 * toggles.
	 */
	boolean mIsExpand = false;

	/**
	 * 按需打开画报
	 * 
	 * @param view
	 */
	private void dailyPicture(final View view) {
		// Waits for the first global layout so view sizes are known before the panel may be
		// opened, since show() needs mTravelTime's height.
		ViewTreeObserver vto = view.getViewTreeObserver();
		if (vto.isAlive()) {
			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {

					// Removes itself so the check runs once; otherwise every later relayout would
					// schedule another opening.
					view.getViewTreeObserver().removeGlobalOnLayoutListener(
							this);

					// 判断是否需要打开DailyMagzine
					if ((getActivity().getIntent() != null)
							&& (getActivity().getIntent().getExtras() != null)
							&& (!TextUtils.isEmpty(getActivity().getIntent()
									.getExtras().getString(MainFragmentDailyOpen)))) {
						view.postDelayed(new Runnable() {
							@Override
							public void run() {
								// If the user already opened the panel during the 2000 ms delay,
								// skipping keeps the toggle from closing it again.
								if (mIsExpand) {
									return;
								}
								// 统计Button
								LvtuStatistic.traceItem(17);
								onDailyMagazineChanged(true);
							}
						}, 2000);
					}
				}
			});
		}
	}

	/**
	 * 载入合成地址
	 * 
	 * @param webView
	 */
	private void loadInstantUrl(WebView webView) {
		// Stays null when no instantSearch bundle exists, and getIndex then receives null.
		NameValuePair[] pairs = null;
		if ((getActivity().getIntent() != null)
				&& (getActivity().getIntent().getExtras() != null)) {
			Bundle bundle = getActivity().getIntent().getExtras()
					.getBundle(MainFragmentInstantSearch);
			if (bundle != null) {
				// Array sized to bundle.size() and filled in keySet order, e.g. a bundle with
				// destCity and one other key yields two pairs; values are read with getString, so
				// non-string entries give null values.
				pairs = new BasicNameValuePair[bundle.size()];
				int i = 0;
				for (String keyStr : bundle.keySet()) {
					pairs[i] = new BasicNameValuePair(keyStr,
							bundle.getString(keyStr));
					i++;
				}
			}
		}

		webView.loadUrl(LvtuWebApiFilter.getIndex(pairs));
	}

	/**
	 * 旅途画报是否展开状态改变
	 */
	final void onDailyMagazineChanged(boolean isExpand) {
		// The arrow follows the requested state isExpand, not the state the panel was in.
		mExpandItem.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				isExpand ? R.drawable.lvtu_arrow_up
						: R.drawable.lvtu_arrow_down, 0);

		// The branch is chosen by the current mIsExpand before it is overwritten: an open panel
		// closes, a closed one opens.
		if (mIsExpand) {
			mDailyFrameLayout.close();
		} else {
			// Panel height leaves room for the bottom bar plus 10 px: a 1200 px web view with a
			// 150 px bottom bar gives 1040.
			mDailyFrameLayout.show(mTravelTime.getHeight()
					- mBottomFrameLayout.getHeight() - 10);
			mDailyFrameLayout.setFocusable(true);
			mDailyFrameLayout.setVisibility(View.VISIBLE);
		}
		// Stored last so the branch above sees the old state.
		mIsExpand = isExpand;
	}

	/**
	 * toolBar单击
	 */
	final void onExpandToolbarChanged(final boolean isToolbarExpand) {
		if (isToolbarExpand) {
			LvtuStatistic.traceItemWithVersion(2, 67);
			
			// 动画展开, 背景
			Animation expandToolbar = AnimationUtils.loadAnimation(
					getActivity(), R.anim.lvtu_expand_tab);
			expandToolbar.setInterpolator(new LinearInterpolator());
			// fillAfter keeps the final animation frame applied to the toolbar image after the
			// animation finishes.
			expandToolbar.setFillAfter(true);
			mToolbarImageView.startAnimation(expandToolbar);
			// Background grows to the web view width minus 25 px, e.g. 1080 gives 1055.
			mToolbarAnimationFrameLayout.show(mTravelTime.getWidth() - 25);

			mBottomFrameLayout.setFocusable(true);

			expandToolbar.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// 动画展开, 按钮
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mExpandLayout.setVisibility(View.VISIBLE);
						}
					}, 300);
				}
			});
		} else {
			LvtuStatistic.traceItemWithVersion(2, 68);
			
			// 动画收缩, 背景
			Animation unExpandToolbar = AnimationUtils.loadAnimation(
					getActivity(), R.anim.lvtu_unexpand_tab);
			unExpandToolbar.setInterpolator(new LinearInterpolator());
			unExpandToolbar.setFillAfter(true);
			mToolbarImageView.startAnimation(unExpandToolbar);
			mToolbarAnimationFrameLayout.close();

			// 动画收缩, 按钮
			mExpandLayout.setVisibility(View.GONE);
		}
		// Stored after the animations start; the toolbar button's click handler reads it to choose
		// the next direction.
		mIsToolbarExpand = isToolbarExpand;
	}

	/**
	 * 初始化标题和TabBar
	 */
	final void resetActionBar(String title) {
		// Leaves the action bar untouched once the fragment has no activity.
		if ((this == null) || (getActivity() == null)) {
			return;
		}
		
		// Both title-bar items are rebuilt on each call, which happens after every page load.
		TitleBarItem experience = new TitleBarItem(getActivity());
		experience.setImageTypeItem(R.drawable.lvtu_lottery_icon);
		experience.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityHelper.startExperienceActivity(view.getContext());

				LvtuStatistic.traceItemWithVersion(2, 65);
			}
		});
		TitleBarItem search = new TitleBarItem(getActivity());
		search.setImageTypeItem(R.drawable.lvtu_search_icon);
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ActivityHelper.startSearchActivity(LvtuMainFragment.this);

				LvtuStatistic.traceItemWithVersion(2, 66);
			}
		});
		((ILvtuActivity) getActivity()).setActionBar(title, true, experience,
				search);
	}

	/**
	 * 显示泡泡菜单
	 * 
	 * @param v
	 */
	private void showPopupMenu(View v) {
		// The popup layout is inflated anew on every call, with no parent, so the PopupWindow
		// controls its size.
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.lvtu_mainpopupmenu,
				null);

		View textView1 = popupView.findViewById(R.id.textView1);
		View textView2 = popupView.findViewById(R.id.textView2);
		View textView3 = popupView.findViewById(R.id.textView3);
		View textView4 = popupView.findViewById(R.id.textView4);

		ImageView imageView = (ImageView) popupView
				.findViewById(R.id.imageview_notify);
		// With no new messages, both toolbar and tab badges are also cleared here.
		if (mIsHasNewMessage == true) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
			mNewMsgToolbarImageView.setVisibility(View.GONE);
			mNewMsgTabImageView.setVisibility(View.GONE);
		}

		final PopupWindow popWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable with a background drawable lets touches outside the
		// popup, or back, dismiss it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored below v, shifted 10 px right.
		popWindow.showAsDropDown(v, 10, 0);

		// 填坑
		textView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 第1统计
				LvtuStatistic.traceItem(8);
				popWindow.dismiss();
				ActivityHelper.startExperienceActivity(getActivity());
			}
		});

		// 消息
		textView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 第1统计
				LvtuStatistic.traceItem(9);
				popWindow.dismiss();

				// Opening messages runs only after login; completion clears the flag, and the
				// badges are hidden the next time the popup opens with no new message.
				QunarLvtuTunnel.startLoginActivity(getActivity(),
						new Runnable() {
							@Override
							public void run() {
								ActivityHelper.startMessageActivity(getActivity());

								LvtuProtocol
										.setMessageInfo(new LvtuProtocol$onGeneralCallback() {
											@Override
											public void onCompleted() {
												mIsHasNewMessage = false;
											}

											@Override
											public void onFailure() {
											}
										});
							}
						});
			}
		});

		// 我的时景
		textView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 第1统计
				LvtuStatistic.traceItem(10);
				popWindow.dismiss();

				QunarLvtuTunnel.startLoginActivity(getActivity(),
						new Runnable() {
							@Override
							public void run() {
								ActivityHelper.startLvtuBrowser(getActivity(),
										LvtuWebApiFilter.getMyInstant());
							}
						});
			}
		});

		// 城市选择
		textView4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
				
				Intent intent = new Intent(getActivity(),LvtuFilpActivity.class) ;
				intent.putExtra("activity_content", LvtuCitySelectorFragment.class.getName());
				intent.putExtra("LvtuUrl", LvtuWebApiFilter.getCitySelector());
				// Request code 200 makes onActivityResult reload the web view with the city chosen
				// there.
				startActivityForResult(intent, 200);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results for request 200 are handled; both the city selector and the
		// search detail screen use that code.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 200)) {
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					// Requires the result Intent to carry extras with a CityReselect URL string.
					String refreshUrl = data.getExtras().getString("CityReselect");
					mTravelTime.loadUrl(refreshUrl);
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		// Only the subscribe layout is handled; the title also registered this listener, but its
		// later own listener replaces it.
		if (view.getId() == R.id.linearlayout_subscribe) {
			// Current subscription state picks the unsubscribe dialog or the subscribe dialog.
			if (mIsSubscribed) {
				// 退定画报
				LvtuStatistic.traceItem(14);

				LvtuCustomDialogHelper.CreateCancelSubscribeDialyMagzineDialog(
						getActivity(), new onDialogDismissWithUnit<Integer>() {
							@Override
							public void onConfirm(Integer result) {
								// The Integer chosen in the dialog is passed on to
								// cancelPicMagzine.
								LvtuProtocol.cancelPicMagzine(result,
										new LvtuProtocol$onGeneralCallback() {
											@Override
											public void onCompleted() {
												reFreshIsSubscribed(false);
												
												if (LvtuMainFragment.this != null && getActivity() != null) {
													ToastUtils.showLongToast(getActivity(), "已退订！");
												}
											}

											@Override
											public void onFailure() {
											}
										});
							}

							@Override
							public void onCancel() {
							}
						});

			} else {
				// 订阅画报
				LvtuStatistic.traceItem(13);

				LvtuCustomDialogHelper.CreateSubscribeDialyMagzineDialog(
						getActivity(), new onDialogDismiss() {

							@Override
							public void onConfirm() {
								LvtuProtocol
										.subscribePicMagzine(new LvtuProtocol$onGeneralCallback() {
											@Override
											public void onCompleted() {
												reFreshIsSubscribed(true);
												
												if (LvtuMainFragment.this != null && getActivity() != null) {
													ToastUtils.showLongToast(getActivity(), "订阅成功！");
													// Clears the NO_PUSH flag that onKey checks before
													// offering to turn push back on.
													PreferenceUtils.putBoolean("NO_PUSH", false);
												}
											}

											@Override
											public void onFailure() {
											}
										});
							}

							@Override
							public void onCancel() {
							}
						});
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The intent is assumed present; only its extras are null-checked.
		if ((getActivity().getIntent().getExtras() != null)
				&& (getActivity().getIntent().getExtras().getBundle(MainFragmentInstantSearch) != null)) {
			Bundle instantBundle = getActivity().getIntent().getExtras().getBundle(MainFragmentInstantSearch);
			// A search detail screen is opened only when the instant-search bundle names a
			// destCity.
			if (instantBundle.containsKey("destCity")) {
				// Cloned so the posted runnable sends a snapshot of the bundle rather than the
				// intent's own instance.
				final Bundle instantSearchCopy = (Bundle) instantBundle.clone();
				// Posted so the launch happens after onCreate returns; its result returns with
				// code 200.
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(getActivity(),LvtuFilpActivity.class) ;
						intent.putExtra("activity_content", LvtuSearchDetailFragment.class.getName());
						intent.putExtra(MainFragmentInstantSearch, instantSearchCopy);
						startActivityForResult(intent, 200);
					}
				});
				
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 第1统计
		LvtuStatistic.traceItem(1);
		
		// Inflated without attaching; the framework adds the returned view to container.
		View view = inflater.inflate(R.layout.lvtu_fragment_main, container, false);

		mView = view;
		mDailyFrameLayout = (LvtuDailyFrameLayout) view.findViewById(R.id.dailyFrame);
		// Panel stays hidden until onDailyMagazineChanged opens it.
		mDailyFrameLayout.setVisibility(View.GONE);

		mExpandItem = (TextView) view.findViewById(android.R.id.icon);
		mExpandItem.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.lvtu_arrow_down, 0);

		mSubscribeLayout = (LinearLayout) view.findViewById(R.id.linearlayout_subscribe);
		mSubscribeTextView = (TextView) view.findViewById(android.R.id.text1);
		mSubscribeLayout.setOnClickListener(this);
		
		mSubscribeImageView = (ImageView) view.findViewById(android.R.id.icon2);
		
		mTitleTextView = (TextView) view.findViewById(android.R.id.text2);
		// Replaced later in this method by a listener that toggles the daily panel.
		mTitleTextView.setOnClickListener(this);

		mLinearLayout = (LinearLayout) view.findViewById(R.id.linearLayout2);
		mBottomFrameLayout = (FrameLayout) view.findViewById(R.id.framelayout_bottom);
		mExpandLayout = (LinearLayout) view.findViewById(R.id.linearlayout_expand);
		mToolbarAnimationFrameLayout = (ToolbarAnimationFrameLayout) view.findViewById(R.id.toolbar_framelayout);
		mToolbarImageView = (ImageView) view.findViewById(R.id.btn_toolbar);
		mToolbarImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the toolbar between expanded and collapsed.
				onExpandToolbarChanged(!mIsToolbarExpand);
			}
		});

		mdestination = (TextView) view.findViewById(R.id.textview_expand_tab1);
		mMessage = ((TextView) view.findViewById(R.id.textview_expand_tab2));
		mMyPhoto = ((TextView) view.findViewById(R.id.textview_expand_tab3));
		mdestination.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 第2统计
				LvtuStatistic.traceItemWithVersion(2, 69);
				
				Intent intent = new Intent(getActivity(),LvtuFilpActivity.class) ;
				intent.putExtra("activity_content", LvtuCitySelectorFragment.class.getName());
				intent.putExtra("LvtuUrl", LvtuWebApiFilter.getCitySelector());
				startActivityForResult(intent, 200);
			}
		});

		mMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 第2统计
				LvtuStatistic.traceItemWithVersion(2, 70);

				QunarLvtuTunnel.startLoginActivity(getActivity(),
						new Runnable() {
							@Override
							public void run() {
								ActivityHelper.startMessageActivity(getActivity());

								LvtuProtocol.setMessageInfo(new LvtuProtocol$onGeneralCallback() {
											@Override
											public void onCompleted() {
												mIsHasNewMessage = false;
												mNewMsgToolbarImageView.setVisibility(View.GONE);
												mNewMsgTabImageView.setVisibility(View.GONE);
											}

											@Override
											public void onFailure() {
											}
										});
							}
						});
			}
		});

		mMyPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 第2统计
				LvtuStatistic.traceItemWithVersion(2, 71);

				QunarLvtuTunnel.startLoginActivity(getActivity(),
						new Runnable() {
							@Override
							public void run() {
								ActivityHelper.startLvtuBrowser(getActivity(),
										LvtuWebApiFilter.getMyInstant());
							}
						});
			}
		});

		// 查询画报订阅状态
		LvtuProtocol.querySubscribePicMagzine(new LvtuProtocol$onUnitCallback<Boolean>() {
			@Override
			public void onCompleted(Boolean isSubscribed) {
				reFreshIsSubscribed(isSubscribed);
			}

			@Override
			public void onFailure() {
				mSubscribeImageView.setBackgroundResource(0);
				mSubscribeTextView.setText("");
			}
		});

		mCamera = (TextView) view.findViewById(android.R.id.button1);
		mCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 第2统计
				LvtuStatistic.traceItemWithVersion(2, 72);
				QunarLvtuTunnel.startLoginActivity(getActivity(),
						new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(getActivity(), CameraActivity.class);
								// Started through the activity, so CAMERA_REQUEST is delivered to
								// the activity.
								getActivity().startActivityForResult(intent, CAMERA_REQUEST);
							}
						});
			}
		});

		mEarth = (TextView) view.findViewById(android.R.id.button2);
		mEarth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 第2统计
				LvtuStatistic.traceItemWithVersion(2, 73);
				
				// 第11统计
				LvtuStatistic.traceItem(11);

				ActivityHelper.startEarthActivity(view.getContext());
			}
		});

		mNewMsgToolbarImageView = (ImageView) view.findViewById(R.id.imageview_notify2);
		mNewMsgTabImageView = (ImageView) view.findViewById(R.id.imageview_notify1);

		mTravelTime = (GestureWebView) view.findViewById(R.id.webView1);
		mTravelTime.setOnTouchListener(this);
		mTravelTime.setAnimationViewGroup(mBottomFrameLayout);

		LvtuWebApiFilter.setWebViewArgs(mTravelTime);
		mTravelTime.setWebViewClient(new LvtuWebApiFilter(new LvtuWebApi() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Each finished page sets the action bar title to that page's title.
				resetActionBar(view.getTitle());
			}

			@Override
			public void onPageClosing() {
			}

			@Override
			public void onLoginRequire(Runnable runnable) {
				// Web content that needs login gets its continuation run after the login flow.
				QunarLvtuTunnel.startLoginActivity(getActivity(), runnable);
			}

			@Override
			public void onCameraRequire() {
				Intent intent = new Intent(getActivity(), CameraActivity.class);
				getActivity().startActivityForResult(intent, CAMERA_REQUEST);
			}
		}));

		// Initial title shown before any page has loaded.
		resetActionBar(MainFragmentTitle);

		mExpandItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!mIsExpand) {
					LvtuStatistic.traceItem(15);
				} else {
					LvtuStatistic.traceItem(16);
				}
				// Opening and closing are traced under different items before toggling.
				onDailyMagazineChanged(!mIsExpand);
			}
		});
		
		// 标题
		mTitleTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onDailyMagazineChanged(!mIsExpand);
			}
			
		});

		// 初始化新消息
		LvtuProtocol.getMessageInfo(new LvtuProtocol$onUnitCallback<Boolean>() {

			@Override
			public void onCompleted(final Boolean result) {
				// Stored for showPopupMenu, which reads it to show its own badge.
				mIsHasNewMessage = result.booleanValue();
				// 仅在有新消息时显示提示
				if (mIsHasNewMessage) {
					// Badges are only shown here, on the handler's thread; hiding happens in the
					// message flows.
					getHandler().post(new Runnable() {

						@Override
						public void run() {
							mNewMsgToolbarImageView.setVisibility(View.VISIBLE);
							mNewMsgTabImageView.setVisibility(View.VISIBLE);
						}

					});
				}

			}

			@Override
			public void onFailure() {
			}
		});

		view.setOnKeyListener(this);
		// Focusable in touch mode so the root view can receive key events and onKey can intercept
		// back.
		view.setFocusableInTouchMode(true);

		/**
		 * 画报
		 */
		dailyPicture(view);

		/**
		 * 创建合成的URL
		 */
		loadInstantUrl(mTravelTime);

		// Loading starts only after dailyPicture has registered its layout listener.
		return view;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		// Only the back key's down event is handled, so the prompt is not opened twice per press.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			// 关闭接收消息的提示
			if (AppConfig.isPushEnabled && PreferenceUtils.getBoolean("NO_PUSH",AppConfig.prefFileName)) {
					new AlertDialogBuilder(getActivity())
						.setTitle(R.string.notice)
						.setMessage("当前消息推送为关闭状态，您将无法收到任何关于您的旅行时景评论、回复与被喜欢的消息。是否打开消息推送功能？")
						.setPositiveButton("打开并退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Re-enables push, then closes the activity.
								PreferenceUtils.putBoolean("NO_PUSH", false);
								getActivity().finish();
							}
						})
						.setNeutralButton("直接退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Exits without changing the push preference.
								getActivity().finish();
							}
						})
						.setNegativeButton(R.string.cancel, null).create().show();
				// Consuming the event stops the normal back handling while the dialog is shown;
				// otherwise false lets back proceed.
				return true;
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Only ACTION_DOWN is inspected; other actions pass straight through.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 第7统计
				LvtuStatistic.traceItem(7);

				if (mIsExpand) {
					// A tap below the panel's bottom edge closes it and consumes the touch: with a
					// 600 px panel, y=700 closes it while y=500 reaches the web view.
					if (motionEvent.getY() > (0 + mDailyFrameLayout
							.getHeight())) {
						mDailyFrameLayout.close();
						onDailyMagazineChanged(false);
						return true;
					}
				}
				break;
		}
		// Returning false lets the web view process the touch normally.
		return false;
	}

	/**
	 * 取消或订阅画报后刷新界面
	 * 
	 * @param isSubscribed
	 */
	public void reFreshIsSubscribed(boolean isSubscribed) {
		// Called from asynchronous callbacks that may arrive before onCreateView has bound the
		// views; nothing changes then, not even the flag.
		if (mSubscribeTextView != null) {
			// Subscribed hides the icon and shows the unsubscribe label; otherwise the subscribe
			// icon and label are shown.
			mSubscribeImageView.setBackgroundResource(isSubscribed ? 0 : R.drawable.lvtu_icon_subscribe);
			mSubscribeTextView.setText(isSubscribed ? "退订" : "订阅");
			mIsSubscribed = isSubscribed;
		}
	}
}
