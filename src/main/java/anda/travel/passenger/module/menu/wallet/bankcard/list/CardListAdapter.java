/*
 * Fills each bank card row from a BankCardVO. The base WalletListAdapter inflates item_bank_card
 * and calls bind for each position, and bind sets three text fields.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.R;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.passenger.module.vo.BankCardVO;

import android.content.Context;
import android.view.View;

/** The bound bank cards: bank, kind and the number's last digits. */
public class CardListAdapter extends WalletListAdapter<BankCardVO> {

    public CardListAdapter(Context context) {
        super(context, R.layout.item_bank_card);
    }

    @Override
    protected void bind(View item, BankCardVO card, int position) {
        setText(item, R.id.tv_bank_name, card.getBankName());
        // Card type 2 shows the credit-card label, and any other value, including 0 or an unknown
        // code, shows the savings-card label.
        setText(item, R.id.tv_card_type, card.getCardType() == 2 ? "信用卡" : "储蓄卡");
        setText(item, R.id.tv_card_num, card.getDisplayCardNum());
    }
}
