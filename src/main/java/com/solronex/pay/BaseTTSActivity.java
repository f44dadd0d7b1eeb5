/*
 * Abstract base for payment activities: it holds two bank list results and hotel vouch info as
 * public fields that other code reads and sets.
 */
package com.solronex.pay;

import com.solronex.model.response.hotel.BookVouchInfo;
import com.solronex.model.response.pay.TTSBankListResult;
import com.solronex.utils.BaseFlipActivity;

public abstract class BaseTTSActivity extends BaseFlipActivity {

    public TTSBankListResult bankList;
    public TTSBankListResult bankListAlt;

    public BookVouchInfo bookVouchInfo;
}
