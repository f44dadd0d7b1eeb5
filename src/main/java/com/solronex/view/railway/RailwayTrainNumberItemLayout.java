/*
 * Renders one stop of a train's timetable: its sequence number, name, and arrival and departure
 * times, coloured by its selection state. setData fills the texts and maps the stop's selected
 * value to a StateType. setState recolours all four texts through setColor and sets or clears a
 * check icon to the right of the departure time.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.railway.RailwayConstants;
import com.solronex.model.response.railway.TrainLineResult;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

public class RailwayTrainNumberItemLayout extends LinearLayout {

	@ViewInject(id = R.id.tv_railway_trainno_item_zero)
	private TextView numberText;
	@ViewInject(id = R.id.tv_railway_trainno_item_one)
	private TextView nameText;
	@ViewInject(id = R.id.tv_railway_trainno_item_two)
	private TextView arrTime;
	@ViewInject(id = R.id.tv_railway_trainno_item_three)
	private TextView depTime;

	/**
	 * Kept so setState can read the highlight colour and the check icon resources.
	 */
	private Context context = null;

	public RailwayTrainNumberItemLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public RailwayTrainNumberItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Inflated without a parent, so explicit match-parent/wrap-content params are set before
	 * addView; injection follows so the annotated ids are in the tree.
	 */
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.railway_train_number_item, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(view);
		ViewInjector.inject(this);
	}

	public void setColor(int color) {
		numberText.setTextColor(color);
		nameText.setTextColor(color);
		arrTime.setTextColor(color);
		depTime.setTextColor(color);
	}

	/**
	 * {@code RailwayTrainNumberItemLayout}数据绑定 <br>
	 * 根据站点的选中状态设置不同的显示状态
	 * 
	 * @param station
	 */
	public void setData(TrainLineResult.Station station) {
		// 设置标号
		numberText.setText(station.no + ".");
		// 设置站名
		nameText.setText(station.name);
		// 设置到站时间
		arrTime.setText(station.arrTime);
		// 设置出站时间
		depTime.setText(station.depTime);

		// Maps each of the station's selection constants to the StateType of the same name; any
		// other value falls back to ENANBLE.
		switch (station.selected) {
		case ENANBLE:
			setState(RailwayConstants.StateType.ENANBLE);
			break;
		case UNENABLE:
			setState(RailwayConstants.StateType.UNENABLE);
			break;
		case SELECTED:
			setState(RailwayConstants.StateType.SELECTED);
			break;
		default:
			setState(RailwayConstants.StateType.ENANBLE);
			break;
		}
	}

	/**
	 * 选中状态<br>
	 * ENANBLE:可选状态，文字黑色，无图标 UNENABLE:不可选状态，文字灰色，无图标 SELECTED：选中状态，文字蓝色，显示选中图标
	 * 
	 * @param stateType
	 */
	public void setState(RailwayConstants.StateType stateType) {
		switch (stateType) {
		case ENANBLE:
			setColor(Color.BLACK);
			// The non-selected states clear the right drawable explicitly, so a row rebound from
			// SELECTED loses its icon.
			depTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			break;
		case UNENABLE:
			setColor(Color.GRAY);
			depTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			break;
		case SELECTED:
			setColor(context.getResources().getColor(R.color.common_color_lighter_blue));
			depTime.setCompoundDrawablesWithIntrinsicBounds(null, null, context
					.getResources().getDrawable(R.drawable.choose1), null);
			break;
		default:
			setColor(Color.BLACK);
			depTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			break;
		}
		// postInvalidate schedules the redraw through the UI thread's queue, so setState may also
		// be called from another thread.
		depTime.postInvalidate();
	}
}
