/*
 * Searches the visa countries handed over by VisaMainActivity. start stores the list in a static
 * field, onCreate shows an empty state when that list is null or empty, and VisaSearchTextWatcher
 * drives the suggestion list, using searchCountries for the matching. Picking a suggestion opens
 * VisaTypeListActivity with the country's name.
 */
package com.solronex.visa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.visa.adapter.VisaSuggestAdapter;
import com.solronex.visa.result.VisaCountryResult.VacationCityData.Country;

import java.util.ArrayList;

public class VisaSearchActivity extends BaseFlipActivity {

	private String keyword;
	@ViewInject(id = R.id.lv_suggest)
	ListView suggestList;
	@ViewInject(id = R.id.empty_layout)
	LinearLayout emptyLayout;
	@ViewInject(id = R.id.empty_tv)
	TextView emptyText;

	VisaSuggestAdapter suggestAdapter;
	private EditText searchEdit;
	ImageView clearButton;
	/**
	 * Static, so it is shared by every instance; start sets it, and it stays until the next start
	 * call.
	 */
	static ArrayList<Country> countries;

	// matches the text against "name@pinyin" of each country, ignoring case
	static ArrayList<Country> searchCountries(String text) {
		ArrayList<Country> list = new ArrayList<>();
		if (countries != null && !countries.isEmpty()) {
			for (Country country : countries) {
				// This is a plain substring test. For example, "de" matches any country whose
				// lower-cased "name@pinyin" contains "de". An empty text matches every country,
				// since indexOf of "" is 0, and a null or empty list gives an empty result.
				if ((country.name + "@" + country.pinyin).toLowerCase().indexOf(text.toLowerCase()) >= 0) {
					list.add(country);
				}
			}
		}
		return list;
	}

	public static void start(ActivityLauncher launcher, Bundle args) {

		launcher.qStartActivity(VisaSearchActivity.class);
		// The key must match the one VisaMainActivity uses when it builds args.
		countries = (ArrayList<Country>) args.getSerializable("VisaSearchActivity");

	}

	/**
	 * Takes the activity as an argument so code outside this instance can reveal the list.
	 */
	static void showSuggestList(VisaSearchActivity activity) {
		activity.suggestList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		hideSoftInput();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// ll_left acts like back, which also hides the keyboard.
		if (v.getId() == R.id.ll_left) {
			onBackPressed();
		} else if (v.getId() == clearButton.getId()) {
			searchEdit.setText("");
			hideSoftInput();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visa_suggest);
		setTitleBarForSearch(this, true, false);
		if (countries == null || countries.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.empty_data);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}

		searchEdit = mTitleBar.getSearchEditText();
		openSoftinput(searchEdit);
		clearButton = mTitleBar.getClearButton();
		searchEdit.setHint(R.string.visa_keyword_hint);
		suggestAdapter = new VisaSuggestAdapter(this);
		suggestList.setAdapter(suggestAdapter);
		suggestList.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(new VisaSearchTextWatcher(this));
		if (!TextUtils.isEmpty(keyword)) {
			searchEdit.setText(keyword);
			searchEdit.setSelection(keyword.length());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		hideSoftInput();
		// Only clicks on suggestList open the type list; the item is read from suggestAdapter at
		// the clicked position.
		if (parent.equals(suggestList)) {
			Country country = (Country) suggestAdapter.getItem(position);

			String countryName = country.name;
			Bundle args = new Bundle();
			args.putString("countryName", countryName);
			qStartActivity(VisaTypeListActivity.class, args);
		}

	}
}
