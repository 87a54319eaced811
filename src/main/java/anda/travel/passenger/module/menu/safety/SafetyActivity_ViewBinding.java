/*
 * Binds SafetyActivity's two clickable rows and its warning TextView, and sends row clicks to
 * onViewClicked. Each row is stored both on the activity field and in a private field used to
 * remove its listener later. unbind clears the activity fields first, then the listeners, then
 * target. A second call throws.
 */
package anda.travel.passenger.module.menu.safety;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SafetyActivity_ViewBinding<T extends SafetyActivity> implements Unbinder {
    protected T target;
    private View emergencyContactView;
    private View alarmView;

    public SafetyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method because this row is both bound and
        // clickable. It appears in the exception message if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_emergency_contact, "field 'llEmergencyContact' and method 'onViewClicked'");
        // castView throws IllegalStateException if the view with this id is not a LinearLayout.
        target.llEmergencyContact = Utils.castView(view, R.id.ll_emergency_contact, "field 'llEmergencyContact'", LinearLayout.class);
        emergencyContactView = view;
        // The debounced listener forwards the clicked row, so one tap opens a single screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The alarm row follows the same find, cast and listener steps as the contact row.
        view = Utils.findRequiredView(source, R.id.ll_alarm, "field 'llAlarm' and method 'onViewClicked'");
        target.llAlarm = Utils.castView(view, R.id.ll_alarm, "field 'llAlarm'", LinearLayout.class);
        alarmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The warning text is only bound, with no listener. showSafeWarning fills it after bind.
        target.mTvSafeWarning = Utils.findRequiredViewAsType(source, R.id.tv_safe_warning, "field 'mTvSafeWarning'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the view fields on the activity releases its references to the layout.
        target.llEmergencyContact = null;
        target.llAlarm = null;
        target.mTvSafeWarning = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // callbacks.
        emergencyContactView.setOnClickListener(null);
        emergencyContactView = null;
        alarmView.setOnClickListener(null);
        alarmView = null;

        this.target = null;
    }
}
