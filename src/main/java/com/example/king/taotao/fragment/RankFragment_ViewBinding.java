/*
 * Connects RankFragment's view fields and button handler to the inflated layout, and later undoes
 * that. The constructor looks up each id in source through the Finder and assigns the result to
 * the matching field of target. unbind sets those fields back to null and removes the button's
 * listener. An instance can bind once and unbind once.
 */
package com.example.king.taotao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;
import com.example.king.taotao.customeview.CircleImageView;

public class RankFragment_ViewBinding<T extends RankFragment> implements Unbinder {
  /**
   * Cleared by unbind; null marks this binding as already released.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after target.again_challenge has been
   * nulled.
   */
  private View againChallengeView;

  public RankFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.rankScoreText = finder.findRequiredViewAsType(source, R.id.rank_score_text, "field 'rankScoreText'", TextView.class);
    target.rankNameText = finder.findRequiredViewAsType(source, R.id.rank_name_text, "field 'rankNameText'", TextView.class);
    target.rankRlTwo = finder.findRequiredViewAsType(source, R.id.rank_rl_two, "field 'rankRlTwo'", RelativeLayout.class);
    target.rankAvatarTwo = finder.findRequiredViewAsType(source, R.id.rank_avatar_two, "field 'rankAvatarTwo'", CircleImageView.class);
    target.rankScoreOneText = finder.findRequiredViewAsType(source, R.id.rank_score_one_text, "field 'rankScoreOneText'", TextView.class);
    target.rankNameOneText = finder.findRequiredViewAsType(source, R.id.rank_name_one_text, "field 'rankNameOneText'", TextView.class);
    target.rankRlOne = finder.findRequiredViewAsType(source, R.id.rank_rl_one, "field 'rankRlOne'", RelativeLayout.class);
    target.rankAvatarOne = finder.findRequiredViewAsType(source, R.id.rank_avatar_one, "field 'rankAvatarOne'", CircleImageView.class);
    target.rankScoreThreeText = finder.findRequiredViewAsType(source, R.id.rank_score_three_text, "field 'rankScoreThreeText'", TextView.class);
    target.rankNameThreeText = finder.findRequiredViewAsType(source, R.id.rank_name_three_text, "field 'rankNameThreeText'", TextView.class);
    target.rankRlThree = finder.findRequiredViewAsType(source, R.id.rank_rl_three, "field 'rankRlThree'", RelativeLayout.class);
    target.rankAvatarThree = finder.findRequiredViewAsType(source, R.id.rank_avatar_three, "field 'rankAvatarThree'", CircleImageView.class);
    target.rankListview = finder.findRequiredViewAsType(source, R.id.rank_listview, "field 'rankListview'", ListView.class);
    // Looked up once and used for both the field and the click handler, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.again_challenge, "field 'again_challenge' and method 'onViewClicked'");
    target.again_challenge = finder.castView(view, R.id.again_challenge, "field 'again_challenge'", Button.class);
    againChallengeView = view;
    // DebouncingOnClickListener drops clicks that arrive before it resets after handling one, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected after the fragment's view is destroyed, while
    // the fragment instance itself may live on.
    target.rankScoreText = null;
    target.rankNameText = null;
    target.rankRlTwo = null;
    target.rankAvatarTwo = null;
    target.rankScoreOneText = null;
    target.rankNameOneText = null;
    target.rankRlOne = null;
    target.rankAvatarOne = null;
    target.rankScoreThreeText = null;
    target.rankNameThreeText = null;
    target.rankRlThree = null;
    target.rankAvatarThree = null;
    target.rankListview = null;
    target.again_challenge = null;

    // Removing the listener drops the view's reference back to target that goes through the
    // anonymous listener.
    againChallengeView.setOnClickListener(null);
    againChallengeView = null;

    this.target = null;
  }
}
