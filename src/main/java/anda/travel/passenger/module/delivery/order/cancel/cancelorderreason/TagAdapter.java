package anda.travel.passenger.module.delivery.order.cancel.cancelorderreason;

import anda.travel.passenger.R;
import anda.travel.passenger.module.order.cancel.cancelorderreason.CancelReasonAdapter;

import android.content.Context;

/**
 * The parcel order's cancel reasons, each in a row of its own.
 */
public class TagAdapter extends CancelReasonAdapter {

    public TagAdapter(Context context) {
        super(context, R.layout.item_cancel_reason);
    }
}
