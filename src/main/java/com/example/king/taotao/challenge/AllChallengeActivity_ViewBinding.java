/*
 * Connects AllChallengeActivity's view fields to the views in its layout and routes clicks to its
 * onClick. The constructor looks up each view by id, casts it, and stores it in the activity. For
 * the back button and the six challenge rows, it also keeps the View in a private field and
 * attaches a debouncing click listener. unbind reverses all of this: it clears the activity's
 * fields, detaches the seven listeners, and drops the target, so it can succeed only once.
 */
package com.example.king.taotao.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class AllChallengeActivity_ViewBinding<T extends AllChallengeActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, and unbind uses that to detect a
   * second call.
   */
  protected T target;

  /**
   * The clickable views are held here so unbind can still remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View goBackView;

  private View challengeAll1View;

  private View challengeAll2View;

  private View challengeAll3View;

  private View challengeAll4View;

  private View challengeAll5View;

  private View challengeAll6View;

  public AllChallengeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field in ButterKnife's error when a required view is
    // missing or has the wrong type.
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // Clickable views are first found as plain Views, so the same reference can be cast into the
    // activity field and also kept for listener removal.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    goBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap on a row starts ChallengeTypeActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.iv111 = finder.findRequiredViewAsType(source, R.id.iv_111, "field 'iv111'", ImageView.class);
    target.tvT = finder.findRequiredViewAsType(source, R.id.tv_t, "field 'tvT'", TextView.class);
    // Each challenge row repeats the back button's pattern. The clicked View is passed to onClick,
    // which picks the challengeType by switching on the view's id.
    view = finder.findRequiredView(source, R.id.challenge_all_1, "field 'challengeAll1' and method 'onClick'");
    target.challengeAll1 = finder.castView(view, R.id.challenge_all_1, "field 'challengeAll1'", RelativeLayout.class);
    challengeAll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv112 = finder.findRequiredViewAsType(source, R.id.iv_112, "field 'iv112'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_2, "field 'challengeAll2' and method 'onClick'");
    target.challengeAll2 = finder.castView(view, R.id.challenge_all_2, "field 'challengeAll2'", RelativeLayout.class);
    challengeAll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv113 = finder.findRequiredViewAsType(source, R.id.iv_113, "field 'iv113'", ImageView.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_3, "field 'challengeAll3' and method 'onClick'");
    target.challengeAll3 = finder.castView(view, R.id.challenge_all_3, "field 'challengeAll3'", RelativeLayout.class);
    challengeAll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv114 = finder.findRequiredViewAsType(source, R.id.iv_114, "field 'iv114'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_4, "field 'challengeAll4' and method 'onClick'");
    target.challengeAll4 = finder.castView(view, R.id.challenge_all_4, "field 'challengeAll4'", RelativeLayout.class);
    challengeAll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv115 = finder.findRequiredViewAsType(source, R.id.iv_115, "field 'iv115'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_5, "field 'challengeAll5' and method 'onClick'");
    target.challengeAll5 = finder.castView(view, R.id.challenge_all_5, "field 'challengeAll5'", RelativeLayout.class);
    challengeAll5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv116 = finder.findRequiredViewAsType(source, R.id.iv_116, "field 'iv116'", ImageView.class);
    target.tvTv = finder.findRequiredViewAsType(source, R.id.tv_tv, "field 'tvTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_6, "field 'challengeAll6' and method 'onClick'");
    target.challengeAll6 = finder.castView(view, R.id.challenge_all_6, "field 'challengeAll6'", RelativeLayout.class);
    challengeAll6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the end of the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to the views. After this, any use of
    // barTitle or daoHang in initView would throw.
    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.iv111 = null;
    target.tvT = null;
    target.challengeAll1 = null;
    target.iv112 = null;
    target.challengeAll2 = null;
    target.iv113 = null;
    target.tv = null;
    target.challengeAll3 = null;
    target.iv114 = null;
    target.challengeAll4 = null;
    target.iv115 = null;
    target.challengeAll5 = null;
    target.iv116 = null;
    target.tvTv = null;
    target.challengeAll6 = null;

    // Listeners are detached through the stored Views rather than the activity fields, because
    // those fields were already set to null above.
    goBackView.setOnClickListener(null);
    goBackView = null;
    challengeAll1View.setOnClickListener(null);
    challengeAll1View = null;
    challengeAll2View.setOnClickListener(null);
    challengeAll2View = null;
    challengeAll3View.setOnClickListener(null);
    challengeAll3View = null;
    challengeAll4View.setOnClickListener(null);
    challengeAll4View = null;
    challengeAll5View.setOnClickListener(null);
    challengeAll5View = null;
    challengeAll6View.setOnClickListener(null);
    challengeAll6View = null;

    // Clearing target last marks the binding as finished, so any later unbind call hits the check
    // at the top.
    this.target = null;
  }
}
