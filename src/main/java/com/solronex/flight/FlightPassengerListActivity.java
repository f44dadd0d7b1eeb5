/*
 * Lets the user pick flight passengers from a saved list merged with passengers chosen or added
 * earlier, then checks the picked set against seat and child rules before returning it to the
 * order form. onCreate reads the search result, the saved list and earlier picks from myBundle,
 * caps the count, and calls refreshPassengerList, which rebuilds the adapter. The add row and the
 * finish button both copy the adapter's checked passengers into addedPassengers. The add screen
 * sends back a new addedPassengers through onActivityResult with request code 1, which triggers
 * another rebuild. If ttsavResult or its data is missing, onCreate closes the screen.
 */
package com.solronex.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.adapter.PassengerListAdapter;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.uc.Cert;
import com.solronex.model.response.uc.Passenger;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

import java.util.ArrayList;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class FlightPassengerListActivity extends BaseFlipActivity
{
	@ViewInject(android.R.id.list)
	ListView passengerListView;

	@ViewInject(R.id.ll_add_passenger)
	private LinearLayout addPassengerLayout;

	@ViewInject(R.id.flight_ticket_num)
	private TextView ticketNumText;

	@ViewInject(R.id.btn_finish)
	private Button finishButton;

	/**
	 * Upper bound on passengers submitted at once: totalCabinNum from the search result, clamped
	 * to 9 in onCreate.
	 */
	private int maxPassengerCount;

	/**
	 * Passengers already picked. It comes from the caller's bundle or the add screen, and is
	 * replaced by the adapter's checked set before leaving this screen. refreshPassengerList
	 * removes matched entries from it while merging.
	 */
	private ArrayList<Passenger> addedPassengers;

	PassengerListResult passengerListResult;

	FlightInterTTSAVResult ttsavResult;

	ArrayList<Passenger> passengers;

	PassengerListAdapter passengerAdapter;

	/**
	 * True when the result allows at least one insurance; this turns on the birthday-based child
	 * check in onClick for passengers whose card is not NI.
	 */
	private boolean insuranceEnabled = false;

	/**
	 * Enables finish and shows the checked count only when at least one passenger is checked; a
	 * null or empty checked list shows 0 and disables it. Does nothing before the adapter exists.
	 */
	final void updateSummary()
	{
		if (passengerAdapter != null)
		{
			if (passengerAdapter.getCheckedPassengers() == null || passengerAdapter.getCheckedPassengers().size() <= 0)
			{
				finishButton.setEnabled(false);
				ticketNumText.setText("0");
			}
			else
			{
				finishButton.setEnabled(true);
				ticketNumText.setText((passengerAdapter.getCheckedPassengers().size() + ""));
			}
		}
	}

	/**
	 * Flight type 1 accepts six card codes, and every other value accepts three. A null cardType
	 * matches none and returns false, since equals is called on the literals.
	 */
	public static boolean isValidCardType(int localFlightType, String cardType)
	{
		if (localFlightType == 1)
		{
			if ("PP".equals(cardType) || "TB".equals(cardType) || "GA".equals(cardType) || "HX".equals(cardType) || "HY".equals(cardType) || "TW".equals(cardType))
			{
				return true;
			}
			return false;
		}
		else
		{
			if ("NI".equals(cardType) || "PP".equals(cardType) || "ID".equals(cardType))
			{
				return true;
			}
			return false;
		}
	}

	/**
	 * Example: saved [A, B, C] and added [B, D] make B take D's neighbour's edits, so B is checked
	 * and D stays unmatched; the result is [D, A, B, C]. Unmatched added passengers come first,
	 * then the whole saved list, where unmatched entries are unchecked and given the default
	 * insurance count.
	 */
	private void refreshPassengerList()
	{
		passengers = new ArrayList<>();

		if (passengerListResult != null && passengerListResult.data != null && !QArrays.isEmptyCollection(passengerListResult.data.passengers))
		{
			for (Passenger p : passengerListResult.data.passengers)
			{
				if (addedPassengers != null && addedPassengers.size() > 0)
				{
					// 已添加的乘机人放在列表前面
					boolean zhborder = false;
					for (Passenger temp : addedPassengers)
					{
						if (temp.equals(p))
						{
							zhborder = true;
							p.cardType = temp.cardType;
							p.bx = temp.bx;
							p.ageType = temp.ageType;
							p.ageTypeDesc = temp.ageTypeDesc;
							p.birthday = temp.birthday;
							p.gender = temp.gender;
							p.nationalityName = temp.nationalityName;
							p.nationality2Code = temp.nationality2Code;
							p.invalidday = temp.invalidday;
							p.setCheck(true);
							p.certs = temp.certs; // 把本地添加的证件信息赋值给
							// Removing the match leaves only unmatched added passengers for the
							// loop below; the break right after stops iterating the list that was
							// just changed.
							addedPassengers.remove(temp);
							break;
						}
					}
					if (!zhborder)
					{
						p.setCheck(false);
						p.bx = ttsavResult.data.defaultInsCount;
					}
				}
				else
				{
					p.setCheck(false);
					p.bx = ttsavResult.data.defaultInsCount;
				}
			}
		}
		// Anything still here was not in the saved list, so it goes to the front, checked.
		if (addedPassengers != null && addedPassengers.size() > 0)
		{
			for (Passenger p : addedPassengers)
			{
				p.setCheck(true);
				passengers.add(p);
			}
		}

		if (passengerListResult != null && passengerListResult.data != null && !QArrays.isEmptyCollection(passengerListResult.data.passengers))
		{
			passengers.addAll(passengerListResult.data.passengers);
		}

		// A new adapter is built on each refresh, and the checked state set above is carried by
		// the Passenger objects passed in.
		passengerAdapter = new PassengerListAdapter(this, passengers, ttsavResult);
		passengerListView.setAdapter(passengerAdapter);

		updateSummary();
	}

	/**
	 * 根据返回的证件类型判断出证件类型
	 * 
	 * @param card
	 */
	public final void setCardType(Passenger p, String card)
	{
		// Flight type 0 maps labels to the three codes accepted for non-1 types, and every other
		// type maps to the six codes accepted for type 1. An unmatched label leaves p.cardType
		// unchanged, and a null card throws.
		if (ttsavResult.data.localFlightType == 0)
		{
			if (card.equals("\u8eab\u4efd\u8bc1"))
			{
				p.cardType = "NI";
			}
			else if (card.equals("\u62a4\u7167"))
			{
				p.cardType = "PP";
			}
			else if (card.equals("\u5176\u5b83"))
			{
				p.cardType = "ID";
			}
		}
		else
		{
			if (card.equals("\u62a4\u7167"))
			{
				p.cardType = "PP";
			}
			else if (card.equals("\u53f0\u80de\u8bc1"))
			{
				p.cardType = "TB";
			}
			else if (card.equals("\u6e2f\u6fb3\u901a\u884c\u8bc1"))
			{
				p.cardType = "GA";
			}
			else if (card.equals("\u56de\u4e61\u8bc1"))
			{
				p.cardType = "HX";
			}
			else if (card.equals("\u56fd\u9645\u6d77\u5458\u8bc1"))
			{
				p.cardType = "HY";
			}
			else if (card.equals("\u5927\u9646\u5c45\u6c11\u5f80\u6765\u53f0\u6e7e\u901a\u884c\u8bc1"))
			{
				p.cardType = "TW";
			}
		}
	}

	/**
	 * 选择乘机人的有效性检查: localFlightType 为 1 时检查姓名、生日、国籍、证件类型、证件有效期（不得早于出发日期 + 1 日）
	 * 及证件签发地; 其他情况只检查证件类型
	 */
	public final boolean isPassengerValid(final Passenger p)
	{
		if (ttsavResult.data.localFlightType == 1)
		{
			// A name without a slash fails before any other field is read.
			if (p.name.indexOf("/") == -1)
			{
				return false;
			}
			// 国际航班，生日，国籍等没拿到不处理
			if (TextUtils.isEmpty(p.birthday))
			{
				return false;
			}
			if (TextUtils.isEmpty(p.nationalityName) || TextUtils.isEmpty(p.nationality2Code))
			{
				return false;
			}
			// Only the first certificate is examined.
			Cert c = p.certs.get(0);

			if (isValidCardType(ttsavResult.data.localFlightType, c.type) == false)
			{ return false; }
			// The departure on day D gives a minimum of D+1. Because before() is strict, a card
			// expiring on D is rejected and one expiring on D+1 passes.
			Calendar minValidDate;
			if (ttsavResult.data.localFlightType == 5)
			{
				minValidDate = DateTimeUtils.getCalendar(ttsavResult.data.backFInfo.get(0).depDate);
				minValidDate.add(Calendar.DATE, 1);
			}
			else
			{
				minValidDate = DateTimeUtils.getCalendar(ttsavResult.data.goFInfo.get(0).depDate);
				minValidDate.add(Calendar.DATE, 1);
			}

			// These are copied before the expiry and issue-place checks, so they are written even
			// when validation then fails.
			p.cardType = c.type;
			p.invalidday = c.invalidday;
			p.cardlssuePlace2Code = c.cardlssuePlace2Code;
			p.cardlssuePlaceName = c.cardlssuePlaceName;

			if (TextUtils.isEmpty(p.invalidday))
			{
				return false;
			}
			Calendar invalidDate = DateTimeUtils.getCalendar(p.invalidday);

			if (invalidDate.before(minValidDate))
			{ return false; }
			if (TextUtils.isEmpty(p.cardlssuePlace2Code) || TextUtils.isEmpty(p.cardlssuePlaceName))
			{ return false; }
		}
		else
		{
			Cert c = p.certs.get(0);
			if (isValidCardType(ttsavResult.data.localFlightType, c.type) == false)
			{ return false; }
		}
		return true;
	}

	/**
	 * Not cancelable, so the user must pick a button. Both listeners receive this activity, and
	 * the positive one also receives the passenger.
	 */
	public final void showInvalidPassengerDialog(final Passenger p)
	{
		new AlertDialogBuilder(getContext())
				.setTitle(R.string.notice)
				.setMessage("\u6240\u9009\u4e58\u673a\u4eba\u4fe1\u606f\u6709\u8bef\u5fc5\u987b\u4fee\u6539\u540e\u624d\u53ef\u8fdb\u884c\u9884\u8ba2\uff0c\u662f\u5426\u4fee\u6539")
				.setPositiveButton("\u786e\u5b9a", new ModifyPassengerClickListener(this, p))
				.setNegativeButton("\u53d6\u6d88", new CancelModifyClickListener(this))
				.setCancelable(false)
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Ignores cancelled results and null intents. Request code 1 is the code onClick uses to
		// open the add screen.
		if (resultCode != RESULT_OK || data == null)
		{ return; }
		switch (requestCode)
		{
		case 1:
			// Replaces the picks wholesale; the rebuild then merges them into the saved list.
			addedPassengers = (ArrayList<Passenger>) data.getSerializableExtra("addedPassengers");
			refreshPassengerList();
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		if (v != null)
		{
			if (v.equals(addPassengerLayout))
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("FlightInterTTSAVResult", ttsavResult);
				// Snapshots the current checks so the add screen starts with them and can return
				// them with any additions.
				addedPassengers = passengerAdapter.getCheckedPassengers();
				bundle.putSerializable("PassengerListResult", passengerListResult);
				bundle.putSerializable("addedPassengers", addedPassengers);
				bundle.putBoolean("isFromList", true);
				qStartActivityForResult(FlightPassengerAddActivity.class, bundle, 1);
			}
			else if (v.equals(finishButton))
			{
				addedPassengers = passengerAdapter.getCheckedPassengers();

				// A cap of exactly 9 shows the first message, and any smaller cap shows the
				// second.
				if (addedPassengers.size() > maxPassengerCount)
				{
					if (maxPassengerCount == 9)
					{
						qShowAlertMessage(R.string.notice, "\u62b1\u6b49\uff0c\u4e00\u6b21\u6700\u591a\u53ea\u80fd\u6dfb\u52a09\u4f4d\u4e58\u673a\u4eba");
					}
					else
					{
						qShowAlertMessage(R.string.notice, "\u62b1\u6b49\uff0c\u8231\u4f4d\u4e0d\u8db3");
					}
					return;
				}
				else
				{
					// 占用成人舱位的人数
					int adultCabin = 0;
					// 占用儿童舱位的人数
					int childCabin = 0;
					// 儿童总数（含使用成人票的儿童）
					int babys = 0;
					// 实际成人数
					int adults = 0;
					// Example: three non-child passengers, one of them found to be age type 2,
					// plus one flagged child gives adultCabin 3, childCabin 1, adults 2 and babys
					// 2, which passes the escort rule. For the detected child, --adults cancels
					// the ++adults below, so it needs an escort but still takes an adult seat.
					for (Passenger p : addedPassengers)
					{
						if (!p.isChild)
						{
							adultCabin++;
							// For NI cards the birthday comes from the NI certificate number
							// instead of p.birthday, and age is judged at the first outbound
							// departure.
							if ("NI".equals(p.cardType))
							{
								UserSession.getInstance();
								String cardBirthday = UserSession.getBirthdayFromIdCard(p.getCertNumberByType("NI"));
								UserSession.getInstance();
								int ageType = UserSession.getAgeType(cardBirthday,
										ttsavResult.data.goFInfo.get(0).depDate);

								// 年龄类型 2 为儿童
								if (ageType == 2)
								{
									// 显示提示  该航班，儿童不能用成人票登机
									if (!ttsavResult.data.child2Man)
									{
										qShowAlertMessage(R.string.notice, "\u8be5\u822a\u73ed\uff0c\u513f\u7ae5\u4e0d\u80fd\u7528\u6210\u4eba\u7968\u767b\u673a");
										return;
									}
									
									++babys;
									--adults;
								}
							}
							else
							{
								int fromInsure = p.bx;
								// 检查保险对儿童的限制
								if (insuranceEnabled && fromInsure > 0)
								{
									// 获取生日
									String birthday = p.birthday;
									String depDate = ttsavResult.data.goFInfo.get(0).depDate;
									if (!TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(depDate))
									{
										UserSession.getInstance();
										int temp = UserSession.getAgeType(
												birthday, ttsavResult.data.goFInfo
														.get(0).depDate);
										if (temp == 2)
										{
											// 显示提示  该航班，儿童不能用成人票登机
											if (!ttsavResult.data.child2Man)
											{
												qShowAlertMessage(R.string.notice, "\u8be5\u822a\u73ed\uff0c\u513f\u7ae5\u4e0d\u80fd\u7528\u6210\u4eba\u7968\u767b\u673a");
												return;
											}
											
											++babys;
											--adults;
										}
									}
								}
							}
							++adults;
						}
						else
						{
							++babys;
							++childCabin;
						}
					}
					

					// The seat checks run after the loop, so a child2Man rejection inside the loop
					// is reported first.
					if (adultCabin > ttsavResult.data.cabinNum) {
						qShowAlertMessage(R.string.notice, "\u62b1\u6b49\uff0c\u6210\u4eba\u8231\u4f4d\u4e0d\u8db3");
						return;
					}
					
					if (childCabin > ttsavResult.data.childCabinNum) {
						qShowAlertMessage(R.string.notice, "\u62b1\u6b49\uff0c\u513f\u7ae5\u8231\u4f4d\u4e0d\u8db3");
						return;
					}
					
					// Each adult may escort at most two children; for example, 1 adult with 3
					// children fails because 2 < 3.
					if (adults * 2 < babys)
					{
						qShowAlertMessage(R.string.notice, "\u62b1\u6b49\uff0c\u513f\u7ae5\u5fc5\u987b\u5728\u6210\u4eba\u966a\u540c\u4e0b\u767b\u673a\uff0c\u4e00\u4f4d\u6210\u4eba\u4e58\u5ba2\u6700\u591a\u5e26\u4e8c\u540d\u513f\u7ae5\u4e58\u5ba2\u767b\u673a");
						return;
					}

					// Returns to FlightOrderFillActivity with the checked passengers and the saved
					// list.
					Bundle bundle = new Bundle();
					bundle.putBoolean("isSelFromPassengerList", true);
					bundle.putSerializable("addedPassengers", addedPassengers);
					bundle.putInt("new_intent", 5);
					bundle.putSerializable("PassengerListResult", passengerListResult);
					qBackToActivity(FlightOrderFillActivity.class, bundle);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.flight_passenger_list);
		setTitleBar("\u9009\u62e9\u4e58\u673a\u4eba", true);

		// With no bundle the fields stay null, and the ttsavResult check below closes the screen.
		if (myBundle != null)
		{
			passengerListResult = (PassengerListResult) myBundle.getSerializable("PassengerListResult");
			ttsavResult = (FlightInterTTSAVResult) myBundle.getSerializable("FlightInterTTSAVResult");
			addedPassengers = (ArrayList<Passenger>) myBundle.getSerializable("addedPassengers");
		}

		if (ttsavResult == null || ttsavResult.data == null)
		{
			finish();
			return;
		}
		else
		{
			// Example: 12 seats gives a cap of 9, and 4 seats gives 4, which also decides which
			// over-limit message onClick shows.
			maxPassengerCount = ttsavResult.data.totalCabinNum;
			if (maxPassengerCount > 9)
			{
				maxPassengerCount = 9;
			}
			
			insuranceEnabled = ttsavResult.data.insuranceMaxCount > 0;
			
			// Built before the listeners are attached, because updateSummary and onClick use
			// passengerAdapter.
			refreshPassengerList();
			addPassengerLayout.setOnClickListener(new ActivityClickListener(this));
			passengerListView.setOnItemClickListener(itemClickListener);
			finishButton.setOnClickListener(new ActivityClickListener(this));
		}
	}

	// 乘机人列表点击事件
	private final AdapterView.OnItemClickListener itemClickListener = new PassengerItemClickListener(this);

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Writes into myBundle under the keys onCreate reads. addedPassengers holds the last
		// snapshot taken, not necessarily the current checks.
		myBundle.putSerializable("PassengerListResult", passengerListResult);
		myBundle.putSerializable("FlightInterTTSAVResult", ttsavResult);
		myBundle.putSerializable("addedPassengers", addedPassengers);

		super.onSaveInstanceState(outState);
	}
}
