/*
 * Binds each cancel-reason tag to a row showing its name.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorderreason;

import anda.travel.passenger.R;
import anda.travel.passenger.module.intercity.InterCityAdapter;
import anda.travel.passenger.module.vo.TagVO;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Cancel reasons; the selected one is highlighted.
 */
public class CancelReasonAdapter extends InterCityAdapter<TagVO> {

    public CancelReasonAdapter(Context context) {
        super(context, R.layout.item_intercity_tag);
    }

    @Override
    protected void bind(View view, TagVO tag, int index) {
        ((TextView) view.findViewById(R.id.tv_tag_name)).setText(tag.getTagName());
        // The highlight follows the TagVO's own selected flag. Which reason is chosen lives in the
        // data, not in the adapter.
        view.setSelected(tag.isSelected());
    }
}
