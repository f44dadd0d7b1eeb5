package com.solronex;

import com.solronex.utils.BaseFragment;

/** One page of the configuration screen; its values are written when the screen is confirmed. */
public abstract class ConfigFragment extends BaseFragment {
    abstract void save();
}
