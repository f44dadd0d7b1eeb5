/*
 * Keeps, per message type key, a MessageAdapter and the LoadMoreAdapter wrapping it, both built
 * together by setData from the reply's message list and hasmore flag. The message adapter shows
 * the reply's own list, so later pages appended through it land in that list. The getters return
 * null for a type setData has not seen.
 */
package com.solronex;

import android.content.Context;
import android.util.SparseArray;

import com.solronex.model.response.push.PushMsgBoxResult;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;

/** One message adapter, with its load-more wrapper, per message type (tab). */
public class MessageAdapterManager {
    private final SparseArray<MessageAdapter> messageAdapters = new SparseArray<MessageAdapter>();
    private final SparseArray<LoadMoreAdapter> loadMoreAdapters = new SparseArray<LoadMoreAdapter>();

    public void setData(int msgType, Context context, PushMsgBoxResult result, LoadMoreListener listener) {
        MessageAdapter adapter = new MessageAdapter(context, result.data.messages);
        LoadMoreAdapter wrapper = new LoadMoreAdapter(context, adapter, 0);
        wrapper.setHasMore(result.data.hasmore);
        wrapper.setLoadMoreListener(listener);
        // A second setData for the same type replaces both adapters; callers holding the old ones
        // keep stale objects.
        messageAdapters.put(msgType, adapter);
        loadMoreAdapters.put(msgType, wrapper);
    }

    public MessageAdapter getMessageAdapter(int msgType) {
        return messageAdapters.get(msgType);
    }

    public LoadMoreAdapter getLoadMoreAdapter(int msgType) {
        return loadMoreAdapters.get(msgType);
    }
}
