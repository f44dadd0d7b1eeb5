/*
 * Form screen for adding a traveller: name and ID number text fields, plus three rows that open
 * single-choice dialogs for traveller type, card type and outbound travel record. Traveller type
 * labels come from the intent and the other two from string array resources. Each row's chosen
 * index is kept in a selected* field, and its label is shown in the row. The submit button is
 * enabled only while both text fields hold non-blank text, and this is checked again after every
 * edit. Everything except layout, title and keyboard mode is set up only when the intent carries
 * extras.
 */
package com.solronex.vacation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.model.Traveller;

import java.util.List;

public class VacationAddTravellerActivity extends BaseFlipActivity {
	public static final String TAG = VacationAddTravellerActivity.class.getSimpleName();

	/**
	 * Blank means null, empty or whitespace only, so "  " counts as not filled.
	 */
	static boolean isNotBlank(String string) {
		return string != null && string.trim().length() > 0;
	}

	// 姓名和证件号都填写后才可提交
	static void updateSubmitButton(VacationAddTravellerActivity activity) {
		// Runs after each edit in either field; because isNotBlank trims, entering only spaces
		// keeps the button disabled.
		boolean nameFilled = isNotBlank(activity.travellerNameEdit.getText().toString());
		boolean idFilled = isNotBlank(activity.idNumberEdit.getText().toString());
		if (nameFilled && idFilled) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	@ViewInject(id = R.id.travellerName)
	EditText travellerNameEdit;
	@ViewInject(id = R.id.travellerIDNumber)
	EditText idNumberEdit;

	@ViewInject(id = R.id.vacation_traveller_type_row)
	private RelativeLayout travellerTypeRow;
	@ViewInject(id = R.id.vacation_traveller_type_content)
	TextView travellerTypeContent;
	/**
	 * 所有传的旅客类型列表
	 */
	String[] travellerTypes;

	@ViewInject(id = R.id.vacation_card_type_row)
	private RelativeLayout cardTypeRow;
	@ViewInject(id = R.id.vacation_card_type_content)
	TextView cardTypeContent;
	/**
	 * Labels for the card type row, loaded from the same array resource the dialog lists, so a
	 * chosen position indexes this array directly.
	 */
	String[] cardTypes;

	@ViewInject(id = R.id.vacation_abroad_record_row)
	private RelativeLayout abroadRecordRow;
	@ViewInject(id = R.id.vacation_abroad_record_content)
	TextView abroadRecordContent;
	String[] abroadRecords;

	/**
	 * Indices into travellerTypes, cardTypes and abroadRecords; the traveller type index comes
	 * from the "selTravlerType" extra, and the other two start at the first entry.
	 */
	int selectedTravellerType = 0;
	int selectedCardType = 0;
	int selectedAbroadRecord = 0;

	@ViewInject(id = R.id.addTravelerButtonId)
	Button submitButton;
	final Traveller traveller = new Traveller();

	/**
	 * Attached to both text fields, so the submit state follows every edit.
	 */
	private class TravellerTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			updateSubmitButton(VacationAddTravellerActivity.this);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	@Override
	public void onBackPressed() {
		// popBackStackImmediate returns false when no fragment transaction is on the back stack;
		// only then is the leave-without-submitting confirmation shown instead of a back step.
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			QDlgFragBuilder
					.createDialog(
							getContext(),
							getString(R.string.notice),
							getString(R.string.exit_traveller_without_submit_tip),
							getString(R.string.sure),
							new ConfirmBackListener(this),
							getString(R.string.cancel),
							new CancelBackListener(this)).show();
		}
	}

	/**
	 * Each selection listener stores the chosen position, shows its label in the row and returns
	 * DISMISS, so the dialog closes after one tap.
	 */
	private class SelectedTravellerTypeListener implements
			AlertDialogBuilder.UniformOnClickListener {

		@Override
		public AlertDialogBuilder.NextAction onClick(DialogInterface dlg,
				View view, int pos) {
			selectedTravellerType = pos;
			travellerTypeContent.setText(travellerTypes[selectedTravellerType]);
			return AlertDialogBuilder.NextAction.DISMISS;
		}
	}

	private class SelectedCardTypeListener implements
			AlertDialogBuilder.UniformOnClickListener {

		@Override
		public AlertDialogBuilder.NextAction onClick(DialogInterface dlg,
				View view, int pos) {
			selectedCardType = pos;
			cardTypeContent.setText(cardTypes[selectedCardType]);
			return AlertDialogBuilder.NextAction.DISMISS;
		}
	}

	private class SelectedAbroadRecordListener implements
			AlertDialogBuilder.UniformOnClickListener {

		@Override
		public AlertDialogBuilder.NextAction onClick(DialogInterface dlg,
				View view, int pos) {
			selectedAbroadRecord = pos;
			abroadRecordContent.setText(abroadRecords[selectedAbroadRecord]);
			return AlertDialogBuilder.NextAction.DISMISS;
		}
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by identity. The traveller type dialog lists the labels from the
		// intent, while the other two list the array resources that cardTypes and abroadRecords
		// were loaded from.
		if (v == this.travellerTypeRow) {
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			dialog.setTitle("旅客类型");
            dialog.setSingleChoiceItems(travellerTypes, selectedTravellerType,
                    new SelectedTravellerTypeListener());
			dialog.create().show();
		} else if (v == this.cardTypeRow) {
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			dialog.setTitle("证件类型");
            dialog.setSingleChoiceItems(R.array.vacation_card_type, selectedCardType,
                    new SelectedCardTypeListener());
			dialog.create().show();
		} else if (v == this.abroadRecordRow) {
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			dialog.setTitle("出境记录");
            dialog.setSingleChoiceItems(R.array.vacation_abroad_record, selectedAbroadRecord,
                    new SelectedAbroadRecordListener());
			dialog.create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vacation_add_traveller);
		setTitleBar(getString(R.string.vacation_add_traveller_title_zh), true);
		// Keeps the soft keyboard hidden when the screen opens, even though the form has text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            List<String> travelerTypeTags = extras.getStringArrayList("travelerTypeTag");
            this.selectedTravellerType = extras.getInt("selTravlerType");
            // getBoolean returns false when the extra is missing, so the outbound record row stays
            // visible only when the caller passes true.
            Boolean needTravellerRecord = extras.getBoolean("NeedTravellerRecord");
            //由入参指定是否显示“出境记录”字段
            if (needTravellerRecord != null) {
            	if (!needTravellerRecord.booleanValue()) {
            		abroadRecordRow.setVisibility(View.GONE);
            	}
            }
            //使用旅客类型
            if (travelerTypeTags != null && travelerTypeTags.size() != 0) {
                // Labels are copied in list order; with two tags and selTravlerType 1, the row
                // shows the second tag.
                this.travellerTypes = new String[travelerTypeTags.size()];
                int i = 0;
                for (String sTag: travelerTypeTags) {
                	travellerTypes[i++] = sTag;
                }
                travellerTypeContent.setText(travellerTypes[selectedTravellerType]);
            }
            cardTypes = getResources().getStringArray(R.array.vacation_card_type);
            cardTypeContent.setText(cardTypes[selectedCardType]);
            abroadRecords = getResources().getStringArray(R.array.vacation_abroad_record);
            abroadRecordContent.setText(abroadRecords[selectedAbroadRecord]);

            // button不可用
            travellerNameEdit.addTextChangedListener(new TravellerTextWatcher());
            idNumberEdit.addTextChangedListener(new TravellerTextWatcher());
            // The button starts disabled because both fields start empty; the watchers enable it
            // once both are filled.
            submitButton.setEnabled(false);

            // 添加事件监听
            travellerTypeRow.setOnClickListener(new ActivityClickListener(this));
            cardTypeRow.setOnClickListener(new ActivityClickListener(this));
            abroadRecordRow.setOnClickListener(new ActivityClickListener(this));
            submitButton.setOnClickListener(new SubmitListener(this));
        }

	}

}
