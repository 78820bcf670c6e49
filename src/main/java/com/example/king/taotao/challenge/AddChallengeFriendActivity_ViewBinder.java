/*
 * Hands Butterknife a new AddChallengeFriendActivity_ViewBinding, whose constructor binds the
 * views and click listeners and whose returned Unbinder releases them.
 */
package com.example.king.taotao.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddChallengeFriendActivity_ViewBinder implements ViewBinder<AddChallengeFriendActivity> {
  @Override public Unbinder bind(Finder finder, AddChallengeFriendActivity target, Object source) {
    return new AddChallengeFriendActivity_ViewBinding<>(target, finder, source);
  }
}
