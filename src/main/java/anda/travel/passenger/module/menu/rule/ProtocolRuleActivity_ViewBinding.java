/*
 * Connects the seven rows of the protocol layout to ProtocolRuleActivity.onViewClicked and removes
 * those links on unbind. The constructor looks up each row in source by id and keeps it in a
 * private field. It then sets a DebouncingOnClickListener that forwards the tapped view to the
 * activity. The activity has no view fields, so the rows are held only here, and only so that
 * unbind can clear their listeners. After unbind, target is null, and any further unbind call is
 * rejected.
 */
package anda.travel.passenger.module.menu.rule;

import anda.travel.passenger.R;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProtocolRuleActivity_ViewBinding<T extends ProtocolRuleActivity> implements Unbinder {
    /**
     * Receives every click. Setting it to null in unbind is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * The seven row fields below exist only so unbind can detach their listeners.
     */
    private View userProtocolView;
    private View concealProtocolView;
    private View priceRuleView;
    private View cancelRuleView;
    private View deliveryView;
    private View legalView;
    private View defaultClauseView;

    public ProtocolRuleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException mentioning 'onViewClicked' when the layout
        // lacks this id. A missing row therefore fails at bind time, not at the first tap.
        view = Utils.findRequiredView(source, R.id.ll_user_protocol, "method 'onViewClicked'");
        userProtocolView = view;
        // DebouncingOnClickListener ignores further clicks on any view until a posted reset runs
        // on the main thread, so a quick double tap opens one page, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The tapped view is passed through so the switch on getId in onViewClicked can
                // pick the branch.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_conceal_protocol, "method 'onViewClicked'");
        concealProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The rows are bound in a different order from the @OnClick list, which has no effect
        // because each one is found by its own id.
        view = Utils.findRequiredView(source, R.id.ll_price_rule, "method 'onViewClicked'");
        priceRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cancel_rule, "method 'onViewClicked'");
        cancelRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_delivery, "method 'onViewClicked'");
        deliveryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_legal, "method 'onViewClicked'");
        legalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_default_clause, "method 'onViewClicked'");
        defaultClauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because the view fields below are already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each listener is cleared before its field is nulled, so the views stop referring to the
        // activity through the anonymous listeners.
        userProtocolView.setOnClickListener(null);
        userProtocolView = null;
        concealProtocolView.setOnClickListener(null);
        concealProtocolView = null;
        priceRuleView.setOnClickListener(null);
        priceRuleView = null;
        cancelRuleView.setOnClickListener(null);
        cancelRuleView = null;
        deliveryView.setOnClickListener(null);
        deliveryView = null;
        legalView.setOnClickListener(null);
        legalView = null;
        defaultClauseView.setOnClickListener(null);
        defaultClauseView = null;

        // Marks the binding as cleared.
        this.target = null;
    }
}
