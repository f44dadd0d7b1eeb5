/*
 * Shows the user's travel experience score, the share of people they beat, and the cities found in
 * their photos, next to a lottery countdown and join and share buttons. The fragment observes
 * ExperienceLogic, and onNotify turns its actions into handler messages. handleMessage, running on
 * the handler, shows or dismisses the progress dialog and pushes results into
 * ExperienceFragmentHolder, which owns every view reference and the countdown. mShowJoinType is
 * set by the holder's buttons before each forced recalculation and decides whether a finished
 * result also opens the join or share dialog. LvtuProtocol requests fill the join and share
 * numbers and the lottery date asynchronously.
 */
package com.solronex.lvtu.sdk.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.ActivityHelper;
import com.solronex.lvtu.ILvtuActivity;
import com.solronex.lvtu.LocalPhotoHelper;
import com.solronex.lvtu.LvtuCustomDialogHelper;
import com.solronex.lvtu.LvtuLocalStorage;
import com.solronex.lvtu.LvtuProtocol;
import com.solronex.lvtu.LvtuProtocol$onUnitCallback;
import com.solronex.lvtu.LvtuProtocol$onTripletCallback;
import com.solronex.lvtu.LvtuProtocol$onPairCallback;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.lvtu.LvtuWebApiFilter;
import com.solronex.lvtu.QunarLvtuTunnel;
import com.solronex.lvtu.common.Observable;
import com.solronex.lvtu.common.Observer;
import com.solronex.lvtu.common.PriorityRunnable;
import com.solronex.lvtu.model.ExperienceItem;
import com.solronex.lvtu.model.ExperienceResult;
import com.solronex.lvtu.protobean.TravelProcess;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfoResponse;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.common.Const;
import com.solronex.lvtu.sdk.logic.ExperienceLogic;
import com.solronex.lvtu.sdk.ui.view.AutoWrapLayout;
import com.solronex.lvtu.sdk.ui.view.CustomDialog;
import com.solronex.lvtu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Works in two steps: onNotify only queues messages, and every view change happens later in
 * handleMessage, so logic notifications never touch views directly.
 */
public class LvtuExperienceFragment extends LvtuBaseFragment implements Observer {
	/**
	 * Message.what codes posted to getHandler() and dispatched in handleMessage. RUN shows the
	 * progress dialog, while COMPLETE, JOIN and SHARE may carry an ExperienceResult in obj.
	 */
	final int EXPERIENCE_RUN = 10;
	final int EXPERIENCE_COMPLETE = 11;
	final int EXPERIENCE_FAIL = 12;
	final int EXPERIENCE_JOIN = 13;
	final int EXPERIENCE_SHARE = 14;

	/**
	 * Kept so the holder's setResult can inflate one city tag per city into mWrapLayout.
	 */
	LayoutInflater mInflater;
	/**
	 * Holds the city tags and is emptied and rebuilt on every setResult call.
	 */
	AutoWrapLayout mWrapLayout;
	/**
	 * Set in onCreateView and set to null in onDestroyView; the holder's button handlers and the
	 * intro click read it.
	 */
	ExperienceLogic mLogic;

	ExperienceFragmentHolder mHolder;

	/**
	 * Serves both as the action bar title and as the log tag.
	 */
	private static final String ExperienceTitle = "旅行经验值";

	/**
	 * Static helpers and callback interfaces for the experience calculation; the private
	 * constructor keeps it from being instantiated.
	 */
	static class ExperienceFragmentPrivate {
		private ExperienceFragmentPrivate() {

		}

		/**
		 * Implemented by ExperienceFragmentHolder.onExperienceUpdate; checkNAndCalc drives it.
		 */
		interface onExperienceCompleted {
			void onShowProgressDialog();

			void onCompleted(ExperienceResult result);

			void onFailure();
		}

		/**
		 * Receives the join number and the share number, in that order; implemented by
		 * onQuaryTravelProcess.
		 */
		interface onQuaryTravelProcessCompleted {
			void onCompleted(Integer result1, Integer result2);
		}

		/**
		 * Implemented by ExperienceFragmentHolder.onExperienceStart, which shows the first-time
		 * intro dialog.
		 */
		interface onExperienceStart {
			void onStart();

			void onFinished(ExperienceResult result);
		}

		/**
		 * Sends the query only when a mobile number is known. With no number, or on a failed
		 * request, completed is never called and the join and share buttons keep their default
		 * texts.
		 */
		static void quaryTravelProcess(
				final onQuaryTravelProcessCompleted completed) {
			String mobileNumber = quireMobileNumber();
			if (!TextUtils.isEmpty(mobileNumber)) {
				LvtuProtocol.queryTravelProcess(mobileNumber,
						new LvtuProtocol$onPairCallback<Integer, Integer>() {

							@Override
							public final void onFailure() {

							}

							@Override
							public final void onCompleted(Integer result1,
									Integer result2) {
								completed.onCompleted(result1, result2);
							}
						});
			}
		}

		/**
		 * Prefers the number stored locally and falls back to QunarLvtuTunnel. The fallback is not
		 * written to storage here; a number is saved only when the user confirms a join or share
		 * dialog in handleMessage. The result may be empty.
		 */
		public static String quireMobileNumber() {
			String mobileNumber = LvtuLocalStorage.LoadMobileNumber();
			if (TextUtils.isEmpty(mobileNumber)) {
				mobileNumber = QunarLvtuTunnel.getMobileNumber();
				if (!TextUtils.isEmpty(mobileNumber)) {
				}
			}
			return mobileNumber;
		}

		/**
		 * Chooses between a cached result and a fresh calculation. If refresh is not forced and a
		 * calculation has already been done, the stored result is shown with no handler message.
		 * If the newest photo id equals the stored one, the stored result is shown and message 2
		 * is sent. Otherwise the photos are scanned and scored, and message 2 is sent on success
		 * or message 1 on failure.
		 */
		private static void checkNAndCalc(final Handler handler,
				boolean forceRefresh,
				final ExperienceFragmentHolder.onExperienceUpdate update,
				final ExperienceFragmentHolder.onExperienceStart start) {
			// A forced refresh skips only this shortcut; the photo-id check below can still reuse
			// the cache.
			boolean isCompleted = !forceRefresh
					&& LvtuLocalStorage.loadHasCalcExperience();

			if (isCompleted) {
				// try to load cache experience if exist
				ExperienceResult result = LvtuLocalStorage
						.LoadLastExperience();
				update.setClicked(true);
				update.onCompleted(result);
				return;
			}

			final long id = LvtuLocalStorage.LoadLastExperienceImageID();
			final long curid = LocalPhotoHelper.GetLastImageID();

			// An unchanged newest photo means the same result, so even a forced refresh avoids the
			// scan and the network call.
			if (id == curid) {
				// try to reload cached experience if exist
				ExperienceResult result = LvtuLocalStorage
						.LoadLastExperience();
				update.setClicked(true);
				update.onCompleted(result);
				handler.sendEmptyMessage(2);
				return;
			}
			update.onShowProgressDialog();
			// Read again here because a forced refresh skipped the first read; the intro dialog
			// appears only before the first finished calculation.
			if (!LvtuLocalStorage.loadHasCalcExperience()) {
				// inflate dialog if never warning user start calc experience.
				start.onStart();
			}

			// Marking the update as clicked makes its onCompleted render the result as soon as it
			// arrives.
			update.setClicked(true);
			
			// The photo scan runs on a worker thread, and the photo list is then posted back to
			// the handler's thread to start the scoring request.
			BaseContext.getInstance().executeWorker(
					new PriorityRunnable() {
						@Override
						public final void run() {
							final List<ExperienceItem> photos = LocalPhotoHelper
									.GetLocalPhotos();

							handler.post(new Runnable() {

								@Override
								public void run() {
									LvtuProtocol
											.getExperienceScore(
													photos,
													new LvtuProtocol$onTripletCallback<Integer, Integer, Collection<String>>() {

														@Override
														public void onCompleted(
																Integer result1,
																Integer result2,
																Collection<String> result3) {

															// result1 becomes the feat rate, result2 the score
															// and result3 the city names, matching the setters
															// used.
															ExperienceResult result = new ExperienceResult();
															result.setFeatRate(result1);
															result.setScore(result2);
															result.setCityNames(result3);

															// The stored id is read again at this moment rather
															// than reusing curid, so it reflects the newest
															// photo when the result is saved.
															LvtuLocalStorage
																	.SaveLastExperienceImageID(
																			LocalPhotoHelper
																					.GetLastImageID(),
																			result);

															update.onCompleted(result);
															// After this, a confirm click on the intro dialog
															// reloads the saved result instead of waiting.
															start.setFinished(true);
															handler.sendEmptyMessage(2);

														}

														@Override

														public void onFailure() {
															// Closes the loading dialog and records statistic 26
															// before sending the failure message.
															update.onFailure();
															LvtuStatistic
																	.traceItem(26);
															handler.sendEmptyMessage(1);
														}
													});

								}
							});

						}
					});

		}
	}

	/**
	 * Possible values of mShowJoinType. The button that triggered the latest recalculation sets
	 * the value, and onNotify reads it when a result arrives.
	 */
	final static int TYPE_NORMAL = 0;
	final static int TYPE_JOIN = 1;
	final static int TYPE_SHARE = 2;
	/**
	 * Created lazily on the first EXPERIENCE_RUN message and reused for later runs.
	 */
	CustomDialog mProcessDialog;
	int mShowJoinType;

	/**
	 * The holder is created and bound to the views before any message can reach handleMessage,
	 * which dereferences mHolder. Listener type 0 and getCurrentStatue(0) refer to the same
	 * channel of the logic.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lvtu_fragment_experience,
				container, false);
		mInflater = inflater;

		// The layout gives the wrap container the framework id inputArea.
		mWrapLayout = (AutoWrapLayout) view.findViewById(android.R.id.inputArea);
		((ILvtuActivity) getActivity()).setActionBar(ExperienceTitle, true);

		mHolder = new ExperienceFragmentHolder(this);
		mHolder.setStaticTextView(view, this);

		mLogic = BaseContext.getInstance().getLogicManager()
				.getExperienceLogic();

		// update ui content.
		mShowJoinType = TYPE_NORMAL;
		// Registered before the status check so a completion that comes after this point is not
		// missed.
		mLogic.addListener((byte) 0, this);
		// status 1: calculation already running
		if (mLogic.getCurrentStatue(0) == 1) {

			// Both branches show the progress dialog; only the second starts a calculation, and it
			// is not forced, so the logic may reuse a cached result.
			getHandler().sendEmptyMessage(EXPERIENCE_RUN);
		} else {

			getHandler().sendEmptyMessage(EXPERIENCE_RUN);
			mLogic.processExperience(false);
		}

		// query to get number of join and share
		ExperienceFragmentPrivate.quaryTravelProcess(mHolder.eventQueryCompleted);

		// Runs independently of the experience calculation and only fills the lottery date, prize
		// and countdown.
		requireLottery();

		return view;
	}

	/**
	 * Chains two requests. The activity id (result1) from the first is passed as a string to the
	 * second, whose response supplies the draw date and prize. A failure at either step leaves the
	 * lottery texts unchanged.
	 */
	private void requireLottery() {
		LvtuProtocol.getLotteryActivityInfo(new LvtuProtocol$onPairCallback<Long, String>() {
			@Override
			public void onFailure() {
			}

			@Override
			public void onCompleted(Long result1, String result2) {
				LvtuProtocol.getLotteryInfo(String.valueOf(result1),
						new LvtuProtocol$onUnitCallback<TravelProcess$LotteryInfoResponse>() {
							@Override
							public void onFailure() {
							}

							@Override
							public void onCompleted(TravelProcess$LotteryInfoResponse result3) {
								mHolder.setRemainTimer(result3.getYear(), result3.getMonth(), result3.getDay(),
										result3.getLotteryDesc());
							}
						});
			}
		});
	}

	/**
	 * The listener is removed before mLogic is cleared so no notification arrives for a destroyed
	 * view.
	 */
	@Override
	public void onDestroyView() {
		// clear event listener
		mLogic.removeListener(this);
		mLogic = null;
		super.onDestroyView();
	}

	/**
	 * Every case falls through to super.handleMessage, so the base class also sees each message.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// The intro text stays visible only until the SHOW_EXP_INTRO preference exists. Tapping it
		// hides the text, dismisses the dialog unless a calculation is running (status 1), and
		// writes the preference. Because the dialog is not cancelable, only that tap or a later
		// message closes it.
		case EXPERIENCE_RUN:
			if (mProcessDialog == null) {
				mProcessDialog = new CustomDialog(getActivity(),
						R.layout.lvtu_ui_dialog_second);
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.lvtu_dialog_start_load_exp, null);
				// Only the presence of the key is checked, not its value; once it is written the
				// intro never shows again.
				if (!BaseContext.getInstance().getPreferences()
						.contains("SHOW_EXP_INTRO")) {
					view.findViewById(android.R.id.text1).setVisibility(View.VISIBLE);
					view.findViewById(android.R.id.text1).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									LvtuStatistic.traceItem(35);
									arg0.setVisibility(View.GONE);
									// While the calculation is still running the dialog stays
									// open, and the completion message then dismisses it because
									// the preference now exists.
									if (mLogic
											.getCurrentStatue(0) != 1) {
										mProcessDialog.dismiss();
									}
									SharedPreferences.Editor editor = BaseContext.getInstance()
											.getPreferences().edit();
									editor.putBoolean("SHOW_EXP_INTRO", true);
									// commit writes synchronously, so the next message's contains
									// check already sees the key.
									editor.commit();
								}
							});
				}
				mProcessDialog.setView(view);
				mProcessDialog.setCancelable(false);
				mProcessDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								LvtuStatistic.traceItem(34);
							}
						});
			}
			mProcessDialog.show();
			Log.d(ExperienceTitle, "Show");
			break;
		// For a first-time user the preference is missing, so the dialog stays open until they tap
		// the intro text. Without an ExperienceResult in obj, the displayed values are left as
		// they are.
		case EXPERIENCE_COMPLETE:
			if (mProcessDialog != null && BaseContext.getInstance().getPreferences().contains("SHOW_EXP_INTRO")) {
				mProcessDialog.dismiss();
				Log.d(ExperienceTitle, "Dismiss");
			}
			if (msg.obj instanceof ExperienceResult) {
				ExperienceResult result = (ExperienceResult) msg.obj;
				mHolder.setPercent(result.getFeatRate());
				mHolder.setScore(result.getScore());
				mHolder.setResult(result.getCityNames());
			}
			break;
		// A visible dialog is only dismissed; if none is showing, the failure closes the whole
		// activity.
		case EXPERIENCE_FAIL:
			if (mProcessDialog != null && mProcessDialog.isShowing()) {
				mProcessDialog.dismiss();
				Log.d(ExperienceTitle, "Dismiss");
				break;
			}
			getActivity().finish();
			break;
		// Updates the values as in COMPLETE, then opens the join dialog prefilled with any known
		// mobile number.
		case EXPERIENCE_JOIN:
			if (mProcessDialog != null && BaseContext.getInstance().getPreferences().contains("SHOW_EXP_INTRO")) {
				mProcessDialog.dismiss();
				Log.d(ExperienceTitle, "Dismiss");
			}
			if (msg.obj instanceof ExperienceResult) {
				ExperienceResult result = (ExperienceResult) msg.obj;
				mHolder.setPercent(result.getFeatRate());
				mHolder.setScore(result.getScore());
				mHolder.setResult(result.getCityNames());
			}

			LvtuCustomDialogHelper.CreateJoinTravelDialog(ExperienceFragmentPrivate.quireMobileNumber(),
					getActivity(), new LvtuCustomDialogHelper.onDialogDismissWithUnit<String>() {

						@Override
						public void onConfirm(String content) {
							final String mobileNumber = content;
							// Saved before the request so later quireMobileNumber calls, such as
							// after sharing, find it.
							LvtuLocalStorage.SaveMobileNumber(mobileNumber);
							LvtuProtocol.joinTravelProcess(mobileNumber, true,
									new LvtuProtocol$onPairCallback<Integer, Integer>() {

										@Override
										public void onFailure() {
										}

										@Override
										public void onCompleted(Integer result1, Integer result2) {
											// A join number equal to the known mJoinNumber is
											// passed as 0, so only a new number is announced. For
											// example, with mJoinNumber 123 and results 123 and
											// 45, only the share message with 45 is shown.
											mHolder.showjoinTravelToast(
													mHolder.mJoinNumber == result1 ? 0 : result1, result2);
											mHolder.setJoinResult(result1);
											mHolder.setShareResult(result2);
											LvtuStatistic.traceItem(37);
										}
									});
						}

						@Override
						public void onCancel() {
						}
					});
			break;
		// Unlike JOIN, confirming here only saves the number and opens the share dialog; the join
		// request runs in onActivityResult after sharing returns.
		case EXPERIENCE_SHARE:
			if (mProcessDialog != null && BaseContext.getInstance().getPreferences().contains("SHOW_EXP_INTRO")) {
				mProcessDialog.dismiss();
				Log.d(ExperienceTitle, "Dismiss");
			}
			if (msg.obj instanceof ExperienceResult) {
				ExperienceResult result = (ExperienceResult) msg.obj;
				mHolder.setPercent(result.getFeatRate());
				mHolder.setScore(result.getScore());
				mHolder.setResult(result.getCityNames());
			}
			LvtuCustomDialogHelper.CreateJoinTravelDialog(ExperienceFragmentPrivate.quireMobileNumber(),
					getActivity(), new LvtuCustomDialogHelper.onDialogDismissWithUnit<String>() {

						@Override
						public void onConfirm(String content) {
							final String mobileNumber = content;
							LvtuLocalStorage.SaveMobileNumber(mobileNumber);
							// mPercent fills the first %s and "%%" yields a literal percent sign.
							// mPrize is null until the lottery response arrives, and String.format
							// then prints "null".
							String sShareContent =
									String.format("抽奖分享：我刚参加了#漫游旅行经验PK#，击败了%s%%的人，你也来试试！"
											+ "还有“%s”可拿！赶紧下载“漫游旅行”参加！%s", mHolder.mPercent,
									mHolder.mPrize, "http://travel.example/");
							ActivityHelper
									.startShareDialog(LvtuExperienceFragment.this, "旅图分享", sShareContent);
						}

						@Override
						public void onCancel() {
						}
					});
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}

	/**
	 * Only forwards to the handler, so it may be called from any thread. Action 1 shows the
	 * dialog, 2 delivers a result routed by mShowJoinType, and 3 reports failure.
	 */
	@Override
	public void onNotify(Observable target, byte type, byte action, Object data) {
		if (target instanceof ExperienceLogic) {
			// 1: started, 2: completed, 3: failed
			if (action == 1) {
				getHandler().sendEmptyMessage(EXPERIENCE_RUN);
			} else if (action == 2) {
				if (mShowJoinType == TYPE_NORMAL) {
					getHandler().obtainMessage(EXPERIENCE_COMPLETE, data).sendToTarget();
				} else if (mShowJoinType == TYPE_JOIN) {
					getHandler().obtainMessage(EXPERIENCE_JOIN, data).sendToTarget();
				} else if (mShowJoinType == TYPE_SHARE) {
					getHandler().obtainMessage(EXPERIENCE_SHARE, data).sendToTarget();
				}
			} else if (action == 3) {
				getHandler().obtainMessage(EXPERIENCE_FAIL, data).sendToTarget();
			}
		}
	}

	/**
	 * Runs for any result code of the share request; with a known number it registers the share
	 * (false) and reports the returned numbers.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ActivityHelper.shareCode) {
			String content = ExperienceFragmentPrivate.quireMobileNumber();
			if (!TextUtils.isEmpty(content)) {
				LvtuProtocol.joinTravelProcess(content, false,
						new LvtuProtocol$onPairCallback<Integer, Integer>() {

							@Override
							public void onFailure() {
							}

							@Override
							public void onCompleted(Integer result1, Integer result2) {
								mHolder.showSharedResult(result1, result2);
								return;
							}
						});
			}
		}
	}

	/**
	 * Owns every view reference, the display strings, the countdown and the callback objects.
	 * setStaticTextView must run before any setter, because each setter uses mView or the bound
	 * TextView fields.
	 */
	static class ExperienceFragmentHolder {
		private static final String txtView1 = "旅行经验值：";
		private static final String txtView2 = "2,871";
		/**
		 * Format strings: txtView3 is filled by setPercent, txtView8 by setRemainTimer, the _1
		 * variants by setJoinResult and setShareResult, and the joinResult texts by
		 * showjoinTravelToast.
		 */
		private static final String txtView3 = "您击败了%s%%的人";
		private static final String txtView4 = "本期奖品：";
		private static final String txtView5 = "4999元旅行基金！";
		private static final String txtView6 = "中奖规则与历次中奖用户";
		private static final String txtView7 = "每月一日12:00准时开奖，点击分享中奖概率翻倍";
		private static final String txtView8 = "距离开奖日期（%s-%s-%s）还有：";
		private static final String txtView9 = "点击参加";
		private static final String txtView9_1 = "已参加\n抽奖号（%d）";
		private static final String txtView10 = "分享";
		private static final String txtView10_1 = "已分享\n分享号（%d）";
		private static final String txtView11 = "10";
		private static final String txtView12 = "天";
		private static final String txtView13 = "12";
		private static final String txtView14 = "时";
		private static final String txtView15 = "23";
		private static final String txtView16 = "分";
		private static final String txtView17 = "09";
		private static final String txtView18 = "秒";
		private static final String txtView19 = "更新经验值";
		private static final String txtView20_install = "一键安装旅图\n查看旅行经历";
		private static final String txtView20_launch = "启动旅图\n查看旅行经历";
		private static final String txtView21 = "你去过:";
		private static final String joinResult = "恭喜您已成功参加并分享！\n抽奖号一：%d\n抽奖号二：%d\n";
		private static final String joinResult1 = "恭喜您已成功参加！\n抽奖号：%d";
		private static final String joinResult2 = "恭喜您已成功分享！\n抽奖号二：%d";

		TextView mDay;
		TextView mHour;
		TextView mMinute;
		TextView mSecond;
		TextView mReCalc;
		TextView mDownloadLvtu;
		TextView mJoinTravel;
		TextView mShareTravel;
		TextView mCityTextView;
		View mView = null;
		LvtuExperienceFragment mExpFragment;
		/**
		 * 0 means no join number is known yet; the toasts compare against it to suppress repeating
		 * an existing number.
		 */
		int mJoinNumber = 0;
		/**
		 * Set by setRemainTimer and read by the share text.
		 */
		String mPrize;
		/**
		 * The last percentage shown, reused by the share text.
		 */
		int mPercent;

		onExperienceUpdate eventOnExperienceUpdate =
				new onExperienceUpdate(
						this);

		onQuaryTravelProcess eventQueryCompleted =
				new onQuaryTravelProcess(this);

		/**
		 * Shares the same update object, so a confirm click on the intro dialog flips isClicked on
		 * the callback that renders results.
		 */
		onExperienceStart eventOnExperienceStart =
				new onExperienceStart(this,
						eventOnExperienceUpdate);

		public ExperienceFragmentHolder(LvtuExperienceFragment context) {
			mExpFragment = context;
		}

		ProgressDialog mProgressDialog;

		/**
		 * Each tick splits the milliseconds left until mCalendar into days, hours, minutes and
		 * seconds. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. A new
		 * runnable is posted one second later while the view is attached.
		 */
		final Runnable Timer() {
			return new Runnable() {
				@Override
				public void run() {
					Calendar curTime = Calendar.getInstance();
					long m_tiem = mCalendar.getTimeInMillis()
							- curTime.getTimeInMillis();
					// The constants are int products that stay below the int limit (86400000 for a
					// day); the arithmetic then widens to long through day and hour.
					long day = m_tiem / (1000 * 60 * 60 * 24);
					long hour = (m_tiem - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
					long min = (m_tiem - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
					long second = (m_tiem - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60)) / 1000;
					// When the target time is reached or passed, every part is below 1, so the
					// display shows zeros and the chain stops by not rescheduling.
					if (day < 1 && hour < 1 && min < 1 && second < 1) {
						setTimer(
								String.format("%02d", 0),
								String.format("%02d", 0),
								String.format("%02d", 0),
								String.format("%02d", 0));
						return;
					}
					setTimer(String.format("%02d", day), String.format("%02d", hour), String.format("%02d", min),
							String.format("%02d", second));

					// getHandler returns null once the view is detached, which ends the countdown
					// chain.
					if (mView.getHandler() != null) {
						mView.getHandler().postDelayed(Timer(), 1000L);
					}

				}
			};
		}

		/**
		 * Stores the root view, sets the fixed texts and binds the buttons. The join and share
		 * buttons only set mShowJoinType and force a recalculation; their dialogs open when the
		 * result message arrives.
		 */
		final void setStaticTextView(View view, final LvtuExperienceFragment mContext) {
			this.mView = view;

			((TextView) view.findViewById(R.id.textView1)).setText(txtView1);
			((TextView) view.findViewById(R.id.textView4)).setText(txtView4);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					txtView7);
			// The offsets 22 to 24 are the last two characters of the 24-character txtView7. They
			// must be moved if that text changes.
			builder.setSpan(new RelativeSizeSpan(1.3f), 22, 24, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			((TextView) view.findViewById(R.id.textView7)).setText(builder);
			mDay = (TextView) view.findViewById(R.id.textView11);
			((TextView) view.findViewById(R.id.textView12)).setText(txtView12);
			mHour = (TextView) view.findViewById(R.id.textView13);
			((TextView) view.findViewById(R.id.textView14)).setText(txtView14);
			mMinute = (TextView) view.findViewById(R.id.textView15);
			((TextView) view.findViewById(R.id.textView16)).setText(txtView16);
			mSecond = (TextView) view.findViewById(R.id.textView17);
			((TextView) view.findViewById(R.id.textView18)).setText(txtView18);
			((TextView) view.findViewById(R.id.textView21)).setText(txtView21);
			mReCalc = (TextView) view.findViewById(R.id.textView19);
			mReCalc.setText(txtView19);
			// A forced recalculation whose result is only displayed.
			mReCalc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mExpFragment.mShowJoinType = TYPE_NORMAL;
					mExpFragment.mLogic
							.processExperience(true);
					LvtuStatistic.traceItem(27);
				}
			});
			mDownloadLvtu = (TextView) view.findViewById(R.id.textView20);
			// The label is chosen once at binding, but each click checks the installation again.
			if (checkLvtuApp(mDownloadLvtu.getContext())) {
				mDownloadLvtu.setText(txtView20_launch);
			} else {
				mDownloadLvtu.setText(txtView20_install);
			}

			mDownloadLvtu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					LvtuStatistic
							.traceItem(28);
					Intent intent;
					// If the app is missing, it opens the download address; otherwise it starts
					// the app's launch intent and records statistic 29.
					if (!checkLvtuApp(arg0.getContext())) {
						intent = new Intent(Intent.ACTION_VIEW,
								Const.SystemDef.LVTU_APP_DOWNLAOD_URL);
					} else {
						intent = arg0.getContext().getPackageManager()
								.getLaunchIntentForPackage("com.qunar.lvtu");
						LvtuStatistic
								.traceItem(29);
					}

					arg0.getContext().startActivity(intent);
				}
			});
			((TextView) view.findViewById(R.id.textView10)).setText(txtView10);
			mJoinTravel = (TextView) view.findViewById(R.id.textView9);
			mJoinTravel.setText(txtView9);
			mJoinTravel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mExpFragment.mShowJoinType = TYPE_JOIN;

					mExpFragment.mLogic
							.processExperience(true);

					LvtuStatistic.traceItem(30);
				}
			});
			mShareTravel = (TextView) view.findViewById(R.id.textView10);
			mShareTravel.setText(txtView10);
			mShareTravel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mExpFragment.mShowJoinType = TYPE_SHARE;

					mExpFragment.mLogic
							.processExperience(true);
					LvtuStatistic.traceItem(31);
				}
			});

			TextView m_Link = (TextView) view.findViewById(R.id.textView6);
			m_Link.setText(txtView6);
			m_Link.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ActivityHelper
							.startLvtuBrowser(
									mView.getContext(),
									LvtuWebApiFilter
											.getPicAward());
					LvtuStatistic
							.traceItem(32);
				}
			});
		}

		Calendar mCalendar;

		/**
		 * Scans every installed package for an exact package-name match, so the cost grows with
		 * the number of installed apps.
		 */
		final boolean checkLvtuApp(Context context) {
			PackageManager pm = context.getPackageManager();
			// 获取系统中安装的所有软件信息
			List<PackageInfo> installedPackages = pm
					.getInstalledPackages(0);
			// 遍历集合，获得满足条件的元素
			for (PackageInfo info : installedPackages) {
				if (info.packageName.equals("com.qunar.lvtu")) {
					return true;
				}
			}
			return false;
		}

		final void setTimer(final String day, final String hour,
				final String minute, final String second) {
			mDay.setText(day);
			mHour.setText(hour);
			mMinute.setText(minute);
			mSecond.setText(second);
		}

		/**
		 * Splits the score into base-1000 groups from the lowest, then writes the highest group
		 * unpadded and the others padded to three digits, with commas between them. For example,
		 * 2871 becomes [871, 2] and shows as "2,871", and 1005 shows as "1,005". A score of 0 or
		 * less adds no groups and shows an empty text.
		 */
		final void setScore(int score) {
			List<Integer> list = new ArrayList<Integer>();
			while (score > 0) {
				list.add(score % 1000);
				score /= 1000;
			}
			StringBuilder builder = new StringBuilder();
			for (int index = list.size() - 1; index >= 0; index--) {
				// lower groups keep their leading zeros
				builder.append(index == list.size() - 1 ? String.valueOf(list.get(index))
						: String.format("%03d", list.get(index)));
				if (index != 0) {
					builder.append(",");
				}
			}
			((TextView) mView.findViewById(R.id.textView2)).setText(builder.toString());
		}

		final void setPercent(int percent) {
			// Stored so the share text can quote the same value.
			mPercent = percent;
			String content = String.format(txtView3, percent);
			SpannableStringBuilder builder = new SpannableStringBuilder(content);
			// The span starts at index 4, just after the fixed prefix of txtView3. It covers the
			// digits plus the "%" that "%%" formats to. For example, percent 85 gives a span over
			// 4 to 7, covering "85%".
			builder.setSpan(
					new ForegroundColorSpan(Color.rgb(255, 144, 0)), 4, 4 + 1
							+ String.valueOf(percent).length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			((TextView) mView.findViewById(R.id.textView3)).setText(builder);
		}

		/**
		 * Null or empty input shows a single tag with a no-photos message. Otherwise each
		 * non-empty city gets one tag, so a list that holds only empty names leaves the layout
		 * empty.
		 */
		final void setResult(Collection<String> citys) {
			mExpFragment.mWrapLayout.removeAllView();

			if (citys == null || (citys != null && citys.size() == 0)) {
				TextView textView = (TextView) mExpFragment.mInflater.inflate(
						R.layout.lvtu_view_destination_item,
						mExpFragment.mWrapLayout, false);
				textView.setText("相册中没有照片或照片未定位");
				mExpFragment.mWrapLayout.addView(textView);
				return;
			}

			for (String city : citys) {
				if (TextUtils.isEmpty(city)) {
					continue;
				}
				TextView textView = (TextView) mExpFragment.mInflater.inflate(
						R.layout.lvtu_view_destination_item,
						mExpFragment.mWrapLayout, false);
				textView.setText(city);
				mExpFragment.mWrapLayout.addView(textView);
			}
		}

		/**
		 * isClicked decides whether onCompleted renders the result; the loading dialog kept in
		 * mDialog is cancelled on completion or failure and then released.
		 */
		static class onExperienceUpdate implements ExperienceFragmentPrivate.onExperienceCompleted {
			ExperienceFragmentHolder holder;
			private boolean isClicked;
			private CustomDialog mDialog;

			public void setClicked(boolean clicked) {
				this.isClicked = clicked;
			}

			onExperienceUpdate(ExperienceFragmentHolder hold) {
				holder = hold;
				isClicked = false;
			}

			@Override
			public void onFailure() {
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
			}

			@Override
			public void onShowProgressDialog() {
				// Its dismissal records statistic 34, the same item as the progress dialog in
				// handleMessage.
				mDialog = LvtuCustomDialogHelper.CreateLoadingDialog(holder.mExpFragment.getActivity());
				mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						LvtuStatistic.traceItem(34);
					}
				});
			}

			@Override
			public void onCompleted(ExperienceResult result) {
				// if user clicked for immaditely show or user returned
				if (isClicked) {
					holder.setPercent(result.getFeatRate());
					holder.setScore(result.getScore());
					holder.setResult(result.getCityNames());
				}

				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
			}

		}

		/**
		 * Forwards both numbers to the holder's setters; their int parameters unbox the Integers,
		 * so a null value would throw NullPointerException.
		 */
		static class onQuaryTravelProcess implements ExperienceFragmentPrivate.onQuaryTravelProcessCompleted {
			ExperienceFragmentHolder holder;

			onQuaryTravelProcess(ExperienceFragmentHolder hold) {
				holder = hold;
			}

			@Override
			public void onCompleted(Integer result1, Integer result2) {
				holder.setJoinResult(result1);
				holder.setShareResult(result2);
			}
		}

		/**
		 * Shows the first-time intro dialog. Confirming marks the update as clicked, reloads the
		 * stored result if the calculation has already finished, and cancels the dialog;
		 * checkNAndCalc sets isFinished on success.
		 */
		static class onExperienceStart implements ExperienceFragmentPrivate.onExperienceStart {
			CustomDialog mDialog;
			final ExperienceFragmentHolder holder;
			boolean isFinished;
			final onExperienceUpdate mCallback;

			public onExperienceStart(
					ExperienceFragmentHolder hold,
					onExperienceUpdate callback) {
				holder = hold;
				isFinished = false;
				mCallback = callback;
			}

			@Override
			public void onStart() {
				mDialog = new CustomDialog(holder.mExpFragment.getActivity(), R.layout.lvtu_ui_dialog_second);
				View view = LayoutInflater.from(holder.mExpFragment.getActivity()).inflate(
						R.layout.lvtu_dialog_start_load_exp, null);
				TextView confirm = (TextView) view.findViewById(android.R.id.text1);
				confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						LvtuStatistic.traceItem(35);

						// if user clicked, show result immediately
						mCallback.setClicked(true);

						if (isFinished) {
							// try to reload if result calculated
							ExperienceResult result = LvtuLocalStorage.LoadLastExperience();
							mCallback.onCompleted(result);
						}
						// close dialog confirmed
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.cancel();
						}
					}
				});
				mDialog.setView(view);
				// Prevents closing the dialog by touching outside it, leaving the confirm text as
				// the intended way out.
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
			}

			@Override
			public void onFinished(ExperienceResult result) {
			}

			public void setFinished(boolean isFinihed) {
				isFinished = isFinihed;
			}
		}

		/**
		 * 0 means not shared; a share number updates the label and disables both buttons.
		 */
		final void setShareResult(int result2) {
			if (result2 != 0) {
				mShareTravel.setText(String.format(txtView10_1, result2));
				mShareTravel.setEnabled(false);
				mJoinTravel.setEnabled(false);
			}
		}

		/**
		 * A non-zero join number is remembered for the toast comparison, shown, and the join
		 * button disabled; the share button stays usable.
		 */
		final void setJoinResult(int result1) {
			if (result1 != 0) {
				mJoinNumber = result1;
				mJoinTravel.setText(String.format(txtView9_1, result1));
				mJoinTravel.setEnabled(false);
			}
		}

		/**
		 * Expects numeric strings, since a non-numeric one throws NumberFormatException. clear()
		 * zeroes the other fields, so the target is local midnight of that date. The month is
		 * converted from 1-based to Calendar's 0-based value, and the first tick runs after one
		 * second.
		 */
		final void setRemainTimer(String year, String month, String day, String prize) {
			mPrize = prize;
			((TextView) mView.findViewById(R.id.textView8)).setText(String.format(txtView8, year, month, day));
			((TextView) mView.findViewById(R.id.textView5)).setText(prize);

			mCalendar = Calendar.getInstance();
			mCalendar.clear();
			mCalendar.set(Calendar.DATE, Integer.parseInt(day));
			mCalendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
			mCalendar.set(Calendar.YEAR, Integer.parseInt(year));
			mView.postDelayed(Timer(), 1000L);
		}

		/**
		 * Picks one of three messages from which numbers are positive; when neither is positive,
		 * no toast is shown.
		 */
		final void showjoinTravelToast(int result1, int result2) {
			if (result1 > 0 && result2 > 0) {
				ToastUtils.showLongToast(mView.getContext(), String.format(joinResult, result1, result2));
			} else if (result1 > 0) {
				ToastUtils.showLongToast(mView.getContext(), String.format(joinResult1, result1));
			} else if (result2 > 0) {
				ToastUtils.showLongToast(mView.getContext(), String.format(joinResult2, result2));
			}
		}

		/**
		 * Applies the same rule of passing 0 for an unchanged join number, then updates both
		 * buttons from the returned numbers.
		 */
		final void showSharedResult(Integer result1, Integer result2) {
			showjoinTravelToast(mJoinNumber == result1 ? 0 : result1, result2);
			setJoinResult(result1);
			setShareResult(result2);
		}

	}

}
