/*
 * Form for naming a web-page bookmark. It fills the title and URL from the launching Intent,
 * requires a non-blank title, and returns that same Intent, with the edited title, as RESULT_OK.
 * Without a launching Intent, the confirm button gets no listener and no result is ever set.
 */
package com.solronex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.InputView;
import com.solronex.view.ItemLayout;

/**
 * 添加网页收藏
 */
public class AddFavoriteActivity extends BaseActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_favorite);
		setTitleBar(getString(R.string.add_favorite), true);

		final Intent it = getIntent();
		if (it != null) {
			titleInput.setInput(it.getStringExtra("title"));
			urlLayout.setText(it.getStringExtra("url"));
			urlLayout.setShowArrow(false);
			confirmButton.setOnClickListener(new ActivityClickListener(this));
			titleInput.requestFocus();
			// After 100 ms the title input is clicked programmatically, so whatever InputView does
			// on a click runs once the screen has been shown.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					titleInput.performClick();
				}
			}, 100);
		}

	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		if (v.getId() == confirmButton.getId()) {
			final String title = titleInput.getInputText();
			// Null and whitespace-only titles are rejected; for example, "  " trims to "" and
			// triggers the alert. Nothing is returned and focus goes back to the input.
			if (TextUtils.isEmpty(title == null ? null : title.trim())) {
				qShowAlertMessage("提示", "标题不能为空！");
				titleInput.requestFocus();
				return;
			}

			// The launching Intent is reused, so its url and any other extras go back to the
			// caller. Its target class becomes WebActivity and its title is overwritten.
			final Intent i = getIntent();
			i.setClass(this, WebActivity.class);
			i.putExtra("title", title);
			setResult(Activity.RESULT_OK, i);
			finish();
		}
	}

	@ViewInject(id = R.id.btn_ok)
	private Button confirmButton;
	@ViewInject(id = R.id.favorite_title)
	InputView titleInput;
	@ViewInject(id = R.id.favorite_url)
	private ItemLayout urlLayout;
}
