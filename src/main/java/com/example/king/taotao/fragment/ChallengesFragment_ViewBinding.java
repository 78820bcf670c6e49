/*
 * Connects ChallengesFragment's layout to the fragment. The constructor looks up each view by id,
 * stores it in the fragment's package-private fields and sets up click forwarding to onClick for
 * the bar icon, the view-all link and the six mode cards. unbind reverses this by clearing those
 * fields, detaching the eight listeners and dropping the target. unbind succeeds only once per
 * binding.
 */
package com.example.king.taotao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class ChallengesFragment_ViewBinding<T extends ChallengesFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  protected T target;

  /**
   * The eight clickable views are kept only so that unbind can remove their listeners.
   */
  private View daoHangClick;
  private View chaKanAllClick;
  private View challengeMode1Click;
  private View challengeMode2Click;
  private View challengeMode3Click;
  private View challengeMode4Click;
  private View challengeMode5Click;
  private View challengeMode6Click;

  public ChallengesFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, so the same reference can be cast
    // into the field and also receive the listener.
    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    target.goBack = finder.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    // The description names both the field and onClick, because this view fills a field and also
    // forwards clicks.
    view = finder.findRequiredView(source, R.id.dao_hang, "field 'daoHang' and method 'onClick'");
    target.daoHang = finder.castView(view, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    daoHangClick = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click on a debounced
    // view is still being handled, so a fast double tap opens one screen. Every listener forwards
    // to target.onClick, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    // The fragment sets this list's layout manager and adapter in initView, which runs only after
    // this constructor returns.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.cha_kan_all, "field 'chaKanAll' and method 'onClick'");
    target.chaKanAll = finder.castView(view, R.id.cha_kan_all, "field 'chaKanAll'", TextView.class);
    chaKanAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv11 = finder.findRequiredViewAsType(source, R.id.iv_11, "field 'iv11'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_1, "field 'challengeMode1' and method 'onClick'");
    target.challengeMode1 = finder.castView(view, R.id.challenge_mode_1, "field 'challengeMode1'", RelativeLayout.class);
    challengeMode1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv12 = finder.findRequiredViewAsType(source, R.id.iv_12, "field 'iv12'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_2, "field 'challengeMode2' and method 'onClick'");
    target.challengeMode2 = finder.castView(view, R.id.challenge_mode_2, "field 'challengeMode2'", RelativeLayout.class);
    challengeMode2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv13 = finder.findRequiredViewAsType(source, R.id.iv_13, "field 'iv13'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_3, "field 'challengeMode3' and method 'onClick'");
    target.challengeMode3 = finder.castView(view, R.id.challenge_mode_3, "field 'challengeMode3'", RelativeLayout.class);
    challengeMode3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv14 = finder.findRequiredViewAsType(source, R.id.iv_14, "field 'iv14'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_4, "field 'challengeMode4' and method 'onClick'");
    target.challengeMode4 = finder.castView(view, R.id.challenge_mode_4, "field 'challengeMode4'", RelativeLayout.class);
    challengeMode4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv15 = finder.findRequiredViewAsType(source, R.id.iv_15, "field 'iv15'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_5, "field 'challengeMode5' and method 'onClick'");
    target.challengeMode5 = finder.castView(view, R.id.challenge_mode_5, "field 'challengeMode5'", RelativeLayout.class);
    challengeMode5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv16 = finder.findRequiredViewAsType(source, R.id.iv_16, "field 'iv16'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_6, "field 'challengeMode6' and method 'onClick'");
    target.challengeMode6 = finder.castView(view, R.id.challenge_mode_6, "field 'challengeMode6'", RelativeLayout.class);
    challengeMode6Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // more_frame is the empty-list view that the fragment's handler shows or hides.
    target.more_frame = finder.findRequiredViewAsType(source, R.id.more_frame, "field 'more_frame'", FrameLayout.class);
    // The fragment attaches its refresh listener to this layout in onResume, so the field must
    // already be bound by then.
    target.swipe_refresh_challenge = finder.findRequiredViewAsType(source, R.id.swipe_refresh_challenge, "field 'swipe_refresh_challenge'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since target is cleared at the end of unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling these fields lets the fragment outlive its views without holding on to them.
    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.iv1 = null;
    target.recyclerView = null;
    target.chaKanAll = null;
    target.iv11 = null;
    target.challengeMode1 = null;
    target.iv12 = null;
    target.challengeMode2 = null;
    target.iv13 = null;
    target.challengeMode3 = null;
    target.iv14 = null;
    target.challengeMode4 = null;
    target.iv15 = null;
    target.challengeMode5 = null;
    target.iv16 = null;
    target.challengeMode6 = null;
    target.more_frame = null;
    target.swipe_refresh_challenge = null;

    // Listeners are detached so the views no longer reach the fragment through target.
    daoHangClick.setOnClickListener(null);
    daoHangClick = null;
    chaKanAllClick.setOnClickListener(null);
    chaKanAllClick = null;
    challengeMode1Click.setOnClickListener(null);
    challengeMode1Click = null;
    challengeMode2Click.setOnClickListener(null);
    challengeMode2Click = null;
    challengeMode3Click.setOnClickListener(null);
    challengeMode3Click = null;
    challengeMode4Click.setOnClickListener(null);
    challengeMode4Click = null;
    challengeMode5Click.setOnClickListener(null);
    challengeMode5Click = null;
    challengeMode6Click.setOnClickListener(null);
    challengeMode6Click = null;

    this.target = null;
  }
}
