/*
 * Carries the reply to a balance-account verification-code request, with a status and message
 * inside data.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 * 余额账户验证码结果
 * 
 *
 */
public class TTSBalanceAccountVerifyCodeResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    /**
     * 发送验证码相关数据 返回
     * 
     */
    public static class TTSBalanceAccountVerifyCodeData implements BaseData {
        /**
         * Defaults to -1, so a reply that never sets status stays distinct from 0, which means the
         * code was sent.
         */
        private static final long serialVersionUID = 1L;
        /** status 0：验证码已发送，超时时间30s，90s内输入密码有效 **/
        public int status = -1;
        /** 返回提示 ***/
        public String statusmsg;

    }

    public TTSBalanceAccountVerifyCodeData data;
}
