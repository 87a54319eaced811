package anda.travel.passenger.module.safety.energencycontact;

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

    private View imgSwitchView;

    private View tvAddContactView;

    private View llSelTimeView;

    public EmergencyContactFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'onViewClicked'");
        target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
        imgSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.rvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContact'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_contact, "field 'tvAddContact' and method 'onViewClicked'");
        target.tvAddContact = Utils.castView(view, R.id.tv_add_contact, "field 'tvAddContact'", TextView.class);
        tvAddContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sel_time, "field 'llSelTime' and method 'onViewClicked'");
        target.llSelTime = Utils.castView(view, R.id.ll_sel_time, "field 'llSelTime'", LinearLayout.class);
        llSelTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgSwitch = null;
        target.tvTime = null;
        target.rvContact = null;
        target.tvAddContact = null;
        target.llSelTime = null;

        imgSwitchView.setOnClickListener(null);
        imgSwitchView = null;
        tvAddContactView.setOnClickListener(null);
        tvAddContactView = null;
        llSelTimeView.setOnClickListener(null);
        llSelTimeView = null;

        this.target = null;
    }
}
