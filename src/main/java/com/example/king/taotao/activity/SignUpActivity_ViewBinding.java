/*
 * Connects SignUpActivity's view fields and click handling to its layout for ButterKnife. The
 * constructor finds each required view by id in source through the Finder, casts it to the field's
 * type and stores it on the target. Six views (back, boy, girl, send code, sign up, skip) also get
 * a DebouncingOnClickListener that calls target.onClick with the clicked view, and onClick tells
 * them apart by id. Those six views are also kept in fields so that unbind can detach their
 * listeners. unbind nulls every field it set, removes the listeners and drops target, so it can
 * run only once.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class SignUpActivity_ViewBinding<T extends SignUpActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null means the bindings are already
   * gone.
   */
  protected T target;

  /**
   * Each view field below keeps a view that was given a click listener, so unbind can remove that
   * listener later.
   */
  private View view2131231213;

  private View view2131231845;

  private View view2131231849;

  private View view2131231854;

  private View view2131231842;

  private View view2131231855;

  public SignUpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView reports the failure using the
    // description string, which names the field and the method.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // The listener passes the clicked view to onClick, whose switch on getId picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast to the field type.
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.sign_up_username = finder.findRequiredViewAsType(source, R.id.sign_up_username, "field 'sign_up_username'", EditText.class);
    target.sign_up_email = finder.findRequiredViewAsType(source, R.id.sign_up_email, "field 'sign_up_email'", EditText.class);
    target.signUpNumber = finder.findRequiredViewAsType(source, R.id.sign_up_number, "field 'signUpNumber'", EditText.class);
    target.signUpPassword = finder.findRequiredViewAsType(source, R.id.sign_up_password, "field 'signUpPassword'", EditText.class);
    target.signUpConfirmPassword = finder.findRequiredViewAsType(source, R.id.sign_up_confirm_password, "field 'signUpConfirmPassword'", EditText.class);
    target.signUpAge = finder.findRequiredViewAsType(source, R.id.sign_up_age, "field 'signUpAge'", EditText.class);
    view = finder.findRequiredView(source, R.id.sign_up_boy, "field 'signUpBoy' and method 'onClick'");
    target.signUpBoy = finder.castView(view, R.id.sign_up_boy, "field 'signUpBoy'", TextView.class);
    view2131231845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_girl, "field 'signUpGirl' and method 'onClick'");
    target.signUpGirl = finder.castView(view, R.id.sign_up_girl, "field 'signUpGirl'", TextView.class);
    view2131231849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.signUpInputCode = finder.findRequiredViewAsType(source, R.id.sign_up_input_code, "field 'signUpInputCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.sign_up_send_code, "field 'signUpSendCode' and method 'onClick'");
    target.signUpSendCode = finder.castView(view, R.id.sign_up_send_code, "field 'signUpSendCode'", TextView.class);
    view2131231854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onClick'");
    target.signUp = finder.castView(view, R.id.sign_up, "field 'signUp'", TextView.class);
    view2131231842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_skip, "field 'signUpSkip' and method 'onClick'");
    target.signUpSkip = finder.castView(view, R.id.sign_up_skip, "field 'signUpSkip'", TextView.class);
    view2131231855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sign_up_code = finder.findRequiredViewAsType(source, R.id.sign_up_code, "field 'sign_up_code'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.sign_up_username = null;
    target.sign_up_email = null;
    target.signUpNumber = null;
    target.signUpPassword = null;
    target.signUpConfirmPassword = null;
    target.signUpAge = null;
    target.signUpBoy = null;
    target.signUpGirl = null;
    target.signUpInputCode = null;
    target.signUpSendCode = null;
    target.signUp = null;
    target.signUpSkip = null;
    target.sign_up_code = null;

    // Listeners are removed through the kept views rather than through target, because target's
    // fields were already nulled above.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231845.setOnClickListener(null);
    view2131231845 = null;
    view2131231849.setOnClickListener(null);
    view2131231849 = null;
    view2131231854.setOnClickListener(null);
    view2131231854 = null;
    view2131231842.setOnClickListener(null);
    view2131231842 = null;
    view2131231855.setOnClickListener(null);
    view2131231855 = null;

    this.target = null;
  }
}
