/*
 * Shows a list of certificates passed in by the caller, preferring the "camels" list and falling
 * back to "merchants". Whichever list is non-empty decides the title and which setter feeds the
 * adapter, and the screen closes when both are empty.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.Camel;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.Merchant;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;

public class GroupbuyConsumerCertificateListActivity extends BaseFlipActivity {
    @ViewInject(id = android.R.id.list)
    private ListView listView;
    private CertificateAdapter adapter;
    private ArrayList<Camel> camels;
    private ArrayList<Merchant> merchants;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.groupbuy_consumer_certificate_list);
        // A null bundle leaves both lists null, which counts as empty below.
        if (this.myBundle != null) {
            this.camels = (ArrayList) this.myBundle.getSerializable("camels");
            this.merchants = (ArrayList) this.myBundle.getSerializable("merchants");
        }
        // Camels take priority even when merchants are also present.
        if (!QArrays.isEmptyCollection(this.camels)) {
            setTitleBar("骆驼券列表", true);
            this.adapter = new CertificateAdapter(this);
            this.adapter.setCamels(this.camels);
            this.listView.setAdapter(this.adapter);
        } else if (QArrays.isEmptyCollection(this.merchants)) {
            finish();
        } else {
            setTitleBar("商户券列表", true);
            this.adapter = new CertificateAdapter(this);
            this.adapter.setMerchants(this.merchants);
            this.listView.setAdapter(this.adapter);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Both lists are written back into myBundle under the same keys that onCreate reads.
        this.myBundle.putSerializable("camels", this.camels);
        this.myBundle.putSerializable("merchants", this.merchants);
        super.onSaveInstanceState(bundle);
    }
}
