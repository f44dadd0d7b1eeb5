/*
 * Tracks HTTP requests that are still in flight against a fixed host, and lets callers cancel them
 * either by call id or by the callback that asked for them. The two inner request types hold their
 * callback through a weak reference. When the base class builds the concrete request in
 * obtainRequest, they store it in requestMap under its call id and add that id to callMap under
 * the callback. On completion or failure they drop the id from callMap, forward the result and
 * remove the requestMap entry, so a lookup by id finds only requests that have been obtained and
 * have not yet finished.
 */
package com.solronex.lvtu.sdk.http;

import android.content.Context;
import android.util.Log;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.http.AbstractHttpRequest;
import com.solronex.lvtu.http.ApiCallback;
import com.solronex.lvtu.http.ApiReqeust;
import com.solronex.lvtu.http.AuthType;
import com.solronex.lvtu.http.HttpHandler;
import com.solronex.lvtu.model.BaseModel;
import com.solronex.lvtu.packer.AbsEntityPacker;
import com.solronex.lvtu.parser.IEntityParser;
import com.solronex.lvtu.sdk.common.Const;
import com.solronex.lvtu.sdk.model.LvtuJsonResult;
import com.solronex.lvtu.sdk.model.PostResult;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LvtuApi {

    protected Context context;

    /**
     * Does the actual cancelling; both cancelReqeust overloads end in its cancelRequest call.
     */
    protected HttpHandler handler;

    /**
     * Maps each callback to the call ids it still has outstanding. Because this is a WeakHashMap,
     * an entry disappears once its callback is no longer strongly reachable elsewhere. Every
     * access is synchronized on the map itself.
     */
    protected WeakHashMap<ApiCallback<?>, List<Integer>> callMap;

    /**
     * Maps each call id to its built request. It is filled by obtainRequest and emptied by
     * onComplete or onFailure, and unlike callMap it is used without locking.
     */
    protected Map<Integer, AbstractHttpRequest<?>> requestMap;

    public LvtuApi(HttpHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
        callMap = new WeakHashMap<ApiCallback<?>, List<Integer>>();
        requestMap = new HashMap<Integer, AbstractHttpRequest<?>>();
    }

    /**
     * Only asks the handler to cancel and leaves both maps unchanged; they are cleaned up if and
     * when the request reports back.
     */
    public void cancelReqeust(int callId) {
        handler.cancelRequest(callId);
    }

    /**
     * Returns null for an id that was never obtained, or whose request has already completed or
     * failed.
     */
    public AbstractHttpRequest<?> getRequestByCallId(int callId) {
        if (!requestMap.containsKey(callId))
            return null;
        return requestMap.get(callId);
    }

    /**
     * Appends path to the host constant exactly as given, so the separator between them must come
     * from one of the two strings. A malformed result is printed as a stack trace and the method
     * returns null.
     */
    public URI makeUri(String path) {
        URI uri = null;
        try {
            uri = new URI(Const.API.HOST + path);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }

    public void cancelReqeust(ApiCallback<?> callback) {
        List<Integer> callIds = null;
        // The id list is copied while the lock is held, because removeCall can shrink the same
        // list from another thread.
        synchronized (callMap) {
            if (callMap.containsKey(callback)) {
                callIds = new ArrayList<Integer>(callMap.get(callback));
            }
        }
        if (callIds != null && callIds.size() > 0) {
            List<Integer> tempList = new ArrayList<Integer>();
            for (int i : callIds) {
                tempList.add(i);
            }
            // Looping over a copy lets removeCall edit the live list during these cancellations
            // without disturbing the loop.
            for (int i : tempList) {
                handler.cancelRequest(i);
            }
        }
    }

    /**
     * Ids are appended without a duplicate check, so an id recorded twice appears twice in the
     * list and needs two removals.
     */
    protected final void recordCall(ApiCallback<?> callback, int callId) {
        synchronized (callMap) {
            if (callMap.containsKey(callback)) {
                List<Integer> list = callMap.get(callback);
                list.add(callId);
            } else {
                List<Integer> list = new ArrayList<Integer>();
                list.add(callId);
                callMap.put(callback, list);
            }
        }
    }

    protected final void removeCall(ApiCallback<?> callback, int callId) {
        synchronized (callMap) {
            if (callback == null) {
                Log.d("Api", "Null");
            }
            // A null callback is only logged. WeakHashMap accepts a null key, so the lookup still
            // runs and normally finds nothing.
            List<Integer> list = callMap.get(callback);
            if (list == null)
                return;
            if (list.contains(callId)) {
                // Removing by index avoids List.remove(int) treating callId as a position. For the
                // list [5, 9] and callId 9, indexOf gives 1 and the list becomes [5].
                list.remove(list.indexOf(callId));
                // Dropping the empty list keeps a present key in callMap meaning that the callback
                // still has outstanding calls.
                if (list.size() == 0)
                    callMap.remove(callback);
            }
        }
    }

    /**
     * Request for plain BaseModel results. It is a non-static inner class, so it reaches the
     * enclosing maps through LvtuApi.this, and it holds the callback weakly so a pending request
     * does not keep the callback alive.
     */
    public class DefaultApiReqeust<T extends BaseModel> extends
            ApiReqeust<T> {

        /**
         * Every constructor takes a raw ApiCallback and stores it unchecked as ApiCallback<T>.
         */
        private final WeakReference<ApiCallback<T>> weakCallback;

        public DefaultApiReqeust(int callId, URI uri, ApiCallback callback) {
            super(callId, uri);
            weakCallback = new WeakReference<ApiCallback<T>>(callback);
        }

        public DefaultApiReqeust(int callId, URI uri, List nameValuePairs, ApiCallback callback) {
            super(callId, uri, nameValuePairs);
            weakCallback = new WeakReference<ApiCallback<T>>(callback);
        }

        public DefaultApiReqeust(int callId, URI uri, InputStream body, ApiCallback callback) {
            super(callId, uri, body);
            weakCallback = new WeakReference<ApiCallback<T>>(callback);
        }

        public DefaultApiReqeust(int callId, URI uri, List nameValuePairs, InputStream body, ApiCallback callback) {
            super(callId, uri, nameValuePairs, body);
            weakCallback = new WeakReference<ApiCallback<T>>(callback);
        }

        public DefaultApiReqeust(int callId, URI uri, List nameValuePairs, InputStream body, String MIME, ApiCallback callback) {
            super(callId, uri, nameValuePairs, body, MIME);
            weakCallback = new WeakReference<ApiCallback<T>>(callback);
        }

        public DefaultApiReqeust(int callId, URI uri, InputStream body, String MIME, ApiCallback callback) {
            super(callId, uri, body, MIME);
            weakCallback = new WeakReference<ApiCallback<T>>(callback);
        }

        @Override
        public AbstractHttpRequest<T> obtainRequest(
                IEntityParser<T> parser, AuthType authType) {
            AbstractHttpRequest<T> request = super.obtainRequest(parser,
                    authType);
            // The request is registered even when the callback has already been collected, so it
            // stays findable by id until it reports back.
            LvtuApi.this.requestMap.put(request.getCallId(), request);
            if(weakCallback.get() != null && !weakCallback.enqueue())
                LvtuApi.this.recordCall(weakCallback.get(), request.getCallId());
            return request;
        }

        @Override
        public AbstractHttpRequest<T> obtainRequest(
                IEntityParser<T> parser, AuthType authType,
                boolean isNeedCacheConfig) {
            AbstractHttpRequest<T> request = super.obtainRequest(parser,
                    authType, isNeedCacheConfig);
            LvtuApi.this.requestMap.put(request.getCallId(), request);
            if(weakCallback.get() != null && !weakCallback.enqueue())
                LvtuApi.this.recordCall(weakCallback.get(), request.getCallId());
            return request;
        }

        @Override
        public AbstractHttpRequest<T> obtainRequest(
                IEntityParser<T> parser, AbsEntityPacker<?> packer,
                AuthType authType) {
            AbstractHttpRequest<T> request = super.obtainRequest(parser,
                    packer, authType);
            LvtuApi.this.requestMap.put(request.getCallId(), request);
            if(weakCallback.get() != null && !weakCallback.enqueue())
                LvtuApi.this.recordCall(weakCallback.get(), request.getCallId());
            return request;
        }

        @Override
        public void onComplete(int callId, T result) {
            // The id leaves callMap before the callback runs, so a cancel-by-callback issued from
            // inside the callback does not target this finished call.
            ApiCallback<T> callback = weakCallback.get();
            if(callback != null && !weakCallback.enqueue()) {
                LvtuApi.this.removeCall(callback, callId);
                callback.onComplete(callId, result);
            }
            // Runs whether or not the callback survived, so a request whose callback was collected
            // still leaves requestMap.
            LvtuApi.this.requestMap.remove(callId);
        }

        @Override
        public void onFailure(int callId, BaseException exception) {
            ApiCallback<T> callback = weakCallback.get();
            if(callback != null && !weakCallback.enqueue()) {
                LvtuApi.this.removeCall(callback, callId);
                callback.onFailure(callId, exception);
            }
            LvtuApi.this.requestMap.remove(callId);
        }


    }

    /**
     * Keeps the same bookkeeping as DefaultApiReqeust, but results arrive wrapped in PostResult
     * and go to an LvtuApiCallback, which unwraps them and decides success from the embedded
     * status.
     */
    public class LvtuApiRequest<T extends LvtuJsonResult> extends ApiReqeust<PostResult<T>> {

        WeakReference<LvtuApiCallback<T>> weakCallback;
        public LvtuApiRequest(int callId, URI uri, LvtuApiCallback callback) {
            super(callId, uri);
            weakCallback = new WeakReference<LvtuApiCallback<T>>(callback);
        }

        @Override
        public AbstractHttpRequest<PostResult<T>> obtainRequest(IEntityParser<PostResult<T>> parser, AuthType authType) {
            AbstractHttpRequest<PostResult<T>> request = super.obtainRequest(parser, authType);
            LvtuApi.this.requestMap.put(request.getCallId(), request);
            if(weakCallback.get() != null && !weakCallback.enqueue())
                LvtuApi.this.recordCall(weakCallback.get(), request.getCallId());
            return request;
        }

        public LvtuApiRequest(int callId, URI uri, List nameValuePairs, LvtuApiCallback callback) {
            super(callId, uri, nameValuePairs);
            weakCallback = new WeakReference<LvtuApiCallback<T>>(callback);
        }

        public LvtuApiRequest(int callId, URI uri, InputStream body, LvtuApiCallback callback) {
            super(callId, uri, body);
            weakCallback = new WeakReference<LvtuApiCallback<T>>(callback);
        }

        public LvtuApiRequest(int callId, URI uri, List nameValuePairs, InputStream body, LvtuApiCallback callback) {
            super(callId, uri, nameValuePairs, body);
            weakCallback = new WeakReference<LvtuApiCallback<T>>(callback);
        }

        public LvtuApiRequest(int callId, URI uri, InputStream body, String MIME, LvtuApiCallback callback) {
            super(callId, uri, body, MIME);
            weakCallback = new WeakReference<LvtuApiCallback<T>>(callback);
        }

        public LvtuApiRequest(int callId, URI uri, List nameValuePairs, InputStream body, String MIME, LvtuApiCallback callback) {
            super(callId, uri, nameValuePairs, body, MIME);
            weakCallback = new WeakReference<LvtuApiCallback<T>>(callback);
        }

        /**
         * Same lookup as getRequestByCallId, reachable from the request object itself.
         */
        public AbstractHttpRequest getRequest(int callId) {
            if (!LvtuApi.this.requestMap.containsKey(callId))
                return null;
            return LvtuApi.this.requestMap.get(callId);
        }

        @Override
        public AbstractHttpRequest<PostResult<T>> obtainRequest(IEntityParser<PostResult<T>> parser, AuthType authType, boolean isNeedCacheConfig) {
            AbstractHttpRequest<PostResult<T>> request = super.obtainRequest(parser, authType, isNeedCacheConfig);
            LvtuApi.this.requestMap.put(request.getCallId(), request);
            if(weakCallback.get() != null && !weakCallback.enqueue())
                LvtuApi.this.recordCall(weakCallback.get(), request.getCallId());
            return request;
        }

        @Override
        public AbstractHttpRequest<PostResult<T>> obtainRequest(IEntityParser<PostResult<T>> parser, AbsEntityPacker<?> packer, AuthType authType) {
            AbstractHttpRequest<PostResult<T>> request = super.obtainRequest(parser, packer, authType);
            LvtuApi.this.requestMap.put(request.getCallId(), request);
            if(weakCallback.get() != null && !weakCallback.enqueue())
                LvtuApi.this.recordCall(weakCallback.get(), request.getCallId());
            return request;
        }

        @Override
        public void onComplete(int callId, PostResult<T> result) {
            LvtuApiCallback<T> callback = weakCallback.get();
            // The LvtuApiCallback receives the whole PostResult here and runs its own status
            // checks before calling its typed overload.
            if(callback != null && !weakCallback.enqueue()) {
                LvtuApi.this.removeCall(callback, callId);
                callback.onComplete(callId, result);
            }
            LvtuApi.this.requestMap.remove(callId);
        }

        @Override
        public void onFailure(int callId, BaseException exception) {
            // Transport failures skip LvtuApiCallback's status check and go straight to its
            // exception overload of onFailure.
            LvtuApiCallback<T> callback = weakCallback.get();
            if(callback != null && !weakCallback.enqueue()) {
                LvtuApi.this.removeCall(callback, callId);
                callback.onFailure(callId, exception);
            }
            LvtuApi.this.requestMap.remove(callId);
        }
    }

}
