/*
 * Binds ChatFragment's RecyclerView and ListView fields from the inflated view tree by id, and
 * clears them again in unbind, which may run only once per binding.
 */
package com.example.king.taotao.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.king.taotao.R;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  public ChatFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.chatRacyclerview = finder.findRequiredViewAsType(source, R.id.chat_racyclerview, "field 'chatRacyclerview'", RecyclerView.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRacyclerview = null;
    target.listview = null;
  }
}
