package com.solronex;

import android.widget.CompoundButton;

import com.solronex.utils.PreferenceUtils;

/** "不再提示": the fee notice is not shown at the next starts. */
public class NoteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public NoteCheckedListener(NoteActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        PreferenceUtils.putBoolean("isNotice", !checked);
    }
}
