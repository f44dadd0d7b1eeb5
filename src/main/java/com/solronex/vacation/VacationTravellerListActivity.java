/*
 * Lets the user pick travellers for a booking, up to `AdultNum` adults and `ChildNum` children.
 * `onCreate` reads the wrapped traveller list and both counts from saved state or intent extras,
 * and closes if the list is empty. Row taps go to `TravellerItemClickListener`, which can use
 * `getChooseLimitTip` and `updateFinishButton`. A traveller added through
 * `VacationAddTravellerActivity` (request code 0) is inserted at the top. The finish button
 * returns the whole list wrapped in `VacationTravellerListData`.
 */
package com.solronex.vacation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.model.Traveller;

import java.util.List;
import java.util.Map;

public class VacationTravellerListActivity extends BaseFlipActivity {
	@ViewInject(id = android.R.id.list)
	ListView travellerListView;

	@ViewInject(id = R.id.ll_add_traveller)
	private LinearLayout addTravellerLayout;

	@ViewInject(id = R.id.btn_finish)
	private Button finishButton;

	int adultNum;
	int childNum;
	List<Traveller> travellers;
	TravellerListAdapter travellerAdapter;

	private final AdapterView.OnItemClickListener itemClickListener = new TravellerItemClickListener(
			this);

	/**
	 * 选择成人或儿童旅客时，若该类旅客已选够则返回提示，否则返回空串
	 */
	String getChooseLimitTip(boolean adult) {
		// The travellers are split into chosen adults (key) and chosen children (value). A
		// non-empty result means the requested category is already full. For example, with
		// `adultNum` 2 and `childNum` 1, two adults chosen and no children, asking for an adult
		// returns the tip to pick a child ticket.
		Map.Entry<List<Traveller>, List<Traveller>> chosenTravellers = Traveller.getChosenTravellers(travellers);
		List<Traveller> chosenAdults = chosenTravellers.getKey();
		List<Traveller> chosenChildren = chosenTravellers.getValue();
		if (adult) {
			if (chosenAdults.size() >= adultNum) {
				return chosenChildren.size() < childNum
						? "您成人旅客已经选择完毕，请选择儿童票"
						: "您已经选择足够的旅客，请点击完成或重新选择";
			}
		} else if (chosenChildren.size() >= childNum) {
			return chosenAdults.size() < adultNum
					? "您儿童旅客已经选择完毕，请选择成人票"
					: "您已经选择足够的旅客，请点击完成或重新选择";
		}
		return "";
	}

	/**
	 * 根据旅客列表设置提交按钮的状态
	 */
	final void updateFinishButton() {
		// The button stays enabled only while the adapter reports at least one selected traveller.
		// Before the adapter exists, the button is left as it is.
		if (travellerAdapter != null) {
			if (travellerAdapter.getSelectedTravellers() != null
					&& travellerAdapter.getSelectedTravellers().size() > 0) {
				finishButton.setEnabled(true);
			} else {
				finishButton.setEnabled(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 0 is the add-traveller screen. Its `Traveler` extra is placed first in
			// the shared list, and the adapter is refreshed.
			case 0: {
				Bundle bundle = data.getExtras();
				Traveller traveller = (Traveller) bundle
						.getSerializable("Traveler");
				travellers.add(0, traveller);
				travellerAdapter.notifyDataSetChanged();
			}
				break;
			}
		}
	}

	@Override
	public void onClick(View paramView) {
		super.onClick(paramView);
		if (paramView != null) {
			if (paramView.equals(addTravellerLayout)) {//添加新的入住人
				Bundle localBundle = new Bundle();
				localBundle.putBoolean("NeedTravellerRecord", false);
				// The type preselected on the add screen is derived from the current list and both
				// quotas.
				int i = Traveller.getDefaultTypeValue(travellers, adultNum,
						childNum);
				localBundle.putInt("selTravlerType", i);
				localBundle.putStringArrayList("travelerTypeTag",Traveller.getNoLimitTypeList());
				qStartActivityForResult(VacationAddTravellerActivity.class,
						localBundle, 0);
			}else if (paramView.equals(finishButton)) {//选好了
				Bundle bundle = new Bundle();
				// The full traveller list is returned, not just the selected entries, wrapped so
				// it can travel in a `Bundle`.
				bundle.putSerializable("travellers",
						new VacationTravellerListData(travellers));
				qBackForResult(RESULT_OK, bundle);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vacation_traveller_list);
		setTitleBar("选择旅客", true);

		// Saved state takes priority; intent extras are used only on a fresh start.
		if (savedInstanceState == null)
			savedInstanceState = getIntent().getExtras();

		if (savedInstanceState != null) {
			VacationTravellerListData data = (VacationTravellerListData) savedInstanceState
					.getSerializable("travellers");
			if (data != null)
				travellers = data.getTravellers();
			adultNum = savedInstanceState.getInt("AdultNum");
			childNum = savedInstanceState.getInt("ChildNum");
		}

		// The adapter and the quota checks need at least one traveller, so an empty or missing
		// list closes the screen.
		if (travellers == null || travellers.isEmpty()) {
			finish();
			return;
		}

		travellerAdapter = new TravellerListAdapter(this, travellers);
		travellerListView.setAdapter(travellerAdapter);
		addTravellerLayout.setOnClickListener(new ActivityClickListener(this));
		travellerListView.setOnItemClickListener(itemClickListener);
		finishButton.setOnClickListener(new ActivityClickListener(this));
		updateFinishButton();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
}
