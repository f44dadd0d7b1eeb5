/*
 * A WebView shows the comment thread, and a native text box with a send button writes into it. The
 * page opens the keyboard by navigating to the openInstantComment host with an optional text
 * parameter; that text prefills the box and is kept in mLastInputText as a reply prefix.
 * Navigating to closeInstantComment hides the keyboard. Sending passes the escaped text and a
 * reply flag to the page's _SetCommentData function, then clears the prefix and the box.
 */
package com.solronex.lvtu.sdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.ILvtuActivity;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.lvtu.LvtuWebApiFilter;
import com.solronex.lvtu.QunarLvtuTunnel;
import com.solronex.lvtu.sdk.activity.CameraActivity;
import com.solronex.lvtu.utils.ToastUtils;
import com.solronex.vacation.util.StringUtils;

public class LvtuCommentFragment extends LvtuBaseFragment {
	public final static String Func_OpenInput = "openInstantComment";
	public final static String Func_CloseInput = "closeInstantComment";

	EditText mEditText1;
	WebView mWebView;
	/**
	 * Prefix from the last openInstantComment; an empty value means a fresh comment rather than a
	 * reply.
	 */
	String mLastInputText = "";

	final void closeSoft() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText1.getWindowToken(), 0);
	}

	final void closeSoftInput() {
		// Clearing the text also fires the TextWatcher below, which disables the send button.
		mEditText1.setText("");
		mEditText1.clearFocus();
		closeSoft();
	}

	final void openSoftInput(String text) {
		mLastInputText = text;
		mEditText1.setText(text);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard, so a
		// keyboard that is already showing gets hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		mEditText1.requestFocus();
		// Puts the cursor after any prefilled prefix so that typing appends to it.
		mEditText1.setSelection(mEditText1.length());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View sendView = inflater.inflate(R.layout.lvtu_fragment_webcomment,
				container, false);
		FrameLayout inputFatherView = (FrameLayout) sendView
				.findViewById(R.id.relativeLayout1);
		mEditText1 = (EditText) sendView.findViewById(R.id.editText1);
		mEditText1.clearFocus();
		final TextView sendButton = (TextView) sendView.findViewById(R.id.textView1);

		Intent netIntent = getActivity().getIntent();
		mWebView = new WebView(getActivity());
		LvtuWebApiFilter.setWebViewArgs(mWebView);
		mWebView.setWebViewClient(new LvtuWebApiFilter(
				new LvtuWebApiFilter.LvtuWebApi() {

					@Override
					public void onPageFinished(WebView view, String url) {
					}

					@Override
					public void onLoginRequire(Runnable continueAction) {
						QunarLvtuTunnel.startLoginActivity(getActivity(),
								continueAction);
					}

					@Override
					public void onCameraRequire() {
						Intent cameraIntent = new Intent(getActivity(),
								CameraActivity.class);
						getActivity().startActivityForResult(cameraIntent, 8);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Uri uri = Uri.parse(url);
						String hostName = uri.getHost();
						if (hostName.equals(Func_OpenInput)) {
							String value = uri.getQueryParameter("text");
							openSoftInput(value == null ? "" : value);
						} else if (hostName.equals(Func_CloseInput))
							closeSoft();
						// Reports every URL as handled, whether or not it matched one of the
						// hooks.
						return true;
					}

					@Override
					public void onPageClosing() {
					}
				}));

		mWebView.loadUrl(netIntent.getStringExtra("LvtuUrl"));
		inputFatherView.addView(mWebView);

		((ILvtuActivity) getActivity()).setActionBar("评论", true);
		// Starts disabled; the TextWatcher enables it once the box holds non-blank text.
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only while the box has focus. closeSoftInput clears focus after each send
				// or rejection.
				if (mEditText1.hasFocus() == true) {
					String value = mEditText1.getText().toString();
					if (value.length() == 0) {
						ToastUtils.showShortToast(v.getContext(), "暂无评论内容");
						closeSoftInput();
					} else if ((mLastInputText.length() > 0)&& value.equals(mLastInputText)) {
						ToastUtils.showShortToast(v.getContext(), "暂无回复内容");
						closeSoftInput();
					} else {
						// Example: prefix "Re: " with text "Re: ok" gives isReplay true and flag
						// 1. With no prefix, startsWith("") is always true, so the length check
						// sends flag 0. If the user edited the prefix away, the flag is also 0.
						boolean isReplay = value.startsWith(mLastInputText);
						// 转义后放入JS字符串字面量
						String escaped = mEditText1.getText().toString().replace("\\", "\\\\")
								.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
						// Backslashes are doubled before quotes are escaped, so it's becomes it\'s
						// and the added backslash is not doubled a second time.
						String data = String.format("javascript:_SetCommentData('%s', %s)",
										escaped,(isReplay && mLastInputText.length() > 0) ? "1" : "0");

						mWebView.loadUrl(data);
						mLastInputText = "";
						closeSoftInput();
						LvtuStatistic.traceItem(40);
					}
				}
			}
		});

		mEditText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty and whitespace-only text both disable sending; "  " trims to empty.
				if (StringUtils.isEmpty(mEditText1.getText().toString())) {
					sendButton.setEnabled(false);
					return;
				} else if (StringUtils.isEmpty(mEditText1.getText().toString().trim())) {
					sendButton.setEnabled(false);
				} else {
					sendButton.setEnabled(true);
				}
			}
		});
		return sendView;
	}
}
