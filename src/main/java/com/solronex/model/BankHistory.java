/*
 * Keeps a saved, most-recent-first list of up to three bank entries. getInstance loads the one
 * shared instance through QHistory on first use, and addHistory and clear each write the whole
 * list straight back with QHistory.saveHistory.
 */
package com.solronex.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.pay.TTSBankListResult;

import java.util.LinkedList;

//新支付银行
public class BankHistory implements IHistory<TTSBankListResult.BankInfo> {
    private static BankHistory instance;
    private final LinkedList<TTSBankListResult.BankInfo> banks = new LinkedList<TTSBankListResult.BankInfo>();

    public static BankHistory getInstance() {
        if (instance == null) {
            try {
                // Any load failure, including a failed instantiation, falls back to an empty
                // history.
                instance = QHistory.loadHistory(BankHistory.class);
            } catch (Exception e) {
                instance = new BankHistory();
            }
        }
        return instance;
    }

    @Override
    public void addHistory(TTSBankListResult.BankInfo o) {
        // A bank that is added again is moved to the front, not duplicated; matching uses
        // BankInfo's equals.
        if (banks.contains(o)) {
            banks.remove(o);
        }
        // Trimming to two before addFirst caps the list at three: with three stored, the oldest is
        // dropped and the new bank becomes the head.
        while (banks.size() > 2) {
            banks.removeLast();
        }
        banks.addFirst(o);
        QHistory.saveHistory(this);
    }

    public void clear() {
        banks.clear();
        QHistory.saveHistory(this);
    }

    public LinkedList<TTSBankListResult.BankInfo> getBanks() {
        return banks;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public String getHistoryName() {
        return "BankHistory";
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getHistoryVersion() {
        return 1;
    }


}
