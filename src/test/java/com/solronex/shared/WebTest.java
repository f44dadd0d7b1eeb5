/*
 * Opens the nearby module's web page from the home screen and checks the URL it loads, the title
 * taken from the page, the refresh button, the favourites and history screen that lists the page,
 * and the back button. Page loading is driven by hand through the ShadowWebView, since no real
 * engine runs under Robolectric.
 */
package com.solronex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.solronex.FavoriteHistoryManageActivity;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TitleBar;
import com.solronex.view.TitleBarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class WebTest extends SharedBase {

    @Test
    public void pageOpensTakesItsTitleAndTheTitleBarActionsWork() throws Exception {
        Activity main = home();
        click(main, R.id.mod_nearby);
        WebActivity web = next(main, WebActivity.class);
        ShadowWebView page = shadowOf(web.webView);
        // The fix is reported after the web screen has opened, and the last loaded URL must carry
        // its 39.9,116.4 in the currxy part.
        fix();
        assertTrue(page.getLastLoadedUrl().matches(".*wise/index\\?input=3&pid=12010&uparam=.*&currxy=39.9,116.4"));

        // the engine loads the page and reports its title
        page.performSuccessfulPageLoadClientCallbacks();
        // The title is pushed through the page's WebChromeClient, as the engine would report it,
        // and must reach the TitleBar after an idle.
        page.getWebChromeClient().onReceivedTitle(web.webView, "周边生活");
        idle();
        TitleBar bar = find(web.getWindow().getDecorView(), TitleBar.class);
        assertEquals("周边生活", bar.getTitle().toString());

        click(web, R.id.btnRefresh);
        // The shadow counts reload calls, so a single refresh click gives exactly 1.
        assertEquals(1, page.getReloadInvocations());

        // the title bar's list opens favourites and history, where the page now is
        click(find(bar, TitleBarItem.class));
        final Activity manage = next(web, FavoriteHistoryManageActivity.class);
        assertTrue(manage instanceof FavoriteHistoryManageActivity);
        click(((TabCornerHost) manage.findViewById(R.id.tbv_favorite)).getTab(1));
        final ExpandableListView history = (ExpandableListView) manage.findViewById(R.id.history_list);
        // History group 0 must hold exactly one entry, the page just visited.
        await(() -> history.getExpandableListAdapter() != null && history.getExpandableListAdapter().getGroupCount() > 0
                && history.getExpandableListAdapter().getChildrenCount(0) == 1);

        click(bar.backButton);
        assertTrue(web.isFinishing());
    }
}
