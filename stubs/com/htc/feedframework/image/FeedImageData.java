// Stands in for the HTC BlinkFeed framework's FeedImageData: an image slot given by remote path or
// by an application's icon.
package com.htc.feedframework.image;

public class FeedImageData {
    public static final int TYPE_REMOTE_PATH = 1;
    public static final int TYPE_APPLICATION_ICON = 2;

    private final int key;
    private final int type;
    private final String value;

    private FeedImageData(int key, int type, String value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    public static FeedImageData createRemotePathImageData(int key, String url) {
        return new FeedImageData(key, TYPE_REMOTE_PATH, url);
    }

    public static FeedImageData createApplicationIconImageData(int key, String packageName) {
        return new FeedImageData(key, TYPE_APPLICATION_ICON, packageName);
    }
}
