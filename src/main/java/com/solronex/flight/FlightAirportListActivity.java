/*
 * Lets the user pick an airport from a sectioned list fetched from the FLIGHT_AIRPORT_LIST
 * service. A saved or passed-in FlightAirportListResult skips the request; otherwise the reply
 * reaches onMsgSearchComplete, which stores it and calls showAirports. showAirports fills the
 * AmazingListView through AirportListAdapter. It also builds a right-hand index column with one
 * label per section, whose touch handler scrolls the list to the touched section. Item clicks go
 * to AirportItemClickListener.
 */
package com.solronex.flight;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.flight.adapter.AirportListAdapter;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.flight.FlightAirportListResult;
import com.solronex.model.response.flight.FlightAirportListResult.FlightAirport;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.List;

import qunar.lego.utils.Pair;

/**
 * @desc 切换城市
 */
public class FlightAirportListActivity extends BaseActivity
{
	private FlightAirportListResult result;
	@ViewInject(android.R.id.list)
	AmazingListView listView;
	AirportListAdapter adapter;
	@ViewInject(R.id.ll_index)
	LinearLayout indexLayout;//右侧索引
	private PageStateController statusHelper;
	@ViewInject(R.id.rl_loading_container)
	private RelativeLayout loadingContainer;
	@ViewInject(R.id.rl_list)
	private RelativeLayout listContainer;
	@ViewInject(R.id.ll_network_failed)
	private LinearLayout networkFailedView;
	@ViewInject(R.id.btn_retry)
	private Button retryButton;
	/**
	 * Set in onCreate when QunarApp.screenHeight is above 380; it picks 13 dip index labels
	 * instead of 10 dip.
	 */
	private boolean isTallScreen;

	private void showAirports()
	{
		// Needs a non-null result; a non-zero code shows the failed state and builds no index.
		if (result.bstatus.code == 0)
		{
			statusHelper.setState(1); // content
			adapter = new AirportListAdapter(this, result.data.airports);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);

			//for循环 设置右侧索引的TextView的LayoutParams 按照size分成n份
			List<Pair<String, List<FlightAirport>>> sections = adapter.getSections();
			// Labels follow the adapter's section order, so label i maps to section i in the touch
			// handler below.
			for (int i = 0; i < sections.size(); i++)
			{
				String key = sections.get(i).first;
				TextView tv = new TextView(this);
				tv.setText(key);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(0xff999999);
				if (isTallScreen)
				{
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				}
				else
				{
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				tv.setLayoutParams(layoutParams);
				indexLayout.addView(tv);
			}

			//设置右侧索引栏的TouchDelegate
			indexLayout.setTouchDelegate(new TouchDelegate(new Rect(), indexLayout)
			{
				public boolean onTouchEvent(MotionEvent event)
				{
					boolean result = false;
					if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)   // 按下或者移动时
					{
						// Pixel height per index label, from the index column's laid-out height.
						// Float.valueOf forces float division.
						final float per = indexLayout.getHeight() / Float.valueOf(adapter.getSections().size());
						// 确定选中的是第几个元素
						int i = (int) (event.getY() / per);
						// Example: a height of 520 px and 26 sections give per = 20. Then y = 105
						// gives i = 5, y = 530 gives 26 (clamped to 25), and y = -25 gives -1
						// (clamped to 0).
						if (i > adapter.getSections().size() - 1)
						{
							i = adapter.getSections().size() - 1;   // 最后一个元素
						}
						else if (i < 0)
						{
							i = 0;   // 第一个元素
						}
						// The adapter converts the section index to a list position before the
						// list is scrolled there.
						listView.setSelection(adapter.getPositionForSection(i));
						result = true;
					}
					return result;
				}
			});
		}
		else
		{
			statusHelper.setState(3); // failed
		}
	}

	private final AdapterView.OnItemClickListener itemClickListener = new AirportItemClickListener(this);

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v != null && v.equals(retryButton))
		{
			statusHelper.setState(5); // loading
			Request.startRequest(null, ServiceMap.FLIGHT_AIRPORT_LIST, mHandler);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isTallScreen = QunarApp.screenHeight > 380;
		setContentView(R.layout.flight_airport_list);
		setTitleBar("选择城市机场", true);
		statusHelper = new PageStateController(this, listContainer, loadingContainer, networkFailedView);
		// The cache hint is transparent and there are no dividers. The pinned header is inflated
		// with the list as parent so its layout params apply, but it is not attached.
		listView.setCacheColorHint(0x00000000);
		listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header, listView, false));
		listView.setDividerHeight(0);

		// With no saved state the intent extras are read, so a caller can hand over a ready
		// result.
		if (savedInstanceState == null)
		{
			savedInstanceState = getIntent().getExtras();
		}
		if (savedInstanceState != null)
		{
			result = (FlightAirportListResult) savedInstanceState.getSerializable("FlightAirportListResult");
		}

		if (result == null)
		{
			statusHelper.setState(5);
			Request.startRequest(null, ServiceMap.FLIGHT_AIRPORT_LIST, mHandler);
		}
		else
		{
			showAirports();
		}

		retryButton.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		super.onMsgSearchComplete(param);
		if (param != null)
		{
			// Any non-null reply is taken as the airport list result.
			result = (FlightAirportListResult) param.result;
			showAirports();
		}
	}

	@Override
	public void onNetError(NetworkParam param, int controlType)
	{
		super.onNetError(param, controlType);
		statusHelper.setState(3);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saving the result lets a recreated activity rebuild the list without a new request.
		outState.putSerializable("FlightAirportListResult", result);
	}
}
