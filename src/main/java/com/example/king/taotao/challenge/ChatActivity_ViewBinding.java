/*
 * Wires ChatActivity's layout to its fields once the content view is set. Four clickable views
 * (back, room, rank, navigation) share one handler, onViewClicked(View), which receives the
 * clicked view. chat_radio and fragment_container are only assigned and get no listener. unbind
 * clears the fields, removes the four listeners and forgets target, so it can run only once.
 */
package com.example.king.taotao.challenge;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

/**
 * Fills ChatActivity's view fields and routes the back, room, rank and navigation clicks to
 * onViewClicked. unbind undoes both.
 */
public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  /**
   * The four *View fields exist only so unbind can reach the same views again to drop their
   * listeners.
   */
  private View challengeChatBackBtnView;

  private View challengeChatRoomBtnView;

  private View challengeChatRankBtnView;

  private View challengeChatNavigBtnView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public ChatActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the quoted text names what needed it.
    view = finder.findRequiredView(source, R.id.challenge_chat_back_btn, "field 'challengeChatBackBtn' and method 'onViewClicked'");
    target.challengeChatBackBtn = finder.castView(view, R.id.challenge_chat_back_btn, "field 'challengeChatBackBtn'", ImageView.class);
    challengeChatBackBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view itself is passed so the single handler can tell the four buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    // The room and rank buttons are RadioButtons inside chat_radio, but they still get their own
    // click listener.
    view = finder.findRequiredView(source, R.id.challenge_chat_room_btn, "field 'challengeChatRoomBtn' and method 'onViewClicked'");
    target.challengeChatRoomBtn = finder.castView(view, R.id.challenge_chat_room_btn, "field 'challengeChatRoomBtn'", RadioButton.class);
    challengeChatRoomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_chat_rank_btn, "field 'challengeChatRankBtn' and method 'onViewClicked'");
    target.challengeChatRankBtn = finder.castView(view, R.id.challenge_chat_rank_btn, "field 'challengeChatRankBtn'", RadioButton.class);
    challengeChatRankBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_chat_navig_btn, "field 'challengeChatNavigBtn' and method 'onViewClicked'");
    target.challengeChatNavigBtn = finder.castView(view, R.id.challenge_chat_navig_btn, "field 'challengeChatNavigBtn'", ImageView.class);
    challengeChatNavigBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are looked up and cast in one step, since nothing else needs them.
    target.chat_radio = finder.findRequiredViewAsType(source, R.id.chat_radio, "field 'chat_radio'", RadioGroup.class);
    target.fragment_container = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.challengeChatBackBtn = null;
    target.challengeChatRoomBtn = null;
    target.challengeChatRankBtn = null;
    target.challengeChatNavigBtn = null;
    target.chat_radio = null;
    target.fragment_container = null;

    // Removing each listener frees its reference to target, so the activity is not kept alive
    // through its views.
    challengeChatBackBtnView.setOnClickListener(null);
    challengeChatBackBtnView = null;
    challengeChatRoomBtnView.setOnClickListener(null);
    challengeChatRoomBtnView = null;
    challengeChatRankBtnView.setOnClickListener(null);
    challengeChatRankBtnView = null;
    challengeChatNavigBtnView.setOnClickListener(null);
    challengeChatNavigBtnView = null;

    this.target = null;
  }
}
