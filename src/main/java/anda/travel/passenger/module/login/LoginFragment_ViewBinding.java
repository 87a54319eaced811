/*
 * Connects LoginFragment's views to its fields and handlers. The phone and code fields each get a
 * TextWatcher that forwards onTextChanged to onEditTextChanged, which re-checks the login button.
 * The verify, login, back, agreement and private-protocol views all route clicks to the single
 * onClick method through DebouncingOnClickListener. Each view and watcher is also kept in this
 * object, so unbind can detach exactly what was attached and then clear the target, after which a
 * further unbind throws.
 */
package anda.travel.passenger.module.login;

import anda.travel.passenger.R;
import anda.travel.utils.MyEditText;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View viewPhone;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher phoneTextWatcher;

  private View viewVerify;

  private TextWatcher verifyTextWatcher;

  private View viewVerifyButton;

  private View viewLogin;

  private View viewTopLeft;

  private View viewAgreement;

  private View viewPrivateProtocol;

  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout change
    // surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.et_login_phone, "field 'mEtLoginPhone' and method 'onEditTextChanged'");
    target.mEtLoginPhone = Utils.castView(view, R.id.et_login_phone, "field 'mEtLoginPhone'", MyEditText.class);
    viewPhone = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged does work, and it passes just the new text, which the handler ignores
        // before re-checking both fields.
        target.onEditTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_login_verify, "field 'mEtLoginVerify' and method 'onEditTextChanged'");
    target.mEtLoginVerify = Utils.castView(view, R.id.et_login_verify, "field 'mEtLoginVerify'", MyEditText.class);
    viewVerify = view;
    verifyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEditTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(verifyTextWatcher);
    // The verify button, login button and back arrow get both a field and a click route; all three
    // clicks go to the single onClick.
    view = Utils.findRequiredView(source, R.id.tx_login_verify_btn, "field 'mTxLoginVerifyBtn' and method 'onClick'");
    target.mTxLoginVerifyBtn = Utils.castView(view, R.id.tx_login_verify_btn, "field 'mTxLoginVerifyBtn'", TextView.class);
    viewVerifyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_left, "field 'mIvTopLeft' and method 'onClick'");
    target.mIvTopLeft = Utils.castView(view, R.id.iv_top_left, "field 'mIvTopLeft'", ImageView.class);
    viewTopLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Agreement and private-protocol views get only click routing, as the fragment holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onClick'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_protocol, "method 'onClick'");
    viewPrivateProtocol = view;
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
    // Throws if the bindings were already cleared, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops them from holding views after the view hierarchy is
    // gone.
    target.mEtLoginPhone = null;
    target.mEtLoginVerify = null;
    target.mTxLoginVerifyBtn = null;
    target.mBtnLogin = null;
    target.mIvTopLeft = null;

    ((TextView) viewPhone).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    viewPhone = null;
    ((TextView) viewVerify).removeTextChangedListener(verifyTextWatcher);
    verifyTextWatcher = null;
    viewVerify = null;

    // Click listeners are removed from the stored view references, which stay valid even though
    // the target's fields are already null.
    viewVerifyButton.setOnClickListener(null);
    viewVerifyButton = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewPrivateProtocol.setOnClickListener(null);
    viewPrivateProtocol = null;

    // Clearing target last marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
