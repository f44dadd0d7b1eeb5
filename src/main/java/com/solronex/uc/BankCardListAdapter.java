/*
 * Feeds the bank card list from a list given at construction. Each card gets one row layout,
 * filled with its icon, bank name and card number.
 */
package com.solronex.uc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.uc.UCBankListResult.BankCard;
import com.solronex.utils.image.ImageFetcher;

import java.util.List;

/** 我的银行卡：银行图标、银行名、卡号尾号和类型 */
class BankCardListAdapter extends BaseAdapter {
	private final Context context;
	private final ImageFetcher imageFetcher;
	private final List<BankCard> cards;

	BankCardListAdapter(Context context, ImageFetcher imageFetcher, List<BankCard> cards) {
		this.context = context;
		this.imageFetcher = imageFetcher;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return cards == null ? 0 : cards.size();
	}

	@Override
	public BankCard getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. The text fields below are
		// rewritten each time, so a recycled row's old text is replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.uc_bank_card_item, parent, false);
		}
		BankCard card = getItem(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.imgBankIcon);
		// Without an ImageFetcher, the icon is not loaded or changed.
		if (imageFetcher != null) {
			imageFetcher.loadImage(card.icon, icon);
		}
		((TextView) convertView.findViewById(R.id.txBankName)).setText(card.bankName);
		((TextView) convertView.findViewById(R.id.txBankCardNo)).setText(card.bankCard);
		return convertView;
	}
}
