/*
 * Contract for a captcha input. In PicCaptchaWidget, init inflates the layout and finds the child
 * views, and the other methods work on those children.
 */
package com.solronex.view.checkin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * 验证码输入控件
 */
public interface CaptchaWidget {

    void init(Context context, int layoutRes);

    View getView();

    void setImage(Bitmap bitmap);

    String getInput();

    void clearInput();

    void setSubmitListener(View.OnClickListener listener);

    void setRefreshListener(View.OnClickListener listener);
}
