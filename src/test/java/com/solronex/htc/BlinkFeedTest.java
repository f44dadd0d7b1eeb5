package com.solronex.htc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.htc.feedframework.HtcFeedData;
import com.solronex.AppTestBase;
import com.solronex.htc.blinkfeed.DataSourceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The BlinkFeed host's part: it asks the app's feed source for cards from a worker thread. */
@RunWith(RobolectricTestRunner.class)
public class BlinkFeedTest extends AppTestBase {

    private List<HtcFeedData> askHost() throws Exception {
        final AtomicReference<List<HtcFeedData>> cards = new AtomicReference<List<HtcFeedData>>();
        new Thread(() -> cards.set(new ArrayList<HtcFeedData>(DataSourceFactory.buildSync(true)))).start();
        await(() -> cards.get() != null);
        return cards.get();
    }

    @Test
    public void feedCardsComeFromTheBanners() throws Exception {
        launch();
        List<HtcFeedData> first = askHost();
        // at most the two newest banners become cards, captioned with their names
        assertEquals(2, first.size());
        assertEquals("春季特价机票", first.get(0).captionText);
        assertEquals("出行助手", first.get(0).footerText);
        assertEquals("周末酒店五折起", first.get(1).captionText);
        assertTrue(first.get(0).clickActionIntent.getData().toString().endsWith("/web/flight-sale.blinkfeed"));
    }

    @Test
    public void theHostAsksAgainWithoutWaitingOutTheTenSeconds() throws Exception {
        launch();
        askHost();
        // a second refresh asks the server again, whose answer ends the wait
        long start = System.currentTimeMillis();
        askHost();
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void aFailedBannerAnswerGivesNoCards() throws Exception {
        server.store().put("core.banner", "status", "系统繁忙");
        launch();
        // no new cards: the host gets the ones it already holds
        int held = DataSourceFactory.buildSync(false).size();
        assertEquals(held, askHost().size());
    }
}
