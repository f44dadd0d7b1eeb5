/*
 * Holds the result of checking the order form and cannot be changed once built. valid is true only
 * when the no-argument constructor is used. The two-argument constructor defaults to type 0.
 */
package com.solronex.view.sight;

import android.widget.TextView;

/**
 * 下单表单的校验结果：无参构造为通过；否则带出错的输入框与提示，type 0 就地提示，1 弹框。
 */
public class ValidationResult {
    public final boolean valid;
    public final TextView targetView;
    public final String message;
    public final int type;

    /**
     * targetView and message stay null for a passing result.
     */
    public ValidationResult() {
        this.valid = true;
        this.targetView = null;
        this.message = null;
        this.type = 0;
    }

    public ValidationResult(TextView targetView, String message) {
        this(targetView, message, 0);
    }

    public ValidationResult(TextView targetView, String message, int type) {
        this.valid = false;
        this.targetView = targetView;
        this.message = message;
        this.type = type;
    }
}
