package com.solronex;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.utils.BitmapRotator;
import com.solronex.utils.inject.ViewInject;

public class ConfigurationActivity$InfoFragment extends ConfigFragment implements android.view.View.OnClickListener{

    @ViewInject(id = R.id.et1)
    private TextView screenSizeView;
    @ViewInject(id = R.id.et2)
    private TextView densityView;
    @ViewInject(id = R.id.et3)
    private TextView widthDpView;
    @ViewInject(id = R.id.tv1)
    private TextView releaseView;
    @ViewInject(id = R.id.tv2)
    private TextView modelView;
    @ViewInject(id = R.id.tvStart)
    private TextView appSettingsView;
    @ViewInject(id = R.id.et_email)
    private TextView emailView;
    
    @ViewInject(id = R.id.tv_airline)
    TextView airlineView;
    @ViewInject(id = R.id.tv_a_invoice)
    TextView invoiceView;
    @Override
    final void save() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        screenSizeView.setText(metrics.widthPixels + "" + metrics.heightPixels);
        densityView.setText(String.valueOf(metrics.density));
        widthDpView.setText(String.valueOf(metrics.widthPixels / metrics.density) + "");
        releaseView.setText(android.os.Build.VERSION.RELEASE);
        modelView.setText(android.os.Build.MODEL);

        appSettingsView.setBackgroundDrawable(BitmapRotator.createDrawable(-567663, -9492414));
        appSettingsView.setOnClickListener(this);

        emailView.addTextChangedListener(new EmailWatcher(this));
    }
    
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) { // 2.3 or above
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            i.setData(uri);
        } else { // 2.2 or below
            final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            i.putExtra(appPkgName, getActivity().getPackageName());
        }

        getActivity().startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cfg_info, container, false);
    }
}
