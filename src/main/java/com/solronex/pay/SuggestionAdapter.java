/*
 * List adapter over its own copy of the search results. setData replaces the contents and notifies
 * the list, getItem returns the BankInfo at a position, and each row shows that bank's name.
 */
package com.solronex.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.pay.TTSBankListResult.BankInfo;

import java.util.ArrayList;
import java.util.List;

/** 按输入搜到的银行 */
class SuggestionAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter keeps its own list, so the elements of a caller's list are copied in, and later
     * changes to that list do not reach the adapter.
     */
    private final List<BankInfo> banks = new ArrayList<BankInfo>();

    SuggestionAdapter(Context context) {
        this.context = context;
    }

    void setData(List<BankInfo> list) {
        banks.clear();
        // A null list leaves the results empty, which is how the search watcher clears them for
        // empty input.
        if (list != null) {
            banks.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public BankInfo getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates a new row only when none is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tts_bank_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(getItem(position).name);
        return convertView;
    }
}
