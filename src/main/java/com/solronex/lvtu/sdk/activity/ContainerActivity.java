/*
 * Hosts a single Fragment whose class name comes in the launching Intent's "activity_content"
 * extra, and fills the whole content view with it. It first makes sure a BaseContext instance
 * exists.
 */
package com.solronex.lvtu.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solronex.lvtu.sdk.BaseContext;

public class ContainerActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates an anonymous BaseContext bound to this activity when getInstance returns null.
        if (BaseContext.getInstance() == null) new BaseContext(this) {
        };
        Intent intent = getIntent();
        // Only on first creation; after recreation the FragmentManager restores the fragment
        // itself, and a second replace would add a duplicate.
        if (intent != null && intent.getExtras() != null && savedInstanceState == null) {
            String className = intent.getExtras().getString("activity_content");
            if (className != null) {
                // The name must denote a Fragment subclass with a public no-argument constructor,
                // or instantiate throws.
                Fragment fragment = Fragment.instantiate(this, className);
                FragmentManager myFragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = myFragmentManager.beginTransaction();
                ft.replace(android.R.id.content, fragment);
                ft.commit();
            }
        }
    }
}
