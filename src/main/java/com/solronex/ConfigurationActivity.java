package com.solronex;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solronex.utils.inject.ViewInject;

public class ConfigurationActivity extends FragmentActivity implements View.OnClickListener {

    @ViewInject(id = R.id.tvSure)
    private TextView             sureView;
    @ViewInject(id = R.id.tvCancel)
    private TextView             cancelView;
    private final ConfigFragment[] fragments = { new ConfigurationActivity$IDsFragment(), new ConfigurationActivity$AsserterFragment(), new ConfigurationActivity$ServerFragment(),
        new ConfigurationActivity$InfoFragment(), new ConfigurationActivity$LocationFragment() };

    @Override
    public void onClick(View v) {
        if ( v.equals( sureView ) ) {
            for ( ConfigFragment fragment : fragments ) {
                fragment.save();
            }
            android.os.Process.killProcess( android.os.Process.myPid() );
        } else if ( v.equals( cancelView ) ) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        finish();
    }
}
