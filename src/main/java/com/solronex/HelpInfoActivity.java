/*
 * Shows help content in one of three modes chosen by the launch bundle: a ready list of help items
 * with a title, group-buy help fetched from the server (type 1), or the user guide fetched from
 * the server (type 2). The static start methods build those bundles. In the fetched modes a
 * PageStateController is created over the target view, the loading view and the failure views. It
 * is set to state 5 before the request and moved to 1, 2 or 3 as the reply succeeds, fails with a
 * status description, or hits a network error. The group-buy param's flag picks which part of the
 * reply is shown and whether it goes into the list or into a scrollable text view.
 */
package com.solronex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.GroupbuyHelpInfoParam;
import com.solronex.model.param.misc.UserGuiderParam;
import com.solronex.model.response.gb.GroupbuyHelpInfoResult;
import com.solronex.model.response.misc.HelpInfoItem;
import com.solronex.model.response.misc.UserGuideResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;

/*  help info
 * flag == 0: common help info 
 * flag == 1: security info
 */
public class HelpInfoActivity extends BaseFlipActivity {

    private ArrayList<HelpInfoItem> helpItems = null;
    private HelpAdapter helpAdapter = null;
    private GroupbuyHelpInfoParam helpParam = null;
    private GroupbuyHelpInfoResult helpResult = null;
    private int type = 0;
    @ViewInject(id = R.id.listView)
    private ListView listView;
    @ViewInject(id = R.id.txBase)
    private TextView baseText;

    @ViewInject(id = R.id.tx_filter_failed)
    private final TextView failedText = null;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;

    private PageStateController stateHelper;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_list);
        setTitleBar(null, true);

        // A bundle with helpItems wins over type; with neither key, or with an unknown type,
        // nothing loads and the retry button does nothing.
        if (myBundle != null) {

            if (myBundle.containsKey("helpItems")) {
                helpItems = (ArrayList<HelpInfoItem>) myBundle.getSerializable("helpItems");
                title = myBundle.getString("title");
                showHelpItems(helpItems);
            } else {
                type = myBundle.getInt("type");

                switch (type) {

                    case 1:
                        loadHelpInfo();
                        break;
                    case 2:
                        loadUserGuide();
                        break;

                }
            }
        }

        retryButton.setOnClickListener(new ActivityClickListener(this));

    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((ServiceMap) param.key) {
            case GROUPBUY_HELP:
                GroupbuyHelpInfoResult helpResult = (GroupbuyHelpInfoResult) param.result;

                // ext is the 0 passed to startRequest in loadHelpInfo, and only that value is
                // handled.
                switch ((Integer) param.ext) {

                    case 0: // load help info
                        this.helpResult = helpResult;
                        if (helpResult.bstatus.code == 0) {
                            // Flag 0 lists helpinfo, flag 1 lists consumptionSecurityDesc, and
                            // flag 5 puts quanrTuanBookDesc into baseText and reveals its parent
                            // ScrollView; the flag is read from the param kept by loadHelpInfo,
                            // not from the reply.
                            if (helpParam.flag == 0) {
                                showHelpItems(helpResult.data.helpinfo);
                            } else if (helpParam.flag == 1) {
                                showHelpItems(helpResult.data.consumptionSecurityDesc);
                            } else if (helpParam.flag == 5) {
                                baseText.setText(helpResult.data.quanrTuanBookDesc);
                                ((ScrollView) baseText.getParent()).setVisibility(View.VISIBLE);
                                stateHelper.setState(1);
                            }
                        } else {
                            stateHelper.setState(2);
                            failedText.setText(helpResult.bstatus.des);
                        }
                        break;
                }

                break;

            case USER_GUIDE:
                UserGuideResult guideResult = (UserGuideResult) param.result;
                if (guideResult.bstatus.code == 0) {
                    showHelpItems(guideResult.data.list);
                } else {
                    stateHelper.setState(2);
                    failedText.setText(guideResult.bstatus.des);
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // A network failure on either request lands in the same state, from which the retry button
        // reloads according to type.
        stateHelper.setState(3);
    }

    private void loadHelpInfo() {
        // The param is reread from the bundle on each call, so a retry resends the same param; a
        // missing param falls back to a default-constructed one.
        helpParam = (GroupbuyHelpInfoParam) myBundle.getSerializable("GroupbuyHelpInfoParam");
        if (helpParam == null) {
            helpParam = new GroupbuyHelpInfoParam();
        }

        // Flags 0 and 1 render into the list and flag 5 into the text view, so the controller
        // wraps a different content view for each flag.
        if (helpParam.flag == 0
                || helpParam.flag == 1) {
            stateHelper = new PageStateController(this, listView, loadingContainer, networkFailedView,
                    failedText, null, (byte) 0);
            if (helpParam.flag == 1) {
                mTitleBar.setTitle("服务保障与退款");
            } else {
                mTitleBar.setTitle("帮助");
            }
        } else if (helpParam.flag == 5) {
            mTitleBar.setTitle(getString(R.string.groupbuy_booking_note_title));
            stateHelper = new PageStateController(this, baseText, loadingContainer, networkFailedView,
                    failedText, null, (byte) 0);
        }
        stateHelper.setState(5);
        Request.startRequest(helpParam, 0, ServiceMap.GROUPBUY_HELP, mHandler);
    }

    private void showHelpItems(ArrayList<HelpInfoItem> items) {
        // The controller is null when the items came straight from the bundle, since no request
        // was made and no controller was created.
        if (stateHelper != null) {
            stateHelper.setState(1);
        }
        helpAdapter = new HelpAdapter(this, items);
        listView.setAdapter(helpAdapter);
        listView.setVisibility(View.VISIBLE);

        // 可能这个 Activity 启动时，在 bundle 里提供了标题
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * 使用指南(user's guide).
     * 
     * @param launcher
     */
    public static void startUserGuide(ActivityLauncher launcher) {
        Bundle b = new Bundle();
        b.putInt("type", 2);

        launcher.qStartActivity(HelpInfoActivity.class, b);
    }

    /**
     * 帮助和说明(common help info).
     * 
     * @param launcher
     * @param param
     *            flag 0: common help info; 1: security info
     */
    public static void startGroupbuyHelp(ActivityLauncher launcher, GroupbuyHelpInfoParam param) {
        // Type 1, with the param stored under GroupbuyHelpInfoParam, routes onCreate to
        // loadHelpInfo; a null param later becomes a default one.
        Bundle b = new Bundle();
        b.putInt("type", 1);
        b.putSerializable("GroupbuyHelpInfoParam", param);
        launcher.qStartActivity(HelpInfoActivity.class, b);
    }

    public static void startHelpItems(ActivityLauncher launcher, ArrayList<HelpInfoItem> helpItems, String title) {
        Bundle b = new Bundle();
        // The items travel as a Serializable, and the presence of this key alone selects the
        // ready-list mode in onCreate.
        b.putSerializable("helpItems", helpItems);
        b.putString("title", title);

        launcher.qStartActivity(HelpInfoActivity.class, b);
    }

  
    
    private void loadUserGuide() {
        stateHelper = new PageStateController(this, listView, loadingContainer, networkFailedView,
                failedText, null, (byte) 0);
        mTitleBar.setTitle("使用指南");
        stateHelper.setState(5);
        UserGuiderParam param = new UserGuiderParam();
        // Requests the tutorials guide; its reply's data.list feeds the same list adapter as the
        // help items.
        param.type = "tutorials";

        Request.startRequest(param, ServiceMap.USER_GUIDE, mHandler);
    }

  
    @Override
    public void onClick(View view) {
        if (view != null) {
            // Retry reruns the loader that onCreate chose, which recreates the state controller
            // and sets state 5 again.
            if (view.equals(retryButton)) {
                switch (type) {
                    case 1:
                        loadHelpInfo();
                        break;
                    case 2:
                        loadUserGuide();
                        break;

                }
            }
        }
    }
}
