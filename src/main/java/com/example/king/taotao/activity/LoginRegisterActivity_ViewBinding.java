/*
 * Finds the two required TextViews, stores them in the activity and gives each a debounced
 * listener that passes the tapped view to onViewClicked. unbind clears the fields, detaches both
 * listeners and then clears target, so a second call throws.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Binds LoginRegisterActivity's two buttons and routes both clicks to onViewClicked(View).
 */
public class LoginRegisterActivity_ViewBinding<T extends LoginRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can still remove the listeners after the activity's fields are cleared.
   */
  private View viewLoginRegisterLogin;

  private View viewLoginRegisterSignUp;

  public LoginRegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the quoted text only names the field and method
    // in that message.
    view = finder.findRequiredView(source, R.id.login_register_login, "field 'loginRegisterLogin' and method 'onViewClicked'");
    target.loginRegisterLogin = finder.castView(view, R.id.login_register_login, "field 'loginRegisterLogin'", TextView.class);
    viewLoginRegisterLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register_sign_up, "field 'loginRegisterSignUp' and method 'onViewClicked'");
    target.loginRegisterSignUp = finder.castView(view, R.id.login_register_sign_up, "field 'loginRegisterSignUp'", TextView.class);
    viewLoginRegisterSignUp = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginRegisterLogin = null;
    target.loginRegisterSignUp = null;

    viewLoginRegisterLogin.setOnClickListener(null);
    viewLoginRegisterLogin = null;
    viewLoginRegisterSignUp.setOnClickListener(null);
    viewLoginRegisterSignUp = null;

    this.target = null;
  }
}
