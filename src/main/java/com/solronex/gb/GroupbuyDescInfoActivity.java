/*
 * Displays one block of group-buy detail text with a title and an optional subtitle. start packs
 * the title, subtitle, content, detail result and source type into a bundle under fixed keys, and
 * onCreate reads them back. Semicolons in the content become line breaks, and the inherited
 * booking button is refreshed once detailResult is set.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.inject.ViewInject;

public class GroupbuyDescInfoActivity extends GroupbuyBaseDetailFlipActivity {
    @ViewInject(id = R.id.trafficInfo)
    private TextView contentText;
    @ViewInject(id = R.id.txSubTitle)
    private TextView subTitleText;
    public String subTitle;

    public static void start(ActivityLauncher activityLauncher, String str, String str2, String str3,
            GroupbuyDetailResult groupbuyDetailResult, String str4) {
        Bundle bundle = new Bundle();
        bundle.putString("titleKey", str);
        bundle.putString("subTitleKey", str2);
        bundle.putString("contKey", str3);
        bundle.putSerializable("GroupbuyDetailResult", groupbuyDetailResult);
        bundle.putString("fromType", str4);
        activityLauncher.qStartActivity(GroupbuyDescInfoActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.groupbuy_desc_info);
        // Missing content closes the screen before any view is filled.
        if (this.myBundle.getString("contKey") == null) {
            finish();
            return;
        }
        setTitleBar(this.myBundle.getString("titleKey"), true);
        this.detailResult = (GroupbuyDetailResult) this.myBundle.getSerializable("GroupbuyDetailResult");
        this.subTitle = this.myBundle.getString("subTitleKey");
        // An empty or missing subtitle hides its view instead of showing a blank line.
        if (TextUtils.isEmpty(this.subTitle)) {
            this.subTitleText.setVisibility(View.GONE);
        } else {
            this.subTitleText.setText(this.subTitle);
            this.subTitleText.setVisibility(View.VISIBLE);
        }
        // For example, "a;b" is shown as "a" and "b" on separate lines.
        this.contentText.setText(this.myBundle.getString("contKey").replace(";", "\n"));
        updateBookingButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saves the detail result and the subtitle into myBundle under the keys that onCreate
        // reads.
        this.myBundle.putSerializable("GroupbuyDetailResult", this.detailResult);
        this.myBundle.putSerializable("subTitleKey", this.subTitle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void handleOtherResult(NetworkParam networkParam) {
    }
}
