/*
 * Builds HTTP requests whose response is parsed only into a Boolean, and routes the outcome back
 * to this object's RequestCallback methods, tagged with a call id. The constructor decides where
 * parameters go: for GET they are URL-encoded into the URI's query string and the list is dropped,
 * while for other methods the list is kept. obtainRequest wraps the current method, URI and
 * parameters in an AbstractHttpRequest that forwards completion and failure here, signs the
 * outgoing request with the optional AuthType, and parses it with a NonResultParser. Setters
 * therefore only affect requests obtained after they are called.
 */
package com.solronex.lvtu.http;

import android.util.Log;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.packer.AbsEntityPacker;
import com.solronex.lvtu.parser.NonResultParser;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

public abstract class NonResultRequest implements RequestCallback<Boolean> {

    /**
     * Compared only against GET_METHOD in the constructor, then passed unchanged to
     * AbstractHttpRequest.
     */
    private int method;

    private URI uri;

    /**
     * Null after GET construction or the two-argument constructor; otherwise handed both to
     * AbstractHttpRequest and to signRequest.
     */
    List<NameValuePair> params;
    
    /**
     * Zero until setCallId or the packer-based obtainRequest sets it, and passed to every
     * callback.
     */
    int callId;

    public static final int GET_METHOD = 1;

    public static final int POST_METHOD = 2;

    public static final int PUT_METHOD = 3;

    public NonResultRequest(int method, URI uri,
            List<NameValuePair> paramsMap) {

        if (method == GET_METHOD) {
            this.method = method;

            // GET requests carry their parameters in the query string
            StringBuilder sb = new StringBuilder(uri.toString());
            sb.append("?");

            int i = paramsMap != null ? paramsMap.size() : 0;

            int j = 0;

            if (paramsMap != null) {
                for (NameValuePair param : paramsMap) {

                    sb.append(String.format("%1$s=%2$s", param.getName(),
                            URLEncoder.encode(param.getValue())));
                    j++;

                    // The ampersand goes only between pairs, because j equals i after the last
                    // one.
                    if (i > j) {
                        sb.append("&");
                    }
                }
            }

            // On a syntax error the stack trace is printed and uri stays null.
            try {
                this.uri = new URI(sb.toString());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            
            Log.d("url", sb.toString());

            // The values already travel in the query string, so signRequest receives null for GET
            // requests.
            this.params = null;

        } else {
            this.method = method;
            this.uri = uri;
            this.params = paramsMap;
        }
    }

    /**
     * Leaves params null, so the request carries no parameters unless setParamsMap is called.
     */
    public NonResultRequest(int method, URI uri) {

        this.method = method;
        this.uri = uri;
    }

    public int getCallId() {
        return callId;
    }
    
    public int getMethod() {
        return method;
    }

    public List<NameValuePair> getParamsMap() {
        return params;
    }

    public URI getUri() {
        return uri;
    }

    /**
     * Unlike the packer variant, this leaves callId unchanged, so callbacks report whatever id
     * this object already holds.
     */
    public AbstractHttpRequest<Boolean> obtainRequest(
            final AuthType authType) {
        AbstractHttpRequest<Boolean> request = new AbstractHttpRequest<Boolean>(
                method, uri, params, 0) {

            @Override
            public void onComplete(Boolean result) {
                NonResultRequest.this.onComplete(NonResultRequest.this.callId, result);
            }

            @Override
            public void onFailure(BaseException error) {
                NonResultRequest.this.onFailure(NonResultRequest.this.callId, error);
            }

            @Override
            public void processReadyRequest(HttpRequest request) {
                try {
                    if (authType != null) {
                        // Locking on the shared AuthType lets only one request at a time use it to
                        // sign.
                        synchronized (authType) {
                            authType.signRequest(request, NonResultRequest.this.params);
                        }
                    }
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        };

        request.setParser(new NonResultParser());

        return request;
    }

    /**
     * Same wiring as the other overload, plus the given packer and the call id copy.
     */
    public AbstractHttpRequest<Boolean> obtainRequest(
            AbsEntityPacker<?> packer, final AuthType authType) {
        AbstractHttpRequest<Boolean> request = new AbstractHttpRequest<Boolean>(
                method, uri, params, 1) {

            @Override
            public void onComplete(Boolean result) {
                NonResultRequest.this.onComplete(NonResultRequest.this.callId, result);
            }

            @Override
            public void onFailure(BaseException error) {
                NonResultRequest.this.onFailure(NonResultRequest.this.callId, error);
            }

            @Override
            public void processReadyRequest(HttpRequest request) {
                try {
                    if (authType != null) {
                        synchronized (authType) {
                            authType.signRequest(request, NonResultRequest.this.params);
                        }
                    }
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        };

        request.setParser(new NonResultParser());

        request.setPacker(packer);

        // Copying the request's id makes the callbacks and toString report the same id the request
        // carries.
        this.setCallId(request.getCallId());
        
        return request;
    }
    
    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setParamsMap(List<NameValuePair> paramsMap) {
        this.params = paramsMap;
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }
    
    /**
     * Lists the call id, the URI and each parameter value by its index; parameter names are
     * omitted.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("CallId:%1$d\n", this.callId));
        builder.append(String.format("URI:%1$s\n", this.uri.toString()));
        int i = 0;
        if (this.params != null) {
            for (NameValuePair param : this.params) {
                builder.append(String.format("Params(%1$d):%2$s\n", i++,
                        param.getValue().toString()));
            }
        }
        return builder.toString();
    }
}
