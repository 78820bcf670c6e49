/*
 * Fills InfoHintActivity's header and list fields from its layout and sends clicks on the back
 * area and on the top-right text button to one handler, onViewClicked(View). The two clickable
 * views are kept so unbind can detach their listeners before target is cleared. unbind may run
 * only once.
 */
package com.example.king.taotao.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Binds InfoHintActivity's view fields. Clicks on the back area and on the top-right button both
 * go to onViewClicked.
 */
public class InfoHintActivity_ViewBinding<T extends InfoHintActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131231034;

  /**
   * Holds the top-right button (circlePublierBtn); view2131231034 holds the back area.
   */
  private View view2131231050;

  /**
   * Each required view must exist in the layout with the given type, or binding fails with an
   * exception naming the field.
   */
  public InfoHintActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.circle_go_back, "field 'circleGoBack' and method 'onViewClicked'");
    target.circleGoBack = finder.castView(view, R.id.circle_go_back, "field 'circleGoBack'", RelativeLayout.class);
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so the handler can tell the back area from the button.
        target.onViewClicked(p0);
      }
    });
    // The bar image, bar title and list are assigned without listeners.
    target.circleBarImage = finder.findRequiredViewAsType(source, R.id.circle_bar_image, "field 'circleBarImage'", ImageView.class);
    target.circleBarTitle = finder.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.circle_publier_btn, "field 'circlePublierBtn' and method 'onViewClicked'");
    target.circlePublierBtn = finder.castView(view, R.id.circle_publier_btn, "field 'circlePublierBtn'", TextView.class);
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoHintListview = finder.findRequiredViewAsType(source, R.id.info_hint_listview, "field 'infoHintListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleGoBack = null;
    target.circleBarImage = null;
    target.circleBarTitle = null;
    target.circlePublierBtn = null;
    target.infoHintListview = null;

    // Both listeners must go before target is forgotten, or the views would keep calling the
    // activity.
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;

    this.target = null;
  }
}
