/*
 * Binds the views of PassActivity's layout into the activity's fields and connects two clickable
 * views to the activity's onClick. The constructor looks up each view once from the source view
 * and fails if a required one is missing. unbind reverses this: it clears those fields, removes
 * both click listeners and forgets the target, so it can run only once per binding.
 */
package anda.travel.passenger.module.passenger;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PassActivity_ViewBinding<T extends PassActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set on the add-contact button.
     */
    private View btnAddContactView;

    /**
     * Kept only so that unbind can remove its click listener, because the activity has no field
     * for this view.
     */
    private View llContractView;

    public PassActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imgHeadLeft = Utils.findRequiredViewAsType(source, R.id.img_head_left, "field 'imgHeadLeft'", ImageView.class);
        target.txHeadTitle = Utils.findRequiredViewAsType(source, R.id.tx_head_title, "field 'txHeadTitle'", TextView.class);
        target.txHeadRight = Utils.findRequiredViewAsType(source, R.id.tx_head_right, "field 'txHeadRight'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        // This view gets both a field and a click handler, so it is looked up untyped first and
        // then cast to TextView.
        view = Utils.findRequiredView(source, R.id.btn_add_contact, "field 'btnAddContact' and method 'onClick'");
        target.btnAddContact = Utils.castView(view, R.id.btn_add_contact, "field 'btnAddContact'", TextView.class);
        btnAddContactView = view;
        // The debouncing listener drops a click that comes right after another, so a double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPassenger = Utils.findRequiredViewAsType(source, R.id.et_passenger, "field 'etPassenger'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.rvPass = Utils.findRequiredViewAsType(source, R.id.rv_pass, "field 'rvPass'", RecyclerView.class);
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
        // Only a click handler is bound here, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.ll_contract, "method 'onClick'");
        llContractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgHeadLeft = null;
        target.txHeadTitle = null;
        target.txHeadRight = null;
        target.tvNotice = null;
        target.btnAddContact = null;
        target.etPassenger = null;
        target.etMobile = null;
        target.rvPass = null;
        target.tvRecord = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the target.
        btnAddContactView.setOnClickListener(null);
        btnAddContactView = null;
        llContractView.setOnClickListener(null);
        llContractView = null;

        this.target = null;
    }
}
