/*
 * Shows the settings layout and adds a SettingsFragment only when the container holds none yet, so
 * a recreated activity keeps its restored fragment instead of stacking another.
 */
package com.solronex;

import android.os.Bundle;

import com.solronex.utils.BaseFlipActivity;

/** 设置: hosts SettingsFragment. */
public class SettingsActivity extends BaseFlipActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_settings) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_settings, new SettingsFragment()).commit();
        }
    }
}
