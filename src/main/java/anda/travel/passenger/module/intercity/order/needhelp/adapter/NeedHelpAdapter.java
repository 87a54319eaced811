package anda.travel.passenger.module.intercity.order.needhelp.adapter;

import anda.travel.passenger.R;
import anda.travel.passenger.module.intercity.InterCityAdapter;
import anda.travel.passenger.module.vo.TagVO;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Complaint reasons, several of which can be selected.
 */
public class NeedHelpAdapter extends InterCityAdapter<TagVO> {

    public NeedHelpAdapter(Context context) {
        super(context, R.layout.item_intercity_tag);
    }

    @Override
    protected void bind(View view, TagVO tag, int index) {
        ((TextView) view.findViewById(R.id.tv_tag_name)).setText(tag.getTagName());
        view.setSelected(tag.isSelected());
    }

    /** Selects the tapped reason, or unselects it when it was selected. */
    public void selectItem(int index, View view, TagVO tag) {
        tag.setSelected(!tag.isSelected());
        view.setSelected(tag.isSelected());
    }

    public void clearSelected() {
        for (TagVO tag : items) {
            tag.setSelected(false);
        }
    }

    /** The names of the selected reasons, comma-separated ("" when none). */
    public String getSelectedTags() {
        StringBuilder tags = new StringBuilder();
        for (TagVO tag : items) {
            if (tag.isSelected()) {
                tags.append(tags.length() == 0 ? "" : ",").append(tag.getTagName());
            }
        }
        return tags.toString();
    }
}
