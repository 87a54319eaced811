/*
 * Lists saved routes; each row shows the origin and the destination as title and address joined by
 * a middle dot. A row's edit and delete buttons both call the same listener with the row's current
 * position, the tapped view and the route, so the listener tells the two actions apart by the
 * view. setData replaces all the rows, and remove drops one row.
 */
package anda.travel.passenger.module.route.manager;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.RouteBean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved routes: origin and destination, with edit and delete buttons (the listener gets the tapped button).
 */
public class RouteManagerAdapter extends RecyclerView.Adapter<RouteManagerAdapter.Holder> {

    private final Context context;
    private final List<RouteBean> routes = new ArrayList<>();
    /**
     * Declared without a type argument, which is why onBindViewHolder suppresses the unchecked
     * warning.
     */
    private ItemClickListener listener;

    public RouteManagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<RouteBean> list) {
        routes.clear();
        routes.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changing it without a notify call leaves the
     * rows out of step with the data.
     */
    public List<RouteBean> getData() {
        return routes;
    }

    /**
     * position must be a current row index; the rows below it move up by one, with the
     * RecyclerView's removal animation.
     */
    public void remove(int position) {
        routes.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_route_manager, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(Holder holder, int position) {
        RouteBean route = routes.get(position);
        // A start title Station with address Main St 1 shows Station·Main St 1; a null part is
        // printed as null.
        holder.origin.setText(String.format("%s\u00b7%s", route.getStartAddressTitle(), route.getStartAddress()));
        holder.dest.setText(String.format("%s\u00b7%s", route.getEndAddressTitle(), route.getEndAddress()));
        View.OnClickListener click = v -> {
            if (listener != null) {
                // The position is read at tap time, so it is still right after earlier rows have
                // been removed.
                listener.onClick(holder.getAdapterPosition(), v, route);
            }
        };
        holder.edit.setOnClickListener(click);
        holder.delete.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView origin;
        final TextView dest;
        final View edit;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            origin = itemView.findViewById(R.id.tv_route_origin);
            dest = itemView.findViewById(R.id.tv_route_dest);
            edit = itemView.findViewById(R.id.tv_edit);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
