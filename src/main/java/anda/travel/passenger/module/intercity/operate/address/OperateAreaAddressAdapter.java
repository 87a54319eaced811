/*
 * Binds each AddressVO to an intercity address row, putting its title in one text view and its
 * full address in the other. The row layout is passed to the InterCityAdapter constructor.
 */
package anda.travel.passenger.module.intercity.operate.address;

import anda.travel.passenger.R;
import anda.travel.passenger.module.intercity.InterCityAdapter;
import anda.travel.passenger.module.vo.AddressVO;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Places found or used before, for a point in an operating area.
 */
public class OperateAreaAddressAdapter extends InterCityAdapter<AddressVO> {

    public OperateAreaAddressAdapter(Context context) {
        super(context, R.layout.item_intercity_address);
    }

    /**
     * The index is not used, since each row depends only on its own address.
     */
    @Override
    protected void bind(View view, AddressVO address, int index) {
        ((TextView) view.findViewById(R.id.tv_address_title)).setText(address.getTitle());
        ((TextView) view.findViewById(R.id.tv_address_detail)).setText(address.getAddress());
    }
}
