/*
 * Shows the emergency contacts in a RecyclerView. setAll replaces the list and redraws the rows,
 * and setShareOpen sets the flag that bind time reads for the icon's alpha. setOnClickListener
 * registers tap handlers by child view id, and onBindViewHolder attaches each of them to every row
 * it binds. A tap reports the row's adapter position at tap time, the tapped view and the contact
 * bound to that row.
 */
package anda.travel.passenger.module.menu.safety.energencycontact;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.EmergencyContractsEntity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the emergency contacts: name, phone, the share icon (selected when trips are shared with
 * the contact, dimmed while automatic sharing is off), edit and delete.
 */
public class EmergencyContactAdapter extends RecyclerView.Adapter<EmergencyContactAdapter.Holder> {

    private final Context context;
    /**
     * A private list that setAll fills, so later adding to or removing from the caller's list does
     * not change the rows.
     */
    private final List<EmergencyContractsEntity> contacts = new ArrayList<>();
    /**
     * Keyed by child view id; registering the same id again replaces its listener.
     */
    private final SparseArray<ItemClickListener<EmergencyContractsEntity>> listeners = new SparseArray<>();
    /**
     * Read only in onBindViewHolder, so a new value shows on rows as they are bound next.
     */
    private boolean shareOpen;

    public EmergencyContactAdapter(Context context) {
        this.context = context;
    }

    /** Reports taps on the child view viewId of a row. */
    public void setOnClickListener(int viewId, ItemClickListener<EmergencyContractsEntity> listener) {
        listeners.put(viewId, listener);
    }

    public void setAll(List<EmergencyContractsEntity> list) {
        contacts.clear();
        contacts.addAll(list);
        notifyDataSetChanged();
    }

    public void setShareOpen(boolean shareOpen) {
        this.shareOpen = shareOpen;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_emergency_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EmergencyContractsEntity contact = contacts.get(position);
        holder.name.setText(contact.getName());
        holder.mobile.setText(contact.getMobile());
        View icon = holder.itemView.findViewById(R.id.iv_contacts_icon);
        // Only selection status 1 selects the icon; any other value leaves it unselected.
        icon.setSelected(contact.getSelectStatus() == 1);
        icon.setAlpha(shareOpen ? 1f : 0.4f);
        for (int i = 0; i < listeners.size(); i++) {
            ItemClickListener<EmergencyContractsEntity> listener = listeners.valueAt(i);
            // Each bind sets the listener again, replacing the one from the row's previous
            // contact; the position is read when tapped, while contact is the one captured at this
            // bind.
            holder.itemView.findViewById(listeners.keyAt(i)).setOnClickListener(
                    v -> listener.onClick(holder.getAdapterPosition(), v, contact));
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView mobile;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            mobile = view.findViewById(R.id.tv_mobile);
        }
    }
}
