/*
 * Named group of history entries, pairing a heading with its list of HistoryItem values; the list
 * reference is kept exactly as passed in.
 */
package com.solronex;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HistoryGroup implements JsonParseable {
    public String groupName;
    public ArrayList<HistoryItem> historyList;

    public HistoryGroup(String groupName, ArrayList<HistoryItem> historyList) {
        this.groupName = groupName;
        this.historyList = historyList;
    }

    private static final long serialVersionUID = 1L;
}
