/*
 * Connects UserInfoActivity's annotated fields and its click handler to the inflated layout for
 * ButterKnife.bind. The constructor looks up each required view and stores it on the target. It
 * attaches debounced listeners to the certification and logout rows, and both listeners call
 * target.onClick. unbind undoes all of this and must be called at most once.
 */
package anda.travel.passenger.module.user;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  private View llCertView;

  private View llLogoutView;

  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the two clickable rows, so each row is looked up once for both the field cast and
    // the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has a different type.
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvCert = Utils.findRequiredViewAsType(source, R.id.tv_cert, "field 'tvCert'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_cert, "field 'llCert' and method 'onClick'");
    target.llCert = Utils.castView(view, R.id.ll_cert, "field 'llCert'", LinearLayout.class);
    llCertView = view;
    // The debouncing listener drops clicks that arrive before its reset has run on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logout row has no field on the activity; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onClick'");
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvCert = null;
    target.imgArrow = null;
    target.llCert = null;

    // Detaching the listeners stops the rows from keeping a reference to the activity through the
    // anonymous classes.
    llCertView.setOnClickListener(null);
    llCertView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;

    this.target = null;
  }
}
