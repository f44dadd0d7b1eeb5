/*
 * Home screen for airport pickup and drop-off. In onCreate it reads a CarOrderBookParam from
 * myBundle; when its carExtraInfo JSON parses into a CarExtraInfo with both terminals, it fills
 * the flight panel and enables each taxi or chauffeur button whose type appears in that terminal's
 * resourceList. Without extra info it adds a CarEventFragment to the event area instead, unless
 * the fragment manager already holds one under the same tag. A click on one of the four enabled
 * buttons records serviceType (1 send, 2 meet) and forwards it, with the flight info and order
 * param, to the taxi or chauffeur screen. The title-bar order button opens the order list, and a
 * PrefetchTask is started on a new thread at the end of onCreate.
 */
package com.solronex.car;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarOrderBookParam;
import com.solronex.model.response.car.CarExtraInfo;
import com.solronex.model.response.car.FlightTicketInfo;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.TitleBarItem;

/**
 * 接送机主页
 */
public class CarRootActivity extends BaseFlipActivity {

    /**
     * Fixed city key that onCreate hands, together with 0L, to the CarEventFragment it creates for
     * the event area.
     */
    private final String cityCode = "beijing_city";

    @ViewInject(id = R.id.ll_flight_info)
    private View flightInfoLayout;

    @ViewInject(id = R.id.no_flight_info)
    private ImageView noFlightImage;

    @ViewInject(id = R.id.frag_car_event_area)
    private View eventArea;

    @ViewInject(id = R.id.flight_no)
    private TextView flightNo;

    @ViewInject(id = R.id.flight_date)
    private TextView flightDate;

    @ViewInject(id = R.id.flight_from)
    private TextView flightFrom;

    @ViewInject(id = R.id.flight_to)
    private TextView flightTo;

    @ViewInject(id = R.id.flight_start_time)
    private TextView startTime;

    @ViewInject(id = R.id.flight_arrive_time)
    private TextView arriveTime;

    /**
     * Each send and meet service has a normal clickable view and a disabled view; setFlightInfo
     * leaves exactly one view of each pair visible, and only the normal views get click listeners.
     */
    @ViewInject(id = R.id.btn_send_taxi_nor)
    private View sendTaxiNormal;

    @ViewInject(id = R.id.btn_send_taxi_dis)
    private View sendTaxiDisabled;

    @ViewInject(id = R.id.btn_send_chauf_nor)
    private View sendChaufNormal;

    @ViewInject(id = R.id.btn_send_chauf_dis)
    private View sendChaufDisabled;

    @ViewInject(id = R.id.btn_meet_taxi_nor)
    private View meetTaxiNormal;

    @ViewInject(id = R.id.btn_meet_taxi_dis)
    private View meetTaxiDisabled;

    @ViewInject(id = R.id.btn_meet_chauf_nor)
    private View meetChaufNormal;

    @ViewInject(id = R.id.btn_meet_chauf_dis)
    private View meetChaufDisabled;

    @ViewInject(id = R.id.meet_taxi_onoff_text)
    private TextView meetTaxiStatusText;

    @ViewInject(id = R.id.anim_building)
    View animBuilding;

    @ViewInject(id = R.id.anim_car)
    ImageView animCar;

    @ViewInject(id = R.id.anim_plane)
    ImageView animPlane;

    /**
     * Built in onCreate; onClick compares the clicked view against it to open the order list.
     */
    private TitleBarItem orderButton;

    /**
     * 参数
     */
    private FlightTicketInfo flightTicketInfo;
    /**
     * Read from myBundle in onCreate and forwarded unchanged in every service launch, so it may be
     * null there.
     */
    private CarOrderBookParam orderParam;

    private int serviceType; // 服务类型：1.送机 2.接机
    /**
     * Assigned only when onCreate adds a new event fragment; it stays null if a tagged fragment
     * already existed or if flight info was parsed.
     */
    private CarEventFragment eventFragment;

    /**
     * Showing the event area also hides the no-flight image; hiding the area leaves that image as
     * it was.
     */
    public final void setEventAreaVisible(boolean visible) {
        if (visible) {
            eventArea.setVisibility(View.VISIBLE);
            noFlightImage.setVisibility(View.GONE);
        } else
            eventArea.setVisibility(View.GONE);
    }

    /**
     * Online clears the status text and shows the clickable meet-taxi view; offline sets
     * placeholder text and shows the disabled view instead. setFlightInfo also sets this same pair
     * from the terminal resource list.
     */
    public final void setMeetTaxiStatus(boolean onLine) {
        if (onLine) {
            meetTaxiStatusText.setText("");
            meetTaxiNormal.setVisibility(View.VISIBLE);
            meetTaxiDisabled.setVisibility(View.GONE);
        } else {
            meetTaxiStatusText.setText("敬请期待            ");
            meetTaxiNormal.setVisibility(View.GONE);
            meetTaxiDisabled.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Compares by equals against the title-bar item; the launch argument is 3 for a logged-in
        // session and 0 otherwise.
        if (v.equals(orderButton)) {
            // 转到订单列表页面
            if (UserSession.getInstance().isLogin())
                CarOrderListActivity.launch(getContext(), 3);
            else
                CarOrderListActivity.launch(getContext(), 0);
        }else if (v.equals(sendTaxiNormal)) {
            // 去叫出租

            Bundle bundle = new Bundle();
            serviceType = 1;

            bundle.putInt("serviceType", serviceType);
            // flightTicketInfo stays null unless onCreate parsed flight info, so the target screen
            // can receive null here; the same holds for the other three branches.
            bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
            bundle.putSerializable(CarOrderBookParam.TAG, orderParam);

            qStartActivity(TaxiMainActivity.class, bundle);
        }else if (v.equals(sendChaufNormal)) {
            // 去叫司机

            serviceType = 1;

            Bundle bundle = new Bundle();
            bundle.putInt("serviceType", serviceType);
            bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
            bundle.putSerializable(CarOrderBookParam.TAG, orderParam);

            qStartActivity(ChaufMainActivity.class, bundle);
        }else if (v.equals(meetTaxiNormal)) {
            // 迎客出租

            Bundle bundle = new Bundle();
            // Meet branches mirror the send branches and differ only in serviceType 2.
            serviceType = 2;

            bundle.putInt("serviceType", serviceType);
            bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
            bundle.putSerializable(CarOrderBookParam.TAG, orderParam);

            qStartActivity(TaxiMainActivity.class, bundle);
        }else if(v.equals(meetChaufNormal)){
            // 迎客专职司机

            serviceType = 2;

            Bundle bundle = new Bundle();
            bundle.putInt("serviceType", serviceType);
            bundle.putSerializable(FlightTicketInfo.TAG, flightTicketInfo);
            bundle.putSerializable(CarOrderBookParam.TAG, orderParam);

            qStartActivity(ChaufMainActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.car_root);

        orderButton = new TitleBarItem(this);
        orderButton.setTextImageItem("  订单  ", R.drawable.car_order_icon);
        orderButton.setOnClickListener(new ActivityClickListener(this));
        setTitleBar("接送机服务", true, new TitleBarItem[]{orderButton});

        // Starts in the no-flight state: the flight panel and event area are hidden and the
        // placeholder image is shown, until a branch below switches to flight info or adds the
        // event fragment.
        flightInfoLayout.setVisibility(View.GONE);
        noFlightImage.setVisibility(View.VISIBLE);
        eventArea.setVisibility(View.GONE);

        orderParam = (CarOrderBookParam) myBundle.getSerializable(CarOrderBookParam.TAG);

        // Flight info appears only when carExtraInfo is non-empty and parses to an object with
        // both fromTerminal and toTerminal. If it is non-empty but a terminal is missing, neither
        // flight info nor the event fragment is added, and the no-flight image stays.
        if (orderParam != null && !TextUtils.isEmpty(orderParam.carExtraInfo)) {
            CarExtraInfo carExtraInfo = JSON.parseObject(orderParam.carExtraInfo, CarExtraInfo.class);
            if (carExtraInfo != null && carExtraInfo.fromTerminal != null && carExtraInfo.toTerminal != null) {
                flightTicketInfo = orderParam.getFInfo();
                setFlightInfo(orderParam, flightTicketInfo, carExtraInfo);
            }
        } else if (getSupportFragmentManager().findFragmentByTag("car_event_area") == null) {
            // The tag lookup keeps a recreated activity from adding a second event fragment,
            // because the fragment manager restores tagged fragments on its own.
            FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();

            eventFragment = new CarEventFragment(cityCode, 0L);
            fragTransaction.add(R.id.frag_car_event_area, eventFragment, "car_event_area");
            fragTransaction.commit();
        }

        // Only the normal buttons get listeners, so the disabled views have no click handling
        // here.
        sendTaxiNormal.setOnClickListener(new ActivityClickListener(this));
        sendChaufNormal.setOnClickListener(new ActivityClickListener(this));
        meetTaxiNormal.setOnClickListener(new ActivityClickListener(this));
        meetChaufNormal.setOnClickListener(new ActivityClickListener(this));

        // PrefetchTask receives this activity and runs off the main thread; nothing here waits for
        // it to finish.
        Thread thread = new Thread(new PrefetchTask(this));
        thread.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置航班信息
     */
    private void setFlightInfo(CarOrderBookParam orderParam, FlightTicketInfo info, CarExtraInfo extraInfo) {
        // Showing flight info hides both the placeholder image and the event area.
        flightInfoLayout.setVisibility(View.VISIBLE);
        noFlightImage.setVisibility(View.GONE);
        eventArea.setVisibility(View.GONE);
        
        flightNo.setText(orderParam.sourceTripNo);
        // sourceOrderStartTime is split on spaces: for "D T", flightDate gets "D" and startTime
        // gets "T". A value with no space yields a single element, so both fields keep their
        // layout text.
        String[] dates = orderParam.sourceOrderStartTime.split(" ");
        if (!QArrays.isEmpty(dates) && dates.length > 1) {
            flightDate.setText(dates[0]);
            startTime.setText(dates[1]);
        }
        // A null or empty city name becomes empty text.
        flightFrom.setText(!TextUtils.isEmpty(info.dcity) ? info.dcity : "");
        flightTo.setText(!TextUtils.isEmpty(info.acity) ? info.acity : "");
        arriveTime.setText(orderParam.sourceOrderArrTime);

        //以下为资源图标显示
        
        sendTaxiNormal.setVisibility(View.GONE);
        // Every service starts disabled, and the loops below enable only the listed ones.
        sendTaxiDisabled.setVisibility(View.VISIBLE);
        sendChaufNormal.setVisibility(View.GONE);
        sendChaufDisabled.setVisibility(View.VISIBLE);
        
        meetTaxiNormal.setVisibility(View.GONE);
        meetTaxiDisabled.setVisibility(View.VISIBLE);
        meetChaufNormal.setVisibility(View.GONE);
        meetChaufDisabled.setVisibility(View.VISIBLE);
        
        // fromTerminal drives the send buttons and toTerminal drives the meet buttons. Type 1
        // enables taxi, 2 enables chauffeur, other values change nothing, and repeated values set
        // the same state again; for a resourceList of [2], only the send chauffeur button becomes
        // clickable.
        for (int type : extraInfo.fromTerminal.resourceList) {
            if (type == 1) { // 送机出租
            	sendTaxiNormal.setVisibility(View.VISIBLE);
            	sendTaxiDisabled.setVisibility(View.GONE);
            }
            if (type == 2) { // 送机司机
            	sendChaufNormal.setVisibility(View.VISIBLE);
            	sendChaufDisabled.setVisibility(View.GONE);
            }
        }
        
        for (int type : extraInfo.toTerminal.resourceList) {
        	if (type == 1) { // 接机出租
        		meetTaxiNormal.setVisibility(View.VISIBLE);
        		meetTaxiDisabled.setVisibility(View.GONE);
        	}
        	if (type == 2) { // 接机司机
        		meetChaufNormal.setVisibility(View.VISIBLE);
        		meetChaufDisabled.setVisibility(View.GONE);
        	}
        }
    }

}
