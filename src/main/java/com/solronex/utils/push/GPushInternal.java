/*
 * Adapts the IPush operations onto the MessageManager push SDK and keeps the current client id
 * cached both in a static field and in preferences. The static initializer restores the stored id
 * when the class is first loaded. The receiver calls compareAndSet with each id the SDK reports,
 * and it replaces the cache only when a non-empty id differs. sendExtraRequest uploads the cached
 * id as the token of a PUSH_RTOKEN request. Tags given as a Set or an array pass through getTags
 * and magic to become SDK Tag objects.
 */
package com.solronex.utils.push;

import android.content.Context;

import com.igexin.sdk.aidl.Tag;
import com.igexin.slavesdk.MessageManager;
import com.solronex.QunarApp;
import com.solronex.model.param.push.PushRTokenParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PreferenceUtils;

import java.util.Collection;
import java.util.Set;

import qunar.lego.utils.EmptyUtils;

public class GPushInternal implements IPush {

    private static final String TAG = GPushInternal.class.getSimpleName();

    private final Context mContext;

    /**
     * Preference key under which the last client id is persisted, so the id survives a process
     * restart.
     */
    private static String KEY_CLIENT_ID = "client.id.gpush";

    private static String sClientId;

    static {
        // Runs once at class load; the cache stays null until an id has been stored at least once.
        sClientId = PreferenceUtils.getString(KEY_CLIENT_ID, null);
    }

    public GPushInternal(Context context) {
        mContext = context;
    }

    /**
     * Returns true only when the cached id actually changed, so callers can skip a redundant
     * upload; an empty input leaves the state untouched and returns false. Example: with "a"
     * cached, input "a" returns false, while input "b" stores "b" in both places and returns true.
     */
    static public boolean compareAndSet(String clientId) {
        boolean isChg = false;
        if (EmptyUtils.isEmpty(clientId))
            return isChg;
        // The emptiness check comes first, so a null cache never reaches equals.
        if (EmptyUtils.isEmpty(sClientId) || !sClientId.equals(clientId)) {
            sClientId = clientId;
            PreferenceUtils.putString(KEY_CLIENT_ID, clientId);
            isChg = true;
        }

        return isChg;
    }

    /**
     * Accepts a Collection or a String array; any other type, including null, leaves objects null,
     * and magic then returns null.
     */
    private Tag[] getTags(Object o) {
        final Object[] objects;
        if (o instanceof Collection<?>) {
            Collection<?> collections = (Collection<?>) o;
            objects = collections.toArray();
        } else if (o instanceof String[]) {
            objects = (String[]) o;
        } else {
            objects = null;
        }
        return magic(objects);
    }

    /**
     * Builds one Tag per element in the same order, and a null element becomes a tag with an empty
     * name instead of failing in toString. Null or zero-length input returns null rather than an
     * empty array.
     */
    private Tag[] magic(Object[] objs) {
        if (objs == null || objs.length == 0) {
            return null;
        }
        final Tag[] container = new Tag[objs.length];
        for (int i = 0, length = container.length; i < length; ++i) {
            container[i] = new Tag();
            container[i].setName(objs[i] == null ? "" : objs[i].toString());
        }
        return container;
    }

    @Override
    public void init() {
        MessageManager.getInstance().initialize(mContext);
    }

    @Override
    public void sendExtraRequest(String allParams) {
        // Sends only when a client id is known, otherwise it just logs; the allParams argument is
        // never read.
        if (!EmptyUtils.isEmpty(sClientId)) {
            DebugLog.d();
            PushRTokenParam params = new PushRTokenParam();
            params.token = sClientId;
            // The response is delivered to the application's handler rather than to any activity.
            Request.startRequest(params, ServiceMap.PUSH_RTOKEN,
                    QunarApp.getContext().getHandler());
        } else {
            DebugLog.d();
        }
    }

    @Override
    public void setAlias(String alias) {
    }

    @Override
    public void setDebugMode(boolean isDebugMode) {
        MessageManager.getInstance().setLogEnable(mContext, isDebugMode);
    }

    @Override
    public void setEnablePush(boolean enablePush) {
        DebugLog.d();
        // Enabling repeats the same initialize call that init makes, while disabling stops the SDK
        // service.
        if (enablePush) {
            MessageManager.getInstance().initialize(mContext);
        } else {
            MessageManager.getInstance().stopService(mContext);
        }
    }

    @Override
    public void setTags(Set<String> tags) {
        MessageManager.getInstance().setTag(mContext, getTags(tags));
    }

    @Override
    public void setTags(String... tags) {
        MessageManager.getInstance().setTag(mContext, getTags(tags));
    }

    @Override
    public void stopService() {
        MessageManager.getInstance().stopService(mContext);
    }

}
