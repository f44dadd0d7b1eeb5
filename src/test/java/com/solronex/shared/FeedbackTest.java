/*
 * Opens feedback from the about screen and submits three times. Blank content and a short phone
 * number each bring up a dialog that is dismissed. Only a valid phone gets the thanks dialog, and
 * confirming that dialog closes the screen.
 */
package com.solronex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.solronex.FeedbackActivity;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.view.InputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class FeedbackTest extends SharedBase {

    @Test
    public void feedbackIsSentAndRefusedWhenEmptyOrWithABadPhone() throws Exception {
        Activity about = about();
        click(about, R.id.ilFeedBack);
        final Activity feedback = next(about, FeedbackActivity.class);
        assertTrue(feedback instanceof FeedbackActivity);
        // The counter starts at the 200-character limit.
        assertEquals("还可以输入200字", text(feedback, R.id.tv_left));

        EditText content = (EditText) feedback.findViewById(R.id.etContent);
        EditText phone = ((InputView) feedback.findViewById(R.id.phone_inputview)).getEditText();
        content.setText("   ");
        click(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", dialogMessage());
        confirmDialog();

        content.setText("酒店列表希望能按距离排序");
        // The 12-character text leaves 188 of the 200 characters.
        assertEquals("还可以输入188字", text(feedback, R.id.tv_left));
        // Five digits fail the phone check; the content now passes, so the phone is the only cause
        // of the dialog.
        phone.setText("12345");
        click(feedback, R.id.btn_submit);
        assertEquals("手机号码不正确", dialogMessage());
        confirmDialog();

        phone.setText("13800138000");
        click(feedback, R.id.btn_submit);
        await(() -> "感谢您的反馈".equals(dialogMessage()));
        // The screen stays open until the thanks dialog is confirmed.
        assertFalse(feedback.isFinishing());
        confirmDialog();
        assertTrue(feedback.isFinishing());
    }
}
