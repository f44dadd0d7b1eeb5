/*
 * Saves group-buy search keyword items, newest first, through QHistory. Unlike the city lists,
 * this history has no size limit. The shared instance is created once under a class lock, and
 * every change is saved to a file named after the class.
 */
package com.solronex.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.gb.GroupbuySearcKeyWordHistoryItem;

import java.util.LinkedList;

public class GroupbuySearchKeywordHistory implements IHistory<GroupbuySearcKeyWordHistoryItem> {
    private final LinkedList<GroupbuySearcKeyWordHistoryItem> histories = new LinkedList<GroupbuySearcKeyWordHistoryItem>();
    private static GroupbuySearchKeywordHistory instance;

    public static GroupbuySearchKeywordHistory getInstance() {
        if (instance == null) {
            // Double-checked creation: the second null test inside the lock means two threads
            // racing here load the file only once.
            synchronized (GroupbuySearchKeywordHistory.class) {
                if (instance == null) {
                    try {
                        instance = QHistory.loadHistory(GroupbuySearchKeywordHistory.class);
                    } catch (Exception e) {
                        instance = new GroupbuySearchKeywordHistory();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void addHistory(GroupbuySearcKeyWordHistoryItem item) {
        // A repeated item moves to the front, so each item appears once; nothing trims the list,
        // so it grows with each new keyword.
        if (histories.contains(item)) {
            histories.remove(item);
        }
        histories.addFirst(item);
        QHistory.saveHistory(this);
    }

    public void clear() {
        histories.clear();
        QHistory.saveHistory(this);
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    public LinkedList<GroupbuySearcKeyWordHistoryItem> getHistories() {
        return histories;
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public String getHistoryName() {
        // The file name comes from the simple class name, so renaming the class changes which file
        // is read.
        return GroupbuySearchKeywordHistory.class.getSimpleName();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getHistoryVersion() {
        return 1;
    }
}
