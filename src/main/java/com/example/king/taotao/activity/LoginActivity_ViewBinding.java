/*
 * The constructor finds each required view in source, casts it to the field's type and stores it
 * in a LoginActivity field. For clickable ids it also sets a listener that calls target.onClick
 * with the tapped view. unbind reverses this: it clears the activity's fields, detaches each
 * listener through the saved view references and finally clears target. Construction must come
 * after the layout is set, because every lookup here is required.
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

/**
 * Binds LoginActivity's @BindView fields and routes its @OnClick ids to onClick(View).
 * login_agree_tip has no field; only its listener is kept, so unbind can remove it.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks it first to catch a repeated call.
   */
  protected T target;

  /**
   * This and the other view fields are kept only for unbind, which needs the views that got
   * listeners even after the activity's fields are nulled.
   */
  private View viewGoBack;

  private View viewLoginQq;

  private View viewLoginFacebook;

  private View viewLoginForgetPwd;

  private View viewLogin;

  private View viewLoginNow;

  private View viewLoginSkip;

  private View viewLoginAgreeTip;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type, and the quoted text
    // only names the field in that message. Ids and field names need not match: daH_btu fills
    // daoHang and right_btn fills barTitle.
    target.daoHang = finder.findRequiredViewAsType(source, R.id.daH_btu, "field 'daoHang'", ImageView.class);
    target.barTitle = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'barTitle'", TextView.class);
    // Pattern for clickable ids: look the view up once, cast it to the field type, remember it,
    // then attach the listener.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    viewGoBack = view;
    // DebouncingOnClickListener drops a tap that comes right after a tap on any such listener
    // until the main thread posts its re-enable, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityLogin = finder.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
    target.loginQqWeixin = finder.findRequiredViewAsType(source, R.id.login_qq_weixin, "field 'loginQqWeixin'", LinearLayout.class);
    target.loginFaceTwif = finder.findRequiredViewAsType(source, R.id.login_facebook_twif, "field 'loginFaceTwif'", LinearLayout.class);
    target.login_first = finder.findRequiredViewAsType(source, R.id.login_first, "field 'login_first'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onClick'");
    target.loginQq = finder.castView(view, R.id.login_qq, "field 'loginQq'", ImageView.class);
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_weixin, and below it login_twitter and login_agree_btn, are bound without listeners,
    // so this class routes no taps from them to onClick.
    target.loginWeiXin = finder.findRequiredViewAsType(source, R.id.login_weixin, "field 'loginWeiXin'", ImageView.class);
    view = finder.findRequiredView(source, R.id.login_facebook, "field 'loginFacebook' and method 'onClick'");
    target.loginFacebook = finder.castView(view, R.id.login_facebook, "field 'loginFacebook'", ImageView.class);
    viewLoginFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginTwif = finder.findRequiredViewAsType(source, R.id.login_twitter, "field 'loginTwif'", ImageView.class);
    target.loginEmail = finder.findRequiredViewAsType(source, R.id.login_email, "field 'loginEmail'", EditText.class);
    target.loginPassword = finder.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.login_forget_pwd, "field 'loginForgetPwd' and method 'onClick'");
    target.loginForgetPwd = finder.castView(view, R.id.login_forget_pwd, "field 'loginForgetPwd'", TextView.class);
    viewLoginForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPhone = finder.findRequiredViewAsType(source, R.id.phoneNumber, "field 'loginPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_now, "field 'loginNow' and method 'onClick'");
    target.loginNow = finder.castView(view, R.id.login_now, "field 'loginNow'", TextView.class);
    viewLoginNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_skip, "field 'loginSkip' and method 'onClick'");
    target.loginSkip = finder.castView(view, R.id.login_skip, "field 'loginSkip'", TextView.class);
    viewLoginSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginAgreeBtn = finder.findRequiredViewAsType(source, R.id.login_agree_btn, "field 'loginAgreeBtn'", TextView.class);
    // findRequiredView still fails if the id is missing, even though no field receives the view.
    view = finder.findRequiredView(source, R.id.login_agree_tip, "method 'onClick'");
    viewLoginAgreeTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.daoHang = null;
    target.barTitle = null;
    target.goBack = null;
    target.activityLogin = null;
    target.loginQqWeixin = null;
    target.loginFaceTwif = null;
    target.login_first = null;
    target.loginQq = null;
    target.loginWeiXin = null;
    target.loginFacebook = null;
    target.loginTwif = null;
    target.loginEmail = null;
    target.loginPassword = null;
    target.loginForgetPwd = null;
    target.loginPhone = null;
    target.login = null;
    target.loginNow = null;
    target.loginSkip = null;
    target.loginAgreeBtn = null;

    // Removing the listeners stops the views holding the anonymous listeners, which reference
    // target.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
    viewLoginFacebook.setOnClickListener(null);
    viewLoginFacebook = null;
    viewLoginForgetPwd.setOnClickListener(null);
    viewLoginForgetPwd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginNow.setOnClickListener(null);
    viewLoginNow = null;
    viewLoginSkip.setOnClickListener(null);
    viewLoginSkip = null;
    viewLoginAgreeTip.setOnClickListener(null);
    viewLoginAgreeTip = null;

    this.target = null;
  }
}
