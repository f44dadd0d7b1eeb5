/*
 * Feedback form with a free-text message capped at 200 characters and an optional phone number,
 * submitted to the feedback service. Submitting first validates locally, then builds a
 * FeedbackParam and starts a blocking, cancelable request whose reply arrives in
 * onMsgSearchComplete. On success the server's message is shown in a confirm dialog, otherwise in
 * a plain alert. Backing out with anything typed asks for confirmation before leaving.
 */
package com.solronex;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.misc.FeedbackParam;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.InputView;

/** 意见反馈 */
public class FeedbackActivity extends BaseFlipActivity {
    @ViewInject(id = R.id.etContent)
    private EditText contentEdit;
    @ViewInject(id = R.id.tv_left)
    TextView countText;
    @ViewInject(id = R.id.btn_submit)
    Button submitButton;
    @ViewInject(id = R.id.phone_inputview)
    private InputView phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        setTitleBar("意见反馈", true);

        // The remaining-count label is computed once here from the current text, e.g. an empty box
        // shows 200; the same 200 is the hard cap set by the length filter below.
        countText.setText("还可以输入" + (200 - contentEdit.getText().length()) + "字");
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

        contentEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(200)
        });

        contentEdit.addTextChangedListener(new ContentWatcher(this));

        submitButton.setOnClickListener(new ActivityClickListener(this));
        openSoftinput(contentEdit);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == submitButton.getId()) {
            boolean isCanSend = true;
            // Content must be non-blank after trimming, while the phone is optional: an empty
            // phone passes, and a non-empty one must satisfy PhoneValidator. Only the first
            // failing field gets an error tip, because the phone is not checked when the content
            // is blank.
            if (contentEdit.getText().toString().trim().length() == 0) {
                isCanSend = false;
                showErrorTip(contentEdit, "请输入反馈内容");
            } else {
                String phone = phoneInput.getEditText().getText().toString().trim();
                if (phone.length() != 0 && !PhoneValidator.isValidPhone(phone)) {
                    isCanSend = false;
                    showErrorTip(phoneInput.getEditText(), "手机号码不正确");
                }
            }

            if (isCanSend) {
                FeedbackParam p = new FeedbackParam();
                // The content is sent untrimmed, unlike the phone, which is trimmed and left unset
                // when empty.
                p.content = contentEdit.getText().toString();
                String str = phoneInput.getEditText().getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    p.phone = str;
                }

                Request.startRequest(p, ServiceMap.FEEDBACK, mHandler, "正在提交...",
                        Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE,
                        Request.RequestFeature.ADD_CANCELSAMET);
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((ServiceMap) param.key) {
            case FEEDBACK:
                // A status code of 0 counts as success; in both branches the text shown is the
                // server's description.
                if (param.result.bstatus.code == 0) {
                    new AlertDialogBuilder(getContext()).setTitle(getString(R.string.notice))
                            .setMessage(param.result.bstatus.des)
                            .setPositiveButton(getString(R.string.sure), new SubmitResultListener(this))
                            .show();
                } else {
                    qShowAlertMessage(R.string.notice, param.result.bstatus.des);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Either field being non-empty, spaces included, triggers the discard prompt; the negative
        // button only dismisses it.
        if (contentEdit.getText().length() > 0 || phoneInput.getEditText().getText().length() > 0) {
            new AlertDialogBuilder(getContext()).setTitle(getString(R.string.notice))
                    .setMessage("您填的内容尚未提交，是否确定退出")
                    .setPositiveButton(getString(R.string.sure), new ConfirmExitListener(this))
                    .setNegativeButton(getString(R.string.cancel), null).show();
        } else {
            super.onBackPressed();
        }
    }
}
