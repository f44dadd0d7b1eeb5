/*
 * Click handler for the common card's bank row. It lists each saved card as its bank name plus
 * tail number in a single-choice dialog, with selectedCardIndex preselected. Choosing a card
 * records its index, rebinds the expandable view to that card and refreshes the pay button for
 * this pay type.
 */
package com.solronex.pay;

import android.content.DialogInterface;
import android.view.View;

import com.solronex.model.response.pay.PayInfo.BankCard;
import com.solronex.model.response.pay.PayInfo.CommonCardPayTypeInfo;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.view.pay.PayExpandableView;

/** 点击常用卡的银行行：从已存的卡中另选一张 */
class SearchFocusListener implements View.OnClickListener {
    private final TTSPaymentSelectFragment fragment;
    private final CommonCardPayTypeInfo payTypeInfo;
    private final PayExpandableView payTypeView;

    SearchFocusListener(TTSPaymentSelectFragment fragment, CommonCardPayTypeInfo payTypeInfo, PayExpandableView payTypeView) {
        this.fragment = fragment;
        this.payTypeInfo = payTypeInfo;
        this.payTypeView = payTypeView;
    }

    @Override
    public void onClick(View v) {
        // Names are built on every click, so the dialog reflects bankCards as it stands at that
        // moment; an empty list gives a dialog with no entries.
        final int count = payTypeInfo.bankCards.size();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            BankCard card = payTypeInfo.bankCards.get(i);
            names[i] = card.bankName + " 尾号" + card.bankCardTail;
        }
        new AlertDialogBuilder(fragment.getContext()).setTitle("选择银行卡")
                .setSingleChoiceItems(names, fragment.selectedCardIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fragment.selectedCardIndex = which;
                        fragment.bindBankCardView(payTypeView, payTypeInfo.bankCards.get(which));
                        fragment.updatePayButton(payTypeInfo);
                    }
                }).create().show();
    }
}
