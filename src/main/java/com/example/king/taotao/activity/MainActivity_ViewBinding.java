/*
 * Fills seven MainActivity fields with required views of the expected types, and unbind sets them
 * back to null. A second unbind throws because target is cleared last.
 */
package com.example.king.taotao.activity;

import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Binds MainActivity's tab buttons, radio group and fragment container. No listeners are set
 * here: the tabs reach MainActivity.onClick through android:onClick in activity_main.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds another view type
   * under one, fails here; main_bottom_circle fills the field mainBottomTrain.
   */
  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mainBottomChallenges = finder.findRequiredViewAsType(source, R.id.main_bottom_challenges, "field 'mainBottomChallenges'", RadioButton.class);
    target.mainBottomTrain = finder.findRequiredViewAsType(source, R.id.main_bottom_circle, "field 'mainBottomTrain'", RadioButton.class);
    target.mainBottomFriend = finder.findRequiredViewAsType(source, R.id.main_bottom_friend, "field 'mainBottomFriend'", RadioButton.class);
    target.mainBottomMain = finder.findRequiredViewAsType(source, R.id.main_bottom_main, "field 'mainBottomMain'", RadioButton.class);
    target.mainBottomMore = finder.findRequiredViewAsType(source, R.id.main_bottom_more, "field 'mainBottomMore'", RadioButton.class);
    target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.main_bottom_rg = finder.findRequiredViewAsType(source, R.id.main_bottom_rg, "field 'main_bottom_rg'", RadioGroup.class);
  }

  /**
   * Only clears fields; the views themselves are left as they are.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainBottomChallenges = null;
    target.mainBottomTrain = null;
    target.mainBottomFriend = null;
    target.mainBottomMain = null;
    target.mainBottomMore = null;
    target.fragmentContainer = null;
    target.main_bottom_rg = null;

    this.target = null;
  }
}
