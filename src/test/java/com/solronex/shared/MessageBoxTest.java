/*
 * Walks the message box reached from the user centre. It counts the rows in the default tab and
 * the second tab, then opens a message to mark it read and launch its target. It deletes one
 * message after confirmation and finally opens a web message. Rows are read through row(), which
 * builds each position fresh, and every count includes the pull-to-refresh header row.
 */
package com.solronex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.MessageBoxTabActivity;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.flight.FlightMainActivity;
import com.solronex.view.TabCornerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class MessageBoxTest extends SharedBase {

    @Test
    public void pushMessagesAreListedReadAndDeleted() throws Exception {
        Activity main = userCenter();
        click(main, R.id.item_message2);
        final Activity box = next(main, MessageBoxTabActivity.class);
        assertTrue(box instanceof MessageBoxTabActivity);
        final ListView list = ((PullToRefreshListView) box.findViewById(R.id.bounce_list)).getRefreshableView();
        // row 0 is the pull-to-refresh header
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 5);
        assertEquals("航班动态提醒", row(list, 1, R.id.tv_title));

        // the 精选 tab lists its three
        click(((TabCornerHost) box.findViewById(R.id.tab_host)).getTab(1));
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3);
        // The unread marker on the first message is visible before it is opened.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_unread).getVisibility());

        // read: the row turns read and its link opens the flight search
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_unread).getVisibility());
        // started checks that the box launched the flight main activity.
        started(box, FlightMainActivity.class);

        // deleted after confirming
        assertEquals("订单出票成功", row(list, 2, R.id.tv_title));
        // After confirmation the count drops from 1 + 3 to 1 + 2, and the next message moves up to
        // position 2.
        deleteRow(box, list, 2);
        confirmDialog();
        await(() -> list.getAdapter().getCount() == 1 + 2);
        assertEquals("入住提醒", row(list, 2, R.id.tv_title));

        // a web message opens its page from the stand-in
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        idle();
        Intent web = started(box, WebActivity.class);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL extra is built from server.base(), so the message's link resolves to path
        // /web/msg/5 on the test server.
        assertEquals(server.base() + "/web/msg/5", web.getStringExtra("url"));
    }

    /**
     * Returns the text of view id in a newly built row at position; the null convertView means no
     * recycled row is reused.
     */
    private static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }
}
