/*
 * Shows one bus ticket order that arrives in the launching Intent. start puts the order under
 * KEY_TICKET, and onCreate reads it back with getSerializableExtra. onCreate then fills in the
 * route, the departure time, the ticket count with the total fare, and a status line.
 */
package anda.travel.passenger.module.bustransport.confirmticket;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.BusOrderDetailEntity;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * One bus ticket order: route, departure, tickets, fare and whether it is still valid (shown to
 * the driver when boarding).
 */
public class ConfirmTicketActivity extends BaseActivity {

    private static final String KEY_TICKET = "TICKET";

    /**
     * Callers should launch through here so that the order lands under the key onCreate reads; any
     * other launch leaves the extra absent.
     */
    public static void start(Context context, BusOrderDetailEntity ticket) {
        Intent intent = new Intent(context, ConfirmTicketActivity.class);
        intent.putExtra(KEY_TICKET, ticket);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_ticket);
        // Every view below reads from this order. A status of 1 shows the valid text, and any
        // other value shows the used text.
        BusOrderDetailEntity ticket = (BusOrderDetailEntity) getIntent().getSerializableExtra(KEY_TICKET);
        ((TextView) findViewById(R.id.tv_ticket_route)).setText(
                getString(R.string.ticket_route, ticket.getOriginAddress(), ticket.getDestAddress()));
        ((TextView) findViewById(R.id.tv_ticket_time)).setText(DateUtils.formatDateTime(ticket.getDepartTime()));
        ((TextView) findViewById(R.id.tv_ticket_fare)).setText(
                getString(R.string.ticket_fare, ticket.getTicketNum(), MoneyUtils.formatMoney(ticket.getTotalFare())));
        ((TextView) findViewById(R.id.tv_ticket_status)).setText(
                ticket.getStatus() == 1 ? R.string.ticket_status_valid : R.string.ticket_status_used);
    }
}
