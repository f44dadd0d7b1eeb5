/*
 * An activity that only runs the base class creation and sets no content of its own.
 */
package com.solronex.open;

import android.os.Bundle;

import com.solronex.utils.BaseFlipActivity;

public class LocalLifeClassificationActivity extends BaseFlipActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
