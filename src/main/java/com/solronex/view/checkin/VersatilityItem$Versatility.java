package com.solronex.view.checkin;

import com.solronex.R;

/**
 * 输入模式 编辑框、文本选择、城市选择、本地城市
 *
 */
public enum VersatilityItem$Versatility {
    /**
     * EditMode is the only mode without the tail icon.
     */
    EditMode {
        @Override
        public int getLayoutRes() {
            return R.layout.versatility_item_view;
        }

        @Override
        public boolean hasIcon() {
            return false;
        }
    },
    SpecialChoiceMode {
        @Override
        public int getLayoutRes() {
            return R.layout.versatility_item_special_view;
        }
    },
    /**
     * TextChoiceMode, CityChoiceMode and CityNativeMode share one layout. They differ only in how
     * VersatilityItem wires clicks and reads content.
     */
    TextChoiceMode {
        @Override
        public int getLayoutRes() {
            return R.layout.versatility_item_text_choice_view;
        }
    },
    CityChoiceMode {

        @Override
        public int getLayoutRes() {
            return R.layout.versatility_item_text_choice_view;
        }
    },
    /**
     * The captcha layout provides the image that setCaptcha fills.
     */
    CaptchaMode {
        @Override
        public int getLayoutRes() {
            return R.layout.versatility_item_captcha;
        }

    },
    CityNativeMode {
        @Override
        public int getLayoutRes() {
            return R.layout.versatility_item_text_choice_view;
        }

    };

    /**
     * 是否显示尾部图标
     *
     * @return true
     */
    public boolean hasIcon() {
        return true;
    }

    /**
     * 获取version item view 的布局id
     *
     * @return 布局id
     */
    public abstract int getLayoutRes();

}
