/*
 * On a certificate-type pick, first saves what the child container holds, then stores the index as
 * defaultIndex and rebuilds through shouldSkipResult(601).
 */
package com.solronex.checkin;

import android.content.DialogInterface;

/**
 * 选择证件类型: 先把已输入的内容存入缓存, 再按选中的序号重建面板(与601的处理相同)
 */
class CertTypeSelectListener implements DialogInterface.OnClickListener {
    private final CheckInActivity activity;

    CertTypeSelectListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CheckInActivity.saveVersatilityItems(activity.childContainer);
        activity.defaultIndex = which;
        activity.shouldSkipResult(601);
    }
}
