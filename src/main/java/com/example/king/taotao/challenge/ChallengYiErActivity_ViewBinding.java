/*
 * Finds the views of a ChallengYiErActivity in the given source, stores them in the activity's
 * fields, and sends clicks on four of them to the activity's click method through debouncing
 * listeners. The constructor does all the binding at once. unbind undoes it by nulling the
 * activity's fields, detaching each listener and dropping the target, and it may run only once.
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

public class ChallengYiErActivity_ViewBinding<T extends ChallengYiErActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses a null value here to detect a second
   * call.
   */
  protected T target;

  /**
   * Each of the four view fields keeps a clickable view so that unbind can remove its listener
   * after the activity's own field for it has been nulled.
   */
  private View view2131231213;

  private View view2131231089;

  private View view2131230951;

  private View view2131230975;

  public ChallengYiErActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, so a layout
    // that lacks any of these ids fails here and not later in the activity.
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // The view is fetched once and used for both the cast field and the listener, so the two
    // always refer to the same object.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'click'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // All four listeners call the same target.click, so the activity must tell the buttons apart
    // by the view passed in; the debouncing base ignores a click that comes while an earlier one
    // is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.dao_hang, "field 'daoHang' and method 'click'");
    target.daoHang = finder.castView(view, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.challenge6Distance = finder.findRequiredViewAsType(source, R.id.challenge_6_distance, "field 'challenge6Distance'", TextView.class);
    target.challenge6Time = finder.findRequiredViewAsType(source, R.id.challenge_6_time, "field 'challenge6Time'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_6_start, "field 'challenge6Start' and method 'click'");
    target.challenge6Start = finder.castView(view, R.id.challenge_6_start, "field 'challenge6Start'", Button.class);
    view2131230951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_view_rank, "field 'challenge_view_rank' and method 'click'");
    target.challenge_view_rank = finder.castView(view, R.id.challenge_view_rank, "field 'challenge_view_rank'", Button.class);
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.challenge6Distance = null;
    target.challenge6Time = null;
    target.challenge6Start = null;
    target.challenge_view_rank = null;

    // Listeners are removed through the stored views because the target's fields were already
    // nulled above.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131230951.setOnClickListener(null);
    view2131230951 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;

    this.target = null;
  }
}
