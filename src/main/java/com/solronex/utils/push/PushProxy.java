/*
 * Forwards every IPush call to a wrapped implementation chosen by a type name. A static map filled
 * at class load holds one proxy per type, and only G_PUSH is registered, wrapping a GPushInternal
 * built with the application context. getInstance records the requested type in sPushType and
 * returns the matching proxy or null.
 */
package com.solronex.utils.push;

import com.solronex.QunarApp;

import java.util.HashMap;
import java.util.Set;

public class PushProxy implements IPush {

    public final static String G_PUSH = "GPush";

    public final static String J_PUSH = "JPush";

    static HashMap<String, PushProxy> pushes = new HashMap<String, PushProxy>();
    static {
        pushes.put(G_PUSH, new PushProxy(new GPushInternal(QunarApp.getContext())));
    }

    private static String sPushType;

    private final IPush mPush;

    public PushProxy(IPush iPush) {
        this.mPush = iPush;
    }

    public static PushProxy get() {
        return getInstance(G_PUSH);
    }

    /**
     * The type is recorded even when no entry exists. Example: getInstance("JPush") returns null,
     * and getPushType then returns "JPush".
     */
    public static PushProxy getInstance(String type) {
        sPushType = type;
        return pushes.get(sPushType);
    }

    public String getPushType() {
        return sPushType;
    }

    @Override
    public void init() {
        mPush.init();
    }

    @Override
    public void sendExtraRequest(String clientId) {
        mPush.sendExtraRequest(clientId);
    }

    @Override
    public void setAlias(String alias) {
        mPush.setAlias(alias);
    }

    @Override
    public void setDebugMode(boolean isDebugMode) {
        mPush.setDebugMode(isDebugMode);
    }

    @Override
    public void setEnablePush(boolean enablePush) {
        mPush.setEnablePush(enablePush);
    }

    @Override
    public void setTags(Set<String> tags) {
        mPush.setTags(tags);
    }

    @Override
    public void setTags(String... tags) {
        mPush.setTags(tags);
    }

    @Override
    public void stopService() {
        mPush.stopService();
    }
}
