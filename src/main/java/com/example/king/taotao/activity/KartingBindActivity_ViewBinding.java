/*
 * Binds KartingBindActivity's annotated view fields and its back-button click, then clears them
 * all again on unbind.
 */
package com.example.king.taotao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class KartingBindActivity_ViewBinding<T extends KartingBindActivity> implements Unbinder {
  protected T target;

  private View topActionBackView;

  /**
   * Every lookup is required, so a missing view id throws here. The back view is kept so that
   * unbind can detach its listener.
   */
  public KartingBindActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    topActionBackView = view;
    // A debounced listener forwards back taps to onViewClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.settingImage = finder.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", LinearLayout.class);
    target.bindListview = finder.findRequiredViewAsType(source, R.id.bind_listview, "field 'bindListview'", ListView.class);
    target.unbindText = finder.findRequiredViewAsType(source, R.id.unbind_text, "field 'unbindText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.settingImage = null;
    target.bindListview = null;
    target.unbindText = null;

    // Removing the listener drops the reference to target that the click callback holds.
    topActionBackView.setOnClickListener(null);
    topActionBackView = null;

    this.target = null;
  }
}
