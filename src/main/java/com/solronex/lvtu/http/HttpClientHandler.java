/*
 * Static helpers that run one HTTP request synchronously and decode the response. Execute builds a
 * fresh client and connection manager on each call and checks connectivity through BaseContext. It
 * uses the system proxy only on mobile networks, asks for gzip, and follows one GET redirect by
 * hand. It then reports the result through HttpClientProcess: onComplete for status 200, onFailure
 * otherwise. The connection manager is shut down before Execute returns. GetParserResult and
 * GetProtobufBytes pick plain or gzip decoding from the Content-Encoding header, and
 * GetRequestList packs a bean into the encrypted reqJson form field.
 */
package com.solronex.lvtu.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solronex.lvtu.exception.InternalException;
import com.solronex.lvtu.exception.ParseException;
import com.solronex.lvtu.parser.IEntityParser;
import com.solronex.lvtu.protobean.common.ProtobufMessageBuilder;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.common.Const;
import com.solronex.lvtu.sdk.utils.CalendarUtility;
import com.solronex.lvtu.utils.CrcUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpClientHandler {

    private HttpClientHandler() {

    }

    static DefaultHttpClient mInstance = null;

    public static void Execute(final HttpUriRequest request, final HttpClientProcess process) {

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        final PlainSocketFactory sf = PlainSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("http", sf, 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        HttpParams params = new BasicHttpParams();
        // The later setRedirecting(params, true) call overwrites this value, so the shared params
        // end with redirecting switched on.
        HttpClientParams.setRedirecting(params, false);
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        // The pool is capped at three connections, but since each call builds its own manager,
        // this limit applies per request, not across the app.
        ConnManagerParams.setMaxTotalConnections(params, 3);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpClientParams.setRedirecting(params, true);

        ClientConnectionManager conn = new ThreadSafeClientConnManager(params, schemeRegistry);
        // A new client is built on every call, and every exit path below shuts down its connection
        // manager.
        DefaultHttpClient client = GetHttpClient(conn, params);
        client.setParams(params);

        NetworkInfo networkInfo = ((ConnectivityManager) BaseContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, or one that is not CONNECTED, the request is never sent. The
        // caller gets an InternalException with code 3001 and the request text.
        if (networkInfo == null
                || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            process.onFailure(request.getRequestLine(),
                    new InternalException(3001, request.toString()));
            client.getConnectionManager().shutdown();
            return;
        }

        // 获取默认代理服务器
        String proxyHost = null;
        int proxyPort = 0;
        // The loop takes the first proxy that has an InetSocketAddress. Entries with no address,
        // such as a direct connection, are skipped, and then host and port stay null and 0.
        List<Proxy> proxylist = ProxySelector.getDefault().select(request.getURI());
        if (proxylist != null && proxylist.size() > 0) {
            for (Proxy proxy : proxylist) {
                SocketAddress addr = proxy.address();
                if (addr != null && addr instanceof InetSocketAddress) {
                    InetSocketAddress inetAddr = (InetSocketAddress) addr;
                    proxyHost = inetAddr.getHostName();
                    proxyPort = inetAddr.getPort();
                    break;
                }
            }
        }

        // 代理：仅在移动网络且存在系统代理时使用
        int connectionType = networkInfo.getType();
        // The proxy needs all three conditions. For example, on Wi-Fi with a system proxy set, or
        // on mobile with port 0, the plain timeout params are used instead.
        if (connectionType == ConnectivityManager.TYPE_MOBILE
                && proxyHost != null && proxyHost.length() > 0
                && proxyPort > 0) {
            // The request's params are replaced entirely, so any params set on the request before
            // Execute are lost.
            request.setParams(createHttpParams(connectionType, proxyHost, proxyPort));
        } else {
            request.setParams(createHttpParams(connectionType));
        }

        // Servers may therefore answer with a gzip body, which is why the readers below check
        // Content-Encoding before decoding.
        request.addHeader("Accept-Encoding", "gzip");
        HttpContext ctx = new BasicHttpContext();

        try {
            // The context hands this one execution the client's auth schemes, cookie specs, cookie
            // store and credentials.
            ctx.setAttribute(ClientContext.AUTHSCHEME_REGISTRY, client.getAuthSchemes());
            ctx.setAttribute(ClientContext.COOKIESPEC_REGISTRY, client.getCookieSpecs());
            ctx.setAttribute(ClientContext.COOKIE_STORE, client.getCookieStore());
            ctx.setAttribute(ClientContext.CREDS_PROVIDER, client.getCredentialsProvider());

            HttpResponse response = client.execute(request, ctx);

            int responseCode = response.getStatusLine().getStatusCode();
            // A 301 or 302 to a GET is followed once, to the first Location header, with the same
            // context. If that second response is another redirect, its code falls through to the
            // failure branch.
            if (request.getMethod() == HttpGet.METHOD_NAME && (responseCode == 302 || responseCode == 301)) {
                Header[] headers = response.getHeaders("Location");
                if (null != headers && headers.length > 0) {
                    HttpGet httpget = new HttpGet(headers[0].getValue());
                    response = client.execute(httpget, ctx);
                    responseCode = response.getStatusLine().getStatusCode();
                }
            }
            // Only 200 counts as success. For example, a 204 or 304 goes to onFailure with an
            // HttpException carrying that code.
            if (responseCode == 200 /* OK */) {
                // onComplete runs before the finally block shuts down the connection manager, so
                // the callback must read the whole body before it returns.
                process.onComplete(request.getRequestLine(), response);
            } else {
                process.onFailure(request.getRequestLine(),
                        new HttpException(String.format("Reponse Error:%d", responseCode)));
            }
        } catch (ClientProtocolException cpex) {
            cpex.printStackTrace();
            Log.d("HttpClientHandler", String.format("Request Failure: %s", request.getRequestLine()));
            // Protocol and I/O errors reach the callback as the original exception, not wrapped.
            process.onFailure(request.getRequestLine(), cpex);

        } catch (IOException ioex) {
            ioex.printStackTrace();
            Log.d("HttpClientHandler", String.format("Request Failure: %s", request.getRequestLine()));
            process.onFailure(request.getRequestLine(), ioex);
        } finally {
            // 关闭连接
            client.getConnectionManager().shutdown();
        }
    }

    private static DefaultHttpClient GetHttpClient(ClientConnectionManager manager, HttpParams params){
        return new DefaultHttpClient(manager, params);
    }

    /**
     * Chooses parse or parseGzip by the Content-Encoding header. Every caught exception is
     * swallowed and null is returned, so a null result can mean a failure or a parser that itself
     * returned null.
     */
    public static <T> T GetParserResult(HttpResponse response,
                                        IEntityParser<T> parser) {

        try {
            if(false) throw new IOException();
            Header contentEncoding = response.getFirstHeader("Content-Encoding");

            T result = null;
            if (contentEncoding == null ||
                    !contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                result = parser.parse(response.getEntity());
            } else {
                result = parser.parseGzip(response.getEntity());
            }
            return result;
        } catch (ParseException pex) {
            pex.printStackTrace();
        } catch (InternalException ex) {
            ex.printStackTrace();
        } catch (IOException ex){
            ex.printStackTrace();
        }catch (Exception ex) {
            // 其他异常直接返回 null
        }
        return null;
    }

    /**
     * Streams the body through ProtobufMessageBuilder into memory, passing true only when
     * Content-Encoding is gzip. A negative return code is only logged, and whatever was written to
     * the buffer is still returned, possibly an empty array.
     */
    public static byte[] GetProtobufBytes(HttpResponse response) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Header contentEncoding = response.getFirstHeader("Content-Encoding");
        int lth = ProtobufMessageBuilder.parseProtobufMessage(
                response.getEntity().getContent(),
                output,
                (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase(
                        "gzip")));

        if (lth < 0) {
            Log.e("HttpClientHandler", "Protobuf ErrorCode:" + lth);
        }

        return output.toByteArray();
    }

    /**
     * Reads the body the same way as the one-argument overload, and puts the parse result in
     * responseLength[0] for the caller.
     */
    public static byte[] GetProtobufBytes(HttpResponse response, int[] responseLength) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Header contentEncoding = response.getFirstHeader("Content-Encoding");
        int lth = ProtobufMessageBuilder.parseProtobufMessage(
                response.getEntity().getContent(),
                output,
                (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase(
                        "gzip")));

        if (lth < 0) {
            Log.e("HttpClientHandler", "Protobuf ErrorCode:" + lth);
        }

        // The array must have at least one element. Negative error codes are stored as well, so
        // the caller can tell a failed parse from a good one.
        responseLength[0] = lth;

        return output.toByteArray();
    }

    /**
     * Today's date in yyyy-MM-dd form is used both as the CrcUtils.encrypt input and as Post.ke,
     * so the two always carry the same day. The result is a single pair whose name is reqJson and
     * whose value is the JSON of the Post.
     */
    public static List<NameValuePair> GetRequestList(Object bean, String authString) throws IOException {

        String dateString = CalendarUtility.millis2CalendarString(
                System.currentTimeMillis(), "yyyy-MM-dd");
        String jsonString = JSON.toJSONString(bean);

        // The encrypted bytes are turned into text with the GBK charset, so changing the charset
        // changes the string sent.
        String encryptJsonString = new String(CrcUtils.encrypt(jsonString, dateString), "GBK");

        HttpClientHandler.Post post = progressParams(encryptJsonString, dateString, authString);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("reqJson", JSON.toJSONString(post)));

        return nameValuePairs;

    }

    /**
     * Prefixes Const.API.HOST to the given path. On a syntax error it prints the trace and returns
     * null, so callers must check for null.
     */
    public static URI MakeUri(String url) {

        URI _uri = null;
        try {
            _uri = new URI(Const.API.HOST + url);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return _uri;
    }

    /**
     * Only param, ke and t are set here; every other Post field keeps its default.
     */
    private final static HttpClientHandler.Post progressParams(String param, String dataKey, String token) {

        HttpClientHandler.Post post = new HttpClientHandler.Post();
        post.ke = dataKey;
        post.t = token;
        post.param = param;
        return post;
    }

    /**
     * 创建 http 请求参数
     */
    private static HttpParams createHttpParams(int connectionType) {
        // All three branches set the same 20-second connect and socket timeouts, so the network
        // type does not change them at present.
        HttpParams params = new BasicHttpParams();
        switch (connectionType) {
            case ConnectivityManager.TYPE_MOBILE:
                HttpConnectionParams.setConnectionTimeout(params, 20000);
                HttpConnectionParams.setSoTimeout(params, 20000);
                break;
            case ConnectivityManager.TYPE_WIFI:
                HttpConnectionParams.setConnectionTimeout(params, 20000);
                HttpConnectionParams.setSoTimeout(params, 20000);
                break;
            default:
                HttpConnectionParams.setConnectionTimeout(params, 20000);
                HttpConnectionParams.setSoTimeout(params, 20000);
        }
        return params;
    }

    /**
     * 创建 http 请求参数
     */
    private static HttpParams createHttpParams(int connectionType,
                                               String proxyHost, int proxyPort) {
        // Adds the proxy as the default route on top of the same timeouts.
        HttpParams params = createHttpParams(connectionType);
        params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(
                proxyHost, proxyPort));
        return params;
    }

    /**
     * Serialized by fastjson as the reqJson value. ss is built from the BaseContext screen size
     * when the object is created, for example width 1080 and height 1920 give "1080x1920".
     */
    static class Post  {
       public String did = "000000000000000";
       public String vid = "60001023";
       public String cid = "QUNAR_ANDROID";
       public String pid = "10010";
       public int cp = 0;
       public int re = 1;
       public String param;
       public String ke;
       public String t;
       public String ss = BaseContext.getInstance().getScreenRect().getWidth() + "x" + BaseContext.getInstance().getScreenRect().getHeight();
    }
}
