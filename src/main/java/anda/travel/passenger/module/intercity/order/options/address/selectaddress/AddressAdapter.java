/*
 * Binds each AddressVO into an item_intercity_address row, with the title in one text view and the
 * full address in the other; the row index is not used.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.module.intercity.InterCityAdapter;
import anda.travel.passenger.module.vo.AddressVO;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Places found by the search, or used before, for an intercity point.
 */
public class AddressAdapter extends InterCityAdapter<AddressVO> {

    public AddressAdapter(Context context) {
        super(context, R.layout.item_intercity_address);
    }

    @Override
    protected void bind(View view, AddressVO address, int index) {
        ((TextView) view.findViewById(R.id.tv_address_title)).setText(address.getTitle());
        ((TextView) view.findViewById(R.id.tv_address_detail)).setText(address.getAddress());
    }
}
