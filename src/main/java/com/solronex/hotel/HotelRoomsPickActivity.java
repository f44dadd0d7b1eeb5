/*
 * Lets the user pick how many rooms to book and fill in guests for each room, then has the server
 * re-check the price before returning. start packs the booking inputs into a bundle and opens the
 * screen for a result with request code 3; onCreate unpacks them and builds one
 * HotelRoomsPickerItemView per GuestInfo through setRoomCount. The confirm button sends a
 * HOTEL_PRICE_CHECK request; its reply arrives in onMsgSearchComplete and, on success,
 * finishWithResult returns the price result and guest list to the caller.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.param.hotel.HotelPriceCheckParam;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.model.response.hotel.HotelPriceCheckResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.hotel.HotelRoomsPickerItemView;
import com.solronex.view.hotel.SimpleItemView;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class HotelRoomsPickActivity extends BaseActivity {
    private HotelPreBookResult.InputInfo inputInfo;
    private String bookInfo;
    private String extra;
    /**
     * One entry per room; setRoomCount keeps it the same length as the item views, and it is sent
     * with the price check and returned with the result.
     */
    private ArrayList<HotelBookParam.GuestInfo> guestInfos;
    private String cancellation;

    @ViewInject(id = R.id.item_room_num)
    SimpleItemView roomNumItem;

    @ViewInject(id = R.id.ll_container)
    private LinearLayout itemContainer;

    @ViewInject(id = R.id.button1)
    private Button confirmButton;

    /**
     * Choices for the room-count dialog; the current count is matched against these strings to
     * preselect one.
     */
    String[] roomNums;

    public static void start(ActivityLauncher launcher, HotelPreBookResult.InputInfo inputInfo, String[] roomNums, ArrayList<HotelBookParam.GuestInfo> guestInfos, String bookInfo, String extra, String cancellation) {
        Bundle data = new Bundle();
        data.putSerializable("guestInfos", guestInfos);
        data.putSerializable(HotelPreBookResult.InputInfo.TAG, inputInfo);
        data.putStringArray("roomNums", roomNums);
        data.putString("bookInfo", bookInfo);
        data.putString("extra", extra);
        data.putString("cancellation", cancellation);
        launcher.qStartActivityForResult(HotelRoomsPickActivity.class, data, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputInfo = (HotelPreBookResult.InputInfo) myBundle.getSerializable(HotelPreBookResult.InputInfo.TAG);
        guestInfos = (ArrayList<HotelBookParam.GuestInfo>) myBundle.getSerializable("guestInfos");
        roomNums = myBundle.getStringArray("roomNums");
        bookInfo = myBundle.getString("bookInfo");
        extra = myBundle.getString("extra");
        cancellation = myBundle.getString("cancellation");
        // Without input info no item view can be built, so the screen closes at once.
        if (inputInfo == null) {
            finish();
        } else {
            setContentView(R.layout.hotel_rooms_picker);
            setTitleBar("选择房间数、入住人", true);

            // The container is cleared first so setRoomCount adds exactly one view per guest
            // entry.
            itemContainer.removeAllViewsInLayout();
            setRoomCount(guestInfos.size());
            roomNumItem.setTitle(getString(R.string.room_num));
            roomNumItem.setOnClickListener(new ActivityClickListener(this));

            confirmButton.setOnClickListener(new ActivityClickListener(this));
        }
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        ServiceMap key = (ServiceMap) param.key;
        switch (key) {
            case HOTEL_PRICE_CHECK:
                // Code 0 means the check succeeded; any other code shows the server's description
                // in an alert.
                if (param.result.bstatus.code == 0) {
                    HotelPriceCheckResult priceRet = (HotelPriceCheckResult) param.result;
                    // If the server returns cancellation terms that differ from those passed in,
                    // the user must see and accept them first; with no new terms, or the same
                    // ones, the result goes back at once.
                    if (!TextUtils.isEmpty(priceRet.data.cancellation)
                            && !priceRet.data.cancellation.equals(cancellation)) {
                        new AlertDialogBuilder(this).setTitle(R.string.notice)
                                .setMessage(priceRet.data.cancellation)
                                .setPositiveButton(R.string.sure, new CancellationConfirmListener(this, priceRet))
                                .setNegativeButton(R.string.cancel, null).create().show();
                    } else {
                        finishWithResult(priceRet);
                    }
                } else {
                    qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                }
                break;
        }
        super.onMsgSearchComplete(param);
    }

    void finishWithResult(HotelPriceCheckResult priceRet) {
        Bundle data = new Bundle();
        data.putSerializable("", priceRet);
        // The guest list is returned too, so the caller gets the per-room guests as they were when
        // confirmed.
        data.putSerializable("guestInfos", guestInfos);
        qBackForResult(RESULT_OK, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != null) {
            if (v.equals(roomNumItem)) {
                int index = 0;
                // Preselects the entry equal to the shown count; when none matches, the first
                // entry is selected.
                for (int i = 0; i < roomNums.length; i++) {
                    if (roomNumItem.getContent().equals(roomNums[i])) {
                        index = i;
                        break;
                    }
                }
                new AlertDialogBuilder(getContext()).setTitle("请选择房间数")
                        .setSingleChoiceItems(roomNums, index, new RoomNumChoiceListener(this)).create().show();
            } else if (v.equals(confirmButton)) {
                HotelPriceCheckParam priceParam = new HotelPriceCheckParam();
                priceParam.bookInfo = bookInfo;
                priceParam.extra = extra;
                priceParam.guestInfos = guestInfos;
                // The blocking request carries the current guest list; its reply is handled in
                // onMsgSearchComplete.
                Request.startRequest(priceParam, ServiceMap.HOTEL_PRICE_CHECK, mHandler, "正在确认房间，请稍候……",
                        Request.RequestFeature.CANCELABLE, Request.RequestFeature.BLOCK,
                        Request.RequestFeature.ADD_INSERT2HEAD);
            }
        }
    }

    /**
     * Resizes guestInfos first, trimming from the end or padding with default guest info, then the
     * item views the same way. New views read guestInfos at their index, so the list must already
     * be long enough. Example: from 2 to 4 rooms, two default guests are added, then views for
     * entries 2 and 3 labelled 3 and 4.
     */
    protected final void setRoomCount(int roomNum) {
        roomNumItem.setContent(String.valueOf(roomNum));
        while (roomNum < guestInfos.size())
            guestInfos.remove(roomNum);
        while (roomNum > guestInfos.size())
            guestInfos.add(HotelPreBookResult.InputInfo.getDefaultGuestInfo(inputInfo));

        while (roomNum < itemContainer.getChildCount())
            itemContainer.removeViewAt(roomNum);
        while (roomNum > itemContainer.getChildCount()) {
            HotelRoomsPickerItemView itemView = new HotelRoomsPickerItemView(this);
            // The label is one-based: the view for entry index n shows n + 1.
            itemView.setData(inputInfo, guestInfos.get(itemContainer.getChildCount()), itemContainer.getChildCount() + 1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = BitmapHelper.dip2px(this, 5);
            layoutParams.setMargins(margin, margin, margin, margin);
            itemContainer.addView(itemView, layoutParams);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads the guest list from.
        outState.putSerializable("guestInfos", guestInfos);
    }
}
