/*
 * Keeps three check boxes in step with stored preferences. onActivityCreated reads each stored
 * value into its box and only then attaches this class as listener. onCheckedChanged then writes
 * each change back. The push switch is stored inverted under NO_PUSH and also passed to PushProxy,
 * and the picture switch is mirrored into the static autoSwapImageEnabled.
 */
package com.solronex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solronex.config.AppConfig;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.push.PushProxy;

/** The user's switches: picture quality on mobile networks, push messages, flash-sale reminders. */
public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /** load smaller pictures when not on wifi; read by the image loaders */
    public static boolean autoSwapImageEnabled;

    @ViewInject(id = R.id.cb_auto_swap_image)
    private CheckBox autoSwapImageBox;
    @ViewInject(id = R.id.cb_push)
    private CheckBox pushBox;
    @ViewInject(id = R.id.cb_lastmin_remind)
    private CheckBox lastMinBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithTitleBar(inflater, container, R.layout.settings_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBar(getString(R.string.setting), true);
        autoSwapImageBox.setChecked(PreferenceUtils.get("autoSwapImage", false));
        // The stored flag means the opposite, so the box is checked when NO_PUSH is false; with
        // nothing stored, AppConfig.noPushDefault decides.
        pushBox.setChecked(!PreferenceUtils.getBoolean("NO_PUSH", AppConfig.noPushDefault));
        lastMinBox.setChecked(PreferenceUtils.get("lastminRemind", true));
        // When the config forbids changing push, the box still shows its state but cannot be
        // toggled.
        if (!AppConfig.pushConfigurable) {
            pushBox.setEnabled(false);
        }
        // Listeners are attached only after the boxes got their stored values, so the setChecked
        // calls above do not reach onCheckedChanged and write the same values back.
        autoSwapImageBox.setOnCheckedChangeListener(this);
        pushBox.setOnCheckedChangeListener(this);
        lastMinBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button == autoSwapImageBox) {
            PreferenceUtils.put("autoSwapImage", checked);
            autoSwapImageEnabled = checked;
        } else if (button == pushBox) {
            PreferenceUtils.setBoolean("NO_PUSH", !checked);
            PushProxy.get().setEnablePush(checked);
        } else if (button == lastMinBox) {
            PreferenceUtils.put("lastminRemind", checked);
        }
    }
}
