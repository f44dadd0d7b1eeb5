/*
 * Saves recently chosen railway train-number suggestions, newest first, up to five. The shared
 * instance is loaded lazily through QHistory, and add and clear persist right away. getNumbers and
 * setNumbers expose the list as an array.
 */
package com.solronex.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.railway.RailwaySuggestionResult;
import com.solronex.utils.QArrays;

import java.util.LinkedList;

public class RailwayNumberSuggestionHistory implements IHistory<RailwaySuggestionResult.Suggests> {
    /**
     * The loop trims to this size before adding, so the list holds at most MAX_SIZE + 1 = 5
     * entries.
     */
    private final int MAX_SIZE = 4;
    private final LinkedList<RailwaySuggestionResult.Suggests> numbers = new LinkedList<RailwaySuggestionResult.Suggests>();
    private static RailwayNumberSuggestionHistory instance;

    public static RailwayNumberSuggestionHistory getInstance() {
        if (instance == null) {
            try {
                instance = QHistory.loadHistory(RailwayNumberSuggestionHistory.class);
            } catch (Exception e) {
                instance = new RailwayNumberSuggestionHistory();
            }
        }
        return instance;
    }

    @Override
    public void addHistory(RailwaySuggestionResult.Suggests suggest) {
        // A suggestion that is already present is left where it is, with no reordering and no
        // save.
        if (!numbers.contains(suggest)) {
            while (numbers.size() > MAX_SIZE) {
                numbers.removeLast();
            }
            numbers.addFirst(suggest);

            QHistory.saveHistory(this);
        }
    }

    public void clear() {
        numbers.clear();
        QHistory.saveHistory(this);
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public String getHistoryName() {
        return "railwayNumberSuggestion.history";
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getHistoryVersion() {
        return 1;
    }

    /**
     * Returns a new array, so changing it does not alter the history.
     */
    public RailwaySuggestionResult.Suggests[] getNumbers() {
        return numbers.toArray(new RailwaySuggestionResult.Suggests[numbers.size()]);
    }

    /**
     * Refills the final list in place with the array's elements.
     */
    public void setNumbers(RailwaySuggestionResult.Suggests[] numbers) {
        this.numbers.clear();
        this.numbers.addAll(QArrays.readOnlyList(numbers));
    }
}
