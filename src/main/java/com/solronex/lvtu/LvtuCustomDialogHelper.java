/*
 * Builds and shows modal dialogs on a CustomDialog with the second dialog layout. Each one
 * inflates a content view into the dialog, uses button1 as the cancel action and button3 as the
 * confirm action, and shows the dialog before the method returns. The user's choice comes back
 * through one of the two callback interfaces: onDialogDismiss for a plain yes or no, and
 * onDialogDismissWithUnit for a choice that carries a value. Button clicks also record statistic
 * items through LvtuStatistic.
 */
package com.solronex.lvtu;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.sdk.ui.view.CustomDialog;

public class LvtuCustomDialogHelper {

    /**
     * Callback for a dialog whose outcome carries no value; each button press calls one of its two
     * methods.
     */
    public static interface onDialogDismiss {

        void onCancel();

        void onConfirm();

    }

    /**
     * Like onDialogDismiss, but the confirm path hands back a value of type T, such as the entered
     * number or the mask of checked boxes.
     */
    public static interface onDialogDismissWithUnit<T> {

        void onCancel();

        void onConfirm(T unit);

    }

    /**
     * Shows a loading view that a touch outside cannot dismiss, and it has no buttons or callback,
     * so the caller must keep the returned dialog and close it itself.
     */
    public static CustomDialog CreateLoadingDialog(Context context) {
        CustomDialog mDialog;
        mDialog = new CustomDialog(context, R.layout.lvtu_ui_dialog_second);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lvtu_dialog_load_exp, null);
        mDialog.setView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        return mDialog;
    }

    public static void CreateUpdatingDialog(final Context context) {

    }

    /**
     * Asks for a number typed twice before joining. If number is already non-empty, no dialog is
     * shown and onConfirm gets it at once, so the caller sees the same callback either way.
     */
    public static void CreateJoinTravelDialog(String number, final Context context, final onDialogDismissWithUnit<String> callback) {
        if (!TextUtils.isEmpty(number)) {
            callback.onConfirm(number);
            return;
        }
        final CustomDialog dialog;
        dialog = new CustomDialog(context, R.layout.lvtu_ui_dialog_second);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lvtu_dialog_input_phone, null);
        final EditText editText1 = (EditText) view.findViewById(R.id.edittext_1);
        final EditText editText2 = (EditText) view.findViewById(R.id.edittext_2);
        final TextView warnTextView = (TextView) view.findViewById(R.id.texview_warn);
        dialog.setTitle("参加本次抽奖");
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton1("放弃", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                callback.onCancel();
            }
        });
        dialog.setButton3("提交", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trace is recorded on every submit press, including presses that then fail
                // the check below.
                LvtuStatistic.traceItem(36);
                String num1 = editText1.getText()
                    .toString();
                String num2 = editText2.getText()
                        .toString();
                // An empty first field or any mismatch, such as 123 against 124, shows the warning
                // and leaves the dialog open; a later valid submit hides the warning again.
                if (TextUtils.isEmpty(num1) || !num1.equals(num2)) {
                    warnTextView.setVisibility(View.VISIBLE);
                } else {
                    warnTextView.setVisibility(View.GONE);
                    // Confirm runs before the dialog closes here, while the other dialogs in this
                    // class cancel first.
                    callback.onConfirm(num1);
                    dialog.cancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * Offers a subscription reminder whose message is styled before it is set on the text view.
     */
    public static void CreateSubscribeDialyMagzineDialog(Context context, final onDialogDismiss callback) {
        final CustomDialog dialog;
        dialog = new CustomDialog(context, R.layout.lvtu_ui_dialog_second);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lvtu_dialog_view_subscribe, null);
        TextView messgae = (TextView)view.findViewById(android.R.id.text1);
        SpannableString string = new SpannableString("承诺：绝不流氓， 绝不骚扰\n每天8点推送一次，您可以随时关闭");
        // The span covers indices 0 up to 3 exclusive, so only the first three characters are bold
        // italic; any change to the message text must keep this range inside the string.
        string.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messgae.setText(string);
        dialog.setTitle("订阅画报更新提醒");
        dialog.setView(view);
        dialog.setButton1("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                LvtuStatistic.traceItem(22);
                callback.onCancel();
            }
        });
        dialog.setButton3("订阅", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                LvtuStatistic.traceItem(23);
                callback.onConfirm();
            }
        });
        dialog.show();
    }

    /**
     * Lets the user pick any mix of four boxes and returns them packed into an integer through
     * onConfirm; cancel returns no value.
     */
    public static void CreateCancelSubscribeDialyMagzineDialog(Context context,
                                                                 final onDialogDismissWithUnit<Integer> callback) {
        final CustomDialog dialog;
        dialog = new CustomDialog(context, R.layout.lvtu_ui_dialog_second);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lvtu_dialog_view_cancel_subscribe, null);
        final CheckBox checkBox1 = (CheckBox)view.findViewById(R.id.checkBox1);
        final CheckBox checkBox2 = (CheckBox)view.findViewById(R.id.checkBox2);
        final CheckBox checkBox3 = (CheckBox)view.findViewById(R.id.checkBox3);
        final CheckBox checkBox4 = (CheckBox)view.findViewById(R.id.checkBox4);
        dialog.setTitle("退订画报更新提醒");
        dialog.setView(view);
        dialog.setButton1("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                LvtuStatistic.traceItem(24);
                callback.onCancel();
            }
        });
        dialog.setButton3("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                LvtuStatistic.traceItem(25);
                dialog.cancel();
                // Each checked box sets its own bit in the result
                Integer result = 0;
                if (checkBox1.isChecked()) {
                    result += 1;
                }
                if (checkBox2.isChecked()) {
                    result += 2;
                }
                if (checkBox3.isChecked()) {
                    result += 4;
                }
                if (checkBox4.isChecked()) {
                    result += 8;
                }
                // With boxes 1 and 3 checked the mask is 1 + 4 = 5; with none checked it is 0,
                // which still goes to onConfirm and not to onCancel.
                callback.onConfirm(result);
            }
        });
        dialog.show();
    }
}
