/*
 * Builds a form for entering one traveler: a name field, an ID number field, a traveler-type
 * spinner filled from a string list passed in the launching intent's extras, and an ID-type
 * spinner filled from a resource array. Text watchers on both fields call updateAddButtonState,
 * which keeps the add button enabled only while both fields hold non-blank text. Pressing back
 * either pops a fragment or shows a confirmation dialog before leaving.
 */
package com.solronex.vacation;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.solronex.R;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.model.Traveler;

import java.util.ArrayList;

public class VacationAddTravelerActivity extends BaseFlipActivity {
	final Traveler traveler = new Traveler();
	public static final String TAG = VacationAddTravelerActivity.class.getSimpleName();
	@ViewInject(R.id.travelerName) EditText nameEditText;
	@ViewInject(R.id.travelerType) private Spinner typeSpinner;
	@ViewInject(R.id.travlerIdType) private Spinner idTypeSpinner;
	@ViewInject(R.id.travelerIDNumber) EditText idNumberEditText;
	@ViewInject(R.id.addTravelerButtonId)
	Button addButton;
	
    /**
     * Whitespace-only input counts as empty: "   " trims to "", whose length is 0, so the result
     * is false; null also gives false.
     */
    static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }

	/**
	 * 只有姓名和证件号都已填写时，添加按钮才可用
	 */
	static void updateAddButtonState(VacationAddTravelerActivity activity) {
		// Both fields are read fresh on every call, so the result reflects the current text
		// whichever field changed; for example, name "Li" with ID " " leaves the button disabled.
		boolean hasName = hasText(activity.nameEditText.getText().toString());
		boolean hasIdNumber = hasText(activity.idNumberEditText.getText().toString());
		if (hasName && hasIdNumber) {
			activity.addButton.setEnabled(true);
		} else {
			activity.addButton.setEnabled(false);
		}
	}

	/**
	 * 当点击手机back键时，弹出是否放弃添加联系人的提示
	 */
	@Override
	public void onBackPressed() {
		// popBackStackImmediate returns true when a fragment back-stack entry was popped, so the
		// prompt appears only when there is nothing left to pop. super.onBackPressed is never
		// called here, so leaving the screen is up to the dialog's listeners.
		if(!getSupportFragmentManager().popBackStackImmediate()) {
			QDlgFragBuilder.createDialog(getContext()
					, getString(R.string.notice)
					, getString(R.string.exit_traveler_without_submit_tip)
					, getString(R.string.sure)
					, new ExitConfirmListener(VacationAddTravelerActivity.this)
					, getString(R.string.cancel)
					, new ExitCancelListener(VacationAddTravelerActivity.this))
				 .show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vacation_add_traveler);
		setTitleBar(getString(R.string.vacation_add_traveler_title_zh), true);
		// Keeps the soft keyboard hidden when the screen first opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		Bundle extras = getIntent().getExtras();
		// All spinner, watcher and button setup happens only when extras exist; without them the
		// views keep their layout defaults and get no listeners.
		if (extras != null) {
			// The traveler-type choices come from the caller, under the Traveler.TYPES_TAG key.
			ArrayList<String> stringArrayList = extras.getStringArrayList(Traveler.TYPES_TAG);
			ArrayAdapter<String> travelTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayList);
			travelTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			typeSpinner.setAdapter(travelTypeAdapter);
			typeSpinner.setOnItemSelectedListener(new TravelerTypeSelectListener(this));

			ArrayAdapter<CharSequence> idTypeAdapter = ArrayAdapter.createFromResource(this, R.array.vacation_card_type, android.R.layout.simple_spinner_item);
			idTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			idTypeSpinner.setAdapter(idTypeAdapter);
			idTypeSpinner.setOnItemSelectedListener(new IdTypeSelectListener(this));
			
			nameEditText.addTextChangedListener(new InputTextWatcher(this));
			idNumberEditText.addTextChangedListener(new InputTextWatcher(this));
			// Starts disabled because both fields begin empty; the watchers enable it once both
			// are filled.
			addButton.setEnabled(false);
			addButton.setOnClickListener(new AddTravelerClickListener(this));
		}

	}
}
