/*
 * Dialog button on the comment page that starts the login flow with request code 1; the class
 * comment ties this code to resubmitting after login.
 */
package com.solronex.sight;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 点评需要登录：登录返回后（onActivityResult）重新提交。 */
class CommentLoginListener implements DialogInterface.OnClickListener {
    private final SightCommentActivity activity;

    CommentLoginListener(SightCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LoginDialogBuilder(activity, 4, true).setRequestCode(1).build().start();
    }
}
