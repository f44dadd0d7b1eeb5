package com.solronex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.config.AppConfig;
import com.solronex.net.NetworkManager;
import com.solronex.utils.DeviceInfo;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;

public class ConfigurationActivity$IDsFragment extends ConfigFragment {

    @ViewInject(id = R.id.et1)
    private TextView emptyKeyView;
    @ViewInject(id = R.id.et2)
    private TextView uidView;
    @ViewInject(id = R.id.et3)
    private TextView macCacheView;
    
    @ViewInject(id = R.id.tv1)
    private TextView clientNameView;
    @ViewInject(id = R.id.tv2)
    private TextView clientVersionView;
    @ViewInject(id = R.id.tv3)
    private TextView adidView;
    @ViewInject(id = R.id.tv4)
    private TextView snView;

    @Override
    final void save() {
        try {
            PreferenceUtils.put("", emptyKeyView.getText().toString());
            PreferenceUtils.put("uid", uidView.getText().toString());
            PreferenceUtils.put("mac_cache", macCacheView.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyKeyView.setText(PreferenceUtils.get("", ""));
        uidView.setText(PreferenceUtils.get("uid", AppConfig.uid));
        macCacheView.setText(PreferenceUtils.get("mac_cache", ""));
        clientNameView.setText(DeviceInfo.get().first);
        clientVersionView.setText(DeviceInfo.get().second);
        adidView.setText(NetworkManager.getADID());
        snView.setText(NetworkManager.getSN());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cfg_ids, container, false);
    }
}
