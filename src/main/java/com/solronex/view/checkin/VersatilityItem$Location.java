package com.solronex.view.checkin;

import com.solronex.R;

/**
 * 所处位置
 *
 */
public enum VersatilityItem$Location {
    /**
     * Head and Body keep the divider under the item.
     */
    Head {
        @Override
        public int getBackgroundRes() {
            return R.drawable.round_head_bg;
        }
    },
    Body {
        @Override
        public int getBackgroundRes() {
            return R.drawable.round_body_bg;
        }
    },
    /**
     * Tail is the last item, so it draws no divider below itself.
     */
    Tail {
        @Override
        public boolean hasDivider() {
            return false;
        }

        @Override
        public int getBackgroundRes() {
            return R.drawable.round_tail_bg;
        }
    };

    public boolean hasDivider() {
        return true;
    }

    public abstract int getBackgroundRes();
}
