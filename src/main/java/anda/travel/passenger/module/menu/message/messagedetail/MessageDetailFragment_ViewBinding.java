/*
 * Connects MessageDetailFragment's three TextViews to the tv_title, tv_time and tv_content views
 * of its layout. The constructor looks each up by id and type and fails if one is missing. unbind
 * nulls the fields and drops the target, so calling it twice throws IllegalStateException.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageDetailFragment_ViewBinding<T extends MessageDetailFragment> implements Unbinder {
  protected T target;

  public MessageDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;

    this.target = null;
  }
}
