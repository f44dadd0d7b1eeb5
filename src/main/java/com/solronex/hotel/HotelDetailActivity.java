/*
 * Shows one hotel's detail page: a header with hotel data and comment tags, above an expandable
 * list of rooms and their vendors with prices. onCreate reads the request parameter from the
 * launch bundle. It then either rebinds saved detail and price results or calls requestData, which
 * starts the comment-tag and detail requests. Every network reply arrives in onMsgSearchComplete,
 * keyed by ServiceMap. A successful detail reply is bound and then triggers requestPrice, and a
 * successful price reply is bound into the adapter. Tapping a vendor row goes through
 * onChildClick, which, depending on the vendor's showType, shows a dialog, sends a pre-booking
 * request or opens the group-buy page. The quick check-in switch re-filters the cached price
 * result without a new request.
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.gb.GroupbuyHotelDetailActivity;
import com.solronex.model.param.gb.GroupbuyDetailParam;
import com.solronex.model.param.hotel.HotelDetailCommentTagParam;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.param.hotel.HotelPreBookParam;
import com.solronex.model.response.hotel.HotelDetailCommentTagResult;
import com.solronex.model.response.hotel.HotelDetailPriceResult;
import com.solronex.model.response.hotel.HotelDetailPriceResult.PhoneComponent;
import com.solronex.model.response.hotel.HotelDetailPriceResult.Vendor;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.CommentReloadable;
import com.solronex.utils.DebugLog;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.image.ImageLoaderFactory;
import com.solronex.utils.ui.ViewFactory;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;
import com.solronex.view.hotel.HotelRoomActionPopup;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.CheckUtils;

public class HotelDetailActivity extends BaseFlipActivity implements
        ExpandableListView.OnChildClickListener, CommentReloadable, OnCheckedChangeListener 
{
    /**
     * Room and vendor adapter for the list. It is also handed to the action popup, so both read
     * the same room data.
     */
    public HotelRoomsAdapter adapter;
    /**
     * Request parameter taken from the launch bundle. requestData, requestPrice and
     * applyQuickCheckInFilter change its dates and quickCheckInFilter in place before it is sent
     * again.
     */
    HotelDetailParam param;
    /**
     * Caller tag from the bundle. It is copied onto the pre-book result before the order-fill page
     * opens.
     */
    public String fromType;
    private boolean isLastMin;
    /**
     * Latest successful price reply. It is null while a detail reload runs and after a failed
     * price reply, and applyQuickCheckInFilter rebinds nothing while it is null.
     */
    HotelDetailPriceResult priceResult;
    private ImageLoader photoFetcher;
    private ImageLoader thumbFetcher;
    private HotelDetailResult detailResult;
    /**
     * Kept in a field because the HOTEL_PRE_BOOK reply handler reads its orderType and copies it
     * into the result when the server returns no param.
     */
    private HotelPreBookParam preBookParam;
    private CommentPresenter detailPresenter;
    /**
     * Read once from preferences when the activity is created. The first successful price reply
     * turns it and the preference off, so the scroll-to-top runnable runs only on the first visit.
     */
    private boolean firstIntoHotel = PreferenceUtils.getBoolean(
            "detail.hotel.first.into", true);
    /**
     * Holds the quick check-in switch state. This activity listens to it through onCheckedChanged.
     */
    HotelFilterHelper filterHelper;

    // view
    @ViewInject(id = R.id.ll_list_container)
    private View listContainer;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedContainer;
    @ViewInject(id = R.id.ex_list)
    ExpandableListView expandableList;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.iv_novice)
    View noviceView;

    /**
     * Switches the page between list, loading and failure containers. onNetStart sets 5, a
     * successful detail reply sets 1, and a failed or errored one sets 3.
     */
    private PageStateController stateController;
    /**
     * At most one room action popup is kept. Before a new one is built, the one showing is
     * dismissed.
     */
    private HotelRoomActionPopup popupWindow;
    private HotelDetailHeaderView headerView;
    /**
     * List footer that carries the price result's disclaimer note. It is hidden while quick
     * check-in filtering is on.
     */
    private TextView disclaimerView;

    /**
     * Puts the parameter and caller tag under the keys onCreate reads and starts the page for a
     * result with request code 6989.
     */
    public static void launch(ActivityLauncher activityLauncher,
                              HotelDetailParam param, String fromType) {
        Bundle bundle = new Bundle();
        bundle.putString("fromType", fromType);
        bundle.putSerializable("HotelDetailParam", param);
        activityLauncher.qStartActivityForResult(HotelDetailActivity.class,
                bundle, 6989);
    }

    /**
     * Opens the detail page in last-minute mode.
     */
    public static void launchWithLastMin(ActivityLauncher activityLauncher,
                                         HotelDetailParam param, String fromtype) {
        // Same bundle as launch plus the isLastmin flag. With that flag, requests go to the
        // last-minute detail and price services with dates cleared.
        Bundle bundle = new Bundle();
        bundle.putString("fromType", fromtype);
        bundle.putSerializable("HotelDetailParam", param);
        bundle.putBoolean("isLastmin", true);
        activityLauncher.qStartActivityForResult(HotelDetailActivity.class,
                bundle, 6989);
    }

    // Shows the novice guide overlay
    void showNoviceGuide() {
        if (noviceView != null) {
            noviceView.setOnClickListener(this);
            noviceView.setVisibility(View.VISIBLE);
        }
    }

    public final ImageLoader getThumbFetcher() {
        return thumbFetcher;
    }

    public final ImageLoader getPhotoFetcher() {
        return photoFetcher;
    }

    @Override
    public void onCheckedChanged(OnOffButton btn, boolean isChecked) {
        // The filter runs first so that adapter.rooms already reflects the new switch state when
        // the check below reads it.
        applyQuickCheckInFilter(isChecked);
        // The disclaimer is hidden only when quick check-in is on and no rooms remain. Otherwise
        // the note from priceResult.data is shown when a price result is present.
        if (isChecked && CheckUtils.isEmpty(adapter.rooms)) {
            disclaimerView.setVisibility(View.GONE);
        } else if (priceResult != null && priceResult.data != null) {
            ViewUtils.setText(disclaimerView, priceResult.data.rtDisclaimerNote);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
                                int groupPosition, int childPosition, long id) {
        // A null vendor makes the tap a no-op. The method returns false in every case, so the list
        // does not mark the click as consumed.
        Vendor vendor = adapter.getVendor(groupPosition, childPosition);
        if (vendor != null) {
            switch (vendor.showType) {
                case 0:
                    // showType 0 only shows a notice with a close button.
                    new AlertDialogBuilder(getContext())
                        .setTitle(R.string.notice)
                        .setMessage(R.string.messagebox_comp_support)
                        .setNegativeButton(
                                R.string.closeBtn,
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        ).show();
                    break;

                case 1:
                case 2:
                case 6:
                case 7:
                case 8:
                    // The pre-book parameter is built from the hotel detail, the tapped room, the
                    // dates of the current price reply and the group and vendor positions. This
                    // case needs priceResult.data to be non-null.
                    preBookParam = new HotelPreBookParam(detailResult,
                            adapter.getRoom(groupPosition), priceResult.data.fromDate,
                            priceResult.data.toDate, groupPosition, adapter.getVendorPosition(groupPosition, childPosition));
                    // Screen size sent as "width,height", for example 1080 by 1920 gives
                    // "1080,1920".
                    preBookParam.imgSize = QunarApp.screenWidth + ","+ QunarApp.screenHeight;
                    // Sends 1 when quick check-in filtering is on, otherwise 0, so the server sees
                    // the same filter the list shows.
                    preBookParam.quickCheckInFilter = filterHelper.isQuickCheckIn() ? 1 : 0;
                    // Added at the head of the queue and blocking. The reply is handled in the
                    // HOTEL_PRE_BOOK branch of onMsgSearchComplete.
                    Request.startRequest(preBookParam, ServiceMap.HOTEL_PRE_BOOK, mHandler,
                            Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE,
                            Request.RequestFeature.ADD_INSERT2HEAD);
                    break;

                case 3:

                    // Builds the phone dialog text from the vendor's phone number, then appends
                    // throughRate, serviceTime and pd only when each is non-empty. Each optional
                    // part is preceded by a run of full-width spaces, or by the formatted
                    // serviceTime text.
                    StringBuffer sb = new StringBuffer();
                    sb.append(String.format(getString(R.string.notice_phone_cont3), vendor.phone));
                    if (!TextUtils.isEmpty(vendor.throughRate)) {
                        sb.append("　　　　　");
                        sb.append(vendor.throughRate);
                        sb.append("\n");
                    }
                    if (!TextUtils.isEmpty(vendor.serviceTime)) {
                        sb.append(String.format(getString(R.string.notice_phone_cont1),
                                vendor.serviceTime));
                    }
                    if (!TextUtils.isEmpty(vendor.pd)) {
                        sb.append("　　　　　");
                        sb.append(vendor.pd);
                    }
                    // The call button hands the vendor to PhoneCallListener. Cancel only
                    // dismisses.
                    new AlertDialogBuilder(getContext())
                        .setTitle(R.string.notice_phone_title)
                        .setMessage(sb.toString())
                        .setPositiveButton(
                                R.string.callBtn,
                                new PhoneCallListener(this, vendor)
                        )
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    break;
                case 5:
                    // Group-buy request for the tapped vendor, with the price reply's dates and
                    // order info from the vendor, the hotel and the room.
                    GroupbuyDetailParam param = new GroupbuyDetailParam();
                    param.id = vendor.roomId;
                    param.cat = "qunar-hotel";
                    param.fromDate = priceResult.data.fromDate;
                    param.toDate = priceResult.data.toDate;
                    param.vendorOrderInfo = vendor.vendorOrderInfo;
                    param.detailOrderInfo = detailResult.data.dinfo.detailOrderInfo; // 酒店信息
                    param.roomOrderInfo = adapter.getRoom(groupPosition).roomOrderInfo;
                    param.city = detailResult.data.dinfo.city;
                    // The location is sent as "latitude,longitude" only when a last known location
                    // exists. Otherwise loc is left unset.
                    Location myLocation = LocationHelper.getLastLocation();
                    if (myLocation != null) {
                        param.loc = myLocation.getLatitude() + ","
                                + myLocation.getLongitude();
                    }
                    GroupbuyHotelDetailActivity.launch(this, param, "hotel_detail");
                    break;
                case 4:
                    // showType 4 shows the booking-full notice. Any other value not listed above
                    // does nothing.
                    new AlertDialogBuilder(getContext())
                        .setTitle(R.string.notice)
                        .setMessage(R.string.hotel_booking_full)
                        .setNegativeButton(
                                R.string.closeBtn,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        ).show();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The retry button reruns the full detail load, not just the price request.
        if (v.getId() == R.id.btn_retry) {
            requestData();
        } else if (v.getId() == R.id.iv_novice) {
            if (noviceView != null) {
                noviceView.setVisibility(View.GONE);
            }
        } else {
            // Row views carry their group and child positions as view tags. If either tag is
            // empty, the click only logs an error.
            Integer groupPosition = (Integer) ViewTagUtils.getTag(R.id.group_position, v);
            Integer childPosition = (Integer) ViewTagUtils.getTag(R.id.child_position, v);
            if (!CheckUtils.isEmpty(groupPosition) && !CheckUtils.isEmpty(childPosition)) {
                int intValue = groupPosition;
                int intValue2 = childPosition;
                if (v.getId() == R.id.ll_left) {
                    if (!CheckUtils.isEmpty(adapter)) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // The left part of a row opens a fresh action popup for that room and
                        // vendor. Its clicks come back to this activity through
                        // ActivityClickListener.
                        popupWindow = new HotelRoomActionPopup(getContext(), new ActivityClickListener(this));
                        popupWindow.setData(adapter, detailResult);
                        popupWindow.setPosition(intValue, intValue2, adapter.getVendorPosition(intValue, intValue2));
                    }
                } else if (v.getId() == R.id.ll_right) {
                    // The right part of a row and the booking button both go through onChildClick
                    // with id -1, so they act exactly like tapping the vendor row. The booking
                    // button first closes an open popup.
                    this.onChildClick(this.expandableList, v, intValue, intValue2, -1L);
                } else if (v.getId() == R.id.btn_booking) {
                    if (!CheckUtils.isEmpty(popupWindow) && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    this.onChildClick(this.expandableList, v, intValue, intValue2, -1L);
                }
            } else {
                DebugLog.logError();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12586 goes to the comment presenter and the date-picker code goes to the
        // header view. All other codes go to the base class.
        if (requestCode == 12586) {
            detailPresenter.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == MainConstants.RequestCode.HOTEL_DATE_PICKER.getCode()) {
            headerView.onDatePicked(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the parameter the page cannot load anything, so it finishes at once before any
        // view setup.
        param = (HotelDetailParam) myBundle.getSerializable("HotelDetailParam");
        if (param == null) {
            finish();
            return;
        }

        setContentView(R.layout.hotel_rooms);

        fromType = myBundle.getString("fromType");
        // These two keys are written by onSaveInstanceState. When present, onCreate rebinds them
        // instead of reloading.
        priceResult = (HotelDetailPriceResult) myBundle.getSerializable("price_result");
        detailResult = (HotelDetailResult) myBundle.getSerializable("result");
        isLastMin = myBundle.getBoolean("isLastmin");

        stateController = new PageStateController(getContext(), listContainer,
                loadingContainer, networkFailedContainer);

        detailPresenter = new CommentPresenter(this);
        detailPresenter.setTitle("酒店详情");

        // Full-width photo loader. The thumbnail loader below decodes 150dp square PNG images for
        // the room rows.
        photoFetcher = ImageLoaderFactory.create(this, getResources().getDisplayMetrics().widthPixels, 0);
        photoFetcher.setPauseWork(false);

        ImageOptions thumbOption = new ImageOptions(this, "png");
        thumbOption.format = Bitmap.CompressFormat.PNG;
        thumbFetcher = ImageLoaderFactory.create(this, thumbOption,
                BitmapHelper.dip2px(this, 150.0F), BitmapHelper.dip2px(this, 150.0F), 0);
        thumbFetcher.setPauseWork(false);

        // Image fetcher created with Integer.MAX_VALUE as its size and a placeholder drawable, and
        // un-paused like the other two.
        mImageFetcher = ImageLoaderFactory.create(this, Integer.MAX_VALUE, R.drawable.placeholder);
        mImageFetcher.setPauseWork(false);

        headerView = new HotelDetailHeaderView(getContext());

        retryButton.setOnClickListener(new ActivityClickListener(this));

        adapter = new HotelRoomsAdapter(this, thumbFetcher,
                new ActivityClickListener(this));
        filterHelper = new HotelFilterHelper(this);
        filterHelper.setListener(this);

        disclaimerView = ViewFactory
                .createLoadingFooter(getApplicationContext());

        // init list
        expandableList.setOnChildClickListener(this);
        // Header and footers are added here, before bindDetailResult calls setAdapter, which older
        // ListView versions require.
        expandableList.addHeaderView(headerView, null, true);
        expandableList.addFooterView(disclaimerView);
        expandableList.addFooterView(ViewFactory
                .createEmptyFooter(getApplicationContext()));
        expandableList.setOnScrollListener(new ListScrollListener(this));

        detailPresenter.bindParam(param);

        // A saved detail result skips the detail request. Only the price is fetched, and only when
        // no saved price result exists.
        if (detailResult != null) {
            bindDetailResult(detailResult);
            if (priceResult != null)
                bindPriceResult(priceResult);
            else
                requestPrice();
        } else {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fetchers are closed, the pending comment-tag request is cancelled, and the presenter
        // is removed from the shared static list, so nothing keeps working for this finished page.
        if (thumbFetcher != null)
            thumbFetcher.close();
        if (photoFetcher != null)
            photoFetcher.close();
        if (detailPresenter != null && detailPresenter.tagRequest != null)
            detailPresenter.tagRequest.cancel();
        CommentPresenter.presenters.remove(detailPresenter);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((ServiceMap) param.key) {
            case HOTEL_DETAIL:
            case LASTMIN_DETAIL: {
                HotelDetailResult result = (HotelDetailResult) param.result;
                // A bstatus code of 0 means success. On success the detail is bound before
                // requestPrice so the adapter already has the hotel name when rooms arrive.
                if (result.bstatus.code == 0) {
                    stateController.setState(1);
                    bindDetailResult(result);
                    requestPrice();
                } else {
                    stateController.setState(3);
                    showToast(result.bstatus.des);
                }
                break;
            }
            case HOTEL_DETAIL_PRICE:
            case LASTMIN_DETAIL_PRICE: {
                HotelDetailPriceResult result = (HotelDetailPriceResult) param.result;
                if (result.bstatus.code == 0) {
                    // Load state 1 marks the price section as loaded before the rooms are bound.
                    adapter.setLoadState(1);
                    bindPriceResult(result);
                    if (firstIntoHotel) {
                        firstIntoHotel = false;
                        PreferenceUtils.putBoolean("detail.hotel.first.into", false);
                        runOnUiThread(scrollRunnable);
                    }
                } else {
                    // A failed price reply empties the list but keeps the current quick check-in
                    // flag, and sets load state 3.
                    priceResult = null;
                    adapter.setRooms(null, this.param.quickCheckInFilter == 1);
                    adapter.setBizDesc((String) null);
                    adapter.setPhoneComponent((PhoneComponent) null);
                    adapter.setLoadState(3);
                }
                break;
            }
            case HOTEL_DETAIL_COMMENT_TAG: {
                HotelDetailCommentTagResult result = (HotelDetailCommentTagResult) param.result;
                if (result.bstatus.code == 0) {
                    // Comment tags are only shown on success. A failed tag reply leaves the header
                    // as it was.
                    headerView.setCommentTagData(result);
                }
                break;
            }
            case HOTEL_DETAIL_AROUND: {
                HotelDetailResult result = (HotelDetailResult) param.result;
                if (result.bstatus.code == 0) {
                    // Logs event 24 for last-minute mode and event 23 otherwise, then opens the
                    // map page with the nearby-hotels result.
                    if (isLastMin || fromActivity(LastMinListActivity.class)) {
                        StatisticsUtils.getInstance().logEvent(24);
                    } else {
                        StatisticsUtils.getInstance().logEvent(23);
                    }

                    HotelDetailMapActivity.start(getContext(), this.param, result);
                } else {
                    showToast(result.bstatus.des);
                }
                break;
            }
            case HOTEL_PRE_BOOK: {
                HotelPreBookResult result = (HotelPreBookResult) param.result;
                if (result.bstatus.code == 0) {
                    // When the server returns no param, the one sent is attached so the next page
                    // still has the booking details.
                    if (result.data.param == null) {
                        result.data.param = preBookParam;
                    }
                    // orderType 6 opens the returned bookingUrl in a web view. An empty URL shows
                    // a failure alert. Other order types go to the order-fill page with the caller
                    // tag.
                    if (preBookParam.orderType == 6) {
                        if (TextUtils.isEmpty(result.data.bookingUrl)) {
                            qShowAlertMessage(R.string.notice, "获取数据失败！");
                        } else {
                            qOpenWebView(result.data.bookingUrl);
                        }
                    } else {
                        result.fromType = fromType;
                        HotelOrderFillActivity.start24(this, result);
                    }
                } else {
                    switch ((ServiceMap) param.key) {
                        default: {
                            // BStatusHandler gets the first chance to handle the status. The toast
                            // with its description appears only when it returns false.
                            if (!BStatusHandler.handle(HotelDetailActivity.this, result.bstatus)) {
                                showToast(result.bstatus.des);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int statusCode) {
        switch ((ServiceMap) param.key) {
            case HOTEL_DETAIL:
            case LASTMIN_DETAIL:
                // Network errors mirror the failure paths: state 3 for the page or for the price
                // section. Other services fall back to the base handler.
                stateController.setState(3);
                break;
            case HOTEL_DETAIL_PRICE:
            case LASTMIN_DETAIL_PRICE:
                adapter.setLoadState(3);
                break;
            default:
                super.onNetError(param, statusCode);
        }
    }

    @Override
    public void onNetStart(NetworkParam param) {
        switch ((ServiceMap) param.key) {
            case HOTEL_DETAIL:
            case LASTMIN_DETAIL:
                // Request start shows loading, 5, either for the whole page or just the price
                // section.
                stateController.setState(5);
                break;
            case HOTEL_DETAIL_PRICE:
            case LASTMIN_DETAIL_PRICE:
                adapter.setLoadState(5);
                break;
            default:
                super.onNetStart(param);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // 收到 to_list 标记时关闭详情页,回到列表页面
        if (intent.getBooleanExtra("to_list", false))
            finish();
        else
            super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, both loaders stop new work and flush their caches. onResume lets them work
        // again and refreshes the adapter so rows redraw.
        if (thumbFetcher != null) {
            thumbFetcher.setExitTasksEarly(false);
            thumbFetcher.setPauseWork(true);
            thumbFetcher.flushCache();
        }

        if (photoFetcher != null) {
            photoFetcher.setExitTasksEarly(false);
            photoFetcher.setPauseWork(true);
            photoFetcher.flushCache();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (thumbFetcher != null) {
            thumbFetcher.setPauseWork(false);
        }

        if (photoFetcher != null) {
            photoFetcher.setPauseWork(false);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The results are stored under the keys onCreate reads, so a recreated page can rebind
        // them without network calls.
        myBundle.putSerializable("result", detailResult);
        myBundle.putSerializable("price_result", priceResult);
        super.onSaveInstanceState(outState);
    }
    
    private void applyQuickCheckInFilter(boolean quickCheckIn) {
        // The flag is stored in param so later price requests and failure handling use the same
        // filter. Rooms are rebound only when a price reply with data is cached.
        param.quickCheckInFilter = quickCheckIn ? 1 : 0;
        if (priceResult != null && priceResult.data != null) {
            adapter.setRooms(priceResult.data.rooms, quickCheckIn);
            adapter.setBizDesc(priceResult.data.bizResultDesc);
            adapter.setPhoneComponent(priceResult.data.phoneCallComponent);
        }
    }
    
    private void bindDetailResult(HotelDetailResult result) {
        // Binds the presenter and header first. setAdapter runs last, after the hotel name is set
        // on the adapter.
        detailResult = result;
        detailPresenter.bindDetail(detailResult);
        headerView.setData(param, detailResult);
        adapter.setHotelName(detailResult.data.dinfo.name);
        expandableList.setAdapter(adapter);
    }
    
    private void bindPriceResult(HotelDetailPriceResult result) {
        priceResult = result;
        // Quick check-in is taken from param, not from the reply, and the rooms are filtered with
        // it. Only then is the server's filter data applied to the helper.
        adapter.setOtaInfos(priceResult.data.otaInfos);
        filterHelper.setQuickCheckIn(param.quickCheckInFilter == 1);
        applyQuickCheckInFilter(filterHelper.isQuickCheckIn());
        if (priceResult.data != null) {
            if (priceResult.data.quickCheckInFilter != null)
                filterHelper.setFilter(priceResult.data.quickCheckInFilter);
        }
        try {
            // The novice guide is shown 100 ms later through mHandler. Any exception from posting
            // is ignored.
            mHandler.postDelayed(new ShowNoviceRunnable(HotelDetailActivity.this), 100);
        } catch (Exception e) {
        }
        // With quick check-in on, the disclaimer footer is hidden. Otherwise it shows this reply's
        // disclaimer note.
        if (filterHelper.isQuickCheckIn()) {
            disclaimerView.setVisibility(View.GONE);
        } else {
            ViewUtils.setText(disclaimerView, result.data.rtDisclaimerNote);
        }
    }
    
    @Override
    public final void requestData() {
        // In last-minute mode, or when opened from LastMinListActivity, both dates are cleared so
        // the request carries none.
        if (isLastMin || fromActivity(LastMinListActivity.class)) {
            param.fromDate = null;
            param.toDate = null;
        }
        CommentPresenter.prepareParam(param);
        // The comment-tag request goes out alongside the detail request, without blocking.
        Request.startRequest(new HotelDetailCommentTagParam(param),
                ServiceMap.HOTEL_DETAIL_COMMENT_TAG, mHandler);

        // The detail request cancels an earlier one for the same service and may be served from
        // the memory cache.
        Request.startRequest(
                param,
                isLastMin || fromActivity(LastMinListActivity.class) ? ServiceMap.LASTMIN_DETAIL
                        : ServiceMap.HOTEL_DETAIL, mHandler, Request.RequestFeature.CANCELABLE,
                Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_CANCELSAMET,
                Request.RequestFeature.MEMCACHE);
        // Old price data is dropped and the list is reset to its loading state, so switching the
        // filter during a reload cannot rebind stale rooms.
        priceResult = null;
        adapter.setRooms(null, false);
        adapter.setBizDesc((String) null);
        adapter.setPhoneComponent((PhoneComponent) null);
        adapter.setOtaInfos(null);
        adapter.setLoadState(5);
    }
    
    public final void requestPrice() {
        // When needRoomVendor is 1, the room list is hidden and no price request is sent. In that
        // case the list never leaves its current load state.
        if (param.needRoomVendor == 1) {
            adapter.setHidden(true);
        } else {
            adapter.setHidden(false);
            if (isLastMin || fromActivity(LastMinListActivity.class)) {
                param.fromDate = null;
                param.toDate = null;
            }
            // The dates and parameter are prepared exactly as in requestData. The price service
            // matches the detail service chosen there.
            CommentPresenter.prepareParam(param);
            Request.startRequest(
                    param,
                    isLastMin || fromActivity(LastMinListActivity.class) ? ServiceMap.LASTMIN_DETAIL_PRICE
                            : ServiceMap.HOTEL_DETAIL_PRICE, mHandler, Request.RequestFeature.CANCELABLE,
                    Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_CANCELSAMET);
        }
    }
    
    /**
     * Posted to the UI thread only after the first successful price reply ever on this device.
     */
    private final Runnable scrollRunnable = new ScrollToTopRunnable(this);
}
