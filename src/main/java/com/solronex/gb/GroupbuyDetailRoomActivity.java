/*
 * Lists the room type descriptions of a group-buy detail result. start packs the result and a
 * source type; onCreate closes the screen if the result is absent, otherwise hands
 * data.roomTypeDesc to a RoomTypeAdapter and refreshes the inherited booking button.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.inject.ViewInject;

/**
 * 套餐内容描述页，包含房型的描述信息
 */
public class GroupbuyDetailRoomActivity extends GroupbuyBaseDetailFlipActivity {
    @ViewInject(id = R.id.lvRooms)
    private ListView roomListView;

    public static void start(ActivityLauncher activityLauncher, GroupbuyDetailResult groupbuyDetailResult, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("fromType", str);
        bundle.putSerializable("GroupbuyDetailResult", groupbuyDetailResult);
        activityLauncher.qStartActivity(GroupbuyDetailRoomActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.groupbuy_detail_room_page);
        // The title is set before the null check, so it is set even on the path that finishes.
        setTitleBar(getString(R.string.groupbuy_detail_rooms_title), true);
        this.detailResult = (GroupbuyDetailResult) this.myBundle.getSerializable("GroupbuyDetailResult");
        // Without a detail result there is nothing to list, so the screen closes before the
        // adapter is built.
        if (this.detailResult == null) {
            finish();
            return;
        }
        this.roomListView.setAdapter(new RoomTypeAdapter(this, this.detailResult.data.roomTypeDesc));
        updateBookingButton();
    }

    @Override
    public final void handleOtherResult(NetworkParam networkParam) {
    }
}
