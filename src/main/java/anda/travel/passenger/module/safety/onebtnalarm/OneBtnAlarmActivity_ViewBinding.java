package anda.travel.passenger.module.safety.onebtnalarm;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OneBtnAlarmActivity_ViewBinding<T extends OneBtnAlarmActivity> implements Unbinder {
    protected T target;

    private View tvCallPoliceView;

    public OneBtnAlarmActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvDriver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tvDriver'", TextView.class);
        target.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.tv_driver_info, "field 'tvDriverInfo'", TextView.class);
        target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'tvMyLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_call_police, "field 'tvCallPolice' and method 'onViewClicked'");
        target.tvCallPolice = Utils.castView(view, R.id.tv_call_police, "field 'tvCallPolice'", TextView.class);
        tvCallPoliceView = view;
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

        target.tvDriver = null;
        target.tvDriverInfo = null;
        target.tvMyLocation = null;
        target.tvCallPolice = null;

        tvCallPoliceView.setOnClickListener(null);
        tvCallPoliceView = null;

        this.target = null;
    }
}
