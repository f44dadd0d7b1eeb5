/*
 * Shows the billing rules for a chauffeur service at one terminal. launch puts the terminal and an
 * already fetched instruction result into the bundle. onCreate reads them back, closes at once if
 * the result is missing, and shows an alert with the status description if the status is not 0. On
 * success it fills the city and terminal names, the car-type charges, the timeout and
 * extra-distance rule text and the other charges.
 */
package com.solronex.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.car.adapter.CarTypeChargingAdapter;
import com.solronex.car.adapter.OtherChargingAdapter;
import com.solronex.model.response.car.CarDjChargingInstructionResult;
import com.solronex.model.response.car.CarOtherCharging;
import com.solronex.model.response.car.CarTypeCharging;
import com.solronex.model.response.car.Terminal;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.NoScrollListView;

public class ChaufBillingInstructionActivity extends BaseFlipActivity {
	public static final String SIMPLE_NAME = ChaufBillingInstructionActivity.class.getSimpleName();
    /**
     * Both objects are passed as Serializable extras under their TAG keys, which onCreate reads
     * back.
     */
    public static void launch(ActivityLauncher baseFlipActivity,Terminal terminal,CarDjChargingInstructionResult instructionResult){
        Bundle bundle=new Bundle();
        bundle.putSerializable(Terminal.TAG, terminal);
        bundle.putSerializable(CarDjChargingInstructionResult.TAG, instructionResult);
        baseFlipActivity.qStartActivity(ChaufBillingInstructionActivity.class, bundle);
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chauf_billing_instruction);
		setTitleBar("计费说明", true);
		terminal=(Terminal)myBundle.getSerializable(Terminal.TAG);
		instructionResult=(CarDjChargingInstructionResult)myBundle.getSerializable(CarDjChargingInstructionResult.TAG);
		// finish() does not stop the method. The else branch is what keeps the rest from running
		// without data.
		if(instructionResult==null){
			finish();
		}else{
			if(instructionResult.bstatus.code==0){
				//填充数据
				if (terminal != null) {
					// Null names show as empty text rather than "null".
					cityNameView.setText(terminal.getCity().cityName != null ? terminal.getCity().cityName : "");
					terminalNameView.setText(terminal.terminalName != null ? terminal.terminalName : "");
				}
				
				if(instructionResult.data!=null&&!QArrays.isEmptyCollection(instructionResult.data.carTypeChargingList)){
					// A blank entry is inserted at index 0, so the adapter's first row holds no
					// charge data. This changes the list inside instructionResult itself.
					instructionResult.data.carTypeChargingList.add(0, new CarTypeCharging());
					carTypeAdapter=new CarTypeChargingAdapter(this, instructionResult.data.carTypeChargingList);
					carTypeListView.setAdapter(carTypeAdapter);
				}else{
					// With no charges to show, an existing adapter is emptied. If none was
					// created, the list view keeps no adapter.
					if(carTypeAdapter!=null){
						carTypeAdapter.clear();
					}
				}
				
				if (instructionResult.data != null && !TextUtils.isEmpty(instructionResult.data.extraTimeOrDisFeeCalcRule)) {
					calcRuleView.setVisibility(View.VISIBLE);
					// The rule text is shown under a fixed heading line and hidden when empty.
					calcRuleView.setText("超时及超里程的计算规则" + "\n" + instructionResult.data.extraTimeOrDisFeeCalcRule);
				}else{
					calcRuleView.setVisibility(View.GONE);
				}
				
				if(instructionResult.data!=null&&!QArrays.isEmptyCollection(instructionResult.data.otherChargingList)){
					// Like the car-type list, a blank CarOtherCharging takes row 0 ahead of the
					// real entries.
					instructionResult.data.otherChargingList.add(0, new CarOtherCharging());
					otherChargingAdapter=new OtherChargingAdapter(this, instructionResult.data.otherChargingList);
					otherChargingListView.setAdapter(otherChargingAdapter);
				}else{
					if(otherChargingAdapter!=null){
						otherChargingAdapter.clear();
					}
				}
			}else{
				qShowAlertMessage(R.string.notice, instructionResult.bstatus.des);
			}
		}
	}

	@ViewInject(id = R.id.cityName)
	private TextView cityNameView;
	
	@ViewInject(id = R.id.terminalName)
	private TextView terminalNameView;
    
	@ViewInject(id = R.id.lv_carTypeChargingList)
    private NoScrollListView carTypeListView;

	@ViewInject(id = R.id.extraTimeOrDisFeeCalcRule)
	private TextView calcRuleView;
    
	@ViewInject(id = R.id.lv_carOtherChargingList)
    private NoScrollListView otherChargingListView;
    
    
    private CarTypeChargingAdapter carTypeAdapter;
    private OtherChargingAdapter otherChargingAdapter;
	private Terminal terminal;
	private CarDjChargingInstructionResult instructionResult;
	
	/**
	 * Only the base class state is saved. The screen is rebuilt from the bundle in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
}
