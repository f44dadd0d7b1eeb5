// Stands in for the HTC BlinkFeed framework's HtcFeedData: one feed card as plain data (id, view
// type, texts, images, click intent, meta flags).
package com.htc.feedframework;

import android.content.Intent;

import com.htc.feedframework.image.FeedImageData;

import java.util.ArrayList;
import java.util.List;

public class HtcFeedData {
    private final long id;
    private int viewType;
    private int metaFlags;
    private final List<FeedImageData> images = new ArrayList<FeedImageData>();
    public String footerText;
    public String captionText;
    public Intent clickActionIntent;

    public HtcFeedData(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void addImageData(FeedImageData image) {
        images.add(image);
    }

    public void appendMetaFlags(int flags) {
        metaFlags |= flags;
    }
}
