package anda.travel.passenger.module.order.needhelp.adapter;

import anda.travel.passenger.module.order.cancel.cancelorderreason.CancelReasonAdapter;
import anda.travel.passenger.module.vo.TagVO;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint reasons; several can be picked (a tap turns one on or off).
 */
public class TagAdapter extends CancelReasonAdapter {

    public TagAdapter(Context context) {
        super(context);
    }

    public void clearSelected() {
        for (TagVO tag : tags) {
            tag.setSelected(false);
        }
    }

    /** Turns the tapped reason on or off. */
    public void selectTag(int position, View view, TagVO tag) {
        tag.setSelected(!tag.isSelected());
        view.setSelected(tag.isSelected());
    }

    /** The picked reasons, comma separated ("" when none). */
    public String getSelectedTags() {
        List<String> names = new ArrayList<>();
        for (TagVO tag : tags) {
            if (tag.isSelected()) {
                names.add(tag.getTagName());
            }
        }
        return TextUtils.join(",", names);
    }
}
