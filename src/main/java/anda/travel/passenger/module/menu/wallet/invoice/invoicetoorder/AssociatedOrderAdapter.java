/*
 * Fills the rows for the orders behind an invoice from InvoiceOrders: the departure time to the
 * minute, the origin and destination addresses, and the actual fare with a yuan suffix.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoicetoorder;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InvoiceOrders;
import anda.travel.passenger.module.menu.wallet.WalletListAdapter;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.view.View;

/** The trips an invoice covers: time, route and fare. */
public class AssociatedOrderAdapter extends WalletListAdapter<InvoiceOrders> {

    public AssociatedOrderAdapter(Context context) {
        super(context, R.layout.item_invoice_order);
    }

    @Override
    protected void bind(View item, InvoiceOrders order, int position) {
        // This is the same minute-precision pattern used by the invoice history and header change
        // adapters.
        setText(item, R.id.tv_time, DateUtils.formatDate(order.getDepartTime(), "yyyy-MM-dd HH:mm"));
        setText(item, R.id.tv_origin, order.getOriginAddress());
        setText(item, R.id.tv_dest, order.getDestAddress());
        setText(item, R.id.tv_money, MoneyUtils.formatMoney(order.getActualFare()) + "元");
    }
}
