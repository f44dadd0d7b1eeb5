/*
 * Shows the delivery-area choices under a province and city handed in by the caller, fetching them
 * from the delivery-address service. onCreate reads the address and the international flag from
 * myBundle, fills the header, sets the page controller's starting state and sends the request.
 * onMsgSearchComplete either fills the list or returns the bundle as RESULT_OK when there is
 * nothing more to choose. Network errors and bad replies move the controller to the same state,
 * and the retry button re-runs the same request.
 */
package com.solronex.uc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.DeliveryAddressParam;
import com.solronex.model.param.uc.UCAddContactParam.Address;
import com.solronex.model.response.DeliveryAddressResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.AddressAdapter;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;

public class SelQuActivity extends BaseActivity {

    @ViewInject(value = R.id.address_province)
    private TextView provinceView;
    @ViewInject(value = R.id.address_city)
    private TextView cityView;
    @ViewInject(value = android.R.id.list)
    private ListView listView;

    //加载状态相关view
    @ViewInject(value = R.id.address_sel_view)
    private LinearLayout selectView;
    @ViewInject(value = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(value = R.id.rl_loading_container)
    private View loadingView;
    @ViewInject(value = R.id.btn_retry)
    private Button retryButton;
    //加载逻辑控制器
    private PageStateController stateController;

    private AddressAdapter adapter;
    DeliveryAddressResult deliveryResult;

    /**
     * Set from the "qAddress" extra in onCreate; its city code keys every request and its names
     * fill the header views.
     */
    com.solronex.model.param.uc.UCAddContactParam.Address address;
    /**
     * The default true is always overwritten in onCreate by the "isInterF" extra, which yields
     * false when that extra is absent.
     */
    boolean isInternational = true;

    /**
     * Builds the query from the current address and flag, so address must be set first; it is
     * called from onCreate and on retry, and the reply comes back through mHandler to
     * onMsgSearchComplete or onNetError.
     */
    private void loadDeliveryAddress() {
        DeliveryAddressParam delParam = new DeliveryAddressParam();
        delParam.code = address.city;
        delParam.isInterF = isInternational;
        Request.startRequest(delParam, ServiceMap.DELIVERY_ADDRESS, mHandler);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(retryButton)) {
            loadDeliveryAddress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.address_sel);
        setTitleBar(getString(R.string.delivery_address), true);

        isInternational = myBundle.getBoolean("isInterF");
        address = (Address) myBundle.getSerializable("qAddress");

        // Without an address there is no city code to query, so the page closes before any view is
        // touched.
        if (address == null) {
            finish();
            return;
        }

        retryButton.setOnClickListener(new ActivityClickListener(this));

        provinceView.setText(address.provinceName);
        cityView.setText(address.cityName);

        stateController = new PageStateController(this, selectView, loadingView, networkFailedView);
        stateController.setState(5);
        loadDeliveryAddress();
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only the delivery-address reply is handled here; other keys get just the base-class
        // handling above.
        if (param.key == ServiceMap.DELIVERY_ADDRESS) {
            deliveryResult = (DeliveryAddressResult) param.result;
            if (deliveryResult != null) {
                if (deliveryResult.bstatus.code == 0) {
                    // When hasNext is false, or root is null or empty, the incoming bundle is
                    // returned unchanged as RESULT_OK instead of showing a list.
                    if (deliveryResult.data.hasNext) {
                        stateController.setState(1);

                        if (deliveryResult.data.root != null && deliveryResult.data.root.size() != 0) {
                            adapter = new AddressAdapter(this, deliveryResult.data.root);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new ItemClickListener(this));
                        } else {
                            qBackForResult(Activity.RESULT_OK, myBundle);
                        }
                    } else {
                        qBackForResult(Activity.RESULT_OK, myBundle);
                    }
                } else {
                    stateController.setState(3);
                    // A non-zero status shows the failed state behind an alert carrying the
                    // server's description.
                    qShowAlertMessage(getString(R.string.notice), deliveryResult.bstatus.des);
                }
            } else {
                stateController.setState(3);
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // Transport failures land in the same state as a null reply, so the retry button covers
        // both.
        stateController.setState(3);
    }

}
