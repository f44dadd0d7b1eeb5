/*
 * My-collections tab: a title-bar layout with three rows that lead to flight attentions, hotel
 * collections and local-life favorites. Only the hotel row checks UserSession; when no user is
 * logged in, it shows a login dialog instead of opening the list. onResume re-evaluates the
 * not-logged-in notice each time the fragment resumes, so the notice reflects login changes made
 * on other screens.
 */
package com.solronex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.click.ActivityClickListener;
import com.solronex.flight.FlightStatusCollectListActivity;
import com.solronex.hotel.HotelCollectionsListActivity;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.DebugLog;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.ItemLayout;

public class CollectFragment extends BaseFragment {
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState)
    {
        return super.onCreateViewWithTitleBar(inflater, container,
                R.layout.my_collect);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBar(getString(R.string.my_collections), false);
        // Each row is wrapped in ActivityClickListener, which routes taps to onClick below.
        flightAttentionLayout.setOnClickListener(new ActivityClickListener(
                this));
        hotelCollectLayout.setOnClickListener(new ActivityClickListener(this));
        localLifeCollectLayout.setOnClickListener(new ActivityClickListener(
                this));
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; a null view is then ignored, and any other id matches none
        // of the branches.
        super.onClick(v);
        if (v != null) {
            if (v.getId() == R.id.il_attention_flight) {//跳转飞机收藏界面
                qStartActivity(FlightStatusCollectListActivity.class);
            } else if (v.getId() == R.id.il_hotel_collect) {// 跳转酒店收藏列表
                if (UserSession.getInstance().isLogin()) {// 未登录跳转登录
                    qStartActivity(HotelCollectionsListActivity.class);
                } else {
                    // The login dialog replaces navigation entirely; the hotel list is not opened
                    // afterwards by this code.
                    new LoginDialogBuilder(this, 0, false).prepare().create()
                            .show();
                }
            } else if (v.getId() == R.id.il_local_life_collect) {
                DebugLog.trace();
                qStartActivity(FavoriteManageActivity.class);
            }
        }
    }
    @ViewInject(id = R.id.notlogin)
    private TextView notLoginText;
    @Override
    public void onResume() {
        super.onResume();
        // This is checked on every resume, not once at creation, because login state can change
        // while another screen is in front.
        if(UserSession.getInstance().isLogin()){
            notLoginText.setVisibility(View.GONE);
        }else{
            notLoginText.setVisibility(View.VISIBLE);
        }
    }
    @ViewInject(id = R.id.il_attention_flight)
    private ItemLayout flightAttentionLayout;
    @ViewInject(id = R.id.il_hotel_collect)
    private ItemLayout hotelCollectLayout;
    @ViewInject(id = R.id.il_local_life_collect)
    private ItemLayout localLifeCollectLayout;
}
