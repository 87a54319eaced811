/*
 * Binds the two row views of SafetyActivity and forwards their taps to its onViewClicked, and
 * unbind undoes all of it. The constructor runs once with the activity and its root view, and
 * unbind may run only once after that.
 */
package anda.travel.passenger.module.safety;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SafetyActivity_ViewBinding<T extends SafetyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view instance.
   */
  private View view2131362238;

  private View view2131362202;

  public SafetyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the row is missing from the layout; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.ll_emergency_contact, "field 'llEmergencyContact' and method 'onViewClicked'");
    target.llEmergencyContact = Utils.castView(view, R.id.ll_emergency_contact, "field 'llEmergencyContact'", LinearLayout.class);
    view2131362238 = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so a
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm, "field 'llAlarm' and method 'onViewClicked'");
    target.llAlarm = Utils.castView(view, R.id.ll_alarm, "field 'llAlarm'", LinearLayout.class);
    view2131362202 = view;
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
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llEmergencyContact = null;
    target.llAlarm = null;

    // Listeners are removed so the views no longer hold the activity through them.
    view2131362238.setOnClickListener(null);
    view2131362238 = null;
    view2131362202.setOnClickListener(null);
    view2131362202 = null;

    this.target = null;
  }
}
