/*
 * Binds PersonFragment's view fields to the inflated layout and routes clicks on the avatar image
 * and on the head, sex and phone rows to the fragment's onClick, each through a debouncing
 * listener. References to the clickable views are kept so that unbind can detach their listeners,
 * clear the fragment's fields and refuse a second call.
 */
package anda.travel.passenger.module.user;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  protected T target;

  private View imgAvatarView;

  private View llHeadView;

  private View llSexView;

  private View llPhoneView;

  public PersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description when the id is missing from the
    // layout, so the layout ids and these bindings must stay in step.
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
    // The avatar view is both a field and a click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onClick'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    imgAvatarView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    llPhoneView = view;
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
    // A second unbind throws, because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.imgAvatar = null;
    target.etName = null;
    target.tvSex = null;
    target.tvPhone = null;

    // Removing the listeners drops the anonymous listeners' hold on the target fragment.
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;

    this.target = null;
  }
}
