/*
 * Web fragment whose title bar always shows a fixed title, a back button and a text item; tapping
 * the item opens the comment settings screen and logs statistic item 42.
 */
package com.solronex.lvtu.sdk.fragment;

import android.view.View;

import com.solronex.lvtu.ActivityHelper;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.view.TitleBarItem;

public class LvtuMessageFragment extends LvtuWebFragment {

    @Override
    protected void setTitlebar(String title, boolean supportBack, TitleBarItem menu) {
        TitleBarItem item = new TitleBarItem(getActivity());
        item.setTextTypeItem("设置");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.startCommentSetting(v.getContext());
                LvtuStatistic.traceItem(42);
            }
        });
        // The title, supportBack and menu arguments are ignored, including the empty title passed
        // by LvtuWebFragment.onCreateView.
        super.setTitlebar("消息",true,item);
    }
}
