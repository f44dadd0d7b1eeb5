/*
 * Reads the test string from the asserter page when the button is tapped, and opens what it names,
 * choosing the route by its prefix.
 */
package com.solronex;

import android.net.Uri;
import android.view.View;

/** Opens what the test string names: a scheme link, a web address or an activity class. */
public class AssertClickListener implements View.OnClickListener {
    private final ConfigurationActivity.AsserterFragment fragment;

    public AssertClickListener(ConfigurationActivity.AsserterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = fragment.stringInput.getText().toString().trim();
        // Blank input does nothing.
        if (text.length() == 0) {
            return;
        }
        try {
            // This prefix goes to the scheme dispatcher. "http" also matches "https" addresses,
            // which open in the web view. Anything else is taken as an activity class name.
            if (text.startsWith("qunaraphonelife")) {
                new SchemaDispatcher(fragment).dispatch(Uri.parse(text));
            } else if (text.startsWith("http")) {
                fragment.qOpenWebView(text);
            } else {
                fragment.qStartActivity(text, null);
            }
        } catch (Exception e) {
            fragment.getContext().showToast(e.toString());
        }
    }
}
