/*
 * Lets ButterKnife.bind(this) in FacebookAddFriActivity reach its binding: bind() only constructs
 * FacebookAddFriActivity_ViewBinding, which performs the lookups and is returned as the Unbinder.
 */
package com.example.king.taotao.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class FacebookAddFriActivity_ViewBinder implements ViewBinder<FacebookAddFriActivity> {
  @Override
  public Unbinder bind(Finder finder, FacebookAddFriActivity target, Object source) {
    return new FacebookAddFriActivity_ViewBinding<>(target, finder, source);
  }
}
