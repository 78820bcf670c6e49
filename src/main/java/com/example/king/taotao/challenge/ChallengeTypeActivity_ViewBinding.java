/*
 * Binds nine views of a ChallengeTypeActivity found in the given source to the activity's fields,
 * and sends clicks on the back area, btn1 and btn2 to the activity's onClick through debouncing
 * listeners. unbind clears the fields, detaches the three listeners and drops the target, and it
 * throws if called a second time.
 */
package com.example.king.taotao.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class ChallengeTypeActivity_ViewBinding<T extends ChallengeTypeActivity> implements Unbinder {
  protected T target;

  /**
   * The three stored views are kept only so that unbind can detach their listeners.
   */
  private View view2131231213;

  private View view2131230902;

  private View view2131230903;

  public ChallengeTypeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // The description string goes into the error raised when a required view is missing or has
    // another type.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    // daoHang is bound without a listener; the activity only hides it.
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.modeLogoImage = finder.findRequiredViewAsType(source, R.id.mode_logo_image, "field 'modeLogoImage'", ImageView.class);
    target.modeChallengeName = finder.findRequiredViewAsType(source, R.id.mode_challenge_name, "field 'modeChallengeName'", TextView.class);
    target.modeChallengeGz = finder.findRequiredViewAsType(source, R.id.mode_challenge_gz, "field 'modeChallengeGz'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    view2131230902 = view;
    // btn1 and btn2 share onClick, which branches on the view id to choose the start time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    view2131230903 = view;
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
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.modeLogoImage = null;
    target.modeChallengeName = null;
    target.modeChallengeGz = null;
    target.btn1 = null;
    target.btn2 = null;

    // Each listener is removed through its stored view, because the activity's fields are already
    // null at this point.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;

    this.target = null;
  }
}
