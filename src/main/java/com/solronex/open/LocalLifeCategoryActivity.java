/*
 * Lets the user pick a local-life subcategory and returns it to the caller. onCreate shows the
 * loading state and requests the category list with the param given to launch, and the retry
 * button sends that request again. On a successful response each subcategory list is padded to a
 * multiple of three and shown through CategoryAdapter. Its selection callback sets RESULT_OK with
 * the category and subcategory extras and finishes, while back sets RESULT_CANCELED.
 */
package com.solronex.open;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.open.LocalifeCommonParam;
import com.solronex.model.response.open.LocalifeCategoryResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.ListUtils;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;

import java.util.List;

public class LocalLifeCategoryActivity extends BaseFlipActivity implements OnSubCateSelectedListener {
    @ViewInject(id = android.R.id.list)
    private ListView listView;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingView;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.tx_filter_failed)
    private TextView filterFailedText;

    private PageStateController pageController;


    /**
     * Starts this screen for a result with request code 1; the caller gets the extras set in
     * onSubCateSelected.
     */
    public static void launch(BaseActivity context, LocalifeCommonParam cityData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(LocalifeCommonParam.TAG, cityData);
        context.qStartActivityForResult(LocalLifeCategoryActivity.class, bundle, 1);
    }

    @Override
    public final void onSubCateSelected(LocalifeCategoryResult.Category category, LocalifeCategoryResult.SubCates subCate) {
        Intent intent = new Intent();
        intent.putExtra("result.data.category.subcate", subCate);
        intent.putExtra("result.data.category", category);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before handing the key to super, so it is in place if that call
        // finishes the activity.
        setResult(RESULT_CANCELED, null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.equals(retryButton)) {
            // A retry resends the param passed at launch, or a default one when none was passed,
            // and adds the BLOCK feature.
            LocalifeCommonParam cityData = (LocalifeCommonParam) myBundle.getSerializable(LocalifeCommonParam.TAG);
            if (cityData == null) {
                cityData = new LocalifeCommonParam();
            }
            Request.startRequest(cityData, ServiceMap.LOCAL_LIFE_CATEGORY,
                    mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);

            // loading
            pageController.setState(5);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_by_activity_category);
        setTitleBar("切换分类", true);
        pageController = new PageStateController(this, listView, loadingView, networkFailedView, filterFailedText, null, (byte) 0);
        // loading
        pageController.setState(5);
        // A missing bundle entry becomes a default param, so the request is still sent; this first
        // request lacks the BLOCK feature the retry adds.
        LocalifeCommonParam cityData = (LocalifeCommonParam) myBundle.getSerializable(LocalifeCommonParam.TAG);
        if (cityData == null) {
            cityData = new LocalifeCommonParam();
        }
        Request.startRequest(cityData, ServiceMap.LOCAL_LIFE_CATEGORY, mHandler, Request.RequestFeature.CANCELABLE);
    }


    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);

        // Responses for other service keys get only the super handling above.
        if (param.key == ServiceMap.LOCAL_LIFE_CATEGORY) {
            LocalifeCategoryResult result = (LocalifeCategoryResult) param.result;
            // A null result and a non-zero status both end in state 2 with filterFailedText set,
            // the first with a fixed message and the second with the server's description.
            if (null == result) {
                filterFailedText.setText("无法查询到相关的数据");
                pageController.setState(2);
            } else if (result.bstatus.code == 0) {
                List<LocalifeCategoryResult.Category> list = result.data.category;
                if (!ListUtils.isEmpty(list)) {
                    for (LocalifeCategoryResult.Category category : list) {
                        List<LocalifeCategoryResult.SubCates> temp = category.subCates;
                        if (!ListUtils.isEmpty(temp)) {
                            // pad each row of three with empty cells
                            int count = temp.size();
                            // Pads the subcategory list itself in place: 5 entries give 5 % 3 = 2,
                            // so 3 - 2 = 1 blank SubCates is added, making 6; 6 entries are left
                            // alone. Empty or null lists are skipped.
                            if (count % 3 != 0) {
                                for (int i = 0; i < 3 - (count % 3); i++) {
                                    temp.add(new LocalifeCategoryResult.SubCates());
                                }
                            }
                        }
                    }
                }
                final CategoryAdapter cateGoryAdapter = new CategoryAdapter(getApplicationContext(), result.data.category);
                cateGoryAdapter.setOnSubCateSelectedListener(this);
                listView.setAdapter(cateGoryAdapter);
                // State 1 is shown only once the adapter is attached.
                pageController.setState(1);
            } else {
                filterFailedText.setText(result.bstatus.des);
                pageController.setState(2);
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // Only the category request switches to state 3; every key still reaches super.onNetError
        // afterwards.
        switch ((ServiceMap) param.key) {
            case LOCAL_LIFE_CATEGORY:
                pageController.setState(3);
                break;
        }
        super.onNetError(param, errCode);
    }
}
