/*
 * Looks up the views of an AddChallengeFriendActivity layout through a Butterknife Finder, stores
 * them in the activity's fields, and routes clicks on six of them (goBack, the four haoyou text
 * views and btnOk) to the activity's single onClick. Each clickable view is also kept in a private
 * field so unbind can detach its listener later. The constructor must run before unbind, and
 * unbind may run only once; a second call throws.
 */
package com.example.king.taotao.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class AddChallengeFriendActivity_ViewBinding<T extends AddChallengeFriendActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * Clickable views are held only so unbind can remove their listeners; each matches one
   * setOnClickListener call in the constructor.
   */
  private View view2131231213;

  private View view2131231235;

  private View view2131231232;

  private View view2131230911;

  private View view2131231233;

  private View view2131231234;

  /**
   * Throws if any required id is missing from source or has the wrong view type; the quoted text
   * names the field in that error.
   */
  public AddChallengeFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // findRequiredView is used here instead of findRequiredViewAsType because the untyped view is
    // also needed for the listener and the held field.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131231213 = view;
    // The debouncing listener drops a repeat click that lands before the previous one has been
    // handled; every handler forwards the clicked view, so onClick must tell the views apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.searchHaoYou = finder.findRequiredViewAsType(source, R.id.search_hao_you, "field 'searchHaoYou'", SearchView.class);
    view = finder.findRequiredView(source, R.id.haoyou_1, "field 'haoyou1' and method 'onClick'");
    target.haoyou1 = finder.castView(view, R.id.haoyou_1, "", TextView.class);
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.haoyou2, "field 'haoyou2' and method 'onClick'");
    target.haoyou2 = finder.castView(view, R.id.haoyou2, "", TextView.class);
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.haoyou3, "field 'haoyou3' and method 'onClick'");
    target.haoyou3 = finder.castView(view, R.id.haoyou3, "", TextView.class);
    view2131231233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.haoyou4, "field 'haoyou4' and method 'onClick'");
    target.haoyou4 = finder.castView(view, R.id.haoyou4, "", TextView.class);
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.add_challeng_listview = finder.findRequiredViewAsType(source, R.id.add_listview, "field 'add_challeng_listview'", ListView.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.yaoQing = finder.findRequiredViewAsType(source, R.id.yao_qing, "field 'yaoQing'", RelativeLayout.class);
    target.fillTv = finder.findRequiredViewAsType(source, R.id.fill_tv, "field 'fillTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.searchHaoYou = null;
    target.haoyou1 = null;
    target.haoyou2 = null;
    target.haoyou3 = null;
    target.haoyou4 = null;
    target.add_challeng_listview = null;
    target.iv = null;
    target.yaoQing = null;
    target.fillTv = null;
    target.btnOk = null;

    // The listeners are anonymous classes that capture target, so removing them stops the views
    // from holding on to the activity.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;

    // Cleared last, so the null check above marks this binding as spent.
    this.target = null;
  }
}
