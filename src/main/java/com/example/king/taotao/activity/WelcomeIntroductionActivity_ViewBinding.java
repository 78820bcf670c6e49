/*
 * Sets welcomeViewPager on WelcomeIntroductionActivity from the view found in source;
 * findRequiredViewAsType throws if the id is missing or has another type. unbind() clears the
 * field and the target once, and a second call throws.
 */
package com.example.king.taotao.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Binds the pager of WelcomeIntroductionActivity. No listeners are attached here.
 */
public class WelcomeIntroductionActivity_ViewBinding<T extends WelcomeIntroductionActivity> implements Unbinder {
  protected T target;

  public WelcomeIntroductionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.welcomeViewPager = finder.findRequiredViewAsType(source, R.id.welcome_view_pager, "field 'welcomeViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeViewPager = null;

    this.target = null;
  }
}
