/*
 * Fills invoice history rows with the creation time, the amount in yuan and a status label mapped
 * from the status code. Only issued invoices, status 6, show the send-email action. The row
 * actions go through one InvoiceActionListener set by the screen.
 */
package anda.travel.passenger.module.menu.wallet.invoice.historyinvoice.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InvoiceListEntity;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.view.View;

/** The invoice history: date, amount and state; an issued invoice can be mailed again. */
public class InvoiceListAdapter extends WalletListAdapter<InvoiceListEntity> {

    /** Actions on one invoice of the list. */
    public interface InvoiceActionListener {
        void onItemSelected(InvoiceListEntity invoice);

        void onSendEmail(InvoiceListEntity invoice);
    }

    private InvoiceActionListener actionListener;

    public InvoiceListAdapter(Context context) {
        super(context, R.layout.item_invoice_history);
    }

    public void setActionListener(InvoiceActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void bind(View item, InvoiceListEntity invoice, int position) {
        setText(item, R.id.tv_time, DateUtils.formatDate(invoice.getCreateTime(), "yyyy-MM-dd HH:mm"));
        setText(item, R.id.tv_money, MoneyUtils.formatMoney(invoice.getMoney()) + "元");
        setText(item, R.id.tv_status, statusText(invoice.getStatus()));
        View send = item.findViewById(R.id.tv_send_email);
        // Row views are recycled, so visibility is set to visible or gone on every bind. Otherwise
        // a reused row from an issued invoice would keep its button.
        send.setVisibility(invoice.getStatus() == 6 ? View.VISIBLE : View.GONE);
        // The listener is read when the click happens, not at bind time, so setActionListener can
        // be called after rows are shown. While it is null, a tap does nothing.
        send.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onSendEmail(invoice);
            }
        });
    }

    private static String statusText(int status) {
        switch (status) {
            case 5:
                return "开票中";
            case 6:
                return "已开票";
            case 8:
                return "冲红中";
            case 9:
                return "已冲红";
            default:
                // Status codes other than 5, 6, 8 and 9 show an empty label instead of throwing.
                return "";
        }
    }
}
