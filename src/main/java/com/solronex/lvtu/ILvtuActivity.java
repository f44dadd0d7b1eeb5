package com.solronex.lvtu;

import android.view.View;
import android.widget.EditText;

import com.solronex.view.TitleBarItem;

/**
 * The activity that hosts the lvtu fragments: its title bar, search box and login.
 */
public interface ILvtuActivity {
	void setActionBar(String title, boolean showList, TitleBarItem... items);

	void setActionBar(String title, boolean showList);

	EditText getSearchEditText();

	View getSearchCancelView();

	void hideSoftInput();

	void requestFastLogin(Runnable runnable);
}
