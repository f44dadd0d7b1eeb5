/*
 * Order hub screen: a list of rows, one per order category, each backed by an ItemHandler stored
 * in handlers under the row's view id. A click on a row asks its handler to open that category's
 * orders, passing the low 16 bits of the view id as the request code; a RESULT_OK return with that
 * code makes the matching handler refresh. Network responses are offered to the first handler
 * whose service key matches. While logged out, the title bar shows a login button, and request
 * code 1 is used for that login flow.
 */
package com.solronex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.car.TaxiOrderHandler;
import com.solronex.car.UtOrderHandler;
import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightOrderHandler;
import com.solronex.gb.GroupbuyOrderHandler;
import com.solronex.hotel.HotelOrderHandler;
import com.solronex.net.NetworkParam;
import com.solronex.open.LocalLifeOrderHandler;
import com.solronex.railway.RailwayOrderHandler;
import com.solronex.sight.SightOrderHandler;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.VacationOrderHandler;
import com.solronex.vacation.VisaOrderHandler;
import com.solronex.view.ItemLayout;
import com.solronex.view.TitleBarItem;

public class OrderMainFragment extends BaseFragment {

    @ViewInject(id = R.id.il_flight_orders)
    private ItemLayout flightOrdersItem;

    @ViewInject(id = R.id.il_hotel_orders)
    private ItemLayout hotelOrdersItem;

    @ViewInject(id = R.id.il_groupbuy_orders)
    private ItemLayout groupbuyOrdersItem;

    @ViewInject(id = R.id.il_taxi_orders)
    private ItemLayout taxiOrdersItem;
    
    @ViewInject(id = R.id.ilUTOrders)
    private ItemLayout utOrdersItem;

    @ViewInject(id = R.id.il_sight_orders)
    private ItemLayout sightOrdersItem;

    @ViewInject(id = R.id.il_vacation_orders)
    private ItemLayout vacationOrdersItem;

    @ViewInject(id = R.id.il_visa_orders)
    private ItemLayout visaOrdersItem;
    
    @ViewInject(id = R.id.tv_unlogin_warm_tips)
    private TextView unloginTipsText;

    @ViewInject(id = R.id.il_local_life_orders)
    private ItemLayout localLifeOrdersItem;
    
    @ViewInject(id = R.id.il_railway_orders)
    private ItemLayout railwayOrdersItem;

    @ViewInject(id = R.id.ll_taxi_order_linking)
    public LinearLayout taxiLinkingLayout;
    
    @ViewInject(id = R.id.llUTOrderLinking)
    public LinearLayout utLinkingLayout;

    /**
     * The login button exists only while logged out. onClick compares the clicked view against it,
     * so a button rebuilt by a later update replaces the old one as the match.
     */
    private TitleBarItem titleBarItem;

    /**
     * Keyed by row view id; filled in onActivityCreated and read by onClick, onActivityResult and
     * onMsgSearchComplete.
     */
    private final SparseArrayCompat<ItemHandler> handlers = new SparseArrayCompat<ItemHandler>();

    public final void updateTitleBar() {
        // getInstance is called before the static isLogin check, and its return value is not used.
        UserSession.getInstance();
        // 已经登录
        if (UserSession.isLogin()) {
            unloginTipsText.setVisibility(View.GONE);
            setTitleBar("我的订单", false);
        } else {
            unloginTipsText.setVisibility(View.VISIBLE);
            titleBarItem = new TitleBarItem(getContext());
            titleBarItem.setTextTypeItem(R.string.uc_login);
            titleBarItem.setId(android.R.id.button1);
            titleBarItem.setOnClickListener(new ActivityClickListener(this));
            setTitleBar("我的订单", false, titleBarItem);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each row gets a click listener here and a handler entry below; a clicked view with no
        // handler entry is ignored in onClick.
        flightOrdersItem.setOnClickListener(new ActivityClickListener(this));
        hotelOrdersItem.setOnClickListener(new ActivityClickListener(this));
        groupbuyOrdersItem.setOnClickListener(new ActivityClickListener(this));
        taxiOrdersItem.setOnClickListener(new ActivityClickListener(this));
        utOrdersItem.setOnClickListener(new ActivityClickListener(this));
        sightOrdersItem.setOnClickListener(new ActivityClickListener(this));
        localLifeOrdersItem.setOnClickListener(new ActivityClickListener(this));
        railwayOrdersItem.setOnClickListener(new ActivityClickListener(this));
        vacationOrdersItem.setOnClickListener(new ActivityClickListener(this));
        visaOrdersItem.setOnClickListener(new ActivityClickListener(this));
        handlers.append(R.id.il_flight_orders, new FlightOrderHandler(this));
        handlers.append(R.id.il_hotel_orders, new HotelOrderHandler(this));
        handlers.append(R.id.il_sight_orders, new SightOrderHandler(this));
        handlers.append(R.id.il_railway_orders, new RailwayOrderHandler(this));
        handlers.append(R.id.il_groupbuy_orders, new GroupbuyOrderHandler(this));
        handlers.append(R.id.il_vacation_orders, new VacationOrderHandler(this));
        handlers.append(R.id.il_visa_orders, new VisaOrderHandler(this));
        handlers.append(R.id.il_local_life_orders, new LocalLifeOrderHandler(this));
        handlers.append(R.id.il_taxi_orders, new TaxiOrderHandler(this));
        handlers.append(R.id.ilUTOrders, new UtOrderHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 comes from the login dialog and only refreshes the title bar.
            if (requestCode == 1) {
                updateTitleBar();
            } else {
                // 请求码取视图id的低16位
                for (int i = 0; i < handlers.size(); ++i) {
                    // Each handler whose masked id equals the code refreshes; for example, a view
                    // id of 0x7f0a0123 masks to 0x0123, which is 291.
                    if (requestCode == (handlers.keyAt(i) & 0x0000_FFFF)) {
                        handlers.get(handlers.keyAt(i)).refreshOrders();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        super.onClick(view);
        // 登录
        if (view.equals(titleBarItem)) {
            // Starts login with request code 1, which onActivityResult answers by updating the
            // title bar.
            new LoginDialogBuilder(this, 4, true)
                    .setRequestCode(1).build().start();
        } else {
            ItemHandler handler = handlers.get(view.getId());
            if (handler != null) {
                // The id is masked because support-library fragments accept only request codes
                // that fit in 16 bits; onActivityResult applies the same mask to find the handler
                // again.
                handler.openOrders(view.getId() & 0x0000_FFFF);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return onCreateViewWithTitleBar(inflater, container,
                R.layout.order_main);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (null != param) {
            for (int i = 0; i < handlers.size(); ++i) {
                ItemHandler handler = handlers.get(handlers.keyAt(i));
                // Keys are compared by identity, and the loop returns at the first match, so a
                // response reaches at most one handler.
                if (handler.getServiceKey() == param.key) {
                    handler.onResponse(param);
                    return;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title bar on each resume so the login button and tips match the current
        // session.
        updateTitleBar();
    }
}
