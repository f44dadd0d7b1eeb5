/*
 * Hosts TTSVouchFragment for the hotel booking's guarantee step. launchVouch puts the pre-book
 * result and booking parameters into the bundle under the keys that onCreate reads back. onCreate
 * finishes unless both are present and the result carries vouchInfo, which it copies into
 * bookVouchInfo before adding the fragment.
 */
package com.solronex.pay;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solronex.R;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.utils.ActivityLauncher;

/**
 * 凭证界面.
 */
public class TTSVouchActivity extends BaseTTSActivity {


    public HotelPreBookResult hotelPreBookResult;
    public HotelBookParam hotelBookParam;

    public static void launchVouch(ActivityLauncher launcher, HotelPreBookResult
            hotelPreBookResult, HotelBookParam hotelBookParam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HotelPreBookResult", hotelPreBookResult);
        bundle.putSerializable("HotelBookParam", hotelBookParam);
        launcher.qStartActivity(TTSVouchActivity.class, bundle);

    }

    @Override
    public void onBackPressed() {
        // When the top back-stack entry is the vouch fragment, this returns RESULT_OK with action
        // 4 to the caller instead of popping it; any other top entry gets the default back
        // behaviour.
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (entryCount > 0) {
            FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt
                    (getSupportFragmentManager().getBackStackEntryCount() - 1);
            if (backStackEntry != null) {
                if ("TTSVouchFragment".equals(backStackEntry.getName())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 4);
                    qBackForResult(RESULT_OK, bundle);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        hotelPreBookResult = (HotelPreBookResult) myBundle.getSerializable("HotelPreBookResult");
        hotelBookParam = (HotelBookParam) myBundle.getSerializable("HotelBookParam");
        // If any piece is missing, the screen closes without adding the fragment.
        if(hotelBookParam!=null&&hotelPreBookResult!=null&&hotelPreBookResult.data!=null&&hotelPreBookResult.data.vouchInfo!=null){
            bookVouchInfo = hotelPreBookResult.data.vouchInfo;
            // The tag lookup stops a recreated activity, whose fragment manager already holds the
            // fragment, from adding a second copy.
            if (getSupportFragmentManager().findFragmentByTag("TTSVouchFragment") == null) {
                TTSVouchFragment vouchFragment = new TTSVouchFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer,
                        vouchFragment, "TTSVouchFragment")
                        .addToBackStack("TTSVouchFragment").commit();
            }
        }else{
            finish();
        }
    }


}
