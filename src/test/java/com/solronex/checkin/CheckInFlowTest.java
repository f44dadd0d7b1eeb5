/*
 * Runs the check-in screens end to end against the test server. One test checks in on a free seat
 * and then tries the same seat again. The other checks the refusals for an unknown passenger and
 * for an empty or a wrong captcha. Both start from the base's entry walk, and the first goes on
 * through its seat-picker walk.
 */
package com.solronex.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckInFlowTest extends CheckInTestBase {

    /** Check-in from the start: form, captcha, agreement, journey, seat, success; then the seat taken. */
    @Test
    public void checkIn() throws Exception {
        Activity seat = seatPicker(entry());
        assertEquals("张三", text(seat, R.id.tv_name));
        assertEquals("- -", pick(seat, 2)); // a taken seat takes no click
        // Picks the first free seat and keeps its number, which both the success screen and the
        // server's seat store must show.
        String picked = pick(seat, 1);
        click(seat, R.id.btn_checkin);
        final Activity success = next(seat, CheckInSuccessActivity.class);
        assertTrue(success instanceof CheckInSuccessActivity);
        assertTrue(text(success, R.id.tv_flight_no).contains("CA1501"));
        assertEquals(picked, text(success, R.id.tv_seat_number));
        assertEquals("值机成功！", text(success, R.id.tv_success));
        // The server records the seat under flight number, date and seat joined by '|'; the date
        // is the part of the success screen's date text before its first space.
        await(() -> server.store().get("checkin.seats", "CA1501|" + text(success, R.id.tv_date).split(" ")[0] + "|" + picked) != null);

        // the same seat again from the seat map: now taken
        click(seat, R.id.btn_checkin);
        await(() -> tip().contains("该座位已被占用，请重新选择"));
    }

    /** Wrong passenger, empty and wrong captcha: each refused with its message. */
    @Test
    public void refusals() throws Exception {
        Activity form = entry();
        fill(form, "李雷", "110101199001011234", "13800138000");
        click(form, R.id.btn_checkin);
        await(() -> tip().contains("未找到可以值机的客票"));

        fill(form, "张三", "110101199001011234", "13800138000");
        click(form, R.id.btn_checkin);
        Intent ci = started(form, CaptchaActivity.class);
        final Activity captcha = open(ci);
        click(captcha, R.id.btn_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Reads the real code and then types one that differs from it either way: 1111 when it is
        // 0000, otherwise 0000.
        String code = server.store().get("checkin.captcha", "code");
        ((EditText) captcha.findViewById(R.id.et_captcha)).setText(code.equals("0000") ? "1111" : "0000");
        click(captcha, R.id.btn_submit);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && allText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("验证码输入错误"));
    }

}
