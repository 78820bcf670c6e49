/*
 * Connects AgainYaoFriendActivity to ButterKnife: bind builds an
 * AgainYaoFriendActivity_ViewBinding that finds views in source and fills target.
 */
package com.example.king.taotao.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AgainYaoFriendActivity_ViewBinder implements ViewBinder<AgainYaoFriendActivity> {
  @Override public Unbinder bind(Finder finder, AgainYaoFriendActivity target, Object source) {
    return new AgainYaoFriendActivity_ViewBinding<>(target, finder, source);
  }
}
