/*
 * Binds EmergencyContactFragment's views from its layout and sends taps on the time row, the add
 * button and the switch to onViewClicked. Views that take clicks are also kept in private fields
 * so unbind can remove their listeners. The fragment calls unbind in onDestroyView, which clears
 * every view field it set, then the listeners and target. A second call throws
 * IllegalStateException.
 */
package anda.travel.passenger.module.menu.safety.energencycontact;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EmergencyContactFragment_ViewBinding<T extends EmergencyContactFragment> implements Unbinder {
    protected T target;
    private View selTimeView;
    private View addContactView;
    private View switchView;

    public EmergencyContactFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // LinearLayout, so layout mismatches fail at bind time.
        view = Utils.findRequiredView(source, R.id.ll_sel_time, "field 'llSelTime' and method 'onViewClicked'");
        target.llSelTime = Utils.castView(view, R.id.ll_sel_time, "field 'llSelTime'", LinearLayout.class);
        selTimeView = view;
        // The debounced listener forwards the tapped view, so a double tap triggers a single
        // action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The list is only bound here. Row clicks are routed through the adapter set up in
        // initViews, not through this binding.
        target.rvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContact'", RecyclerView.class);
        // The add button is both a field, whose visibility showContacts changes, and a click
        // target.
        view = Utils.findRequiredView(source, R.id.tv_add_contact, "field 'tvAddContact' and method 'onViewClicked'");
        target.tvAddContact = Utils.castView(view, R.id.tv_add_contact, "field 'tvAddContact'", TextView.class);
        addContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // The switch is both a field, whose selected state showShareSetting sets, and a click
        // target.
        view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'onViewClicked'");
        target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The three tip TextViews are only bound. initViews fills them with spans.
        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
        target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every bound field releases the fragment's references to the destroyed view
        // hierarchy.
        target.llSelTime = null;
        target.rvContact = null;
        target.tvAddContact = null;
        target.tvTime = null;
        target.imgSwitch = null;
        target.tvTip1 = null;
        target.tvTip2 = null;
        target.tvTip3 = null;

        // Listeners are removed so the views no longer reference the fragment.
        selTimeView.setOnClickListener(null);
        selTimeView = null;
        addContactView.setOnClickListener(null);
        addContactView = null;
        switchView.setOnClickListener(null);
        switchView = null;

        this.target = null;
    }
}
