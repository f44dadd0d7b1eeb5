/*
 * Chooses a captcha widget implementation by mode and initializes it with the layout resource that
 * the mode supplies; callers reach the widget through getImpl.
 */
package com.solronex.view.checkin;

import android.content.Context;

import com.solronex.R;

public final class CaptchaView {
  private final CaptchaWidget impl;

  public CaptchaView(Context context, Mode mode) {
    if (mode == Mode.Phone) {
      impl = new PhoneCaptchaWidget();
    } else if (mode == Mode.Pic) {
      impl = new PicCaptchaWidget();
    } else {
      // Also reached when mode is null, since neither comparison matches.
      throw new IllegalArgumentException("WTF...Don't know ERROR!");
    }
    impl.init(context, mode.getLayoutRes());
  }

  public final CaptchaWidget getImpl() {
    return impl;
  }

  public enum Mode {
    Pic {
      @Override public final int getLayoutRes() {
        return R.layout.captcha_pic_view;
      }
    },
    Phone {
      @Override public final int getLayoutRes() {
        return R.layout.captcha_phone_view;
      }
    };

    public abstract int getLayoutRes();
  }
}
