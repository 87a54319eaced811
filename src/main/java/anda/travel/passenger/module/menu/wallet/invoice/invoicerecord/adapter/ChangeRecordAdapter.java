/*
 * Fills header change rows from HeaderChangeEntity with the update time, the header prefixed by
 * its kind, and the tax number.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoicerecord.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.HeaderChangeEntity;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.view.View;

/** The header changes: when, and the header it was set to. */
public class ChangeRecordAdapter extends WalletListAdapter<HeaderChangeEntity> {

    public ChangeRecordAdapter(Context context) {
        super(context, R.layout.item_header_record);
    }

    @Override
    protected void bind(View item, HeaderChangeEntity record, int position) {
        setText(item, R.id.tv_time, DateUtils.formatDate(record.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // Header type 1 gets the enterprise prefix, and any other value is labelled personal.
        setText(item, R.id.tv_header, (record.getHeaderType() == 1 ? "企业：" : "个人：") + record.getHeader());
        // A null duty paragraph is bound as an empty string, so the tax number field stays blank.
        setText(item, R.id.tv_tax_num, record.getDutyParagraph() == null ? "" : record.getDutyParagraph());
    }
}
