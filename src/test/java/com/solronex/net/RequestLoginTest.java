/*
 * Exercises the app's request path without any screens. Request sends a LoginParam to the server
 * at the URL stored under COMMENURL, and the reply comes back on the main looper through a Handler
 * whose DealerHandlerCallback calls a NetworkListener. The Recorder listener logs the callback
 * order, and await() idles the main looper until onNetEnd fires. Other tests remove the stored
 * URL, point it at a closed port, or feed Response.dealWithResponse frames built by Server.frame
 * directly.
 */
package com.solronex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.solronex.QunarApp;
import com.solronex.model.param.LoginParam;
import com.solronex.model.response.LoginResult;
import com.solronex.utils.DealerHandlerCallback;
import com.solronex.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Server;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class RequestLoginTest {

    private Server server;

    /** Records the callbacks as the app's screens get them. */
    static class Recorder implements NetworkListener {
        /**
         * Callback names in arrival order. Progress callbacks record nothing, so the expected
         * lists hold only start, complete or error, and end.
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * Set by onNetEnd; await() treats non-null as the request being done.
         */
        NetworkParam done;

        @Override
        public void onNetStart(NetworkParam param) {
            calls.add("start");
        }

        @Override
        public void onMsgSearchComplete(NetworkParam param) {
            calls.add("complete");
        }

        @Override
        public void onNetError(NetworkParam param, int errCode) {
            calls.add("error");
        }

        @Override
        public void onNetEnd(NetworkParam param) {
            calls.add("end");
            done = param;
        }

        @Override
        public void onNetCancel() {
            calls.add("cancel");
        }

        @Override
        public void onShowProgress(NetworkParam param) {
        }

        @Override
        public void onCloseProgress(NetworkParam param) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server starts on port 0, and its url goes into COMMENURL so each test's requests
        // reach it.
        server = new Server().start(0);
        PreferenceUtils.put("COMMENURL", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Recorder r) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s in all. Idling
        // delivers the messages the request posts to the handler.
        for (int i = 0; i < 500 && r.done == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no reply within 10 s", r.done);
    }

    @Test
    public void loginReplyArrivesParsedOnMainThread() throws Exception {
        Recorder recorder = new Recorder();
        Handler handler = new Handler(Looper.getMainLooper(), new DealerHandlerCallback(recorder));
        LoginParam param = new LoginParam();
        param.nt = "wifi";
        param.lat = "31.23";
        param.lgt = "121.47";

        Request.startRequest(param, ServiceMap.LOGIN, handler, Request.RequestFeature.ADD_INSERT2HEAD);
        await(recorder);

        // Callbacks arrive as start, complete, end. The reply is parsed into LoginResult, and the
        // param handed back is the very object that was sent.
        assertEquals("[start, complete, end]", recorder.calls.toString());
        LoginResult result = (LoginResult) recorder.done.result;
        assertEquals(0, result.bstatus.code);
        assertEquals(2, result.data.flightCityVer);
        assertEquals(2, result.data.hotelCityVer);
        assertEquals(1, result.data.hdver);
        assertTrue(result.data.getSid().startsWith("sid"));
        assertTrue(recorder.done.param == param);
    }

    /** With no server set, a request goes to the configuration screen's default (a proxy here hands it to the stand-in). */
    @Test
    public void withNoServerSetRequestsGoToTheDefault() throws Exception {
        PreferenceUtils.remove("COMMENURL");
        final List<URI> asked = new ArrayList<URI>();
        ProxySelector before = ProxySelector.getDefault();
        // Every URI the client connects to is recorded and sent through an HTTP proxy at the local
        // server, so the default host's request still gets a reply.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            Recorder recorder = new Recorder();
            Request.startRequest(new LoginParam(), ServiceMap.LOGIN,
                    new Handler(Looper.getMainLooper(), new DealerHandlerCallback(recorder)));
            await(recorder);
            assertEquals("[start, complete, end]", recorder.calls.toString());
            // Exactly one URI is asked, the default host's. The earlier selector is restored in
            // finally so other tests connect directly.
            assertEquals("[http://client.example/ca]", asked.toString());
        } finally {
            ProxySelector.setDefault(before);
        }
    }

    @Test
    public void serverWithoutAnswerGivesNetError() throws Exception {
        int port = server.port();
        // After stop, nothing listens on the old port, so the connection fails. An unstarted
        // Server takes the field so tearDown still has one to stop.
        server.stop();
        PreferenceUtils.put("COMMENURL", "http://127.0.0.1:" + port + "/ca");
        server = new Server();
        Recorder recorder = new Recorder();
        Request.startRequest(new LoginParam(), ServiceMap.LOGIN,
                new Handler(Looper.getMainLooper(), new DealerHandlerCallback(recorder)));
        await(recorder);

        // A failed connection gives start, error, end, and the end callback carries no result.
        assertEquals("[start, error, end]", recorder.calls.toString());
        assertNull(recorder.done.result);
    }

    @Test
    public void damagedOrWronglyKeyedFrameGivesNull() throws Exception {
        // getRequest builds the param without sending it; ke is the key a frame must match.
        NetworkParam param = Request.getRequest(new LoginParam(), ServiceMap.LOGIN);
        param.ke = "k1";
        String json = "{\"bstatus\":{\"code\":0,\"des\":\"成功\"},\"data\":{\"flightCityVer\":7}}";
        assertEquals(7, ((LoginResult) Response.dealWithResponse(Server.frame(json, 0, "k1"), param)).data.flightCityVer);

        byte[] damaged = Server.frame(json, 0, "k1");
        // Each of these makes dealWithResponse return null and not throw: flipping the third-last
        // byte with XOR 0x55, cutting the frame to its first 16 bytes, or expecting key k2 for a
        // k1 frame.
        damaged[damaged.length - 3] ^= 0x55;
        assertNull(Response.dealWithResponse(damaged, param));

        byte[] cut = new byte[16];
        System.arraycopy(Server.frame(json, 0, "k1"), 0, cut, 0, cut.length);
        assertNull(Response.dealWithResponse(cut, param));

        param.ke = "k2";
        assertNull(Response.dealWithResponse(Server.frame(json, 0, "k1"), param));
    }
}
