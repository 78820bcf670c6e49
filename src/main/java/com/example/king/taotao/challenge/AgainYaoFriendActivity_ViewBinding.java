/*
 * Finds each of the activity's views by id in source, stores them in the target's fields, and
 * attaches click handlers to go_back, yao_qing and btn_ok that call target.onClick. It keeps each
 * clickable view in its own field so that unbind can remove its listener. unbind undoes everything
 * and may be called only once.
 */
package com.example.king.taotao.challenge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class AgainYaoFriendActivity_ViewBinding<T extends AgainYaoFriendActivity> implements Unbinder {
  /**
   * Cleared by unbind; when it is null, the bindings have already been released.
   */
  protected T target;

  /**
   * Set to the go_back view so unbind can remove its listener.
   */
  private View view2131231213;

  private View view2131232071;

  private View view2131230911;

  @UiThread
  public AgainYaoFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field when the layout has no
    // view with that id, so binding never leaves a field null.
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // The label passed here names both the field and the onClick method, so an error message
    // points to what depends on the view.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // A debouncing listener, so a rapid double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.biSaiState = finder.findRequiredViewAsType(source, R.id.bi_sai_state, "field 'biSaiState'", TextView.class);
    target.stateImage = finder.findRequiredViewAsType(source, R.id.state_image, "field 'stateImage'", ImageView.class);
    target.tvTimeTitle = finder.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.tvTimeNum = finder.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tvTimeNum'", TextView.class);
    target.addListview = finder.findRequiredViewAsType(source, R.id.add_listview, "field 'addListview'", ListView.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.yao_qing, "field 'yaoQing' and method 'onClick'");
    target.yaoQing = finder.castView(view, R.id.yao_qing, "field 'yaoQing'", RelativeLayout.class);
    // Kept for unbind, like the go_back view above.
    view2131232071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fillTv = finder.findRequiredViewAsType(source, R.id.fill_tv, "field 'fillTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    // Kept for unbind, like the two views above.
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.state_challenge_title = finder.findRequiredViewAsType(source, R.id.state_challenge_title, "field 'state_challenge_title'", TextView.class);
    target.state_challenge_gz = finder.findRequiredViewAsType(source, R.id.state_challenge_gz, "field 'state_challenge_gz'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity release its views after unbinding.
    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.biSaiState = null;
    target.stateImage = null;
    target.tvTimeTitle = null;
    target.tvTimeNum = null;
    target.addListview = null;
    target.iv = null;
    target.yaoQing = null;
    target.fillTv = null;
    target.btnOk = null;
    target.state_challenge_title = null;
    target.state_challenge_gz = null;

    // The listeners are removed as well, because they hold target and would keep the activity
    // reachable through the views.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131232071.setOnClickListener(null);
    view2131232071 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;

    this.target = null;
  }
}
