/*
 * Fills a ChallengeRecylerAdapter.ViewHolder's six view fields from source in its constructor and
 * nulls them again in unbind. No click listeners are attached, so unbind only clears fields and
 * target.
 */
package com.example.king.taotao.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.customeview.ShowAutoTimeTextView;

public class ChallengeRecylerAdapter$ViewHolder_ViewBinding<T extends ChallengeRecylerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChallengeRecylerAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the message names the field.
    target.tou_xiang = finder.findRequiredViewAsType(source, R.id.tou_xiang, "field 'tou_xiang'", CircleImageView.class);
    target.info_text = finder.findRequiredViewAsType(source, R.id.info_text, "field 'info_text'", TextView.class);
    target.challenge_name = finder.findRequiredViewAsType(source, R.id.challenge_name, "field 'challenge_name'", TextView.class);
    target.challenge_gz = finder.findRequiredViewAsType(source, R.id.challenge_gz, "field 'challenge_gz'", TextView.class);
    target.shen_yu_time = finder.findRequiredViewAsType(source, R.id.shen_yu_time, "field 'shen_yu_time'", ShowAutoTimeTextView.class);
    target.long_challenge = finder.findRequiredViewAsType(source, R.id.long_challenge, "field 'long_challenge'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tou_xiang = null;
    target.info_text = null;
    target.challenge_name = null;
    target.challenge_gz = null;
    target.shen_yu_time = null;
    target.long_challenge = null;

    // Clearing target marks this binding as unbound for the check above.
    this.target = null;
  }
}
